// Stand-in for firebase datatransport's BatchedLogRequest as the JSON encoder sees it: named fields.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Batch {
    public final Map<String, Object> fields = new LinkedHashMap<>();
}
