package unnamed;

/** One overlay's dim level (0..1) over the status bar. */
public class AlphaState {
    public float alpha;
}
