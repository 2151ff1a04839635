/*
 * Builds a QR code bitmap for a string, with a second bitmap drawn over its centre. ZXing encodes
 * the text with a UTF-8 hint. setImageBit then colours each dark module by the quadrant it falls
 * in and leaves light modules white, and the pixels are copied into an ARGB_8888 bitmap. The
 * overlay is scaled about the code's centre to one sixth of the code's width before it is drawn.
 * Any exception is rethrown wrapped in a BaseException.
 */
package com.huawei.ihuaweiframe.chance.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.ihuaweibase.exception.BaseException;

import java.util.Hashtable;
import java.util.Random;

/**
 * 二维码生成
 */
public abstract class CoreUtil {
    public static Bitmap createImage(Bitmap mBitmap, String url, int widthAndHeight) throws BaseException {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Bitmap bitmap = null;
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // 内容所使用字符集编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
            int width = widthAndHeight;
            int height = widthAndHeight;
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    setImageBit(pixels, matrix, j, i, width);
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                int mWidth = mBitmap.getWidth();// 原本的图片的宽
                int mHeight = mBitmap.getHeight();
                // A zero code size ends the loop with a null result. A zero-sized overlay ends it
                // with the plain QR bitmap, which also keeps the division by mWidth below from
                // running.
                if (width == 0 || height == 0) {
                    bitmap = null;
                    break;
                }
                if ((mWidth == 0) || (mHeight == 0)) {
                    break;
                }
                float scaleSize = 1.0f;// 缩放的比例
                // Example: for a 600-pixel code and a 200-pixel-wide overlay, scaleSize = (600 /
                // 6) / 200 = 0.5, so the overlay appears 100 pixels wide.
                scaleSize *= ((width * 1.0f / 6.0f)) / mWidth;

                Canvas mCanvas = new Canvas(bitmap);
                mCanvas.drawBitmap(bitmap, 0, 0, null);
                // The scale pivots on the code's centre and the overlay is drawn at ((width -
                // mWidth) / 2, (width - mHeight) / 2), so it stays centred after scaling. width
                // serves for both axes because the code is square.
                mCanvas.scale(scaleSize, scaleSize, width / 2, width / 2);
                mCanvas.drawBitmap(mBitmap, (width - mWidth) / 2, (width - mHeight) / 2, null);
                mCanvas.save(Canvas.ALL_SAVE_FLAG);
                mCanvas.restore();
            }
            return bitmap;
        }

        catch (Exception e) {
            throw new BaseException(e);
        }
    }

    /**
     * Writes pixel (j, i) into the row-major buffer. A dark module gets 0xff0094ff in the
     * upper-left quadrant, 0xffff0000 in the lower-left and 0xff400080 in the lower-right. Every
     * other dark module, in the upper-right or on the middle row or column, gets 0xff000000. Light
     * modules get 0xffffffff. Example: with width 200, a dark module at (150, 150) gets
     * 0xff400080, while one at (100, 50) falls to the else branch and is 0xff000000.
     */
    private static void setImageBit(int[] pixels, BitMatrix matrix, int j, int i, int width) {
        if (matrix.get(j, i)) {
            if ((j < width / 2) && (i < width / 2)) {
                pixels[i * width + j] = 0xff0094ff;
                Random random = new Random();
                Integer.toHexString(random.nextInt());
            } else if ((j < width / 2) && (i > width / 2)) {
                pixels[i * width + j] = 0xffff0000;
            } else if ((j > width / 2) && (i > width / 2)) {
                pixels[i * width + j] = 0xff400080;
            } else {
                pixels[i * width + j] = 0xff000000;
            }
        } else {
            pixels[i * width + j] = 0xffffffff;
        }
    }
}
