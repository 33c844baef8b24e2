// Stand-in for TakePhoto's TakePhotoActivity: starts the system camera or gallery and hands back the picture saved at
// the given Uri; it neither crops nor compresses.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;

    private TakePhoto takePhoto;
    private Uri outPutUri;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto() {
                @Override
                public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
                }

                @Override
                public void onPickFromCaptureWithCrop(Uri uri, CropOptions options) {
                    pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri),
                            uri, REQUEST_CAPTURE);
                }

                @Override
                public void onPickFromGalleryWithCrop(Uri uri, CropOptions options) {
                    pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), uri, REQUEST_GALLERY);
                }
            };
        }
        return takePhoto;
    }

    private void pick(Intent intent, Uri uri, int requestCode) {
        outPutUri = uri;
        startActivityForResult(intent, requestCode);
    }

    public void takeSuccess(TResult result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without any callback, whereas the library's activity
        // reports it through takeCancel.
        if ((requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            if (data == null || data.getData() == null) {
                return;
            }
            // The picked picture is copied to the requested Uri, where a capture would have saved it.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(outPutUri.getPath())) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy is only logged here, whereas the library reports a failure through
                // takeFail.
                Log.w("TakePhoto", "copy of the picked picture failed", e);
                return;
            }
        }
        takeSuccess(new TResult(new TImage(outPutUri.getPath())));
    }
}
