package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.HashMap;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener{

	private Bitmap[] gFaceBitmap;
	private boolean gAppTestMode, gAppPayment;
	
	private String gAppName = null, gPreferenceDB = null, gAdMobKeyword = null;

	private int gVersion = 1 , gAdMobNotShowScore;
	private int gTitleHeight;
	private boolean gPlayerVoiceFlag;
	
	private int gAvailableHeight, gScreenWidth;

	private HashMap<Integer, Integer> soundPoolMap;
	private SoundPool soundPool;

	private float px=1;  
	

	private int g_time = 0;

	private int gBackgroundType;
	private final int[] gBackgroundAlpha;
	private final int[] gBackgroundAlphaMarkColor;
	private int gMusicType;
	private int gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear;
	private int gSwitchAnimator;
	private int gAdsCoverType, gStartScore, gMaxScore, gCurrentScore, gAddScore;


	private TextView gTvAddScore, gTvNewScore;	
	private final int[] gTolNum;
	private final int[] gThrowNum;
	private final int[][] gThrowPage;

	private int gLevelNumStart;
	private boolean gLastIsStartFlag;
	
	
	private int gPersonCardWidth, gPersonCardHeight;
	private ImageView gPage[];
	private ImageView gRewardImage;
	private String[] gGameTypeStr, gPlayerName;

	private boolean gOpaque, gGameRefreshing;
	
	private int gScreenOrientation, gSoundEnable;
	
	private class myRestartAsyncTask  extends WaitingDialog {
		public myRestartAsyncTask(Activity activity, String waitingDialogMsg) {
			super(activity, waitingDialogMsg);
		}

		@Override
		protected String doInBackground(String... strArgs) {
			// Nothing runs in the background. publishProgress only hands off to onProgressUpdate,
			// where views may be changed.
			publishProgress();
			return null;			
		}
		@Override
		protected void onProgressUpdate(String... progress) {
			System.gc();
			setContentView(mainLayout);
			pokerRestart();
			addAdMobLayout();
		}
	}

	private void gameOver() {
		int i, j, k, temp, temp2, lao, winmax, allCover;
		int kk, ii;

		// display order of the players, the user (0) last
		int[] playSeq = {
				1, 2, 3, 0
		};
		
		// Hides all 52 table cards before the result overlay is drawn, so gPage must hold at least
		// 52 views.
		for(i=0;i<52;i++) {
			gPage[i].setVisibility(View.GONE);
		}
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundColor(0xeaffffff);
		mainLayout.setOrientation( (gScreenOrientation==0) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		RelativeLayout mainLayout1 = new RelativeLayout(this);
		LinearLayout mainLayout2 = new LinearLayout(this);
		mainLayout2.setOrientation(LinearLayout.VERTICAL);

		// Sizes follow the card width, e.g. width 80 gives start 40, tempInt 20, text 40 and
		// button text 72.
		int personCardPosStart = gPersonCardWidth/2;
		int tempInt = gPersonCardWidth/4;
		int textSize = (int)(tempInt * 2.0f);
		int buttonTextSize = (int)(tempInt * 3.6f);

		ImageView[] gePersonFaceImage = new ImageView[4];
		// One slot per thrown card. For each player, the number of gThrowPage entries above -1
		// must not exceed gThrowNum, or geCard[ii] overruns.
		ImageView[] geCard = new ImageView[gThrowNum[0]+gThrowNum[1]+gThrowNum[2]+gThrowNum[3]];
		TextView[] geTvCount = new TextView[5];

		ii = -1;
		temp = 0;
		allCover = -1;
		TextView tvSeven = new TextView(this);
		if(GameRule.gScoreType==0)
			tvSeven.setText(getString(R.string.label_score_card_number)+"： "+ getString(R.string.label_score_card_number_desc));
		else
			tvSeven.setText(getString(R.string.label_score_page_num)+"： "+ getString(R.string.label_score_page_num_desc));
		tvSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
		tvSeven.setTextColor(0xff888888);
    	mainLayout1.addView(tvSeven, ViewProcess.setRelativeLayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT, personCardPosStart, 10, 10));
		lao = 1000;
		// winmax starts at 0, so when every total is 0 the user (temp2 = 0) counts as leader.
		winmax = 0;
		temp2 = 0;
		
		
		// Players are scanned from 3 down to 0 and the lowest-total test uses <=, so a tie goes to
		// the lower index and the user (0) wins any tie. If several players cover all 13 cards,
		// the lowest such index also wins.
		for(j=3;j>=0;j--){
			// all cover is win
			if(gThrowNum[j]==13 && GameRule.gAllCoverIsWin==1){
				temp = j;
				allCover = temp;
				// lao = -1 makes the lowest-total test below unable to take the win away, unless
				// some total is negative.
				lao = -1;
				continue;
			}
			// if no cover, the lowest score is winner
			if(gTolNum[j] <= lao ){
				lao = gTolNum[j];
				temp = j;
			}
			// who is leader
			if(gTolNum[j] > winmax ){
				winmax = gTolNum[j];
				temp2 = j;
			}
		}

		
		// Rows are laid out in playSeq order: geTvCount is indexed by row i, while face images are
		// indexed by player number.
		for(i=0;i<4;i++){
			gePersonFaceImage[playSeq[i]] = new ImageView(this);
			if(playSeq[i] > 0) {
				gePersonFaceImage[playSeq[i]].setImageBitmap(gFaceBitmap[playSeq[i]]);
			}
			else{
				gePersonFaceImage[playSeq[i]].setImageResource(R.drawable.person_face1);
				if(temp2==0)
					gePersonFaceImage[playSeq[i]].setImageResource(R.drawable.person_face3);

				if(temp==0) {
					gePersonFaceImage[playSeq[i]].setImageResource(R.drawable.person_face6);	
					// gOpaque is set only in the user's row: false when the user won, true
					// otherwise.
					gOpaque = false;
				}
				else{
					gOpaque = true;
 				}
			}

			mainLayout1.addView(gePersonFaceImage[playSeq[i]], 	ViewProcess.setRelativeLayoutParams(
					gPersonCardWidth, 	gPersonCardHeight, 10,
					(personCardPosStart+10)+((gPersonCardHeight+10)*i)));
			

			geTvCount[i] = new TextView(this);
			geTvCount[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			geTvCount[i].setGravity(Gravity.CENTER_VERTICAL);
			geTvCount[i].setText(gTolNum[playSeq[i]]+"");
			if(playSeq[i] == temp )
				geTvCount[i].setTextColor((temp==0 ) ? 0xff0000ff : 0xffff0000);
			
			mainLayout1.addView(geTvCount[i], ViewProcess.setRelativeLayoutParams(
					gPersonCardWidth, gPersonCardHeight, gPersonCardWidth+20, (personCardPosStart+10)+((gPersonCardHeight+10)*i)));

			for(k=0;k<13;k++){
				if(gThrowPage[playSeq[i]][k] > -1){
					ii++;
					geCard[ii] = new ImageView(this);

					// A card value v is passed as v/13 and v%13, e.g. 27 becomes 2 and 1.
					setViewPokerCardBitmap(geCard[ii], gThrowPage[playSeq[i]][k]/13, gThrowPage[playSeq[i]][k]%13, false);

					// Cards overlap with a step of width/3.5 + 10 (about 32.9 px for width 80),
					// placed after the face and the count text.
					mainLayout1.addView(geCard[ii], ViewProcess.setRelativeLayoutParams(
							gPersonCardWidth, gPersonCardHeight, (int)(gPersonCardWidth + 20 +(textSize * 2.0f) + 10 + (k * (gPersonCardWidth/3.5 + 10))),
							(personCardPosStart+10)+((gPersonCardHeight+10)*i)));
				}
			}
		}
		mainLayout.addView(mainLayout1);
		geTvCount[4] = new TextView(this);
		geTvCount[4].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		geTvCount[4].setText(getString(R.string.winner) + ": "+ ((temp != 0 )? gPlayerName[temp]:getString(R.string.me)));
		mainLayout2.addView(geTvCount[4]);
		
		// ****************  score calculation  *****************
		gAddScore = 0;
		if(temp == 0) {
			if(allCover == -1 ) {
				// A normal user win earns the sum of each opponent's total minus the user's. With
				// totals 5, 20, 12, 8 for players 0 to 3, that is 15 + 7 + 3 = 25.
				for(kk=1;kk<=3;kk++){
					TextView tv = new TextView(this);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
					tv.setTextColor(0xff888888);
					tv.setText(gTolNum[kk]+" - "+gTolNum[0]+" = "+(gTolNum[kk]-gTolNum[0]));
					mainLayout2.addView(tv);
					gAddScore = gAddScore + (gTolNum[kk]-gTolNum[0]);
						
				}
				TextView tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
				tv.setTextColor(0xff888888);
				tv.setText((gTolNum[1]-gTolNum[0]) +" + "+
						(gTolNum[2]-gTolNum[0]) +" + "+
						(gTolNum[3]-gTolNum[0]) +" = "+
						gAddScore);
				mainLayout2.addView(tv);
			}
			else { // all cover is win
				for(kk=0;kk<=3;kk++){
					// When the user covers all 13 cards, the gain is the sum of all four totals,
					// the user's own included.
					gAddScore = gAddScore + gTolNum[kk];
				}
				TextView tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
				tv.setTextColor(0xff888888);
				tv.setText(getString(R.string.menu_gr_all_cover_is_win));
				mainLayout2.addView(tv);
				
				TextView tv2 = new TextView(this);
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
				tv2.setTextColor(0xff888888);
				tv2.setText(gTolNum[1] +" + "+
						gTolNum[2] +" + "+
						gTolNum[3] +" + "+
						gTolNum[0] +" = "+
						gAddScore);
				mainLayout2.addView(tv2);
			}
		}
		else {
			
			if(allCover == -1 ) {
				TextView tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
				tv.setTextColor(0xff888888);
				tv.setText(gTolNum[0]+" - "+gTolNum[temp]+" = "+(gTolNum[0]-gTolNum[temp]));
				mainLayout2.addView(tv);

				// A loss costs the gap between the user's total and the winner's, e.g. user 20,
				// winner 5 gives -15.
				gAddScore = gAddScore - (gTolNum[0]-gTolNum[temp]);
			}
			else { // all cover is win
				TextView tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
				tv.setTextColor(0xff888888);
				tv.setText(getString(R.string.menu_gr_all_cover_is_win));
				mainLayout2.addView(tv);
				
				TextView tv2 = new TextView(this);
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
				tv2.setTextColor(0xff888888);
				tv2.setText(gTolNum[0] +" + "+
						gTolNum[temp]/3 +" = "+
						(gTolNum[0]+gTolNum[temp]/3));
				mainLayout2.addView(tv2);
				// gTolNum[temp]/3 is integer division, e.g. user 10, winner 14 gives 10 + 4 = 14,
				// scored as -14.
				gAddScore = gAddScore - (gTolNum[0]+gTolNum[temp]/3);
			}
		
		}

		// ****************  winner without cover doubles the score  *****************
		if(GameRule.gWinnerNoCoverScore2 == 1 && gTolNum[temp] == 0) {
			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
			tv.setTextColor(0xff888888);
			tv.setText(getString(R.string.label_gr_winner_no_cover)+"："+
			gAddScore +" x 2 = "+ gAddScore*2);
			mainLayout2.addView(tv);
			gAddScore = gAddScore *2;
		}
		
		// ****************  last card is the start card: score x 4  *****************
		if(GameRule.gLastIsStartScore4 == 1 && gLastIsStartFlag) {
			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempInt);
			tv.setTextColor(0xff888888);
			tv.setText(getString(R.string.label_gr_last_page_is_start, gGameTypeStr[(gLevelNumStart)])+"："+
					gAddScore +" x 4 = "+ gAddScore*4);
			mainLayout2.addView(tv);
			gAddScore = gAddScore * 4;
		}

		// ****************  max score  *****************
		if(gCurrentScore+gAddScore > gMaxScore){
			gMaxScore = gCurrentScore+gAddScore ;
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		TextView textView1 = new TextView(this);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView1.setTextColor( (temp==0 ) ? 0xff5555ff : 0xffff5555);
		textView1.setText(gCurrentScore+"");
		layout.addView(textView1);

		TextView textView2 = new TextView(this);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The sign is shown on its own, and gTvAddScore shows the magnitude.
		textView2.setText((gAddScore<0) ? "-" : "+");
		layout.addView(textView2);

		gTvAddScore = new TextView(this);
		gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		gTvAddScore.setTextColor( (temp==0 ) ? 0xff5555ff : 0xffff5555);
		gTvAddScore.setText(Math.abs(gAddScore)+"");

		layout.addView(gTvAddScore);

		TextView textView3 = new TextView(this);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView3.setText("=");
		layout.addView(textView3);

		gCurrentScore = gCurrentScore + gAddScore;
		gTvNewScore = new TextView(this);
		gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		gTvNewScore.setTextColor( (temp!=0 ) ? 0xffff5555 : 0xff5555ff);
		
		gTvNewScore.setText( gCurrentScore + "");

		layout.addView(gTvNewScore);

		mainLayout2.addView(layout);
		mainLayout.addView(mainLayout2);
		
		
		// ****************  min score  *****************
		boolean showAdsFlag;
		// A score below gStartScore is raised to it. showAdsFlag stays false, so the reward button
		// is not offered in that case.
		if(gCurrentScore < gStartScore) {
			showAdsFlag = false;
			LinearLayout layout2 = new LinearLayout(this);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
	
				TextView textView4 = new TextView(this);
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textView4.setTextColor(0xffff5555);
				textView4.setText(gCurrentScore+"");
				layout2.addView(textView4);
	
				TextView textView5 = new TextView(this);
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textView5.setText( "+");
				layout2.addView(textView5);
	
				TextView textView6 = new TextView(this);
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textView6.setTextColor(0xffff5555);
				textView6.setText( (gStartScore-gCurrentScore)+"");
				layout2.addView(textView6);
	
				TextView textView7 = new TextView(this);
				textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textView7.setText( "=");
				layout2.addView(textView7);
	
				gCurrentScore = gStartScore;
				TextView textView8 = new TextView(this);
				textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textView8.setText(gCurrentScore + " ("+ getString(R.string.label_least_min_score) +")");
				textView8.setTextColor(0xffff5555);
				layout2.addView(textView8);
	
			mainLayout.addView(layout2);
		}
		else{
			showAdsFlag = true;
		}		

		// Both unlock flags are recomputed every game, so they can go back to 0 when the score
		// drops.
		if(gCurrentScore >= GameRule.gGameTypeAutoUnlockScore)
			GameRule.gGameTypeUnlocked = 1;
		else
			GameRule.gGameTypeUnlocked = 0;
		
		if(gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore)
			GameRule.gDefinePlayerUnlocked = 1;
		else
			GameRule.gDefinePlayerUnlocked = 0;

		// ****************  bottom Layout  *****************
		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setBackgroundColor(0x33FFFFFF);
		bottomLayout.setPadding(0, 0, (int)(8* px), 0);
		bottomLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);

		if(gAddScore < 0 && showAdsFlag){  // 顯示觀看影片獎勵
			gRewardImage = new ImageView(this);
			gRewardImage.setBackgroundResource(R.drawable.reward_button);
			gRewardImage.setImageResource((gAddScore >= 0) ? R.drawable.reward_x2 : R.drawable.reward_0);
			gRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OpenAskShowRewardDialog();
				}
			});
			bottomLayout.addView(gRewardImage, (int)(90* px + 20* px), (int)(50* px) );
		}

		Button button = new Button(this);
		button.setBackgroundColor(0x33FFFFFF);
		button.setTextColor(0x55000000);
		button.setText(getString(R.string.button_reset));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		button.setGravity(Gravity.BOTTOM | Gravity.RIGHT );
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				restartFromGameOver();
			}
		});
		bottomLayout.addView(button);
		
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				restartFromGameOver();
			}
		});

		// Both layouts span the full screen, cutout included. bottomLayout is added last so it
		// sits on top, and a tap anywhere on it restarts.
		addContentView(mainLayout, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));
		addContentView(bottomLayout, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));

		// Saved only after the score, best score and unlock flags are final for this game.
		savePreference();
		
	}
	private void restartFromGameOver() {
		g_time++;
		System.gc();

		// soundPoolMap must hold an id under key 0 when sound is on, because get(0) is unboxed.
		if(gSoundEnable == 1)
			soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);

		// The button and the whole bottom layout both call this, so the flag keeps repeated taps
		// from starting more than one restart task. g_time still counts every tap.
		if(!gGameRefreshing) {
			gGameRefreshing = true;
			myRestartAsyncTask restartTask = new myRestartAsyncTask
				(mainProgram.this, getString(R.string.label_restart));
			restartTask.execute();		
		}
	}
	private void getDefault() {
		gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
		
		gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
		gAppPayment = getIntent().getBooleanExtra("appPayment", false);
		gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);
		
		// px is pixels per dp, so at density 2 gTitleHeight is 50 px.
		px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		gTitleHeight = (int)(25* px);

		// Keeps the second-to-last package segment, e.g. "studio.norvavel.iPokerSeven.free" gives
		// "iPokerSeven" and gPreferenceDB becomes "devuser_iPokerSeven".
		gAppName = getPackageName().substring(0,getPackageName().lastIndexOf("."));
		gAppName = gAppName.substring(gAppName.lastIndexOf(".")+1);
				
		try
		{
			PackageInfo pinfo;
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// If the lookup throws, gVersion keeps its initial 1.
			gVersion = pinfo.versionCode;
		}
		catch (Exception e2) {
		}    

		gPreferenceDB = "devuser_"+gAppName;

		gMusicType = getIntent().getIntExtra("musicType", 2);
		gSoundEnable = getIntent().getIntExtra("soundEnable", 0);
		gPlayerVoiceFlag = (getIntent().getIntExtra("voiceEnable", 0) == 1 ) ? true : false;
		gSnowEnable = getIntent().getIntExtra("snowEnable", 0);
		gSnowAutoStartYear = getIntent().getIntExtra("snowStartYear", 2012);
		gChineseNewYearAutoStartYear = getIntent().getIntExtra("chNewYearStartYear", 2012);
		gSwitchAnimator = getIntent().getIntExtra("switchAnimator", 0);

		gAdsCoverType =  getIntent().getIntExtra("coverAdsType", 0);
		gBackgroundType = getIntent().getIntExtra("backgroundType", 1);
		// Only index 0 of the alpha arrays is set from the intent.
		gBackgroundAlpha[0] = getIntent().getIntExtra("backgroundAlpha", 180);
		gBackgroundAlphaMarkColor[0] = getIntent().getIntExtra("backgroundAlphaMarkColor", 1);

	}

}
