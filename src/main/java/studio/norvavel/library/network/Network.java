package studio.norvavel.library.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Network {
	/** True when there is an active, connected network. */
	public static boolean checkNetworkStatus(ConnectivityManager cm) {
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The page at url (UTF-8), with its HTML tags removed and trimmed when stripTags is set; an empty
	 * string when it cannot be read. Blocking: call it off the UI thread.
	 */
	public static String getContentFromHtml(String url, boolean stripTags) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
				String s = out.toString(StandardCharsets.UTF_8.name());
				return stripTags ? s.replaceAll("<[^>]*>", "").trim() : s;
			} finally {
				c.disconnect();
			}
		} catch (Exception e) {
			return "";
		}
	}
}
