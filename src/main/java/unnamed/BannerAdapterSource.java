package unnamed;

/** Makes the banner adapter of one ad network. */
public interface BannerAdapterSource {
    BannerAdapter createBannerAdapter();
}
