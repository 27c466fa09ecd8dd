package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import com.opera.app.newslite.ProviderInfoShadow;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The country from the last network fix, which the app's country lookups read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class, CountryGeocoderShadow.class})
public class LocationResolverTest {
    static final LocationResolver resolver = LocationResolver.INSTANCE;
    SharedPreferences prefs;

    /**
     * Each test holds the resolver's lock from here on: each app start runs the resolver, and
     * requests left by earlier tests ask it for the country, on background threads that wait
     * meanwhile.
     */
    void fresh() {
        // The resolver keeps the application context of the process's first start.
        shadowOf((Application) AppServices.appContext).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        prefs = resolver.prefs;
        prefs.edit().clear().commit();
        resolver.cached = LocationInfo.EMPTY;
    }

    static Location fix(double lat, double lon) {
        Location location = new Location("network");
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(resolver.locationManager).setLastKnownLocation("network", location);
        return location;
    }

    @Test
    public void runStoresTheCountryOfTheLastNetworkFix() throws Exception {
        synchronized (resolver.lock) {
            fresh();
            CountryGeocoderShadow.country = "NO";
            fix(59.91, 10.75);
            resolver.run();

            JSONObject saved = new JSONObject(prefs.getString("sysutil.location", ""));
            assertEquals("NO", saved.getString("c"));
            assertEquals(59.91, saved.getDouble("la"), 1e-9);
            // No SIM or network country here, so the app's country comes from the location.
            assertEquals("NO", PhoneUtils.getCountry());
            assertEquals("NO", new ServiceFactory(0).get());

            // The next process start reads the saved entry; a point 5 km away keeps it.
            resolver.cached = LocationInfo.EMPTY;
            CountryGeocoderShadow.country = "SE";
            fix(59.95, 10.75);
            resolver.run();
            assertEquals("NO", resolver.cached.countryCode);
        }
    }

    @Test
    public void noFixNoConnectionOrNoAnswerLeaveNoCountry() throws Exception {
        synchronized (resolver.lock) {
            fresh();
            CountryGeocoderShadow.country = "NO";
            shadowOf(resolver.locationManager).setLastKnownLocation("network", null);
            resolver.run();
            assertSame(LocationInfo.EMPTY, resolver.cached);

            // Offline: nothing is asked or stored.
            ConnectivityManager cm = (ConnectivityManager) AppServices.lazyDatabase.get();
            android.net.NetworkInfo online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            fix(48.85, 2.35);
            resolver.run();
            shadowOf(cm).setActiveNetworkInfo(online);
            assertSame(LocationInfo.EMPTY, resolver.cached);
            assertFalse(prefs.contains("sysutil.location"));

            // A geocoder with no address or no service stores the point without a country; a forced
            // refresh asks again and a plain read takes the recent entry.
            for (String country : new String[] {"", null}) {
                CountryGeocoderShadow.country = country;
                resolver.run();
                assertNull(resolver.cached.countryCode);
                assertFalse(new JSONObject(prefs.getString("sysutil.location", "")).has("c"));
            }
            Location paris = fix(48.85, 2.35);
            assertTrue(LocationResolver.isCacheValid(resolver.cached, paris, false));
            assertFalse(LocationResolver.isCacheValid(resolver.cached, paris, true));
            assertFalse(LocationResolver.isCacheValid(resolver.cached, fix(40.0, 2.35), false));
            // A known country is kept even far away, unless forced.
            LocationInfo oslo = new LocationInfo(59.91, 10.75, "NO", 0L);
            assertTrue(LocationResolver.isCacheValid(oslo, paris, false));
            assertFalse(LocationResolver.isCacheValid(oslo, paris, true));

            prefs.edit().putString("sysutil.location", "{not json").commit();
            shadowOf(resolver.locationManager).setLastKnownLocation("network", null);
            resolver.run();
            assertSame(LocationInfo.EMPTY, resolver.cached);
        }
    }
}
