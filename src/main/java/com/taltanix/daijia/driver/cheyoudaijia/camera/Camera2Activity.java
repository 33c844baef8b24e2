/*
 * Shows a live Camera2 preview in a TextureView and turns the current frame into the photo. Once
 * the texture is ready, the first listed camera is opened and a preview size is picked; when the
 * camera opens, a repeating preview request streams into a Surface built on the texture. The
 * shutter copies the TextureView's bitmap and hands it to CameraActivity.returnPhoto, which crops
 * it, saves it and finishes with the result. cameraDevice is shared state: onPause and surface
 * destruction close and clear it, and onResume reopens the camera when it is null and the texture
 * is still there.
 */
package com.taltanix.daijia.driver.cheyoudaijia.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import java.util.Collections;

import app.camera.CameraSizes;

/**
 * Camera2 取景：TextureView 预览，拍照取当前预览画面
 */
public class Camera2Activity extends Activity implements TextureView.SurfaceTextureListener {

    @BindView(R.id.texture_camera_preview)
    public TextureView mTextureView;
    @BindView(R.id.iv_camera_button)
    public ImageView ivCameraButton;
    @BindView(R.id.tv_camera_hint)
    public TextView tvCameraHint;
    @BindView(R.id.view_camera_dark0)
    public View viewDark0;
    @BindView(R.id.view_camera_dark1)
    public LinearLayout viewDark1;
    /**
     * Null while no camera is open; onResume uses that to decide whether to reopen.
     */
    public CameraDevice cameraDevice;
    public Size previewSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        ButterKnife.bind(this);
        mTextureView.setSurfaceTextureListener(this);
        ivCameraButton.setOnClickListener(v -> {
            // getBitmap yields null while the texture is unavailable, and then the tap does
            // nothing.
            Bitmap bitmap = mTextureView.getBitmap();
            if (bitmap != null) {
                CameraActivity.returnPhoto(this, bitmap);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A texture that survived the pause fires no new availability callback, so the open is
        // started by hand.
        if (cameraDevice == null && mTextureView.isAvailable()) {
            onSurfaceTextureAvailable(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    @Override
    protected void onPause() {
        if (cameraDevice != null) {
            cameraDevice.close();
            // Cleared so that onResume sees no open device and reopens; the camera is released
            // while the screen is paused.
            cameraDevice = null;
        }
        super.onPause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        CameraManager manager = getSystemService(CameraManager.class);
        try {
            // The first listed camera, whichever it is; a device with no cameras throws
            // ArrayIndexOutOfBoundsException, which is caught below.
            String id = manager.getCameraIdList()[0];
            // The target passed is 1920 × 1080 = 2,073,600; the result also sizes the texture
            // buffer in startPreview.
            previewSize = CameraSizes.chooseOptimalSize(manager.getCameraCharacteristics(id)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class), 1920 * 1080);
            // A null handler runs these callbacks on the calling thread's looper, here the main
            // thread, so the hint text can be set directly.
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview(surface);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    tvCameraHint.setText("请检查相机权限");
                }
            }, null);
        } catch (CameraAccessException | SecurityException | ArrayIndexOutOfBoundsException e) {
            // A missing permission surfaces as SecurityException and a missing camera as the array
            // error; all three exceptions show the same hint.
            tvCameraHint.setText("请检查相机权限");
        }
    }

    public void startPreview(SurfaceTexture texture) {
        // Set before the Surface is created, so camera frames arrive at previewSize rather than at
        // the view's size.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface surface = new Surface(texture);
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            // The session's only output is this preview Surface, so photos come from the
            // TextureView bitmap, not from a still capture.
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        // The repeating request keeps frames flowing until the device closes; no
                        // capture callback is attached.
                        session.setRepeatingRequest(builder.build(), null, null);
                    } catch (CameraAccessException e) {
                        tvCameraHint.setText("请检查相机权限");
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    tvCameraHint.setText("请检查相机权限");
                }
            }, null);
        } catch (CameraAccessException e) {
            tvCameraHint.setText("请检查相机权限");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
