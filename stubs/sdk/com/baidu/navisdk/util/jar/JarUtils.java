// Stand-in for the Baidu navi SDK's resource access: the SDK's resources are the app's.
package com.baidu.navisdk.util.jar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.AppContext;

public class JarUtils {

    public static Resources getResources() {
        return AppContext.getInstance().getContext().getResources();
    }

    /**
     * Null when the layout cannot be inflated.
     */
    public static View inflate(Context context, int layout, ViewGroup parent) {
        try {
            return LayoutInflater.from(context).inflate(layout, parent);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
