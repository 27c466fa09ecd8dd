/*
 * Holds one immutable branding record; BrandingValidator checks the pairs branding/signature,
 * referrer/referrerSignature and rpr/rprs against the branding key.
 */
package unnamed;

/** A preinstall branding record: the branding with its signature, channel, referrer and RPR. */
public final class BrandingInfo {
    public final String branding;
    public final String signature;
    public final String channelId;
    public final String referrer;
    /**
     * Checked only when referrer is neither null nor empty.
     */
    public final String referrerSignature;
    public final boolean silentUpdateEnabled;
    public final String rpr;
    /**
     * Checked only when rpr is non-null.
     */
    public final String rprs;

    public BrandingInfo(String branding, String signature, String channelId, String referrer,
                        String referrerSignature, boolean silentUpdateEnabled, String rpr, String rprs) {
        this.branding = branding;
        this.signature = signature;
        this.channelId = channelId;
        this.referrer = referrer;
        this.referrerSignature = referrerSignature;
        this.silentUpdateEnabled = silentUpdateEnabled;
        this.rpr = rpr;
        this.rprs = rprs;
    }
}
