// Stand-in for androidx TypefaceCompat's StyleExtractor: reads weight and italic of a font entry.
package unnamed;

public interface FontStyleReader {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
