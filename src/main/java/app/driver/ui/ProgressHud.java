package app.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * A {@link Dialog} that shows a spinner animation and an optional message.
 */
public class ProgressHud extends Dialog {

	public ProgressHud(Context context) {
		super(context);
	}

	public ProgressHud(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// An AnimationDrawable only runs once its view is attached to a window, so it is started
		// here rather than in show(). Every focus change calls start again.
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();
		spinner.start();
	}

	/**
	 * Display the dialog.
	 * 
	 * @param context
	 *            The context to create the dialog with.
	 * @param message
	 *            ProgressHud message. It can be <code>null</code>.
	 * @param indeterminate
	 *            Not used.
	 * @param cancelable
	 *            Sets whether this dialog is cancelable or not.
	 * @param cancelListener
	 *            Sets the callback to be invoked when the dialog is canceled.
	 */
	public static ProgressHud show(Context context, CharSequence message,
									boolean indeterminate, boolean cancelable,
									OnCancelListener cancelListener) {
		ProgressHud d = new ProgressHud(context, R.style.ProgressHUD);
		d.setTitle("");
		d.setContentView(R.layout.progress_hud);
		// A null or empty message hides the message view entirely, so no blank line sits under the
		// spinner.
		if (message != null && message.length() != 0) {
			((TextView) d.findViewById(R.id.message)).setText(message);
		} else {
			d.findViewById(R.id.message).setVisibility(View.GONE);
		}
		d.setCancelable(cancelable);
		// Touches outside never cancel, even when cancelable is true. Only the back key does.
		d.setCanceledOnTouchOutside(false);
		d.setOnCancelListener(cancelListener);
		d.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Gravity was written into this same attributes object, so setAttributes applies both the
		// centring and the 0.2 dim.
		WindowManager.LayoutParams lp = d.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		d.getWindow().setAttributes(lp);
		d.show();
		return d;
	}

	public void setMessage(CharSequence message) {
		// A null or empty message is ignored and leaves the current text and visibility as they
		// are. A real message makes the view visible again if show() had hidden it.
		if (message != null && message.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}
}
