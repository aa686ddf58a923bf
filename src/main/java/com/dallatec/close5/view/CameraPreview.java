package com.dallatec.close5.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Live picture of the back camera. The camera is opened on the main thread when its surface exists
 * or a preview is requested (after the CAMERA permission is granted), as long as the permission is
 * held, so that its callbacks, the taken picture included, arrive on the main thread. It is
 * released when the surface goes away.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = CameraPreview.class.getSimpleName();
    private static final int DISPLAY_ORIENTATION = 90;

    private Camera camera;
    private boolean surfaceReady;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Opens the camera and shows its picture (once the surface exists).
     */
    public void requestCameraPreview() {
        post(this::openCamera);
    }

    /**
     * Takes a JPEG picture; the preview starts again after it. May be called from any thread: the
     * camera is asked on the main thread, where its callback then arrives.
     */
    public void takePicture(final Camera.PictureCallback callback) {
        post(() -> {
            final Camera current = camera;
            if (current == null) {
                Log.d(TAG, "takePicture without an open camera");
                return;
            }
            try {
                current.takePicture(null, null, (data, cam) -> {
                    callback.onPictureTaken(data, cam);
                    if (cam == camera) {
                        startPreview();
                    }
                });
            } catch (RuntimeException e) {
                Log.e(TAG, "takePicture failed", e);
            }
        });
    }

    private void openCamera() {
        if (camera != null
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera could not be opened", e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(DISPLAY_ORIENTATION);
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Camera preview could not start", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera == null) {
            openCamera();
        } else {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.d(TAG, "stopPreview", e);
            }
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }
}
