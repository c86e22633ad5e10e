// Local stand-in for the app's content server (not the real service): payload cipher.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's payload encoding: AES/CBC/NoPadding with the key and IV strings of AesDecryptor.kt,
 * plaintext UTF-8 padded with spaces to a multiple of 16, then URL-safe Base64 ('+' -> '-',
 * '/' -> '_', '=' padding kept, no line wraps). Decoding reverses this and trims, like util.decrypt.
 */
public final class PayloadCipher {
    private static final byte[] KEY = "PLACEHOLDER_KEY1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "PLACEHOLDER_IV16".getBytes(StandardCharsets.UTF_8);

    private PayloadCipher() {}

    public static String encode(String plain) {
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        int size = Math.max(16, (bytes.length + 15) / 16 * 16);
        byte[] padded = Arrays.copyOf(bytes, size);
        Arrays.fill(padded, bytes.length, size, (byte) ' ');
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(padded);
            return Base64.getEncoder().encodeToString(out).replace('+', '-').replace('/', '_');
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is not a valid payload. */
    public static String decode(String encoded) {
        if (encoded == null || encoded.isBlank()) throw new IllegalArgumentException("empty payload");
        // A '+' sent unescaped in a form body arrives as ' '; Base64 never contains spaces.
        String b64 = encoded.trim().replace(' ', '+').replaceAll("[\\r\\n\\t]", "")
                .replace('-', '+').replace('_', '/');
        while (b64.length() % 4 != 0) b64 += "=";
        byte[] raw = Base64.getDecoder().decode(b64);
        if (raw.length == 0 || raw.length % 16 != 0) throw new IllegalArgumentException("bad block size");
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(raw), StandardCharsets.UTF_8).trim();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c;
    }
}
