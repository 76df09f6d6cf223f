package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import com.github.clans.fab.FloatingActionButton;
import java.util.ArrayList;
import java.util.List;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
    private final int[][] gPageNum;
    private final int[] gThrowNum;
    private final int[] gTolNum;
    private final int[] gPersonPageStandIn;
    private final int[][] gLevelNum;
    private final int[] gPageOrder;
    private final int[][] gThrowPage;
    private ImageView[] gPage, gFace;
    private TextView[] gFaceThrowNum;
    private boolean[] gPageOnDesktop;
    private boolean[] gPageDisplay;
    private int gPersonCardWidth, gPersonCardHeight, gMusicType, gCurrentScore, gThrowTol, gVoteDialogStatus;
    private int gPlayer1First, gWinnerTransparentCard, gAILevel, gAILevelShow, gAILevelUpAndDiffUp;
    private int gPlayer, gScreenWidth;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private int g_time = 0;
    private SnowEffect se;
    private SakuraEffect sakuraView;
    private ExplosionField gExplosionField;
    private View gMyThrowCardLayout;
    private RelativeLayout fabLayout;
    private FloatingActionButton fabRefresh;
    private DrawerLayout slideMenuLayout;
    private ListView slideMenuList;
    private boolean gOpaque, gFirstOomError, gGameRefreshing;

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
}
