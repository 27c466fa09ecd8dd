// Stand-in for the Google Mobile Ads SDK-dependency record: a version code and its details.
package unnamed;

public final class SdkDependency {
    public final int version;
    public final Object details;

    public SdkDependency(int version, Object details) {
        this.version = version;
        this.details = details;
    }
}
