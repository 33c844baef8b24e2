// Stand-in for the ANet network SDK's connection setup: no connection pool here, it only records the start.
package connection;

public class ConnectionInitializer {
    public static boolean ready;

    public static void init() {
        ready = true;
    }
}
