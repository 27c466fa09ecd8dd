// Stand-in for Google IMA's AdsRequest, with the result the loader fills in (media, size, click-through).
package unnamed;

public class CompanionsData {
    public String tagUrl;
    public String response;
    public int requestType;
    public float loadTimeout;
    public Object requestToken;
    public Object userContext;
    // Filled by CompanionsFetchTask from the VAST document.
    public String mediaUrl;
    public String clickThroughUrl;
    public int width = -1;
    public int height = -1;
}
