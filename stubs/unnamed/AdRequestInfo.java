// Stand-in for Play services ads' search ad request: the query, publisher, app version and extra parameters.
package unnamed;

import java.util.Map;

public final class AdRequestInfo {
    public String query;
    public String publisherId;
    public String appVersion;
    public Map<String, String> extraParams;
}
