package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed APK's signing certificates and the release certificate they must match.
 */
public class SignatureUtils {
    /**
     * MD5 of the release signing certificate. It is not part of these sources, so no build made
     * from them matches it.
     */
    public static final String RELEASE_SIGNATURE_MD5 = "";

    public static String getExpectedSignatureMd5() {
        return RELEASE_SIGNATURE_MD5;
    }

    /**
     * MD5 of each signing certificate of the package, as upper-case hex pairs joined by ':'.
     */
    public static List<String> getSignatureMd5List(String packageName) {
        List<String> list = new ArrayList<>();
        try {
            PackageInfo info = DriverApp.getInstance().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return list;
            }
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                list.add(sb.toString());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return list;
    }
}
