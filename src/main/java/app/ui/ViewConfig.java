package app.ui;

/**
 * 叠加层的布局配置（渲染层只传递它）
 */
public class ViewConfig {
}
