// Stand-in for androidx.core TypefaceCompat's StyleExtractor: weight and italic of a font entry.
package unnamed;

public interface EntryStateReader {
    int getLimit(Object entry);

    boolean isActive(Object entry);
}
