/*
 * JSONArray for use with the recycle manager. Its onRecycle hands each non-null Recyclable element
 * back to its pool, while the manager's release returns early for this type, so the array itself
 * is not pooled.
 */
package app.recycle;

import org.json.JSONArray;

/**
 * 回收池里的JSONArray实现
 */
public class RecyclableJsonArray extends JSONArray implements Recyclable{
    public RecyclableJsonArray(){
        super();
    }

    @Override
    public void onRecycle() {
        //遍历array
        for (int i = 0; i < this.length(); i++) {
            Object item = this.opt(i);
            if (item != null) {
                if (Recyclable.class.isInstance(item)) {
                    // Nested RecyclableJsonArray or RecyclableJsonObject elements reach release
                    // too, but release ignores them, so their contents are not released.
                    RecycleManager.getInstance().release((Recyclable) item);
                }
            }
        }
    }

    @Override
    public void onReuse(Object... args) {
        //什么都不干，只是复用这种容器
    }

}
