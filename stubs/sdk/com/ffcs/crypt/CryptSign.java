// Stand-in for FFCS CryptSign: signs a text with HMAC-SHA256 under the app's sign key, as lower-case hex.
package com.ffcs.crypt;

import android.content.Context;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

public class CryptSign {

    public String authSign(Context context, String src, String signKey) {
        return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, signKey).hmacHex(src);
    }

    public String signAuth(Context context, String src, String signKey) {
        return authSign(context, src, signKey);
    }
}
