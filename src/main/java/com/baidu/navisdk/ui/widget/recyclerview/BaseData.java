package com.baidu.navisdk.ui.widget.recyclerview;

import i.j0_2;
import i.k0_2;

/**
 * Description:模板列表的基础数据类
 */
public class BaseData<S extends Style> {

    public String id; //模板id

    public String type; //模板类型

    public S style; //模板样式

    /**
     * Only type is set here; id and style stay null until their setters are called.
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

    @j0_2
    public String getType() {
        return type;
    }

    public void setType(@j0_2 String type) {
        this.type = type;
    }

    @k0_2
    public S getStyle() {
        return style;
    }

    public void setStyle(@k0_2 S style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return "BaseCellData{" +
                "type='" + type +
                ", style=" + style +
                '}';
    }
}
