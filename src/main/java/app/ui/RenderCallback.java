package app.ui;

/**
 * 渲染回调（渲染层只保存它）
 */
public interface RenderCallback {
}
