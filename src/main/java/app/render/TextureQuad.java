/*
 * Full-screen quad showing an external OES texture, such as a camera frame. The constructor fixes
 * one MVP matrix from both sizes. draw only uploads that matrix with the per-frame texture
 * transform, binds the texture and draws. createTexture must have set textureId first.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class TextureQuad {

    public ShaderProgram shader;
    public int textureId;
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;
    public final float[] vertices = new float[]{
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f, // Bottom left
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f, // Bottom right
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, // Top left
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f// Top right
    };

    public float[] mvpMatrix = new float[16];
    public float[] rotationMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];

    public TextureQuad(int width, int height, int viewWidth, int viewHeight) throws GlException {
        this.width = width;
        this.height = height;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // Stays -1 until createTexture stores a real texture name.
        this.textureId = -1;
        float viewRatio = ((float) this.viewWidth / this.viewHeight);
        float texRatio = ((float) this.width / this.height);
        // Compares view and texture aspect: width 1080, height 1920, viewWidth 1920 and viewHeight
        // 1080 give 1.778 / 0.5625 = 3.16, so x spans ±0.316 and y ±1.
        float ratio = viewRatio / texRatio;
        float left, right, bottom, top;
        if (ratio >= 1) {
            left = -1.0f / ratio;
            right = 1.0f / ratio;
            bottom = -1.0f;
            top = 1.0f;
        } else {
            left = -1.0f;
            right = 1.0f;
            bottom = -ratio;
            top = ratio;
        }
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, 270.0f, 0.0f, 0.0f, 1.0f);
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, -3, 0f, 0f, 0f, 0f, 1f, 0.0f);
        // The eye is 3 units from the quad's plane, so near = 3 puts the quad on the near plane
        // and the extents above are in quad units.
        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, 3.0f, 7.0f);
        float[] viewRotationMatrix = new float[16];
        Matrix.multiplyMM(viewRotationMatrix, 0, viewMatrix, 0, rotationMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewRotationMatrix, 0);
        this.shader = new ShaderProgram(this.vertices);
        this.shader.initExternalProgram();
    }

    public void draw(float[] textureMatrix) throws GlException {
        this.shader.setMatrices(this.mvpMatrix, textureMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 36197 is GL_TEXTURE_EXTERNAL_OES, the target that SurfaceTexture images need; the
        // sampler reads texture unit 0.
        GLES20.glBindTexture(36197, this.textureId);
        GLES20.glUniform1i(shader.getSamplerLocation(), 0);
        // The four strip vertices make two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public int createTexture() {
        this.textureId = StringEncoder.createTexture();
        return this.textureId;
    }
}
