// Stand-in for the Baidu navi SDK's nearby-search brand filter: brand names, their text resources and the choice.
package com.baidu.navisdk.module.nearbysearch.model;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandFilterModel {
    public String selectedBrand;
    public final ArrayList<String> brandList = new ArrayList<>();
    public final HashMap<String, Integer> brandTextIds = new HashMap<>();

    public String getSelectedBrand() {
        return selectedBrand;
    }

    public ArrayList<String> getBrandList() {
        return brandList;
    }

    public HashMap<String, Integer> getBrandTextIds() {
        return brandTextIds;
    }
}
