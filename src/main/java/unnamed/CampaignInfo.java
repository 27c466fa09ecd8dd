package unnamed;

/** The install campaign (from the referrer) of an OSP request. */
public final class CampaignInfo extends OspMessage {
    public CampaignInfo() {
        super("campaign", "source", "medium", "term", "content");
    }
}
