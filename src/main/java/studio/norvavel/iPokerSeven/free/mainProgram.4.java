package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/******************************************************************************
 mainProgram    主程序類別
 ******************************************************************************/
public class mainProgram extends Activity implements View.OnClickListener {

    /**
     * Passed as the database version to every dbPreferenceAdapter opened here.
     */
    private int gVersion = 1; // 資料庫版本

    private final int[][] gPageNum;

    /**
     * Per page, the last used index into that page's row of gPageNum.
     */
    private final int[] gPageOrder;

    // 比牌方式
    private int[][] gSortMethodStyleIndex;

    private AlertDialog ad;
    private ContextThemeWrapper cts;
    private String gPreferenceDB = null;
    /**
     * 1-based (1 to 4) and selects row gSortMethodStyle - 1 of gSortMethodStyleIndex.
     */
    private int gSortMethodStyle;

    private final int[] gBackgroundAlphaMarkColor;

    // 玩家名稱
    private String[] gPlayerName;

    private boolean[] gPlayerCustomImageFlag;

    // 玩家語音類型
    private int[] gPlayerVoiceType;

    private ListView slideMenuList;

    /**
     * Index of the player being edited (1 to 3). The dialog handlers read it when they run, not
     * when the dialog is built.
     */
    private int gClickPlayerId;

    private int gScreenWidth;

    private int gScreenOrientation;

    private int gAvailableHeight;

    private int gAILevelUpAndDiffUp;
    private int gPlayer1First;

    private int gWinnerTransparentCard;
    private int gVoteDialogStatus;
    private int gUserChooseClickAnimationType;
    /**
     * String resource ids, indexed by gUserChooseClickAnimationType.
     */
    public final int[] gUserChooseClickAnimationTypeStr;
    private int gThrowSpeed;

    private ImageView[] gFace;
    private Bitmap[] gFaceBitmap;
    private ImageView peopleImage;

    /** 目前手上貨幣 **/
    private int gCurrentScore;

    /** 語音類型 **/
    private int gVoicePlayType;

    private boolean gAppPayment;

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
        int getCurrentWallpaper = WallpaperProcess.getBackgroundSetupIndex(WallpaperProcess.gBackgroundTypeReturnValue, gBackgroundAlphaMarkColor[0]);
        sidebarTitle.add(getString(R.string.menu_show_background));
        imgResId.add(R.drawable.menu_show_background);
        imgFreeResId.add(0);
        label.add(getString(WallpaperProcess.gBackgroundTypeStr[getCurrentWallpaper]));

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
    private void SortUserPokerCards(int gPageSeq) {
        // Exchange sort over positions 0 to gPageOrder[gPageSeq] inclusive, so gPageOrder holds
        // the last index in use on the page, not a count. Only a strictly smaller key causes a
        // swap, so equal keys keep their relative order between the two compared positions.
        for (int i = 0; i <= gPageOrder[gPageSeq]; i++) {
            for (int j = i; j <= gPageOrder[gPageSeq]; j++) {
                // Sort key: card % 13 is the rank within its group of 13 and card / 13 picks a row
                // entry giving that group's order. For example, card 27 gives rank 1 and group 2;
                // if the style row maps group 2 to 0, the key is 1 + 0 * 13 = 1. gSortMethodStyle
                // is 1-based, and card / 13 must stay inside the row.
                int n1 = gPageNum[gPageSeq][i] % 13 + (gSortMethodStyleIndex[gSortMethodStyle - 1][gPageNum[gPageSeq][i] / 13] * 13);
                int n2 = gPageNum[gPageSeq][j] % 13 + (gSortMethodStyleIndex[gSortMethodStyle - 1][gPageNum[gPageSeq][j] / 13] * 13);
                if (n2 < n1) {
                    int r = gPageNum[gPageSeq][i];
                    gPageNum[gPageSeq][i] = gPageNum[gPageSeq][j];
                    gPageNum[gPageSeq][j] = r;
                }
            }
        }
    }

    // 各種動畫設定值
    private AnimationSet am;
    BounceInterpolator bi;
    private int gAnimAlphaFlag;
    private final int[] gAnimRotateFlag;

    private final int[] gAnimMoveFlag;

    private final int[] gAnimScaleFlag;

    private final int[] gAnimBounceFlag;

    // 創造動畫
    // duration 動畫時間
    // range 移動範圍(上下左右)
    private void AnimationInitial(int animFaceAnimDuration, int range, int origX, int origY) {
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
        am.setDuration(animFaceAnimDuration);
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
    private void ComputerPlayerEditor(int v) {
        // 是否被按下電腦選單
        gClickPlayerId = v;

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
}
