/*
 * Listens for camera availability changes on behalf of one Camera2Capture and reopens it when the
 * camera becomes free while the capture is EVICTED.
 */
package io.agora.rtc.video;

import android.hardware.camera2.CameraManager;
import android.util.Log;

class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    private static final String TAG = "AGORA-CAM2";

    final Camera2Capture owner;

    CameraAvailabilityCallback(Camera2Capture owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void onCameraAvailable(String cameraId) {
        super.onCameraAvailable(cameraId);
        Log.e(TAG, "Camera " + cameraId + " available");

        // Reopen the camera once it is released by the application that evicted us.
        if (owner.state == Camera2Capture.CaptureState.EVICTED) {
            // Only starts an asynchronous open. The state stays EVICTED until onConfigured sets
            // STARTED, so a failure is just logged.
            int ret = owner.openCamera();
            if (ret != 0) {
                Log.e(TAG, "start capture failed");
                return;
            }
        }

    }

    @Override
    public synchronized void onCameraUnavailable(String cameraId) {
        super.onCameraUnavailable(cameraId);
        Log.e(TAG, "Camera " + cameraId + " unavailable");
    }
}
