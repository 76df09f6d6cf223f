// Stand-in for Google Play Games Services (com.google.android.gms.games), a sign-in service: there is no
// server. signIn() signs in a local player; each leaderboard keeps the player's best score, and one saved
// game is kept, both in the app's files dir (games/). Only the small API that MyGameServices calls.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public final class PlayGames {
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
	public static final String EXTRA_SCORE = "com.google.android.gms.games.SCORE";

	private final File scores, snapshot;

	private PlayGames(File dir) {
		scores = new File(dir, "scores.properties");
		snapshot = new File(dir, "snapshot.json");
	}

	/** Signs in the local player. */
	public static PlayGames signIn(Context context) {
		File dir = new File(context.getFilesDir(), "games");
		dir.mkdirs();
		return new PlayGames(dir);
	}

	private Properties readScores() throws IOException {
		Properties p = new Properties();
		if (scores.exists()) try (FileInputStream in = new FileInputStream(scores)) { p.load(in); }
		return p;
	}

	/** Keeps the score when it beats the player's best on that leaderboard. */
	public void submitScore(String leaderboardId, long score) throws IOException {
		Properties p = readScores();
		if (score > Long.parseLong(p.getProperty(leaderboardId, "-1"))) {
			p.setProperty(leaderboardId, String.valueOf(score));
			try (FileOutputStream out = new FileOutputStream(scores)) { p.store(out, null); }
		}
	}

	/** The player's best score on the leaderboard, -1 when there is none. */
	public long loadCurrentPlayerScore(String leaderboardId) throws IOException {
		return Long.parseLong(readScores().getProperty(leaderboardId, "-1"));
	}

	/** The leaderboard screen: an ACTION_VIEW Intent naming the board and the player's best score. */
	public Intent getLeaderboardIntent(String leaderboardId) throws IOException {
		return new Intent(Intent.ACTION_VIEW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
				.putExtra(EXTRA_SCORE, loadCurrentPlayerScore(leaderboardId));
	}

	public void writeSnapshot(String data) throws IOException {
		Files.write(snapshot.toPath(), data.getBytes(StandardCharsets.UTF_8));
	}

	/** The saved game, null when nothing was saved. */
	public String readSnapshot() throws IOException {
		return snapshot.exists() ? new String(Files.readAllBytes(snapshot.toPath()), StandardCharsets.UTF_8) : null;
	}
}
