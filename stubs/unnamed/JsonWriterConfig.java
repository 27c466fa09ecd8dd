// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder result: the registered writers.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class JsonWriterConfig {
    public final Map typeWriters = new HashMap();
    public final Map valueWriters = new HashMap();
    public Object defaultWriter;
    public boolean skipNulls;
}
