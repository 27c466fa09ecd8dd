package unnamed;

/** How the app's ad pages behave: the slots' refresh mode and whether the whole ad is clickable. */
public final class AdSettings {
    public AdSlotController.Mode slotMode = AdSlotController.Mode.SHOW;
    public boolean wholeAdClickable = true;
}
