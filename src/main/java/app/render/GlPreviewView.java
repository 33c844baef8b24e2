/*
 * Provides an abstract GLSurfaceView base for an OpenGL ES 2.0 camera preview. initRenderer opens
 * the camera, sets the GL version and renderer, and switches to on-demand rendering, so a frame is
 * drawn only when a redraw is requested, which subclasses do from onFrameAvailable. onSizeChanged
 * records the view size, and updateViewSize hands the camera parameters and a size to the
 * subclass. The camera is released when the view leaves its window.
 */
package app.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.List;

import app.camera.CameraUtils;

/**
 * GL 相机预览：打开相机交给渲染器，按视图大小选预览尺寸，有新帧时由子类请求重绘
 */
public abstract class GlPreviewView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener {
    public Context context;
    public GlRenderer renderer;
    public Camera camera;
    public int viewWidth;
    public int viewHeight;
    public int previewWidth;
    public int previewHeight;

    public GlPreviewView(Context context) {
        super(context);
    }

    public GlPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initRenderer(GlRenderer renderer) {
        // GLSurfaceView requires the client version to be set before setRenderer.
        setEGLContextClientVersion(2);
        camera = CameraUtils.openCamera();
        // A null camera only triggers the hint; the renderer is still set, and later camera use
        // checks for null.
        if (camera == null) {
            showCameraPermissionHint();
        }
        setRenderer(renderer);
        // setRenderMode must follow setRenderer, because the render thread exists only after
        // setRenderer.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public abstract Camera.Size findBestPreviewSize(int viewWidth, int viewHeight, List<Camera.Size> previewSizes);

    /**
     * Note the argument order, height before width, which updateViewSize keeps.
     */
    public abstract void applyPreviewSize(Camera.Parameters parameters, int height, int width);

    public abstract void showCameraPermissionHint();

    /**
     * Nothing happens while there is no camera or while either size is zero or negative.
     */
    public void updateViewSize(int height, int width) {
        if (camera != null && height > 0 && width > 0) {
            applyPreviewSize(camera.getParameters(), height, width);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (camera != null) {
            // The field is cleared after release so that a later updateViewSize skips the released
            // camera.
            camera.release();
            camera = null;
        }
    }
}
