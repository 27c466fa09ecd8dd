/*
 * Sets a content's type, URI and extras, then build() makes the ContentInfoCompat.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    ContentInfoCompat build();
    
    void setExtras(Bundle p0);
    
    void setType(int p0);
    
    void setUri(Uri p0);
}
