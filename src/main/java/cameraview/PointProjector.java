/*
 * Projects a world-space point to window pixels for a sprite oriented by device rotation.
 * setRotation stores pitch, yaw and roll in degrees when they change enough, and updateMatrices
 * rebuilds the rotated look-at and a perspective frustum from the screen size. updateMatrices then
 * projects the look-at target into screenPos. project does the matrix multiplies, perspective
 * divide and viewport mapping by hand, returning -9999 for x and y when the point cannot be shown.
 */
package cameraview;

import android.opengl.Matrix;
import android.util.Log;

import app.render.GlException;
import app.render.Sprite;

public class PointProjector extends Sprite {

    public PointProjector(final int width, final int height) throws GlException {
        super(width, height);
    }



    /**
     * @describe 返回在世界坐标系中的 x，y在屏幕投影中的二维坐标
     * @param x  世界坐标系中的 x
     * @param y  世界坐标系中的 y
     * @param z  世界坐标系中的 z
     * @param modelViewProjectionMatrix   变换矩阵
     * @return 屏幕坐标 {x, y, 深度}，不可见时 x、y 为 -9999
     */
    @Override
    public float[] project(float x, float y, float z, float[] modelViewProjectionMatrix, float[] projectMatrix, float[] viewport) {
        // -9999 is the off-screen marker, kept when the divide is impossible or the depth leaves
        // [0,1].
        float[] returnCor = new float[3];
        returnCor[0] = returnCor[1] = -9999;


        float[] projectInputCoor = new float[8];
        // Column-major multiply, the layout android.opengl.Matrix uses: elements 12 to 14 hold the
        // translation.
        projectInputCoor[0] = modelViewProjectionMatrix[0] * x + modelViewProjectionMatrix[4] * y + modelViewProjectionMatrix[ 8] * z + modelViewProjectionMatrix[12];
        projectInputCoor[1] = modelViewProjectionMatrix[1] * x + modelViewProjectionMatrix[5] * y + modelViewProjectionMatrix[ 9] * z + modelViewProjectionMatrix[13];
        projectInputCoor[2] = modelViewProjectionMatrix[2] * x + modelViewProjectionMatrix[6] * y + modelViewProjectionMatrix[10] * z + modelViewProjectionMatrix[14];
        projectInputCoor[3] = modelViewProjectionMatrix[3] * x + modelViewProjectionMatrix[7] * y + modelViewProjectionMatrix[11] * z + modelViewProjectionMatrix[15];


        projectInputCoor[4] = projectMatrix[0] * projectInputCoor[0] + projectMatrix[4] * projectInputCoor[1] + projectMatrix[ 8] * projectInputCoor[2] + projectMatrix[12] * projectInputCoor[3];
        projectInputCoor[5] = projectMatrix[1] * projectInputCoor[0] + projectMatrix[5] * projectInputCoor[1] + projectMatrix[ 9] * projectInputCoor[2] + projectMatrix[13] * projectInputCoor[3];
        projectInputCoor[6] = projectMatrix[2] * projectInputCoor[0] + projectMatrix[6] * projectInputCoor[1] + projectMatrix[10] * projectInputCoor[2] + projectMatrix[14] * projectInputCoor[3];
        // w is the negated third component of the first product, which matches the w row of a
        // frustumM matrix.
        projectInputCoor[7] = -projectInputCoor[2];


        // A point in the eye's z = 0 plane has no defined projection, so the marker is returned.
        if(projectInputCoor[7] == 0) return returnCor;

        projectInputCoor[7] = 1/projectInputCoor[7];
        projectInputCoor[4] *= projectInputCoor[7];
        projectInputCoor[5] *= projectInputCoor[7];
        projectInputCoor[6] *= projectInputCoor[7];

        // Normalised device coordinates in [-1,1] map to [0,1]; e.g. x = 0.5 gives 0.75, which on
        // a 1080-wide viewport at offset 0 becomes 810 pixels.
        returnCor[0] = (projectInputCoor[4] * 0.5f + 0.5f);
        returnCor[1] = (projectInputCoor[5] * 0.5f + 0.5f);
        returnCor[2] = (projectInputCoor[6] + 1) * 0.5f;

        returnCor[0] = viewport[0] + returnCor[0] * viewport[2];
        returnCor[1] = viewport[1] + returnCor[1] * viewport[3];
        // Flips y so the origin is the top-left corner; e.g. 0.75 of a 1920 height (1440) becomes
        // 480.
        returnCor[1] = viewport[3] - returnCor[1];


        // Depth outside [0,1] means the point lies outside the near-to-far range, so x and y are
        // reset.
        if(returnCor[2] < 0 || returnCor[2] > 1)
        {
            returnCor[0] = -9999;
            returnCor[1] = -9999;
        }

        return returnCor;
    }

    /**
     * 更新矩阵
     */
    @Override
    public void updateMatrices() {
        // The near-plane half-extent is 0.25 on the shorter side and scaled by the aspect ratio on
        // the longer; e.g. 1080x1920 gives ratio 0.5625, half-width 0.25 and half-height about
        // 0.444.
        final float ratio = (float) screenWidth / screenHeight;
        float nearWidth, nearHeight;
        if (ratio >= 1.0) { // horizontal
            nearHeight = 0.25f;
            nearWidth = 0.25f * ratio;
        } else {
            nearWidth = 0.25f;
            nearHeight = 0.25f / ratio;
        }


        // Eye at the origin looking down -z with y up; the rotations then apply the stored
        // degrees, adding angle to roll and angleOffset to the negated pitch.
        Matrix.setLookAtM(modelViewMatrix, 0, 0, 0, 0f, 0f, 0f, -2f, 0f, 1f, 0.0f);
        Matrix.rotateM(modelViewMatrix, 0, roll + angle, 0, 1, 0);
        Matrix.rotateM(modelViewMatrix, 0, -pitch + angleOffset, 1, 0, 0);
        Matrix.rotateM(modelViewMatrix, 0, -yaw, 0, 0, 1);
        Matrix.frustumM(projectionMatrix, 0, -nearWidth, nearWidth, -nearHeight, nearHeight, 1.0f, 1000.0f);
        // mvpMatrix is viewMatrix times the rotated look-at; project applies projectionMatrix as a
        // separate second step.
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelViewMatrix, 0);

        float[] viewport = {0, 0, screenWidth, screenHeight};
        // (0, 0, -2) is the point the look-at targets, so screenPos tracks where it lands after
        // rotation.
        screenPos = project(0, 0, -2, mvpMatrix, projectionMatrix, viewport);
        Log.e("pointXY", "  x = " + screenPos[0] + " y = " + screenPos[1]);
    }

    /**
     * 更新旋转
     */
    @Override
    public void setRotation(float pitch, float yaw, float roll0) {
        // Inputs are radians and stored as degrees. The update is skipped when the sum of the
        // squared, 5x-scaled differences is below 1, e.g. a single axis at 0.2° gives exactly 1 and
        // updates.
        float s = 5f;
        float pitch2 = (float) Math.toDegrees(pitch);
        float yaw2 = (float) Math.toDegrees(yaw);
        float roll2 = (float) Math.toDegrees(roll0);
        float pitchDif = pitch2 - this.pitch;
        float yawDif = yaw2 - this.yaw;
        float rollDif = roll2 - this.roll;
        boolean withinDifAccuracy = Math.pow(pitchDif * s, 2) + Math.pow(yawDif * s, 2) + Math.pow(rollDif * s, 2) < 1;

        if (withinDifAccuracy)
            return;
        // The new angles take effect only at the next updateMatrices call, which reads these
        // fields.
        this.pitch = (float) Math.toDegrees(pitch);
        this.yaw = (float) Math.toDegrees(yaw);
        this.roll = (float) Math.toDegrees(roll0);
    }
}
