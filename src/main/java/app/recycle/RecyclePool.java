/*
 * Bounded free list for one Recyclable type that also counts hits. acquire polls the queue, and
 * release recycles the object and then enqueues it. A set of identity hashes is kept in step with
 * the queue under one lock, so the same instance is not queued twice.
 */
package app.recycle;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public class RecyclePool<T extends Recyclable> {

    /**
     * Counters summed across all pools. The hit ratio is hitCount/getCount, so 10 acquires with 7
     * non-null results give 0.7.
     */
    public static AtomicLong globalGetCount = new AtomicLong(0);
    public static AtomicLong globalHitCount = new AtomicLong(0);

    /**
     * release stops adding once the queue holds 20 objects, and further objects are simply
     * dropped.
     */
    public final int maxSize = 20;
    public Integer tag = null;
    public AtomicLong getCount = new AtomicLong(0);
    public AtomicLong hitCount = new AtomicLong(0);

    public ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();
    /**
     * identityHashCode values of the queued objects. A release whose hash is already present is
     * not enqueued.
     */
    public Set<Integer> identityHashes = new HashSet<>();

    /**
     * 从回收池中获取对象
     * 如果没有合适对象，返回null
     */
    public T acquire() {
        globalGetCount.getAndIncrement();
        getCount.getAndIncrement();
        // Poll and hash removal share a lock with release's check-and-add, keeping the set matched
        // to the queue contents.
        synchronized (identityHashes){
            T result = queue.poll();
            if(result!=null){
                identityHashes.remove(System.identityHashCode(result));
                hitCount.getAndIncrement();
                globalHitCount.getAndIncrement();
            }
            return result;
        }
    }

    /**
     * 将对象释放给回收池
     */
    public void release(T releasable){
        // 如果队列大小已经达到最大值，不再加入新的可复用对象
        releasable.onRecycle();
        // onRecycle has already run by this point, so an object dropped because the pool is full
        // has still been recycled.
        if ( queue.size() >= maxSize){
            return;
        }

        synchronized (identityHashes){
            int identityHash = System.identityHashCode(releasable);
            if (!identityHashes.contains(identityHash)){   // 队列中不包含重复数据才加入队列
                identityHashes.add(identityHash);
                queue.offer(releasable);
            }
        }
    }

}
