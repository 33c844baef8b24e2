/*
 * Shows a centered spinner dialog, dimmed at 0.2, whose frame animation starts when its window
 * focus changes. The static show builds, configures and displays a ProgressHud at once and hands
 * it back for later dismissal. The nested Builder instead collects settings in public fields and
 * build returns a configured but unshown LoadingDialog. Both paths inflate progress_hud and hide
 * the message view when there is no text; setMessage can make it visible again later.
 */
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

import app.util.StringUtils2;

/**
 * A {@link Dialog} that shows a spinner animation and an optional message.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on focus gain and loss alike; the content view must contain spinnerImageView with
		// an AnimationDrawable background, or the cast throws.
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
		// A null or empty message hides the view with GONE, so it takes no layout space.
		if (message != null && message.length() != 0) {
			((TextView) d.findViewById(R.id.message)).setText(message);
		} else {
			d.findViewById(R.id.message).setVisibility(View.GONE);
		}
		d.setCancelable(cancelable);
		d.setOnCancelListener(cancelListener);
		d.getWindow().getAttributes().gravity = Gravity.CENTER;
		// The gravity write above and the dimAmount write here only reach the window once the
		// attributes are passed back through setAttributes.
		WindowManager.LayoutParams lp = d.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		d.getWindow().setAttributes(lp);
		// Shown before returning; the caller keeps the returned dialog to dismiss it.
		d.show();
		return d;
	}

	public void setMessage(CharSequence message){
		// Null or empty text leaves the current text and visibility untouched; otherwise this
		// undoes a GONE set at creation.
		if(message != null && message.length() > 0){
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView)findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}


	public static class Builder {
		public String title;
		public String message;
		public OnDismissListener onDismissListener;
		public boolean cancelable;

		public Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Does not show the dialog. Unset fields keep Java defaults: not cancelable, no dismiss
		 * listener, no title.
		 */
		public LoadingDialog build(){
			LoadingDialog progressDialog = new LoadingDialog(context, R.style.ProgressHUD);
			if (StringUtils2.notBlank(title)) {
				progressDialog.setTitle(title);
			}
			progressDialog.setContentView(R.layout.progress_hud);
			if (message == null || message.length() == 0) {
				progressDialog.findViewById(R.id.message).setVisibility(View.GONE);
			} else {
				((TextView) progressDialog.findViewById(R.id.message)).setText(message);
			}
			progressDialog.setCancelable(cancelable);
			// Unlike show, which registers a cancel listener, the builder reports dismissal.
			progressDialog.setOnDismissListener(onDismissListener);
			progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
			lp.dimAmount = 0.2f;
			progressDialog.getWindow().setAttributes(lp);
			return progressDialog;
		}

		public Builder setOnDismissListener(OnDismissListener onDismissListener){
			this.onDismissListener = onDismissListener;
			return this;
		}

		public Builder setTitle(String title){
			this.title = title;
			return this;
		}

		public Builder setMessage(String message){
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}
	}
}
