/*
 * Holds one GLES 2.0 program and the interleaved vertex array it draws from. The constructor
 * copies the floats into a native-order direct buffer. One of the two init methods then compiles
 * the shared vertex shader with a fragment shader for either a plain 2D texture or an external OES
 * texture, such as one fed by a SurfaceTexture, links them, and looks up attribute and uniform
 * locations. setMatrices runs on the GL thread after init: it binds the program, uploads both
 * matrices and points the attributes into the buffer.
 */
package app.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 着色器程序：顶点数据每 5 个 float 为一个点（x, y, z, u, v）
 */
public class ShaderProgram {
    /**
     * Texture coordinates pass through uTexMatrix, so a transform such as a SurfaceTexture's can
     * be applied without changing the vertices.
     */
    public static final String VERTEX = "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTexCoord = (uTexMatrix * aTexCoord).xy;\n}\n";
    public static final String FRAGMENT_2D = "precision mediump float;\nvarying vec2 vTexCoord;\nuniform sampler2D sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    /**
     * The extension line must come first, and the driver must support GL_OES_EGL_image_external,
     * or compilation fails and compile throws.
     */
    public static final String FRAGMENT_EXTERNAL = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    public FloatBuffer vertices;
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int mvpHandle;
    public int texMatrixHandle;
    public int samplerHandle;

    public ShaderProgram(float[] vertices) {
        // The buffer takes 4 bytes per float. It is direct and in native order because
        // glVertexAttribPointer reads it outside the Java heap. position(0) after put lets reads
        // start at the first vertex.
        this.vertices = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertices.put(vertices).position(0);
    }

    public void initSpriteProgram() throws GlException {
        build(FRAGMENT_2D);
    }

    public void initExternalProgram() throws GlException {
        build(FRAGMENT_EXTERNAL);
    }

    private void build(String fragment) throws GlException {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link throws with the driver's info log, and no handles are looked up.
        if (status[0] != GLES20.GL_TRUE) {
            throw new GlException(GLES20.glGetProgramInfoLog(program));
        }
        // A name the linked program does not actively use gets location -1.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        samplerHandle = GLES20.glGetUniformLocation(program, "sTexture");
    }

    private static int compile(int type, String source) throws GlException {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // Zero is GL_FALSE, meaning the shader did not compile; the exception carries the shader's
        // info log.
        if (status[0] == 0) {
            throw new GlException(GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public void setMatrices(float[] mvpMatrix, float[] texMatrix) throws GlException {
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
        // The stride is 20 bytes, five floats of 4 bytes. Positions read three floats from offset
        // 0, and u and v read two floats from offset 3, so vertex k's u sits at float 5k + 3.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Moving the buffer position gives the second pointer its offset. The buffer is left at 3,
        // which is why every call first resets it to 0.
        vertices.position(3);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // Reports any error flag still set, including one raised before this method was called.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new GlException("glError " + error);
        }
    }

    /**
     * The caller binds its texture unit to this location; the class itself never sets the sampler.
     */
    public int getSamplerLocation() {
        return samplerHandle;
    }
}
