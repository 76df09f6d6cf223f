package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.home.MyGameServices;

public class mainProgram extends Activity implements View.OnClickListener {

	/*
	 * UI Layout definition - Dialog
	 */
	private AlertDialog ad;
	private ContextThemeWrapper cts;

	/*
	 * Variable definition
	 */
	private int gThrowSpeed;
	private int gCurrentScore;

	private ExecutorService TASK_EXECUTOR;
	/*
	 * method definition 
	 */
	private void myThrowSpeed() {

		int sbValue = 0;

		// The three switches in this method (here, in onProgressChanged and in the OK handler)
		// must list the same seven steps in the same order: index 0..6 maps to 100, 300, 500, 750,
		// 1000, 1500 and 2000 ms. Any value not in the table puts the bar on index 2.
		switch (gThrowSpeed)
		{
			case 100: //0.1 sec
				sbValue = 0;
				break;
			case 300: //0.3 sec
				sbValue = 1;
				break;
			case 500: //0.5 sec
				sbValue = 2;
				break;
			case 750: //0.75 sec
				sbValue = 3;
				break;
			case 1000: //1 Sec
				sbValue = 4;
				break;
			case 1500: //1.5 Sec
				sbValue = 5;
				break;
			case 2000: //2 Sec
				sbValue = 6;
				break;
			default:
				sbValue = 2;
				break;

		}

		LayoutInflater li = LayoutInflater.from(this);
		View dialogView = li.inflate(R.layout.choose_speed, null);

		final TextView speedNum = (TextView) dialogView
				.findViewById(R.id.speedNum);
		// Float division so that sub-second speeds are not truncated to zero, e.g. 750 / 1000.0f
		// gives "0.75 sec".
		speedNum.setText((gThrowSpeed / 1000.0f) + " sec");

		final SeekBar sb = (SeekBar) dialogView.findViewById(R.id.seekBar1);
		sb.setProgress(sbValue);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

				// Starts at 500 so the label still shows a valid step if the progress is ever
				// outside 0..6.
				int speedValue = 500;

				switch (arg1) {
					case 0:
						speedValue = 100;
						break;
					case 1:
						speedValue = 300;
						break;
					case 2:
						speedValue = 500;
						break;
					case 3:
						speedValue = 750;
						break;
					case 4:
						speedValue = 1000;
						break;
					case 5:
						speedValue = 1500;
						break;
					case 6:
						speedValue = 2000;
						break;
					default:
						break;
				}

				speedNum.setText((speedValue / 1000.0f) + " sec");
			}
		});

		AlertDialog dialog = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_speed))
				.setView(dialogView)
				.setPositiveButton(getString(R.string.button_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// gThrowSpeed changes only here, on OK. Moving the bar only
								// relabels the dialog, and Cancel keeps the old speed. An index
								// outside 0..6 leaves gThrowSpeed as it was.
								switch (sb.getProgress()) {
									case 0:
										gThrowSpeed = 100;
										break;
									case 1:
										gThrowSpeed = 300;
										break;
									case 2:
										gThrowSpeed = 500;
										break;
									case 3:
										gThrowSpeed = 750;
										break;
									case 4:
										gThrowSpeed = 1000;
										break;
									case 5:
										gThrowSpeed = 1500;
										break;
									case 6:
										gThrowSpeed = 2000;
										break;

								}

							}
						})
				.setNegativeButton(getString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.create();

		// Set before show() so the animation applies to the dialog's first appearance.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;

		dialog.show();
		// AlertDialog creates its buttons only when it is shown, so button images are applied
		// after show().
		CommonDialog.setDialogButtonImage(cts,dialog);
	}

	/**
	 * Submits gCurrentScore as it is at call time, using the leaderboard and app name strings as
	 * labels.
	 */
	private void ShowLeaderboard(){
		String lb_title = getString(R.string.leaderboard);
		String app_name = getString(R.string.app_name);
		MyGameServices.SubmitScoreAndShowLeaderboard(this,cts,lb_title,app_name,gCurrentScore);
	}

	private void myBackupGameInfo(){
		LayoutInflater li = LayoutInflater.from(this);
		View dialogView = li.inflate(R.layout.game_backup, null);

		((LinearLayout) dialogView.findViewById(R.id.gameBackupSave))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// One leaderboard entry with the current score, then one "archieve" entry
						// per achievement string in order 1 to 37. Each entry is "lock" when
						// element 0 of its PokerCard flag array is 0 and "unlock" for any other
						// value. New achievements must be appended here with their own flag.
						ArrayList gameInfo = new ArrayList<>();
						MyGameServices.addBackupInfo(gameInfo, "leaderboard",getString(R.string.leaderboard_2),String.valueOf(gCurrentScore));
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement),PokerCard.gCardTypeNightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_2),PokerCard.gCardTypeLight1Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_3),PokerCard.gCardTypeLight2Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_4),PokerCard.gCardTypeTaipei101Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_5),PokerCard.gCardTypeTowerFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_6),PokerCard.gCardTypeBalloonFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_7),PokerCard.gCardTypeHotBalloonFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_8),PokerCard.gCardTypeBeachWaveFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_9),PokerCard.gCardTypeDubai01Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_10),PokerCard.gCardTypeDubai02Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_11),PokerCard.gCardTypeDubai03Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_12),PokerCard.gCardTypeCustomFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_13),PokerCard.gCardStyleFireFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_14),PokerCard.gCardStyleSnowFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_15),PokerCard.gCardStylePaperFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_16),PokerCard.gCardStyleMetalFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_17),PokerCard.gCardStyleBigLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_18),PokerCard.gCardStyleBubbleFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_19),PokerCard.gCardStyleSmallInlayFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_20),PokerCard.gCardStyleSmallLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_21),PokerCard.gCardStyleBeauty1Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_22),PokerCard.gCardStyleBeauty2Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_23),PokerCard.gCardStyleBeautyBig1Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_24),PokerCard.gCardStyleBeautyBig2Flag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_25),PokerCard.gCardNumBlackFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_26),PokerCard.gCardNumGreenLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_27),PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_28),PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_29),PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_30),PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_31),PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_32),PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_33),PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_34),PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_35),PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_36),PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? "lock" : "unlock");
						MyGameServices.addBackupInfo(gameInfo, "archieve",getString(R.string.achievement_37),PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? "lock" : "unlock");

						MyGameServices.backupGameInfoSave(mainProgram.this,cts,gameInfo);
						// ad is assigned below before the dialog is shown, so it is set by the
						// time this click can happen. It always refers to the most recently built
						// backup dialog.
						ad.dismiss();
					}
				});
		((LinearLayout) dialogView.findViewById(R.id.gameBackupRead))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Only the leaderboard entry is requested when reading a backup.
						// Achievement entries saved above are not listed here.
						List<String> backUpTag = new ArrayList<>();
						backUpTag.add(getString(R.string.leaderboard_2));
						MyGameServices.backupGameInfoRead(mainProgram.this,cts,backUpTag);

						// Started right after the read request is issued. It runs on TASK_EXECUTOR
						// with argument 0.
						backupGameInfoReadWaitingAsyncTask task = new backupGameInfoReadWaitingAsyncTask();
						task.executeOnExecutor(TASK_EXECUTOR, 0);

						ad.dismiss();
					}
				});
		String backTitle =
				getString(R.string.label_backup_game);
		// Stored in a field so that the Save and Read click handlers, built before it, can dismiss
		// it.
		ad = new AlertDialog.Builder(cts)
				.setTitle(backTitle)
				.setView(dialogView)
				.setPositiveButton(getString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.create();

		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

}
