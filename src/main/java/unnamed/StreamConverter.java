/*
 * Singleton AsyncConverter whose convert casts its input to InputStream and returns an already
 * completed future holding null.
 */
package unnamed;

import java.io.InputStream;

public final class StreamConverter implements AsyncConverter {
    public static final StreamConverter INSTANCE = new StreamConverter();

    @Override
    public final ResultFuture convert(Object data) {
        InputStream stream = (InputStream) data;

        return FutureUtils.immediate(null);
    }
}
