package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * Main game screen. It is the click listener for the toolbar buttons and for every other view
 * handed this listener, and it drives the music and background dialogs, banner, rewarded and
 * interstitial ads, and the vote and restart flow.
 */
public class mainProgram extends Activity implements View.OnClickListener {

    /**
     * A final one-element array, so the value can change without reassigning the field. It is
     * cleared just before finish() when the interstitial flow ends.
     */
    private final boolean[] gAskCloseFlag = { true };

    private ContextThemeWrapper cts;

    //Toolbar
    private RelativeLayout fabLayout;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabSetup, fabMusic, fabRefresh,fabMyThrow;

    //==============================================================

    //RewardVideoAd
    private ProgressDialog gAdsLoadingProgressDialog;
    private RewardedAd mRewardedAd;
    private int gAdMobRewardTotalCnt;
    private int gAdMobRewardNum;
    private String gAdMobRewardKeyword;
    private int gMaxScore,gCurrentScore,gAddScore;
    private TextView gTvAddScore,gTvNewScore;
    private ImageView gRewardImage;

    //Vote
    private View gVoteDialogView;
    /**
     * Parallel to gVote: gPlayerSayId[i] is the id of the TextView in gVoteDialogView for the
     * player whose vote is gVote[i].
     */
    private int[] gPlayerSayId;
    private boolean[] gVote;

    /**
     * Set when a restart begins, and nothing in this class clears it. Later refreshes still change
     * the texts but start no second restart.
     */
    private boolean gGameRefreshing;

    //=============================================================
    private ListView slideMenuList;
    private DrawerLayout slideMenuLayout;

    //声音
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private int gSoundEnable;

    //使用者是否已經付費購買?
    private boolean gAppPayment;
    private boolean gAppTestMode;

    //Ads
    private InterstitialAd mInterstitialAd;
    /**
     * A non-empty value here is used directly as the banner ad unit id. Otherwise it is fetched
     * from gAdMobKeywordUrl. If both are empty, no banner is shown.
     */
    private String gAdMobKeyword = null;
    private String gAdMobKeywordUrl = "";
    /**
     * Banner width in dp. 0 means it has not been measured yet, and the first banner load computes
     * it.
     */
    private int gAdMobWidth = 0;

    //背景
    private final int[] gBackgroundAlpha;
    private final int[] gBackgroundAlphaMarkColor;
    private int gBackgroundType;
    private int gMusicType;

    private RelativeLayout mainLayout, ll;
    private int gScreenWidth, gScreenHeight, gAdMobHeight;
    private boolean gShowAdsAfterLoadedFlag;
    /**
     * Shared by every dialog built here. Each new dialog overwrites it, and click handlers dismiss
     * whatever dialog it holds at click time.
     */
    private AlertDialog ad;

    //AsyncTask
    private ExecutorService TASK_EXECUTOR;

    private void addToolbarEvent() {
        //FloatingActionButton
        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean isMenuFirstLayerOpened) {
                // Bring the layout to the front so the opened menu draws above the other children
                // of the main layout.
                if (isMenuFirstLayerOpened) {
                    fabMenu.setMenuButtonIcon(R.drawable.fab_add);
                    fabLayout.bringToFront();
                } else {
                    fabMenu.setMenuButtonIcon(R.drawable.fab_menu);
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
                // (int)(Math.random() * 12) yields 0..11. The literal 12 must equal the length of
                // xVoteSaying.
                if (!gVote[i]) {
                    //隨機取出一個文字解文字
                    String xNewStr = getString(xVoteSaying[(int) (Math.random() * 12)]);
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

    /**
     * doInBackground only calls publishProgress, so the restart work runs on the UI thread in
     * onProgressUpdate.
     */
    private class myRestartAsyncTask extends WaitingDialog {

        public myRestartAsyncTask(Activity activity, String title) {
            super(activity, title);
        }

        @Override
        protected String doInBackground(String... params) {

            //更新UI
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            //回復主畫面
            System.gc();
            // setContentView replaces the whole content, removing the ad overlays added by
            // addContentView, so addAdMobLayout must run again afterwards.
            setContentView(mainLayout);

            pokerRestart();

            //AD
            addAdMobLayout();
        }
    }

}
