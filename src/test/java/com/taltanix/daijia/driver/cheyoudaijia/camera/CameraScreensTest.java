/*
 * Robolectric tests of the camera capture screen and of the two image picker adapters. The first
 * test installs a Camera shadow whose takePicture hands a generated JPEG straight to the jpeg
 * callback, clicks the shutter, and decodes the file the activity returns to check its cropped
 * size. The second builds item views from AlbumSelectAdapter and ImageSelectAdapter for fixed
 * lists and checks the album name, the selected item's overlay and the width set through
 * setImageSize.
 */
package com.taltanix.daijia.driver.cheyoudaijia.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.darsh.multipleimageselect.models.Album;
import com.darsh.multipleimageselect.models.Image;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.camera.CameraPreview;
import app.imageselect.AlbumSelectAdapter;
import app.imageselect.ImageSelectAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen with a stand-in camera device, and the image picker grids.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    /** Stand-in camera device: a capture hands over a 1280x720 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The shutter and raw callbacks are not called and the jpeg one is called at once on the
         * caller's thread with a null camera; the bitmap is blank, and only its size matters.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void cameraPreviewsAndReturnsTheCroppedPhoto() {
        // setup runs create through resume, so the preview has already been added as the frame's
        // first child.
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertTrue(a.flCameraPreview.getChildAt(0) instanceof CameraPreview);

        // Because the shadow delivers the JPEG inside takePicture, the activity has saved the
        // photo and is finishing by the time performClick returns.
        a.ivCameraButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap photo = BitmapFactory.decodeFile(new File(shadowOf(a).getResultIntent().getData().getPath()).getPath());
        // The returned photo is 896 by 588, smaller than the 1280 by 720 capture, so the activity
        // crops before it saves.
        assertEquals(896, photo.getWidth());
        assertEquals(588, photo.getHeight());
    }

    @Test
    public void pickerGridsShowAlbumsAndSelection() {
        GridView parent = new GridView(RuntimeEnvironment.getApplication());
        // List.of is copied into an ArrayList because the adapters are built from ArrayLists.
        ArrayList<Album> albums = new ArrayList<>(List.of(new Album("相机", "/sdcard/DCIM/1.jpg")));
        AlbumSelectAdapter albumAdapter = new AlbumSelectAdapter(RuntimeEnvironment.getApplication(), albums);
        albumAdapter.setImageSize(120);
        TextView name = albumAdapter.getView(0, null, parent).findViewById(R.id.text_view_album_name);
        assertEquals("相机", name.getText().toString());

        ArrayList<Image> images = new ArrayList<>(List.of(new Image(1, "a.jpg", "/sdcard/a.jpg", true),
                new Image(2, "b.jpg", "/sdcard/b.jpg", false)));
        ImageSelectAdapter imageAdapter = new ImageSelectAdapter(RuntimeEnvironment.getApplication(), images);
        imageAdapter.setImageSize(120);
        // Position 0 is the image built with true as its last argument and position 1 the one
        // built with false.
        FrameLayout selected = (FrameLayout) imageAdapter.getView(0, null, parent);
        FrameLayout plain = (FrameLayout) imageAdapter.getView(1, null, parent);
        // Only the true item gets a foreground, and its alpha view is at 0.5.
        assertNotNull(selected.getForeground());
        assertNull(plain.getForeground());
        assertEquals(0.5f, selected.findViewById(R.id.view_alpha).getAlpha(), 0);
        // The size passed to setImageSize, 120, becomes the image view's layout width.
        assertEquals(120, ((ImageView) plain.findViewById(R.id.image_view_image_select)).getLayoutParams().width);
        assertEquals(2, imageAdapter.getCount());
    }
}
