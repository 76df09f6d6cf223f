package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Locale;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.iconListDialog.IconListDialogAdapter;
import studio.norvavel.library.item.IconItem;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

    private boolean gAppPayment;
    private int gClickPlayerId;
    private ImageView[] gFace;
    private Bitmap[] gFaceBitmap;
    private ImageView[] gPage;
    private boolean[] gPageOnDesktop;
    private ImageView[][] gPageStartShow;
    private boolean gPlayerVoiceFlag;
    private int gVoicePlayType;
    private ImageView peopleImage;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private float px = 1.0f;
    private int g_time = 0;
    private ContextThemeWrapper cts;
    private int gCurrentScore;
    private final int[] gPageOrder;
    private int gLevelNumStart;
    private final int[][] gLevelNum;
    private int gPlayer1First;
    private int gWinnerTransparentCard;
    private int gSortMethodStyle;
    private int[][] gSortMethodStyleIndex;
    private String[] gPlayerName;
    private boolean[] gPlayerCustomImageFlag;
    private int[] gPlayerVoiceType;
    private AlertDialog ad;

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

        String[] cities = {getString(R.string.label_sort_method_style_1),
                getString(R.string.label_sort_method_style_2),
                getString(R.string.label_sort_method_style_3),
                getString(R.string.label_sort_method_style_4),};
        ArrayAdapter<String> aa =
                new ArrayAdapter<String>(cts, android.R.layout.simple_list_item_single_choice, cities);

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

}
