/*
 * Keeps one RecyclePool per concrete Recyclable class, creating each pool on first use, and routes
 * acquire and release through it. A shared instance is available from getInstance.
 */
package app.recycle;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

/**
 * 可复用对象的回收池管理
 */
public class RecycleManager {

    public static RecycleManager instance = new RecycleManager();
    /**
     * Keyed by runtime class, and each pool's element type matches its key, which the unchecked
     * casts in getPool and release depend on.
     */
    public Map<Class<? extends Recyclable>, RecyclePool<? extends Recyclable>> pools = new HashMap<>();

    public static RecycleManager getInstance(){
        return instance;
    }

    /**
     * Synchronized so that concurrent first requests for one class create and register a single
     * pool.
     */
    private synchronized <T extends Recyclable> RecyclePool<T> getPool(Class<T> clazz){
        RecyclePool<T> pool = (RecyclePool<T>) pools.get(clazz);
        if(pool == null){
            pool = new RecyclePool<T>();
            pools.put(clazz,pool);
        }
        return pool;
    }

    /**
     * 从回收池中获取对象
     */
    public <T extends Recyclable> T acquire(Class<T> clazz, Object... args){
        RecyclePool<T> pool = this.getPool(clazz);
        T releasable = pool.acquire();
        // An empty pool falls back to the public no-arg constructor. If that fails, the error is
        // logged and null is returned without calling onReuse.
        if (releasable == null){
            try {
                releasable = clazz.newInstance();
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        if (releasable != null){
            // onReuse runs for pooled and freshly built objects alike, so setup driven by args
            // must happen there.
            releasable.onReuse(args);
        }
        return releasable;
    }


    /**
     * 将对象释放回收池
     */
    public <T extends Recyclable> void release(T releasable){
        // Pools by getClass(), so a subclass instance goes to its own pool and comes back only
        // from acquire with that exact class. Null and the two JSON containers are ignored.
        if (releasable == null) return;

        if (RecyclableJsonObject.class.isInstance(releasable)) return; //不允许回收RecyclableJsonObject

        if (RecyclableJsonArray.class.isInstance(releasable)) return; //不允许回收RecyclableJsonArray

        ((RecyclePool<T>) this.getPool(releasable.getClass())).release(releasable);
    }

}
