/*
 * JSONObject counterpart of RecyclableJsonArray. onRecycle walks every key and passes each
 * non-null Recyclable value to RecycleManager.release, and onReuse does nothing.
 */
package app.recycle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收池里的JSONObject实现
 */
public class RecyclableJsonObject extends JSONObject implements Recyclable {
    public RecyclableJsonObject(){
        super();
    }

    @Override
    public void onRecycle() {
        //遍历key
        Iterator<String> keys = this.keys();
        if(keys!=null){
            while (keys.hasNext()){
                String key = keys.next();
                //遍历value，若是个Recyclable，进行回收
                try {
                    Object value = this.get(key);
                    if (value != null){
                        if(Recyclable.class.isInstance(value)){
                            // Nested RecyclableJsonObject or RecyclableJsonArray values also
                            // arrive here, but release returns early for them, so their own
                            // contents are not released by this walk.
                            RecycleManager.getInstance().release((Recyclable)value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReuse(Object... args) {
        //什么都不干，只是复用这种容器
    }
}
