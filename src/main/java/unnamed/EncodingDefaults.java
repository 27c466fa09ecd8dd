/*
 * Holds shared constants: a UTF-8 Charset, one BufferPool built with 28, and
 * DefaultValues.DEFAULT.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class EncodingDefaults {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final BufferPool bufferPool = new BufferPool(28);
    public static final DefaultValues defaultValue = DefaultValues.DEFAULT;
}
