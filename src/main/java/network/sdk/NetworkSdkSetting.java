/*
 * Holds process-wide network SDK state and runs its one-time startup. The first non-null context
 * is stored, then the bootstrap, connection, cache and session initializers run in that order.
 */
package network.sdk;

import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import bootstrap.NetworkBootstrap;
import app.orange.CacheInitializer;
import connection.ConnectionInitializer;
import environment.NetworkEnvironment;
import netlog.NetworkLogger;
import session.SessionInitializer;

public class NetworkSdkSetting implements Serializable {

    public static NetworkEnvironment environment = NetworkEnvironment.ONLINE;

    public static Context appContext;

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Initializes the network SDK once; later calls and a null context are ignored.
     */
    public static void initialize(Context ctx) {
    	
    	if(ctx==null){
    		return;
    	}
    	
        try {
	        // compareAndSet lets only the first caller run setup, even across threads; if a step
	        // throws, the flag stays true and later calls do not retry.
	        if(initialized.compareAndSet(false, true)) {
	            NetworkSdkSetting.appContext = ctx;
	
	            NetworkBootstrap.init(ctx);
	
	            ConnectionInitializer.init();
	
	            CacheInitializer.init();
	
	            SessionInitializer.init(ctx);
	        }
        } catch (Throwable e) {
            NetworkLogger.error("ANet.NetworkSdkSetting", "Network SDK initial failed!", null, e);
        }
    }

    public static Context getContext() {
        return appContext;
    }

}
