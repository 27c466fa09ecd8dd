package unnamed;

/** Stores a value the page chose; 28 is the picture mode ("picture_mode" setting). */
public final class ValueRunnable implements Runnable {
    public final int kind;
    public final Object value;

    public ValueRunnable(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 28) {
            AppServices.getInstance().setIntSetting("picture_mode", ((PictureMode) value).value);
        }
    }
}
