// Stand-in for firebase-encoders' DataEncoder: writes one object to a writer.
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;

public interface DispatchTarget {
    void writeBatch(Batch batch, BufferedWriter writer) throws IOException;
}
