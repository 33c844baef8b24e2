/*
 * Lifecycle and lookup contract for a configuration module: init, change callback, teardown and
 * value lookup.
 */
package app.orange;

public interface ConfigHandler {
    /**
     * 初始化配置
     */
    void onInit();
    /**
     * 配置发生变化的回调
     */
    void onConfigChanged(String param);
    /**
     * 配置模块销毁
     */
    void onDestroy();

    /**
     * 获取配置信息
     */
    String getConfig(String... args);
}
