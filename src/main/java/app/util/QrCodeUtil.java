/*
 * Renders text into a QR code bitmap with ZXing's QRCodeWriter and can draw a logo, scaled, into
 * the centre of such a bitmap. createQrCode produces the code image in the chosen colours.
 * mergeLogo takes that image and a logo and returns a new composed bitmap.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * 生成二维码
     *
     * @param msg
     *         生成二维码的信息
     * @param width
     *         二维码的宽度
     * @param height
     *         二维码的高度
     * @param encode
     *         二维码的字符编码
     * @param errorLevel
     *         二维码的容错等级
     * @param margin
     *         二维码的空白边距
     * @param black
     *         有数据处的颜色
     * @param white
     *         无数据处的颜色
     *
     * @return 返回生成二维码图片
     */
    public static Bitmap createQrCode(String msg,
                                      final int width,
                                      final int height,
                                      String encode,
                                      String errorLevel,
                                      String margin, final int black, final int white) {
        // Returns null for empty text or a negative size. Each encoding hint is added only when
        // its argument is non-empty, so ZXing defaults apply otherwise.
        if (TextUtils.isEmpty(msg))
            return null;
        if (width < 0)
            return null;

        if (height < 0)
            return null;

        try {
            // 生成二维码信息
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            if (!TextUtils.isEmpty(encode))
                hst.put(EncodeHintType.CHARACTER_SET, encode);
            if (!TextUtils.isEmpty(errorLevel))
                hst.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);
            BitMatrix bm = new QRCodeWriter().encode(msg,
                    BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are stored row by row: (x, y) goes to index y * width + x, so in a 200-wide
            // image point (3, 2) lands at 403.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * width + x] = black;
                    } else {
                        pixels[y * width + x] = white;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 合并两个bitmap
     */
    public static Bitmap mergeLogo(Bitmap qr, Bitmap originLogo, float ratio) {
        // With no logo the same qr object is returned, not a copy. A ratio outside 0 to 1 becomes
        // 0.2.
        if (qr == null)
            return null;

        if (originLogo == null)
            return qr;

        if (ratio < 0 || ratio > 1) {
            ratio = 0.2f;
        }
        int qW = qr.getWidth();
        int qH = qr.getHeight();
        int aW = originLogo.getWidth();
        int aH = originLogo.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(qW, qH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qr, 0, 0, null);
        int limitX = qW / 2;
        int limitY = qH / 2;
        // Scaling about the centre makes the logo span ratio of each side while staying centred.
        // For a 400x400 code, a 100x100 logo and ratio 0.2, the scale is 0.8, so the logo drawn at
        // 150..250 maps to 160..240, which is 80 pixels. Width and height scale separately, so a
        // non-square logo is stretched.
        canvas.scale(qW * ratio / aW, qH * ratio / aH, limitX, limitY);
        canvas.drawBitmap(originLogo, limitX - (aW / 2), limitY - (aH / 2), null);
        return bitmap;
    }
}
