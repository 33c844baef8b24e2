// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.poi.PoiSearch: a city search asks the backend
// replacement's place search (map host, place/v2/search) for the places in the city whose name holds the keyword.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceService;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        PlaceService.get("place/v2/search", answer -> {
            if (listener != null) {
                listener.onGetPoiResult(new PoiResult(answer == null || answer.optInt("status", -1) != 0 ? null
                        : PlaceService.pois(answer.optJSONArray("results"))));
            }
        }, "query", option.keyword, "region", option.city, "page_num", String.valueOf(option.pageNum),
                "page_size", String.valueOf(option.pageCapacity));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
