package unnamed;

/** Told the new item count of an adapter. */
public interface CountListener {
    void onCountChanged(int count);
}
