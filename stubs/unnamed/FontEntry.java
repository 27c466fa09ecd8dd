// Stand-in for androidx FontsContractCompat.FontInfo: one font's weight and style.
package unnamed;

public final class FontEntry {
    public final int weight;
    public final boolean italic;

    public FontEntry(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
