package app.render;

import android.opengl.Matrix;

import java.util.ArrayDeque;

/**
 * 模型视图矩阵栈：prepare 置为单位矩阵，push/pop 保存和恢复当前矩阵
 */
public class UrlModel {
    public static float[] current = new float[16];
    public static final ArrayDeque<float[]> stack = new ArrayDeque<>();

    public static void prepare() {
        stack.clear();
        Matrix.setIdentityM(current, 0);
    }

    public static void push() {
        stack.push(current.clone());
    }

    public static float[] getMatrix() {
        return current.clone();
    }

    public static void pop() {
        current = stack.pop();
    }
}
