package unnamed;

/** Told whether a backend upload was accepted. */
public interface UploadListener {
    void onUploaded(boolean success);
}
