/*
 * Turns a password and a string into hex ciphertext and back. encrypt and decrypt each derive the
 * key afresh from the password, run the matching byte-level cipher call with the shared IV
 * constant, and convert between UTF-8 text, cipher bytes and hex through HexCodec. A new Cipher is
 * created on every call, so no cipher state carries over between calls.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密, 密钥由密码的 SHA-256 摘要派生, 密文以十六进制字符串表示.
 */
public final class AesCrypt
{

    // cryption stuff
    public static final String ALGORITHM = "AESCrypt";
    public static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    public static final String CHARSET = "UTF-8";
    public static final String HASH_ALGORITHM = "SHA-256";
    /**
     * Both directions pass this same IV, so decrypt can read back what encrypt produced only while
     * this constant stays unchanged.
     */
    public static final byte[] IV = {};

    @SuppressWarnings("unused")
    public static boolean initialized = false;

    /**
     * Maps each byte to two uppercase hex digits, high nibble first; the 0xFF mask turns a
     * negative byte such as (byte)0xAB into 171, so v >>> 4 gives 10 ('A') and v & 0x0F gives 11
     * ('B').
     */
    public static String toHex(byte[] data)
    {
        final char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

        char[] hexChars = new char[data.length * 2];
        int v;
        for (int i = 0; i < data.length; i++)
        {
            v = data[i] & 0xFF;
            hexChars[i * 2] = hex[v >>> 4];
            hexChars[i * 2 + 1] = hex[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static String encrypt(String masterPassword, String input) throws GeneralSecurityException
    {
        String r = null;
        try
        {
            SecretKeySpec key = deriveKey(masterPassword);
            byte[] data = encryptBytes(key, IV, input.getBytes(CHARSET));
            r = HexCodec.encode(data);
        } catch (final UnsupportedEncodingException e)
        {
            throw new GeneralSecurityException(e);
        }
        return r;
    }

    public static String decrypt(String masterPassword, String raw) throws GeneralSecurityException
    {
        String r = null;
        try
        {
            SecretKeySpec key = deriveKey(masterPassword);
            byte[] dataBase16 = HexCodec.decode(raw);
            byte[] data = decryptBytes(key, IV, dataBase16);
            r = new String(data, CHARSET);
        } catch (final UnsupportedEncodingException e)
        {
            // Wraps the encoding failure so callers handle only GeneralSecurityException, the same
            // type the cipher throws when the key or padding does not match.
            throw new GeneralSecurityException(e);
        }
        return r;
    }

    public static byte[] encryptBytes(SecretKeySpec key, byte[] iv, byte[] input) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

        return cipher.doFinal(input);
    }

    public static byte[] decryptBytes(SecretKeySpec key, byte[] iv, byte[] input) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

        return cipher.doFinal(input);
    }

    /**
     * The 32-byte SHA-256 digest becomes the key, giving AES-256; the key depends only on the
     * password, so the same password always yields the same key.
     */
    public static SecretKeySpec deriveKey(String password) throws NoSuchAlgorithmException,
            UnsupportedEncodingException
    {
        MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);

        byte[] bytes = password.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }
}
