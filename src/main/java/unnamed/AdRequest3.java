package unnamed;

/**
 * The slot settings a full-screen ad was requested with (FullscreenAd passes its AdSlotConfig).
 */
public interface AdRequest3 {
}
