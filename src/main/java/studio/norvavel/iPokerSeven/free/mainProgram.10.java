package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import java.util.ArrayList;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * The card-number chooser reads the user's card settings from PokerCard's static fields on every
 * call, so the list always reflects their current values rather than a copy kept here.
 */
public class mainProgram extends Activity implements View.OnClickListener {

    /**
     * This is the themed context for dialogs. It must be assigned before myChooseCardNum runs,
     * because the dialog builder is created on it.
     */
    private ContextThemeWrapper cts;
    /**
     * This holds the most recently built card-number dialog. Each call replaces it without
     * dismissing the earlier one.
     */
    private AlertDialog ad;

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

}
