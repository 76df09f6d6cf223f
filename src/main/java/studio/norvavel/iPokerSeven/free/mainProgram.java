package studio.norvavel.iPokerSeven.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.FireworkLayout;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.model.anim.ImagesPlayAnimation;
import studio.norvavel.model.baseModel;

// Main game activity.
public class mainProgram extends Activity implements View.OnClickListener {
	private ImageView gComputerCoverImage,gCurrentPlayerArrow;
	private TextView gCutoutTextViewL,gCutoutTextViewR;
	private String gAppName = null;
	private int gVersion=1;
	private String gPreferenceDB=null;
	private int gScreenWidth,gScreenHeight,gAvailableWidth,gAvailableHeight,gTitleHeight;
	private int gPersonCardWidth,gPersonCardHeight;
	private int gDivideXSpace,gDivideYSpace;
	private int gComputerCardWidth,gComputerCardHeight;
	private int gComputerCardDistH,gComputerCardDistV;
	private int gAdMobWidth = 0;
	private int gAdMobHeight;
	private int gAdMobNotShowScore=0;
	private String gAdMobKeyword = null;
	private String gAdMobKeywordDate=null;
	private String gAdMobKeywordUrl="";
	private float  px=1;//Density
	private int uCropType=0;
	private int g_time=0;
	private boolean gAppPayment;
	private boolean gAppTestMode;
	private final boolean gAskCloseFlag[]={true};	
	private final int gFreeLimitTime=99999;
	
	private int gVoicePlayType=0;
	private boolean gPlayerVoiceFlag=false;
	
	private int gBackgroundType=1;
	private final int gBackgroundAlpha[]={180};
	private final int gBackgroundAlphaMarkColor[]={1 };
	
	private int gMusicType=2;
	
	private SnowEffect se=null;
	private SakuraEffect sakuraView=null;
	private int gSnowEnable=0;
	private int gSnowAutoStartYear=2012;
	private int gChineseNewYearAutoStartYear=2012;
	private int gSwitchAnimator=1;//頁面換場動畫 0:不動畫,1:淡入/放大/淡出,2:橫拉入/橫拉出
	
	private int gAdMobInterstitialShowFlag = 0;// 0:Not show,1:Show
	private int gAdsCoverType=0;
	private int gOldFilesToBlobAndSaveToDb=1;//轉舊版的儲存檔為BLOB存入DB
	private boolean gShowAdsAfterLoadedFlag;
	
    private ContextThemeWrapper cts=new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light);
    private String gAdMobRewardKeyword=null;
    private int gAdMobRewardNum=0;
    private int gAdMobRewardTotalCnt=0;
    private ProgressDialog gAdsLoadingProgressDialog = null;
    private int gIsScore=1;
    private int gStartScore=100,gMaxScore=100,gCurrentScore=100,gAddScore=0;
    private TextView gTvAddScore=null;
    private TextView gTvNewScore=null;
    private ImageView gRewardImage=null;
	private List<Integer> gPageCustomSeqList=new ArrayList<>();
	private int gPageCustomType=0;
	private boolean gFirstOomError=true;	
	private static final int SOUND_COUNT=3; 
	/**
	 * Each of the 4 seats (3 players, then the robot) holds up to 13 cards.
	 */
	private final int[][] gPageNum=new int[4][13];    // [0] player1 [1] player2[2] player3 [3] player_robot 最大13張牌  		
	private final int[] gPageOrder=new int[4];//0:player1 1:player2 2:player3 0-2 for player 3 for robot
	private final int[] gTolNum=new int[4];//0:player1 1:player2 2:player3 0-2 for player 3 for robot
	private final int[] gThrowNum=new int[4];//0:player1 1:player2 2:player3 0-2 for player 3 for robot
	private final int[][] gThrowPage=new int[4][13];
	private final int[] gPersonPageStandIn=new int[13];//0:未起立 1:已起立
	private int gPersonOriginalY;//最下方牌的原始Y座標
	private int gPersonStandInY;//最下方牌的起立Y座標
	private int gTouchX1,gTouchY1;
	private int gThrowTol=0;
	private int gCurrentProcessCardNum=0;
	private int gClickPlayerId=0;
	private int gPlayer=0;// 0 user 1 player2 2 player3 3 player_robot
	private int gUserPlayerArrowY;
	private int gLevelNumStart=6;
	private boolean gLastIsStartFlag=false;
	private final int[][] gLevelNum=new int[4][2];
	public int[] gLevelNumNext=new int[2];
	private int gCardEffectStyle=-1;
	private int gCardEffectNum=-1;
	private int[] gCardEffectIndex=null;
	private int[] gCardEffectOldIndex=null;
	private int gPlayer1First=1;
	private int gWinnerTransparentCard=0;
	private boolean gOpaque=true;//撲克牌透明度要或否
	private int gScreenOrientation=0;
	private final float gComputerHeightScale = 0.8f;
	private int gAILevel=1;
	private int gAILevelShow=1;
	private int gAILevelUpAndDiffUp=1;
	private int gSortMethodStyle=1;	
	/**
	 * Each row is a permutation of 0..3 and is chosen by gSortMethodStyle.
	 */
	private int[][] gSortMethodStyleIndex={{0,1,2,3},{1,0,2,3},{0,1,3,2},{1,0,3,2}};     
	private String[] gGameTypeStr={"AK","2","3","4","5","6","7","8","9","10","J","Q"};
	private String[] gPlayerName={"","","",""};
	private boolean[] gPlayerCustomImageFlag={false,false,false,false};
	private int[] gPlayerVoiceType={0,5,1,4};
	private String[] gPlayerVoicePrefix={"m1508","m1204","m1011","m345","w1513","w204","w1501"};
	private int gPlayerVoiceWhichScene=0;
	private int gPlayerVoiceFlowerColor=0;
	private int gPlayerVoiceNum=0;
	private int gPlayerVoiceRunType=0;
	private MediaPlayer gMp=null;
    private View gVoteDialogView=null;   
    private int gVoteDialogStatus=1;
    private int gPlayerSayId[]={R.id.player1_say,R.id.player2_say,R.id.player3_say};
    private boolean gVote[] = {false,false,false};
    //0:無 1:燃燒 2:煙火
    private int gUserChooseClickAnimationType=1;
    public final int[] gUserChooseClickAnimationTypeStr={R.string.menu_click_anim_none,R.string.menu_click_anim_fire,R.string.menu_click_anim_firework};
    private ImagesPlayAnimation newAni=null;
    public ImageView aniImageView=null;
    public FireworkLayout fl=null;
    private int gThrowSpeed=500;
    //是否使用alpha的顯示動畫
    private int gAnimAlphaFlag=1;//1:yes	    
    private final int[] gAnimRotateFlag={1,1};
    private final int[] gAnimMoveFlag={1,1};
    private final int[] gAnimScaleFlag={1,0};
    private final int[] gAnimBounceFlag={1,0};
    private int[][] gFaceSize;
    private int[][] gFaceLoc;
    private Bitmap[] gFaceBitmap;
    private TextView[] gFaceThrowNum;
    private AnimationSet am=null; 
    private boolean gAnimationRunningFlag=false;
    BounceInterpolator bi = new BounceInterpolator();
    private boolean gGameRefreshing=false; 
    private int gSoundEnable=1;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private AlertDialog ad=null;
    private DrawerLayout slideMenuLayout;
    private ListView slideMenuList;
    private RewardedAd mRewardedAd;
    private InterstitialAd mInterstitialAd;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabMyThrow, fabSetup, fabMusic, fabRefresh;
    private RelativeLayout fabLayout;
    private RelativeLayout mainLayout= null,ll=null;
    private ImageView peopleImage;
    private View gMyThrowCardLayout=null;
    private ImageView[] gFace;
	private ImageView[][] gPageStartShow;
    private ImageView[] gPage;
    private boolean [] gPageDisplay,gPageOnDesktop;
    private GestureDetector gGestureDetector;   
    private ExplosionField gExplosionField;
    Handler handler = new Handler();
    /**
     * Background work shares a fixed pool of two threads.
     */
    private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(2);
    
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDefault();
        readPreference();

    	Window dialogWindow = getWindow();
    	dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// From API 28 on, content is laid out into the display cutout area as well.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			dialogWindow.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		}
		// requestWindowFeature only takes effect before any content view is set, so this must stay
		// ahead of setupOrientation() and initial(). It hides the title only on API 35 and later,
		// and only when a cutout height was measured.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight>0) requestWindowFeature(Window.FEATURE_NO_TITLE);

    	setupOrientation();
        initial();	
        changeBackgroundType(gBackgroundType,false);
        // When g_time is above 1 the game restarts directly and the ad layout is added. At 0 or 1
        // the rule setup opens instead.
        if(g_time>1) {
        	pokerRestart();       	
        	addAdMobLayout();
        }
        else {        	
        	gameRuleSetup(true);
        }
        // The rewarded ad is requested on both start paths.
        addAdMobRewardedVideoAd();
    } 
    
    @Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    
    @Override
    protected void onStart() {
    	// This resumes the shared music player, if one exists, each time the activity becomes
    	// visible.
    	if (MyMusic.mp!=null) {    		
    		MyMusic.mp.start();
    	}
    	super.onStart();   
    }   
    
    @Override
    protected void onStop() {
    	//暫停
    	if (gAskCloseFlag[0]==true) {
	    	if (MyMusic.mp!=null) {
	    		if (MyMusic.mp.isPlaying()) MyMusic.mp.pause();
	    	}
    	}
    	super.onStop(); 
    }
    
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
    	boolean result = false;    	
    	switch (pKeyCode) {     
		    case KeyEvent.KEYCODE_MENU:
		    	// The menu key toggles the drawer. The adapter is rebuilt before every open so its
		    	// entries are current.
		    	if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
		    		slideMenuLayout.closeDrawer(slideMenuList);
		    	}
		    	else {
		    		setSidebarAdapter();		    			
			    	slideMenuLayout.openDrawer(slideMenuList);
		    	}
		       result = true;
		       break;	       
	        default:
	        	result = super.onKeyDown(pKeyCode, pKeyEvent);
	        	break;
		}
		
		return result;
	}    
	
	@Override
	public void onBackPressed() {
		// Back first closes the drawer, then the FAB menu, then the throw-card layout. Each of
		// these consumes the press, and only then is closing the activity considered.
		if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
    		slideMenuLayout.closeDrawer(slideMenuList);
			return;
		}
		if (fabMenu.isOpened()) {
			fabMenu.close(true);	
			return;
		}
		if (gMyThrowCardLayout!=null && gMyThrowCardLayout.getVisibility()==View.VISIBLE) {
			HideThrowCardLayout();
			return;
		}
		// gAskCloseFlag is a one-element array, so the dialog call below gets a reference to the
		// same flag.
		if (gAskCloseFlag[0]==true) {
			// Preferences are written before the dialog appears, so they persist whichever choice
			// the user makes.
			savePreference();
			final DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The interstitial is loaded only when it is enabled and the network is up.
					// Otherwise the game-over step runs at once.
					if (gAdMobInterstitialShowFlag!=0 && Network.checkNetworkStatus((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE))) {
						loadInterstitialAd(true);
					}
					else {
						GameOverProcessAfterShowAds();
					}
				}					
		    };
			CommonDialog.AppWillBeReturnHome(this,gAskCloseFlag,null,listener);			
		} else {	        	
			super.onBackPressed();    
			//若使用super.onBackPressed()就要加上下面code
			if (gSwitchAnimator==1) {
				overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
			}
			else if (gSwitchAnimator==2) {
				overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
			}				
		}	
	}
	
	@Override
	public void finish() {
		super.finish();
		// This is called after super.finish() so every exit path gets the same transition chosen
		// by gSwitchAnimator.
		if (gSwitchAnimator==1) {
			overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
		}
		else if (gSwitchAnimator==2) {
			overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
		}
	}
	
    @Override
    protected void onDestroy() {
    	
		if (se!=null) se.setSnowDisabled();
		if (sakuraView!=null) sakuraView.setSakuraDisabled();
		if (am!=null) {
			am.reset();
        }
    	if (newAni!=null) {
    		newAni.stopPlay();	
    	}
    	// autoPause() stops active streams before the pool is released.
    	if (soundPool!=null) {
			soundPool.autoPause(); 	
			soundPool.release();
		}
    	if (gMp!=null) {
    		gMp.stop();   		
    		gMp.reset();    		
    	}
    	MyGameServices.disconnect();
    	super.onDestroy(); 
    	  	
    } 
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.addSubMenu(0,10, 0, getString(R.string.menu_auto_prompt)).setIcon(R.drawable.auto_prompt_icon);
		menu.addSubMenu(0,20, 0, getString(R.string.menu_throw_method)).setIcon(R.drawable.menu_throw_method_icon);
		menu.addSubMenu(0,30, 0, getString(R.string.menu_screen_orientation)).setIcon(R.drawable.menu_screen_orientation_icon);
		//parameter:group id,menu item id,id,title
		menu.addSubMenu(0,40, 0, getString(R.string.menu_game_rule)).setIcon(R.drawable.kservices);
		menu.addSubMenu(0,990, 0, getString(R.string.menu_view_all_app)).setIcon(android.R.drawable.sym_def_app_icon);
		return super.onCreateOptionsMenu(menu);
	}	
	    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  
        switch (item.getItemId()) {
	    case 10:
	    	myAutoPrompt();
	    	break;
	    case 20:
	    	myThrowMethod();
	    	break;
	    case 30:
	    	myScreenOrientation();
	    	break;
	    case 40:
			gameRuleSetup(false);
			break;
		case 990:
			baseModel.myViewAllApp(this,0);
			break;
		case 50:
			baseModel.myKnowlegeApp(this);	
			break;		
		default:
			break;
        }
    	// The superclass still sees every item after it has been handled here.
    	return super.onOptionsItemSelected(item);
    }

    @Override
	public boolean dispatchTouchEvent(final MotionEvent pEvent) {
		// On the user's turn, the single-finger press point is recorded here. dispatchTouchEvent
		// sees the event before any child view can consume it.
		if (gPlayer==0) {
			if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {				
				if (pEvent.getPointerCount() == 1) {             	
					gTouchX1 = (int) pEvent.getX();
					gTouchY1 = (int) pEvent.getY();					     	
				}				
			} 
		}
		return super.dispatchTouchEvent(pEvent);
	}
    
    @SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
    	// Gesture play is active only when GameRule.gThrowMethod is 1. This method only receives
    	// touches that no child view consumed.
    	if (GameRule.gThrowMethod==1) {
	    	// getAction() is not masked, so secondary-finger up and down events never match
	    	// ACTION_UP and fall to default.
	    	final int touchCnt=pEvent.getPointerCount();//目前抓住螢幕的手指數量      	
			switch (pEvent.getAction()) {
				case MotionEvent.ACTION_UP:		
					gTouchX1 = (int) pEvent.getX();
					gTouchY1 = (int) pEvent.getY();
					int gestureCardIndex=getGestureCardIndex(gTouchX1,gTouchY1);
					// A release plays a card only if it lands on a valid hand slot whose card is
					// already raised. Playing a card therefore takes a drag that raises it first,
					// then a lift over that same card.
					if (gestureCardIndex<0 || gPersonPageStandIn[gestureCardIndex]!=1) break;
					// gPageNum[0] maps a hand position to an index into gPage, so the view passed
					// is the card image at that position.
					personPlay(gPage[gPageNum[0][gestureCardIndex]]);
		    	    break;
				case MotionEvent.ACTION_MOVE://抓住的手指有移動						
					if (touchCnt==1) {	
						gTouchX1 = (int) pEvent.getX();
						gTouchY1 = (int) pEvent.getY();
						// Cards are raised only when no animation is running, it is the user's
						// turn, and the finger is below the bottom card's resting top plus two
						// thirds of a card height. For example, with gPersonCardHeight 150 and
						// gPersonOriginalY 900, the line is 900 + (300/3) = 1000.
						if (!gAnimationRunningFlag && gPlayer==0 && gTouchY1 >= (gPersonOriginalY+((gPersonCardHeight*2)/3))) {
							// Every raised card is lowered before the one under the finger is
							// raised, so at most one of the 13 slots stands at a time.
							for (int i=12;i>=0;i--) {
								if (gPersonPageStandIn[i]==1) personCardPageStandIn(i,0);
							}
							int moveCardIndex=getGestureCardIndex(gTouchX1,gTouchY1);
							if (moveCardIndex>=0 && gPersonPageStandIn[moveCardIndex]==0) {
								personCardPageStandIn(moveCardIndex,1);
							}
						}						
					}										
					break;
				default:
					break;
				}
    	}
		return super.onTouchEvent(pEvent);
	}	  
    
}
