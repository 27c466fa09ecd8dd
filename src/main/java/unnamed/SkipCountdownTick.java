package unnamed;

/** One second of the splash ad's skip countdown: counts down and updates the skip button. */
public final class SkipCountdownTick implements Runnable {
    public final SkipButtonController controller;

    public SkipCountdownTick(SkipButtonController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.remainingSeconds--;
        controller.updateSkipButton();
    }
}
