/*
 * Base data for template-list entries: a type given at construction, an optional id and a style of
 * generic type S. Fields are public and accessors read or replace them directly.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Description:模板列表的基础数据类
 */
public class BaseData<S extends Style> {

    public String id; //模板id

    public String type; //模板类型

    public S style; //模板样式

    /**
     * The id and style stay null until their setters are called.
     */
    public BaseData(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @NonNull
    public String getType() {
        return type;
    }

    public void setType(@NonNull String type) {
        this.type = type;
    }

    @Nullable
    public S getStyle() {
        return style;
    }

    public void setStyle(@Nullable S style) {
        this.style = style;
    }

    @Override
    public String toString() {
        // Prints only type and style; the id is not included.
        return "BaseCellData{" +
                "type='" + type +
                ", style=" + style +
                '}';
    }
}
