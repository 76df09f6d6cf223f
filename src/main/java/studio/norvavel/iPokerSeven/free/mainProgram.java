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
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import java.text.SimpleDateFormat;
import java.util.Date;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.Spinner;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import android.widget.CheckBox;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import android.content.res.AssetFileDescriptor;
import android.os.AsyncTask;
import studio.norvavel.iPokerSeven.free.animation.CardClickAnimation;
import studio.norvavel.model.anim.ImageViewAlphaAnimation;
import android.graphics.drawable.Drawable;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;
import android.net.Uri;
import android.widget.GridView;
import com.bumptech.glide.Glide;
import android.database.Cursor;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import android.content.Intent;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import studio.norvavel.model.Bitmap.DecodeImage;
import android.widget.Switch;
import studio.norvavel.library.iconListDialog.IconListDialogAdapter;
import studio.norvavel.library.item.IconItem;
import android.widget.ArrayAdapter;
import java.util.Locale;
import android.widget.SeekBar;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.os.StrictMode;
import android.view.Display;
import androidx.annotation.NonNull;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import studio.norvavel.library.data.StartAppProcess;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;
import java.util.Map;

// Main game activity.
/******************************************************************************
 mainProgram    主程序類別
 ******************************************************************************/
/**
 * Main game screen. It is the click listener for the toolbar buttons and for every other view
 * handed this listener, and it drives the music and background dialogs, banner, rewarded and
 * interstitial ads, and the vote and restart flow.
 */
public class mainProgram extends Activity implements View.OnClickListener {
	private ImageView gComputerCoverImage,gCurrentPlayerArrow;
	private TextView gCutoutTextViewL,gCutoutTextViewR;
	private String gAppName = null;
	/**
	 * Passed as the database version to every dbPreferenceAdapter opened here.
	 */
	// 資料庫版本
	private int gVersion=1;
	private String gPreferenceDB=null;
	private int gScreenWidth,gScreenHeight,gAvailableWidth,gAvailableHeight,gTitleHeight;
	private int gPersonCardWidth,gPersonCardHeight;
	private int gDivideXSpace,gDivideYSpace;
	private int gComputerCardWidth,gComputerCardHeight;
	private int gComputerCardDistH,gComputerCardDistV;
	/**
	 * Banner width in dp. 0 means it has not been measured yet, and the first banner load computes
	 * it.
	 */
	private int gAdMobWidth = 0;
	private int gAdMobHeight;
	private int gAdMobNotShowScore=0;
	/**
	 * A non-empty value here is used directly as the banner ad unit id. Otherwise it is fetched
	 * from gAdMobKeywordUrl. If both are empty, no banner is shown.
	 */
	private String gAdMobKeyword = null;
	/**
	 * Filled with the current date by readPreference when the stored value is null or empty.
	 */
	//yyyyMMdd
	private String gAdMobKeywordDate=null;
	private String gAdMobKeywordUrl="";
	/**
	 * Multiplier for fixed pixel sizes such as 60*px for the banner; it starts at 1.
	 */
	// Define local variable
	private float  px=1;//Density
	private int uCropType=0;
	private int g_time=0;
	/**
	 * In the code shown, this only affects the custom entry: when true, that entry can be picked
	 * even while gCardTypeCustomFlag[0] is 0.
	 */
	//使用者是否已經付費購買?
	private boolean gAppPayment;
	private boolean gAppTestMode;
	/**
	 * A final one-element array, so the value can change without reassigning the field. It is
	 * cleared just before finish() when the interstitial flow ends.
	 */
	private final boolean gAskCloseFlag[]={true};	
	private final int gFreeLimitTime=99999;
	
	/** 語音類型 **/
	private int gVoicePlayType=0;
	private boolean gPlayerVoiceFlag=false;
	
	private int gBackgroundType=1;
	//背景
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
	
    /**
     * Themed context used to build every dialog here, so the dialogs take this theme rather than
     * the activity's.
     */
    //上下文主題容器
    private ContextThemeWrapper cts=new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light);
    private String gAdMobRewardKeyword=null;
    private int gAdMobRewardNum=0;
    private int gAdMobRewardTotalCnt=0;
    //==============================================================
    //RewardVideoAd
    private ProgressDialog gAdsLoadingProgressDialog = null;
    // ******************** save to preferenceSetup table start ********************
    private int gIsScore=1;
    /** 目前手上貨幣 **/
    //目前得分，目前最高分
    private int gStartScore=100,gMaxScore=100,gCurrentScore=100,gAddScore=0;
    private TextView gTvAddScore=null;
    private TextView gTvNewScore=null;
    private ImageView gRewardImage=null;
	private List<Integer> gPageCustomSeqList=new ArrayList<>();
	private int gPageCustomType=0;
	private boolean gFirstOomError=true;	
	private static final int SOUND_COUNT=3; 
	/**
	 * Card numbers in each player's hand, valid from 0 through gPageOrder of that player. Each of
	 * the 4 seats (3 players, then the robot) holds up to 13 cards.
	 */
	private final int[][] gPageNum=new int[4][13];    // [0] player1 [1] player2[2] player3 [3] player_robot 最大13張牌  		
	/**
	 * Per page, the last used index into that page's row of gPageNum.
	 */
	//每位玩家最后一张牌的序号
	private final int[] gPageOrder=new int[4];//0:player1 1:player2 2:player3 0-2 for player 3 for robot
	private final int[] gTolNum=new int[4];//0:player1 1:player2 2:player3 0-2 for player 3 for robot
	//已打出的牌数
	private final int[] gThrowNum=new int[4];//0:player1 1:player2 2:player3 0-2 for player 3 for robot
	/**
	 * Thrown card numbers per player; -1 marks an empty slot.
	 */
	private final int[][] gThrowPage=new int[4][13];
	/**
	 * A value of 1 marks the user's card in that hand slot as raised.
	 */
	//玩家手中的牌是否被选中
	private final int[] gPersonPageStandIn=new int[13];//0:未起立 1:已起立
	private int gPersonOriginalY;//最下方牌的原始Y座標
	private int gPersonStandInY;//最下方牌的起立Y座標
	private int gTouchX1,gTouchY1;
	private int gThrowTol=0;
	private int gCurrentProcessCardNum=0;
	/**
	 * Index of the player being edited (1 to 3). The dialog handlers read it when they run, not
	 * when the dialog is built.
	 */
	private int gClickPlayerId=0;
	//当前出牌的玩家
	private int gPlayer=0;// 0 user 1 player2 2 player3 3 player_robot
	private int gUserPlayerArrowY;
	private int gLevelNumStart=6;
	private boolean gLastIsStartFlag=false;
	//------------------------------------------------------//
	// 变量定义区
	private final int[][] gLevelNum=new int[4][2];
	public int[] gLevelNumNext=new int[2];
	/**
	 * gCardEffectIndex and gCardEffectOldIndex hold one entry per suit (0..3). Index is the
	 * pending choice and Old is the stored one, for rank gCardEffectNum. A card's slot is
	 * suit*13+rank, so suit 2 at rank 4 is slot 30.
	 */
	private int gCardEffectStyle=-1;
	private int gCardEffectNum=-1;
	private int[] gCardEffectIndex=null;
	private int[] gCardEffectOldIndex=null;
	private int gPlayer1First=1;
	//winner player card ,computer card transparent
	private int gWinnerTransparentCard=0;
	private boolean gOpaque=true;//撲克牌透明度要或否
	//螢幕方向，0=直，1=橫
	private int gScreenOrientation=0;
	private final float gComputerHeightScale = 0.8f;
	private int gAILevel=1;
	//ai等級
	private int gAILevelShow=1;
	private int gAILevelUpAndDiffUp=1;
	/**
	 * 1-based (1 to 4) and selects row gSortMethodStyle - 1 of gSortMethodStyleIndex.
	 */
	private int gSortMethodStyle=1;	
	/**
	 * Each row is a permutation of 0..3 and is chosen by gSortMethodStyle.
	 */
	// 比牌方式
	private int[][] gSortMethodStyleIndex={{0,1,2,3},{1,0,2,3},{0,1,3,2},{1,0,3,2}};     
	private String[] gGameTypeStr={"AK","2","3","4","5","6","7","8","9","10","J","Q"};
	// 玩家名稱
	/**
	 * Only entries 1 to 3 are saved, so this array needs at least four elements. Entry 0 is never
	 * written to the table.
	 */
	private String[] gPlayerName={"","","",""};
	private boolean[] gPlayerCustomImageFlag={false,false,false,false};
	// 玩家語音類型
	/**
	 * All four entries, 0 to 3, are saved, so the array must hold at least four.
	 */
	private int[] gPlayerVoiceType={0,5,1,4};
	private String[] gPlayerVoicePrefix={"m1508","m1204","m1011","m345","w1513","w204","w1501"};
	private int gPlayerVoiceWhichScene=0;
	private int gPlayerVoiceFlowerColor=0;
	private int gPlayerVoiceNum=0;
	//0是花色音,1是数字音
	private int gPlayerVoiceRunType=0;
	private MediaPlayer gMp=null;
    //Vote
    private View gVoteDialogView=null;   
    //彈出式投票。 0=無效, 1=重新關閉,還可以再彈出, 2=投票過程, 3=投票結束
    private int gVoteDialogStatus=1;
    //顯示訊息在螢幕上
    /**
     * Parallel to gVote: gPlayerSayId[i] is the id of the TextView in gVoteDialogView for the
     * player whose vote is gVote[i].
     */
    private int gPlayerSayId[]={R.id.player1_say,R.id.player2_say,R.id.player3_say};
    //投票結果
    private boolean gVote[] = {false,false,false};
    //0:無 1:燃燒 2:煙火
    private int gUserChooseClickAnimationType=1;
    /**
     * String resource ids, indexed by gUserChooseClickAnimationType.
     */
    public final int[] gUserChooseClickAnimationTypeStr={R.string.menu_click_anim_none,R.string.menu_click_anim_fire,R.string.menu_click_anim_firework};
    private ImagesPlayAnimation newAni=null;
    public ImageView aniImageView=null;
    public FireworkLayout fl=null;
    /*
     * Variable definition
     */
    private int gThrowSpeed=500;
    //是否使用alpha的顯示動畫
    private int gAnimAlphaFlag=1;//1:yes	    
    /**
     * The rotate, move, scale and bounce arrays each need at least two entries, since both indexes
     * are saved.
     */
    private final int[] gAnimRotateFlag={1,1};
    private final int[] gAnimMoveFlag={1,1};
    private final int[] gAnimScaleFlag={1,0};
    private final int[] gAnimBounceFlag={1,0};
    private int[][] gFaceSize;
    private int[][] gFaceLoc;
    private Bitmap[] gFaceBitmap;
    private TextView[] gFaceThrowNum;
    // 各種動畫設定值
    private AnimationSet am=null; 
    private boolean gAnimationRunningFlag=false;
    BounceInterpolator bi = new BounceInterpolator();
    //主要用來確定重新刷新動畫不被亂洗
    /**
     * Set when a restart begins, and nothing in this class clears it. Later refreshes still change
     * the texts but start no second restart.
     */
    private boolean gGameRefreshing=false; 
    /**
     * A value of 1 turns sound effects on; any other value keeps them silent.
     */
    //音效
    private int gSoundEnable=1;
    //声音
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    /*
     * UI Layout definition - Dialog
     */
    /**
     * Shared by every dialog built here. Each new dialog overwrites it, and click handlers dismiss
     * whatever dialog it holds at click time.
     */
    private AlertDialog ad=null;
    private DrawerLayout slideMenuLayout;
    //=============================================================
    private ListView slideMenuList;
    private RewardedAd mRewardedAd;
    //Ads
    private InterstitialAd mInterstitialAd;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabMyThrow, fabSetup, fabMusic, fabRefresh;
    //Toolbar
    private RelativeLayout fabLayout;
    private RelativeLayout mainLayout= null,ll=null;
    private ImageView peopleImage;
    private View gMyThrowCardLayout=null;
    //牌面的表情图
    private ImageView[] gFace;
	private ImageView[][] gPageStartShow;
    private ImageView[] gPage;
    //該卡是否已經投到中央桌
    private boolean [] gPageDisplay,gPageOnDesktop;
    private GestureDetector gGestureDetector;   
    //爆破效果
    private ExplosionField gExplosionField;
    Handler handler = new Handler();
    /**
     * Background work shares a fixed pool of two threads.
     */
    //AsyncTask
    private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(2);
    
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDefault();
        readPreference();

    	Window window = getWindow();
    	window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// From API 28 on, content is laid out into the display cutout area as well.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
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

    private void setupOrientation()
    {
        int tmp;
        if (gScreenOrientation == 0)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        gScreenWidth = dm.widthPixels;
        gScreenHeight = dm.heightPixels;

        // Requesting an orientation does not update the metrics at once, so they can still
        // describe the old one; swapping makes width the short side in portrait and the long side
        // in landscape.
        if((gScreenOrientation==0 && gScreenWidth>gScreenHeight) || (gScreenOrientation!=0 && gScreenWidth<gScreenHeight))
        {
            tmp = gScreenWidth;
            gScreenWidth = gScreenHeight;
            gScreenHeight = tmp;
        }

        // A 60*px banner strip is reserved unless the app is paid.
        gAdMobHeight = gAppPayment ? 0 : (int) (60 * px);
        gAvailableWidth = gScreenWidth;
        // The title bar height is left out on API 35+ with a cutout, because initialView then puts
        // the cutout text views at the top instead of styling the title bar.
        gAvailableHeight = gScreenHeight - baseModel.gCutoutHeight - (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight>0 ? 0 : gTitleHeight) - gAdMobHeight - baseModel.gBottomNavigatorHeight;

        int adsHeight = 0;
        // Any cover type other than 1 to 3 leaves no extra space.
        switch (gAdsCoverType)
        {
            case 0:
                break;
            case 1:
                adsHeight = (int) (20 * px);
                break;
            case 2:
                adsHeight = (int) (40 * px);
                break;
            case 3:
                adsHeight = (int) (60 * px);
                break;
        }
        gAvailableHeight -= adsHeight;
    }

    /**
     * Order matters: findViewById in initialView needs the content view set first, the sizes from
     * initialData are used by initialView, and GestureInitial loops over gPage, which initialView
     * creates.
     */
    private void initial()
    {
        setMainView();


        initialData();
        initialView();

        GestureInitial();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        MyGameServices.initialGameService(mainProgram.this);
    }

    private void setMainView()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.main, null);
        mainLayout = (RelativeLayout) view;

        setContentView(mainLayout);
    }


    private void initialData()
    {
        // At most three sounds play at once; keys 0 to 2 in soundPoolMap select harp, card throw
        // and explosion.
        soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC,0);
        soundPoolMap = new HashMap<Integer, Integer>();
        soundPoolMap.put(0, soundPool.load(this, R.raw.refresh_blackout_harp1, 1));
        soundPoolMap.put(1, soundPool.load(this, R.raw.card_throw, 1));
        soundPoolMap.put(2, soundPool.load(this, R.raw.explosion_sound, 1));

        WallpaperProcess.gBackgroundTypeReturnValue = gBackgroundType;
        if(gScreenOrientation==0)
        {
            // Portrait card sizes come from screen width. At 1080 px the user card is 162 x 216,
            // the computer card 81 x 108, and the offsets are 54 and 54.
            gPersonCardWidth = gScreenWidth * 3 / 20;
            gPersonCardHeight = gScreenWidth * 4 / 20 ;
            gComputerCardWidth = (int)(gPersonCardWidth * 0.5f);
            gComputerCardHeight = (int)(gPersonCardHeight * 0.5f);
            gComputerCardDistH = gPersonCardWidth/3;
            gComputerCardDistV = gPersonCardHeight/4;

            gPersonOriginalY = gAvailableHeight - 5 - gPersonCardHeight;
            // A raised card sits half a card width plus 10*px above its resting row.
            gPersonStandInY = gPersonOriginalY - (int)(gPersonCardWidth/2.0f + 10*px);
            gUserPlayerArrowY = (int)(gPersonStandInY - 32*px);
        }
        else
        {
            // Landscape card sizes come from the available height, since height is the short side.
            gPersonCardWidth = (int)(gAvailableHeight * 3.5/20);
            gPersonCardHeight = (int)(gAvailableHeight / (double) 4.7f) - 4;
            gComputerCardWidth = (int)(gPersonCardWidth * 0.5f);
            gComputerCardHeight = (int)(gPersonCardHeight * 0.5f);
            gComputerCardDistH = gPersonCardWidth/2;
            gComputerCardDistV = gPersonCardHeight/5;
            gPersonOriginalY = gAvailableHeight - 5 - gPersonCardHeight;
            gPersonStandInY = gPersonOriginalY - (int)(8*px);
            gUserPlayerArrowY = (int)(gPersonStandInY - 32*px);
        }

        // The width left after two computer cards and four user card widths is split into five
        // gaps. At 1080 px portrait: (1080 - 162 - 648) / 5 = 54.
        gDivideXSpace = ((gScreenWidth - (gComputerCardWidth*2) - (gPersonCardWidth*4) ) / 5);
        // The height between the arrow row and the top card rows is split into twelve steps.
        gDivideYSpace = (int)((gUserPlayerArrowY - gPersonCardHeight - gComputerCardHeight - 10*px) / 12.0f);

        // Names 1 to 3 must not be null; empty names fall back to "player N". Name 0 is never
        // given a default.
        if(gPlayerName[1].equals(""))
            gPlayerName[1] = getString(R.string.player) + " 1";
        if(gPlayerName[2].equals(""))
            gPlayerName[2] = getString(R.string.player) + " 2";
        if(gPlayerName[3].equals(""))
            gPlayerName[3] = getString(R.string.player) + " 3";

        gAdMobWidth = 0;
    }

    private void initialView()
    {
        ll =  (RelativeLayout)findViewById(R.id.mainContent);
        fabLayout = (RelativeLayout)findViewById(R.id.fabLayout);

        String newDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        // month takes everything after the year, so it holds month and day together; 20240315
        // gives month = 315.
        int year = Integer.parseInt(newDate.substring(0,4)),
                month = Integer.parseInt(newDate.substring(4));
        // Years before 2015 are raised to 2015 before being passed to HolidayLayout.
        year = year < 2015 ? 2015 : year;

        // gSnowEnable 1 means snow, 2 means sakura, 3 means both, and 0 means neither.
        if(gSnowEnable==1 || gSnowEnable==3)
        {
            se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 100, gSnowEnable==1 || gSnowEnable==3, true);
        }
        if(gSnowEnable==2 || gSnowEnable==3)
        {
            sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight, gSnowEnable==2 || gSnowEnable==3);
        }


        HolidayLayout.showLayout(this, year, month, gScreenWidth, gScreenHeight);
        sidebarInitial();

        gFace = new ImageView[4];
        gFaceBitmap = new Bitmap[4];
        gFaceSize = new int[4][2];
        gFaceLoc = new int[4][2];
        gFaceThrowNum = new TextView[4];

        gFace[0] = new ImageView(this);
        gFace[0].setImageResource(R.drawable.person_face1);
        gFaceBitmap[0] = ((BitmapDrawable)gFace[0].getDrawable()).getBitmap();
        gFaceSize[0][0] = gFaceSize[0][1] = gPersonCardWidth;
        if(gScreenOrientation==0)
        {
            gFaceLoc[0][0] = (int)(5*px);
            // In portrait the user's face sits right above the user's card row; in landscape it
            // sits at the bottom-left corner.
            gFaceLoc[0][1] = gAvailableHeight - 5 - gPersonCardHeight - gPersonCardWidth;
        }
        else
        {
            gFaceLoc[0][0] = (int)(5*px);
            gFaceLoc[0][1] = gAvailableHeight - 5 - gPersonCardWidth;
        }

        ll.addView(gFace[0], ViewProcess.setRelativeLayoutParams(gFaceSize[0][0], gFaceSize[0][1], gFaceLoc[0][0], gFaceLoc[0][1]));

        gFace[1] = new ImageView(this);
        gFace[1].setId(1);
        gFaceSize[1][0] = gFaceSize[1][1] = gComputerCardHeight;
        gFaceLoc[1][0] = gScreenWidth - gComputerCardWidth;
        gFaceLoc[1][1] =  gComputerCardHeight + 15 + 14*gComputerCardDistV;

        gFaceBitmap[1] = getComputerPlayerCustomImage(1);
        gFace[1].setImageBitmap(gFaceBitmap[1]);
        ll.addView(gFace[1], ViewProcess.setRelativeLayoutParams(gFaceSize[1][0], gFaceSize[1][1], gFaceLoc[1][0], gFaceLoc[1][1]));

        gFace[2] = new ImageView(this);
        gFace[2].setId(2);
        gFaceSize[2][0] = gFaceSize[2][1] = gComputerCardHeight;
        gFaceLoc[2][0] = gScreenWidth - gComputerCardWidth - 10;
        gFaceLoc[2][1] =  5;

        gFaceBitmap[2] = getComputerPlayerCustomImage(2);
        gFace[2].setImageBitmap(gFaceBitmap[2]);

        ll.addView(gFace[2], ViewProcess.setRelativeLayoutParams(gFaceSize[2][0], gFaceSize[2][1], gFaceLoc[2][0], gFaceLoc[2][1]));

        gFace[3] = new ImageView(this);
        gFace[3].setId(3);
        gFaceSize[3][0] = gFaceSize[3][1] = gComputerCardHeight;
        gFaceLoc[3][0] = 5;
        gFaceLoc[3][1] =  5;

        gFaceBitmap[3] = getComputerPlayerCustomImage(3);
        gFace[3].setImageBitmap(gFaceBitmap[3]);

        ll.addView(gFace[3], ViewProcess.setRelativeLayoutParams(gFaceSize[3][0], gFaceSize[3][1], gFaceLoc[3][0], gFaceLoc[3][1]));



        int throwNumWidth = (int)(20*px);
        int throwNumHeight = (int)(20*px);

        gFaceThrowNum[0] = new TextView(this);
        gFaceThrowNum[0].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[0].setPadding(0, 0, 0, 0);
        gFaceThrowNum[0].setGravity(Gravity.CENTER);
        gFaceThrowNum[0].setTextColor(Color.BLACK);
        gFaceThrowNum[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        // Each throw-count badge is 20*px square and overlaps the lower corner of its face image.
        ll.addView(gFaceThrowNum[0], ViewProcess.setRelativeLayoutParams(throwNumWidth, throwNumHeight,
                gFaceLoc[0][0] + gFaceSize[0][0] - throwNumWidth/3, gFaceLoc[0][1] + gFaceSize[0][1] - throwNumHeight));

        gFaceThrowNum[1] = new TextView(this);
        gFaceThrowNum[1].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[1].setPadding(0, 0, 0, 0);
        gFaceThrowNum[1].setGravity(Gravity.CENTER);
        gFaceThrowNum[1].setTextColor(Color.BLACK);
        gFaceThrowNum[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        ll.addView(gFaceThrowNum[1], ViewProcess.setRelativeLayoutParams(throwNumWidth, throwNumHeight,
                (gFaceLoc[1][0] - throwNumWidth/2), gFaceLoc[1][1] + gFaceSize[1][1] - throwNumHeight/2 - (int)(4*px)));

        gFaceThrowNum[2] = new TextView(this);
        gFaceThrowNum[2].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[2].setPadding(0, 0, 0, 0);
        gFaceThrowNum[2].setGravity(Gravity.CENTER);
        gFaceThrowNum[2].setTextColor(Color.BLACK);
        gFaceThrowNum[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        ll.addView(gFaceThrowNum[2], ViewProcess.setRelativeLayoutParams(throwNumWidth, throwNumHeight,
                (gFaceLoc[2][0] - throwNumWidth/2), gFaceLoc[2][1] + gFaceSize[2][1] - throwNumHeight/2 - (int)(4*px)));

        gFaceThrowNum[3] = new TextView(this);
        gFaceThrowNum[3].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[3].setPadding(0, 0, 0, 0);
        gFaceThrowNum[3].setGravity(Gravity.CENTER);
        gFaceThrowNum[3].setTextColor(Color.BLACK);
        gFaceThrowNum[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        ll.addView(gFaceThrowNum[3], ViewProcess.setRelativeLayoutParams(throwNumWidth, throwNumHeight,
                (gFaceLoc[3][0] + gFaceSize[3][0] - throwNumWidth/2), gFaceLoc[3][1] + gFaceSize[3][1] - throwNumHeight/2 - (int)(4*px)));

        gComputerCoverImage = new ImageView(this);
        // The cover image is 1.5 times the computer card height and stays hidden until it is shown
        // elsewhere.
        ll.addView(gComputerCoverImage, ViewProcess.setRelativeLayoutParams((int)(gComputerCardHeight*1.5f), (int)(gComputerCardHeight*1.5f), 1, 1));
        gComputerCoverImage.setVisibility(View.INVISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight>0)
        {
            // The null checks keep a second call from adding a duplicate pair. Each view covers
            // half of the cutout strip.
            if (gCutoutTextViewL == null)
            {
                gCutoutTextViewL = new TextView(cts);
                gCutoutTextViewL.setGravity(Gravity.CENTER_VERTICAL);
                gCutoutTextViewL.setPadding((int)(10*px),0,0,0);
                gCutoutTextViewL.setTypeface(null, Typeface.BOLD);
                gCutoutTextViewL.setTextSize(TypedValue.COMPLEX_UNIT_PX,17*px);
                gCutoutTextViewL.setShadowLayer(5, 0 , 0, Color.WHITE);
                ll.addView(gCutoutTextViewL, ViewProcess.setRelativeLayoutParams(gScreenWidth/2, baseModel.gCutoutHeight, 0, 0,0));
            }

            if (gCutoutTextViewR == null)
            {
                gCutoutTextViewR = new TextView(cts);
                gCutoutTextViewR.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                gCutoutTextViewR.setPadding(0,0,(int)(10*px),0);
                gCutoutTextViewR.setTypeface(null, Typeface.BOLD);
                gCutoutTextViewR.setTextSize(TypedValue.COMPLEX_UNIT_PX,17*px);
                gCutoutTextViewR.setShadowLayer(5, 0 , 0, Color.WHITE);
                ll.addView(gCutoutTextViewR, ViewProcess.setRelativeLayoutParams(gScreenWidth/2, baseModel.gCutoutHeight, gScreenWidth/2, 0,0));
            }
        }
        else
        {
            // This needs a window title; without one, title is null and this line throws.
            View title = getWindow().findViewById(android.R.id.title);
            ((View) title.getParent()).setBackgroundResource(R.drawable.title_bg);
        }


        addToolbarLayout();
        addToolbarEvent();


        PlayerOnClickEvent();
        ComputerPlayerOnClickEvent();

        gPageStartShow = new ImageView[4][2];
        // gPageStartShow has four rows, so GameRule.gLevelNum must have at most four entries or
        // this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < GameRule.gLevelNum.length; i++)
        {
            for (int j = 0; j < 2; j++)
            {
                gPageStartShow[i][j] = new ImageView(this);
                ll.addView(gPageStartShow[i][j]);
            }
        }

        gPage = new ImageView[52];
        gPageDisplay = new boolean[52];
        gPageOnDesktop = new boolean[52];
        for (int i = 0; i < 52; i++)
        {
            gPage[i] = new ImageView(this);
            // The view id equals the card index 0 to 51, so a click handler can get the card back
            // from the view.
            gPage[i].setId(i);
            gPage[i].setOnClickListener(this);
            // With throw method 1, clicks are turned off and an upward swipe in GestureInitial is
            // the only way to play a card here.
            if (GameRule.gThrowMethod == 1)
                gPage[i].setClickable(false);
            ll.addView(gPage[i]);
        }

        getCustomPictureSequenceList(gPageCustomSeqList);
       // The arrow is added after the cards so it draws above them.
       gCurrentPlayerArrow = new ImageView(this);
       gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
       ll.addView(gCurrentPlayerArrow);
}

    private void GestureInitial()
    {
        gGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
        {
            private static final int SWIPE_MIN_DISTANCE = 100;
            private static final int SWIPE_THRESHOLD_VELOCITY = 100;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                float evDiffY = e1.getY() - e2.getY();
                float evDiffX = e1.getX() - e2.getX();
                boolean ret = false;
                // Only the larger axis counts; both axes need more than 100 px of travel and more
                // than 100 px/s. A horizontal swipe is consumed but does nothing.
                if (Math.abs(evDiffY) > Math.abs(evDiffX))
                {
                    if (Math.abs(evDiffY) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)
                    {
                        ret = true;
                        // an upward swipe plays the touched card of the user
                        if (evDiffY > 0 && gPlayer == 0)
                        {
                            int cardIndex = getGestureCardIndex(gTouchX1, gTouchY1);
                            if (cardIndex >= 0)
                            {
                                if (gPersonPageStandIn[cardIndex] == 1)
                                    personPlay(gPage[gPageNum[0][cardIndex]]);
                            }
                        }
                    }
                }
                else
                {
                    if (Math.abs(evDiffX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                    {
                        ret = true;
                    }
                }

                return ret;
            }

        });

        for(int i = 0; i < gPage.length; i++)
        {
            // The touch listener returns what the detector handled, so a fling that onFling
            // accepts consumes the event and blocks the click, while a plain tap still reaches
            // onClick.
            gPage[i].setOnTouchListener((v, event) -> gGestureDetector.onTouchEvent(event));
        }

    }

    private int getGestureCardIndex(final int x, final int y) {
        int index;
        // Scans from the last card in the hand down to the first, so where cards overlap, the one
        // with the higher index wins. The loop ends at -1 when nothing is hit, and that -1 is the
        // result. The result is a slot in gPageNum[0], not a card number.
        for (index = gPageOrder[0];  index >= 0; index--) {
            // The hit box is 1.3 times the card height, so a touch a little below a card still
            // selects it.
            if ((x >= (gPage[gPageNum[0][index]].getLeft())) && (x <= (gPage[gPageNum[0][index]].getLeft() + gPersonCardWidth)) &&
                    (y >= (gPage[gPageNum[0][index]].getTop())) && (y <= (gPage[gPageNum[0][index]].getTop() + gPersonCardHeight * 1.3F))) {
                break;
            }
        }
        return index;
    }

    private void pokerRestart() {
        gFirstOomError = true;
        int nn, kk;

        if (gMyThrowCardLayout != null) gMyThrowCardLayout.setVisibility(View.INVISIBLE);

        // A chosen value of 0 means "pick for me" and goes through the prize routine. Any other
        // value is the index plus 1.
        if (PokerCard.gUserChooseCardStyle == 0) {
            prizeCardStyleSingleProcess(null, 0, 0, false);
        } else {
            PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
        }
        if (PokerCard.gUserChooseCardNum == 0) {
            prizeCardNumSingleProcess(null, 0, 0, false);
        } else {
            PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
        }
        if (PokerCard.gUserChooseCardType == 0) {
            prizeCardTypeSingleProcess(null, 0, 0, false);
        } else {
            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
            CardTypeTraditionStyleNumSetup();
        }

        // Types 24 and up use the custom picture. If it cannot be loaded, the choice is reset to 0
        // and a built-in type is picked instead.
        if (PokerCard.gUserCardType >= 24) {
            if (PokerCard.gCustomFileBitmap == null) {
                PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                if (PokerCard.gCustomFileBitmap == null) {
                    PokerCard.gUserChooseCardType = 0;
                    prizeCardTypeSingleProcess(null, 0, 0, false);
                    baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
                }
            }
            // The custom back is only loaded once the custom face exists, and only if none is
            // cached yet.
            if (PokerCard.gCustomFileBitmap != null && PokerCard.gCardBackgroundBitmap == null)
                PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
        } else {
            PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(), PokerCard.gUserCardType);
        }

        if (PokerCard.gUserChooseFrontCanvas == 0) {
            PokerCard.gUserFrontCanvas = (int) (Math.random() * 2);
        } else {
            PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
        }

        // A negative score would give a level below 1.
        if (gCurrentScore < 0) gCurrentScore = 0;
        // One level per 1000 points, starting at 1. For example, 2500 gives level 3. The capped or
        // forced value goes only into gAILevel; gAILevelShow keeps the uncapped figure.
        gAILevelShow = gAILevel = gCurrentScore / 1000 + 1;
        if (gAILevel > GameRule.gAILevelPriority.length) gAILevel = GameRule.gAILevelPriority.length;
        if (gAILevelUpAndDiffUp == 0) gAILevel = 1;

        getStartLocation();

        int TempStart;
        // Picks a TempStart in 0..3 other than gStartPageType. If gStartPageType were outside
        // 0..3, any value would be accepted.
        if (g_time <= 6)
            do {
                TempStart = (int) (Math.random() * 4);
            } while (TempStart == GameRule.gStartPageType);
        else TempStart = 0;

        List<Integer> temp = new ArrayList<>();

        // The cards left out of temp here must be exactly the ones pre-dealt to row 0 further down
        // for the same g_time. If the two lists differ, a card is dealt twice or the pool runs
        // short.
        for (int i = 0; i < 52; ++i) {
            // cards pre-dealt to the first player are kept out of the shuffle pool
            if (!((g_time <= 3 && (i == gLevelNum[TempStart][0] || i == gLevelNum[TempStart][0] + 1)) ||
                    (g_time == 4 && (i == gLevelNum[TempStart][0] || i == gLevelNum[TempStart][0] + 1 || i == gLevelNum[TempStart][0] - 1)) ||
                    (g_time == 5 && (i == gLevelNum[TempStart][0] || i == gLevelNum[TempStart][0] - 1)) ||
                    (g_time == 6 && i == gLevelNum[TempStart][0]))) {
                temp.add(i);
            }
            if (PokerCard.gUserCardType < 24)
                setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
            else if (PokerCard.gCardBackgroundBitmap != null)
                setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
            else if (PokerCard.gCustomFileBitmap != null)
                setViewPokerCardBackground(i, PokerCard.gCustomFileBitmap);

            gPage[i].setVisibility(View.VISIBLE);
            gPageOnDesktop[i] = gPageDisplay[i] = false;
        }

        // -1 marks an empty slot. Every slot still at -1 is filled from temp, so all 52 cards are
        // dealt, 13 per row.
        for (int j=0; j<=3; j++) {
            for (int i=0; i<13; i++) gPageNum[j][i] = -1;
        }

        if (g_time <= 3) {
            gPageNum[0][0] = gLevelNum[TempStart][0];
            gPageNum[0][1] = gLevelNum[TempStart][0] + 1;
        } else if (g_time == 4) {
            gPageNum[0][0] = gLevelNum[TempStart][0];
            gPageNum[0][1] = gLevelNum[TempStart][0] - 1;
            gPageNum[0][2] = gLevelNum[TempStart][0] + 1;
        } else if (g_time == 5) {
            gPageNum[0][0] = gLevelNum[TempStart][0];
            gPageNum[0][1] = gLevelNum[TempStart][0] - 1;
        } else if (g_time == 6) {
            gPageNum[0][0] = gLevelNum[TempStart][0];
        }

        int nRandom = 0;
        for (int j=0; j<=3; j++) {
            for (int i=0; i<13; i++) {
                if (gPageNum[j][i] == -1) {
                    // With gPlayer1First set, row 1 always receives the start card in slot 0, and
                    // the loop below keeps it out of row 0.
                    if (j == 1 && i == 0 && gPlayer1First == 1) {
                        for (nn=0; nn<temp.size(); nn++) {
                            // The Integer from temp is unboxed, so this compares card values. If
                            // the start card is not in temp, nRandom keeps its previous value.
                            if (temp.get(nn) == gLevelNum[GameRule.gStartPageType][0]) {
                                nRandom = nn;
                                break;
                            }
                        }
                    } else {
                        do {
                            nRandom = (int) (Math.random() * temp.size());
                        } while ((j == 0 && gPlayer1First == 1) && temp.get(nRandom) == gLevelNum[GameRule.gStartPageType][0]);
                    }
                    // remove takes an int here, so it drops the entry at position nRandom rather
                    // than the card with that value.
                    gPageNum[j][i] = temp.get(nRandom);
                    temp.remove(nRandom);
                }
                // gPlayer ends up as the row holding the start card, which decides who plays
                // first.
                if (gPageNum[j][i] == gLevelNum[GameRule.gStartPageType][0]) gPlayer = j;
            }
        }

        gThrowTol = 0;
        for (int i=0; i<4; i++) {
            // 12 is the last slot of a full 13-card hand.
            gPageOrder[i] = 12;
            gTolNum[i] = 0;
            gThrowNum[i] = 0;
            for (nn=0; nn <13; nn++) gThrowPage[i][nn] = -1;
        }

        gFace[0].setImageResource(R.drawable.person_face1);

        for (int i=0; i<4; i++) SortUserPokerCards(i);

        for (int i=0; i<4; i++) {
            for (int j=0; j<13; j++) pageInitLocation(i, j);
        }

        pagesBringToFront();

        // Opponents' faces are shown only in this mode. Row 0's own cards are always shown below.
        if (gWinnerTransparentCard == 1 && !gOpaque) {
            for (kk=1; kk<=3; kk++) {
                for (int jj = 0; jj < 13; jj++) {
                    // The arguments are card / 13 and card % 13, so card 27 gives 2 and 1.
                    setViewPokerCardBitmap(gPage[gPageNum[kk][jj]], gPageNum[kk][jj] / 13, gPageNum[kk][jj] % 13, false);
                    gPageDisplay[gPageNum[kk][jj]] = true;
                }
            }
        }

        for (nn=0; nn<13; nn++) {
            setViewPokerCardBitmap(gPage[gPageNum[0][nn]], gPageNum[0][nn] / 13, gPageNum[0][nn] % 13, false);
            gPageDisplay[gPageNum[0][nn]] = true;
        }

        for (int i=0; i<13; i++) gPersonPageStandIn[i] = 0;
        for (int i=0; i<4; i++) gFaceThrowNum[i].setText("0");
        showTitle();

        // Refresh is allowed only when row 0 holds the start card.
        if (gPlayer > 0) {
            fabRefresh.setEnabled(false);
        } else {
            fabRefresh.setEnabled(true);
        }

        if (gVoteDialogStatus != 0) gVoteDialogStatus = 1;
        playMusic(gMusicType);

        // Adding a view that already has a parent throws. The exception is swallowed, so a
        // repeated restart leaves the first effect view in place.
        if (se != null)
            try {
                addContentView(se, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } catch (Exception e) { }
        if (sakuraView != null)
            try {
                addContentView(sakuraView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } catch (Exception e) { }
        gExplosionField = ExplosionField.attach2Window(this);
        showStartLocation();
        // Brought to front after the effect views are added, so the buttons stay above them.
        fabLayout.bringToFront();
        // The flag is cleared before the opening throw of the start card.
        gGameRefreshing = false;
        throwPage(gLevelNum[GameRule.gStartPageType][0], 1);
    }

    private void sidebarInitial() {
        slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
        slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}
            @Override
            public void onDrawerOpened(View drawerView) {}
            @Override
            public void onDrawerClosed(View drawerView) {}
            @Override
            public void onDrawerStateChanged(int newState) {
                // The adapter is rebuilt when a drag starts on a closed drawer, so the menu shows
                // current settings.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    if (!slideMenuLayout.isDrawerOpen(slideMenuList)) {
                        setSidebarAdapter();
                    }
                }
            }
        });

        slideMenuList = (ListView) findViewById(R.id.slideMenuList);
        ViewGroup.LayoutParams params = slideMenuList.getLayoutParams();
        // For example, a width of 1080 gives 950.
        params.width = (int) (gScreenWidth * 0.88f);
        slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);
        setSidebarAdapter();

        slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (slideMenuLayout.isDrawerOpen(slideMenuList)) slideMenuLayout.closeDrawer(slideMenuList);
                // These positions must follow the item order in the adapter that setSidebarAdapter
                // builds.
                switch (position) {
                    case 0: gameRuleSetup(false);
                        break;
                    case 1: myChooseCardResolution();
                        break;
                    case 2: prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
                        break;
                    case 3: myChooseCardType();
                        break;
                    case 4: myChooseCardStyle();
                        break;
                    case 5: myChooseCardNum();
                        break;
                    case 6: myChooseCardEffect();
                        break;
                    case 7: myChooseCardStyleFrontCanvas();
                        break;
                    case 8: myDefinePlayer();
                        break;
                    case 9: ShowLeaderboard();
                        break;
                    case 10: myGameType();
                        break;
                    case 11: myAutoPrompt();
                        break;
                    case 12: myPlayer1First();
                        break;
                    case 13: myAILevelUpAndDiffUp();
                        break;
                    case 14: mySortMethod();
                        break;
                    case 15: myScreenOrientation();
                        break;
                    case 16: myWinnerTransparentCard();
                        break;
                    case 17: myChooseClickAnimation();
                        break;
                    case 18: myChooseCardAnimation();
                        break;
                    case 19: myThrowSpeed();
                        break;
                    case 20: myShowRefreshDialog();
                        break;
                    case 21: changeBackgroundDialog();
                        break;
                    case 22: myBackupGameInfo();
                        break;
                    case 23: baseModel.myViewAllApp(mainProgram.this, 0);
                        break;
                }
            }
        });
    }

    // 設定側邊選單
    private void setSidebarAdapter() {

        // These four lists are handed together to SidebarListAdapter, so every entry below adds
        // exactly one element to each list, in the same order.
        List<String> sidebarTitle = new ArrayList<>();
        List<String> label = new ArrayList<>();
        List<Integer> imgResId = new ArrayList<>();
        List<Integer> imgFreeResId = new ArrayList<>();

        // 遊戲介紹
        sidebarTitle.add((((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) && (baseModel.gCutoutHeight > 0)) ? "\n" : "") + getString(R.string.menu_game_rule));
        imgResId.add(R.drawable.kservices);
        imgFreeResId.add(R.drawable.favorites_hot);
        label.add((((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) && (baseModel.gCutoutHeight > 0)) ? "\n" : ""));

        // 卡片精細度
        sidebarTitle.add(getString(R.string.menu_card_resolution));
        imgResId.add(R.drawable.menu_card_resolution);
        imgFreeResId.add(R.drawable.favorites_hot);
        label.add((PokerCard.gCardHighResolutionFlag) ? getString(R.string.label_card_resolution_high) + "\n" + getString(R.string.message_card_resolution_desc) : getString(R.string.label_card_resolution_low));

        // 卡片自訂圖片
        sidebarTitle.add(getString(R.string.menu_card_type_custom_menu));
        imgResId.add(R.drawable.background_type_custom);
        // The lock icon is shown unless this feature is unlocked or the app is paid; the game-type
        // entry below follows the same rule.
        if ((PokerCard.gCardTypeCustomFlag[0] == 1) || gAppPayment) {
            imgFreeResId.add(R.drawable.favorites_hot);
        } else {
            imgFreeResId.add(R.drawable.lock);
        }
        label.add(getString(R.string.label_pic_custom_desc));

        // 卡牌花色
        sidebarTitle.add(getString(R.string.menu_card_type));
        imgResId.add(R.drawable.menu_card_type);
        imgFreeResId.add(R.drawable.favorites_hot);
        label.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));

        // 卡牌框線顏色
        sidebarTitle.add(getString(R.string.menu_card_style));
        imgResId.add(R.drawable.menu_card_style);
        imgFreeResId.add(R.drawable.favorites_hot);
        label.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));

        // 卡牌張數
        sidebarTitle.add(getString(R.string.menu_card_num));
        imgResId.add(R.drawable.menu_card_num);
        imgFreeResId.add(R.drawable.favorites_hot);
        label.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));

        // 卡牌特效
        sidebarTitle.add(getString(R.string.menu_card_effect));
        imgResId.add(R.drawable.menu_effect_light_yellow);
        imgFreeResId.add(R.drawable.favorites_hot);
        label.add("");

        // 卡牌前景色
        sidebarTitle.add(getString(R.string.menu_card_front));
        imgResId.add(R.drawable.menu_card_front_canvas);
        imgFreeResId.add(0);
        label.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));

        // 電腦玩家資訊
        sidebarTitle.add(getString(R.string.title_change_pepple));
        imgResId.add(R.drawable.play_icon);
        imgFreeResId.add(R.drawable.favorites_hot);
        label.add(getString(R.string.title_change_pepple_desc_v));

        // Google 線上積分
        sidebarTitle.add(getString(R.string.label_world_leaderboard));
        imgResId.add(R.drawable.ic_insert_chart_red);
        imgFreeResId.add(0);
        label.add(getString(R.string.message_play_services_connecting_desc));

        // 牌局類型
        sidebarTitle.add(getString(R.string.menu_game_type));
        imgResId.add(R.drawable.tools_wizard);
        if ((GameRule.gGameTypeUnlocked != 1) && !gAppPayment) {
            imgFreeResId.add(R.drawable.lock);
        } else {
            imgFreeResId.add(0);
        }
        // gGameType -1 means random; any other value indexes gGameTypeStr.
        label.add(getString((GameRule.gGameType == -1) ? R.string.menu_game_type_rand : PokerCard.gGameTypeStr[GameRule.gGameType]));

        // 自動提示
        sidebarTitle.add(getString(R.string.menu_auto_prompt));
        imgResId.add(R.drawable.auto_prompt);
        imgFreeResId.add(0);
        label.add(getString(R.string.lable_auto_prompt_desc) + ": " +
                getString((GameRule.gAutoPrompt == 1) ? R.string.button_enable : R.string.button_disable));

        // 使用者1號先發制人
        sidebarTitle.add(getString(R.string.menu_gr_player1_first));
        imgResId.add(R.drawable.player1);
        imgFreeResId.add(0);
        label.add(getString((gPlayer1First == 1) ? R.string.label_player1_first_open : R.string.label_player1_first_close_short));

        // AI層級提升
        sidebarTitle.add(getString(R.string.menu_gr_level_up_diff_up));
        imgResId.add(R.drawable.up_up);
        imgFreeResId.add(0);
        label.add(getString((gAILevelUpAndDiffUp == 1) ? R.string.button_enable : R.string.button_disable));

        // 卡片排序方式
        sidebarTitle.add(getString(R.string.menu_sort_method));
        imgResId.add(R.drawable.menu_sort_method);
        imgFreeResId.add(0);
        // Only styles 1 to 4 add a label, and the label list stays aligned with the other three
        // lists only while the style is in that range.
        if (gSortMethodStyle == 1) {
            label.add(getString(R.string.label_sort_method_style_1));
        } else if (gSortMethodStyle == 2) {
            label.add(getString(R.string.label_sort_method_style_2));
        } else if (gSortMethodStyle == 3) {
            label.add(getString(R.string.label_sort_method_style_3));
        } else if (gSortMethodStyle == 4) {
            label.add(getString(R.string.label_sort_method_style_4));
        }

        // 螢幕方向
        sidebarTitle.add(getString(R.string.menu_screen_orientation));
        imgResId.add(R.drawable.menu_screen_orientation);
        imgFreeResId.add(0);
        label.add(getString((gScreenOrientation == 1) ? R.string.menu_screen_orientation_h
                : R.string.menu_screen_orientation_v));

        // 開啟贏家透明卡片
        sidebarTitle.add(getString(R.string.winner_transparent_card));
        imgResId.add(R.drawable.winner_transparent_card);
        imgFreeResId.add(0);
        label.add(getString((gWinnerTransparentCard == 1) ? R.string.button_enable : R.string.button_disable));

        // 點擊aninmation的類型
        sidebarTitle.add(getString(R.string.menu_click_anim));
        imgResId.add(R.drawable.hand_smudge);
        imgFreeResId.add(0);
        label.add(getString(gUserChooseClickAnimationTypeStr[gUserChooseClickAnimationType]));

        // 卡牌animation
        sidebarTitle.add(getString(R.string.menu_card_anim));
        imgResId.add(R.drawable.run);
        imgFreeResId.add(0);
        // Reads the same flags as AnimationInitial: alpha is a single value, the others are read
        // at index 1. An empty text means no card animation is on.
        label.add(
                ((gAnimAlphaFlag == 1) ? getString(R.string.menu_card_anim_alpha) + " " : "") +
                        ((gAnimRotateFlag[1] == 1) ? getString(R.string.menu_card_anim_rotate) + " " : "") +
                        ((gAnimMoveFlag[1] == 1) ? getString(R.string.menu_card_anim_move) + " " : "") +
                        ((gAnimScaleFlag[1] == 1) ? getString(R.string.menu_card_anim_scale) + " " : "") +
                        ((gAnimBounceFlag[1] == 1) ? getString(R.string.menu_card_anim_bounce) + " " : "")
        );

        // 出牌速度
        sidebarTitle.add(getString(R.string.menu_speed));
        imgResId.add(R.drawable.throw_speed);
        imgFreeResId.add(0);
        // gThrowSpeed is in milliseconds; 1500 shows as "1.5".
        label.add((((float) gThrowSpeed) / 1000) + " " + getString(R.string.label_speed_second));

        // 是否顯示重新發牌或重新繪圖提示訊息
        sidebarTitle.add(getString(R.string.label_restart_dialog));
        imgResId.add(R.drawable.menu_show_refresh_dialog);
        imgFreeResId.add(0);
        label.add(getString((gVoteDialogStatus != 0) ? R.string.label_restart_dialog_yes : R.string.label_restart_dialog_no));

        // 背景圖案設定
        int wallpaperIndex = WallpaperProcess.getBackgroundSetupIndex(WallpaperProcess.gBackgroundTypeReturnValue, gBackgroundAlphaMarkColor[0]);
        sidebarTitle.add(getString(R.string.menu_show_background));
        imgResId.add(R.drawable.menu_show_background);
        imgFreeResId.add(0);
        label.add(getString(WallpaperProcess.gBackgroundTypeStr[wallpaperIndex]));

        // 目前遊戲狀態備份功能
        sidebarTitle.add(getString(R.string.label_backup_game));
        imgResId.add(R.drawable.ic_save_blue);
        imgFreeResId.add(0);
        label.add(getString(R.string.label_backup_game_desc2));

        // 其他APP介紹
        sidebarTitle.add(getString(R.string.menu_view_all_app));
        imgResId.add(android.R.drawable.sym_def_app_icon);
        imgFreeResId.add(0);
        label.add("");

        // 假的
        if (!gAppPayment) {
            sidebarTitle.add("");
            imgResId.add(0);
            imgFreeResId.add(0);
            label.add("");
        }

        SidebarListAdapter listAdapter = new SidebarListAdapter(mainProgram.this, sidebarTitle, label, imgResId, imgFreeResId);
        slideMenuList.setAdapter(listAdapter);
    }

    // 依排序方式排列玩家手牌
    private void SortUserPokerCards(int pPageSeq) {
        // Exchange sort over positions 0 to gPageOrder[pPageSeq] inclusive, so gPageOrder holds
        // the last index in use on the page, not a count. Only a strictly smaller key causes a
        // swap, so equal keys keep their relative order between the two compared positions.
        for (int i = 0; i <= gPageOrder[pPageSeq]; i++) {
            for (int j = i; j <= gPageOrder[pPageSeq]; j++) {
                // Sort key: card % 13 is the rank within its group of 13 and card / 13 picks a row
                // entry giving that group's order. For example, card 27 gives rank 1 and group 2;
                // if the style row maps group 2 to 0, the key is 1 + 0 * 13 = 1. gSortMethodStyle
                // is 1-based, and card / 13 must stay inside the row.
                int n1 = gPageNum[pPageSeq][i] % 13 + (gSortMethodStyleIndex[gSortMethodStyle - 1][gPageNum[pPageSeq][i] / 13] * 13);
                int n2 = gPageNum[pPageSeq][j] % 13 + (gSortMethodStyleIndex[gSortMethodStyle - 1][gPageNum[pPageSeq][j] / 13] * 13);
                if (n2 < n1) {
                    int r = gPageNum[pPageSeq][i];
                    gPageNum[pPageSeq][i] = gPageNum[pPageSeq][j];
                    gPageNum[pPageSeq][j] = r;
                }
            }
        }
    }

    // 創造動畫
    // duration 動畫時間
    // range 移動範圍(上下左右)
    private void AnimationInitial(int duration, int range, int origX, int origY) {
        // false keeps each child's own interpolator, so the bounce interpolator can be set per
        // animation.
        am = new AnimationSet(false);
        if (gAnimAlphaFlag == 1) {
            Animation aa = new AlphaAnimation(0.0f, 1.0f);
            if (gAnimBounceFlag[1] == 1) {
                aa.setInterpolator(bi);
            }
            am.addAnimation(aa);
        }
        if (gAnimRotateFlag[1] == 1) {
            Animation ra = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
            if (gAnimBounceFlag[1] == 1) {
                ra.setInterpolator(bi);
            }
            am.addAnimation(ra);
        }
        if (gAnimMoveFlag[1] == 1) {
            Animation ta = null;
            switch (range) {
                case 0:
                    // range picks the side the view slides in from, ending at its own place: 0
                    // from below (start offset gAvailableHeight - origY - 100), 1 from the right
                    // edge, 2 from the top edge, 3 from the left edge. Move is only valid with
                    // range 0 to 3.
                    ta = new TranslateAnimation(0, 0, gAvailableHeight - origY - 100, 0);
                    break;
                case 1:
                    ta = new TranslateAnimation(gScreenWidth - origX, 0, 0, 0);
                    break;
                case 2:
                    ta = new TranslateAnimation(0, 0, origY * -1, 0);
                    break;
                case 3:
                    ta = new TranslateAnimation(origX * -1, 0, 0, 0);
                    break;
                default:
                    break;
            }
            if (gAnimBounceFlag[1] == 1) {
                ta.setInterpolator(bi);
            }
            am.addAnimation(ta);
        }
        if (gAnimScaleFlag[1] == 1) {
            Animation sa = new ScaleAnimation(
                    0.5f, 1f,
                    0.5f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            if (gAnimBounceFlag[1] == 1) {
                sa.setInterpolator(bi);
            }
            am.addAnimation(sa);
        }
        // The set's duration applies to every child animation, and the set plays once. Each call
        // replaces am.
        am.setDuration(duration);
        am.setRepeatCount(0);
    }

    // 設定點擊電腦玩家頭像的事件
    private void ComputerPlayerOnClickEvent() {
        // Only entries 1 to 3 of gFace get this listener, so gFace needs at least four entries.
        for (int i = 1; i <= 3; i++) {
            gFace[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 尚未解鎖時顯示解鎖說明
                    if (!gAppPayment && (GameRule.gDefinePlayerUnlocked == 0)) {
                        AlertDialog ad = new AlertDialog.Builder(cts)
                                .setTitle(getString(R.string.title_change_pepple))
                                .setMessage(Html.fromHtml(getString(R.string.message_auto_unlock)
                                        .replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
                                        .replaceAll("\n", "<br>") + " \"" + getString(R.string.title_change_pepple) + "\"" +
                                        getString(R.string.message_auto_unlock2)
                                                .replaceAll("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                                .replaceAll("\n", "<br>")))
                                .setPositiveButton(getString(R.string.button_understand),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create();

                        // The window animation is set on the created dialog before show().
                        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                        ad.show();
                    } else {
                        // The view id is passed on and used as an array index in
                        // ComputerPlayerEditor, so these views' ids must equal their player index,
                        // 1 to 3.
                        ComputerPlayerEditor(v.getId());
                    }
                }
            });
        }
    }

    // 電腦玩家選單
    private void ComputerPlayerEditor(int playerId) {
        // 是否被按下電腦選單
        gClickPlayerId = playerId;

        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.change_player_info, null);

        // 將要自訂圖片的 flag 歸零
        gPlayerCustomImageFlag[gClickPlayerId] = false;

        // Kept in a field because the OK handler reads its drawable when the dialog closes.
        peopleImage = textEntryView.findViewById(R.id.peopleImage);
        peopleImage.setImageDrawable(gFace[gClickPlayerId].getDrawable());
        peopleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code for the image chooser; any result handling must match this value.
                int Dialog_OpenChooseImageActivity = 3;
                String chooseImageActivityTitle = getString(R.string.label_select_pic);
                FileInfo.OpenChooseImageActivity(mainProgram.this,
                        chooseImageActivityTitle,
                        Dialog_OpenChooseImageActivity);
            }
        });

        // 暱稱
        final EditText peopleName = textEntryView.findViewById(R.id.peopleName);
        peopleName.setText(gPlayerName[gClickPlayerId]);

        // 語音
        final Spinner peopleVoice = textEntryView.findViewById(R.id.peopleVoice);
        // Indexes the spinner items directly, so a stored voice type must stay below the item
        // count.
        peopleVoice.setSelection(gPlayerVoiceType[gClickPlayerId]);

        // 語音撥放器
        ImageView voicePlay = textEntryView.findViewById(R.id.voicePlay);
        voicePlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gVoicePlayType = peopleVoice.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }

        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_pepple))
                .setView(textEntryView)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // 紀錄暱稱到陣列
                                gPlayerName[gClickPlayerId] = peopleName.getText().toString();
                                gPlayerVoiceType[gClickPlayerId] = peopleVoice.getSelectedItemPosition();

                                if (gPlayerCustomImageFlag[gClickPlayerId]) {
                                    // The cast requires the picture shown in peopleImage to be a
                                    // BitmapDrawable.
                                    Bitmap picBitmap = ((BitmapDrawable) peopleImage.getDrawable()).getBitmap();
                                    if (picBitmap != null) {
                                        // 圖片存到資料庫
                                        int UserPicSeq;
                                        // Each player's picture row uses its own pic_seq: player 2
                                        // is -12, player 3 is -13, and player 1 (the else branch)
                                        // is -11.
                                        if (gClickPlayerId == 2) {
                                            UserPicSeq = -12;
                                        } else if (gClickPlayerId == 3) {
                                            UserPicSeq = -13;
                                        } else {
                                            UserPicSeq = -11;
                                        }
                                        // 開啟資料庫
                                        dbPreferenceAdapter db = new dbPreferenceAdapter(mainProgram.this.getBaseContext(), gPreferenceDB, null, gVersion);
                                        // The old row is deleted before inserting, so each player
                                        // keeps at most one picture row.
                                        db.deleteCutomPic("pic_seq = " + UserPicSeq);
                                        db.insertCutomPic(UserPicSeq, picBitmap);
                                        db.close();

                                        // 更新新圖
                                        gFaceBitmap[gClickPlayerId] = getComputerPlayerCustomImage(gClickPlayerId);
                                        gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);
                                    }
                                }
                            }

                        })
                .setNeutralButton(getString(R.string.label_player_info_init),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Restores the default name "player N", the default face and
                                // removes the stored picture. The voice type is left unchanged.
                                gPlayerName[gClickPlayerId] = getString(R.string.player) + " " + gClickPlayerId;

                                // 電腦頭像執行初始化
                                if (gClickPlayerId == 1) {
                                    gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
                                } else if (gClickPlayerId == 2) {
                                    gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
                                } else if (gClickPlayerId == 3) {
                                    gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
                                }
                                gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);

                                // 圖片從資料庫刪除
                                int UserPicSeq;
                                if (gClickPlayerId == 2) {
                                    UserPicSeq = -12;
                                } else if (gClickPlayerId == 3) {
                                    UserPicSeq = -13;
                                } else {
                                    UserPicSeq = -11;
                                }
                                // 開啟資料庫
                                dbPreferenceAdapter db = new dbPreferenceAdapter(mainProgram.this.getBaseContext(), gPreferenceDB, null, gVersion);
                                db.deleteCutomPic("pic_seq = " + UserPicSeq);
                                db.close();
                            }
                        })
                .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();

        // Runs after show(), because an AlertDialog's buttons exist only once it has been shown.
        CommonDialog.setDialogButtonImage(cts, ad);
    }

    /**
     * Restart behind a waiting dialog, used when the rules change after the first start.
     */
    private class myRestartAsyncTask extends WaitingDialog
    {
        public myRestartAsyncTask(Activity activity, String message)
        {
            super(activity, message);
        }
        @Override
        protected String doInBackground(String... params)
        {
            // publishProgress moves the rebuild into onProgressUpdate, which runs on the UI thread
            // where views may be changed. doInBackground itself does no work.
            publishProgress();
            return null;
        }
        @Override
        protected void onProgressUpdate(String... values)
        {
            System.gc();
            // The layout is set first, then the game restarts, then the ad layout is added. The
            // other restart paths in this class use the same order.
            setContentView(mainLayout);
            pokerRestart();
            addAdMobLayout();
        }
    }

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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {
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
				gPageStartShow[i][j].setAlpha(0.2F);
			}
		}
	}
	
	private void pageInitLocation(int player, int handIndex) {
		int xStep;

		switch (player) {
		case 0:		//自已
			if (gScreenOrientation == 0) {
				int cardW;
				int step = gPageOrder[player];
				if (step > 0) {
					// Portrait spacing spreads the cards over the width minus two 2.5px margins
					// and one card width, divided by the hand's last index. For example, 1080 wide,
					// px 3, card 150, 13 cards (last index 12) gives (1080-15-150)/12 = 76.
					cardW = (int) ((gScreenWidth - (2.5F * px * 2) - gPersonCardWidth) / (float)step);
				}
				else {
					// One card or none uses the card width, which avoids dividing by zero.
					cardW = gPersonCardWidth;
				}
				// step, which held the last index, becomes the x step, capped at card width + 3px,
				// so a few cards are not spread apart.
				step = cardW > (gPersonCardWidth + (3 * px)) ? (int) (gPersonCardWidth + (3 * px)) : cardW;
				
				gPage[gPageNum[player][handIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, (int) ((step * handIndex) + (2.5F * px)), gPersonOriginalY));
			} else {
				//hand use non-overlapped mode.
				xStep = (gScreenWidth - 5 - gPersonCardWidth - 5)/13;
				gPage[gPageNum[player][handIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPersonCardWidth + 5 + (xStep * handIndex), gPersonOriginalY));
			}
			break;
		case 1:		//電腦1
			// Computer 1's column is on the right edge, reversed, so card 0 is lowest.
			gPage[gPageNum[player][handIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, gScreenWidth - gComputerCardWidth, gComputerCardHeight + 10 + (gComputerCardDistV * (12 - handIndex))));
			break;
		case 2:		//電腦2
			// Computer 2's row grows leftward from 10px left of its face.
			gPage[gPageNum[player][handIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, gFaceLoc[2][0] - (int) (10 * px) - gComputerCardWidth - (gComputerCardDistH * handIndex), 5));
			break;
		case 3:		//電腦3
			gPage[gPageNum[player][handIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, 5, gComputerCardHeight + 10 + (gComputerCardDistV * handIndex)));
		}
	}
	
	private void personCardPageStandIn(int i, int standIn) {
		gPersonPageStandIn[i] = standIn;
		if (standIn == 1)
			gPage[gPageNum[0][i]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[0][i]].getLeft(), gPersonStandInY));
		else
			gPage[gPageNum[0][i]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[0][i]].getLeft(), gPersonOriginalY));		
	}
	
	/**
	 * Marks the card as on the table and returns the x, y it was moved to.
	 */
	public int[] pageThrowLocation(View view, int cardIndex) {
		int[] xy = {0, 0};

		int suit = cardIndex / 13;
		gPageOnDesktop[cardIndex] = true;

		if (gScreenOrientation == 0) {
			// Portrait: the column is the owner suit's slot in the sort style, and the row is the
			// rank. gSortMethodStyle is 1-based.
			xy[0] = gComputerCardWidth + gDivideXSpace + ((gDivideXSpace + gPersonCardWidth) * gSortMethodStyleIndex[gSortMethodStyle-1][suit]);
			xy[1] = (int) (gComputerCardHeight + (10 * px)  + (gDivideYSpace * (cardIndex % 13)));
			view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, xy[0], xy[1]));
		} else {
			// Landscape swaps the axes. Rank steps 2/3 of a card width along x, and the suit slot
			// steps 0.8 card height along y.
			xy[0] = gComputerCardWidth + 20 + (gPersonCardWidth * 2/3 * (cardIndex % 13));
			xy[1] = (int) (gComputerCardHeight + 5 + ((gPersonCardHeight * 0.8F + 2) * gSortMethodStyleIndex[gSortMethodStyle-1][suit]));
			view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, (int)(gPersonCardHeight * 0.8F), xy[0], xy[1]));
		}

		return xy;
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
			gPlayerVoiceFlowerColor=pPageNum/13;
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

    private void personPlay(final ImageView vv){
        //动画运行中，不能点击
        if(gAnimationRunningFlag){
            return;
        }

        //判断点击的是否是玩家手中的牌
        int m=0;
        int cardNum=vv.getId();
        // gPageOrder holds the index of the last card, so the bound is inclusive.
        for(int i=0;i<=gPageOrder[0];i++){
            if(cardNum==gPageNum[0][i]){
                m=1;
            }
        }
        if(m==0){
            return;
        }
        // Only player 0 may act through clicks; the ownership check runs before this turn check.
        if(gPlayer!=0){
            return;
        }

        //先影藏我打出的牌
        HideThrowCardLayout();
        //1.还没被选中的牌，第一次点击只选中这张牌
        int k=-1;
        for(int i=0;i<=gPageOrder[gPlayer];i++){
            if(gPageNum[0][i]==cardNum){
                k=i;
                if(gPersonPageStandIn[i]==0){
                    // Selecting a card deselects every other one, so at most one card is raised at
                    // a time.
                    for(int j=0;j<=gPageOrder[gPlayer];j++){
                        if(j==i){
                            personCardPageStandIn(j,1);
                        }else{
                            personCardPageStandIn(j,0);
                        }
                    }
                    // The throw hint is shown only while g_time is 1; incrementing it stops the
                    // hint from showing again.
                    if(g_time==1){
                        baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_throw_method_desc));
                        g_time++;
                    }
                    return;
                }
                break;
            }
        }
        //判断点击的牌是否是同花顺的牌
        int lv=0;
        for(int i=0;i<4;i++){
            for(int j=0;j<2;j++){
                if(cardNum==gLevelNum[i][j]){
                    lv=1;
                }
            }
        }
        for(int i=0;i<4;i++){
            for(int j=0;j<2;j++){
                for(int p=0;p<=gPageOrder[0];p++){
                    //手上还有同花顺的牌，而点击的不是它时，不允许丢
                    if(gPageNum[0][p]==gLevelNum[i][j]&&lv==0){
                        m=0;
                    }
                }
            }
        }

        if(lv==1) {
            //丢出同花顺的牌
            for (int i = 0; i <= gPageOrder[gPlayer]; i++) {
                personCardPageStandIn(i, 0);
            }
            gFace[0].setImageResource(R.drawable.person_face5);
            CardClickAnimation g = new CardClickAnimation(mainProgram.this,
                    ll, vv, gExplosionField, gAvailableWidth, gAvailableHeight,
                    gUserChooseClickAnimationType);
            g.execute(1000);
            throwPage(cardNum,1);
            return;

        }
        //2、普通丢牌判断
        if(m!=0){
            // The thrown card's selection is cleared before throwPage runs. k is set because the
            // hand check above already found the card.
            gPersonPageStandIn[k]=0;
            // Card numbers map to ranks 1..13 through modulo 13; for example card 17 gives 17%13+1
            // = 5, which falls in the 5-10 range and shows person_face4.
            int bb=(cardNum%13+1);
            if(bb>=5&&bb<=10){
                //5-10的表情
                gFace[0].setImageResource(R.drawable.person_face4);
            }else{
                //其它的表情
                gFace[0].setImageResource(R.drawable.person_face3);

            }
            CardClickAnimation g=new CardClickAnimation(mainProgram.this,ll,
                    vv,gExplosionField,gAvailableWidth,gAvailableHeight,
                    gUserChooseClickAnimationType);
            g.execute(1000);
            throwPage(cardNum,0);
            return;
        }

        //3、手上有同花顺的牌时，不允许丢其它的牌
        if(m==0){
            AlertDialog ad=new AlertDialog.Builder(cts).setTitle(getString(R.string.dialog_title_info))
                    .setMessage(getString(R.string.info_can_not_throw)).setCancelable(false)
                    .setPositiveButton(getString(R.string.button_understand),new
                            DialogInterface.OnClickListener() {
                                // Marks and flashes every gLevelNum card still in hand, so the
                                // player can see which cards must be thrown first.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    for(int i1=0;i1<=gPageOrder[0];i1++){
                                        personCardPageStandIn(i1,0);
                                    }
                                    //定位手中的同花顺
                                    List<Integer> list=new ArrayList<Integer>();
                                    for(int j=0;j<4;j++){
                                        for(int q=0;q<2;q++){
                                        for(int p=0;p<=gPageOrder[0];p++){
                                           if(gPageNum[0][p]==gLevelNum[j][q]){
                                            list.add(p);
                                        }
                                    }
                                    }
                                    }
                                    for(int i1=0;i1<list.size();i1++){
                                        personCardPageStandIn(list.get(i1),1);
                                        // gPage is indexed by card number, the same value as the
                                        // view id, and not by hand position.
                                        ImageViewAlphaAnimation aaa=new ImageViewAlphaAnimation(gPage[gPageNum[0][list.get(i1)]]);
                                        aaa.execute(1);
                                    }
                                }
                            }).create();
            ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
            ad.show();
        }
    }
    private void ShowThrowCardLayout(){
        // The panel is inflated and added to ll only once; later calls reuse it.
        if(gMyThrowCardLayout==null) {
            gMyThrowCardLayout = LayoutInflater.from(this).inflate(R.layout.my_throw_page_layout, null);
            ll.addView(gMyThrowCardLayout);
            View v = gMyThrowCardLayout.findViewById(R.id.my_throw_ok);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HideThrowCardLayout();
                }
            });
        }
        int j = 4;
        if (gThrowNum[0] >= 10) {
            j = 5;
        }

        int width = (int) (300 * px);
        int height = (int) (260 * px);
        // A second row of card height plus 10*px is added once more than j cards have been thrown.
        if (gThrowNum[0] > j) {
            height += (gPersonCardHeight + 10 * px);
        }
        int sx = (gScreenWidth - width) / 2;
        int sy = (gAvailableHeight - height) / 2;

        gMyThrowCardLayout.setVisibility(View.VISIBLE);
        gMyThrowCardLayout.bringToFront();
        gMyThrowCardLayout.setLayoutParams(ViewProcess.setRelativeLayoutParams(width, height, sx, sy));

        //计算出最适合的位置
        int k = (gThrowNum[0] == 0) ? 1 :
                ((gThrowNum[0]) > (j) ? j : gThrowNum[0]);
        // Column spacing for j+1 cards per row. With px=1, card width 60 and k=4, (300-5-5-60)/4 =
        // 57, so slot 4 lands at sx+233, flush with the right inset.
        int space = (int) ((width - 5 * px - 5 * px - gPersonCardWidth) / k);
        int shownCount = 0;
        for (int i = 0; i < gThrowPage[0].length; i++) {
            int gg = gThrowPage[0][i];
            // -1 marks an empty slot in gThrowPage; such slots take no position and are not
            // counted.
            if (gg == -1) {
                continue;
            }
            shownCount++;
            //超过一行的牌放到第二行
            int xx = i <= j ? 0 : j + 1;
            gPage[gg].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight,
                    (int) (sx + 5 * px + space *
                            (i - xx)),
                    (int) (sy + 50 * px +
                            (height - 100 * px - gPersonCardHeight - (gThrowNum[0] <= j ? 0 : (gPersonCardHeight + 10 * px)))
                                    / 2 +
                            (i <= j ? 0 : (gPersonCardHeight + 10 * px)))));
            gPage[gThrowPage[0][i]].bringToFront();
        }
        View textView = gMyThrowCardLayout.findViewById(R.id.no_throw_cards);
        // The empty-hand text shows only when no slot holds a card.
        if (shownCount > 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
    private void HideThrowCardLayout(){
        if (gMyThrowCardLayout != null) {
            if (gMyThrowCardLayout.getVisibility() == View.VISIBLE) {
                gMyThrowCardLayout.setVisibility(View.INVISIBLE);
                for (int i = 0; i < gThrowPage[0].length; i++) {
                    int gg = gThrowPage[0][i];
                    if (gg == -1) {
                        continue;
                    }
                    gPage[gg].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight,
                            gScreenWidth + 10, 1));
                }
            }
        }

    }
    private void myShowRefreshDialog(){
        AlertDialog ad=new AlertDialog.Builder(cts).setTitle(getString(R.string.label_restart_dialog))
                .setMessage(getString(R.string.message_restart_dialog))
                .setPositiveButton(getString(R.string.label_restart_dialog_yes),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // show() returns at once, so this value is set later, when a button is
                        // pressed.
                        gVoteDialogStatus=1;
                    }
                }).setNegativeButton(getString(R.string.label_restart_dialog_no),new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int which){
                        gVoteDialogStatus=0;
                    }
                }).create();//创建AlertDialog对象
        //设置对话框动画
        ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Defaults to setting the bitmap as the view background, together with its effect.
     */
    private void setViewPokerCardBitmap(ImageView imageView,int m,int j,boolean global){
        setViewPokerCardBitmap(imageView,m,j,global,false);
    }
    private void setViewPokerCardBitmap(ImageView imageView,int m,int j,boolean global,boolean imageViewFlag){
        /**
         * 由于会设置多张图片，内存消耗较大，所以不能让程序崩溃
         */
        boolean w = false;
        try {
            Bitmap bb = null;
            if (!global) {
                bb = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType,
                        PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas, m, j, getBaseContext());
            } else {
                bb = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null,
                        PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas, m, j, getBaseContext());
            }
            if (bb == null) {
                w = true;
            }
            if(imageViewFlag){
                imageView.setImageBitmap(bb);
            }else {
                imageView.setBackground(new BitmapDrawable(getResources(), bb));
                // The effect table holds 13 entries per m; for example m=2, j=0 reads index 26.
                ShowAnimationEffect(imageView, PokerCard.gUserChooseCardEffect[m * 13 + j]);
            }
        } catch (OutOfMemoryError e) {
            w = true;
        }
        // A null bitmap counts the same as running out of memory. Only the first failure saves
        // preferences and shows the return-home dialog, because gFirstOomError is cleared.
        if(w&&gFirstOomError){
            gFirstOomError=false;
            savePreference();
            CommonDialog.AppWillBeReturnHome(this,gAskCloseFlag,
                    getString(R.string.message_oom_error_for_pokercard));
        }
    }

    /**用bitmap替换牌的背景**/
    private void setViewPokerCardBackground(int i,Bitmap b){
        // Clearing the background keeps the earlier card bitmap from showing behind the new image.
        gPage[i].setBackground(null);
        gPage[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
        gPage[i].setImageBitmap(b);
    }
    private void myChooseCardResolution(){
        View v=LayoutInflater.from(this).inflate(R.layout.card_resolution_layout,null);
        ImageView ii=(ImageView)v.findViewById(R.id.resolutionHighImage);
        boolean bb=PokerCard.gCardHighResolutionFlag;
        PokerCard.gCardHighResolutionFlag=true;
        Bitmap d1 = PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType,
                PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas,getBaseContext());
        ii.setImageBitmap(d1);

        ii=(ImageView)v.findViewById(R.id.resolutionLowImage);
        PokerCard.gCardHighResolutionFlag=false;
        Bitmap d3 = PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType,
                PokerCard.gUserCardStyle, PokerCard.gUserCardNum,
                PokerCard.gUserFrontCanvas,getBaseContext());
        ii.setImageBitmap(d3);
        // The flag is switched only to render both samples, then restored. Cancelling therefore
        // leaves the resolution unchanged, and only the two options change it.
        PokerCard.gCardHighResolutionFlag=bb;
        v.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag=true;
                changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        });
        v.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag=false;
                changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        });
        // The click listeners above read the field ad when clicked, so it must hold this dialog
        // before any option can be tapped.
        ad=new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_resolution)).setView(v)
                .setNegativeButton(getString(R.string.button_cancel),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).create();//创建AlertDialog对象
        ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
        ad.show();
    }
	
	/**
	 * 選擇卡背類型
	 */
	private void myChooseCardType() {
		// item list (獨立)
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		// access
		PrizeIconItem item;
		// 撲克牌背類型
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[0]), null, 1, ((PokerCard.gUserChooseCardType == 0) ? 1 : 0) );
		// The last constructor argument is the row state: 1 for the card type currently in
		// gUserChooseCardType, 0 for the others. The random entry (index 0) has no preview
		// drawable.
		items.add(item);
		Drawable drawable;
		// The preview index is one less than the entry index. For example, the entry for
		// gUserChooseCardTypeStr[1] shows sample 0, and gUserChooseCardTypeStr[24] shows sample
		// 23. Adding or reordering entries means shifting the string index, sample index, flag
		// array and the type number in the click handler together.
		drawable = PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[1]), drawable, 1, ((PokerCard.gUserChooseCardType == 1) ? 1 : 0) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[2]), drawable, 1, ((PokerCard.gUserChooseCardType == 2) ? 1 : 0) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[3]), drawable, 1, ((PokerCard.gUserChooseCardType == 3) ? 1 : 0) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[4]), drawable, 1, ((PokerCard.gUserChooseCardType == 4) ? 1 : 0) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		// From index 5 on, each entry is gated by its own flag array. The state is -1 while
		// flag[0] is 0, and only otherwise 1 or 0 for selected or not. So an entry with a zero
		// flag never shows as selected, even when it equals gUserChooseCardType.
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[5]), drawable, 1, ((PokerCard.gCardTypeNewYearFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 5) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[6]), drawable, 1, ((PokerCard.gCardTypeSeaFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 6) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[7]), drawable, 1, ((PokerCard.gCardTypeSnowFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 7) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[8]), drawable, 1, ((PokerCard.gCardTypeEarthFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 8) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[9]), drawable, 1, ((PokerCard.gCardTypeGalaxyFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 9) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[10]), drawable, 1, ((PokerCard.gCardTypeFlowerFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 10) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[11]), drawable, 1, ((PokerCard.gCardTypeSunflowerFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 11) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[12]), drawable, 1, ((PokerCard.gCardTypeDandelionFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 12) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[13]), drawable, 1, ((PokerCard.gCardTypeWaterdropletFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 13) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[14]), drawable, 1, ((PokerCard.gCardTypeNightFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 14) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[15]), drawable, 1, ((PokerCard.gCardTypeLight1Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 15) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[16]), drawable, 1, ((PokerCard.gCardTypeLight2Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 16) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[17]), drawable, 1, ((PokerCard.gCardTypeTaipei101Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 17) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[18]), drawable, 1, ((PokerCard.gCardTypeTowerFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 18) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[19]), drawable, 1, ((PokerCard.gCardTypeBalloonFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 19) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[20]), drawable, 1, ((PokerCard.gCardTypeHotBalloonFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 20) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[21]), drawable, 1, ((PokerCard.gCardTypeBeachWaveFlag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 21) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[22]), drawable, 1, ((PokerCard.gCardTypeDubai01Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 22) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[23]), drawable, 1, ((PokerCard.gCardTypeDubai02Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 23) ? 1 : 0)) );
		items.add(item);
		drawable = PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[24]), drawable, 1, ((PokerCard.gCardTypeDubai03Flag[0] == 0) ? -1 : ((PokerCard.gUserChooseCardType == 24) ? 1 : 0)) );
		items.add(item);
		// 客製化底圖
		drawable = null;
		// The custom entry has no preview (drawable is null). Its gate is inverted in form but not
		// in effect: it gets 1 or 0 when gAppPayment is true or the custom flag is nonzero, and -1
		// otherwise.
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[25]), drawable, 1, ((gAppPayment == true || PokerCard.gCardTypeCustomFlag[0] != 0) ? ((PokerCard.gUserChooseCardType == 25) ? 1 : 0) : -1) );
		items.add(item);
		// load
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_type))
		.setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0),
				new DialogInterface.OnClickListener() {
			// The type number passed on always equals the entry's list position (0 to 25). Types 0
			// to 4 pass a null flag and a score of 0. Types 5 to 24 pass their flag array with
			// gGeneralUnlockScore. Type 25 uses gDefinePictureUnlockScore. All calls pass true as
			// the last argument.
			public void onClick(DialogInterface dialog, int which) {
				// The tapped row is identified by its display text, not by `which`. This relies on
				// gUserChooseCardTypeStr[i] resolving to the same text as the matching
				// R.string.menu_card_type_* resource. If a label matches none of them, the tap
				// does nothing. If two labels have the same text, the earlier branch wins for
				// both. `items` is final so this listener can read it, and each call builds a
				// fresh list.
				String str = items.get(which).text;
				if (str.equals(getString(R.string.menu_card_type_rand)) == true) {
					//choose
					prizeCardTypeSingleProcess(null, 0, 0, true);
				} else if (str.equals(getString(R.string.menu_card_type_yellow)) == true) {
					//choose
					prizeCardTypeSingleProcess(null, 1, 0, true);
				} else if (str.equals(getString(R.string.menu_card_type_blue)) == true) {
					//choose
					prizeCardTypeSingleProcess(null, 2, 0, true);
				} else if (str.equals(getString(R.string.menu_card_type_pink)) == true) {
					//choose
					prizeCardTypeSingleProcess(null, 3, 0, true);
				} else if (str.equals(getString(R.string.menu_card_type_original)) == true) {
					//choose
					prizeCardTypeSingleProcess(null, 4, 0, true);
				} else if (str.equals(getString(R.string.menu_card_type_chinese_new_year)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_sea)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_snow)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_earth)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_galaxy)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_flower)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_sunflower)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_dandelion)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_waterdroplet)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_night)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_light1)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_light2)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_taipei101)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_tower)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_balloon)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_hot_balloon)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_beach_wave)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_dubai01)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_dubai02)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_dubai03)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
				} else if (str.equals(getString(R.string.menu_card_type_custom)) == true) {
					//buy/choose
					prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
				}
			}
		}).create();
		// getWindow() is read after create() and before show(), so the custom enter/exit animation
		// is already set when the dialog first appears.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}
	
	// 牌面風格選擇對話方塊: 每種風格附上預覽圖及狀態, 選取後交給 prizeCardStyleSingleProcess 處理
	private void myChooseCardStyle() {
		// 狀態值: 1 -> 目前選取, 0 -> 可選取, -1 -> 尚未解鎖
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		PrizeIconItem item;
		
		// menu_card_type_rand (0)
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]), null, 
				1, PokerCard.gUserChooseCardStyle==0 ? 1 : 0);
		// Rows are added in style order 0 to 19. Outside rows 17 and 18 in high-resolution mode,
		// the label index into gUserChooseCardStyleStr equals the style number.
		items.add(item);
		
		// menu_card_style_flat (1)
		Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 0, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// The sample drawable for style n is taken at index n-1: style 1 (flat) draws sample 0,
		// and style 19 draws sample 18. Row 0 (random) has no sample, so its icon is null.
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]), d, 
				1, PokerCard.gUserChooseCardStyle==1 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_stereoscopic (2)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 1, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]), d, 
				1, PokerCard.gUserChooseCardStyle==2 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_fire (3)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 2, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// From style 3 on, the status is -1 whenever element 0 of that style's flag array is 0.
		// Only when that element is nonzero is the status 1 for the current style or 0 otherwise.
		// Styles 0 to 2 have no flag and never show as locked.
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]), d, 1, 
				PokerCard.gCardStyleFireFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==3 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_snow (4)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 3, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]), d, 1, 
				PokerCard.gCardStyleSnowFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==4 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_marble (5)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 4, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]), d, 1, 
				PokerCard.gCardStyleMarbleFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==5 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_paper (6)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 5, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]), d, 1, 
				PokerCard.gCardStylePaperFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==6 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_metal (7)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 6, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]), d, 1, 
				PokerCard.gCardStyleMetalFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==7 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_big_flat (8)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]), d, 1, 
				PokerCard.gCardStyleBigFlatFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==8 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_light (9)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 8, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]), d, 1, 
				PokerCard.gCardStyleLightFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==9 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_big_light (10)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 9, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]), d, 1, 
				PokerCard.gCardStyleBigLightFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==10 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_bubble (11)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 10, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]), d, 1, 
				PokerCard.gCardStyleBubbleFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==11 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_inlay (12)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 11, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]), d, 1, 
				PokerCard.gCardStyleInlayFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==12 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty1 (13)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 12, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]), d, 1, 
				PokerCard.gCardStyleBeauty1Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==13 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty2 (14)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 13, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]), d, 1, 
				PokerCard.gCardStyleBeauty2Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==14 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty_big1 (15)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 14, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]), d, 1, 
				PokerCard.gCardStyleBeautyBig1Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==15 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty_big2 (16)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 15, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]), d, 1, 
				PokerCard.gCardStyleBeautyBig2Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==16 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_small_inlay 或高解析度版本 (17)
		String ts;
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 16, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// With high-resolution cards on, this row shows a separate label. The style 17 branch in
		// the click handler accepts both strings, so both must differ from every other label.
		ts = PokerCard.gCardHighResolutionFlag ? getString(R.string.menu_card_style_small_inlay_h) : 
				getString(PokerCard.gUserChooseCardStyleStr[17]);
		item = new PrizeIconItem(ts, d, 1, PokerCard.gCardStyleSmallInlayFlag[0]==0 ? -1 : 
				PokerCard.gUserChooseCardStyle==17 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_small_light 或高解析度版本 (18)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 17, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// Style 18 follows the same pattern, with menu_card_style_stereoscopic_h as its
		// high-resolution label. The style 18 branch tests for that string too, so renaming either
		// side breaks the selection.
		ts = PokerCard.gCardHighResolutionFlag ?  getString(R.string.menu_card_style_stereoscopic_h) : 
				getString(PokerCard.gUserChooseCardStyleStr[18]);
		item = new PrizeIconItem(ts, d, 1, PokerCard.gCardStyleSmallLightFlag[0]==0 ? -1 : 
				PokerCard.gUserChooseCardStyle==18 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_original (19)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 18, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]), d, 1, 
				PokerCard.gCardStyleOriginalFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==19 ? 1 : 0);
		items.add(item);
		
		// 對話方塊圖像函式庫呼叫
        ad = new AlertDialog.Builder(cts)
		     .setTitle(getString(R.string.menu_card_style))
		     .setAdapter(
				new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0),
			    new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int id) {
			    		// The choice is resolved by the row's displayed text, not by its position,
			    		// so every label built above must equal one of the strings tested below. A
			    		// row whose text matches none of them does nothing when tapped.
			    		String s = items.get(id).text;
			    		if(s.equals(getString(R.string.menu_card_type_rand))) {
			    			// Styles 0 to 2 pass no flag array and an unlock score of 0. Every
			    			// other branch passes that style's flag array and
			    			// GameRule.gGeneralUnlockScore.
			    			prizeCardStyleSingleProcess(null, 0, 0, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_flat))) {
			    			prizeCardStyleSingleProcess(null, 1, 0, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_stereoscopic))) {
			    			prizeCardStyleSingleProcess(null, 2, 0, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_fire))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_snow))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_marble))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_paper))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_metal))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_big_flat))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_light))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_big_light))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_bubble))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_inlay))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty1))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty2))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty_big1))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty_big2))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_small_inlay)) || s.equals(getString(R.string.menu_card_style_small_inlay_h))) {
			    			// The style number passed here must stay 17 whichever of the two
			    			// labels was shown.
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_small_light)) || s.equals(getString(R.string.menu_card_style_stereoscopic_h))) {
			    			// Likewise this stays 18 for both the normal and the high-resolution
			    			// label.
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_original))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true);
			    		}
			    	}
			    }).create();
		// 設定顯示時的動畫
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        // The window animation is set on the created dialog before show(), so it is in place when
        // the dialog first appears.
        ad.show();
	}

    //選擇卡片數字
    private void myChooseCardNum()
    {
        // Rows go in a fixed order, 0 to 25, and row k stands for choice number k. Adding,
        // removing or reordering a row means changing the same position in gUserChooseCardNumStr,
        // the flag array check, the sample index, the gUserChooseCardNum comparison and the click
        // branch together. The list is final so the anonymous click listener can read it.
        final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();

        // Row 0 is the random choice. It has no picture and no flag check, so it only ever takes
        // the state 1 or 0, never -1.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null, 1, PokerCard.gUserChooseCardNum == 0 ? 1 : 0));
        // Sample pictures are numbered one below their row. Row 1 draws sample 0 and row 25 draws
        // sample 24, because row 0 has no picture. The one Drawable variable is reassigned just
        // before each add, so the draw call always sits directly above the row that uses it.
        Drawable card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 0, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        // The last argument has three states. It is -1 when the row's flag array holds 0 at index
        // 0. Otherwise it is 1 for the row equal to gUserChooseCardNum and 0 for every other row.
        // For example, with gUserChooseCardNum at 3 and gCardNumBlackRedFlag[0] at 0, row 1 gets
        // -1 and row 3 gets 1.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), card_num_drawable, 1, PokerCard.gCardNumBlackRedFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 1 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 1, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), card_num_drawable, 1, PokerCard.gCardNumBlackRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 2 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 2, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), card_num_drawable, 1, PokerCard.gCardNumBluePinkLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 3 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 3, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), card_num_drawable, 1, PokerCard.gCardNumBlueRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 4 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 4, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), card_num_drawable, 1, PokerCard.gCardNumBluePinkRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 5 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 5, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), card_num_drawable, 1, PokerCard.gCardNumBluePinkCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 6 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 6, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), card_num_drawable, 1, PokerCard.gCardNumBluePinkSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 7 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 7, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), card_num_drawable, 1, PokerCard.gCardNumBluePinkBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 8 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 8, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), card_num_drawable, 1, PokerCard.gCardNumWhiteFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 9 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 9, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), card_num_drawable, 1, PokerCard.gCardNumBlackFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 10 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 10, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), card_num_drawable, 1, PokerCard.gCardNumBlueLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 11 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 11, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), card_num_drawable, 1, PokerCard.gCardNumPinkLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 12 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 12, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), card_num_drawable, 1, PokerCard.gCardNumRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 13 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 13, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), card_num_drawable, 1, PokerCard.gCardNumGreenLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 14 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 14, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), card_num_drawable, 1, PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 15 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 15, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), card_num_drawable, 1, PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 16 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 16, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), card_num_drawable, 1, PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 17 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 17, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), card_num_drawable, 1, PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 18 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 18, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), card_num_drawable, 1, PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 19 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 19, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), card_num_drawable, 1, PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 20 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 20, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), card_num_drawable, 1, PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 21 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 21, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), card_num_drawable, 1, PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 22 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 22, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), card_num_drawable, 1, PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 23 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 23, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), card_num_drawable, 1, PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 24 ? 1 : 0));
        card_num_drawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 24, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), card_num_drawable, 1, PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 25 ? 1 : 0));

        final PrizeIconListDialogAdapter ua = new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0);

        // The builder is given cts, not the activity, so the dialog takes that wrapper's theme.
        // The adapter itself is built on the activity.
        ad = new AlertDialog.Builder(cts).
                setTitle(getString(R.string.menu_card_num)).
                setAdapter(ua, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The tapped row is matched by its label text, not by position. Each label
                        // taken from gUserChooseCardNumStr must therefore resolve to the same
                        // string as the R.string id tested below. A label that matches none of
                        // them does nothing. If two ids resolve to the same text, the earlier
                        // branch always wins.
                        String selection = items.get(which).text;

                        if (selection.equals(getString(R.string.menu_card_type_rand)))
                        {
                            // Random and white (choice 9) are the only branches that pass no flag
                            // array and a score of 0. Every other branch passes its own flag array
                            // and GameRule.gGeneralUnlockScore.
                            prizeCardNumSingleProcess(null, 0, 0, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_black_red)))
                        {

                            // The second argument is the choice number. It must equal the row
                            // index and the value that row compares with gUserChooseCardNum, or
                            // the selection mark will land on a different row from the one chosen.
                            // Here it is row 1, which tests gCardNumBlackRedFlag both when the
                            // list is built and when it is tapped.
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag, 1, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_black_red_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag, 2, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_pink_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag, 3, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_red_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag, 4, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_pink_roman)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag, 5, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_pink_canday)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag, 6, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_pink_sugar)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag, 7, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_pink_bitmap)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag, 8, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_white)))
                        {

                            prizeCardNumSingleProcess(null, 9, 0, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_black)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag, 10, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag, 11, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_pink_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag, 12, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_red_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag, 13, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_green_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag, 14, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_black_yellow_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag, 15, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_black_cyan_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag, 16, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_black_green_light)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag, 17, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_light_roman)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag, 18, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_pink_light_roman)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag, 19, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_light_candy)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag, 20, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_pink_light_candy)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag, 21, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_light_bitmap)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag, 22, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_pink_light_bitmap)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag, 23, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_blue_light_sugar)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag, 24, GameRule.gGeneralUnlockScore, true);
                        }
                        else if (selection.equals(getString(R.string.menu_card_num_pink_light_sugar)))
                        {

                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag, 25, GameRule.gGeneralUnlockScore, true);
                        }
                    }
                }).create();

        // This is set between create() and show(), so the window already carries this animation
        // style the first time it appears.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;

        ad.show();
    }

	private void myChooseCardEffect() {
		View v=LayoutInflater.from(mainProgram.this).inflate(R.layout.card_effect_layout, null);
		final ImageView sampleView[] = new ImageView[4];

		sampleView[0]=(ImageView)v.findViewById(R.id.card_style_flower);
		sampleView[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,0); }
			});
		sampleView[1]=(ImageView)v.findViewById(R.id.card_style_diamond);
		sampleView[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,1); }
			});
		sampleView[2]=(ImageView)v.findViewById(R.id.card_style_heart);
		sampleView[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,2); }
			});
		sampleView[3]=(ImageView)v.findViewById(R.id.card_style_spade);
		sampleView[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,3); }
			});

		v.findViewById(R.id.card_num_a).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,0); } });
		v.findViewById(R.id.card_num_2).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,1); } });
		v.findViewById(R.id.card_num_3).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,2); } });
		v.findViewById(R.id.card_num_4).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,3); } });
		v.findViewById(R.id.card_num_5).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,4); } });
		v.findViewById(R.id.card_num_6).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,5); } });
		v.findViewById(R.id.card_num_7).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,6); } });
		v.findViewById(R.id.card_num_8).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,7); } });
		v.findViewById(R.id.card_num_9).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,8); } });
		v.findViewById(R.id.card_num_10).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,9); } });
		v.findViewById(R.id.card_num_j).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,10); } });
		v.findViewById(R.id.card_num_q).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,11); } });
		v.findViewById(R.id.card_num_k).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,12); } });
	    
		// Both arrays must exist before ShowEffectNumSample runs, because it reads and fills them.
		// The dialog opens on rank 0 with suit 0 highlighted.
		if (gCardEffectIndex == null) gCardEffectIndex = new int[4];
		if (gCardEffectOldIndex == null) gCardEffectOldIndex = new int[4];
		ShowEffectNumSample(sampleView,0);
		ShowEffectStyleSample(sampleView[0],sampleView,0);

		GridView gv = (GridView)v.findViewById(R.id.card_effect_grid);
		gv.setAdapter(new CardEffectSampleAdapter(sampleView));
		
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_card_effect).replace(" ", ""))
			.setView(v)
			.setCancelable(false)
			.setPositiveButton(getString(R.string.label_card_effect_apply),null)
			.setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Closing with this button discards pending choices by copying the stored
					// values back.
					for (int i=0 ; i<4 ; i++) gCardEffectIndex[i]=gCardEffectOldIndex[i];
					}
				})
			.create();
		// Window animations are set before show() so the opening transition uses them.
		ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
		ad.show();
		// Buttons exist only after show(). Button images and the positive-button override must
		// come after it.
		CommonDialog.setDialogButtonImage(cts, ad);
		// Positive button is overridden so the dialog stays open after applying
		ad.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ApplyCardEffect(null,-1); }
			});
	    }
	
	private int GetApplyCardEffectCount() {
		int ret = 0;
		
		// Counts the suits whose pending effect differs from the stored one at the current rank.
		for (int i=0 ; i<4 ; i++) if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) ret++;
		return ret;
		}
	
	private int GetApplyCardZeroEffectCount() {
		int ret = 0;
		
		// Counts only changed suits whose new effect is 0, meaning a removal.
		for (int i=0 ; i<4 ; i++)
			if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) { if (gCardEffectIndex[i]==0) ret++; }
		return ret;
		}
	
	private void ApplyCardEffect(final ImageView[] sampleView,final int sampleNum) {
		AlertDialog ad;
		int changeCount = GetApplyCardEffectCount();
		int removeCount = GetApplyCardZeroEffectCount();
		final dbPreferenceAdapter dba;

		// Applying is free for a paid app, or when every pending change only removes an effect
		// (sets it to 0). A mix of additions and removals goes to the paid path below.
		if (gAppPayment || (changeCount > 0 && changeCount == removeCount)) {
			dba=new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
			for (int i=0 ; i<4 ; i++) {
				if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) {
					PokerCard.gUserChooseCardEffect[(i*13)+gCardEffectNum] = gCardEffectIndex[i];
					dba.writePokerEffectSetup(i*13+gCardEffectNum, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
					if (gPageDisplay[i*13+gCardEffectNum])
						ShowAnimationEffect(gPage[i*13+gCardEffectNum],gCardEffectIndex[i]);
					gCardEffectOldIndex[i]=gCardEffectIndex[i];
					}
				}
			dba.close();
			
			// null / -1 means the call came from the Apply button, so a confirmation is shown.
			// Otherwise the rank switch that triggered the apply is finished. Old now equals
			// Index, so this does not loop back here.
			if (sampleView == null || sampleNum == -1) {
				CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
				}
			else {
				ShowEffectNumSample(sampleView, sampleNum);
				}
			}
		else if (changeCount > 0) {
			// Removals cost nothing, so only additions and swaps are charged. With 3 changed
			// suits, 1 of them a removal, and gCardEffectApplyScore of 50, the price is 2*50 =
			// 100.
			changeCount -= removeCount;
			if (gCurrentScore>=(GameRule.gCardEffectApplyScore*changeCount)) {
				AlertDialog.Builder adb = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.title_card_effect_apply))
						.setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply,changeCount,GameRule.gCardEffectApplyScore,gCurrentScore,GameRule.gCardEffectApplyScore*changeCount)))
						.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The count is taken again when OK is pressed rather than reusing
								// the value captured when the dialog was built.
								int changeCount = GetApplyCardEffectCount()-GetApplyCardZeroEffectCount();
								
								gCurrentScore -= GameRule.gCardEffectApplyScore*changeCount;
								dbPreferenceAdapter dba=new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
								for (int i=0 ; i<4 ; i++) {
									// Writes every suit whose index is not -1, which includes
									// suits that did not change, at the current rank.
									if (gCardEffectIndex[i] != -1) {
										PokerCard.gUserChooseCardEffect[(i*13)+gCardEffectNum] = gCardEffectIndex[i];
										dba.writePokerEffectSetup((i * 13) + gCardEffectNum, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
										if (gPageDisplay[((i * 13) + gCardEffectNum)])
											ShowAnimationEffect(gPage[((i * 13) + gCardEffectNum)], gCardEffectIndex[i]);
										gCardEffectOldIndex[i] = gCardEffectIndex[i];
										}
									}
								// Persists the reduced gCurrentScore. showTitle then refreshes the
								// displayed score.
								savePreference(dba, false);
								dba.close();
								showTitle();
								
								if (sampleView == null || sampleNum == -1) {
									CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
									}
								else {
									ShowEffectNumSample(sampleView, sampleNum);
									}
			                    }
		                    })
						.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                	// Selections are rolled back only when a rank switch triggered
			                	// this dialog. After the rollback nothing is pending, so
			                	// ShowEffectNumSample moves on to the new rank. From the Apply
			                	// button (null, -1) the pending choices are kept for another try.
			                	if (sampleView != null && sampleNum != -1) {
			                		for (int i = 0; i < 4; i++)
			                			gCardEffectIndex[i] = gCardEffectOldIndex[i];
			                		ShowEffectNumSample(sampleView, sampleNum);
			                		}
			                	}
			                })
						;
				ad = adb.create();
				ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
				ad.show();

				CommonDialog.setDialogButtonImage(cts, ad);
	        	}
			else {
				AlertDialog.Builder adb = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.title_card_effect_apply))
						.setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply_not_enough,changeCount,GameRule.gCardEffectApplyScore,gCurrentScore,GameRule.gCardEffectApplyScore*changeCount)))
						.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
			                	if (sampleView != null && sampleNum != -1) {
			                		for (int i = 0; i < 4; i++)
			                			gCardEffectIndex[i] = gCardEffectOldIndex[i];
			                		ShowEffectNumSample(sampleView, sampleNum);
			                		}
			                    }
		                    })
						;
				ad = adb.create();
				ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
				ad.show();
				}
	    	}
		else {
			// With nothing pending, a message appears only for the Apply button. A rank switch
			// passes through silently.
			if (sampleView == null || sampleNum == -1) {
				CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_none), 0L);
				}
			}
		}

	private void ShowEffectNumSample(ImageView[] sampleView,int sampleNum) {
		int changeCount = GetApplyCardEffectCount();

		// Switching rank with unsaved choices first goes through ApplyCardEffect. sampleNum is
		// passed along so the switch can complete once the choices are saved or rolled back.
		if (changeCount > 0) ApplyCardEffect(sampleView,sampleNum);
		else {
			gCardEffectNum=sampleNum;
			for (int i=0 ; i<4 ; i++) setViewPokerCardBitmap(sampleView[i], i, gCardEffectNum, false);
			// Stored values of 0 or below count as "no effect" and load as 0. Index and Old start
			// equal, so nothing is pending right after a switch.
			for (int i=0 ; i<4 ; i++)
				if (PokerCard.gUserChooseCardEffect[i*13+gCardEffectNum]>0) {
					gCardEffectIndex[i]=PokerCard.gUserChooseCardEffect[i*13+gCardEffectNum];
					gCardEffectOldIndex[i]=PokerCard.gUserChooseCardEffect[i*13+gCardEffectNum];
				    }
				else {
					gCardEffectIndex[i]=0;
					gCardEffectOldIndex[i]=0;
				    }
		    }
		}
	
	private void ShowEffectStyleSample(View v, ImageView sampleView[], int i) {
        gCardEffectStyle=i;
        for (int j=0 ; j<4 ; j++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)sampleView[j].getLayoutParams();
            // The chosen suit's sample is drawn 1.2 times larger, e.g. a width of 100 becomes 120.
            // Views are matched by reference.
            lp.width=(int)((v==sampleView[j]) ? gPersonCardWidth*1.2f : gPersonCardWidth);
            lp.height=(int)((v==sampleView[j]) ? gPersonCardHeight*1.2f : gPersonCardHeight);
            sampleView[j].setLayoutParams(lp);
        }
    }

	private void ShowAnimationEffect(ImageView pPage,int pEffectNum) {
		// Effect numbers beyond the align table fall back to align 2 (FIT_CENTER).
		if (pEffectNum < PokerCard.gCardEffectAlign.length)
			 ShowAnimationEffect(pPage,pEffectNum,PokerCard.gCardEffectAlign[pEffectNum]);
		else ShowAnimationEffect(pPage,pEffectNum,2);
		}
	
	private void ShowAnimationEffect(ImageView pPage,int pEffectNum,int pEffectAlign) {
		// No-op when the page view is null.
		if (pPage == null) return ;
		
		// Effect 0 clears the image. Positive effects load <name>.gif from the app assets. An
		// align outside 0..3 leaves the current scale type.
		if (pEffectNum > 0) {
			switch (pEffectAlign) {
				case 0 : pPage.setScaleType(ImageView.ScaleType.CENTER_CROP); break;
				case 1 : pPage.setScaleType(ImageView.ScaleType.FIT_START); break;
				case 2 : pPage.setScaleType(ImageView.ScaleType.FIT_CENTER); break;
				case 3 : pPage.setScaleType(ImageView.ScaleType.FIT_END); break;
				}
			Uri uri = Uri.parse("file:///android_asset/" + PokerCard.gCardEffect[pEffectNum] + ".gif");
			Glide.with(cts).load(uri).into(pPage);
		    }
		else {
            pPage.setImageBitmap(null);
		    }
	    }
	
	private void myChooseCardStyleFrontCanvas() {
		ArrayList<PrizeIconItem> gItem = new ArrayList<PrizeIconItem>();
		Drawable pokerCard;
		
		// The last argument is 1 for the entry matching the current choice.
		gItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]),null,1,(PokerCard.gUserChooseFrontCanvas == 0)?1:0));
		pokerCard = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,7,PokerCard.gUserCardNum,0,3,getBaseContext());
		gItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]),pokerCard,1,(PokerCard.gUserChooseFrontCanvas == 1)?1:0));
		pokerCard = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,7,PokerCard.gUserCardNum,1,3,getBaseContext());
		gItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]),pokerCard,1,(PokerCard.gUserChooseFrontCanvas == 2)?1:0));
		
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_card_front))
			.setAdapter(
				new PrizeIconListDialogAdapter(this,android.R.layout.select_dialog_item,gItem,0),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PokerCard.gUserChooseFrontCanvas = which;
		    	    	// Choice 0 picks canvas 0 or 1 at random each time it is selected. Choices
		    	    	// 1 and 2 map to canvas 0 and 1, matching the sample drawables built with
		    	    	// 0 and 1 above.
		    	    	if (PokerCard.gUserChooseFrontCanvas == 0)
			    	    	 PokerCard.gUserFrontCanvas = (int)(Math.random() * 2);
		    	    	else PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
						changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
						ad.dismiss();
					    }
					}
			)
			.create();
		ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
		ad.show();
	    }
	
	private void myChooseClickAnimation() {
		ArrayList<PrizeIconItem> gItem = new ArrayList<PrizeIconItem>();
		
		gItem.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[0]),null,1,(gUserChooseClickAnimationType == 0)?1:0));
		gItem.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[1]),R.drawable.gifa_005,getResources(),1,(gUserChooseClickAnimationType == 1)?1:0));
		gItem.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[2]),R.drawable.click_anim_firework,getResources(),1,(gUserChooseClickAnimationType == 2)?1:0));
		
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_click_anim))
			.setAdapter(
				new PrizeIconListDialogAdapter(this,android.R.layout.select_dialog_item,gItem,0),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the field changes here. Nothing is written to the preference
						// database in this method.
						gUserChooseClickAnimationType = which;
					    }
					}
			)
			.create();
		ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
		ad.show();
	    }
	
	/**
	 * Shows the card animation options. Alpha toggles freely. The others show -1 while locked, or
	 * their on/off state once unlocked.
	 */
	private void myChooseCardAnimation() {
		final ArrayList<PrizeIconItem> items= new ArrayList<PrizeIconItem>();
		
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_alpha), R.drawable.anim_alpha, getResources(), 2,  gAnimAlphaFlag));
		// Element 0 is the unlock flag and element 1 the current setting.
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_rotate),R.drawable.anim_rotate, getResources(), 2, gAnimRotateFlag[0] == 0 ? -1: gAnimRotateFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_move), R.drawable.anim_move, getResources(), 2, gAnimMoveFlag[0] == 0 ? -1: gAnimMoveFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_scale), R.drawable.anim_scale, getResources(), 2, gAnimScaleFlag[0] == 0 ? -1: gAnimScaleFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_bounce), R.drawable.anim_bounce, getResources(), 2, gAnimBounceFlag[0] == 0 ? -1: gAnimBounceFlag[1]));
		
		final ListView vChooseCardAnimationListView =new ListView(cts);;
		
		vChooseCardAnimationListView.setAdapter(new PrizeIconListDialogAdapter(this,  android.R.layout.select_dialog_item,items, 0));
		vChooseCardAnimationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View view, int position, final long id) {
				final String text = items.get(position).text;
				
				final PrizeIconListDialogAdapter adapter = ((PrizeIconListDialogAdapter) vChooseCardAnimationListView.getAdapter());
	            if (text.equals(getString(R.string.menu_card_anim_move))) {
	            	prizeMultiProcess(gAnimMoveFlag, GameRule.gGeneralUnlockScore);
	            	// Status is read again after prizeMultiProcess, since that call may change the
	            	// array.
	            	adapter.setStatus(position, gAnimMoveFlag[0] == 0 ? -1: gAnimMoveFlag[1]);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_alpha))) {
	            	// Alpha has no unlock step and switches between 0 and 1.
	            	gAnimAlphaFlag = (gAnimAlphaFlag == 0 ? 1 : 0);
	            	adapter.setStatus(position, gAnimAlphaFlag);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_rotate))) {
	            	prizeMultiProcess(gAnimRotateFlag, GameRule.gGeneralUnlockScore);
	            	adapter.setStatus(position, gAnimRotateFlag[0] == 0 ? -1: gAnimRotateFlag[1]);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_scale))) {
	            	prizeMultiProcess(gAnimScaleFlag, GameRule.gGeneralUnlockScore);
	            	adapter.setStatus(position, gAnimScaleFlag[0] == 0 ? -1: gAnimScaleFlag[1]);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_bounce))) {
	            	prizeMultiProcess(gAnimBounceFlag, GameRule.gGeneralUnlockScore);
	            	adapter.setStatus(position, gAnimBounceFlag[0] == 0 ? -1: gAnimBounceFlag[1]);
	            };
	           
	            adapter.notifyDataSetChanged();
				
				
			}});
		
		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_anim))
		.setView(vChooseCardAnimationListView)
		.setPositiveButton(getString(R.string.button_ok),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ad.dismiss();
				}
		})
		.create();
		
		// The window animation must be set before show() to apply to the opening.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		
		ad.show();
	}
	
	
	private void getCustomPictureSequenceList(List<Integer> seqList) {
		// Clearing first means an empty table leaves the list empty instead of keeping stale
		// sequences.
		seqList.clear();
		
		final dbPreferenceAdapter db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
		// only get user custom image
		final Cursor c = db.select("select pic_seq  from preferenceSetupCustomPic where pic_seq > 0 order by pic_seq");
		
		// The do-while reads before it tests, so an empty cursor must be skipped here.
		if (c.getCount() > 0) {
			c.moveToFirst();
			
			do {
				seqList.add(c.getInt(c.getColumnIndexOrThrow("pic_seq")));
			}
			while(c.moveToNext());
			
		}
		
		c.close();
		db.close();
	}
	
/*
 * prize or exchange card type
 * 
 * 0: all default
 * 
 * pChangePicture = processing button choose
 * 
 */
	private void prizeCardTypeSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean pChangePicture) {
		// no exchange needed: app payment with No. 25, no prize value, or already unlocked
		if ((gAppPayment && pSelectedItem == 25) || (pValue == null) || (pValue[0] != 0 )) {
			/*
			 * user choose card type
			 */

			if (pSelectedItem != 25) {
				PokerCard.gUserChooseCardType = pSelectedItem;
				if (PokerCard.gUserChooseCardType == 0) {
					int rnd_counter = 0;
					
					boolean vFindCard = false;
					
					// random and found card type
					while (!vFindCard) {
						// first 7 times random from all card types, custom ones included
						if (++rnd_counter < 8) {
							// count of card array fixed with card type description
							PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
						}
						
						// random from card types 0, 1, 2, 3, 5 and 6 only
						else {
							// From the eighth draw on, (int)(Math.random() * 6) gives 0 to 5. A 4
							// is remapped to 5 and a 5 to 6, so only 0, 1, 2, 3, 5 and 6 come out.
							// Types 0 to 2 are always accepted, so this fallback eventually ends
							// the loop.
							PokerCard.gUserCardType = (int) (Math.random() * 6);
							
							if (PokerCard.gUserCardType == 5){
								PokerCard.gUserCardType = 6;
							}else if (PokerCard.gUserCardType == 4)
								PokerCard.gUserCardType = 5;
						}
						
						// for traditional card style assurance
						if (PokerCard.gUserCardType <= 3) {
							if (PokerCard.gUserCardType == 3) {
								// Type 3 is rejected until g_time is above 2. The counter still
								// advances on every retry.
								if (g_time <= 2) {
									continue;
								}
							}
							
							CardTypeTraditionStyleNumSetup();
						}
						// for custom card style assurance
						else if (PokerCard.gUserCardType >= 24) {
							// Custom types are offset by 24. For example, type 26 picks the third
							// entry of gPageCustomSeqList.
							final int idx = PokerCard.gUserCardType - 24;
							PokerCard.gCustomFileSeq = gPageCustomSeqList.get(idx);
							
							PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
							
	                        PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						}
						else {
							// A continue inside this switch goes back to the enclosing while loop
							// and draws again. A break only leaves the switch, which accepts the
							// type and reaches vFindCard = true.
							switch (PokerCard.gUserCardType) {
							case 4: 
								// Type 4 needs its unlock flag and g_time above 2. Even then it is
								// accepted only on a coin flip.
								if (PokerCard.gCardTypeNewYearFlag[0] != 1) {
									continue;
								}
								
								if (g_time <=2) {
									continue;
								}
								
								// only half opportunity
								if (((int) (Math.random() * 2) == 1)) {
									break;
								}
								continue;
								
							case 5: 
								if (PokerCard.gCardTypeSeaFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 6: 
								if (PokerCard.gCardTypeSnowFlag[0] == 1) {
									break;
								}
								
								continue;
							
							case 7: 
								if (PokerCard.gCardTypeEarthFlag[0] != 1) {
									continue;
								}
								
								// only half opportunity
								if (((int) (Math.random() * 2) == 1)) {
									break;
								}
								continue;
							
							case 8: 
								if (PokerCard.gCardTypeGalaxyFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 9: 
								if (PokerCard.gCardTypeFlowerFlag[0] != 1) {
									continue;
								}
								
								// card num other than 0 only
								if (PokerCard.gUserCardNum != 0) {
									break;
								}
								
								continue;
								
							case 10: 
								if (PokerCard.gCardTypeSunflowerFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 11: 
								if (PokerCard.gCardTypeDandelionFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 12: 
								if (PokerCard.gCardTypeWaterdropletFlag[0] == 1) {
									break;
								}
								
								continue;								
								
							case 13: 
								if (PokerCard.gCardTypeNightFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 14: 
								if (PokerCard.gCardTypeLight1Flag[0] == 1) {
									break;
								}
								
								continue;
								
							case 15: 
								if (PokerCard.gCardTypeLight2Flag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 16: 
								if (PokerCard.gCardTypeTaipei101Flag[0] == 1) {
									break;
								}
								
								continue;
								
							case 17: 
								if (PokerCard.gCardTypeTowerFlag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 18: 
								if (PokerCard.gCardTypeBalloonFlag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 19: 
								if (PokerCard.gCardTypeHotBalloonFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 20: 
								if (PokerCard.gCardTypeBeachWaveFlag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 21: 
								if (PokerCard.gCardTypeDubai01Flag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 22: 
								if (PokerCard.gCardTypeDubai02Flag[0] == 1) {
									break;
								}
								
								continue;
								
							case 23: 
								if (PokerCard.gCardTypeDubai03Flag[0] == 1) {
									break;
								}
								
								continue;
								
							default:
								continue;
							}
						}
						
						vFindCard = true;
					}
				}				
				else {
					// Item N selects card type N - 1. Item 0 means a random type.
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					
					CardTypeTraditionStyleNumSetup();
				}
			}
			
			// Redraws all cards and closes the shared dialog held in ad, if one was opened.
			if (pChangePicture) {
				changeCardPicture(pSelectedItem, -1);
				
				if (ad != null) {
					ad.dismiss();
				}
			}
		}
		
		else {
			if (gCurrentScore >= pPrizeNum) {
				final AlertDialog vDialog = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.label_title_prize_exchange))
				.setMessage(
						Html
						.fromHtml(
								getString(R.string.message_prize_unlock)
								.replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
								.replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
								.replaceAll("\n", "<br>"))
								)
								.setPositiveButton(getString(R.string.button_ok),new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Score is only deducted when the user confirms. Cancel
										// leaves both the score and pValue unchanged.
										gCurrentScore -= pPrizeNum;
										pValue[0] = 1;
										if (pSelectedItem != 25) {
											PokerCard.gUserChooseCardType = pSelectedItem;
											PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
										}
										
										changeCardPicture(pSelectedItem, -1);
										
										showTitle();													
									}
								})
								.setNegativeButton(getString(R.string.button_cancel),new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

									}
								})
								.create();
				
				vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				vDialog.show();
				
				CommonDialog.setDialogButtonImage(cts, vDialog);
			} 
			else {
	            final AlertDialog vDialog = new AlertDialog.Builder(cts)
	            .setTitle(getString(R.string.label_title_prize_exchange))
	            .setMessage(
	                    Html
	                    .fromHtml(
	                            getString(R.string.message_prize_can_not_unlock)
	                            .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
	                            .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
	                            .replaceAll("\n", "<br>"))
	                            )
	                            .setPositiveButton(getString(R.string.button_understand),new DialogInterface.OnClickListener() {
	                                public void onClick(
	                                        DialogInterface dialog,
	                                        int whichButton) {
	                                }
	                            })
	                            .create();
	            
	            vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
	            vDialog.show();
			}
		}
	}


	// for traditional card style assurance
	private void CardTypeTraditionStyleNumSetup() {
		// For type 3, a choice of 0 for style or number is resolved here to style 18 and number 0.
		if (PokerCard.gUserCardType == 3) {
			if (PokerCard.gUserChooseCardStyle == 0) {
				PokerCard.gUserCardStyle = 18;
			}
			
			if (PokerCard.gUserChooseCardNum == 0) {
				PokerCard.gUserCardNum = 0;
			}
		}
	}
	
	/*
	 * used by prizeCardTypeSingleProcess
	 */
	private void changeCardPicture(final int pSelectedItem, final int pCustomSeq) {
		
		/*
		 * 25: custom picture
		 */
		if (pSelectedItem != 25) {
			if (PokerCard.gUserCardType >= 24) {
				changeCardPictureWithCustom();
			}
			
			else {
				PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
				
				// All 52 cards are visited. i / 13 and i % 13 give the two card coordinates; for
				// example, i = 27 gives 2 and 1. Face-up cards get the new face, and face-down
				// cards get the new back.
				for (int i = 0; i < 52; i++) {
					if (gPageDisplay[i]) {
						if (gPage[i] != null) {
							setViewPokerCardBitmap(gPage[i], i / 13, i % 13, false);
						}
					}
					else {					
						if (gPage[i] != null) {
							setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
						}
                    }
                }
            }
            }
        else {
			// pCustomSeq -1 asks the user to pick a custom picture. Any other value loads that
			// picture sequence directly.
			if (pCustomSeq == -1) {
				final dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
				final Cursor c = db.select("select count(*) cnt from preferenceSetupCustomPic");
				c.moveToFirst();
				
				final int vCount = c.getInt(c.getColumnIndexOrThrow("cnt"));
				
				c.close();
				db.close();
				
				// With no stored pictures, the image chooser opens directly and the list dialog is
				// skipped.
				if (vCount == 0) {
					gPageCustomType = 0;
					
					FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
				}
				else {
					final ArrayList<IconItemWithDelete> items= new ArrayList<IconItemWithDelete>();
					
					final IconListDialogWithDeleteAdapter iconListAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(),  android.R.layout.select_dialog_item,items, 0);
	
					// The first entry is always the add-new item, so stored pictures start at
					// position 1.
					items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
					
					final dbPreferenceAdapter db2 = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
					
					final Cursor c2 = db2.select("select pic_seq, pic_image, pic_image2  from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
					if (c2.getCount() > 0) {
						int id = c2.getColumnIndex("pic_seq");
						int image = c2.getColumnIndex("pic_image");
						int image2 = c2.getColumnIndex("pic_image2");
		        	    c2.moveToFirst();
	
		        	    if (c2 != null) {
				    	    do {
				        	    byte[] img = null;
				        	    byte[] img2 = null;
				    	    	Bitmap bm = null;
				    	    	
				    	    	try {
					    	    	img = c2.getBlob(image);
					    	    	img2 = c2.getBlob(image2);
					    	    	bm = PokerCard.getPokerCustomPicBitmap(img, img2);
					    	    }
				    	    	catch (IllegalStateException e) {
				    	    		bm = null;
				    	    	};
				    	    	
					    	    if (bm != null) {
					    	    	// Width is 64 * px for one image, or 128 * px + 23 when a
					    	    	// second image exists. With px = 1.5 that is 96 or 215, and
					    	    	// height is 96.
					    	    	bm = ImageChooseStyle.Adjust(bm, 1, (int) (img2 == null ? px * 64 : px * 64 * 2 + (6 * 2 + 11)), (int) (px * 64));
					    	    	
					    	    	// The item text is the pic_seq, which is parsed back into
					    	    	// gCustomFileSeq when the item is chosen.
					    	    	items.add(new IconItemWithDelete("" + c2.getInt(id), new BitmapDrawable(getResources(), bm),
					    	    			new View.OnClickListener() {
								    
					    	    		@SuppressWarnings("unchecked")
										@Override
										public void onClick(View v) {
					    	    			HashMap<String, String> tag = (HashMap<String, String>) v.getTag();
					    	    			
					    	    			dbPreferenceAdapter db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);	    		
					    	    			db.deleteCutomPic("pic_seq = " + tag.get("id"));
					    	    			db.close();
											
											// Reloading keeps random custom picks from indexing a
											// deleted picture.
											getCustomPictureSequenceList(gPageCustomSeqList);
											
					    	    			// parseInt yields an int, so remove() drops the entry
					    	    			// at that position rather than looking for a matching
					    	    			// object.
					    	    			items.remove(Integer.parseInt(tag.get("position")));
					    	    			iconListAdapter.notifyDataSetChanged();
					    	    		}
									
									}));

					    	    }
				    	    }
				    	    while (c2.moveToNext());
		        	    }
					}
					
					c2.close();
					db2.close();
					
		            final AlertDialog vDialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_type_custom)).setAdapter(iconListAdapter, new DialogInterface.OnClickListener() {
		    			
		    			public void onClick(DialogInterface dialog, int which) {
		    				String text = items.get(which).text;
		    				
		    				if (text.equals(getString(R.string.label_select_pic_new))){
								// This holds only in the free version when 100 or more pictures
								// are already stored.
								if (!gAppPayment && (gAppPayment || vCount >= 100)) {
									baseModel.showDialog(mainProgram.this,
											null,
											getString(R.string.message_free_custom_limit));
									
									return;
								}
								
								gPageCustomType = 0;
								FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
		    				}
		    				else {
		    					try {
					    			PokerCard.gUserChooseCardType = pSelectedItem;
					        		PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					        		
					        		PokerCard.gCustomFileSeq=  Integer.parseInt(text);
					        		PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(mainProgram.this.getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
		
				                    PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(mainProgram.this.getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
		
		    						// Both the item list and the adapter are emptied once a
		    						// picture is applied, so the dialog keeps no bitmaps.
		    						items.clear();
		    						iconListAdapter.clear();
		    			            
		    	        			changeCardPictureWithCustom();
					    		}
					    		catch (Exception ex) {
					    			;
					    		}
		    				}										
		    			}
		    		})
		            .setOnCancelListener(new DialogInterface.OnCancelListener() {
		        		
		        		public void onCancel(DialogInterface dialog) {
		    				items.clear();
		    				iconListAdapter.clear();	
		        		}
		    		})
		    		.create();
	
		            vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		            vDialog.show();
				}
			}
			else {
				try {
	        		PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
	        		PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
	       
	        		changeCardPictureWithCustom();
	        	}
	        	catch (Exception ex) {
	          		;
	          	}
        	}
  		}
	}
	
	private void changeCardPictureWithCustom() {

		// Each index splits into cardIndex / 13 and cardIndex % 13, e.g. 27 gives 2 and 1.
		// Face-down cards take the background bitmap, falling back to the custom one; null views
		// are skipped.
		for (int cardIndex = 0; cardIndex < 52; cardIndex++) {
			if (gPageDisplay[cardIndex]) {
                if (gPage[cardIndex] != null) {
                    setViewPokerCardBitmap(gPage[cardIndex],
                            cardIndex / 13, cardIndex % 13, true);
                }
			} else {
                if (gPage[cardIndex] != null) {
					if (PokerCard.gCardBackgroundBitmap != null) {
						setViewPokerCardBackground(cardIndex,
								PokerCard.gCardBackgroundBitmap);
					} else {
						if (PokerCard.gCustomFileBitmap != null) {
							setViewPokerCardBackground(cardIndex,
									PokerCard.gCustomFileBitmap);
						}
					}
                }
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		File picFile;
		Bitmap playerPicBmp;
		
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// crop results also come back as UCrop.REQUEST_CROP, told apart by uCropType
		if (!(resultCode == RESULT_OK || (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR))) {
			return;
		}
		
		// user select image
		if (requestCode == 1) {
			Uri pImageUri = imageReturnedIntent.getData();
			if (pImageUri != null) {
				customImagePhotoCut(pImageUri);
			}
		} else if (requestCode == 3) {
			Uri pImageUri = imageReturnedIntent.getData();
			if (pImageUri != null) {
				playerPhotoCut(pImageUri, gClickPlayerId);
			}
		} else if (requestCode == 0 || requestCode == 2
				|| (requestCode == UCrop.REQUEST_CROP && uCropType == 2)) {
			try {
				if (imageReturnedIntent != null) {
					// A type above 1 means the picture replaces the one at gCustomFileSeq, so its
					// row is updated; otherwise a new row is inserted under that sequence.
					if (gPageCustomType > 1) {
						// Without an external directory the image comes from the intent's "data"
						// extra instead of the cropped file.
						picFile = FileInfo.getExternalAccessDir(this);
						if (picFile == null) {
							Bundle extras = imageReturnedIntent.getExtras();
							if (extras != null) {
								PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
							}
						} else {
							// The file name must match the crop target set in customImagePhotoCut.
							PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(picFile.getAbsolutePath() + "/.pokerSevenImg.jpg", 0, 0);
						}

						// The row is written before rounding and shadowing, so the database keeps
						// the bitmap without rounded corners or shadow.
						dbPreferenceAdapter pDb = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
						pDb.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
						pDb.close();

						// Both bitmaps get corners of radius 10 and a shadow of 3 before the cards
						// are redrawn.
						PokerCard.gCustomFileBitmap = RoundRadiusImage
								.generateRoundRadius(
										PokerCard.gCustomFileBitmap, 10);
						PokerCard.gCustomFileBitmap = ShadowImage
								.generateShadow(PokerCard.gCustomFileBitmap,
										3);

						PokerCard.gCardBackgroundBitmap = RoundRadiusImage
								.generateRoundRadius(
										PokerCard.gCardBackgroundBitmap, 10);
						PokerCard.gCardBackgroundBitmap = ShadowImage
								.generateShadow(
										PokerCard.gCardBackgroundBitmap, 3);

						changeCardPictureWithCustom();
					} else {
						// Chosen values are one above the type index they select, so choice 25
						// uses type 24.
						PokerCard.gUserChooseCardType = 25;
						PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;

						PokerCard.gCustomFileBitmap = null;
						picFile = FileInfo.getExternalAccessDir(this);
						if (picFile == null) {
							Bundle extras = imageReturnedIntent
									.getExtras();
							if (extras != null) {
								PokerCard.gCustomFileBitmap = extras
										.getParcelable("data");
							}
						} else {
							PokerCard.gCustomFileBitmap = DecodeImage
									.decodeFile(picFile.getAbsolutePath()
											+ "/.pokerSevenImg.jpg", 0, 0);
						}

						// Nothing decoded: fall back to choice 0 and tell the user before any
						// database row is written.
						if (PokerCard.gCustomFileBitmap == null) {
							PokerCard.gUserChooseCardType = 0;
							prizeCardTypeSingleProcess(null, 0,
									0, false);
							baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
							return;
						}

						// The plain bitmap serves as card back until OK replaces it with the
						// decorated one.
						PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

						dbPreferenceAdapter pDb = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
						pDb.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
						pDb.close();

						getCustomPictureSequenceList(gPageCustomSeqList);

						View vPokerPic;
						vPokerPic = LayoutInflater.from(cts).inflate(
								R.layout.poker_pic_define, null);
						((ImageView) vPokerPic
								.findViewById(R.id.poker_pic_foreground))
								.setImageBitmap(PokerCard.gCustomFileBitmap);

						ImageView pPokerPicBackground = (ImageView) vPokerPic
								.findViewById(R.id.poker_pic_background);
						pPokerPicBackground
								.setImageBitmap(PokerCard.gCustomFileBitmap);
						// Tapping the preview picks another image with type 2, so the result
						// updates this sequence instead of allocating a new one.
						pPokerPicBackground
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										gPageCustomType = 2;
										FileInfo.OpenChooseImageActivity(
												mainProgram.this,
												getString(R.string.label_select_pic), 1);
										ad.dismiss();
									}

								});

						// Not cancelable, so the dialog closes only through OK, which decorates
						// and redraws, or through a tap on the preview.
						ad = new AlertDialog.Builder(cts)
								.setTitle(
										getString(R.string.title_poker_define))
								.setView(vPokerPic)
								.setCancelable(false)
								.setPositiveButton(
										getString(R.string.button_ok),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {

												PokerCard.gCustomFileBitmap = RoundRadiusImage
														.generateRoundRadius(
																PokerCard
																		.gCustomFileBitmap,
																10);
												PokerCard.gCustomFileBitmap = ShadowImage
														.generateShadow(
																PokerCard
																		.gCustomFileBitmap,
																3);

                                                PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

												changeCardPictureWithCustom();
											}
										}).create();

						ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
						ad.show();
					}
				}
			} catch (Exception e) {
				baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
			}
		} else if (requestCode == 4
				|| (requestCode == UCrop.REQUEST_CROP && uCropType == 4)) {
			try {
                if (imageReturnedIntent != null) {
                    picFile = FileInfo.getExternalAccessDir(this);
                    playerPicBmp = null;
                    if (picFile == null) {
                        Bundle extras = imageReturnedIntent.getExtras();
                        if (extras != null) {
                            playerPicBmp = extras.getParcelable("data");
                        }
                    } else {
                        playerPicBmp = DecodeImage.decodeFile(
                                picFile.getAbsolutePath()
                                        + "/.pokerSevenPlayer.jpg", 0, 0);
                    }

                    if (playerPicBmp != null) {

                        peopleImage.setImageBitmap(playerPicBmp);
                        // Only a decoded photo sets the custom flag; otherwise players 1 to 3 get
                        // their default drawable and other ids keep the current image.
                        gPlayerCustomImageFlag[gClickPlayerId] = true;

                    } else {
                        if (gClickPlayerId == 1) {
                            peopleImage.setImageResource(R.drawable.player1);
                        } else if (gClickPlayerId == 2) {
                            peopleImage.setImageResource(R.drawable.player2);
                        } else if (gClickPlayerId == 3) {
                            peopleImage.setImageResource(R.drawable.player3);
                        }
                    }
                }
			} catch (Exception e) {
			}
		} else if (requestCode == 1002) {
			MyGameServices.processOnActivityResult(cts, imageReturnedIntent);
		}
	}

	private void customImagePhotoCut(Uri imageUri) {
		File saveFolder;
		
		int cMaxSeq;

		// Only a new picture (type 0) gets a sequence, one above the largest non-negative pic_seq,
		// e.g. 4 gives 5. Replacements keep gCustomFileSeq.
		if (gPageCustomType == 0) {
			Cursor cCursor = null;
			dbPreferenceAdapter cDb;
			cDb = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
			cCursor = cDb
					.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");

			cMaxSeq = 0;
			if (cCursor.getCount() > 0) {
				cCursor.moveToFirst();
				if (cCursor != null) {
					do {
					cMaxSeq = cCursor.getInt(cCursor.getColumnIndexOrThrow("max_pic_seq"));
					} while (cCursor.moveToNext());
				}
			}
			cCursor.close();

			cDb.close();

			PokerCard.gCustomFileSeq = cMaxSeq + 1; 
		}

		// Without an external directory there is no crop target, so the picked image is dropped.
		saveFolder = FileInfo.getExternalAccessDir(this);
		if (saveFolder == null) {
			return;
		}
		// A failed crop writes no file, so the last crop's picture must not be left to be read back.
		new File(saveFolder, ".pokerSevenImg.jpg").delete();
		// Set before starting so the REQUEST_CROP result reaches the custom card branch.
		uCropType = 2;
		// 75:110 equals 150:220, so the maximum size keeps the aspect ratio.
		UCrop.of(imageUri, Uri.fromFile(new File(saveFolder,
                        ".pokerSevenImg.jpg")))
				.withAspectRatio(75, 110)
				.withMaxResultSize(150, 220)
				.start(this);
	}

	private void playerPhotoCut(Uri imageUri, int playerId) {
		File saveFolder;

		saveFolder = FileInfo.getExternalAccessDir(this);
		if (saveFolder == null) {
			return;
		}
		// A failed crop writes no file, so the last crop's photo must not be left to be read back.
		new File(saveFolder, ".pokerSevenPlayer.jpg").delete();
		// Set before starting so the REQUEST_CROP result reaches the player photo branch; the
		// photo is cropped square, at most 240 by 240.
		uCropType = 4;
		UCrop.of(imageUri, Uri.fromFile(new File(saveFolder,
						".pokerSevenPlayer.jpg")))
				.withAspectRatio(1, 1)
				.withMaxResultSize(240, 240)
				.start(this);
	}

	/**
	 * Applies a card style choice. pUserPrizeCardFlag is a one-element holder so the unlock dialog
	 * can write the unlocked state back; null or a nonzero flag skips the unlock step.
	 */
	private void prizeCardStyleSingleProcess(
			final int[] pUserPrizeCardFlag, final int pSelectedItem,
			final int pPrizeScore, final boolean pShowCardFlag) {

		// style still locked: offer to unlock it with the current score
		if (pUserPrizeCardFlag != null && pUserPrizeCardFlag[0] == 0) {
			if (gCurrentScore >= pPrizeScore) {
				// In the message, xxx becomes the score in blue and yyy the price in red; newlines
				// become <br> because HTML rendering ignores them.
				AlertDialog dialog = new AlertDialog.Builder(cts)
						.setTitle(
								getString(R.string.label_title_prize_exchange))
						.setMessage(
								Html.fromHtml(getString(
										R.string.message_prize_unlock)
										.replace(
												"xxx",
												"<font color='#0000FF'>"
														+ gCurrentScore
														+ "</font>")
										.replace(
												"yyy",
												"<font color='#FF0000'>"
														+ pPrizeScore
														+ "</font>")
										.replaceAll("\n", "<br>")))
						.setPositiveButton(
								getString(R.string.button_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Unlocking deducts the price, marks the style unlocked
										// and applies it at once.
										gCurrentScore = gCurrentScore
												- pPrizeScore;
										pUserPrizeCardFlag[0] = 1;
										PokerCard.gUserChooseCardStyle = pSelectedItem;
										PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
										changeCardPicture(
												PokerCard.gUserChooseCardType, 
												PokerCard.gCustomFileSeq);
										showTitle();
										ad.dismiss();
									}
								})

						.setNegativeButton(
								getString(R.string.button_cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}).create();

				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
				CommonDialog.setDialogButtonImage(cts, dialog);
			} else {
				AlertDialog dialog = new AlertDialog.Builder(cts)
						.setTitle(
								getString(R.string.label_title_prize_exchange))
						.setMessage(
								Html.fromHtml(getString(
										R.string.message_prize_can_not_unlock)
										.replace(
												"xxx",
												"<font color='#0000FF'>"
														+ gCurrentScore
														+ "</font>")
										.replace(
												"yyy",
												"<font color='#FF0000'>"
														+ pPrizeScore
														+ "</font>")
										.replaceAll("\n", "<br>")))
						.setPositiveButton(
								getString(R.string.button_understand),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
			}
			return;
		}

		// Choice 0 means random; any other choice n uses style n - 1.
		PokerCard.gUserChooseCardStyle = pSelectedItem;

		if (PokerCard.gUserChooseCardStyle == 0) {
			int cRandomTime = 0;
			boolean cFindRandomFlag = false;

			do {
				cRandomTime++;
				// The first seven draws cover every style; from the eighth on only 0 to 4 (0 to 5
				// on high resolution) are drawn and remapped to 0, 1, 4, 7, 9 and 18.
				if (cRandomTime < 8) {
					PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
				} else {
					// after several tries, pick from a smaller set of styles
					PokerCard.gUserCardStyle = (int) (Math
							.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
					if (PokerCard.gUserCardStyle == 4) {
						PokerCard.gUserCardStyle = 9;
					} else if (PokerCard.gUserCardStyle == 3) {
						PokerCard.gUserCardStyle = 7;
					} else if (PokerCard.gUserCardStyle == 2) {
						PokerCard.gUserCardStyle = 4;
					} else if (PokerCard.gUserCardStyle == 5) {
						PokerCard.gUserCardStyle = 18;
					}
				}

				// A draw is kept only if allowed: styles 0, 1 and 4 need g_time above 1, the
				// others need their unlock flag set, and style 18 also needs high resolution here
				// because the choice is 0. Anything else, including styles with no case, is drawn
				// again.
				if (PokerCard.gUserCardStyle <= 1) {
					if (g_time > 1) {
						cFindRandomFlag = true;
					}
				} else {
					switch (PokerCard.gUserCardStyle) {
						case 2:
							if (PokerCard.gCardStyleFireFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 3:
							if (PokerCard.gCardStyleSnowFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 4:
							if (PokerCard.gCardStyleMarbleFlag[0] == 1 && g_time > 1) {
							cFindRandomFlag = true;
							}
							break;
						case 5:
							if (PokerCard.gCardStylePaperFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 6:
							if (PokerCard.gCardStyleMetalFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 7:
							if (PokerCard.gCardStyleBigFlatFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 8:
							if (PokerCard.gCardStyleLightFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 9:
							if (PokerCard.gCardStyleBigLightFlag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 10:
							if (PokerCard.gCardStyleBubbleFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 11:
							if (PokerCard.gCardStyleInlayFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 12:
							if (PokerCard.gCardStyleBeauty1Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 13:
							if (PokerCard.gCardStyleBeauty2Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 14:
							if (PokerCard.gCardStyleBeautyBig1Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 15:
							if (PokerCard.gCardStyleBeautyBig2Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 16:
							if (PokerCard.gCardStyleSmallInlayFlag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 17:
							if (PokerCard.gCardStyleSmallLightFlag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 18:
							if (PokerCard.gCardStyleOriginalFlag[0] == 1) {
							if (PokerCard.gCardHighResolutionFlag || PokerCard.gUserChooseCardStyle != 0) {
								cFindRandomFlag = true;
							}
							}
							break;
					}
				}
			} while (!cFindRandomFlag);
		} else {
			PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
		}

		// Redraw and close the dialog only when asked; with false the style is only recorded.
		if (pShowCardFlag) {
			changeCardPicture(PokerCard.gUserChooseCardType, 
					PokerCard.gCustomFileSeq);
			ad.dismiss();
		}

	}
    /**
     * Applies or buys a card style picked from the chooser dialog held in ad. pSelectedItem 0
     * means a random unlocked style; pPrizeNum is the score price.
     */
    private void prizeCardNumSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean pChangeCard)
    {
        int pRand = 0, pUnlockFlag = -1;
        boolean pProcessCycle = false;

        // A null pValue, or a nonzero pValue[0], means nothing has to be bought, and the item is
        // applied at once. Only pValue[0] == 0 leads to the exchange dialogs.
        if (pValue != null && pValue[0] == 0)
        {
            if (gCurrentScore >= pPrizeNum)
            {
                AlertDialog dialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Score is charged only on confirmation. The message showed the
                                // balance before this deduction.
                                gCurrentScore = gCurrentScore - pPrizeNum;
                                pValue[0] = 1;      //enable
                                PokerCard.gUserChooseCardNum = pSelectedItem;
                                // List entry 0 is the random choice, so entry n selects style n -
                                // 1; for example, entry 3 selects style 2.
                                PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
                                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                                showTitle();
                                // This closes the outer chooser held in ad; the confirmation
                                // dialog closes on its own.
                                ad.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener()
                        {
                            // Cancel leaves the chooser in ad open, so another item can be picked.
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                            }
                        })
                        .create();
                // The animation style is set on the window before show, so the opening uses it.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                dialog.show();
                // Button images are applied after show, since AlertDialog creates its buttons only
                // when shown.
                CommonDialog.setDialogButtonImage(cts, dialog);
            }
            else
            {
                AlertDialog dialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                            }
                        })
                        .create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                dialog.show();
            }
        }
        else
        {
            PokerCard.gUserChooseCardNum = pSelectedItem;
            if (PokerCard.gUserChooseCardNum == 0)
            {
                // pick random card styles until an unlocked one is found
                while(!pProcessCycle)
                {
                    // Each pass assumes success. A drawn style is kept only when its flag [0] is
                    // 1; any other value forces another draw, including the default 0 for an
                    // unknown index.
                    pProcessCycle = true;
                    // From the eighth attempt on, only styles 0, 2 and 8 are drawn (as 0, 1 and 2,
                    // then remapped). The loop then ends only if one of those has flag [0] equal
                    // to 1.
                    pRand++;
                    if (pRand < 8)
                    {
                        PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);
                    }
                    else
                    {
                        PokerCard.gUserCardNum = (int) (Math.random() * 3);
                        if (PokerCard.gUserCardNum == 2) {PokerCard.gUserCardNum = 8;}
                        else if (PokerCard.gUserCardNum == 1) {PokerCard.gUserCardNum = 2;}
                    }
                    if (PokerCard.gUserCardNum > -1)
                    {
                        switch (PokerCard.gUserCardNum)
                        {
                            case 0: pUnlockFlag = PokerCard.gCardNumBlackRedFlag[0]; break;
                            case 1: pUnlockFlag = PokerCard.gCardNumBlackRedLightFlag[0]; break;
                            case 2: pUnlockFlag = PokerCard.gCardNumBluePinkLightFlag[0]; break;
                            case 3: pUnlockFlag = PokerCard.gCardNumBlueRedLightFlag[0]; break;
                            case 4: pUnlockFlag = PokerCard.gCardNumBluePinkRomanFlag[0]; break;
                            case 5: pUnlockFlag = PokerCard.gCardNumBluePinkCandyFlag[0]; break;
                            case 6: pUnlockFlag = PokerCard.gCardNumBluePinkSugarFlag[0]; break;
                            case 7: pUnlockFlag = PokerCard.gCardNumBluePinkBitmapFlag[0]; break;
                            case 8: pUnlockFlag = PokerCard.gCardNumWhiteFlag[0]; break;
                            case 9: pUnlockFlag = PokerCard.gCardNumBlackFlag[0]; break;
                            case 10: pUnlockFlag = PokerCard.gCardNumBlueLightFlag[0]; break;
                            case 11: pUnlockFlag = PokerCard.gCardNumPinkLightFlag[0]; break;
                            case 12: pUnlockFlag = PokerCard.gCardNumRedLightFlag[0]; break;
                            case 13: pUnlockFlag = PokerCard.gCardNumGreenLightFlag[0]; break;
                            case 14: pUnlockFlag = PokerCard.gCardNumBlackYellowLightFlag[0]; break;
                            case 15: pUnlockFlag = PokerCard.gCardNumBlackCyanLightFlag[0]; break;
                            case 16: pUnlockFlag = PokerCard.gCardNumBlackGreenLightFlag[0]; break;
                            case 17: pUnlockFlag = PokerCard.gCardNumBlueLightRomanFlag[0]; break;
                            case 18: pUnlockFlag = PokerCard.gCardNumPinkLightRomanFlag[0]; break;
                            case 19: pUnlockFlag = PokerCard.gCardNumBlueLightCandyFlag[0]; break;
                            case 20: pUnlockFlag = PokerCard.gCardNumPinkLightCandyFlag[0]; break;
                            case 21: pUnlockFlag = PokerCard.gCardNumBlueLightBitmapFlag[0]; break;
                            case 22: pUnlockFlag = PokerCard.gCardNumPinkLightBitmapFlag[0]; break;
                            case 23: pUnlockFlag = PokerCard.gCardNumBlueLightSugarFlag[0]; break;
                            case 24: pUnlockFlag = PokerCard.gCardNumPinkLightSugarFlag[0]; break;
                            default: pUnlockFlag = 0; break;
                        }
                        if (pUnlockFlag != 1) {pProcessCycle = false;}
                    }
                }
            }
            else {PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;}
            // With pChangeCard false, only the selection numbers change. The picture is not
            // redrawn and the chooser stays open.
            if (pChangeCard)
            {
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        }
    }
    /**
     * pValue is a pair: [0] is the purchase flag and [1] is the on/off state, so the array needs
     * at least two entries.
     */
    private void prizeMultiProcess(final int[] pValue, final int pPrizeNum)
    {
        int pMultiPart = 0;
        if (pValue[pMultiPart] == 0)
        {
            if (gCurrentScore >= pPrizeNum)
            {
                AlertDialog dialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                gCurrentScore = gCurrentScore - pPrizeNum;
                                pValue[pMultiPart] = 1;                 //enable
                                // Buying also switches the feature on.
                                pValue[pMultiPart + 1] = 1;             //enable
                                showTitle();
                                ad.dismiss();
                                myChooseCardAnimation();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                            }
                        })
                        .create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                dialog.show();
                CommonDialog.setDialogButtonImage(cts, dialog);
            }
            else
            {
                AlertDialog dialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                            }
                        })
                        .create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                dialog.show();
            }
        }
        else
        {
            // Once the feature is bought, each call flips its on/off state.
            pValue[pMultiPart + 1] = (pValue[pMultiPart + 1] == 0)?1:0;     //反向
        }
    }
    private void myScreenOrientation()
    {
        AlertDialog dialog = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_screen_orientation))
                .setMessage(getString(R.string.info_screen_orientation))
                .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        getDefault();
                        // The orientation toggles between 0 and 1. It must change before
                        // setupOrientation applies it; getDefault runs before the toggle.
                        gScreenOrientation = (gScreenOrientation == 0)?1:0;
                        setupOrientation();
                        initial();
                        // Sound key 0 plays only when gSoundEnable is 1, at full volume on both
                        // channels, with no loop and normal rate.
                        if (gSoundEnable == 1){soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);}
                        pokerRestart();
                        changeBackgroundType(gBackgroundType, false);
                        addAdMobLayout();
                    }
                })
                .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    }
                })
                .create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        dialog.show();
        CommonDialog.setDialogButtonImage(cts, dialog);
    }
    private void myGameType()
    {
        // The type list opens only if the app is paid for or the type has been unlocked. Otherwise
        // only the unlock requirement is shown.
        if (gAppPayment || GameRule.gGameTypeUnlocked != 0)
        {
            ArrayList<IconItem> gameTypeList = new ArrayList<>();
            final IconListDialogAdapter gameTypeListAdapter;
            // Entry 0 is the random choice, and the last IconItem argument marks the current type.
            gameTypeList.add(new IconItem(getString(R.string.menu_game_type_rand), null, 1, (GameRule.gGameType == -1)?1:0));
            for (int pRow = 0; pRow < PokerCard.gGameTypeStr.length; pRow++)
            {
                gameTypeList.add(new IconItem(getString(PokerCard.gGameTypeStr[pRow]), null, 1, (GameRule.gGameType == pRow)?1:0));
            }
            gameTypeListAdapter = new IconListDialogAdapter(cts, android.R.layout.select_dialog_item, gameTypeList, 0);
            ad = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.menu_game_type))
                    .setAdapter(gameTypeListAdapter, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Random becomes -1; any other entry n becomes index n - 1 into
                            // PokerCard.gGameTypeStr.
                            GameRule.gGameType = which - 1;
                            getDefault();
                            initial();
                            if (gSoundEnable == 1){soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);}
                            pokerRestart();
                            changeBackgroundType(gBackgroundType, false);
                            addAdMobLayout();
                            ad.dismiss();
                        }
                    })
                    .create();
            ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            ad.show();
        }
        else
        {
            AlertDialog dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(
                            getString(R.string.message_auto_unlock)
                                    .replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gGameTypeAutoUnlockScore + "</font>")
                                    .replaceAll("\n", "<br>") + " \"" + getString(R.string.menu_game_type) + "\"" + getString(R.string.message_auto_unlock2)
                                    .replaceAll("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                    .replaceAll("\n", "<br>")
                    ))
                    .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                        }
                    })
                    .create();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            dialog.show();
        }
    }
    private void myAutoPrompt()
    {
        AlertDialog dialog = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_auto_prompt))
                .setMessage("\n" + getString(R.string.lable_auto_prompt_desc) + "\n")
                .setPositiveButton(getString(R.string.button_enable), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        GameRule.gAutoPrompt = 1;
                        myAutoPromptAction(GameRule.gAutoPrompt);
                    }
                })
                .setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        GameRule.gAutoPrompt = 0;
                        myAutoPromptAction(GameRule.gAutoPrompt);
                    }
                })
                .create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        dialog.show();
        CommonDialog.setDialogButtonImage(cts, dialog);
    }
    private void myAutoPromptAction(int pAutoPrompt)
    {
        // Every page from 0 through gPageOrder[0] inclusive is reset to 0 before any is marked, so
        // disabling clears all marks.
        for (int i = 0; i <= gPageOrder[0]; i++){personCardPageStandIn(i, 0);}

        if (pAutoPrompt == 1)
        {
            // Rows 0 to 3 of gLevelNum, two entries each, are compared against row 0 of gPageNum.
            // gLevelNum needs at least four rows of two, and gPageNum[0] needs at least
            // gPageOrder[0] + 1 entries.
            for (int i=0; i<4; i++)
            {
                for (int ii=0; ii<=1; ii++)
                {
                    for (int pIndex = 0; pIndex <= gPageOrder[0]; pIndex++)
                    {
                        if (gPageNum[0][pIndex] == gLevelNum[i][ii])
                        {
                            personCardPageStandIn(pIndex, 1);
                        }
                    }
                }
            }
        }
    }
    private void gameRuleSetup(final boolean pStartFlag)
    {
        // Except on the first-start call, the rules dialog opens only when gPlayer is 0.
        if (!pStartFlag && gPlayer != 0)
        {
            baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_game_rule_can_not_open, getString(R.string.func_game_ruler)));
            return;
        }
        View viewPart = LayoutInflater.from(cts).inflate(R.layout.preference_game_rule, null);
        TextView textStartPage = (TextView) viewPart.findViewById(R.id.text_start_page);
        // gLevelNumStart indexes this class's gGameTypeStr, not PokerCard.gGameTypeStr.
        textStartPage.setText(getString(R.string.menu_gr_start_page, gGameTypeStr[gLevelNumStart]));
        final Spinner list_start_page = (Spinner) viewPart.findViewById(R.id.list_start_page);
        list_start_page.setSelection(GameRule.gStartPageType);
        final Switch switch_score_type = (Switch) viewPart.findViewById(R.id.switch_score_type);
        switch_score_type.setChecked((GameRule.gScoreType == 1)?true:false);
        final Switch switch_winner_no_cover = (Switch) viewPart.findViewById(R.id.switch_winner_no_cover);
        switch_winner_no_cover.setChecked((GameRule.gWinnerNoCoverScore2 == 1)?true:false);
        final Switch switch_last_page_is_start = (Switch) viewPart.findViewById(R.id.switch_last_page_is_start);
        switch_last_page_is_start.setText(getString(R.string.menu_gr_last_page_is_start, gGameTypeStr[gLevelNumStart]));
        switch_last_page_is_start.setChecked((GameRule.gLastIsStartScore4 == 1)?true:false);
        final Switch switch_all_cover_is_win = (Switch) viewPart.findViewById(R.id.switch_all_cover_is_win);
        switch_all_cover_is_win.setChecked((GameRule.gAllCoverIsWin == 1)?true:false);

        AlertDialog.Builder builder = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.menu_game_rule))
            .setView(viewPart)
            .setPositiveButton(getString((pStartFlag?R.string.label_first_start:R.string.button_ok)), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // The spinner position is stored as gStartPageType, and each switch is stored
                    // as 1 or 0.
                    GameRule.gStartPageType = list_start_page.getSelectedItemPosition();
                    GameRule.gScoreType = (switch_score_type.isChecked())?1:0;
                    GameRule.gWinnerNoCoverScore2 = (switch_winner_no_cover.isChecked())?1:0;
                    GameRule.gLastIsStartScore4 = (switch_last_page_is_start.isChecked())?1:0;
                    GameRule.gAllCoverIsWin = (switch_all_cover_is_win.isChecked())?1:0;
                    if (!pStartFlag)
                    {
                        System.gc();
                        // gGameRefreshing stops a second restart task from starting while one is
                        // pending. It is not cleared here.
                        if (!gGameRefreshing)
                        {
                            gGameRefreshing = true;
                            new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart)).execute();
                        }
                    }
                    else
                    {
                        pokerRestart();
                        addAdMobLayout();
                    }
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                public void onCancel(DialogInterface dialog)
                {
                    // At first start the game still begins if the dialog is cancelled, keeping the
                    // current rule values.
                    if (pStartFlag)
                    {
                        pokerRestart();
                        addAdMobLayout();
                    }
                }
            });
        // There is no cancel button at first start, so the dialog ends only by confirming or by a
        // cancel event.
        if (!pStartFlag)
        {
            builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            });
        }
        ad = builder.create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
        if (!pStartFlag)
        {
            CommonDialog.setDialogButtonImage(cts, ad);
        }
    }
    private void myAILevelUpAndDiffUp()
    {
        AlertDialog dialog = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_gr_level_up_diff_up))
                .setPositiveButton(getString(R.string.button_enable), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Only the flag is stored; nothing restarts here.
                        gAILevelUpAndDiffUp = 1;
                    }
                })
                .setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        gAILevelUpAndDiffUp = 0;
                    }
                })
                .create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        dialog.show();
        CommonDialog.setDialogButtonImage(cts, dialog);
    }

    private void myPlayer1First() {
        // This local ad shadows the field ad. The field is left untouched.
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_gr_player1_first))
                .setMessage(getString(R.string.message_player1_first))
                .setPositiveButton(getString(R.string.label_player1_first_open),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 1 means player 1 goes first and 0 means not. Dismissing the
                                // dialog without a button leaves the value unchanged.
                                gPlayer1First = 1;
                            }
                        })
                .setNegativeButton(
                        getString(R.string.label_player1_first_close),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                gPlayer1First = 0;
                            }
                        }).create();

        // The window animation is set before show() so that it applies to the opening transition.
        ad.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimations_Default;

        ad.show();

        // This runs after show() because AlertDialog creates its buttons when shown.
        CommonDialog.setDialogButtonImage(cts, ad);
    }

    private void myWinnerTransparentCard() {
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.winner_transparent_card))
                .setPositiveButton(getString(R.string.button_enable),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 1 enables and 0 disables. Dismissing the dialog without a button
                                // keeps the previous value.
                                gWinnerTransparentCard = 1;
                            }
                        })
                .setNegativeButton(getString(R.string.button_disable),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                gWinnerTransparentCard = 0;
                            }
                        }).create();

        ad.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimations_Default;

        ad.show();

        CommonDialog.setDialogButtonImage(cts, ad);
    }

    private void myThrowMethod() {
        ArrayList<IconItem> itemAL = new ArrayList<IconItem>();
        // The last argument is 1 only for the entry equal to the current GameRule.gThrowMethod,
        // and 0 for the other.
        itemAL.add(new IconItem(getString(R.string.lable_throw_method_desc),
                null, 1,
                (GameRule.gThrowMethod == 0 ? 1 : 0)));
        itemAL.add(new IconItem(getString(R.string.lable_throw_method_desc2),
                null, 1,
                (GameRule.gThrowMethod == 1 ? 1 : 0)));

        // This dialog is stored in the field ad because the item listener dismisses it through
        // that field when clicked. myDefinePlayer also reassigns ad.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_throw_method))

                .setAdapter(new IconListDialogAdapter(mainProgram.this,
                        android.R.layout.select_dialog_item, itemAL, 0),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int p2) {
                                GameRule.gThrowMethod = p2;
                                g_time = 1;

                                // p2 is the tapped list row: 0 is the first entry (tap), 1 is the
                                // second (slide).
                                if (GameRule.gThrowMethod == 0) {
                                    for (int c = 0; c < 52; c++) {
                                        // Only cards that already have a listener become clickable
                                        // again. Cards with no handler stay inert.
                                        if (gPage[c].hasOnClickListeners()) {
                                            gPage[c].setClickable(true);
                                        }
                                    }

                                } else if (GameRule.gThrowMethod == 1) {
                                    // In slide mode taps on cards are turned off, and a hint toast
                                    // shows the finger gesture instead.
                                    for (int c = 0; c < 52; c++) {
                                        gPage[c].setClickable(false);
                                    }

                                    ImageView iv1 = new ImageView(mainProgram.this);
                                    iv1.setImageResource(R.drawable.slide_finger);

                                    ImageView iv2 =
                                            new ImageView(mainProgram.this);

                                    // Any "zh" locale gets the Chinese hint text. Every other
                                    // language gets the English one.
                                    if (Locale.getDefault().getLanguage()
                                            .equals("zh")) {
                                        iv2.setImageResource(R.drawable.slide_finger_text_zh);
                                    } else {
                                        iv2.setImageResource(R.drawable.slide_finger_text_en);
                                    }

                                    // slide-up hint showing how to throw cards
                                    TranslateAnimation translateAnimation =
                                            new TranslateAnimation(0, 0, px * 150.0f, 0);

                                    LinearLayout mLinearLayout =
                                            new LinearLayout(mainProgram.this);
                                    mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                                    mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                                    mLinearLayout.addView(iv1);
                                    mLinearLayout.addView(iv2);

                                    // The numbers passed are 2500 and 1000, given along with the
                                    // animation.
                                    CommonDialog.Toast(mainProgram.this, mLinearLayout,
                                            2500, translateAnimation, 1000, null, 0);

                                }

                                ad.dismiss();
                            }
                        }).create();

        ad.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimations_Default;
        ad.show();

    }


    private void mySortMethod() {
        LayoutInflater li0 = LayoutInflater.from(cts);
        // The layout is inflated with no parent, so its root layout parameters are dropped. The
        // AlertDialog hosts it.
        View layout = li0.inflate(R.layout.sort_method_layout, null);

        final ListView sort_method_style = (ListView) layout.findViewById(R.id.sort_method_style);

        String[] sortStyleLabels = {getString(R.string.label_sort_method_style_1),
                getString(R.string.label_sort_method_style_2),
                getString(R.string.label_sort_method_style_3),
                getString(R.string.label_sort_method_style_4),};
        ArrayAdapter<String> aa =
                new ArrayAdapter<String>(cts, android.R.layout.simple_list_item_single_choice, sortStyleLabels);

        sort_method_style.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sort_method_style.setAdapter(aa);
        // The stored style is 1-based and list rows are 0-based, so style 1 checks row 0.
        sort_method_style.setItemChecked(gSortMethodStyle - 1, true);


        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_sort_method))
                .setView(layout)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                //選擇單一選項


                                int g = gSortMethodStyle;
                                // If nothing is checked, getCheckedItemPosition returns
                                // ListView.INVALID_POSITION (-1). No case matches, the style stays
                                // as it was, and the early return below skips the relayout.
                                switch (sort_method_style.getCheckedItemPosition()) {
                                    case 0:
                                        gSortMethodStyle = 1;
                                        break;
                                    case 1:
                                        gSortMethodStyle = 2;
                                        break;
                                    case 2:
                                        gSortMethodStyle = 3;
                                        break;
                                    case 3:
                                        gSortMethodStyle = 4;
                                        break;
                                }

                                // Nothing is moved or re-sorted when the style did not change.
                                if (gSortMethodStyle == g) {
                                    return;
                                }

                                //reset desktop cards location and sort cards
                                for (int y = 0; y < GameRule.gLevelNum.length; y++) {
                                    if (gLevelNumStart != 0) {
                                        pageThrowLocation(gPageStartShow[y][0], gLevelNumStart + (y * 13));
                                    } else {
                                        pageThrowLocation(gPageStartShow[y][0], (y * 13));
                                        pageThrowLocation(gPageStartShow[y][1], (y * 13) + 12);
                                    }
                                }
                                // Cards already on the desktop go back to the slot matching their
                                // own index.
                                for (int y = 0; y < 52; y++) {
                                    if (gPageOnDesktop[y] == true) {
                                        pageThrowLocation(gPage[y], y);
                                    }
                                }
                                // Each of the four hands is sorted before its cards are placed
                                // again. The bound is inclusive, so index gPageOrder[c] is placed
                                // too.
                                for (int c = 0; c < 4; c++) {
                                    SortUserPokerCards(c);
                                    for (int r = 0; r <= gPageOrder[c]; r++) {
                                        pageInitLocation(c, r);

                                    }
                                }
                                // The z-order is rebuilt last, after all locations are final.
                                // Otherwise it would not match the new sort.
                                pagesBringToFront();
                            }
                        })
                .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).create();

        ad.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimations_Default;

        ad.show();

        CommonDialog.setDialogButtonImage(cts, ad);
    }

    private void pagesBringToFront() {
        // All 52 cards are raised in the style's block order, so the overlap on screen follows the
        // chosen sort.
        for (int y = 0; y < 52; y++) {
            int newSeqY = y % 13;
            int newSeqX = y / 13;
            // gSortMethodStyle is 1-based (1 to 4), so subtracting 1 selects the row of
            // gSortMethodStyleIndex. Each row maps a display position (0 to 3) to a block of 13
            // card indexes.
            int seqN = gSortMethodStyleIndex[gSortMethodStyle - 1][newSeqX];
            // Worked example: y = 14 gives newSeqY = 1 and newSeqX = 1. If the style row holds 3
            // at position 1, then i = 1 + 39 = 40. Every later bringToFront call lands on top, so
            // the block named last in the row ends up frontmost.
            int i = newSeqY + (13 * seqN);
            gPage[i].bringToFront();
        }
    }

    private void myDefinePlayer() {
        LayoutInflater li0 = LayoutInflater.from(cts);
        View layout = li0.inflate(R.layout.change_player_all, null);

        // The flags are cleared each time the dialog opens, so only pictures chosen during this
        // dialog are saved on OK.
        for (int y = 0; y < 4; y++) {
            gPlayerCustomImageFlag[y] = false;
        }

        final ImageView peopleImage0 = (ImageView) layout.findViewById(R.id.peopleImage0);
        peopleImage0.setImageDrawable(gFace[0].getDrawable());
        peopleImage0.setEnabled((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment));
        peopleImage0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player 0's picture cannot be changed here. Tapping it only shows a message.
                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.me_not_edit));
            }
        });

        final EditText peopleName0 =
                (EditText) layout.findViewById(R.id.peopleName0);
        // Player 0's name is fixed text and is never written back to gPlayerName[0].
        peopleName0.setText(getString(R.string.me));
        peopleName0.setEnabled(false);

        final Spinner peopleVoice0 = (Spinner) layout.findViewById(R.id.peopleVoice0);
        peopleVoice0.setSelection(gPlayerVoiceType[0]);
        peopleVoice0.setEnabled((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment));

        final ImageView voicePlay0 = (ImageView) layout.findViewById(R.id.voicePlay0);
        voicePlay0.setEnabled((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment));
        voicePlay0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unsaved spinner choice goes into gVoicePlayType before PersonVoicePlay(-1)
                // is called.
                gVoicePlayType = peopleVoice0.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });


        final ImageView peopleImage1 =
                (ImageView) layout.findViewById(R.id.peopleImage1);
        peopleImage1.setImageDrawable(gFace[1].getDrawable());
        peopleImage1.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));
        peopleImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gClickPlayerId and peopleImage record which slot the image chooser (request code
                // 3) is filling.
                gClickPlayerId = 1;
                peopleImage = peopleImage1;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
            }
        });
        final EditText peopleName1 =
                (EditText) layout.findViewById(R.id.peopleName1);
        peopleName1.setText(gPlayerName[1]);
        peopleName1.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));

        final Spinner peopleVoice1 =
                (Spinner) layout.findViewById(R.id.peopleVoice1);
        peopleVoice1.setSelection(gPlayerVoiceType[1]);
        peopleVoice1.setEnabled((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment));

        final ImageView voicePlay1 =
                (ImageView) layout.findViewById(R.id.voicePlay1);
        voicePlay1.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));
        voicePlay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gVoicePlayType = peopleVoice1.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage2 =
                (ImageView) layout.findViewById(R.id.peopleImage2);
        peopleImage2.setImageDrawable(gFace[2].getDrawable());
        peopleImage2.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));
        peopleImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gClickPlayerId = 2;
                peopleImage = peopleImage2;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
            }
        });
        final EditText peopleName2 =
                (EditText) layout.findViewById(R.id.peopleName2);
        peopleName2.setText(gPlayerName[2]);
        peopleName2.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));

        final Spinner peopleVoice2 =
                (Spinner) layout.findViewById(R.id.peopleVoice2);
        peopleVoice2.setSelection(gPlayerVoiceType[2]);
        peopleVoice2.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));

        final ImageView voicePlay2 =
                (ImageView) layout.findViewById(R.id.voicePlay2);
        voicePlay2.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));
        voicePlay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gVoicePlayType = peopleVoice2.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage3 =
                (ImageView) layout.findViewById(R.id.peopleImage3);
        peopleImage3.setImageDrawable(gFace[3].getDrawable());
        peopleImage3.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));
        peopleImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gClickPlayerId = 3;
                peopleImage = peopleImage3;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
            }
        });

        final EditText peopleName3 =
                (EditText) layout.findViewById(R.id.peopleName3);
        peopleName3.setText(gPlayerName[3]);
        peopleName3.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));

        final Spinner peopleVoice3 =
                (Spinner) layout.findViewById(R.id.peopleVoice3);
        peopleVoice3.setSelection(gPlayerVoiceType[3]);
        peopleVoice3.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));

        final ImageView voicePlay3 =
                (ImageView) layout.findViewById(R.id.voicePlay3);
        voicePlay3.setEnabled((GameRule.gDefinePlayerUnlocked == 1 ||
                gAppPayment));
        voicePlay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gVoicePlayType = peopleVoice3.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        // While editing is locked, the text shows the unlock score and the current score in red.
        // The placeholders yyy and xxx are replaced by regex. The line breaks become <br> because
        // Html.fromHtml does not keep plain newlines.
        if (GameRule.gDefinePlayerUnlocked != 1 && !gAppPayment) {
            final TextView descTextView = (TextView) layout.findViewById(R.id.descTextView);

            String t1 = getString(R.string.message_auto_unlock)
                    .replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
                    .replaceAll("\n", "<br>");

            String t2 = getString(R.string.message_auto_unlock3)
                    .replaceAll("xxx", "<font color='#FF0000'>" + gCurrentScore + "</font>")
                    .replaceAll("\n", "<br>");

            descTextView.setText(Html.fromHtml(t1 + t2));
        } else {
            // When unlocked, the lock overlay is hidden and the text becomes an edit hint.
            final TextView descTextView = (TextView) layout.findViewById(R.id.descTextView);
            descTextView.setText(getString(R.string.label_click_image_to_edit_player));

            final View lockPeopleEditImage = layout.findViewById(R.id.lockPeopleEditImage);
            lockPeopleEditImage.setVisibility(View.GONE);
        }

        final CheckBox peopleVoiceCheck =
                (CheckBox) layout.findViewById(R.id.peopleVoiceCheck);
        peopleVoiceCheck.setChecked
                (gPlayerVoiceFlag);


        AlertDialog.Builder ad0 = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_pepple))
                .setView(layout);
        // There is an OK button only when editing is allowed. Otherwise the dialog has just the
        // negative button, labelled as an acknowledgement.
        if (GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) {

            ad0.setPositiveButton(getString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        // do something when the button is clicked
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Names and voices are stored only on OK. Cancel leaves every field as
                            // it was.
                            gPlayerName[1] = peopleName1.getText().toString();
                            gPlayerName[2] = peopleName2.getText().toString();
                            gPlayerName[3] = peopleName3.getText().toString();
                            gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
                            gPlayerVoiceType[0] = peopleVoice0.getSelectedItemPosition();
                            gPlayerVoiceType[1] = peopleVoice1.getSelectedItemPosition();
                            gPlayerVoiceType[2] = peopleVoice2.getSelectedItemPosition();
                            gPlayerVoiceType[3] = peopleVoice3.getSelectedItemPosition();

                            dbPreferenceAdapter adp =
                                    new dbPreferenceAdapter(
                                            getBaseContext(), gPreferenceDB,
                                            null, gVersion);


                            // custom computer player images are stored with pic_seq -11, -12, -13

                            if (gPlayerCustomImageFlag[1]) {
                                // This cast requires the chosen image to be held as a
                                // BitmapDrawable.
                                BitmapDrawable bmDraw =
                                        (BitmapDrawable) peopleImage1.getDrawable();
                                Bitmap bm = bmDraw.getBitmap();
                                if (bm != null) {
                                    adp.deleteCutomPic("pic_seq = -11");
                                    adp.insertCutomPic(-11, bm);

                                    // The face is reloaded from the store rather than taken from
                                    // the dialog view.
                                    gFaceBitmap[1] = getComputerPlayerCustomImage(1);
                                    gFace[1].setImageBitmap(gFaceBitmap[1]);
                                }
                            }

                            if (gPlayerCustomImageFlag[2]) {
                                BitmapDrawable bmDraw =
                                        (BitmapDrawable) peopleImage2.getDrawable();
                                Bitmap bm = bmDraw.getBitmap();
                                if (bm != null) {
                                    adp.deleteCutomPic("pic_seq = -12");
                                    adp.insertCutomPic(-12, bm);

                                    gFaceBitmap[2] = getComputerPlayerCustomImage(2);
                                    gFace[2].setImageBitmap(gFaceBitmap[2]);
                                }
                            }

                            if (gPlayerCustomImageFlag[3]) {
                                BitmapDrawable bmDraw =
                                        (BitmapDrawable) peopleImage3.getDrawable();
                                Bitmap bm = bmDraw.getBitmap();
                                if (bm != null) {
                                    adp.deleteCutomPic("pic_seq = -13");
                                    adp.insertCutomPic(-13, bm);

                                    gFaceBitmap[3] = getComputerPlayerCustomImage(3);
                                    gFace[3].setImageBitmap(gFaceBitmap[3]);
                                }
                            }

                            // The database adapter is opened for this save only and closed once
                            // all three players are handled.
                            adp.close();
                        }
                    });
        }

        ad0.setNegativeButton((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) ? getString(R.string.button_cancel) : getString(R.string.button_understand),
                new DialogInterface.OnClickListener() {
                    // do something when the button is clicked
                    public void onClick(DialogInterface arg0, int arg1) {
                        ad.dismiss();
                    }
                });

        // The field ad is assigned here so the negative button's listener can dismiss this dialog
        // through it.
        ad = ad0.create();

        ad.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimations_Default;
        ad.show();

        // Button images are set only when both buttons exist.
        if ((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment)) {
            CommonDialog.setDialogButtonImage(cts, ad);
        }

    }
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

	private void gameOver() {
		int i, j, k, winner, maxTotalPlayer, minTotal, maxTotal, allCover;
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

		// Sizes follow the card width, e.g. width 80 gives start 40, smallTextSize 20, text 40 and
		// button text 72.
		int personCardPosStart = gPersonCardWidth/2;
		int smallTextSize = gPersonCardWidth/4;
		int textSize = (int)(smallTextSize * 2.0f);
		int buttonTextSize = (int)(smallTextSize * 3.6f);

		ImageView[] gePersonFaceImage = new ImageView[4];
		// One slot per thrown card. For each player, the number of gThrowPage entries above -1
		// must not exceed gThrowNum, or geCard[ii] overruns.
		ImageView[] geCard = new ImageView[gThrowNum[0]+gThrowNum[1]+gThrowNum[2]+gThrowNum[3]];
		TextView[] geTvCount = new TextView[5];

		ii = -1;
		winner = 0;
		allCover = -1;
		TextView tvSeven = new TextView(this);
		if(GameRule.gScoreType==0)
			tvSeven.setText(getString(R.string.label_score_card_number)+"： "+ getString(R.string.label_score_card_number_desc));
		else
			tvSeven.setText(getString(R.string.label_score_page_num)+"： "+ getString(R.string.label_score_page_num_desc));
		tvSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		tvSeven.setTextColor(0xff888888);
    	mainLayout1.addView(tvSeven, ViewProcess.setRelativeLayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT, personCardPosStart, 10, 10));
		minTotal = 1000;
		// maxTotal starts at 0, so when every total is 0 the user (maxTotalPlayer = 0) counts as
		// leader.
		maxTotal = 0;
		maxTotalPlayer = 0;
		
		
		// Players are scanned from 3 down to 0 and the lowest-total test uses <=, so a tie goes to
		// the lower index and the user (0) wins any tie. If several players cover all 13 cards,
		// the lowest such index also wins.
		for(j=3;j>=0;j--){
			// all cover is win
			if(gThrowNum[j]==13 && GameRule.gAllCoverIsWin==1){
				winner = j;
				allCover = winner;
				// minTotal = -1 makes the lowest-total test below unable to take the win away,
				// unless some total is negative.
				minTotal = -1;
				continue;
			}
			// if no cover, the lowest score is winner
			if(gTolNum[j] <= minTotal ){
				minTotal = gTolNum[j];
				winner = j;
			}
			// who is leader
			if(gTolNum[j] > maxTotal ){
				maxTotal = gTolNum[j];
				maxTotalPlayer = j;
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
				if(maxTotalPlayer==0)
					gePersonFaceImage[playSeq[i]].setImageResource(R.drawable.person_face3);

				if(winner==0) {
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
			if(playSeq[i] == winner )
				geTvCount[i].setTextColor((winner==0 ) ? 0xff0000ff : 0xffff0000);
			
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
		geTvCount[4].setText(getString(R.string.winner) + ": "+ ((winner != 0 )? gPlayerName[winner]:getString(R.string.me)));
		mainLayout2.addView(geTvCount[4]);
		
		// ****************  score calculation  *****************
		gAddScore = 0;
		if(winner == 0) {
			if(allCover == -1 ) {
				// A normal user win earns the sum of each opponent's total minus the user's. With
				// totals 5, 20, 12, 8 for players 0 to 3, that is 15 + 7 + 3 = 25.
				for(kk=1;kk<=3;kk++){
					TextView tv = new TextView(this);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
					tv.setTextColor(0xff888888);
					tv.setText(gTolNum[kk]+" - "+gTolNum[0]+" = "+(gTolNum[kk]-gTolNum[0]));
					mainLayout2.addView(tv);
					gAddScore = gAddScore + (gTolNum[kk]-gTolNum[0]);
						
				}
				TextView tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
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
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
				tv.setTextColor(0xff888888);
				tv.setText(getString(R.string.menu_gr_all_cover_is_win));
				mainLayout2.addView(tv);
				
				TextView tv2 = new TextView(this);
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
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
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
				tv.setTextColor(0xff888888);
				tv.setText(gTolNum[0]+" - "+gTolNum[winner]+" = "+(gTolNum[0]-gTolNum[winner]));
				mainLayout2.addView(tv);

				// A loss costs the gap between the user's total and the winner's, e.g. user 20,
				// winner 5 gives -15.
				gAddScore = gAddScore - (gTolNum[0]-gTolNum[winner]);
			}
			else { // all cover is win
				TextView tv = new TextView(this);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
				tv.setTextColor(0xff888888);
				tv.setText(getString(R.string.menu_gr_all_cover_is_win));
				mainLayout2.addView(tv);
				
				TextView tv2 = new TextView(this);
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
				tv2.setTextColor(0xff888888);
				tv2.setText(gTolNum[0] +" + "+
						gTolNum[winner]/3 +" = "+
						(gTolNum[0]+gTolNum[winner]/3));
				mainLayout2.addView(tv2);
				// gTolNum[winner]/3 is integer division, e.g. user 10, winner 14 gives 10 + 4 = 14,
				// scored as -14.
				gAddScore = gAddScore - (gTolNum[0]+gTolNum[winner]/3);
			}
		
		}

		// ****************  winner without cover doubles the score  *****************
		if(GameRule.gWinnerNoCoverScore2 == 1 && gTolNum[winner] == 0) {
			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
			tv.setTextColor(0xff888888);
			tv.setText(getString(R.string.label_gr_winner_no_cover)+"："+
			gAddScore +" x 2 = "+ gAddScore*2);
			mainLayout2.addView(tv);
			gAddScore = gAddScore *2;
		}
		
		// ****************  last card is the start card: score x 4  *****************
		if(GameRule.gLastIsStartScore4 == 1 && gLastIsStartFlag) {
			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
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
		textView1.setTextColor( (winner==0 ) ? 0xff5555ff : 0xffff5555);
		textView1.setText(gCurrentScore+"");
		layout.addView(textView1);

		TextView textView2 = new TextView(this);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The sign is shown on its own, and gTvAddScore shows the magnitude.
		textView2.setText((gAddScore<0) ? "-" : "+");
		layout.addView(textView2);

		gTvAddScore = new TextView(this);
		gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		gTvAddScore.setTextColor( (winner==0 ) ? 0xff5555ff : 0xffff5555);
		gTvAddScore.setText(Math.abs(gAddScore)+"");

		layout.addView(gTvAddScore);

		TextView textView3 = new TextView(this);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView3.setText("=");
		layout.addView(textView3);

		gCurrentScore = gCurrentScore + gAddScore;
		gTvNewScore = new TextView(this);
		gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		gTvNewScore.setTextColor( (winner!=0 ) ? 0xffff5555 : 0xff5555ff);
		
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
    // ******************** save to preferenceSetup table end ********************

    private void readPreference() {
        dbPreferenceAdapter pref;
        pref = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);

        Cursor c = pref.select("select * from preferenceSetup");
        if (c.getCount() > 0) {
            c.moveToFirst();
            if (c != null) {
		        // Every row overwrites the same fields, so if preferenceSetup holds more than one
		        // row, the values of the last row win.
		        do {
                    // Each column name must match the table exactly, spelling included, or
                    // getColumnIndexOrThrow throws IllegalArgumentException and the rest of the
                    // read is skipped.
                    g_time = c.getInt(c.getColumnIndexOrThrow("time"));
			        gAdMobKeywordDate = c.getString(c.getColumnIndexOrThrow("get_admob_date"));
                    PokerCard.gUserChooseCardType = c.getInt(c.getColumnIndexOrThrow("card_type"));
                    gScreenOrientation =  c.getInt(c.getColumnIndexOrThrow("screen_orientation"));
                    gBackgroundAlpha[0] = c.getInt(c.getColumnIndexOrThrow("background_alpha"));
                    gBackgroundType = c.getInt(c.getColumnIndexOrThrow("background_type"));
                    gBackgroundAlphaMarkColor[0] = c.getInt(c.getColumnIndexOrThrow("background_alpha_mark_color"));
                    gMusicType = c.getInt(c.getColumnIndexOrThrow("music_type"));
		            PokerCard.gUserChooseCardStyle = c.getInt(c.getColumnIndexOrThrow("card_style"));
		            PokerCard.gUserChooseFrontCanvas = c.getInt(c.getColumnIndexOrThrow("card_front_canvas"));
		            PokerCard.gUserChooseCardNum = c.getInt(c.getColumnIndexOrThrow("card_num"));
                    GameRule.gGameType = c.getInt(c.getColumnIndexOrThrow("game_type"));
                    GameRule.gScoreType = c.getInt(c.getColumnIndexOrThrow("score_type"));
                    gIsScore = c.getInt(c.getColumnIndexOrThrow("is_score"));
                    gMaxScore = c.getInt(c.getColumnIndexOrThrow("max_score"));
                    gCurrentScore =  c.getInt(c.getColumnIndexOrThrow("current_score"));
                    gAnimAlphaFlag =  c.getInt(c.getColumnIndexOrThrow("anim_alpha"));
                    // For each animation flag array, index 0 holds the unlock column and index 1
                    // holds the on/off column.
                    gAnimMoveFlag[0] =  c.getInt(c.getColumnIndexOrThrow("anim_move_unlock"));
                    gAnimMoveFlag[1] =  c.getInt(c.getColumnIndexOrThrow("anim_move"));
                    gAnimRotateFlag[0] =  c.getInt(c.getColumnIndexOrThrow("anim_rotate_unlock"));
                    gAnimRotateFlag[1] =  c.getInt(c.getColumnIndexOrThrow("anim_rotate"));
                    gAnimScaleFlag[0] =  c.getInt(c.getColumnIndexOrThrow("anim_scale_unlock"));
                    gAnimScaleFlag[1] =  c.getInt(c.getColumnIndexOrThrow("anim_scale"));
                    gAnimBounceFlag[0] =  c.getInt(c.getColumnIndexOrThrow("anim_bounce_unlock"));
                    gAnimBounceFlag[1] =  c.getInt(c.getColumnIndexOrThrow("anim_bounce"));
            		// Only a stored 1 turns high resolution on; every other value, 0 or otherwise,
            		// reads as false.
            		PokerCard.gCardHighResolutionFlag = (c.getInt(c.getColumnIndexOrThrow("card_resolution")) == 1)?true:false;
                    // Only index 0 of each card type, style and number flag array is loaded here,
                    // and it holds the matching *_unlock column.
                    PokerCard.gCardTypeNewYearFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_newyear_unlock"));
                    PokerCard.gCardTypeSeaFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_sea_unlock"));
                    PokerCard.gCardTypeSnowFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_snow_unlock"));
                    PokerCard.gCardTypeEarthFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_earth_unlock"));
                    PokerCard.gCardTypeGalaxyFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_galaxy_unlock"));
                    PokerCard.gCardTypeFlowerFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_flower_unlock"));
                    PokerCard.gCardTypeSunflowerFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_sunflower_unlock"));
                    PokerCard.gCardTypeDandelionFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_dandelion_unlock"));
                    PokerCard.gCardTypeWaterdropletFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
                    PokerCard.gCardTypeNightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_night_unlock"));
                    PokerCard.gCardTypeLight1Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_light1_unlock"));
                    PokerCard.gCardTypeLight2Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_light2_unlock"));
                    PokerCard.gCardTypeTaipei101Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_taipei101_unlock"));
                    PokerCard.gCardTypeTowerFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_tower_unlock"));
                    PokerCard.gCardTypeBalloonFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_balloon_unlock"));
                    PokerCard.gCardTypeHotBalloonFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
                    PokerCard.gCardTypeBeachWaveFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
                    PokerCard.gCardTypeDubai01Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_dubai1_unlock"));
                    PokerCard.gCardTypeDubai02Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_dubai2_unlock"));
                    PokerCard.gCardTypeDubai03Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_dubai3_unlock"));
                    PokerCard.gCardTypeCustomFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_type_custom_unlock"));
            		PokerCard.gCustomFileSeq = c.getInt(c.getColumnIndexOrThrow("card_type_custom_pic_seq"));
                    PokerCard.gCardStyleFireFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_fire_unlock"));
                    PokerCard.gCardStyleSnowFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_snow_unlock"));
                    PokerCard.gCardStyleMarbleFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_marble_unlock"));
                    PokerCard.gCardStylePaperFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_paper_unlock"));
                    PokerCard.gCardStyleMetalFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_metal_unlock"));
                    PokerCard.gCardStyleBigFlatFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_big_flat_unlock"));
                    PokerCard.gCardStyleLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_light_unlock"));
                    PokerCard.gCardStyleBigLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_big_light_unlock"));
                    PokerCard.gCardStyleBubbleFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_bubble_unlock"));
                    PokerCard.gCardStyleInlayFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_inlay_unlock"));
                    PokerCard.gCardStyleSmallInlayFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
                    PokerCard.gCardStyleSmallLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_small_light_unlock"));
                    PokerCard.gCardStyleBeauty1Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_beauty1_unlock"));
                    PokerCard.gCardStyleBeauty2Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_beauty2_unlock"));
                    PokerCard.gCardStyleBeautyBig1Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
                    PokerCard.gCardStyleBeautyBig2Flag[0] = c.getInt(c.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));
                    PokerCard.gCardNumBlueLightRomanFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
                    PokerCard.gCardNumPinkLightRomanFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));
                    PokerCard.gCardNumBlueLightBitmapFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
                    PokerCard.gCardNumPinkLightBitmapFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
                    PokerCard.gCardNumBlueLightCandyFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
                    PokerCard.gCardNumPinkLightCandyFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
                    PokerCard.gCardNumBlueLightSugarFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
                    PokerCard.gCardNumPinkLightSugarFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));
                    PokerCard.gCardNumBlackFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_black_unlock"));
                    PokerCard.gCardNumBlueLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_light_unlock"));
                    PokerCard.gCardNumPinkLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_pink_light_unlock"));
                    PokerCard.gCardNumRedLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_red_light_unlock"));
                    PokerCard.gCardNumGreenLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_green_light_unlock"));
                    PokerCard.gCardNumBlackYellowLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
                    PokerCard.gCardNumBlackCyanLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));
                    PokerCard.gCardNumBlackGreenLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));
                    PokerCard.gCardNumBluePinkLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
                    PokerCard.gCardNumBlueRedLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
                    PokerCard.gCardNumBluePinkRomanFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));
                    PokerCard.gCardNumBluePinkCandyFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
                    PokerCard.gCardNumBluePinkSugarFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
                    PokerCard.gCardNumBluePinkBitmapFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));
                    PokerCard.gCardNumBlackRedLightFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_black_red_light_unlock"));
                    PokerCard.gCardNumWhiteFlag[0] = c.getInt(c.getColumnIndexOrThrow("card_num_white_unlock"));
                    // Player names are read into indexes 1 to 3 only, while voice types fill 0 to
                    // 3, so gPlayerName[0] is left as it was.
                    gPlayerName[1] = c.getString(c.getColumnIndexOrThrow("player1_name"));
                    gPlayerName[2] = c.getString(c.getColumnIndexOrThrow("player2_name"));
                    gPlayerName[3] = c.getString(c.getColumnIndexOrThrow("player3_name"));
                    gPlayerVoiceType[0] = c.getInt(c.getColumnIndexOrThrow("player0_voice"));
                    gPlayerVoiceType[1] = c.getInt(c.getColumnIndexOrThrow("player1_voice"));
                    gPlayerVoiceType[2] = c.getInt(c.getColumnIndexOrThrow("player2_voice"));
                    gPlayerVoiceType[3] = c.getInt(c.getColumnIndexOrThrow("player3_voice"));
                    gPlayerVoiceFlag = c.getInt(c.getColumnIndexOrThrow("player_voice_flag")) == 1;
                    GameRule.gAutoPrompt =  c.getInt(c.getColumnIndexOrThrow("auto_prompt_flag"));
                    GameRule.gThrowMethod =  c.getInt(c.getColumnIndexOrThrow("throw_method"));
                    gSortMethodStyle =  c.getInt(c.getColumnIndexOrThrow("sort_method_style"));
                    gWinnerTransparentCard =  c.getInt(c.getColumnIndexOrThrow("winner_transparent_card"));
                    gUserChooseClickAnimationType =  c.getInt(c.getColumnIndexOrThrow("click_anim_type"));
                    gThrowSpeed =  c.getInt(c.getColumnIndexOrThrow("throw_speed"));
                    GameRule.gStartPageType =  c.getInt(c.getColumnIndexOrThrow("start_page_type"));
                    GameRule.gCoverDeleteType = c.getInt(c.getColumnIndexOrThrow("cover_delete_type"));
                    GameRule.gWinnerNoCoverScore2 = c.getInt(c.getColumnIndexOrThrow("winner_no_cover_score"));
                    GameRule.gLastIsStartScore4 = c.getInt(c.getColumnIndexOrThrow("last_page_is_start_score"));
                    GameRule.gAllCoverIsWin = c.getInt(c.getColumnIndexOrThrow("all_cover_is_win"));
                    gAILevelUpAndDiffUp = c.getInt(c.getColumnIndexOrThrow("level_up_diff_up"));
                    gPlayer1First = c.getInt(c.getColumnIndexOrThrow("play1_first"));
                    gVoteDialogStatus = c.getInt(c.getColumnIndexOrThrow("vote_dialog_status"));
                    gAdMobNotShowScore =  c.getInt(c.getColumnIndexOrThrow("ads_not_show_score"));
                    gAdMobInterstitialShowFlag =  c.getInt(c.getColumnIndexOrThrow("ads_interstitial_show"));
                    gOldFilesToBlobAndSaveToDb =  c.getInt(c.getColumnIndexOrThrow("old_files_to_blob_save"));
                    GameRule.gGeneralUnlockScore = c.getInt(c.getColumnIndexOrThrow("unlock_general_score"));
                    GameRule.gDefinePictureUnlockScore = c.getInt(c.getColumnIndexOrThrow("unlock_define_pic_score"));
                    GameRule.gDefinePlayerAutoUnlockScore = c.getInt(c.getColumnIndexOrThrow("unlock_define_user_score"));
                    GameRule.gGameTypeAutoUnlockScore = c.getInt(c.getColumnIndexOrThrow("unlock_game_type_score"));
                } while (c.moveToNext());
            }
        }
        // The first cursor is closed before c is reused for the second query. The adapter stays
        // open until the end of the method.
        c.close();

        // default effect for card slot 45
        PokerCard.gUserChooseCardEffect[45] = 6;
        c = pref.select("select * from pokerEffectSetup");
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                int poker_card_num =  c.getInt(c.getColumnIndexOrThrow("poker_card_num"));
                int poker_effect =  c.getInt(c.getColumnIndexOrThrow("poker_effect"));
                c.getInt(c.getColumnIndexOrThrow("poker_effect_scale"));
                // poker_card_num is used directly as the array index, so a stored number outside
                // the bounds of gUserChooseCardEffect throws ArrayIndexOutOfBoundsException and
                // stops the read.
                PokerCard.gUserChooseCardEffect[poker_card_num] = poker_effect;
            } while(c.moveToNext());
        }
        c.close();

        // Each read adds one to the stored counter; a stored 5 becomes 6 in memory.
        g_time++;

        // A null or empty stored date is replaced by the current date as eight digits, year, month
        // and day, formatted in the default time zone.
        if (gAdMobKeywordDate == null || gAdMobKeywordDate.equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date curDate = new Date(System.currentTimeMillis());   //获取当前时间
            String nowStr = formatter.format(curDate);
            gAdMobKeywordDate = nowStr;
        }

        // This must stay ahead of the unlock checks below, because they compare against the raised
        // score. gStartScore is not loaded in this method, so it holds whatever value the field
        // already has.
        if (gCurrentScore < gStartScore) {
            gCurrentScore = gStartScore;
        }

        // The unlock flags are worked out again on every read, so a score that falls below a
        // threshold sets the flag back to 0. For example, a score of 500 against a threshold of
        // 1000 gives 0, and 1000 gives 1.
        if (gCurrentScore >= GameRule.gGameTypeAutoUnlockScore)
            GameRule.gGameTypeUnlocked = 1;
        else
            GameRule.gGameTypeUnlocked = 0;

        if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore)
            GameRule.gDefinePlayerUnlocked = 1;
        else
            GameRule.gDefinePlayerUnlocked = 0;

        // Only two orientations survive a read: 1 (landscape) stays, and any other stored value
        // becomes 0 (portrait).
        if (gScreenOrientation != 1)
            gScreenOrientation = 0;

        // Only the upper bound is clamped: a stored 5 becomes 2, while a negative value passes
        // through unchanged.
        if (gUserChooseClickAnimationType > 2)
            gUserChooseClickAnimationType = 2;

        // The adapter is closed only after both tables are read and every derived value is set.
        pref.close();
    }

    /**
     * Convenience overload that passes null and true to the two-argument savePreference.
     */
    private void savePreference() {
        savePreference(null,true);
    }

    /* 定宣記錄偏好設定的程式碼 */
    private void savePreference(dbPreferenceAdapter dbPreference, boolean closeFlag) {
        // With no adapter passed in, a new one is opened on gPreferenceDB with gVersion. Whoever
        // passes an adapter keeps ownership of it unless closeFlag is true.
        if (dbPreference == null) {
            dbPreference = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        }
        // The rows are read only to count them, so this decides between insert and update. The
        // cursor must be closed on both branches, which happens after the write.
        Cursor preferenceSetupData = dbPreference.select("select * from preferenceSetup");
        // The current wallpaper choice is copied from WallpaperProcess before saving, so the
        // stored background type matches it. The stored type does not come from this activity's
        // own field.
        gBackgroundType = WallpaperProcess.gBackgroundTypeReturnValue;

        // no row yet: insert the settings, otherwise update the existing row
        if (preferenceSetupData.getCount() == 0) {
            // The values are positional and must follow the column order the adapter expects.
            // Booleans are stored as 1 or 0, and gVoteDialogStatus is reduced to 0 or 1. The flag
            // arrays store only index 0, and the move, rotate, scale and bounce pairs store
            // indexes 0 and 1. gBackgroundType is passed in two separate positions.
            dbPreference.insert(g_time, gAdMobKeywordDate, gAdMobKeyword, PokerCard.gUserChooseCardType, gBackgroundType, gScreenOrientation, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0],
                    PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas, PokerCard.gUserChooseCardNum, gMusicType, gSoundEnable, gSwitchAnimator, gAdsCoverType, GameRule.gGameType,
                    GameRule.gScoreType, gIsScore, gMaxScore, gCurrentScore, gAnimAlphaFlag, gAnimMoveFlag[0], gAnimMoveFlag[1], gAnimRotateFlag[0], gAnimRotateFlag[1], gAnimScaleFlag[0], gAnimScaleFlag[1],
                    gAnimBounceFlag[0], gAnimBounceFlag[1], PokerCard.gCardHighResolutionFlag ? 1 : 0, PokerCard.gCardTypeNewYearFlag[0], PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0],
                    PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0],
                    PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0], PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0],
                    PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0], PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0],
                    PokerCard.gCardTypeDubai02Flag[0], PokerCard.gCardTypeDubai03Flag[0], PokerCard.gCardTypeCustomFlag[0], PokerCard.gCustomFileSeq, PokerCard.gCardStyleFireFlag[0],
                    PokerCard.gCardStyleSnowFlag[0], PokerCard.gCardStyleMarbleFlag[0], PokerCard.gCardStylePaperFlag[0], PokerCard.gCardStyleMetalFlag[0], PokerCard.gCardStyleBigFlatFlag[0],
                    PokerCard.gCardStyleLightFlag[0], PokerCard.gCardStyleBigLightFlag[0], PokerCard.gCardStyleBubbleFlag[0], PokerCard.gCardStyleInlayFlag[0], PokerCard.gCardStyleSmallInlayFlag[0],
                    PokerCard.gCardStyleSmallLightFlag[0], PokerCard.gCardStyleBeauty1Flag[0], PokerCard.gCardStyleBeauty2Flag[0], PokerCard.gCardStyleBeautyBig1Flag[0],
                    PokerCard.gCardStyleBeautyBig2Flag[0], PokerCard.gCardNumBlueLightRomanFlag[0], PokerCard.gCardNumPinkLightRomanFlag[0], PokerCard.gCardNumBlueLightBitmapFlag[0],
                    PokerCard.gCardNumPinkLightBitmapFlag[0], PokerCard.gCardNumBlueLightCandyFlag[0], PokerCard.gCardNumPinkLightCandyFlag[0], PokerCard.gCardNumBlueLightSugarFlag[0],
                    PokerCard.gCardNumPinkLightSugarFlag[0], PokerCard.gCardNumBlackFlag[0], PokerCard.gCardNumBlueLightFlag[0], PokerCard.gCardNumPinkLightFlag[0], PokerCard.gCardNumRedLightFlag[0],
                    PokerCard.gCardNumGreenLightFlag[0], PokerCard.gCardNumBlackYellowLightFlag[0], PokerCard.gCardNumBlackCyanLightFlag[0], PokerCard.gCardNumBlackGreenLightFlag[0],
                    PokerCard.gCardNumBluePinkLightFlag[0], PokerCard.gCardNumBlueRedLightFlag[0], PokerCard.gCardNumBluePinkRomanFlag[0], PokerCard.gCardNumBluePinkCandyFlag[0],
                    PokerCard.gCardNumBluePinkSugarFlag[0], PokerCard.gCardNumBluePinkBitmapFlag[0], PokerCard.gCardNumBlackRedLightFlag[0], PokerCard.gCardNumWhiteFlag[0], gPlayerName[1],
                    gPlayerName[2], gPlayerName[3], gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceType[2], gPlayerVoiceType[3], gPlayerVoiceFlag ? 1 : 0, GameRule.gAutoPrompt, gWinnerTransparentCard,
                    GameRule.gThrowMethod, gSortMethodStyle, gUserChooseClickAnimationType, gThrowSpeed, GameRule.gStartPageType, GameRule.gCoverDeleteType, GameRule.gWinnerNoCoverScore2,
                    GameRule.gLastIsStartScore4, GameRule.gAllCoverIsWin, gAILevelUpAndDiffUp, gPlayer1First, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear, gVoteDialogStatus == 0 ? 0 : 1,
                    gAdMobNotShowScore, gAdMobInterstitialShowFlag, gOldFilesToBlobAndSaveToDb, GameRule.gGeneralUnlockScore, GameRule.gDefinePictureUnlockScore,
                    GameRule.gDefinePlayerAutoUnlockScore, GameRule.gGameTypeAutoUnlockScore
            );
        } else {
            // The argument list must stay in the same order as the insert call, after the leading
            // empty string. A column added to one call must be added to the other at the same
            // position, or values land in the wrong columns.
            dbPreference.update("", g_time, gAdMobKeywordDate, gAdMobKeyword, PokerCard.gUserChooseCardType, gBackgroundType, gScreenOrientation, gBackgroundType, gBackgroundAlpha[0],
                    gBackgroundAlphaMarkColor[0], PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas, PokerCard.gUserChooseCardNum, gMusicType, gSoundEnable, gSwitchAnimator,
                    gAdsCoverType, GameRule.gGameType, GameRule.gScoreType, gIsScore, gMaxScore, gCurrentScore, gAnimAlphaFlag, gAnimMoveFlag[0], gAnimMoveFlag[1], gAnimRotateFlag[0], gAnimRotateFlag[1],
                    gAnimScaleFlag[0], gAnimScaleFlag[1], gAnimBounceFlag[0], gAnimBounceFlag[1], PokerCard.gCardHighResolutionFlag ? 1 : 0, PokerCard.gCardTypeNewYearFlag[0],
                    PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0], PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0], PokerCard.gCardTypeFlowerFlag[0],
                    PokerCard.gCardTypeSunflowerFlag[0], PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0], PokerCard.gCardTypeNightFlag[0],
                    PokerCard.gCardTypeLight1Flag[0], PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0], PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0],
                    PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0], PokerCard.gCardTypeDubai01Flag[0], PokerCard.gCardTypeDubai02Flag[0], PokerCard.gCardTypeDubai03Flag[0],
                    PokerCard.gCardTypeCustomFlag[0], PokerCard.gCustomFileSeq, PokerCard.gCardStyleFireFlag[0], PokerCard.gCardStyleSnowFlag[0], PokerCard.gCardStyleMarbleFlag[0],
                    PokerCard.gCardStylePaperFlag[0], PokerCard.gCardStyleMetalFlag[0], PokerCard.gCardStyleBigFlatFlag[0], PokerCard.gCardStyleLightFlag[0], PokerCard.gCardStyleBigLightFlag[0],
                    PokerCard.gCardStyleBubbleFlag[0], PokerCard.gCardStyleInlayFlag[0], PokerCard.gCardStyleSmallInlayFlag[0], PokerCard.gCardStyleSmallLightFlag[0],
                    PokerCard.gCardStyleBeauty1Flag[0], PokerCard.gCardStyleBeauty2Flag[0], PokerCard.gCardStyleBeautyBig1Flag[0], PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0], PokerCard.gCardNumPinkLightRomanFlag[0], PokerCard.gCardNumBlueLightBitmapFlag[0], PokerCard.gCardNumPinkLightBitmapFlag[0],
                    PokerCard.gCardNumBlueLightCandyFlag[0], PokerCard.gCardNumPinkLightCandyFlag[0], PokerCard.gCardNumBlueLightSugarFlag[0], PokerCard.gCardNumPinkLightSugarFlag[0],
                    PokerCard.gCardNumBlackFlag[0], PokerCard.gCardNumBlueLightFlag[0], PokerCard.gCardNumPinkLightFlag[0], PokerCard.gCardNumRedLightFlag[0], PokerCard.gCardNumGreenLightFlag[0],
                    PokerCard.gCardNumBlackYellowLightFlag[0], PokerCard.gCardNumBlackCyanLightFlag[0], PokerCard.gCardNumBlackGreenLightFlag[0], PokerCard.gCardNumBluePinkLightFlag[0],
                    PokerCard.gCardNumBlueRedLightFlag[0], PokerCard.gCardNumBluePinkRomanFlag[0], PokerCard.gCardNumBluePinkCandyFlag[0], PokerCard.gCardNumBluePinkSugarFlag[0],
                    PokerCard.gCardNumBluePinkBitmapFlag[0], PokerCard.gCardNumBlackRedLightFlag[0], PokerCard.gCardNumWhiteFlag[0], gPlayerName[1], gPlayerName[2], gPlayerName[3], gPlayerVoiceType[0],
                    gPlayerVoiceType[1], gPlayerVoiceType[2], gPlayerVoiceType[3], gPlayerVoiceFlag ? 1 : 0, GameRule.gAutoPrompt, gWinnerTransparentCard, GameRule.gThrowMethod, gSortMethodStyle,
                    gUserChooseClickAnimationType, gThrowSpeed, GameRule.gStartPageType, GameRule.gCoverDeleteType, GameRule.gWinnerNoCoverScore2, GameRule.gLastIsStartScore4, GameRule.gAllCoverIsWin,
                    gAILevelUpAndDiffUp, gPlayer1First, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear, gVoteDialogStatus == 0 ? 0 : 1, gAdMobNotShowScore, gAdMobInterstitialShowFlag,
                    gOldFilesToBlobAndSaveToDb, GameRule.gGeneralUnlockScore, GameRule.gDefinePictureUnlockScore, GameRule.gDefinePlayerAutoUnlockScore, GameRule.gGameTypeAutoUnlockScore
            );
        }
        // The cursor is closed before the adapter, because a cursor must not outlive its database.
        preferenceSetupData.close();
        // The adapter is closed only when closeFlag is set, so a caller can reuse an open adapter
        // for further work.
        if (closeFlag) {
            dbPreference.close();
        }
    }

    /**
     * This sizes fabLayout to the space left beside the cards, depending on orientation. fabLayout
     * must already be set before this runs, because it is not assigned here.
     */
    private void addToolbarLayout() {
        // 這個方法用來處理畫面方向，再決定 fabLayout 的寬度和高度
        int width = 0, height = 0;
        if (gScreenOrientation == 0) {
            // The cast truncates the margin. For example, px = 1.5 gives a 15-pixel margin, and px
            // = 2.0 with an available width of 1080 gives 1060.
            width = gAvailableWidth - (int) (10.0f * px);
            height = gPersonStandInY;
        } else {
            // In the other orientation, the computer's card column is also subtracted. For
            // example, 1080 − (int)(5 × 2.0) − 150 = 920.
            width = gAvailableWidth - (int) (5.0f * px) - gComputerCardWidth;
            height = gPersonStandInY;
        }
        fabMenu = findViewById(R.id.fabMenu);
        fabLayout.getLayoutParams().width = width; // fabLayout 寬
        // The cutout height is added only on API 35 and above, and only when it is positive.
        // Otherwise the height is exactly gPersonStandInY in both orientations.
        fabLayout.getLayoutParams().height = height + ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) ? baseModel.gCutoutHeight : 0);
    }

    private void addToolbarEvent() {
        //FloatingActionButton
        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean isMenuFirstLayerOpened) {
                // Bring the layout to the front so the opened menu draws above the other children
                // of the main layout.
                if (isMenuFirstLayerOpened) {
                    fabMenu.getMenuIconView().setImageResource(R.drawable.fab_add);
                    fabLayout.bringToFront();
                } else {
                    fabMenu.getMenuIconView().setImageResource(R.drawable.fab_menu);
                }
            }
        });
        fabSetup = (FloatingActionButton) findViewById(R.id.fabSetup);
        fabSetup.setOnClickListener(this);
        fabMusic = (FloatingActionButton) findViewById(R.id.fabMusic);
        fabMusic.setOnClickListener(this);
        fabRefresh = (FloatingActionButton) findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(this);
        fabMyThrow = (FloatingActionButton) findViewById(R.id.fabMyThrow);
        fabMyThrow.setOnClickListener(this);
        // The throw-card button is hidden in landscape, that is, when the width exceeds the
        // height.
        if (gScreenWidth > gScreenHeight && fabMyThrow!= null) {
            fabMyThrow.setVisibility(View.GONE);
        }
    }

    private void addToolbarLayoutOnAdMob(ViewGroup xLayout) {

    }

    /**
     * Adds a bottom overlay over the whole content. Users who have not paid get a placeholder
     * image gAdMobHeight tall. A real banner is requested only when the user has not paid, test
     * mode is off and the network is up.
     */
    private void addAdMobLayout() {
        //AdView Background
        LinearLayout vAdLayout =new LinearLayout(this);
        vAdLayout.setOrientation(LinearLayout.VERTICAL);
        vAdLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The bottom padding keeps the overlay above the navigation bar.
        vAdLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);

        addToolbarLayoutOnAdMob(vAdLayout);

        if (!gAppPayment) {
            ImageView xImg = new ImageView(this);
            StartAppProcess.setAdMobBackground(xImg);
            xImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gAdMobHeight));
            vAdLayout.addView(xImg);
        }

        addContentView(vAdLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //Ads
        if (!gAppPayment && !gAppTestMode) {
            boolean xNetConnectedFlag = Network.checkNetworkStatus((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (xNetConnectedFlag) {
                // Passes 0 as params[0], which onPostExecute reads as the personalised-ads choice.
                new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR, 0);
            }
        }
    }

    /**
     * Resolves the banner ad unit id off the UI thread, then builds and adds the AdView on the UI
     * thread.
     */
    private class getAdMobAsyncTask extends AsyncTask<Integer, Integer, String> {

        String vAdMobKeyword = "";

        @Override
        protected String doInBackground(Integer... params) {
            if (gAdMobKeyword != null && !gAdMobKeyword.equals("")) {
                vAdMobKeyword = gAdMobKeyword;
            } else if (!gAdMobKeywordUrl.equals("")) {
                // Relaxes the thread policy for this worker thread only, before the blocking
                // network read.
                StrictMode.ThreadPolicy xPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(xPolicy);

                vAdMobKeyword = Network.getContentFromHtml(gAdMobKeywordUrl, true).toString();
            }
            // The request argument is passed through unchanged to onPostExecute.
            return String.valueOf(params[0]);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(final String xPersonalAds) {
            // Any fetched text containing "Error" cancels the banner, and the value is not stored.
            if (vAdMobKeyword.indexOf("Error") > -1) {
                return;
            }
            if (vAdMobKeyword != null && !vAdMobKeyword.equals("")) {
                // Stored so later runs skip the network fetch.
                gAdMobKeyword = vAdMobKeyword;
                LinearLayout vAdLayout = new LinearLayout(mainProgram.this);
                vAdLayout.setOrientation(LinearLayout.VERTICAL);
                vAdLayout.setGravity(Gravity.BOTTOM);
                vAdLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);

                AdRequest adRequest;
                // "0" or null builds a request without "npa". Any other value adds npa=1, which
                // marks a non-personalised ad request. Both requests cap content at rating "T".
                if (xPersonalAds == null || xPersonalAds.equals("0")) {
                    Bundle extras = new Bundle();
                    extras.putString("max_ad_content_rating", "T");

                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    //非個性廣告
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    extras.putString("max_ad_content_rating", "T");

                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();

                }
                //AdView
                AdView mAdView = new AdView(mainProgram.this);
                mAdView.setAdUnitId(gAdMobKeyword);
                // Pixel width converted to dp once, for example 1080 px / 2.75 density = 392 dp.
                if (gAdMobWidth == 0) {
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    Display display = getWindowManager().getDefaultDisplay();
                    display.getMetrics(outMetrics);
                    float xDensity = outMetrics.density;
                    gAdMobWidth = (int) (gScreenWidth / xDensity);
                }

                // The banner is 60 dp tall at full screen width.
                mAdView.setAdSize(new AdSize(gAdMobWidth, 60));
                mAdView.loadAd(adRequest);
                vAdLayout.addView(mAdView);
                // Added as a second overlay on top of the placeholder layout. setContentView
                // removes both.
                addContentView(vAdLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void changeMusicAndBackgroundDialog() {
        // Two entries, music and background. Each one dismisses this dialog before opening its
        // own.
        final View selectorView = LayoutInflater.from(this).inflate(R.layout.music_background_setup, null);

        final LinearLayout ll = (LinearLayout) selectorView.findViewById(R.id.music_main_setup);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                changeMusicDialog();

            }
        });

        final LinearLayout ll1 = (LinearLayout) selectorView.findViewById(R.id.background_main_setup);
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                changeBackgroundDialog();
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.func_music_backgroud))
                .setView(selectorView)
                .setPositiveButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        ad = builder.create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void changeMusicDialog() {
        // Labels follow MyMusic.gMusicTypeStr order, so index i is music type i.
        final CharSequence[] cs = new CharSequence[MyMusic.gMusicTypeStr.length];

        for (int i = 0; i < cs.length; i++) {
            cs[i] = getString(MyMusic.gMusicTypeStr[i]);
        }

        // Preselects the current type. Choosing an entry plays it and then closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(cts).setTitle(
                getString(R.string.title_change_music))
                .setSingleChoiceItems(cs, gMusicType,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                playMusic(which);
                                ad.dismiss();
                            }
                        });

        ad = builder.create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void playMusic(int xType){
        // Choosing the type that is already playing does nothing, except type 1, which always
        // restarts playback.
        if (MyMusic.mp != null && xType!=1 && xType==gMusicType) {
            return;
        }
        gMusicType = xType;

        MyMusic.playMusic(getBaseContext(), xType);
    }

    private void changeBackgroundDialog() {

        WallpaperProcess.openBackgroundDialog(this,
                                cts,
                                WallpaperProcess.gBackgroundTypeReturnValue,
                                gBackgroundAlphaMarkColor,
                                gBackgroundAlpha,
                                ll,
                                gSoundEnable,
                                soundPool,
                                soundPoolMap,
                                "showTitle",
                                null);
    }

    private void changeBackgroundType(int xType, boolean xBackthreadFlag) {
        gBackgroundType = xType;
        WallpaperProcess.changeBackgroundType(this, ll, xType, gBackgroundAlpha, gBackgroundAlphaMarkColor, xBackthreadFlag, false);
    }

    @Override
    public void onClick(View view) {

        if (view == fabSetup) {
            fabMenu.close(true);
            if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
                slideMenuLayout.closeDrawer(slideMenuList);
            } else {
                setSidebarAdapter();
                slideMenuLayout.openDrawer(slideMenuList);
            }
        } else if (view == fabMusic) {
            fabMenu.close(true);
            changeMusicAndBackgroundDialog();
        } else if (view == fabRefresh) {
            fabMenu.close(true);
            refreshVoteProcess();
        } else if (view == fabMyThrow) {
            fabMenu.close(true);
            ShowThrowCardLayout();
        } else {
            // Any view other than the four toolbar buttons is cast to ImageView. A view of another
            // type registered here would throw ClassCastException.
            personPlay((ImageView) view);
        }
    }

    /**
     * Sets the rewarded ad unit id from resources if it is still null. This must run before
     * loadRewardedVideoAd, which uses it.
     */
    private void addAdMobRewardedVideoAd() {
        if (gAdMobRewardKeyword == null) {
            gAdMobRewardKeyword = getString(R.string.ads_reward_keyword);
        }

    }

    /**
     * Does nothing in test mode. When offline, it explains why no reward is possible, with the
     * wording chosen by the sign of gAddScore.
     */
    private void OpenAskShowRewardDialog() {
        if (gAppTestMode) {
            return;
        }
        boolean xNetConnectedFlag = Network.checkNetworkStatus((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (!xNetConnectedFlag) {
            //網路無連線
            String xMessage;
            if (gAddScore >= 0) {
                xMessage = getString(R.string.message_network_offline_reward);
            } else {
                xMessage = getString(R.string.message_network_offline_reward_0);
            }

            baseModel.showDialog(cts, getString(R.string.dialog_title_info), xMessage);
            return;
        }

        loadRewardedVideoAd();
    }

    /**
     * Shows a non-cancelable spinner while the rewarded ad loads. Both load outcomes dismiss it.
     */
    private void loadRewardedVideoAd() {
        //從0開始
        gAdMobRewardNum = 0;

        //Open LoadingProgress
        gAdsLoadingProgressDialog = ProgressDialog.show(cts,
                getString(R.string.label_reawrd_progress_title),
                getString(R.string.label_reawrd_progress_loading),
                true,
                false
                );

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // On load the ad is shown at once. The reward is applied only after dismissal, and only if
        // a reward amount was recorded.
        RewardedAd.load(this, gAdMobRewardKeyword, request,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.

                        mRewardedAd = null;

                        //Close LoadingProgress
                        gAdsLoadingProgressDialog.dismiss();

                        baseModel.showDialog(cts,
                                getString(R.string.dialog_title_info),
                                getString(R.string.message_reawrd_load_failure));

                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;

                        //Close LoadingProgress
                        gAdsLoadingProgressDialog.dismiss();

                        if (mRewardedAd != null) {
                            //回調函數
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The ad object is single-use and is dropped after it is
                                    // dismissed.
                                    mRewardedAd = null;
                                    if (MyMusic.mp != null) {
                                        MyMusic.mp.start();
                                    }
                                    // gAdMobRewardNum was reset to 0 before loading, so a positive
                                    // value here means onUserEarnedReward fired for this ad.
                                    if(gAdMobRewardNum >0) {
                                        afterRewardViewedProcess();
                                    }else {
                                        baseModel.showDialog(cts,
                                                getString(R.string.dialog_title_info),
                                                getString(R.string.message_reawrd_no_finish));
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    mRewardedAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Music is paused while the ad plays and restarted on
                                    // dismissal.
                                    if (MyMusic.mp != null && MyMusic.mp.isPlaying()) {
                                        MyMusic.mp.pause();
                                    }
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdImpression() {

                                }

                            });


                            mRewardedAd.show(mainProgram.this
                                    , new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            gAdMobRewardNum=rewardItem.getAmount();
                                        }
                                    }
                            );
                        }

                    }
                }
        );
    }

    /**
     * Applies the reward and saves. With gAddScore = 50 and gCurrentScore = 1000, the score
     * becomes 1050 and the label shows 100, the doubled gain. With gAddScore = -30 and
     * gCurrentScore = 970, the score returns to 1000 and the label shows 0, while gMaxScore stays
     * unchanged.
     */
    private void afterRewardViewedProcess() {
        gAdMobRewardTotalCnt++;
        if (gSoundEnable == 1) {
            // Plays the sound stored under key 2 of soundPoolMap.
            soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
        }
        if(gAddScore>=0) {
            gCurrentScore += gAddScore;
            if (gCurrentScore > gMaxScore) {
                gMaxScore = gCurrentScore;
            }
            gTvAddScore.setText(gAddScore * 2 + "");
            gTvNewScore.setText(gCurrentScore + "");
        }else {
            gCurrentScore -= gAddScore;
            //gMaxScore維持不變
            gTvAddScore.setText( "0");
            gTvNewScore.setText(gCurrentScore + "");

        }
        if(gRewardImage!=null) {
            gRewardImage.setVisibility(View.GONE);
        }

        savePreference();
    }

    /**
     * Loads an interstitial. When the flag is true, it shows a spinner and displays the ad as soon
     * as it loads. The flag is kept in a field that the load callback reads, so a later call
     * overwrites it.
     */
    private void loadInterstitialAd(final boolean xShowAdsAfterLoadedFlag) {
        //是否在廣告載入成功後即顯示廣告?
        gShowAdsAfterLoadedFlag = xShowAdsAfterLoadedFlag;

        if (gShowAdsAfterLoadedFlag) {
            //Open LoadingProgress
            gAdsLoadingProgressDialog = ProgressDialog.show(cts,
                    getString(R.string.label_interstitial_progress_title),
                    Html.fromHtml(getString(R.string.label_interstitial_progress_loading)),
                    true,
                    false
                    );
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load failure, show failure and the ad appearing all call GameOverProcessAfterShowAds, so
        // the activity finishes on every outcome except a loaded ad that is never shown.
        InterstitialAd.load(this,
                getString(R.string.ads_interstitial_keyword),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;
                                if (MyMusic.mp != null) {
                                    MyMusic.mp.start();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                GameOverProcessAfterShowAds();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                if (MyMusic.mp != null && MyMusic.mp.isPlaying()) {
                                    MyMusic.mp.pause();
                                }
                                MyMusic.gAllowCheckMusicFlag = false;
                                // The activity finishes as soon as the ad appears, without waiting
                                // for dismissal.
                                GameOverProcessAfterShowAds();
                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdImpression() {

                            }
                        });
                        if (gShowAdsAfterLoadedFlag) {
                            //Close LoadingProgress
                            if (gAdsLoadingProgressDialog != null) {
                                gAdsLoadingProgressDialog.dismiss();
                            }

                            //顯示Ads
                            mInterstitialAd.show(mainProgram.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;

                        //Close LoadingProgress
                        if (gAdsLoadingProgressDialog != null) {
                            gAdsLoadingProgressDialog.dismiss();
                        }

                        GameOverProcessAfterShowAds();
                    }
                }
        );
    }

    /**
     * Clears gAskCloseFlag before finish(), so anything reading it afterwards sees false.
     */
    private void GameOverProcessAfterShowAds(){
        gAskCloseFlag[0] = false;
        finish();

    }
    private void PlayerOnClickEvent(){

    }

    /**
     * Gives each player who has not voted a random line, starts at most one restart, waits 250 ms,
     * then closes the current dialog and plays sound 0.
     */
    private class refreshVoteProcessAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            int[] xVoteSaying = {
                    R.string.label_refresh_angry1,
                    R.string.label_refresh_angry2,
                    R.string.label_refresh_angry3,
                    R.string.label_refresh_angry4,
                    R.string.label_refresh_angry5,
                    R.string.label_refresh_angry6,
                    R.string.label_refresh_angry7,
                    R.string.label_refresh_angry8,
                    R.string.label_refresh_angry9,
                    R.string.label_refresh_angry10,
                    R.string.label_refresh_angry11,
                    R.string.label_refresh_angry12
            };

            for (int i = 0; i < gVote.length; i++) {
                if (!gVote[i]) {
                    //隨機取出一個文字解文字
                    String xNewStr = getString(xVoteSaying[(int) (Math.random() * xVoteSaying.length)]);
                    TextView TV = gVoteDialogView.findViewById(gPlayerSayId[i]);
                    TV.setText(xNewStr);

                }
            }
            System.gc();

            //進入Restart
            if (!gGameRefreshing) {
                gGameRefreshing = true;

                String title = getString(R.string.label_restart);
                myRestartAsyncTask rta = new myRestartAsyncTask(mainProgram.this, title);
                rta.execute();
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Keeps the updated texts on screen for about 250 ms before the dialog closes.
                Thread.sleep(250);//線程休眠
            } catch (InterruptedException e) {
            }
            return null;
        }

        /**
         * Dismisses whichever dialog ad refers to at this moment.
         */
        @Override
        protected void onPostExecute(String result) {
            //關閉對話窗
            ad.dismiss();

            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
            }
        }

    }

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
