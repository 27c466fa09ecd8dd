// Stand-in for androidx ArrayMap<String, String>: a message's string params, in insertion order.
package unnamed;

import java.util.LinkedHashMap;

public final class ParamMap extends LinkedHashMap<String, String> {
}
