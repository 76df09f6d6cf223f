package studio.norvavel.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class baseModel {
	/** The height of the display cutout over the content, 0 when there is none. */
	public static int gCutoutHeight = 0;
	/** The height of the navigation bar over the content, 0 when there is none. */
	public static int gBottomNavigatorHeight = 0;

	// Placeholder store ids of the maker's page and of the companion app.
	private static final String PUBLISHER = "Example Studio";
	private static final String KNOWLEDGE_APP = "com.example.knowledge";

	/** A message box with an OK button; a null title shows none. */
	public static void showDialog(Context context, String title, String msg) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Opens the store's list of the maker's apps: 0 in the store app, otherwise on the store's web site. */
	public static void myViewAllApp(Activity activity, int where) {
		String q = "search?q=pub:" + Uri.encode(PUBLISHER);
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(where == 0 ? "market://" + q : "https://play.google.com/store/" + q)));
	}

	/** Opens the companion knowledge app's page in the store app. */
	public static void myKnowlegeApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + KNOWLEDGE_APP)));
	}
}
