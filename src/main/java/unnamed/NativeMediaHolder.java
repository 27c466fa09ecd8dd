package unnamed;

/** The media of a native ad; the listener hears when its playback completes. */
public final class NativeMediaHolder {
    public interface CompletionListener {
        void onMediaComplete();
    }

    public CompletionListener completionListener;
}
