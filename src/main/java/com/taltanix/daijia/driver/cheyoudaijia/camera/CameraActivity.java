/*
 * Takes a photo with the older Camera API. The camera is opened in onCreate and its preview
 * inserted beneath the overlay views. A tap on the preview asks for autofocus, and the shutter
 * takes a JPEG that is decoded, rotated to portrait and passed to returnPhoto. returnPhoto is
 * shared with Camera2Activity: it crops the bitmap, saves it to the cache and finishes with the
 * file Uri. The camera is released in onDestroy.
 */
package com.taltanix.daijia.driver.cheyoudaijia.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import java.io.File;

import app.camera.CameraPreview;
import app.camera.CameraUtils;
import app.camera.ImageUtils;

/**
 * 拍照取景：预览中间的明亮区域即裁剪后的照片，结果以文件 Uri 返回
 */
public class CameraActivity extends Activity {

    @BindView(R.id.fl_camera_preview)
    public FrameLayout flCameraPreview;
    @BindView(R.id.iv_camera_button)
    public ImageView ivCameraButton;
    @BindView(R.id.tv_camera_hint)
    public TextView tvCameraHint;
    @BindView(R.id.view_camera_dark0)
    public View viewDark0;
    @BindView(R.id.view_camera_dark1)
    public LinearLayout viewDark1;
    public Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        camera = CameraUtils.openCamera();
        // On failure only the hint is shown, and no preview or listeners are set up.
        if (camera == null) {
            tvCameraHint.setText("请检查相机权限");
            return;
        }
        // Index 0 puts the preview behind the other children, the dark views and the button; its
        // error callback shows the permission hint.
        flCameraPreview.addView(new CameraPreview(this, camera, (ex, isCreate) -> tvCameraHint.setText("请检查相机权限")), 0);
        flCameraPreview.setOnClickListener(v -> CameraUtils.triggerAutoFocus(camera));
        ivCameraButton.setOnClickListener(v -> {
            // Blocks a second takePicture while one is pending; success finishes the screen, so
            // the button is re-enabled only when decoding fails.
            ivCameraButton.setEnabled(false);
            camera.takePicture(null, null, (data, c) -> {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    returnPhoto(this, ImageUtils.rotateToPortrait(bitmap));
                } else {
                    // The preview stops after takePicture, so it is restarted before the next try.
                    c.startPreview();
                    ivCameraButton.setEnabled(true);
                }
            });
        });
    }

    /**
     * 裁剪取景框内的部分，存入缓存目录后返回
     */
    public static void returnPhoto(Activity activity, Bitmap bitmap) {
        // The file is named by the current time in milliseconds plus .jpg.
        File file = ImageUtils.saveBitmapToCache(ImageUtils.cropPreview(bitmap), System.currentTimeMillis() + ".jpg");
        activity.setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when opening failed in onCreate.
        if (camera != null) {
            camera.release();
        }
    }
}
