package unnamed;

/** A banner ad of a mediated network, as made by an AdComponentFactory. */
public interface BannerAdapter {
}
