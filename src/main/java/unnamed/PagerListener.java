package unnamed;

/** Listener of the splash ad page: a tap on the ad stops the skip countdown. */
public final class PagerListener {
    public final SkipButtonController controller;

    public PagerListener(SkipButtonController controller) {
        this.controller = controller;
    }

    public void onAdClicked(AdSlotController slot) {
        controller.skipButton.removeCallbacks(controller.countdownTick);
    }
}
