/*
 * Holds an AES key spec and IV length for a counter-mode stream cipher. The constructor validates
 * everything first, so any built instance has an accepted key length and an IV size between 12 and
 * the cipher's block size.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher implements StreamCipher {

    public static final ThreadLocalFactory CIPHER_FACTORY =
            new ThreadLocalFactory(4);

    public final SecretKeySpec keySpec;
    public final int ivSize;
    public final int blockSize;

    public AesCtrCipher(int ivSize, byte[] key) throws GeneralSecurityException {
        if (!AnimatorBase.isFipsCompatible(2)) {
            throw new GeneralSecurityException(
                    "Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
        }
        KeySizeValidator.validateKeySize(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
        blockSize = ((Cipher) CIPHER_FACTORY.get()).getBlockSize();
        // The block size comes from the thread's Cipher in the shared factory. With a 16-byte
        // block, IV sizes 12 through 16 pass and 11 or 17 throw.
        if (ivSize < 12 || ivSize > blockSize) {
            throw new GeneralSecurityException("invalid IV size");
        }
        this.ivSize = ivSize;
    }
}
