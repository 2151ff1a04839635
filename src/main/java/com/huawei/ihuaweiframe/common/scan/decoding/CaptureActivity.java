/*
 * Runs a barcode scanner screen. onResume opens the camera and starts a decode HandlerThread. Each
 * preview frame goes to that thread unless one is still being decoded, and a decoded text comes
 * back to the main thread to be acted on once. The preview starts when both the camera and the
 * surface exist, whichever comes second. onPause releases the camera and ends the thread, so each
 * resume starts fresh. The decoding flag is written by both the preview callback and the decode
 * thread, which is why it is volatile.
 */
package com.huawei.ihuaweiframe.common.scan.decoding;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;

/**
 * 扫一扫：相机预览帧交给解码线程（zxing），解出后按内容处理：
 * 带 username 的二维码（我的二维码）打开该用户主页，其他网址交给浏览器，其余文字直接提示。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * DECODE goes to the decode thread; the other two codes go back to resultHandler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private Camera camera;
    /** 预览用的 Surface 已建好（从后台回来时不会再回调 surfaceCreated） */
    private SurfaceHolder surfaceHolder;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /** 一帧解码中时丢弃新帧 */
    private volatile boolean decoding;
    /**
     * Set by the first result handled. After that, frames and results are ignored, and
     * handleDecode closes the screen.
     */
    private boolean handled;

    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // DECODE_FAILED is not acted on here, so scanning simply carries on with the next
            // frame.
            if (msg.what == DECODE_SUCCEEDED && !handled) {
                handled = true;
                handleDecode((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_layout);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A DECODE message still queued when the old thread quit would leave this flag set and
        // block every later frame.
        decoding = false;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        try {
            camera = Camera.open();
            camera.setPreviewCallback(this);
            if (surfaceHolder != null) {
                // The surface already exists, so the preview starts now. Otherwise surfaceCreated
                // starts it.
                startPreview();
            }
        } catch (RuntimeException e) {
            LogUtils.error(e.getMessage());
            ToastUtils.showToast(R.string.str_captureactivity_initcamera_failed2);
            // Without a camera the screen cannot scan, so it closes after the toast.
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The frame callback is removed before stopping, so no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Each onResume creates a new thread, so the current one is ended here.
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            // Rotates only the on-screen preview for portrait. The frame bytes passed to decode
            // keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
            ToastUtils.showToast(R.string.str_captureactivity_initcamera_failed2);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface before starting the preview.
        surfaceHolder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Drops the frame while one is still decoding or a result has been taken. This keeps the
        // decode thread to one frame at a time.
        if (decoding || handled || data == null || cam == null) {
            return;
        }
        // The preview size is read each frame to give the decoder the buffer's width and height.
        Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.obtainMessage(DECODE, size.width, size.height, data).sendToTarget();
    }

    /** 预览帧为 YUV（NV21），只用亮度平面 */
    private void decode(byte[] data, int width, int height) {
        try {
            // The crop covers the whole frame (left and top 0, full width and height) and is not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The text is posted to the main looper because handleDecode starts activities and
            // shows toasts.
            resultHandler.obtainMessage(DECODE_SUCCEEDED, result.getText()).sendToTarget();
        } catch (ReaderException e) {
            resultHandler.sendEmptyMessage(DECODE_FAILED);
        } catch (RuntimeException e) {
            resultHandler.sendEmptyMessage(DECODE_FAILED);
        } finally {
            // Cleared after success and failure alike, so the next frame can be taken.
            decoding = false;
        }
    }

    private void handleDecode(String text) {
        Uri uri = Uri.parse(text);
        String userName = uri.isHierarchical() ? uri.getQueryParameter("username") : null;
        if (userName != null && userName.length() > 0) {
            OpenActivity.getInstance().openOtherActivity(this, userName);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            ToastUtils.showToast(text);
        }
        // The scanner closes after every outcome.
        finish();
    }
}
