/*
 * Abstract context that supplies components through ComponentProvider and, through getModel, a
 * ModelHolder for fetching models by class.
 */
package com.baidu.navisdk.module.routeresultbase.logic.support.context;

import com.baidu.navisdk.framework.interfaces.ComponentProvider;

import com.baidu.navisdk.module.routeresultbase.model.ModelHolder;

public abstract class RouteContext implements ComponentProvider {

    /**
     * 获取 ModelHolder，按 Model 的类取得对应的 Model
     */
    public abstract ModelHolder getModel();
}
