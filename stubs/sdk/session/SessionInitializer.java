// Stand-in for the ANet network SDK's session setup: keeps the context sessions would run in.
package session;

import android.content.Context;

public class SessionInitializer {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
