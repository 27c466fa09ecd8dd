package unnamed;

import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoding service for every Geocoder the app makes (Robolectric's own shadow answers
 * only through each instance's shadow): a country for each point, no address for "", and an IOException
 * for null (no service).
 */
@Implements(Geocoder.class)
public class CountryGeocoderShadow {
    static String country = "";

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (country == null) {
            throw new IOException("no geocoding service");
        }
        if (country.isEmpty()) {
            return Collections.emptyList();
        }
        Address address = new Address(Locale.US);
        address.setCountryCode(country);
        return Collections.singletonList(address);
    }
}
