/*
 * Data model for a template-list card: inherited type, id and style plus an optional head cell, a
 * list of child cell data and an optional foot cell. It also carries paging and deferred-content
 * flags, where loaded is meant to track the content named by load. All fields are public and the
 * accessors read and write them directly with no validation or copying.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Description:模板列表的卡片基础数据类
 */
public class BaseCardData<S extends Style> extends BaseData<S> {

    public boolean loadMore; //是否支持分页加载更多

    public String load;    //延迟内容
    public boolean loaded; // 是否内容加载完成。 配合load使用
    /**
     * Starts at the largest int; setMaxChildren stores any value as given, including zero or
     * negative.
     */
    public int maxChildren = Integer.MAX_VALUE; //模板卡片内子模板个数的上限

    public BaseCellData headCell;  //模板卡片头
    public ArrayList<BaseData> cellList; //模板卡片体，存放子模板数据
    public BaseCellData footCell;  //模板卡片尾


    /**
     * Only type is set here; headCell, cellList and footCell stay null and load is null until
     * assigned.
     */
    public BaseCardData(String type) {
        super(type);
    }


    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getMaxChildren() {
        return maxChildren;
    }

    public void setMaxChildren(int maxChildren) {
        this.maxChildren = maxChildren;
    }

    @Nullable
    public BaseCellData getHeadCell() {
        return headCell;
    }

    public void setHeadCell(@Nullable BaseCellData headCell) {
        this.headCell = headCell;
    }

    @Nullable
    public ArrayList<BaseData> getCellList() {
        // Returns the stored list itself, so changes made through it alter this card.
        return cellList;
    }

    public void setCellList(@Nullable ArrayList<BaseData> cellList) {
        this.cellList = cellList;
    }

    @Nullable
    public BaseCellData getFootCell() {
        return footCell;
    }

    public void setFootCell(@Nullable BaseCellData footCell) {
        this.footCell = footCell;
    }

    @Override
    public String toString() {
        // Prints the inherited type, id and style with the card fields; cells and list elements
        // are shown through their own toString.
        return "BaseCardData{" +
                "type=" + type +
                ", id=" + id +
                ", loadMore=" + loadMore +
                ", load=" + load +
                ", loaded=" + loaded +
                ", maxChildren=" + maxChildren +
                ", headCell=" + headCell +
                ", cellList=" + cellList +
                ", footCell=" + footCell +
                ", style=" + style +
                '}';
    }
}
