/*
 * Shows a live camera preview on a SurfaceView. The view registers itself as its own holder's
 * callback and starts the preview on the given camera when the surface is created. It restarts the
 * preview when the surface changes and unregisters when the surface is destroyed. Start failures
 * are printed and, if a listener is set, passed to it with a flag telling which surface event
 * failed.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The only constructor needs a Camera and a listener, so this view is built in code rather than
 * inflated from layout XML.
 */
@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface CameraErrorListener {
        /**
         * called when starting the preview fails
         *
         * @param ex       error
         * @param isCreate true if it failed in surfaceCreated, false in surfaceChanged
         */
        void onError(Throwable ex, boolean isCreate);
    }

    public SurfaceHolder holder;
    public Camera camera;
    public CameraErrorListener callback;

    public CameraPreview(Context context, Camera camera, CameraErrorListener callback) {
        super(context);
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        this.callback = callback;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.holder.getSurface() == null) {
            return;
        }
        try {
            // Stopping first lets the display be rebound after a size or format change; a failure
            // here, such as when no preview is running yet, is ignored.
            camera.stopPreview();
        } catch (Exception e) {
            // ignored
        }
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null){
                callback.onError(e, false);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null){
                callback.onError(e, true);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            this.holder.removeCallback(this);
        } catch (Exception e) {
        }
    }

}
