/*
 * Shows a camera preview on a GLSurfaceView. onSurfaceCreated builds a TextureQuad, wraps its
 * external texture in a SurfaceTexture and starts the camera preview into it. Each onDrawFrame
 * then latches the newest frame, draws the quad and draws every Sprite on top in list order.
 * Camera, preview size and viewport must be set before the surface is created, because nothing is
 * built without a camera and the quad is sized only once. Setting capturing makes the next frame
 * be read back into a Bitmap for bitmapListener.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.model.DrawableItem;
import app.model.GroupItem;
import app.model.ListItem;
import app.model.OverlayItem;
import app.ui.RenderCallback;
import app.ui.ViewConfig;
import app.util.OverlayHelper;

public class GlRenderer implements GLSurfaceView.Renderer {

    public interface BitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    public RenderCallback callback;
    public Camera camera;
    public Context context;
    public BitmapListener bitmapListener;
    public long lastFrameTime = 0L;
    public double fpsAccumulator = 0.0;
    public double fpsValue = 0.0;
    public double panX;
    public double panY;
    public static final String TAG = GlRenderer.class.getName();
    public OverlayHelper overlayHelper;
    public Runnable readyCallback;
    public boolean capturing;
    public int viewWidth;
    public int viewHeight;
    public int previewWidth;
    public int previewHeight;
    public int textureId;
    public TextureQuad quad;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    public SurfaceTexture surfaceTexture;
    public float[] transformMatrix = new float[16];
    /**
     * getSprites hands out this same list, so sprites that callers add or remove are drawn from
     * the next frame on.
     */
    public ArrayList<Sprite> sprites = new ArrayList<>();
    public int rotation;
    public int flags;
    public int frameCount;
    public double scaleX;
    public double scaleY;
    public String label;

    public GlRenderer(Context context, SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener) {
        this.context = context;
        this.frameListener = onFrameAvailableListener;
        this.overlayHelper = OverlayHelper.getInstance(context);
    }

    public String getLabel() {
        return this.label;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public ArrayList<Sprite> getSprites() {
        return this.sprites;
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public void setReadyCallback(Runnable runnable) {
        this.readyCallback = runnable;
    }

    public void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }

    public void setViewport(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void layoutItems(float[] matrix, LayoutInflater layoutInflater, RelativeLayout relativeLayout, ViewConfig viewConfig, ArrayList<ListItem> items, FragmentActivity fragmentActivity) {
    }

    public void layoutOverlay(float[] matrix, LayoutInflater layoutInflater, TextView textView, RelativeLayout relativeLayout, ViewConfig viewConfig, ArrayList<OverlayItem> items, FragmentActivity fragmentActivity) {
    }

    public void layoutGroups(float[] matrix, LayoutInflater layoutInflater, RelativeLayout relativeLayout, ViewConfig viewConfig, ArrayList<ArrayList<GroupItem>> groups, FragmentActivity fragmentActivity) {
    }

    public void layoutLabels(float[] matrix, LayoutInflater layoutInflater, RelativeLayout relativeLayout, ViewConfig viewConfig, ArrayList<DrawableItem> items, FragmentActivity fragmentActivity) {
    }

    public Bitmap readPixels(int x, int y, int width, int height, GL10 gl) {
        int[] source = new int[width * height];
        int[] flipped = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(source);
        ((Buffer) buffer).position(0);
        // GL_RGBA with GL_UNSIGNED_BYTE gives four bytes per pixel, with rows starting at the
        // bottom of the region, written straight into source.
        gl.glReadPixels(x, y, width, height, 6408, 5121, buffer);
        // Flip the rows vertically and swap the red and blue channels
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = source[(row * width) + col];
                // The mask keeps alpha and green while bits 0-7 and 16-23 trade places, e.g.
                // 0xFF112233 becomes 0xFF332211; source row 0 lands in row height-1.
                flipped[((((height - row) - 1) * width) + col)] = (pixel & -16711936) | ((pixel << 16) & 16711680) | (pixel >> 16 & 255);
            }
        }
        return Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // No SurfaceTexture exists until onSurfaceCreated has run with a camera, so frames before
        // that draw nothing.
        if (this.surfaceTexture == null) {
            return;
        }
        // Latches the newest camera frame into the external texture; the transform fetched next
        // belongs to that frame.
        this.surfaceTexture.updateTexImage();
        Matrix.setIdentityM(this.transformMatrix, 0);
        this.surfaceTexture.getTransformMatrix(this.transformMatrix);
        try {
            this.quad.draw(this.transformMatrix);
            for (int i = 0; i < this.sprites.size(); i++) {
                this.sprites.get(i).draw();
            }
        } catch (Exception e) {
            // A failed draw is only logged, so a pending capture below still runs and the next
            // frame tries again.
            Log.e(TAG, "Frame draw failed", e);
        }
        if (this.capturing) {
            // Reads viewWidth by viewHeight as given to setViewport, not the size passed to
            // onSurfaceChanged, starting at the bottom-left corner.
            Bitmap readPixels = readPixels(0, 0, this.viewWidth, this.viewHeight, gl);
            BitmapListener bitmapListener = this.bitmapListener;
            if (bitmapListener != null) {
                bitmapListener.onBitmap(readPixels);
            }
            // Clearing both makes each capture one-shot; another bitmap needs a new listener and
            // the flag set again.
            this.capturing = false;
            this.bitmapListener = null;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The new width and height are ignored; readyCallback runs on every surface change once
        // both a camera and a callback are set.
        if (this.camera == null || this.readyCallback == null) {
            return;
        }
        this.readyCallback.run();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eGLConfig) {
        // Without a camera nothing is created, so onDrawFrame keeps returning early.
        if (this.camera == null) {
            return;
        }
        try {
            // The quad is kept across surface recreations, so later size changes do not reach it;
            // view size fills its first two arguments and preview size the last two.
            if (this.quad == null) {
                this.quad = new TextureQuad(this.viewWidth, this.viewHeight, this.previewWidth, this.previewHeight);
            }
            if (this.surfaceTexture != null) {
                // A SurfaceTexture from an earlier surface is released before a new texture and
                // SurfaceTexture replace it.
                this.surfaceTexture.release();
            }
            this.textureId = this.quad.createTexture();
            this.surfaceTexture = new SurfaceTexture(this.textureId);
            this.surfaceTexture.setOnFrameAvailableListener(this.frameListener);
            this.camera.setPreviewTexture(this.surfaceTexture);
            this.camera.startPreview();
        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving whatever fields were already set.
            e.printStackTrace();
        }
    }
}
