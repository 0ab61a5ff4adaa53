package app.security.crypto;

/**
 * Decodes the ad configuration's hidden values. This build carries no decoder, so it always throws
 * and callers keep their unit ids unset.
 */
public class AesCipher {

    public static String decrypt(String encrypted, String key) throws Exception {
        throw new UnsupportedOperationException("No decoder in this build");
    }
}
