/*
 * Caches one model instance per class and builds missing ones through a factory. ModelHolder calls
 * getOrCreate, which checks the map, falls back to reflective no-argument construction in
 * DefaultModelFactory, and stores the new instance. The method is synchronized, so concurrent
 * callers asking for the same class cannot each build their own copy.
 */
package com.baidu.navisdk.module.routeresultbase.model;

import com.baidu.navisdk.util.common.LogUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按类型存放 Model，缺失时通过工厂创建并缓存
 */
public class ModelProvider {

    public Map<Class<?>, BaseModel> models = new ConcurrentHashMap<>();
    public final ModelFactory factory = new DefaultModelFactory();

    public synchronized <T extends BaseModel> T getOrCreate(Class<T> cls) {

        BaseModel baseModel = models.get(cls);
        // isInstance is false for a null lookup, so a missing entry falls through to creation.
        if (cls.isInstance(baseModel)) {
            return cls.cast(baseModel);
        }
        // 缓存中没有时，通过工厂创建并缓存
        if (LogUtil.LOGGABLE) {
            LogUtil.e("ModelProvider", "get model, model is null, create new model, type = " + cls);
        }
        BaseModel baseModel1 = factory.create(cls);

        if (baseModel1 == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("get() model is null, and can not new model!", new RuntimeException("Cannot create an instance of " + cls));
            }
            // The default factory returns null only when logging is off; with logging on it throws
            // instead.
            return null;
        }
        // Keyed by runtime class, which equals cls when the default factory's newInstance built
        // it.
        models.put(baseModel1.getClass(), baseModel1);
        return cls.cast(baseModel1);
    }

    public static class DefaultModelFactory implements ModelFactory {

        @Override
        @Nullable
        public <T extends BaseModel> T create(@NonNull Class<T> modelClass) {
            // newInstance needs an accessible no-argument constructor.
            try {
                return modelClass.newInstance();
            } catch (InstantiationException e) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("DefaultModelFactory", "create model InstantiationException, e = " + e);
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            } catch (IllegalAccessException e) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("DefaultModelFactory", "create model IllegalAccessException, e = " + e);
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            return null;
        }
    }

    public interface ModelFactory {

        @Nullable
        <T extends BaseModel> T create(@NonNull Class<T> modelClass);
    }
}
