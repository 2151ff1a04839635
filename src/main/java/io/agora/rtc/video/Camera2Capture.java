/*
 * Drives one Android camera through the camera2 API and feeds each YUV_420_888 preview frame to
 * native code. startCapture marks the state OPENING and calls openCamera.
 * DeviceStateCallback.onOpened then runs startPreviewSession, and
 * PreviewSessionCallback.onConfigured starts the repeating request and sets STARTED. ImageListener
 * runs on a private HandlerThread, copies every frame into one shared buffer and passes it to
 * ProvideCameraFrame. All state changes go through setState under stateLock, which wakes
 * startCapture and stopCapture while they wait out OPENING. Eviction by another app sets EVICTED,
 * and CameraAvailabilityCallback then reopens the camera.
 */
package io.agora.rtc.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VideoCapture based on android.hardware.camera2.* android API.
 **/
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Capture extends VideoCapture {
    private static final String TAG = "AGORA-CAM2";

    private CameraDevice cameraDevice = null;
    private CaptureRequest.Builder previewBuilder = null;
    private CameraCaptureSession captureSession = null;
    /**
     * Holds at most two images, which are delivered to ImageListener on handlerThread;
     * startPreviewSession creates it and releaseCamera closes it.
     */
    private ImageReader imageReader = null;
    /**
     * Resized in startPreviewSession and overwritten by every frame before it is passed to native
     * code.
     */
    private byte[] frameBuffer;
    /**
     * Package-private because CameraAvailabilityCallback reads it; callbacks read it without the
     * lock, while changes made through setState wake any waiting caller.
     */
    CaptureState state = CaptureState.STOPPED;
    private CameraManager cameraManager = null;
    /**
     * Device and availability callbacks are delivered on the main looper through this handler.
     */
    private Handler callbackHandler = new Handler(mContext.getMainLooper());


    private HandlerThread handlerThread = null;

    private final Object stateLock = new Object();

    private int frameSize = 0;

    private int width = -1;
    private int height = -1;
    private int fps = -1;
    private int imageFormat = ImageFormat.YUV_420_888;


    /**
     * startCapture and stopCapture block only while the state is OPENING; the other three states
     * are settled.
     */
    enum CaptureState {
        OPENING, // Camera is being opened and configured.
        STARTED, // Camera successfully started.
        EVICTED, // Camera not available because another app took it.
        STOPPED, // Camera intentionally stopped.
    }

    // The class implements ImageReader.OnImageAvailableListener interface and overrides
    // onImageAvailable() method. It can be used to get callbacks when an image
    // is available from ImageReader.
    //
    // This class is registered as the listener of |imageReader|.
    private class ImageListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = null;
            try {
                // Takes the newest queued image and discards older ones, so a slow copy drops
                // frames instead of falling behind.
                image = reader.acquireLatestImage();
                if (image == null) return;
                // A frame in any other layout is skipped; the finally block still closes the
                // image.
                if (image.getFormat() != ImageFormat.YUV_420_888 ||
                        image.getPlanes().length != 3) {
                    Log.e(TAG, "Unexpected image format: " + image.getFormat() +
                            "or #planes:" + image.getPlanes().length);
                    return;
                }
                if (reader.getWidth() != image.getWidth() ||
                        reader.getHeight() != image.getHeight()) {
                    throw new IllegalStateException("ImageReader size " + reader.getWidth() + "x" +
                            reader.getHeight() + " did not match Image size: " + image.getWidth() +
                            "x" + image.getHeight());
                }


                copyImageToBuffer(image, frameBuffer);

                // Native code receives only the byte count frameSize, which must match what
                // copyImageToBuffer wrote.
                ProvideCameraFrame(frameBuffer, frameSize, mNativeVideoCaptureDeviceAndroid);
            } catch (IllegalStateException ex) {
                Log.e(TAG, "acquireLastest Image():" + ex);
            } finally {
                if (image != null) {
                    // The reader holds only two images, so every acquired image must be closed or
                    // delivery stalls.
                    image.close();
                }
            }
        }
    }

    // The class derives from CameraCaptureSession.StateCallback, and overrides
    // onConfigured() and onConfigureFailed() methods.
    //
    // This class is used in startPreviewSession().
    private class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Stored first because startRepeatingRequest and stopPreviewSession both use this
            // field.
            captureSession = session;
            if (startRepeatingRequest() < 0) {
                releaseCamera();
                setState(CaptureState.STOPPED);
                onCameraError(mNativeVideoCaptureDeviceAndroid, "Error configuring camera");
                return;
            }
            setState(CaptureState.STARTED);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.e(TAG, "onConfigureFailed");
            releaseCamera();
            // An EVICTED state is kept so that CameraAvailabilityCallback can still reopen the
            // camera later.
            if (state != CaptureState.EVICTED)
                setState(CaptureState.STOPPED);
            onCameraError(mNativeVideoCaptureDeviceAndroid, "Camera session configuration error");
        }
    }

    // The class derives from CameraDevice.StateCallback and implements callbacks.
    // Those callbacks are called on events from the camera.
    //
    // This class is used in openCamera().
    private class DeviceStateCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // Session setup is asynchronous: a zero result only means the request was queued, and
            // success continues in PreviewSessionCallback.onConfigured.
            if (startPreviewSession() < 0) {
                releaseCamera();
                if (state != CaptureState.EVICTED)
                    setState(CaptureState.STOPPED);
                Log.e(TAG, "Camera startCapture failed!!");
                onCameraError(mNativeVideoCaptureDeviceAndroid, "Error configuring camera");
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // A disconnect after stopCapture is expected and is not reported.
            if (state == CaptureState.STOPPED) return;

            Log.w(TAG, "camera client is evicted by other application");
            onCameraError(mNativeVideoCaptureDeviceAndroid, "Camera device evicted by other application");

            Log.i(TAG, "Camera device enter state: EVICTED");

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            releaseCamera();
            // EVICTED tells CameraAvailabilityCallback to call openCamera when the camera becomes
            // available again.
            setState(CaptureState.EVICTED);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Errors after eviction are ignored, so the EVICTED state and the planned reopen are
            // kept.
            if (state == CaptureState.EVICTED) return;

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            releaseCamera();
            setState(CaptureState.STOPPED);
            Log.e(TAG, "CameraDevice Error :" + Integer.toString(error));
            onCameraError(mNativeVideoCaptureDeviceAndroid, "Camera device error" + Integer.toString(error));
        }
    }

    /**
     * Returns null when the characteristics can't be read; every caller treats null as a failure.
     */
    private static CameraCharacteristics getCameraCharacteristics(Context context, int id) {
        CameraManager manager = (CameraManager) context.getSystemService(
                Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = null;
        try {
            characteristics = manager.getCameraCharacteristics(Integer.toString(id));
        } catch (CameraAccessException e) {
            Log.e(TAG, "getNumberOfCameras: getCameraIdList(): " + e);
        }

        return characteristics;
    }


    static boolean supportsFullHardware(Context context, int id) {
        CameraCharacteristics characteristics = getCameraCharacteristics(context, id);

        return characteristics != null &&
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ==
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }

    static int getCameraCount(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        int numberOfCameras = 0;

        try {
            numberOfCameras = manager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            Log.e(TAG, "getNumberOfCameras: getCameraIdList(): " + e);
        }
        return numberOfCameras;
    }

    static String getCameraDescription(int id, Context context) {
        CameraCharacteristics characteristics = getCameraCharacteristics(context, id);

        if (characteristics == null)
            return null;


        int facing = characteristics.get(CameraCharacteristics.LENS_FACING);

        return "camera2 " + id + ", facing " + (facing == CameraCharacteristics.LENS_FACING_FRONT ?
                "front" : "back");
    }


    static int getSensorOrientation(int id, Context context) {
        CameraCharacteristics characteristics = getCameraCharacteristics(context, id);
        if (characteristics == null)
            return -1;

        // The sensor rotation in degrees, or -1 when the characteristics are unavailable.
        return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }


    Camera2Capture(Context context, int id, long nativeVideoCaptureDeviceAndroid) {
        super(context, id, nativeVideoCaptureDeviceAndroid);
    }

    /**
     * notifyAll wakes startCapture and stopCapture, which wait on stateLock while the state is
     * OPENING.
     */
    private void setState(CaptureState newState) {
        synchronized (stateLock) {
            state = newState;
            stateLock.notifyAll();
        }
    }

    /**
     * Closes the device, stops the preview thread and closes the image reader, if present.
     */
    private void releaseCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (handlerThread != null) {
            // quitSafely still delivers messages already due, then ends the listener thread.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }


    /**
     * Returns 0 on success, and -1, -2 or -3 for access, argument or security failures.
     */
    private int startRepeatingRequest() {
        int res = 0;
        try {
            captureSession.setRepeatingRequest(previewBuilder.build(), null, null);
        } catch (CameraAccessException ex) {
            Log.e(TAG, "setRepeatingRequest: " + ex);
            res = -1;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setRepeatingRequest: " + e);
            res = -2;
        } catch (SecurityException e) {
            Log.e(TAG, "setRepeatingRequest: " + e);
            res = -3;
        }

        return res;
    }

    /**
     * Packs the planes one after another as Y, then U, then V, with no padding. At 640x480 the
     * luma plane writes 307200 bytes and each chroma plane writes 76800 bytes at half width and
     * half height, 460800 in total.
     */
    private static void copyImageToBuffer(Image image, byte[] buffer) {
        final int width = image.getWidth();
        final int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        int offset = 0;
        for (int i = 0; i < planes.length; ++i) {
            final ByteBuffer byteBuffer = planes[i].getBuffer();
            final int rowStride = planes[i].getRowStride();
            final int pixelStride = planes[i].getPixelStride();
            final int planeWidth = (i == 0) ? width : width / 2;
            final int planeHeight = (i == 0) ? height : height / 2;
            // Note that if |pixelStride| > 1 then the actual pixels are not contiguous.
            if (pixelStride == 1 && rowStride == planeWidth) {
                // Copy whole plane from buffer into |buffer| at once.
                byteBuffer.get(buffer, offset, planeWidth * planeHeight);
                offset += planeWidth * planeHeight;
            } else {
                // Copy pixels one by one respecting pixelStride and rowStride.
                final byte[] rowData = new byte[rowStride];
                // All rows but the last are read at the full rowStride, including padding.
                for (int row = 0; row < planeHeight - 1; ++row) {
                    byteBuffer.get(rowData, 0, rowStride);
                    for (int col = 0; col < planeWidth; ++col) {
                        // With a pixelStride of 2, as in interleaved chroma, every second byte of
                        // the row is taken.
                        buffer[offset++] = rowData[col * pixelStride];
                    }
                }
                // Last row is special in some devices and may not contain the full |rowStride|.
                byteBuffer.get(rowData, 0, Math.min(rowStride, byteBuffer.remaining()));
                for (int col = 0; col < planeWidth; ++col) {
                    buffer[offset++] = rowData[col * pixelStride];
                }
            }

        }
    }


    /**
     * Opens the camera asynchronously; returns 0 on success or a negative error code.
     */

    final int openCamera() {

        // Returns immediately, and the outcome arrives later through DeviceStateCallback on the
        // main handler. Error codes are -1 for access, -2 for an argument, -3 for security and -4
        // for anything else.
        DeviceStateCallback deviceStateCallback = new DeviceStateCallback();
        int res = 0;

        try {
            cameraManager.openCamera(Integer.toString(mId), deviceStateCallback, callbackHandler);
        } catch (CameraAccessException ex) {
            Log.e(TAG, "allocate: manager.openCamera: " + ex);
            res = -1;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "allocate: manager.openCamera: " + e);
            res = -2;
        } catch (SecurityException e) {
            Log.e(TAG, "allocate: manager.openCamera: " + e);
            res = -3;
        } catch (Exception e) {
            Log.e(TAG, "unknown error");
            res = -4;
        }

        return res;
    }

    private int startPreviewSession() {
        int res = -1;
        // YUV_420_888 reports 12 bits per pixel, so 640x480 gives 640*480*12/8 = 460800 bytes,
        // matching what copyImageToBuffer writes.
        frameSize = width * height * ImageFormat.getBitsPerPixel(imageFormat) / 8;
        frameBuffer = new byte[frameSize];
        imageReader = ImageReader.newInstance(width, height, imageFormat, 2);
        handlerThread = new HandlerThread("CameraPreview");
        handlerThread.start();
        // Frames are handled off the main thread so that the copy does not block the camera
        // callbacks.
        Handler backgroundHandler = new Handler(handlerThread.getLooper());
        ImageListener imageListener = new ImageListener();
        imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
        try {
            previewBuilder = cameraDevice.createCaptureRequest(
                    CameraDevice.TEMPLATE_PREVIEW);
        } catch (CameraAccessException e) {
            Log.e(TAG, "createCaptureRequest: " + e);
            return res;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "createCaptureRequest: " + e);
            return -2;
        } catch (SecurityException e) {
            Log.e(TAG, "createCaptureRequest " + e);
            return -3;
        }

        if (previewBuilder == null) {
            Log.e(TAG, "mPreviewBuilder error");
            return -4;
        }

        previewBuilder.addTarget(imageReader.getSurface());
        previewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        List<Surface> listSurface = new ArrayList<>(1);
        listSurface.add(imageReader.getSurface());

        PreviewSessionCallback sessionCallback = new PreviewSessionCallback();
        try {
            // A null handler makes session callbacks use the calling thread's looper, which here
            // is the main looper that onOpened runs on.
            cameraDevice.createCaptureSession(
                    listSurface, sessionCallback, null /* handler */);
            // A zero result only means creation was requested; a failure arrives later in
            // onConfigureFailed.
            res = 0;

        } catch (CameraAccessException e) {
            Log.e(TAG, "createCaptureSession :" + e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "createCaptureSession :" + e);
            res = -2;
        } catch (SecurityException e) {
            Log.e(TAG, "createCaptureSession :" + e);
            res = -3;
        }

        return res;
    }

    private int stopPreviewSession() {
        int res = -1;
        // The listener thread is stopped first so that no frame is delivered while the session is
        // torn down.
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        try {
            captureSession.abortCaptures();
        } catch (CameraAccessException e) {
            Log.e(TAG, "abortCaptures: " + e);
            return res;
        } catch (IllegalStateException e) {
            Log.e(TAG, "abortCaptures: " + e);
            return res;
        } finally {
            // The listener thread is already stopped above, so this closes the device and reader.
            releaseCamera();
        }


        return 0;
    }


    /**
     * Gathers basic hardware information and registers for camera availability changes.
     */
    @Override
    public int allocate() {
        // Refused while an open is in progress, because the fields set up here are shared with
        // that open.
        synchronized (stateLock) {
            if (state == CaptureState.OPENING) {
                Log.e(TAG, "allocate() invoked while Camera is busy opening/configuring");
                return -1;
            }
        }

        CameraCharacteristics characteristics = getCameraCharacteristics(mContext, mId);
        if (characteristics == null) return -1;
        // The capabilities are computed and cached only when nothing is cached yet for this
        // camera.
        String fetchResult = VideoCapture.fetchCapability(mId, mContext);

        // no capability cached yet
        if (fetchResult == null) {
            cacheCameraCapability(mId, mContext);
        }

        mCameraNativeOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        // Stays registered until deallocate. It triggers reopening after an eviction.
        cameraManager.registerAvailabilityCallback(availabilityCallback, callbackHandler);
        return 0;
    }

    @Override
    public int setCaptureFormat(int android_format) {
        // Any engine format that doesn't translate to YUV_420_888 is rejected.
        if (translateToAndroidFormat(android_format) != imageFormat) {
            Log.e(TAG, "For camera2 api, only YUV_420_888 format are supported");
            return -1;
        }

        return 0;
    }

    /**
     * Start capture with param config
     *
     * @param width  capture format param
     * @param height capture format param
     * @param fps    capture format param
     * @return code to indicate success or fail status
     */
    @Override
    public int startCapture(int width, int height, int fps) {
        Log.d(TAG, "startCapture, w=" + width + ", h=" + height + ", fps=" + fps);
        this.width = width;
        this.height = height;
        this.fps = fps;

        synchronized (stateLock) {
            // Waits out an OPENING state. An interruption is logged and the wait continues.
            while (state != CaptureState.STARTED && state != CaptureState.EVICTED && state != CaptureState.STOPPED) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "CaptureStartedEvent: " + e);
                }
            }
            // If capture is already running, the new width, height and fps are stored but take
            // effect only at the next open.
            if (state == CaptureState.STARTED) return 0;
            // Set while the lock is still held, so a concurrent start or stop waits instead of
            // opening a second time.
            setState(CaptureState.OPENING);
        }

        int res = openCamera();
        // Only synchronous failures are handled here; asynchronous ones set the state in the
        // callbacks.
        if (res < 0) setState(CaptureState.STOPPED);
        return res;
    }

    /**
     * Stop capture with param config
     *
     * @return code to indicate success or fail status
     */
    @Override
    public int stopCapture() {
        synchronized (stateLock) {
            while (state != CaptureState.STARTED && state != CaptureState.EVICTED && state != CaptureState.STOPPED) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "CaptureStartedEvent: " + e);
                }
            }
            if (state == CaptureState.EVICTED) {
                // Eviction already released everything, so only the state changes, and this also
                // stops the automatic reopen.
                state = CaptureState.STOPPED;
            }
            if (state == CaptureState.STOPPED) return 0;
        }
        // Runs outside the lock. The state stays STARTED until the teardown is complete.
        stopPreviewSession();
        setState(CaptureState.STOPPED);
        return 0;
    }


    @Override
    public void deallocate() {
        Log.d(TAG, "deallocate");
        cameraManager.unregisterAvailabilityCallback(availabilityCallback);
    }

    /**
     * Builds JSON such as
     * {"id":0,"resolution":[{"w":640,"h":480},{"w":320,"h":240}],"format":[f],"fps":[30]}, in
     * which f is the engine code for YUV_420_888. The result is cached through cacheCapability.
     * Returns -1 when the characteristics or the stream map are missing.
     */
    public static int cacheCameraCapability(int id, Context context) {
        StreamConfigurationMap streamConfigurationMap = null;
        int ret = 0;

        // first get resolution infomation
        CameraCharacteristics characteristics = getCameraCharacteristics(context, id);
        if (characteristics == null) return -1;
        streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (streamConfigurationMap == null) {
            Log.e(TAG, "Failed to create capabilities");
            return -1;
        } else {
            Log.e(TAG, "dump configuration map:" + streamConfigurationMap.toString());
            List<Size> sizes = new ArrayList<>(Arrays.asList(
                    streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888)));

            // build props result and call native method to cache these props
            String cameraID = "\"id\":" + id + ",";
            String supportResolution = "";
            for (int i = 0; i < sizes.size(); i++) {
                String sizeString = "{\"w\":" + sizes.get(i).getWidth() + ","
                        + "\"h\":" + sizes.get(i).getHeight() + "}";

                // A comma is added after every size except the last.
                supportResolution = i != sizes.size() - 1 ? supportResolution + sizeString + "," : supportResolution + sizeString;
            }

            String supportFormat = "" + translateToEngineFormat(ImageFormat.YUV_420_888);
            // Always reported as 30 fps, whatever the device supports.
            String supportFps = "30";

            String result = "{" + cameraID
                    + "\"resolution\":" + "[" + supportResolution + "]" + ","
                    + "\"format\":" + "[" + supportFormat + "]" + ","
                    + "\"fps\":" + "[" + supportFps + "]" + "}";

            cacheCapability(id, context, result);
        }
        return ret;
    }

    /**
     * Passed to registerAvailabilityCallback in allocate and to unregisterAvailabilityCallback in
     * deallocate.
     */
    public CameraManager.AvailabilityCallback availabilityCallback = new CameraAvailabilityCallback(this);
}
