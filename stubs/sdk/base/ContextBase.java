// Stand-in for the ANet network SDK's context holder: the app context and a mode number.
package base;

import android.content.Context;

public class ContextBase {
    public final Context context;
    public int mode;

    public ContextBase(Context context) {
        this.context = context.getApplicationContext();
    }
}
