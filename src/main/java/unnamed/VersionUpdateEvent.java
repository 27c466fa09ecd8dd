package unnamed;

/** Posted on the first start of a new version (or of a new install). */
public final class VersionUpdateEvent {
    public final int versionCode;
    public final boolean newInstall;

    public VersionUpdateEvent(int versionCode, boolean newInstall) {
        this.versionCode = versionCode;
        this.newInstall = newInstall;
    }
}
