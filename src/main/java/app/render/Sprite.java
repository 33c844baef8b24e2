/*
 * Abstract sprite drawn as a small quad two units in front of the eye, whose screen position
 * follows the stored orientation. draw takes the current matrix from UrlModel as viewMatrix, then
 * updateMatrices combines it with pitch, yaw, roll, angle and angleOffset. The subclass's project
 * maps the quad centre into screenPos. hitTest and getScreenPos read that result, so they reflect
 * the last draw.
 */
package app.render;

import android.opengl.Matrix;

import app.model.GroupItem;
import app.model.OverlayItem;

public abstract class Sprite {

    public GroupItem listener;
    public OverlayItem owner;
    public float angle;
    public float angleOffset;
    public long timestamp;
    public long posX;
    public long posY;
    public float pitch;
    public float yaw;
    public float roll;
    public float[] transform;
    /**
     * Five floats per corner, x, y, z then texture u, v, in triangle-strip order: a 0.5-unit
     * square at z = -2.
     */
    public final float[] vertices = new float[]{
            -0.25f, -0.25f, -2.0f, 0.0f, 0.0f, // Bottom left
            0.25f, -0.25f, -2.0f, 1.0f, 0.0f, // Bottom right
            -0.25f, 0.25f, -2.0f, 0.0f, 1.0f, // Top left
            0.25f, 0.25f, -2.0f, 1.0f, 1.0f// Top right
    };
    public float[] mvpMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] modelViewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] screenPos = new float[2];
    public int screenHeight;
    public int screenWidth;
    public int width;
    public int height;
    public ShaderProgram shader;

    public Sprite(int screenWidth, int screenHeight) throws GlException {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.transform = new float[16];
        // vertices is already filled here, because field initialisers run before the constructor
        // body.
        this.shader = new ShaderProgram(vertices);
        this.shader.initSpriteProgram();
        Matrix.setIdentityM(this.transform, 0);
    }

    public void draw() {
        UrlModel.prepare();
        UrlModel.push();
        viewMatrix = UrlModel.getMatrix();
        updateMatrices();
        UrlModel.pop();
    }

    public void updateMatrices() {
        // The cast keeps the division in float. The frustum keeps ±0.25 on the shorter side and
        // widens the longer one: 1080x1920 gives ratio 0.5625, x ±0.25 and y ±0.444.
        float ratio = (float) screenWidth / screenHeight;
        float left, right, bottom, top, near = 1.0f, far = 1000.0f;
        if (ratio >= 1) {
            left = -0.25f * ratio;
            right = 0.25f * ratio;
            bottom = -0.25f;
            top = 0.25f;
        } else {
            left = -0.25f;
            right = 0.25f;
            bottom = -0.25f / ratio;
            top = 0.25f / ratio;
        }
        // Pitch is negated and so is roll below; angleOffset adds to pitch and angle to yaw,
        // turning about x, then y, then z.
        float newPitch = -pitch;
        // The eye sits at the origin looking down -z with y up, toward the quad at z = -2.
        Matrix.setLookAtM(modelViewMatrix, 0, 0.0f, 0.0f, 0f, 0f, 0f, -2f, 0f, 1f, 0f);
        Matrix.rotateM(modelViewMatrix, 0, newPitch + angleOffset, 1, 0, 0);
        Matrix.rotateM(modelViewMatrix, 0, yaw + angle, 0, 1, 0);
        Matrix.rotateM(modelViewMatrix, 0, -roll, 0, 0, 1);
        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
        // mvpMatrix holds view times model-view only; the projection reaches project as its own
        // argument.
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelViewMatrix, 0);
        float fX = 0.0f;
        float fY = 0.0f;
        float fZ = -2.0f;
        float[] viewport = new float[]{0.0f, 0.0f, screenWidth, screenHeight};
        // The quad centre (0, 0, -2) is projected onto a viewport covering the whole screen.
        screenPos = project(fX, fY, fZ, mvpMatrix, projectionMatrix, viewport);
    }

    public abstract float[] project(float fX, float fY, float fZ, float[] mvpMatrix, float[] projectionMatrix, float[] viewport);

    public OverlayItem getOwner() {
        return this.owner;
    }

    public GroupItem getListener() {
        return this.listener;
    }

    public float[] getScreenPos() {
        return this.screenPos;
    }

    public long getTapX() {
        return this.posX;
    }

    public long getTapY() {
        return this.posY;
    }

    public float getAngle() {
        return this.angle;
    }

    // True when the projected position lies on screen, widened by half the sprite's size on each side
    public boolean hitTest() {
        // The halves use integer division: width 100 on a 1080-wide screen accepts x strictly
        // between -50 and 1130.
        return (-this.width) / 2 < this.screenPos[0] && this.screenPos[0] < (this.width / 2) + this.screenWidth && (-this.height) / 2 < this.screenPos[1] && this.screenPos[1] < (this.height / 2) + this.screenHeight;
    }

    public void setOwner(OverlayItem owner) {
        this.owner = owner;
    }

    public void setListener(GroupItem listener) {
        this.listener = listener;
    }

    public void faceTowards(double x, double y, String label) {
        // label is not used. Example: tap (0, 0) and target (10, 0) give atan2(0, -10) = 180°, so
        // angle = 270.
        this.angle = (float) (90.0d + Math.toDegrees(Math.atan2(this.posY - y, this.posX - x)));
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setTap(long x, long y, long timestamp) {
        this.posX = x;
        this.posY = y;
        this.timestamp = timestamp;
    }

    public void setRotation(float x, float y, float z) {
        // x, y and z are taken as radians. A vector of length 0.1 or less is ignored and the
        // previous angles stay, e.g. (0.05, 0.05, 0.05) with length about 0.087.
        float sqrt = (float) Math.sqrt((x * x) + (y * y) + (z * z));
        if (sqrt <= 0.1d) {
            return;
        }
        this.pitch = (float) Math.toDegrees(x);
        this.yaw = (float) Math.toDegrees(y);
        this.roll = (float) Math.toDegrees(z);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAngleOffset(float offset) {
        this.angleOffset = offset;
    }
}
