/*
 * Consumes the Back key so the dialog it is attached to cannot be closed with it; other keys pass
 * through.
 */
package iap.sms;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	public BackKeyListener(PayDialog dialog) {
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return false;
	}
}
