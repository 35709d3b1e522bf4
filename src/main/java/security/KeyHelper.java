/*
 * A stateless singleton. Each key joins its arguments with | and hashes them with SHA-256 into 64
 * lowercase hex characters. The encryption key changes with every timestamp. The decryption key
 * depends only on device and platform, so it stays the same for one app version on one platform.
 */
package security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives the ENC_PRIVATE_KEY and DEC_PRIVATE_KEY header values from the request's timestamp, the
 * device tag ("m." + version name) and the platform: each is the SHA-256 of its arguments, in hex.
 */
public final class KeyHelper {
    public static final KeyHelper INSTANCE = new KeyHelper();

    private KeyHelper() {
    }

    public String encryptionKey(String timestamp, String device, String platform) {
        return sha256(timestamp + "|" + device + "|" + platform);
    }

    public String decryptionKey(String device, String platform) {
        return sha256(device + "|" + platform);
    }

    private static String sha256(String text) {
        try {
            // The text is encoded as UTF-8 first, so equal strings give equal keys on every
            // device.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x gives exactly two lowercase digits per byte, negative bytes included, so 32
                // digest bytes become 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
