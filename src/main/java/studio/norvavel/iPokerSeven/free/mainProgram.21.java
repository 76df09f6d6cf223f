package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;
import java.util.Map;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;

public class mainProgram extends Activity
		implements View.OnClickListener {

	// Define local variable
	private float px = 1.0F;
	private int gPlayer;
	private int gStartScore;
	private int gMaxScore;
	private int gCurrentScore;
	private int gAvailableWidth;
	private int gAvailableHeight;
	private ContextThemeWrapper cts;
	private int gCardEffectStyle;
	private int[] gCardEffectIndex;

	private class backupGameInfoReadWaitingAsyncTask extends
			AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... time) {
			// Wait archieve load complete
			while (! MyGameServices.gBackupReadArchieveFinished ||
					! MyGameServices.gBackupReadLeaderboardFinished) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(mainProgram.this,
					getString(R.string.message_play_services_readed), Toast.LENGTH_LONG).show();

			// Get backup variable
			for (Map<String, String> oneBackup : MyGameServices.gBackupList) {
				// Any entry whose type is not "leaderboard" is handled as an achievement.
				if (oneBackup.get("type").equals("leaderboard")) {
					// Get backup score
					int backupScore = Integer.parseInt(oneBackup.get("val"));

					// A negative stored score is ignored and the current score is kept. The result
					// is then raised to at least gStartScore; for example, start 1000 and backup
					// 500 gives 1000.
					if (backupScore >= 0) {
						gCurrentScore = backupScore;
					}
					if (gCurrentScore < gStartScore) {
						gCurrentScore = gStartScore;
					}
					// gMaxScore only grows here, so it is never left below the restored score.
					if (gCurrentScore > gMaxScore) {
						gMaxScore = gCurrentScore;
					}
					// Recomputed from the restored score, so a low backup can set the unlock flag
					// back to 0.
					if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) {
						GameRule.gDefinePlayerUnlocked = 1;
					}else {
						GameRule.gDefinePlayerUnlocked = 0;
					}

					showTitle();
				} else {	// achievement
					String achiID = oneBackup.get("id");

					// Each achievement id maps to one unlock flag. Any value other than "lock"
					// counts as unlocked, and only element 0 of each flag array is written. Ids
					// with no match are ignored.
					if (achiID.equals(getString(R.string.achievement))) {
						PokerCard.gCardTypeNightFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_2))) {
						PokerCard.gCardTypeLight1Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_3))) {
						PokerCard.gCardTypeLight2Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_4))) {
						PokerCard.gCardTypeTaipei101Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_5))) {
						PokerCard.gCardTypeTowerFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_6))) {
						PokerCard.gCardTypeBalloonFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_7))) {
						PokerCard.gCardTypeHotBalloonFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_8))) {
						PokerCard.gCardTypeBeachWaveFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_9))) {
						PokerCard.gCardTypeDubai01Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_10))) {
						PokerCard.gCardTypeDubai02Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_11))) {
						PokerCard.gCardTypeDubai03Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_12))) {
						PokerCard.gCardTypeCustomFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_13))) {
						PokerCard.gCardStyleFireFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_14))) {
						PokerCard.gCardStyleSnowFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_15))) {
						PokerCard.gCardStylePaperFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_16))) {
						PokerCard.gCardStyleMetalFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_17))) {
						PokerCard.gCardStyleBigLightFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_18))) {
						PokerCard.gCardStyleBubbleFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_19))) {
						PokerCard.gCardStyleSmallInlayFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_20))) {
						PokerCard.gCardStyleSmallLightFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_21))) {
						PokerCard.gCardStyleBeauty1Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_22))) {
						PokerCard.gCardStyleBeauty2Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_23))) {
						PokerCard.gCardStyleBeautyBig1Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_24))) {
						PokerCard.gCardStyleBeautyBig2Flag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_25))) {
						PokerCard.gCardNumBlackFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_26))) {
						PokerCard.gCardNumGreenLightFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_27))) {
						PokerCard.gCardNumBlackYellowLightFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_28))) {
						PokerCard.gCardNumBlackCyanLightFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_29))) {
						PokerCard.gCardNumBlackGreenLightFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_30))) {
						PokerCard.gCardNumBlueLightRomanFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_31))) {
						PokerCard.gCardNumPinkLightRomanFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_32))) {
						PokerCard.gCardNumBlueLightCandyFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_33))) {
						PokerCard.gCardNumPinkLightCandyFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_34))) {
						PokerCard.gCardNumBlueLightBitmapFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_35))) {
						PokerCard.gCardNumPinkLightBitmapFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_36))) {
						PokerCard.gCardNumBlueLightSugarFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}else if (achiID.equals(getString(R.string.achievement_37))) {
						PokerCard.gCardNumPinkLightSugarFlag[0] = (! oneBackup.get("val").equals("lock")) ? 1 : 0;
					}
				}
			}
		}
	}

	// Lets the computer player move after the given delay in milliseconds
	private class ComputerPlayAsyncTask extends
			AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... time) {
			try {
				// Needs at least one argument: the delay in milliseconds. An interrupt is
				// swallowed, so the move simply comes early.
				Thread.sleep(time[0]);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Checked after the delay, so if gPlayer has dropped to 0 in the meantime, no move is
			// made.
			if (gPlayer > 0) {
				computerPlay(gPlayer);
			}
		}
	}

	/**
	 * Grid of effect samples. Tapping one stores its index for the current style and redraws that
	 * style's preview.
	 */
	private class CardEffectSampleAdapter extends BaseAdapter {
		private ImageView[] gShowImageAll;
		private int gGridSize;

		public CardEffectSampleAdapter(ImageView[] pShowImageAll) {
			this.gShowImageAll = pShowImageAll;

			/// Resize the image ///
			gGridSize = gAvailableWidth;
			if (gAvailableHeight < gAvailableWidth) {
				gGridSize = gAvailableHeight;
			}
			gGridSize = (int) ((gGridSize * 0.85f - px * 50) / 4);
		}


		@Override
		public int getCount() {
			// One cell per entry in PokerCard.gCardEffect.
			return PokerCard.gCardEffect.length;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ImageView imageView;

			// A new view is built for every call and the recycled view is not used, so every cell
			// gets a fresh click listener.
			imageView = new ImageView(cts);
			// The view id is the position, which is how the click handler knows which effect was
			// chosen.
			imageView.setId(i);
			imageView.setLayoutParams(new AbsListView.LayoutParams(gGridSize, gGridSize));
			imageView.setBackgroundResource(R.drawable.purge_rectangle);
			ShowAnimationEffect(imageView, i);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// gCardEffectStyle must be a valid index into both gCardEffectIndex and
					// gShowImageAll.
					gCardEffectIndex[gCardEffectStyle] = view.getId();
					ShowAnimationEffect(gShowImageAll[gCardEffectStyle], gCardEffectIndex[gCardEffectStyle]);
				}
			});
			return imageView;
		}
	}
}
