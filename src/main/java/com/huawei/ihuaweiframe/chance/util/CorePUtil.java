/*
 * Renders a string as a square QR code bitmap. ZXing encodes the text with a UTF-8 hint into a
 * BitMatrix requested at widthAndHeight on each side. Each module becomes an opaque 0xff000000 or
 * 0xffebebeb pixel in a row-major int array, and that array is copied into an ARGB_8888 bitmap.
 * Any exception raised while encoding or building the bitmap is rethrown wrapped in a
 * BaseException.
 */
package com.huawei.ihuaweiframe.chance.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.ihuaweibase.exception.BaseException;

import java.util.Hashtable;

/**
 * 二维码生成
 */
public abstract class CorePUtil {
    public static Bitmap createImage(String url, int widthAndHeight) throws BaseException {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Bitmap twoBmp = null;
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // 内容所使用字符集编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
            int width = widthAndHeight;
            int height = widthAndHeight;

            // Row-major buffer: pixel (x, y) sits at y * width + x, so in a 200-pixel image the
            // pixel at (3, 2) is index 403.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffebebeb;
                    }

                }
                twoBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                twoBmp.setPixels(pixels, 0, width, 0, 0, width, height);

            }

            return twoBmp;
        }

        catch (Exception e) {
            throw new BaseException(e);
        }
    }

}
