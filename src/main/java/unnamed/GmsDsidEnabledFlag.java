package unnamed;

/**
 * Flag definition for the gads:consent:gmscore:dsid:enabled key, built from the given Boolean.
 */
public final class GmsDsidEnabledFlag extends FlagFactory {
    public GmsDsidEnabledFlag(Boolean bool) {
        super(1, bool, "gads:consent:gmscore:dsid:enabled");
    }
}
