/*
 * Pooled-object contract: RecyclePool calls onRecycle on release, and RecycleManager calls onReuse
 * with acquire's arguments.
 */
package app.recycle;

public interface Recyclable {
    void onRecycle();
    void onReuse(Object... args);
}
