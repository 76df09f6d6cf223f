package studio.norvavel.library.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.io.File;

public class FileInfo {
	/** Lets the user pick an image (a chooser with the title); the result comes back for request. */
	public static void OpenChooseImageActivity(Activity activity, String title, int request) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		activity.startActivityForResult(Intent.createChooser(pick, title), request);
	}

	/** The app's own directory on external storage, or null when that storage is not available. */
	public static File getExternalAccessDir(Context context) {
		return context.getExternalFilesDir(null);
	}
}
