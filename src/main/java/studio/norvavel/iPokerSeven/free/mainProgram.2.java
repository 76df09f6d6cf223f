package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;


public class mainProgram extends Activity implements View.OnClickListener
{
    private RelativeLayout mainLayout;
    private RelativeLayout ll;
    private RelativeLayout fabLayout;
    private ContextThemeWrapper cts;

    private int gTitleHeight;
    private int gAdMobWidth = 0;
    private int gAdMobHeight;
    private int gScreenWidth;
    private int gScreenHeight;
    private int gAvailableWidth;
    private int gAvailableHeight;
    private int gTouchX1;
    private int gTouchY1;

    private int gPersonCardWidth;
    private int gPersonCardHeight;
    private int gComputerCardWidth;
    private int gComputerCardHeight;
    private int gComputerCardDistH;
    private int gComputerCardDistV;
    private int gDivideXSpace;
    private int gDivideYSpace;
    private int gPersonOriginalY;
    private int gPersonStandInY;
    private int gUserPlayerArrowY;
    /**
     * Multiplier for fixed pixel sizes such as 60*px for the banner; it starts at 1.
     */
    private float px = 1;

    private int gSnowEnable;

    private SnowEffect se;
    private SakuraEffect sakuraView;
    /**
     * A value of 1 marks the user's card in that hand slot as raised.
     */
    private final int[] gPersonPageStandIn;
    private ImageView[] gPage;
    private ImageView[] gFace;
    private Bitmap[] gFaceBitmap;
    private ImageView[][] gPageStartShow;
    private ImageView gCurrentPlayerArrow;
    private boolean[] gPageDisplay;
    private boolean[] gPageOnDesktop;
    private int gBackgroundType;
    private int gPlayer;
    private GestureDetector gGestureDetector;
    private int[][] gFaceSize;
    private int[][] gFaceLoc;
    private TextView[] gFaceThrowNum;

    private ImageView gComputerCoverImage;

    private int gAdsCoverType;

    private TextView gCutoutTextViewL;
    private TextView gCutoutTextViewR;


    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    private boolean gAppPayment;
    private String[] gPlayerName;
    private int gScreenOrientation;


    private List<Integer> gPageCustomSeqList;

    private final int[][] gPageNum;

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
        gAvailableHeight = gScreenHeight - baseModel.gCutoutHeight - (Build.VERSION.SDK_INT>=35 && baseModel.gCutoutHeight>0 ? 0 : gTitleHeight) - gAdMobHeight - baseModel.gBottomNavigatorHeight;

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
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,0);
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

        String newDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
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
        gFace[1].setId(Integer.parseInt("1"));
        gFaceSize[1][0] = gFaceSize[1][1] = gComputerCardHeight;
        gFaceLoc[1][0] = gScreenWidth - gComputerCardWidth;
        gFaceLoc[1][1] =  gComputerCardHeight + 15 + 14*gComputerCardDistV;

        gFaceBitmap[1] = getComputerPlayerCustomImage(1);
        gFace[1].setImageBitmap(gFaceBitmap[1]);
        ll.addView(gFace[1], ViewProcess.setRelativeLayoutParams(gFaceSize[1][0], gFaceSize[1][1], gFaceLoc[1][0], gFaceLoc[1][1]));

        gFace[2] = new ImageView(this);
        gFace[2].setId(Integer.parseInt("2"));
        gFaceSize[2][0] = gFaceSize[2][1] = gComputerCardHeight;
        gFaceLoc[2][0] = gScreenWidth - gComputerCardWidth - 10;
        gFaceLoc[2][1] =  5;

        gFaceBitmap[2] = getComputerPlayerCustomImage(2);
        gFace[2].setImageBitmap(gFaceBitmap[2]);

        ll.addView(gFace[2], ViewProcess.setRelativeLayoutParams(gFaceSize[2][0], gFaceSize[2][1], gFaceLoc[2][0], gFaceLoc[2][1]));

        gFace[3] = new ImageView(this);
        gFace[3].setId(Integer.parseInt("3"));
        gFaceSize[3][0] = gFaceSize[3][1] = gComputerCardHeight;
        gFaceLoc[3][0] = 5;
        gFaceLoc[3][1] =  5;

        gFaceBitmap[3] = getComputerPlayerCustomImage(3);
        gFace[3].setImageBitmap(gFaceBitmap[3]);

        ll.addView(gFace[3], ViewProcess.setRelativeLayoutParams(gFaceSize[3][0], gFaceSize[3][1], gFaceLoc[3][0], gFaceLoc[3][1]));



        int gThrowNumWidth = (int)(20*px);
        int gThrowNumHeight = (int)(20*px);

        gFaceThrowNum[0] = new TextView(this);
        gFaceThrowNum[0].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[0].setPadding(0, 0, 0, 0);
        gFaceThrowNum[0].setGravity(Gravity.CENTER);
        gFaceThrowNum[0].setTextColor(Color.BLACK);
        gFaceThrowNum[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        // Each throw-count badge is 20*px square and overlaps the lower corner of its face image.
        ll.addView(gFaceThrowNum[0], ViewProcess.setRelativeLayoutParams(gThrowNumWidth, gThrowNumHeight,
                gFaceLoc[0][0] + gFaceSize[0][0] - gThrowNumWidth/3, gFaceLoc[0][1] + gFaceSize[0][1] - gThrowNumHeight));

        gFaceThrowNum[1] = new TextView(this);
        gFaceThrowNum[1].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[1].setPadding(0, 0, 0, 0);
        gFaceThrowNum[1].setGravity(Gravity.CENTER);
        gFaceThrowNum[1].setTextColor(Color.BLACK);
        gFaceThrowNum[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        ll.addView(gFaceThrowNum[1], ViewProcess.setRelativeLayoutParams(gThrowNumWidth, gThrowNumHeight,
                (gFaceLoc[1][0] - gThrowNumWidth/2), gFaceLoc[1][1] + gFaceSize[1][1] - gThrowNumHeight/2 - (int)(4*px)));

        gFaceThrowNum[2] = new TextView(this);
        gFaceThrowNum[2].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[2].setPadding(0, 0, 0, 0);
        gFaceThrowNum[2].setGravity(Gravity.CENTER);
        gFaceThrowNum[2].setTextColor(Color.BLACK);
        gFaceThrowNum[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        ll.addView(gFaceThrowNum[2], ViewProcess.setRelativeLayoutParams(gThrowNumWidth, gThrowNumHeight,
                (gFaceLoc[2][0] - gThrowNumWidth/2), gFaceLoc[2][1] + gFaceSize[2][1] - gThrowNumHeight/2 - (int)(4*px)));

        gFaceThrowNum[3] = new TextView(this);
        gFaceThrowNum[3].setBackgroundResource(R.drawable.layout_border);
        gFaceThrowNum[3].setPadding(0, 0, 0, 0);
        gFaceThrowNum[3].setGravity(Gravity.CENTER);
        gFaceThrowNum[3].setTextColor(Color.BLACK);
        gFaceThrowNum[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);
        ll.addView(gFaceThrowNum[3], ViewProcess.setRelativeLayoutParams(gThrowNumWidth, gThrowNumHeight,
                (gFaceLoc[3][0] + gFaceSize[3][0] - gThrowNumWidth/2), gFaceLoc[3][1] + gFaceSize[3][1] - gThrowNumHeight/2 - (int)(4*px)));

        gComputerCoverImage = new ImageView(this);
        // The cover image is 1.5 times the computer card height and stays hidden until it is shown
        // elsewhere.
        ll.addView(gComputerCoverImage, ViewProcess.setRelativeLayoutParams((int)(gComputerCardHeight*1.5f), (int)(gComputerCardHeight*1.5f), 1, 1));
        gComputerCoverImage.setVisibility(View.INVISIBLE);

        if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight>0)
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
}
