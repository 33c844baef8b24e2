// Stand-in for the ANet network SDK's cache setup: no disk cache here, it only records the start.
package app.orange;

public class CacheInitializer {
    public static boolean ready;

    public static void init() {
        ready = true;
    }
}
