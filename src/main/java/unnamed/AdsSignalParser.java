/*
 * Reads an InputStream to the end, parses it as JSON and returns an already-completed result
 * holding the JSONObject. A null stream, a read failure and malformed JSON all still produce an
 * immediate result holding an empty object. The two failure cases report their exception first.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsSignalParser implements AsyncTransformer
{
    /**
     * Shared instance; the class has no other fields, so this one object serves every call.
     */
    public static final AdsSignalParser INSTANCE;
    
    @Override
    public final DataSource parseStream(final Object o) {
        final InputStream inputStream = (InputStream)o;
        JSONObject jsonObject = new JSONObject();
        ImmediateResult result;
        if (inputStream == null) {
            result = FutureHelpers.immediate(jsonObject);
        }
        else {
            try {
                final AdUtilities utilities = AdSession2.instance.utilities;
                final Reader reader = new InputStreamReader(inputStream);
                // Chunks of 2048 chars are appended until read returns -1; 8192 is only the
                // builder's starting capacity, and it grows for larger bodies.
                final StringBuilder builder = new StringBuilder(8192);
                final char[] chunk = new char[2048];
                while (true) {
                    final int read = reader.read(chunk);
                    if (read == -1) {
                        break;
                    }
                    builder.append(chunk, 0, read);
                }
                // Assigned only after a full, successful parse, so after either exception
                // jsonObject is still the empty object created above.
                jsonObject = new JSONObject(builder.toString());
            }
            catch (IOException ex) {
                AdSession2.instance.errorReporter.reportException("AdsServiceSignalTask.startAdsServiceSignalTask", (Throwable)ex);
            }
            catch (JSONException ex2) {
                AdSession2.instance.errorReporter.reportException("AdsServiceSignalTask.startAdsServiceSignalTask", (Throwable)ex2);
            }
            result = FutureHelpers.immediate(jsonObject);
        }
        return result;
    }
    
    static {
        INSTANCE = new AdsSignalParser();
    }
}
