/*
 * Shows the camera preview through a GL renderer and measures the view as a square whose side is
 * the stored view height. Each constructor builds a GlRenderer bound to this view and passes it to
 * initRenderer. applyPreviewSize picks a supported preview size, falling back to
 * findBestPreviewSize, and writes it to the camera. Measuring queues the view size, preview size
 * and camera onto the GL thread for the renderer, each new camera frame requests a redraw, and
 * label overlays are laid out on a separate thread.
 */
package cameraview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.DrawableItem;
import app.render.GlPreviewView;
import app.render.GlRenderer;
import app.ui.ViewConfig;

public class CameraGLView extends GlPreviewView {
    public static String TAG = CameraGLView.class.getName();

    /**
     * The context is kept for the permission toast before the renderer is created with this view
     * as its target.
     */
    public CameraGLView(final Context context ) {
        super(context);
        this.context = context;
        renderer = new GlRenderer(context, this);
        initRenderer(renderer);
    }

    /**
     * Layout-inflation variant that sets up the renderer the same way as the single-argument
     * constructor.
     */
    public CameraGLView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        renderer = new GlRenderer(context, this);
        initRenderer(renderer);
    }

    /**
     * Three passes: an exact width and height match returns at once; otherwise the size with the
     * smallest aspect-ratio gap below 0.1 is chosen, e.g. a 1080x1080 view (ratio 1.0) accepts
     * 960x960 but rejects 1280x720 (gap 0.78); if none qualifies, the size whose height is nearest
     * the view height wins. The result is null only for an empty list.
     */
    @Override
    public Camera.Size findBestPreviewSize(int viewWidth, int viewHeight, List<Camera.Size> previewSizes) {
        //尝试找和view大小一样的
        for (Camera.Size previewSize : previewSizes) {
            if (previewSize.width == viewWidth && previewSize.height == viewHeight) {
                return previewSize;
            }
        }
        //findFit
        Camera.Size size = null;
        float minOffset = 0.1f;
        float sizeRatio = (float) viewWidth / viewHeight;
        for (Camera.Size previewSize : previewSizes) {
            float previewSizeRatio = (float) previewSize.width / previewSize.height;
            float offsetRatio = Math.abs(sizeRatio - previewSizeRatio);
            if (offsetRatio < minOffset) {
                size = previewSize;
                minOffset = offsetRatio;
            }
        }
        if (size == null) {
            double minDeltaHeight = Double.MAX_VALUE;
            for (Camera.Size previewSize : previewSizes) {
                if (Math.abs(previewSize.height - viewHeight) < minDeltaHeight) {
                    size = previewSize;
                    minDeltaHeight = Math.abs(previewSize.height - viewHeight);
                }
            }
        }
        return size;
    }

    @Override
    public void applyPreviewSize(Camera.Parameters parameters, int height, int width) {
        // The height must match exactly; among sizes with that height the width nearest the
        // requested one wins. A previewWidth of 0 means no size had that height; the fallback
        // size is then kept in previewWidth and previewHeight.
        previewHeight = height;
        previewWidth = 0;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size size = supportedPreviewSizes.get(i);
            if (size.height == previewHeight) {
                if (Math.abs(width - size.width) < Math.abs(width - previewWidth)) {
                    previewWidth = size.width;
                }
            }
        }
        if (previewWidth == 0) {
            Camera.Size size = findBestPreviewSize(viewWidth, viewHeight, supportedPreviewSizes);
            previewWidth = size.width;
            previewHeight = size.height;
            parameters.setPreviewSize(size.width, size.height);
        } else {
            parameters.setPreviewSize(previewWidth, previewHeight);
        }
        // The chosen size also stays in previewWidth and previewHeight, which onMeasure later
        // hands to the renderer.
        camera.setParameters(parameters);
    }

    @Override
    public void showCameraPermissionHint() {
        Toast.makeText(context, "请检查相机权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surface) {
        // Each new camera frame on the surface texture triggers one redraw request.
        CameraGLView.this.requestRender();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        updateViewSize(viewHeight, viewWidth);
        // The runnable reads the fields when it runs on the GL thread, so the renderer gets the
        // sizes and camera as they stand then, not at queue time.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.setViewport(viewHeight, viewWidth);
                    renderer.setPreviewSize(previewHeight, previewWidth);
                    renderer.setCamera(camera);
                }
            }
        });
        // The superclass measures first and the square set below replaces its result, e.g. a
        // viewHeight of 1080 gives 1080x1080.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // fixed 1:1
        int width = viewHeight;
        int height = viewHeight;
        setMeasuredDimension(width, height);
    }

    //图形覆盖层
    public void updateLayout(final float[] matrix ,final LayoutInflater inflater, final RelativeLayout layout, final ViewConfig viewConfig , final ArrayList<DrawableItem> viewQueue,final FragmentActivity activity){
        // Label layout runs on its own thread, and renderer is checked for null
        // only when it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(renderer != null){
                    renderer.layoutLabels(matrix,inflater,layout,viewConfig,viewQueue,activity);
                }
            }
        }).start();
    }

}
