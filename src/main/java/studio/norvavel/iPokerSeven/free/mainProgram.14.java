package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.iconListDialog.IconListDialogAdapter;
import studio.norvavel.library.item.IconItem;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity
        implements View.OnClickListener
{
    /**
     * Themed context used to build every dialog here.
     */
    private ContextThemeWrapper cts;                //上下文主題容器
    /**
     * Holds the open list or rules dialog so that callbacks can close it.
     */
    private AlertDialog ad;
    private int gScreenOrientation, gPlayer, gAILevelUpAndDiffUp, gLevelNumStart;
    private boolean gGameRefreshing, gAppPayment;

    /**
     * A value of 1 turns sound effects on; any other value keeps them silent.
     */
    private int gSoundEnable;             //音效
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    private int gCurrentScore, gBackgroundType;
    private String[] gGameTypeStr;
    private final int[][] gPageNum;
    private final int[] gPageOrder;

    private final int[][] gLevelNum;

    /**
     * Restart behind a waiting dialog, used when the rules change after the first start.
     */
    private class myRestartAsyncTask extends WaitingDialog
    {
        public myRestartAsyncTask(Activity paramActivity, String message)
        {
            super(paramActivity, message);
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
     * Applies or buys a card style picked from the chooser dialog held in ad. pSelectedItem 0
     * means a random unlocked style; pPrizeNum is the score price.
     */
    private void prizeCardNumSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean pChangeCard)
    {
        int pRand = 0, pCardNum = -1;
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
                            case 0: pCardNum = PokerCard.gCardNumBlackRedFlag[0]; break;
                            case 1: pCardNum = PokerCard.gCardNumBlackRedLightFlag[0]; break;
                            case 2: pCardNum = PokerCard.gCardNumBluePinkLightFlag[0]; break;
                            case 3: pCardNum = PokerCard.gCardNumBlueRedLightFlag[0]; break;
                            case 4: pCardNum = PokerCard.gCardNumBluePinkRomanFlag[0]; break;
                            case 5: pCardNum = PokerCard.gCardNumBluePinkCandyFlag[0]; break;
                            case 6: pCardNum = PokerCard.gCardNumBluePinkSugarFlag[0]; break;
                            case 7: pCardNum = PokerCard.gCardNumBluePinkBitmapFlag[0]; break;
                            case 8: pCardNum = PokerCard.gCardNumWhiteFlag[0]; break;
                            case 9: pCardNum = PokerCard.gCardNumBlackFlag[0]; break;
                            case 10: pCardNum = PokerCard.gCardNumBlueLightFlag[0]; break;
                            case 11: pCardNum = PokerCard.gCardNumPinkLightFlag[0]; break;
                            case 12: pCardNum = PokerCard.gCardNumRedLightFlag[0]; break;
                            case 13: pCardNum = PokerCard.gCardNumGreenLightFlag[0]; break;
                            case 14: pCardNum = PokerCard.gCardNumBlackYellowLightFlag[0]; break;
                            case 15: pCardNum = PokerCard.gCardNumBlackCyanLightFlag[0]; break;
                            case 16: pCardNum = PokerCard.gCardNumBlackGreenLightFlag[0]; break;
                            case 17: pCardNum = PokerCard.gCardNumBlueLightRomanFlag[0]; break;
                            case 18: pCardNum = PokerCard.gCardNumPinkLightRomanFlag[0]; break;
                            case 19: pCardNum = PokerCard.gCardNumBlueLightCandyFlag[0]; break;
                            case 20: pCardNum = PokerCard.gCardNumPinkLightCandyFlag[0]; break;
                            case 21: pCardNum = PokerCard.gCardNumBlueLightBitmapFlag[0]; break;
                            case 22: pCardNum = PokerCard.gCardNumPinkLightBitmapFlag[0]; break;
                            case 23: pCardNum = PokerCard.gCardNumBlueLightSugarFlag[0]; break;
                            case 24: pCardNum = PokerCard.gCardNumPinkLightSugarFlag[0]; break;
                            default: pCardNum = 0; break;
                        }
                        if (pCardNum != 1) {pProcessCycle = false;}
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
            ArrayList<IconItem> gGameTypeList = new ArrayList<>();
            final IconListDialogAdapter gGameTypeListAdapter;
            // Entry 0 is the random choice, and the last IconItem argument marks the current type.
            gGameTypeList.add(new IconItem(getString(R.string.menu_game_type_rand), null, 1, (GameRule.gGameType == -1)?1:0));
            for (int pRow = 0; pRow < PokerCard.gGameTypeStr.length; pRow++)
            {
                gGameTypeList.add(new IconItem(getString(PokerCard.gGameTypeStr[pRow]), null, 1, (GameRule.gGameType == pRow)?1:0));
            }
            gGameTypeListAdapter = new IconListDialogAdapter(cts, android.R.layout.select_dialog_item, gGameTypeList, 0);
            ad = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.menu_game_type))
                    .setAdapter(gGameTypeListAdapter, new DialogInterface.OnClickListener()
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
        int pMultiple = 0;

        // Every page from 0 through gPageOrder[0] inclusive is reset to 0 before any is marked, so
        // disabling clears all marks.
        for (int i = 0; i <= gPageOrder[pMultiple]; i++){personCardPageStandIn(i, 0);}

        if (pAutoPrompt == 1)
        {
            // Rows 0 to 3 of gLevelNum, two entries each, are compared against row 0 of gPageNum.
            // gLevelNum needs at least four rows of two, and gPageNum[0] needs at least
            // gPageOrder[0] + 1 entries.
            for (int i=0; i<4; i++)
            {
                for (int ii=0; ii<=1; ii++)
                {
                    for (int pIndex = 0; pIndex <= gPageOrder[pMultiple]; pIndex++)
                    {
                        if (gPageNum[pMultiple][pIndex] == gLevelNum[i][ii])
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
        TextView _text_start_page = (TextView) viewPart.findViewById(R.id.text_start_page);
        // gLevelNumStart indexes this class's gGameTypeStr, not PokerCard.gGameTypeStr.
        _text_start_page.setText(getString(R.string.menu_gr_start_page, gGameTypeStr[gLevelNumStart]));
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
}
