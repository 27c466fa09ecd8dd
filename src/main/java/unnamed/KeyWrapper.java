package unnamed;

import java.security.GeneralSecurityException;

/**
 * Chooses the backend that resolves instances by name, depending on the runtime.
 */
public final class KeyWrapper {
    public static final KeyWrapper DEFAULT = new KeyWrapper(new KeyTemplate(20, 0));
    public static final KeyWrapper AEAD_AES_GCM_24 = new KeyWrapper(new KeyTemplate(24, 0));

    static {
        new KeyWrapper(new KeyTemplate(26, 0));
        new KeyWrapper(new KeyTemplate(25, 0));
        new KeyWrapper(new KeyTemplate(21, 0));
        new KeyWrapper(new KeyTemplate(23, 0));
        new KeyWrapper(new KeyTemplate(22, 0));
    }

    public final KeyResolver delegate;

    public KeyWrapper(KeyTemplate keyTemplate) {
        // Checked in order: Q or later first, then the Android vendor string, then the fallback
        // backend.
        if (CapabilityCheck.isAtLeastQ()) {
            delegate = new FormatMap(keyTemplate);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            // Running on an Android runtime.
            delegate = new AndroidKeyResolver(keyTemplate);
        } else {
            delegate = new DataSource3(keyTemplate, 27);
        }
    }

    /** Resolves the instance for the given name through the selected backend. */
    public final Object resolve(String keyUri) throws GeneralSecurityException {
        // Propagates any GeneralSecurityException from the selected backend.
        return delegate.fetch(keyUri);
    }
}
