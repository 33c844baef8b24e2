package com.baidu.navisdk.module.routeresultbase.model;

public class ModelHolder {

    public ModelProvider provider;

    /**
     * 按类型取得 model，不存在时由 provider 创建
     *
     * @param cls model class
     */
    public <T extends BaseModel> T getModel(Class<T> cls) {
        // Fails with NullPointerException if provider is unset; returns null when creation fails.
        return provider.getOrCreate(cls);
    }
}
