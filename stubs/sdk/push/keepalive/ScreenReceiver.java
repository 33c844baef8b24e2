// Stand-in for the Aliyun push SDK's screen receiver: screen off schedules the keep-alive activity, screen on or
// unlock stops it.
package push.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {
    private final ScreenKeepAlive owner;

    public ScreenReceiver(ScreenKeepAlive owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            owner.scheduleStart();
        } else {
            owner.stopStart();
        }
    }
}
