// Stand-in for firebase-common's LibraryVersionComponent.VersionExtractor: a value read from a context.
package unnamed;

import android.content.Context;

public interface ContextValueExtractor {
    String getSource(Context context);
}
