package studio.norvavel.library.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import com.google.android.gms.games.PlayGames;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Play Games for the app: sign-in, the leaderboard, and a backup of the game state. A backup entry is a
 * map with "type", "id" and "val": "leaderboard" entries go to that leaderboard as a score, all other
 * entries (achievements) are kept in the saved game.
 */
public class MyGameServices {
	/** The request code of the games screens; mainProgram hands its results to processOnActivityResult. */
	private static final int REQUEST_GAMES = 1002;

	/** The entries the last backupGameInfoRead found. */
	public static List<Map<String, String>> gBackupList = new ArrayList<>();
	/** Set when backupGameInfoRead has read the saved game and the leaderboards. */
	public static volatile boolean gBackupReadArchieveFinished = false;
	public static volatile boolean gBackupReadLeaderboardFinished = false;

	private static PlayGames gGames;   // null while signed out

	public static void initialGameService(Activity activity) {
		gGames = PlayGames.signIn(activity);
	}

	public static void disconnect() {
		gGames = null;
	}

	private static PlayGames games(Context context) {
		if (gGames == null) gGames = PlayGames.signIn(context);
		return gGames;
	}

	/** Back from a games screen: the player stays signed in, signing in again if disconnected meanwhile. */
	public static void processOnActivityResult(Context context, Intent data) {
		games(context);
	}

	/** Submits the score to the leaderboard leaderboardId, then shows that leaderboard. */
	public static void SubmitScoreAndShowLeaderboard(Activity activity, Context context, String leaderboardId, String appName, int score) {
		try {
			PlayGames g = games(context);
			g.submitScore(leaderboardId, score);
			Intent i = g.getLeaderboardIntent(leaderboardId).putExtra(Intent.EXTRA_TITLE, appName);
			try {
				activity.startActivityForResult(i, REQUEST_GAMES);
			} catch (ActivityNotFoundException e) {
				// no leaderboard screen on this device: the best score as a toast
				Toast.makeText(context, appName + ": " + g.loadCurrentPlayerScore(leaderboardId), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	private static Map<String, String> entry(String type, String id, String val) {
		Map<String, String> m = new HashMap<>();
		m.put("type", type);
		m.put("id", id);
		m.put("val", val);
		return m;
	}

	public static void addBackupInfo(ArrayList<Map<String, String>> list, String type, String id, String val) {
		list.add(entry(type, id, val));
	}

	public static void backupGameInfoSave(Activity activity, Context context, ArrayList<Map<String, String>> list) {
		try {
			PlayGames g = games(context);
			JSONArray saved = new JSONArray();
			for (Map<String, String> m : list) {
				if ("leaderboard".equals(m.get("type"))) g.submitScore(m.get("id"), Long.parseLong(m.get("val")));
				else saved.put(new JSONObject(m));
			}
			g.writeSnapshot(saved.toString());
		} catch (Exception e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fills gBackupList with the saved game's entries and a "leaderboard" entry (the best score) for each
	 * of leaderboardIds that has one, then sets both finished flags. Nothing saved leaves the list empty.
	 */
	public static void backupGameInfoRead(Activity activity, Context context, List<String> leaderboardIds) {
		gBackupReadArchieveFinished = false;
		gBackupReadLeaderboardFinished = false;
		gBackupList.clear();
		try {
			PlayGames g = games(context);
			String saved = g.readSnapshot();
			if (saved != null) {
				JSONArray a = new JSONArray(saved);
				for (int i = 0; i < a.length(); i++) {
					JSONObject o = a.getJSONObject(i);
					gBackupList.add(entry(o.getString("type"), o.getString("id"), o.getString("val")));
				}
			}
			for (String id : leaderboardIds) {
				long score = g.loadCurrentPlayerScore(id);
				if (score >= 0) gBackupList.add(entry("leaderboard", id, String.valueOf(score)));
			}
		} catch (Exception e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
		} finally {
			gBackupReadArchieveFinished = true;
			gBackupReadLeaderboardFinished = true;
		}
	}
}
