package cn.com.calvelor.www.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request bodies and decrypts the response bodies of the app's API.
 * AES-128 in CBC mode with PKCS5 padding. The key is the first 16 bytes of the SHA-256 of the
 * seed, so a seed of any length works. Each message gets a fresh random IV, which goes in front
 * of the cipher text: [16 bytes IV][cipher text].
 */
public class EncryptAndDecryptHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static byte[] encrypt(byte[] source, String seed) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(source);
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    public static byte[] decrypt(byte[] source, String seed) throws Exception {
        if (source == null || source.length <= IV_LENGTH) {
            throw new IllegalArgumentException("encrypted data too short: "
                    + (source == null ? 0 : source.length) + " bytes");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(seed),
                new IvParameterSpec(Arrays.copyOfRange(source, 0, IV_LENGTH)));
        return cipher.doFinal(source, IV_LENGTH, source.length - IV_LENGTH);
    }

    /**
     * Decrypts text that carries the encrypted bytes in Base64 and returns the plain UTF-8 text.
     */
    public static String decrypt(String seed, String base64Data) throws Exception {
        byte[] plain = decrypt(Base64.decode(base64Data, Base64.DEFAULT), seed);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String seed) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
