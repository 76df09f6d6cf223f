package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;
import com.github.clans.fab.FloatingActionButton;
import java.util.HashMap;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.Bitmap.ShadowImage;

public class mainProgram extends Activity implements View.OnClickListener{
	private FloatingActionButton fabRefresh;
	private ImageView[] gPage,gFace;
	private Bitmap[] gFaceBitmap;
	private TextView[] gFaceThrowNum;
	private int gPersonCardWidth,gPersonCardHeight;
	private final int[][] gPageNum;
	private final int[] gPageOrder;
	private final int gTolNum[],gThrowNum[];
	private final int[][] gThrowPage;
	private boolean gPageDisplay[];
	private boolean gLastIsStartFlag;
	private int[][] gFaceSize,gFaceLoc;
	private final int[][] gLevelNum;
	public int[] gLevelNumNext;
	private int gLevelNumStart;
	private boolean gPlayerVoiceFlag,gAnimationRunningFlag;
	private ImageView gCurrentPlayerArrow,gComputerCoverImage;
	private ExplosionField gExplosionField;
	private int gPlayer;
	private int gAILevel,gCurrentProcessCardNum,gComputerCardWidth,gComputerCardHeight;
	private int gPlayerVoiceType[],gVoicePlayType,gThrowTol;
	private float px=1.0f;
	private int gScreenWidth,gAvailableWidth,gAvailableHeight,gUserPlayerArrowY;
	private int gPlayerVoiceNum,gPlayerVoiceFlowerColor,gPlayerVoiceWhichScene;
	private String[] gPlayerVoicePrefix;
	private int gPlayerVoiceRunType;	   //0是花色音,1是数字音
	private MediaPlayer gMp;
	private int gThrowSpeed;
	private AnimationSet am;
	private int gSoundEnable;
	private SoundPool soundPool;
 	private HashMap<Integer, Integer> soundPoolMap;
	Handler handler;

	private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String> {		
		@Override
		protected String doInBackground(Integer... params) {					
				try{Thread.sleep(params[0]);} catch(Exception e){}
	            return null;
	    }
	    @Override
		protected void onPostExecute(String result) {
	    	// The task only sleeps in the background. Its result runs on the UI thread and is
	    	// skipped if the turn has gone back to the user.
	    	if(gPlayer>0) computerPlay(gPlayer);
	    }
	}
	private void throwPage(int pPageNum,int pPerson)
	{
		// Stored first because the animation listener and the voice callbacks read it later to
		// finish this card.
		gCurrentProcessCardNum=pPageNum;
		int[] tLoc={0,0};// 0:x,1:y
		if(pPerson != 1)
		{
			// Covering a card moves it just past the right edge of the screen, which hides it
			// without removing the view.
			gPage[pPageNum].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gScreenWidth+10, 1));//移出屏幕外
			gThrowNum[gPlayer]++;
			// Score type 0 adds the rank as 1 to 13, so card 27 (27 % 13 = 1) adds 2; score type 1
			// adds a flat 5 per covered card.
			if (GameRule.gScoreType == 0) {
				gTolNum[gPlayer] += (gCurrentProcessCardNum % 13 + 1);
			} else if (GameRule.gScoreType == 1) {
				gTolNum[gPlayer] += 5;
			}
			for(int i=0;i<13;i++)
			{
				if(gThrowPage[gPlayer][i]==-1)
				{
					gThrowPage[gPlayer][i]=pPageNum;
					break;
				}
			}
			if (gFaceThrowNum[gPlayer] != null) gFaceThrowNum[gPlayer].setText(gThrowNum[gPlayer] + "");
			showTitle();
		}
		else
		{
			gPlayerVoiceNum=pPageNum % 13;
			gPlayerVoiceFlowerColor=(int) (pPageNum/13);
			if(gPlayer != 0)
			{
				setViewPokerCardBitmap(gPage[pPageNum], gPlayerVoiceFlowerColor,gPlayerVoiceNum, false);
				gPageDisplay[pPageNum] = true;
			}
			tLoc=pageThrowLocation(gPage[pPageNum],pPageNum);
			for(int i=0;i<gLevelNum.length;i++)
			{
				for(int j=0;j<gLevelNum[i].length;j++)
				{
					// An entry moves forward by its step only while it stays in the played card's
					// suit. With entry 20 and step 1, 21 / 13 = 1 and the entry advances; with
					// entry 25, 26 / 13 = 2 and it stays put.
					if(pPageNum == gLevelNum[i][j]&&(gLevelNum[i][j] + gLevelNumNext[j]) / 13 == gPlayerVoiceFlowerColor ) gLevelNum[i][j] += gLevelNumNext[j];
				}
			}
		}
		if(pPerson == 1)
		{
			AnimationInitial(gThrowSpeed,gPlayer,tLoc[0],tLoc[1]);
			am.setAnimationListener(new Animation.AnimationListener(){
				public void onAnimationEnd(Animation animation)	{	
					// With voice on, throwPageAfter is called after the suit clip and then the
					// number clip have played. Without voice it is called here, so it runs once
					// per played card.
					if(gPlayerVoiceFlag) {gPlayerVoiceRunType=0;gVoicePlayType=gPlayerVoiceType[gPlayer];PersonVoicePlay(1);}
					else { gAnimationRunningFlag=false;throwPageAfter(gCurrentProcessCardNum,1); }}
				public void onAnimationStart(Animation animation)
				{	
					gAnimationRunningFlag=true;
					if(gSoundEnable==1) soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
				}
				public void onAnimationRepeat(Animation animation) {}
			});
			gPage[pPageNum].setAnimation(am);
			am.startNow();
		}
		else
		{
			// The cover voice only runs here on the user's turn. Its completion only advances a
			// turn when gPlayer is 0, so a computer cover must go straight to throwPageAfter.
			if(gPlayerVoiceFlag && gPlayer==0) {gVoicePlayType=gPlayerVoiceType[gPlayer];PersonVoicePlay(0);}
			else throwPageAfter(gCurrentProcessCardNum,0);
		}
	}
	private void throwPageAfter(int pPageNum,int pPerson)
	{
		int i=0,j;
		//得到需要删除页的位置,找不到时为13
		try { for(i=0;i<13;i++){ if(gPageNum[gPlayer][i]==pPageNum) break; } } catch(Exception e) { i=13; }
		// gPageOrder is the index of the last card in the hand, so a value below zero after the
		// decrement means the hand is empty.
		for(j=i;j<gPageOrder[gPlayer];j++) gPageNum[gPlayer][j]=gPageNum[gPlayer][j+1];
		gPageOrder[gPlayer]--;
		//重新定位剩余的牌,玩家从头开始,电脑从删除位置开始
		for(i=(gPlayer == 0)?0:i;i<=gPageOrder[gPlayer];i++)
		{ if(gPageNum[gPlayer][i]!=-1) {pageInitLocation(gPlayer,i); } }
		if((gPageOrder[gPlayer]<0)&&(pPageNum % 13) == gLevelNumStart){gLastIsStartFlag = true;}
		//游戏结束
		if(++gThrowTol == 52)
		{
			// All 52 cards have now been played or covered.
			gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
			gameOver();
		}
		else
		{
			showOrHidePlayer(gPlayer,false);
			// Turns rotate 0 → 1 → 2 → 3 → 0. Player 0 is the user and 1 to 3 are the computer.
			gPlayer=((gPlayer + 1)<=3)?(gPlayer + 1):0;
			showOrHidePlayer(gPlayer,true);
			if(gPlayer>0) fabRefresh.setEnabled(false); else fabRefresh.setEnabled(true);
			// A played card has already spent time animating, so it gets no delay. A cover waits
			// gThrowSpeed.
			if(gPlayer>0) new ComputerPlayAsyncTask().execute((pPerson==1)?0:gThrowSpeed);
			else 
			{
				if(GameRule.gAutoPrompt==1) myAutoPromptAction(GameRule.gAutoPrompt);
			}
		}
	}
	private void PersonVoicePlay(int pWhichScene)
	{
		gPlayerVoiceWhichScene=pWhichScene;
		if(gMp==null){gMp=new MediaPlayer();gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer player){PersonVoicePlayCompleteProcess();}});}
		// Reset is needed before a new data source is set on the reused player.
		gMp.reset();
		try
		{
			String sName="";
			if(gPlayerVoiceWhichScene==1){sName=(gPlayerVoiceRunType==0)?("style_"+gPlayerVoiceFlowerColor):((gPlayerVoiceRunType==1)?("num_"+(gPlayerVoiceNum+1)):"");}
			else sName=(gPlayerVoiceWhichScene==0)?"cover":"example";
			AssetFileDescriptor afd=getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType]+"_"+sName+".mp3");
			gMp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			gMp.prepare();
			gMp.start();
		}catch(Exception ex)
		{PersonVoicePlayCompleteProcess();}
	}
	private void PersonVoicePlayCompleteProcess()
	{
		if (gPlayerVoiceWhichScene == 1) {
			// Type 0 (suit) is followed by type 1 (number); after that the card is finished.
			if (gPlayerVoiceRunType >= 0 && gPlayerVoiceRunType < 1) {
				gPlayerVoiceRunType++;
				PersonVoicePlay(gPlayerVoiceWhichScene);
			}
			else {gAnimationRunningFlag=false;throwPageAfter(gCurrentProcessCardNum,1);	}
		} else if ((gPlayerVoiceWhichScene == 0) && (gPlayer == 0)) throwPageAfter(gCurrentProcessCardNum, 0);
	}
	//显示谁出牌状态
	private void showOrHidePlayer(int whichPlayer,boolean display)
	{
		int width=(int) (32.0*px);
		int height=(int) (32.0*px);
		if(whichPlayer == 0)
		{
			if(display)
			{
				gCurrentPlayerArrow.setVisibility(View.VISIBLE);
				gCurrentPlayerArrow.setImageResource(R.drawable.arrow_down);
				gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height,  (int)(gAvailableWidth/2.0-width/2.0), gUserPlayerArrowY));
			}
		}
		else
		{
			if (!display) { 
				gFace[whichPlayer].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[whichPlayer][0],gFaceSize[whichPlayer][1], gFaceLoc[whichPlayer][0], gFaceLoc[whichPlayer][1]));	
				gFace[whichPlayer].setImageBitmap(gFaceBitmap[whichPlayer]);
			} 
			else 
			{
				// The face grows by 12 on each side but stays centered. For example, 60x60 at
				// (100,50) becomes 84x84 at (88,38).
				gFace[whichPlayer].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[whichPlayer][0]+12*2, gFaceSize[whichPlayer][1]+12*2, gFaceLoc[whichPlayer][0]-12, gFaceLoc[whichPlayer][1]-12));
				ShadowImage.generateShadow(gFace[whichPlayer], 20, 0xFF0000FF);
				gCurrentPlayerArrow.setVisibility(View.VISIBLE);
				if(whichPlayer == 1) {gCurrentPlayerArrow.setImageResource(R.drawable.arrow_right);
					gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height,(int)(gAvailableWidth-gComputerCardWidth-5*px-width),(int)(gAvailableHeight/2.0-height/2.0)));}
				else if(whichPlayer == 2) {gCurrentPlayerArrow.setImageResource(R.drawable.arrow_up);
					gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, (int) (gAvailableWidth / 2.0 - width / 2.0), (int) (gComputerCardHeight + 5 * px)));}
				else if(whichPlayer == 3) {gCurrentPlayerArrow.setImageResource(R.drawable.arrow_left);
					gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height,  (int)(gComputerCardWidth+5*px), (int)(gAvailableHeight/2.0-height/2.0)));}
			}
		}
	}
		//电脑出牌
	private void computerPlay(int player)
	{
		// This holds at most 4 suits times 2 level entries, which gives 8 playable indices.
		int[] p = new int[8];
		 for (int t=0;t<8;t++) { p[t] = -1; }
		 int tt=0;
		 //电脑出牌AI
		 for(int k=0;k<4;k++)
		 {
			 for(int kk=0;kk<=1;kk++)
			 {
				 for(int i=0;i<=gPageOrder[player];i++)
				 {
					if(gPageNum[player][i] == gLevelNum[k][kk]) {p[tt]=i;tt++;}
				 }
			 }
		 }
		 if(tt>0)
		 {
			 int t=0,x=100;
			 // The lowest priority for the card's rank wins. gAILevel counts from 1, and only
			 // priorities below 100 can be chosen.
			 for(int i=0;i<tt;i++) { if(GameRule.gAILevelPriority[gAILevel-1][(gPageNum[player][p[i]])%13]<x) {t=gPageNum[player][p[i]];x=GameRule.gAILevelPriority[gAILevel-1][(gPageNum[player][p[i]])%13];} }
			 gFace[0].setImageResource(R.drawable.person_face1);
			 throwPage(t,1);
		 }
		 else
		 {
			 gComputerCoverImage.setVisibility(View.VISIBLE);
			 gComputerCoverImage.bringToFront();
			 switch(player)
			 {
				 case 1: gComputerCoverImage.setImageResource(R.drawable.cover_1);gComputerCoverImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCoverImage.getLayoutParams().width,gComputerCoverImage.getLayoutParams().height, gFaceLoc[player][0]-gComputerCoverImage.getLayoutParams().width, gFaceLoc[player][1]+(gFaceSize[player][1]-gComputerCoverImage.getLayoutParams().height)/2));break;
				 case 2: gComputerCoverImage.setImageResource(R.drawable.cover_2);gComputerCoverImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCoverImage.getLayoutParams().width,gComputerCoverImage.getLayoutParams().height, gFaceLoc[player][0]-gComputerCoverImage.getLayoutParams().width, gFaceLoc[player][1]+gFaceSize[player][1]));break;
				 case 3: gComputerCoverImage.setImageResource(R.drawable.cover_3);gComputerCoverImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCoverImage.getLayoutParams().width,gComputerCoverImage.getLayoutParams().height, gFaceLoc[player][0]+gFaceSize[player][0],gFaceLoc[player][1]+gFaceSize[player][1]));break;
				 default: break;
			 }
			 if(gPlayerVoiceFlag) handler.postDelayed(new Runnable(){public void run() { gVoicePlayType=gPlayerVoiceType[gPlayer];PersonVoicePlay(0); }},400);
			 // The cover image explodes after 500 ms, or 800 ms with voice. The covered card is
			 // chosen 700 ms later.
			 handler.postDelayed(new Runnable(){public void run() { gFace[0].setImageResource(R.drawable.person_face2);gExplosionField.clear();gExplosionField.explode(gComputerCoverImage,false,false);handler.postDelayed(new Runnable(){public void run(){
				 int k=-1,x=6,xx=6;
				 int t=player;
				 // The lowest rank below index 6 is covered first. If there is none, the highest
				 // rank from index 6 up is covered.
				 for(int i=0;i<=gPageOrder[t];i++) { if(gPageNum[t][i]%13<x)	{ k=gPageNum[t][i];x=gPageNum[t][i]%13;} }
				 if (k == -1)
				 {
					 for(int i=0;i<=gPageOrder[t];i++) { if(gPageNum[t][i]%13>=xx) {k=gPageNum[t][i];xx=gPageNum[t][i]%13;} }
				 }
				 x=(k != -1)?k:0;
				 throwPage(x,0);
			}},700);}},gPlayerVoiceFlag?800:500);
		 }
	}
}
