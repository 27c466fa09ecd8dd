// Stand-in for a file loader callback: told the file once it is on disk.
package unnamed;

import java.io.File;

public interface FileCallback {
    void onFileLoaded(File file);
}
