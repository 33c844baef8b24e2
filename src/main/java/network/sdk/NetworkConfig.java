/*
 * A ContextBase wrapping the given context, with mode set to 0.
 */
package network.sdk;

import android.content.Context;

import base.ContextBase;

public class NetworkConfig extends ContextBase {

    public NetworkConfig(Context context) {
        super(context);
        mode = 0;
    }
}
