package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

/**
 * Checks a preinstall branding record against the branding public key (asset "branding_key": the
 * exponent and the modulus as decimal lines). The branding, the referrer and the RPR must each carry
 * a valid SHA1withRSA signature; without the key nothing is valid.
 */
public final class BrandingValidator {
    /** The branding record of this install (SystemInfoProvider type 2). */
    public static final SystemInfoProvider provider = new SystemInfoProvider(2);

    private BrandingValidator() {
    }

    public static boolean isValid(Context context, BrandingInfo info) {
        RSAPublicKey key;
        try (InputStream in = context.getAssets().open("branding_key")) {
            key = ClassMonitor.readRsaPublicKey(in);
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            return false;
        }
        return verify(key, info.branding, info.signature)
                && (info.referrer == null || info.referrer.isEmpty() || verify(key, info.referrer, info.referrerSignature))
                && (info.rpr == null || verify(key, info.rpr, info.rprs));
    }

    static boolean verify(RSAPublicKey key, String data, String signatureHex) {
        try {
            ClassMonitor verifier = new ClassMonitor(29);
            Signature signature = (Signature) verifier.target;
            if (signature == null) {
                return false;
            }
            signature.initVerify(key);
            return verifier.verifySignature(data, signatureHex);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
