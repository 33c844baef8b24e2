/*
 * buildSignContent turns a parameter map into one sorted key=value string, and computeSign hashes
 * a string with a key through HmacUtil, returning hex. hmacSha256 and generateHmacKey work on raw
 * bytes with the JCE Mac and KeyGenerator.
 */
package app.util;

import hmac.HmacUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    /**
     * Keys are sorted in natural String order, which is case-sensitive, so "B" comes before "a".
     * Blank values (null, "null" or whitespace) and the keys sign and appId in any case are left
     * out, and values are not encoded. Example: {b=2, a=1, sign=x, c=" "} gives "a=1&b=2"; an
     * empty map gives "".
     */
    public static String buildSignContent(Map<String, String> params) {
        Set<String> keySet = params.keySet();
        List<String> keys = new LinkedList<>();
        keys.addAll(keySet);

        Collections.sort(keys);
        ParamBuilder paramBuilder = new ParamBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (StringUtils2.notBlank(value)
                    && !key.equalsIgnoreCase("sign")
                    && !key.equalsIgnoreCase("appId")) {

                paramBuilder.add(key, value);
            }
        }

        return paramBuilder.build();
    }

    /**
     * 使用 HMAC-SHA256 进行消息签名.
     */
    public static byte[] hmacSha256(byte[] objectData, byte[] secureKey) throws Exception {
        // addProvider returns -1 without adding again when the provider is already installed, so
        // repeated calls leave a single registration.
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        // Initialize SecretKeySpec
        SecretKey secretKey = new SecretKeySpec(secureKey, "HmacSHA256");

        Mac mac = Mac.getInstance(secretKey.getAlgorithm());
        mac.init(secretKey);
        byte[] signed = mac.doFinal(objectData);

        return signed;
    }

    /**
     * 生成安全HMAC密钥.
     *
     * @return byte[] HMAC密钥
     * @see #hmacSha256(byte[], byte[])
     */
    public static byte[] generateHmacKey() throws Exception {
        //KeyGenerator 提供对称密钥生成器的功能。
        //KeyGenerator 对象用于生成密钥。
        //对称密钥生成器通过以下方法构造：
        //使用其中一个 getInstance 类方法可获取 KeyGenerator 对象。
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        // The key size is the generator's default for HmacSHA256.
        KeyGenerator keyGen = KeyGenerator.getInstance("HmacSHA256");
        // 产生密钥
        SecretKey secretKey = keyGen.generateKey();
        // 获取密钥
        return secretKey.getEncoded();
    }

    public static String computeSign(String content, String key) {
        try {
            // HmacUtil takes the key first and the content second.
            return HmacUtil.sha256HexOfString(key,content);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // On any of the caught errors the signature is an empty string, so callers see "" instead
        // of an exception.
        return "";
    }




    public static class ParamBuilder {
        public List<String> paramList;

        public ParamBuilder() {
            paramList = new LinkedList<>();
        }

        public ParamBuilder add(String key, String value) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(key).append("=").append(value);
            paramList.add(buffer.toString());
            return this;
        }

        /**
         * Joins entries with & and adds none after the last, so [a=1, b=2] gives a=1&b=2; a key
         * added twice appears twice, in insertion order.
         */
        public String build() {
            StringBuilder buffer = new StringBuilder();
            int size = paramList.size();
            for (int i = 0; i < size; i++) {
                if (i == (size - 1)) {
                    buffer.append(paramList.get(i));
                } else {
                    buffer.append(paramList.get(i)).append("&");
                }
            }
            return buffer.toString();
        }
    }
}
