// Stand-in for Google IMA's ImaSdkSettings: whether ads may be skipped and after how many seconds.
package unnamed;

public class PlayerSettings {
    public boolean skipAds;
    public int skipTimeoutSeconds;
}
