package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

/** A task that shows a waiting dialog with the title while it runs; subclasses do the work. */
public abstract class WaitingDialog extends AsyncTask<String, String, String> {
	private final ProgressDialog dialog;

	public WaitingDialog(Activity activity, String title) {
		dialog = new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light));
		dialog.setMessage(title);
		dialog.setCancelable(false);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	/** Closes the dialog; an override must call super. */
	@Override
	protected void onPostExecute(String result) {
		dialog.dismiss();
	}
}
