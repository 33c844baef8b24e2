// Stand-in for the ANet network SDK's bootstrap: keeps the context the SDK was started with.
package bootstrap;

import android.content.Context;

public class NetworkBootstrap {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
