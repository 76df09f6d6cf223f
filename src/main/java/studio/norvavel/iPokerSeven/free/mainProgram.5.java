package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.HashMap;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

/**
 * Main game screen: deals with the vote-to-refresh dialog, the score title, start positions of
 * each suit row and where each card is laid out.
 */
public class mainProgram extends Activity implements View.OnClickListener {

	/**
	 * Restart task. doInBackground only calls publishProgress, so the real work runs in
	 * onProgressUpdate on the UI thread, where setContentView and view changes are allowed.
	 */
	private class myRestartAsyncTask extends WaitingDialog{
		@SuppressWarnings("SameParameterValue")
		public myRestartAsyncTask(Activity activity, String strTitle) {
			super(activity, strTitle);
		}

		@Override
        protected String doInBackground(String... params) {
        	publishProgress();
			return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            System.gc();
            setContentView(mainLayout);
			pokerRestart();
			
			mainProgram.this.addAdMobLayout();
        }
	}

	private int gVersion = 1;
	private Bitmap[] gFaceBitmap;
	private String gPreferenceDB = null;
	private float px = 1;
	private ImageView[] gFace;
	private int[][] gFaceLoc;
	@SuppressWarnings("unused")
	private final int[] gBackgroundAlphaMarkColor;
	private int gScreenOrientation;		//螢幕方向，0=直，1=橫
	private TextView gCutoutTextViewL,gCutoutTextViewR;
	private ContextThemeWrapper cts;
	private int gPlayer;
	private int gCurrentScore,gMaxScore;	//目前得分，目前最高分
	private final int[][] gPageNum;
	private final int[] gPageOrder;
	private final int[] gTolNum;
	private final int[] gPersonPageStandIn;
	private ImageView[][] gPageStartShow;
	@SuppressWarnings("unused")
	private int gPersonCardHeight, gPersonCardWidth;
	private int gComputerCardHeight, gComputerCardWidth;
	private int gComputerCardDistH, gComputerCardDistV;
	private int gDivideXSpace,gDivideYSpace;
	private int gPersonOriginalY;
	private int gPersonStandInY;
	private int gLevelNumStart;
	@SuppressWarnings("unused")
	private boolean gLastIsStartFlag;
	private final int[][] gLevelNum;
	public int[] gLevelNumNext;
	@SuppressWarnings("unused")
	private ImageView[] gPage;
	@SuppressWarnings("unused")
	private boolean[] gPageOnDesktop;		//該卡是否已經投到中央桌
	@SuppressWarnings("unused")
	private int gAILevelShow;				//ai等級
	private ImageView gCurrentPlayerArrow;
	private int gSortMethodStyle;
	private int[][] gSortMethodStyleIndex;
	private int gScreenWidth;
	
	private String[] gPlayerName;
	private View gVoteDialogView;
	private int gVoteDialogStatus;			//彈出式投票。 0=無效, 1=重新關閉,還可以再彈出, 2=投票過程, 3=投票結束
	private int[] gPlayerSayId;				//顯示訊息在螢幕上
	private boolean[] gVote;				//投票結果
	private boolean gGameRefreshing;		//主要用來確定重新刷新動畫不被亂洗
	private int gSoundEnable;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AlertDialog ad;

    /**
     * Status 0 restarts at once without asking. Status 1 opens the vote dialog and moves to status
     * 2. Other values do nothing here.
     */
    private void refreshVoteProcess() {
    	if (gVoteDialogStatus == 0) {
			gCurrentPlayerArrow.setVisibility(View.INVISIBLE);

			System.gc();
			if (gSoundEnable == 1) {
				soundPool.play(soundPoolMap.get(0).intValue(), 1, 1, 0, 0, 1);
			}

            // gGameRefreshing stops a second restart task from starting while one is already set
            // up.
            if (!gGameRefreshing) {
                gGameRefreshing = true;
                new myRestartAsyncTask(this, getString(R.string.label_restart)).execute();
            }


		} else if (gVoteDialogStatus == 1) {
			gVoteDialogStatus = 2;
    	    LayoutInflater inflater = LayoutInflater.from(this);
    		gVoteDialogView = inflater.inflate(gScreenOrientation == 0 ? R.layout.refresh_vote_v : R.layout.refresh_vote_h, null);
    	    
    	    ((ImageView)gVoteDialogView.findViewById(R.id.player1_img)).setImageDrawable(gFace[1].getDrawable());
    	    ((ImageView)gVoteDialogView.findViewById(R.id.player2_img)).setImageDrawable(gFace[2].getDrawable());
    	    ((ImageView)gVoteDialogView.findViewById(R.id.player3_img)).setImageDrawable(gFace[3].getDrawable());
    	    
    		((TextView)gVoteDialogView.findViewById(R.id.player1_name)).setText(gPlayerName[1]);
    		((TextView)gVoteDialogView.findViewById(R.id.player2_name)).setText(gPlayerName[2]);
    		((TextView)gVoteDialogView.findViewById(R.id.player3_name)).setText(gPlayerName[3]);
    		// Cancelling the dialog puts the status back to 1, so the vote can pop up again next
    		// time.
    		ad = new AlertDialog.Builder(cts)
    	    .setTitle(getString(R.string.label_refresh) + " ?")
    	    .setView(gVoteDialogView)
    	    .setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					gVoteDialogStatus = 1;
				}
    	    })
    	    .show();
    	    
    	    
    	    // Posted so the votes are filled in after the dialog's view is attached.
    	    gVoteDialogView.post(new Runnable() {                    
                public void run() {
                	int[] id1 = {R.string.label_refresh_ok1, R.string.label_refresh_ok2, R.string.label_refresh_ok3};
                	int[] id2 = {R.string.label_refresh_no1, R.string.label_refresh_no2, R.string.label_refresh_no3};
                	int x = 0;
            	    
                    // The assignment inside the condition is on purpose. Each vote is true when a
                    // random 0..9 is 5 or more, about half the time, and x counts the true votes.
                    for (int i = 0 ; i < gVote.length; i++) {
                		if (gVote[i] = (int) (Math.random() * 10) >= 5)
                		    x++;
                    }
                    
                    
                    for (int i = 0; i < gVote.length; i++) {
                    	String msg;
                    	if (gVote[i]) {
                    		// Picks one of the three agree or refuse messages at random, index
                    		// 0..2.
                    		msg = getString(id1[(int) (Math.random() * 3)]);
                    		((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.BLACK);
                    	}
                    	else {
                    		msg = getString(id2[(int) (Math.random() * 3)]);
                    		((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.RED);
                    	}
                		((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setText(msg);
            	    }
                    
            	    // Two or more yes votes pass the vote: the cancel button is hidden and the
            	    // remaining button fills the row.
            	    if (x >= 2) {
            	    	((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(1);
            	    	((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.GONE);
            	    	((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_pass));
            	    }
            	    else {
            	    	((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(2);
            	    	((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.VISIBLE);
            	    	((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_continue));
            	    }
            	    
            	    
            	    if (!((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).hasOnClickListeners())
            	    	((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setOnClickListener(new View.OnClickListener() {
        	    		@Override
						public void onClick(View view) {
            	    		// Acts only while voting (status 2), so extra taps after the vote ends
            	    		// do nothing.
            	    		if (gVoteDialogStatus == 2) {
                    	    	// A checked box sets status 0, so later refreshes skip the dialog.
                    	    	// Otherwise status 3 marks the vote as finished.
                    	    	if (((CheckBox)gVoteDialogView.findViewById(R.id.vote_dialog_hide)).isChecked())
                    	    		gVoteDialogStatus = 0; // 不再彈出投票視窗
                    	    	else
                    	    		gVoteDialogStatus = 3; //投票結束
                				gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
            					refreshVoteProcessAsyncTask asyncTask = new refreshVoteProcessAsyncTask();
            					asyncTask.execute(0);
            	    		}
            	    	}});
            	    
            	    
            	    if (!((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).hasOnClickListeners())
            	    	((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setOnClickListener(new View.OnClickListener() {
		    	    		@Override
		        	    	public void onClick(View v) {
		        	    		gVoteDialogStatus = 1;
								ad.dismiss();
		    	    		}
            	    });
            	    
                }
            });
    	    
		}
    }
    
	/**
	 * Loads the custom face stored for this player (key -12 for player 2, -13 for player 3, -11
	 * otherwise). The image gets rounded corners and a shadow, then is cached in
	 * gFaceBitmap[player].
	 */
	private Bitmap getComputerPlayerCustomImage(int player) {
		gFaceBitmap[player] = PokerCard.convertDbBlobToBitmap(this, gPreferenceDB, gVersion, (player == 2) ? -12 : (player == 3) ? -13 : -11, "pic_image");

		if (gFaceBitmap[player] != null) {
			gFaceBitmap[player] = RoundRadiusImage.generateRoundRadius(gFaceBitmap[player], 20);
			gFaceBitmap[player] = ShadowImage.generateShadow(gFaceBitmap[player], 10);
		}
		else {
			// With no stored image, the bundled drawable is used. For a player outside 1..3 the
			// result stays null.
			if (player == 1) {
				gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
			} else if (player == 2) {
				gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
			} else if (player == 3) {
				gFaceBitmap[player] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
			}
		}
		return gFaceBitmap[player];
	}
    
	public void showTitle() {
		// On SDK 35 and later with a display cutout, the scores go into the two cutout text views.
		// Otherwise they go into the title bar.
		if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) {
			// Image backgrounds get dark text and plain backgrounds get light text, so the numbers
			// stay readable.
			boolean isImageDisplay = WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1;
			if (isImageDisplay || WallpaperProcess.gBackgroundTypeReturnValue >= 2)
				isImageDisplay = true;
			else
				isImageDisplay = false;

			gCutoutTextViewL.setText(Html.fromHtml("" +
					(isImageDisplay ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_score) + "</font>" +
					(isImageDisplay ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gCurrentScore + "</font><br>" +
					(isImageDisplay ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_max_score2) + "</font>" +
					(isImageDisplay ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gMaxScore + "</font>", 0));

			gCutoutTextViewR.setText(Html.fromHtml("" +
					(isImageDisplay ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_my_throw_num) + "</font>" +
					(isImageDisplay ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gTolNum[0] + "</font><br>" +
					(isImageDisplay ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_ai_level) + "</font>" +
					(isImageDisplay ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gAILevelShow + "</font>", 0));

		} else {
			setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.label_title_my_throw_num) + "</font>" +
					"<font color='#FF0000'>" + gTolNum[0] + "</font>" +
					" <font color='#000000'>" + getString(R.string.label_title_score) + "</font>" +
					"<font color='#0000FF'>" + gCurrentScore + "</font>" +
					" <font color='#000000'>" + getString(R.string.label_title_max_score) + "</font>" +
					"<font color='#0000FF'>" + gMaxScore + "</font>" +
					" <font color='#000000'>" + getString(R.string.label_title_ai_level) + "</font>" +
					"<font color='#0000FF'>" + gAILevelShow + "</font>"));
		}
	}
	
	/**
	 * Card index = suit*13 + rank. Negative values in GameRule.gLevelNum are codes that are
	 * resolved here.
	 */
	private void getStartLocation() {
		// The game type is written into the rule table first, so it decides row 0, column 0.
		GameRule.gLevelNum[0][0] = GameRule.gGameType;
		for (int i = 0; i < gLevelNum.length; i++) {
			for (int j = 0; j < gLevelNum[i].length; j++) {
				if (GameRule.gLevelNum[i][j] >= 0)	//直接使用規則給的卡號
					gLevelNum[i][j] = GameRule.gLevelNum[i][j];
				else if (GameRule.gLevelNum[i][j] == -1)	//隨機給起跑點，依第幾個play來各自給不同起跑點
					gLevelNum[i][j] = (int) (Math.random() * 12 + 13 * i);
				else if (GameRule.gLevelNum[i][j] == -2) //沿用第0個卡號，餘數為0時加12
					if (gLevelNum[i][0] % 13 != 0)
						gLevelNum[i][j] = gLevelNum[i][0];
					else
						gLevelNum[i][j] = gLevelNum[i][0] + 12;
				else if (GameRule.gLevelNum[i][j] == -3) { //同第0列的數字，換成第i個花色
					// Same rank as row 0, moved to suit i. For example, 5 with i=2 becomes 31.
					gLevelNum[i][j] = gLevelNum[0][j] + 13 * i;
				}
				
				if (i == 0) {
					if (j==0) {	//取第0個走位方向
						// Column 0 walks down (-1) unless it starts at rank 0. Column 1 walks up
						// (+1) unless it starts at rank 12.
						if (gLevelNum[i][j] % 13 != 0)
							gLevelNumNext[j] = -1;
						else
							gLevelNumNext[j] = 1;
					}
					else if (j==1) {	//取第1個走位方向
						if (gLevelNum[i][j] % 13 != 12)
							gLevelNumNext[j] = 1;
						else
							gLevelNumNext[j] = -1;
					}
				}
			}
		}
		// Rank 0..12 of the start card in the row chosen by gStartPageType.
		gLevelNumStart = gLevelNum[GameRule.gStartPageType][0] % 13;
		gLastIsStartFlag = false;
	}
	
	@SuppressWarnings("unused")
	private void showStartLocation() {
		for (int i = 0; i < GameRule.gLevelNum.length; i++) {
			for (int j = 0; j < 2; j++) {
				if (j == 1 && gLevelNum[i][1] == gLevelNum[i][0]) {
					gPageStartShow[i][j].setVisibility(View.GONE);
					continue;
				}
				int e = gLevelNum[i][j];
				gPageStartShow[i][j].setVisibility(View.VISIBLE);
				setViewPokerCardBitmap(gPageStartShow[i][j], e / 13, e % 13, false, true);
				pageThrowLocation(gPageStartShow[i][j], e);
				gPageStartShow[i][j].setAlpha((float) 0.2);
			}
		}
	}
	
	@SuppressWarnings("SpellCheckingInspection")
	private void pageInitLocation(int eqi, int i_500) {
		int y_distance;

		switch (eqi) {
		case 0:		//自已
			if (gScreenOrientation == 0) {
				int cardW;
				int tolCardNumA = gPageOrder[eqi];
				if (tolCardNumA > 0) {
					// Portrait spacing spreads the cards over the width minus two 2.5px margins
					// and one card width. For example, 1080 wide, px 3, card 150, 13 cards gives
					// (1080-15-150)/13 = 70.
					cardW = (int) ((gScreenWidth - (2.5F * px * 2) - gPersonCardWidth) / (float)tolCardNumA);
				}
				else {
					// Zero cards uses the card width, which avoids dividing by zero.
					cardW = gPersonCardWidth;
				}
				// tolCardNumA is reused as the step, capped at card width + 3px, so a few cards
				// are not spread apart.
				tolCardNumA = cardW > (gPersonCardWidth + (3 * px)) ? (int) (gPersonCardWidth + (3 * px)) : cardW;
				
				gPage[gPageNum[eqi][i_500]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, (int) ((tolCardNumA * i_500) + (2.5F * px)), gPersonOriginalY));
			} else {
				//hand use non-overlapped mode.
				y_distance = (gScreenWidth - 5 - gPersonCardWidth - 5)/13;
				gPage[gPageNum[eqi][i_500]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPersonCardWidth + 5 + (y_distance * i_500), gPersonOriginalY));
			}
			break;
		case 1:		//電腦1
			// Computer 1's column is on the right edge, reversed, so card 0 is lowest.
			gPage[gPageNum[eqi][i_500]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, (int) (gScreenWidth - gComputerCardWidth), (int) (gComputerCardHeight + 10 + (gComputerCardDistV * (12 - i_500)))));
			break;
		case 2:		//電腦2
			// Computer 2's row grows leftward from 10px left of its face.
			gPage[gPageNum[eqi][i_500]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, gFaceLoc[2][0] - (int) (10 * px) - gComputerCardWidth - (gComputerCardDistH * i_500), 5));
			break;
		case 3:		//電腦3
			gPage[gPageNum[eqi][i_500]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, (int) (5), (int) (gComputerCardHeight + 10 + (gComputerCardDistV * i_500))));
		}
	}
	
	private void personCardPageStandIn(int i, int handSurplus) {
		gPersonPageStandIn[i] = handSurplus;
		if (handSurplus == 1)
			gPage[gPageNum[gPlayer][i]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][i]].getLeft(), gPersonStandInY));
		else
			gPage[gPageNum[gPlayer][i]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][i]].getLeft(), gPersonOriginalY));		
	}
	
	/**
	 * Marks the card as on the table and returns the x, y it was moved to.
	 */
	public int[] pageThrowLocation(View view, int cardIndex) {
		int[] xy = {0, 0};

		int ePlayer = cardIndex / 13;
		gPageOnDesktop[cardIndex] = true;

		if (gScreenOrientation == 0) {
			// Portrait: the column is the owner suit's slot in the sort style, and the row is the
			// rank. gSortMethodStyle is 1-based.
			xy[0] = gComputerCardWidth + gDivideXSpace + ((gDivideXSpace + gPersonCardWidth) * gSortMethodStyleIndex[gSortMethodStyle-1][ePlayer]);
			xy[1] = (int) (gComputerCardHeight + (10 * px)  + (gDivideYSpace * (cardIndex % 13)));
			view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, xy[0], xy[1]));
		} else {
			// Landscape swaps the axes. Rank steps 2/3 of a card width along x, and the suit slot
			// steps 0.8 card height along y.
			xy[0] = gComputerCardWidth + 20 + (gPersonCardWidth * 2/3 * (cardIndex % 13));
			xy[1] = (int) (gComputerCardHeight + 5 + ((gPersonCardHeight * 0.8F + 2) * gSortMethodStyleIndex[gSortMethodStyle-1][ePlayer]));
			view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, (int)(gPersonCardHeight * 0.8F), xy[0], xy[1]));
		}

		return xy;
	}
}
