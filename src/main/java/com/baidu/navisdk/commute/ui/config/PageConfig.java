/*
 * Builds, once, a fixed three-level configuration tree for the commute page: a PageInfo root, four
 * panels and seventeen component configs, with each component bound to one panel. initConfig
 * creates every node through two inner factories, which register each config in lookup maps keyed
 * by name and, for components, also by class. getComponentConfig runs initConfig lazily and then
 * answers class lookups from componentClassMap. The bind helpers link children and parents in both
 * directions, so each panel knows its page and each component knows its panel.
 */
package com.baidu.navisdk.commute.ui.config;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;
import com.baidu.navisdk.commute.ui.component.center.CenterComponent;
import com.baidu.navisdk.commute.ui.component.addrselect.AddrSelectComponent;
import com.baidu.navisdk.commute.ui.component.addrsetting.AddrSettingComponent;
import com.baidu.navisdk.commute.ui.component.distance.DistanceComponent;
import com.baidu.navisdk.commute.ui.component.level.LevelComponent;
import com.baidu.navisdk.commute.ui.component.loading.GuideBottomLoadingComponent;
import com.baidu.navisdk.commute.ui.component.loading.GuideTopLoadingComponent;
import com.baidu.navisdk.commute.ui.component.loading.RouteBottomLoadingComponent;
import com.baidu.navisdk.commute.ui.component.notify.GuideNotifyComponent;
import com.baidu.navisdk.commute.ui.component.routetab.GuideTabComponent;
import com.baidu.navisdk.commute.ui.component.routetab.RouteTabComponent;
import com.baidu.navisdk.commute.ui.component.screen.NaviSettingComponent;
import com.baidu.navisdk.commute.ui.component.top.GuideTopPanelComponent;
import com.baidu.navisdk.commute.ui.component.top.RouteTopPanelComponent;
import com.baidu.navisdk.commute.ui.component.ugc.UgcEventComponent;
import com.baidu.navisdk.commute.ui.component.ugc.UgcReportComponent;
import com.baidu.navisdk.commute.ui.component.yellowtips.SingleYellowTipsComponent;
import com.baidu.navisdk.util.common.LogUtil;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

/**
 * 通勤主页的UI配置类，相当于树状结构根结点
 */
public class PageConfig {


    // PanelConfig key---name
    public ArrayMap<String, PanelConfig> panelMap = new ArrayMap<>();
    // Component key---name
    public ArrayMap<String, ComponentConfig> componentMap = new ArrayMap<>();
    // Component key---uiComponent Class
    public ArrayMap<Class, ComponentConfig> componentClassMap = new ArrayMap<>();

    /**
     * Created in initConfig, together with componentConfigFactory; both are null until then.
     */
    public PanelConfigFactory panelConfigFactory;

    public ComponentConfigFactory componentConfigFactory;


    /**
     * Root of the tree, created in initConfig with the name CommutePage.
     */
    public PageInfo page;
    /**
     * Volatile so that the unsynchronized check in getComponentConfig sees the value written at
     * the end of initConfig.
     */
    public volatile boolean initialized;

    /**
     * Synchronized and guarded by initialized, so repeated or concurrent calls build the tree only
     * once; a second caller blocks until the first finishes and then returns early.
     */
    public synchronized void initConfig() {
        long start = 0;
        if (LogUtil.LOGGABLE) {
            start = System.currentTimeMillis();
            LogUtil.e("PageConfig", "initConfig --> isInitialed = " + initialized);
        }
        // The check comes after the log, so every call is logged, including calls that return at
        // once.
        if (initialized) {
            return;
        }
        //创建Page实例
        page = new PageInfo("CommutePage");
        // 创建工厂
        panelConfigFactory = new PanelConfigFactory();
        componentConfigFactory = new ComponentConfigFactory();
        // 创建Panel实例
        PanelConfig topPanel = panelConfigFactory.createPanelConfig("CommuteTopPanel", true);
        PanelConfig centerPanel = panelConfigFactory.createPanelConfig("CommuteCenterPanel", true);
        PanelConfig bottomPanel = panelConfigFactory.createPanelConfig("CommuteBottomPanel", true);
        PanelConfig screenPanel = panelConfigFactory.createPanelConfig("CommuteScreenPanel", true);
        // 创建component实例
        ComponentConfig guideTopPanelComponent = componentConfigFactory.createComponentConfig("CommuteGuideTopPanelComponent",
                GuideTopPanelComponent.class, true);
        ComponentConfig routeTopPanelComponent = componentConfigFactory.createComponentConfig("CommuteRouteTopPanelComponent",
                RouteTopPanelComponent.class, true);
        ComponentConfig singleYellowTipsComponent = componentConfigFactory.createComponentConfig("CommuteSingleYellowTipsComponent",
                SingleYellowTipsComponent.class, true);
        ComponentConfig levelComponent = componentConfigFactory.createComponentConfig("CommuteLevelComponent",
                LevelComponent.class, true);
        // The center component uses the CenterComponent class, so componentClassMap maps
        // CenterComponent.class to the config named CommuteGuideCenterPanelComponent.
        ComponentConfig guideCenterPanelComponent = componentConfigFactory.createComponentConfig("CommuteGuideCenterPanelComponent",
                CenterComponent.class, true);
        ComponentConfig guideTopLoadingComponent = componentConfigFactory.createComponentConfig("CommuteGuideTopLoadingComponent",
                GuideTopLoadingComponent.class, true);
        ComponentConfig routeTabComponent = componentConfigFactory.createComponentConfig("CommuteRouteTabComponent",
                RouteTabComponent.class, true);
        ComponentConfig guideTabComponent = componentConfigFactory.createComponentConfig("CommuteGuideTabComponent",
                GuideTabComponent.class, true);
        ComponentConfig guideBottomLoadingComponent = componentConfigFactory.createComponentConfig("CommuteGuideBottomLoadingComponent",
                GuideBottomLoadingComponent.class, true);
        ComponentConfig routeBottomLoadingComponent = componentConfigFactory.createComponentConfig("CommuteRouteBottomLoadingComponent",
                RouteBottomLoadingComponent.class, true);
        ComponentConfig guideNotifyComponent = componentConfigFactory.createComponentConfig("CommuteGuideNotifyComponent",
                GuideNotifyComponent.class, true);
        ComponentConfig ugcEventComponent = componentConfigFactory.createComponentConfig("CommuteUgcEventComponent",
                UgcEventComponent.class, true);
        ComponentConfig ugcReportComponent = componentConfigFactory.createComponentConfig("CommuteUgcReportComponent",
                UgcReportComponent.class, true);
        ComponentConfig naviSettingComponent = componentConfigFactory.createComponentConfig("CommuteNaviSettingComponent",
                NaviSettingComponent.class, true);
        ComponentConfig addrSettingComponent = componentConfigFactory.createComponentConfig("CommuteAddrSettingComponent",
                AddrSettingComponent.class, true);
        // The name differs from the class name. getComponentConfig(AddrSelectComponent.class)
        // still finds this config because lookups go by class, and the component center caches the
        // instance under this name.
        ComponentConfig addrSelectComponent = componentConfigFactory.createComponentConfig("CommuteAddrSelectorComponent",
                AddrSelectComponent.class, true);
        // Registered as CommuteDistanceErrorComponent; lookups by DistanceComponent.class reach it
        // through componentClassMap.
        ComponentConfig distanceComponent = componentConfigFactory.createComponentConfig("CommuteDistanceErrorComponent",
                DistanceComponent.class, true);
        // 绑定组件和面板
        bindPanel(topPanel, page);
        bindPanel(centerPanel, page);
        bindPanel(bottomPanel, page);
        bindPanel(screenPanel, page);
        // Each component is bound to exactly one panel. The route top component sits in the top
        // panel, while GuideTopPanelComponent goes to the center panel. PanelConfig keeps
        // insertion order, so these calls set each panel's component order.
        bindComponent(routeTopPanelComponent, topPanel);
        bindComponent(guideTopLoadingComponent, topPanel);
        bindComponent(guideTopPanelComponent, centerPanel);
        bindComponent(levelComponent, centerPanel);
        bindComponent(guideCenterPanelComponent, centerPanel);
        bindComponent(singleYellowTipsComponent, centerPanel);
        bindComponent(routeTabComponent, bottomPanel);
        bindComponent(guideTabComponent, bottomPanel);
        bindComponent(routeBottomLoadingComponent, bottomPanel);
        bindComponent(guideBottomLoadingComponent, bottomPanel);
        bindComponent(guideNotifyComponent, screenPanel);
        bindComponent(naviSettingComponent, screenPanel);
        bindComponent(ugcEventComponent, screenPanel);
        bindComponent(ugcReportComponent, screenPanel);
        bindComponent(addrSettingComponent, screenPanel);
        bindComponent(distanceComponent, screenPanel);
        bindComponent(addrSelectComponent, screenPanel);
        // Written after every map is filled; a thread that reads true from this volatile field in
        // getComponentConfig therefore also sees the populated maps.
        initialized = true;
        if (LogUtil.LOGGABLE) {
            LogUtil.e("PageConfig", "initConfig --> init config end, mPage = " + page);
            LogUtil.e("PageConfig", "initConfig --> init config cost " + (System.currentTimeMillis() - start) + "ms!!!");
        }
    }

    /**
     * 绑定部件，将部件加入到parentPage中。
     *
     * @param component  部件
     * @param parentPage 所属页面
     */
    private void bindPanel(@NonNull PanelConfig component, @NonNull PageInfo parentPage) {
        // Links both ways: the page lists the panel by name and the panel points back to the page.
        // PanelConfig.toString reads parentPage.name, so it depends on this link.
        parentPage.addPanel(component);
        component.parentPage = parentPage;
    }

    /**
     * 绑定部件和所属面板
     *
     * @param component 部件
     * @param panel     面板
     */
    private void bindComponent(@NonNull ComponentConfig component, @NonNull PanelConfig panel) {
        // ComponentConfig.toString dereferences parentPanel, so a component config has to pass
        // through here before it is printed.
        panel.addComponent(component);
        component.parentPanel = panel;
    }

    /**
     * 拿到组件配置
     *
     * @param componentClz 组件clz
     * @return 组件配置
     */
    public ComponentConfig getComponentConfig(Class componentClz) {
        // Builds the tree on first use. Returns null for a class that was never registered, such
        // as the CommuteUiComponent base class.
        if (!initialized) {
            initConfig();
        }
        // The key is the exact Class, so a subclass of a registered component class does not
        // match.
        return componentClassMap.get(componentClz);
    }


    /**
     * 面版配置创建工厂
     */
    public class PanelConfigFactory {
        /**
         * Private, so only PageConfig can create the factory, which it does in initConfig.
         */
        private PanelConfigFactory() {
        }

        public PanelConfig createPanelConfig(String name, boolean isEnabled) {
            // Get-or-create: for a name already in panelMap, the existing config is returned and
            // the isEnabled argument is ignored.
            PanelConfig panelConfig = panelMap.get(name);
            if (panelConfig == null) {
                panelConfig = new PanelConfig(name, isEnabled);
                panelMap.put(name, panelConfig);
            }
            return panelConfig;
        }
    }

    /**
     * 组件配置创建工厂
     */
    public class ComponentConfigFactory {
        private ComponentConfigFactory() {
        }

        public ComponentConfig createComponentConfig(String name, Class<? extends CommuteUiComponent> componentClz, boolean isEnabled) {
            // For a repeated name, the first class and enabled flag are kept and the new class is
            // not added to componentClassMap, so a lookup by that class returns null.
            ComponentConfig componentConfig = componentMap.get(name);
            if (componentConfig == null) {
                componentConfig = new ComponentConfig(name, componentClz, isEnabled);
                componentMap.put(name, componentConfig);
                // If two names share a class, the later config replaces the earlier one in this
                // map, and lookups by that class return the later config.
                componentClassMap.put(componentClz, componentConfig);
            }
            return componentConfig;
        }
    }
}
