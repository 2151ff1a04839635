// Stand-in for Agora RTC's VideoCapture, the base of the app's Camera2Capture. The real engine
// creates captures from native code and takes their frames; here nothing creates one and frames
// and errors go nowhere. Capabilities are cached in SharedPreferences.
package io.agora.rtc.video;

import android.content.Context;
import android.graphics.ImageFormat;

public abstract class VideoCapture {
    // Engine pixel formats.
    static final int FORMAT_I420 = 1;
    static final int FORMAT_NV21 = 2;
    static final int FORMAT_YV12 = 3;

    protected Context mContext;
    protected int mId;
    protected long mNativeVideoCaptureDeviceAndroid;
    protected int mCameraNativeOrientation;

    public VideoCapture(Context context, int id, long nativeVideoCaptureDeviceAndroid) {
        mContext = context;
        mId = id;
        mNativeVideoCaptureDeviceAndroid = nativeVideoCaptureDeviceAndroid;
    }

    public abstract int allocate();

    public abstract int setCaptureFormat(int format);

    public abstract int startCapture(int width, int height, int frameRate);

    public abstract int stopCapture();

    public abstract void deallocate();

    /** Hands a frame to the native engine in Agora; there is no engine here. */
    public void ProvideCameraFrame(byte[] data, int length, long nativeVideoCaptureDeviceAndroid) {
    }

    public void onCameraError(long nativeVideoCaptureDeviceAndroid, String message) {
    }

    public static String fetchCapability(int id, Context context) {
        return context.getSharedPreferences("CamCaps", Context.MODE_PRIVATE).getString("Cam_" + id, null);
    }

    public static void cacheCapability(int id, Context context, String capability) {
        context.getSharedPreferences("CamCaps", Context.MODE_PRIVATE).edit().putString("Cam_" + id, capability).apply();
    }

    public int translateToAndroidFormat(int format) {
        switch (format) {
            case FORMAT_I420:
                return ImageFormat.YUV_420_888;
            case FORMAT_NV21:
                return ImageFormat.NV21;
            case FORMAT_YV12:
                return ImageFormat.YV12;
            default:
                return ImageFormat.UNKNOWN;
        }
    }

    public static int translateToEngineFormat(int androidFormat) {
        switch (androidFormat) {
            case ImageFormat.YUV_420_888:
                return FORMAT_I420;
            case ImageFormat.NV21:
                return FORMAT_NV21;
            case ImageFormat.YV12:
                return FORMAT_YV12;
            default:
                return 0;
        }
    }
}
