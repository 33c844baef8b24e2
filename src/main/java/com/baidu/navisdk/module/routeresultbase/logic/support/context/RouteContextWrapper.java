/*
 * Context that forwards both component and model lookups to a parent RouteContext, returning null
 * while no parent is set.
 */
package com.baidu.navisdk.module.routeresultbase.logic.support.context;

import com.baidu.navisdk.framework.interfaces.ComponentProvider;

import com.baidu.navisdk.module.routeresultbase.model.ModelHolder;

import androidx.annotation.Nullable;

public class RouteContextWrapper extends RouteContext {

    public RouteContext parent;

    @Override
    @Nullable
    public <T> T getComponent(Class<T> type) {
        // The public field is read once into a local, so the null check and the call use the same
        // reference even if parent is reassigned.
        ComponentProvider provider = parent;
        return provider == null ? null : provider.getComponent(type);
    }

    @Override
    public ModelHolder getModel() {
        RouteContext context = parent;
        return context == null ? null : context.getModel();
    }
}
