/*
 * Computes HMAC digests with MD5, SHA-1, SHA-256, SHA-384 or SHA-512 over strings, byte arrays or
 * input streams, and returns raw bytes or hex text. For each algorithm the calls nest. The hex
 * variant wraps the byte variant. The string variant encodes the key and the data as UTF-8 and
 * calls the bytes variant. The bytes and stream variants get a keyed Mac from createMacFor, which
 * passes the algorithm's name to createMac. Every call builds its own Mac, so the static methods
 * share no state. A Mac returned by the create or update helpers belongs to the caller and must
 * not be used by several threads at once.
 */
package hmac;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.StringUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;

/**
 * Helper for creating MAC instances and performing HMAC operations with strings, bytes and streams.
 */
public final class HmacUtil {
    /**
     * Buffer size for streaming methods.
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * Hex text of sha512OfString. The HMAC-SHA-512 result is 64 bytes before encoding.
     */
    public static String sha512HexOfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha512OfString(key, toHmac));
    }

    public static String sha512BytesHex(final byte[] key, final byte[] toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha512Bytes(key, toHmac));
    }

    /**
     * Reads the stream to its end but does not close it; closing stays with the caller.
     */
    public static String sha512StreamHex(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha512Stream(key, valueStream));
    }

    /**
     * Key and data are both encoded as UTF-8 bytes, so for example "é" adds two bytes to the
     * input.
     */
    public static byte[] sha512OfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return sha512Bytes(StringUtils.getBytesUtf8(key), StringUtils.getBytesUtf8(toHmac));
    }

    public static byte[] sha512Bytes(final byte[] key, final byte[] value)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        // A new Mac is keyed for each call, and doFinal on the whole array gives the result in one
        // step.
        return createSha512Mac(key).doFinal(value);
    }

    public static byte[] sha512Stream(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        // updateFromStream resets the fresh Mac and feeds it every chunk; doFinal then returns the
        // digest.
        return updateFromStream(createSha512Mac(key), valueStream).doFinal();
    }


    /**
     * Hex text of the HMAC-SHA-384 result, which is 48 bytes before encoding.
     */
    public static String sha384HexOfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha384OfString(key, toHmac));
    }

    public static String sha384BytesHex(final byte[] key, final byte[] toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha384Bytes(key, toHmac));
    }

    public static String sha384StreamHex(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha384Stream(key, valueStream));
    }

    public static byte[] sha384OfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        // Same UTF-8 encoding as the SHA-512 string variant, applied before the bytes variant is
        // called.
        return sha384Bytes(StringUtils.getBytesUtf8(key), StringUtils.getBytesUtf8(toHmac));
    }

    public static byte[] sha384Bytes(final byte[] key, final byte[] value)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return createSha384Mac(key).doFinal(value);
    }

    public static byte[] sha384Stream(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return updateFromStream(createSha384Mac(key), valueStream).doFinal();
    }


    /**
     * Hex text of the HMAC-SHA-256 result, which is 32 bytes before encoding.
     */
    public static String sha256HexOfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha256OfString(key, toHmac));
    }

    public static String sha256BytesHex(final byte[] key, final byte[] toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha256Bytes(key, toHmac));
    }

    public static String sha256StreamHex(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha256Stream(key, valueStream));
    }

    public static byte[] sha256OfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return sha256Bytes(StringUtils.getBytesUtf8(key), StringUtils.getBytesUtf8(toHmac));
    }

    public static byte[] sha256Bytes(final byte[] key, final byte[] value)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return createSha256Mac(key).doFinal(value);
    }

    /**
     * Streams the data into a new HMAC-SHA-256 Mac and returns its 32-byte result.
     */
    public static byte[] sha256Stream(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return updateFromStream(createSha256Mac(key), valueStream).doFinal();
    }




    /**
     * Hex text of the HMAC-SHA-1 result, which is 20 bytes before encoding.
     */
    public static String sha1HexOfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha1OfString(key, toHmac));
    }

    public static String sha1BytesHex(final byte[] key, final byte[] toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha1Bytes(key, toHmac));
    }

    public static String sha1StreamHex(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(sha1Stream(key, valueStream));
    }

    public static byte[] sha1OfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return sha1Bytes(StringUtils.getBytesUtf8(key), StringUtils.getBytesUtf8(toHmac));
    }

    public static byte[] sha1Bytes(final byte[] key, final byte[] value)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return createSha1Mac(key).doFinal(value);
    }

    /**
     * Streams the data into a new HMAC-SHA-1 Mac and returns its 20-byte result.
     */
    public static byte[] sha1Stream(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return updateFromStream(createSha1Mac(key), valueStream).doFinal();
    }




    /**
     * Hex text of the HMAC-MD5 result, which is 16 bytes before encoding.
     */
    public static String md5HexOfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(md5OfString(key, toHmac));
    }


    public static String md5BytesHex(final byte[] key, final byte[] toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(md5Bytes(key, toHmac));
    }

    public static String md5StreamHex(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return HexUtils.toHexString(md5Stream(key, valueStream));
    }


    public static byte[] md5OfString(final String key, final String toHmac)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return md5Bytes(StringUtils.getBytesUtf8(key), StringUtils.getBytesUtf8(toHmac));
    }


    public static byte[] md5Bytes(final byte[] key, final byte[] value)
            throws InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return createMd5Mac(key).doFinal(value);
    }

    /**
     * Streams the data into a new HMAC-MD5 Mac and returns its 16-byte result.
     */
    public static byte[] md5Stream(final byte[] key, final InputStream valueStream)
            throws IOException, InvalidKeyException, IllegalStateException, NoSuchAlgorithmException {
        return updateFromStream(createMd5Mac(key), valueStream).doFinal();
    }

    /**
     * Updates the given Mac with all the data from the given input stream.
     *
     * @param mac The Mac to use; it is reset first
     * @param in  The data to put into the HMAC
     * @return The same MAC instance that was passed in (i.e. mac)
     * @throws IOException          Reading/updating failed.
     */
    public static Mac updateFromStream(final Mac mac, final InputStream in) throws IOException {
        // Resetting discards any data already given to this Mac but keeps its key, so the result
        // covers only the stream's bytes.
        mac.reset();
        final byte[] buffer = new byte[BUFFER_SIZE];
        int numRead;
        // The loop stops only when read returns -1; a read of 0 bytes just goes round again. For
        // example, 2500 bytes read in full chunks feed 1024, 1024 and then 452 bytes.
        while ((numRead = in.read(buffer, 0, BUFFER_SIZE)) > -1) {
            mac.update(buffer, 0, numRead);
        }
        // Returning the same instance lets callers chain doFinal straight after.
        return mac;
    }

    /**
     * Updates the given Mac with the data from the given string, which will be encoded
     * as UTF-8.
     *
     * @param mac  The Mac to use; it is reset first
     * @param data The data to put into the HMAC
     * @return The same MAC instance that was passed in
     */
    public static Mac updateWithString(final Mac mac, final String data) {
        // Because of the reset, this replaces any earlier input rather than adding to it.
        mac.reset();
        mac.update(StringUtils.getBytesUtf8(data));
        return mac;
    }

    /**
     * Updates the given Mac with the given data.
     *
     * @param mac  The Mac to use; it is reset first
     * @param data The data to put into the HMAC
     * @return The same MAC instance that was passed in
     */
    public static Mac updateWithBytes(final Mac mac, final byte[] data) {
        // Like updateWithString, this resets first, so only data is in the Mac afterwards.
        mac.reset();
        mac.update(data);
        return mac;
    }


    /**
     * Each create call returns a new, already keyed Mac, so instances are never shared between
     * calls.
     */
    public static Mac createMd5Mac(final byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        return createMacFor(HmacAlgorithms.HMAC_MD5, key);
    }

    public static Mac createSha1Mac(final byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        return createMacFor(HmacAlgorithms.HMAC_SHA_1, key);
    }

    public static Mac createSha256Mac(final byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        return createMacFor(HmacAlgorithms.HMAC_SHA_256, key);
    }

    public static Mac createSha384Mac(final byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        return createMacFor(HmacAlgorithms.HMAC_SHA_384, key);
    }

    public static Mac createSha512Mac(final byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        return createMacFor(HmacAlgorithms.HMAC_SHA_512, key);
    }

    /**
     * A null key is rejected with IllegalArgumentException before any provider lookup. The same
     * algorithm string names both the key spec and the Mac, so an unknown name fails in
     * Mac.getInstance with NoSuchAlgorithmException.
     */
    public static Mac createMac(final String algorithm, final byte[] key) throws NoSuchAlgorithmException,
            InvalidKeyException {
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        }
        final SecretKeySpec signingKey = new SecretKeySpec(key, algorithm);
        final Mac mac = Mac.getInstance(algorithm);
        // init binds the key once. Later resets and doFinal calls keep it, so the Mac can be
        // reused for further inputs.
        mac.init(signingKey);
        return mac;
    }

    public static Mac createMacFor(final HmacAlgorithms algorithm, final byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // The enum's toString gives its standard algorithm name, such as "HmacSHA256", which
        // createMac then looks up.
        return createMac(algorithm.toString(), key);
    }
}
