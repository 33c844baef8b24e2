/*
 * Creates commute UI components on demand from the configuration in pageConfig and caches each
 * instance under its configured name. getComponent runs init lazily, and init needs uiContext and
 * pageConfig to be set beforehand. init then builds the inner ComponentCreator, which looks up the
 * ComponentConfig for a class, instantiates the configured class through its public no-argument
 * constructor and stores the result in componentCache. Later requests for the same configured name
 * get the cached instance, while disabled or unregistered components yield null.
 */
package com.baidu.navisdk.commute.ui.component;

import com.baidu.navisdk.commute.context.CommuteUiContext;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;
import com.baidu.navisdk.commute.ui.config.PageConfig;
import com.baidu.navisdk.util.common.LogUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import androidx.collection.ArrayMap;

/**
 * 组件中心，按组件配置创建组件并缓存。
 */
public class CommuteUiComponentCenter {


    // 组件缓存，key=组件名，value=组件
    public ArrayMap<String, CommuteUiComponent> componentCache = new ArrayMap<>();

    /**
     * Must be assigned before init can succeed; createComponent(Class) asks it for the config of
     * the requested class.
     */
    public PageConfig pageConfig;

    public ComponentCreator componentCreator;

    /**
     * Volatile so that the unsynchronized check in getComponent sees the true written inside the
     * synchronized init.
     */
    public volatile boolean initialized = false;

    // 上下文
    public CommuteUiContext uiContext;

    /**
     * 创建组件创建中心
     */
    private void createComponentCreator() {
        componentCreator = new ComponentCreator();
    }

    /**
     * 组件创建中心类
     */
    public class ComponentCreator {
        /**
         * Private, so only the enclosing center creates the creator, through
         * createComponentCreator.
         */
        private ComponentCreator() {
        }

        /**
         * 根据组件类名创建某一组件
         *
         * @param clz 组件类名，继承自{@link CommuteUiComponent}
         * @param <T> 继承自{@link CommuteUiComponent}
         * @return 通勤UI组件
         */
        @Nullable
        public synchronized <T extends CommuteUiComponent> T createComponent(@NonNull Class<T> clz) {
            // The lookup is by the requested class, so a class not registered in pageConfig gives
            // a null config and therefore a null result.
            ComponentConfig componentConfig = pageConfig.getComponentConfig(clz);
            return createComponent(componentConfig, clz);
        }

        /**
         * 根据组件配置和组件类名创建某一组件
         *
         * @param componentConfig 组件基本配置
         * @param clz             组件类名，继承自{@link CommuteUiComponent}
         * @param <T>             继承自{@link CommuteUiComponent}
         * @return 通勤UI组件
         */
        @Nullable
        public synchronized <T extends CommuteUiComponent> T createComponent(ComponentConfig componentConfig,
                                                                             @NonNull Class<T> clz) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CommuteUiComponentCenter", "create --> clz = " + clz + " component = " + componentConfig);
            }
            if (componentConfig == null || !componentConfig.enabled) {
                return null;
            }
            String key = componentConfig.name;
            // The cache is keyed by config name, not class; a hit skips reflection entirely.
            CommuteUiComponent uiComponent = componentCache.get(key);
            boolean needPutCache = false;
            if (uiComponent == null) {
                try {
                    // The component class must declare a public no-argument constructor, as
                    // the component classes do. Without one, creation returns null. An
                    // exception thrown inside that constructor arrives as
                    // InvocationTargetException and also yields null.
                    Constructor componentConstructor = componentConfig.componentClass.getConstructor();
                    uiComponent = (CommuteUiComponent) componentConstructor.newInstance();
                    needPutCache = true;
                } catch (NoSuchMethodException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create NoSuchMethodException", e);
                    }
                    return null;
                } catch (IllegalAccessException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create IllegalAccessException", e);
                    }
                    return null;
                } catch (InstantiationException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create InstantiationException", e);
                    }
                    return null;
                } catch (InvocationTargetException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create InvocationTargetException", e);
                    }
                    return null;
                }
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CommuteUiComponentCenter", "create --> uiComponent = " + uiComponent);
            }
            // The instance is built from componentConfig.componentClass, which can differ from
            // clz; if it is not an instance of clz, null is returned and a freshly built instance
            // is not cached.
            if (clz.isInstance(uiComponent)) {
                T t = clz.cast(uiComponent);
                // Only newly constructed instances are stored; a cache hit is returned as it is.
                if (needPutCache) {
                    componentCache.put(key, t);
                }
                return t;
            }
            return null;
        }

    }

    /**
     * 初始化通勤组件中心，创建组件创建中心
     */
    public synchronized void init() {
        // Once init has succeeded, later calls return here without doing anything.
        if (initialized) {
            return;
        }
        long initTime = 0;
        if (LogUtil.LOGGABLE) {
            initTime = System.currentTimeMillis();
            LogUtil.e("CommuteUiComponentCenter", "init componentCenter --> mUiContext = " + uiContext +
                    " mPageConfig = " + pageConfig);
        }
        // If either dependency is missing, initialized stays false, so the next getComponent call
        // tries init again.
        if (uiContext == null || pageConfig == null) {
            return;
        }
        createComponentCreator();
        initialized = true;
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteUiComponentCenter", "init componentCenter cost " + (System.currentTimeMillis() - initTime) + "ms!!!");
        }
    }

    public <T extends CommuteUiComponent> T getComponent(Class<T> uiComponentClass) {
        if (!initialized) {
            init();
            // init can still fail when uiContext or pageConfig is null; the caller then gets null.
            if (!initialized) {
                return null;
            }
        }
        // componentCreator is non-null here because init assigns it just before setting
        // initialized.
        return componentCreator.createComponent(uiComponentClass);
    }
}
