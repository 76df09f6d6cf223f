package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Date;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;

/**
 * Activity that also serves as its own click listener. On read it copies the preferenceSetup and
 * pokerEffectSetup tables into its own fields and into static fields of PokerCard and GameRule, so
 * those classes see the settings only after readPreference has run.
 */
public class mainProgram extends Activity implements View.OnClickListener {
    private int gVersion = 1;
    private final int[] gBackgroundAlpha;
    private String gPreferenceDB = null;
    private int g_time = 0;
    /**
     * Filled with the current date by readPreference when the stored value is null or empty.
     */
    private String gAdMobKeywordDate = null;   //yyyyMMdd
    private int gAdMobInterstitialShowFlag = 0;

    private int gOldFilesToBlobAndSaveToDb;

    // ******************** save to preferenceSetup table start ********************
    private int gIsScore;
    private int gStartScore;
    private int gMaxScore;
    private int gCurrentScore;
    private int gPlayer1First;
    private int gWinnerTransparentCard;   //winner player card ,computer card transparent
    private int gScreenOrientation;
    private int gAILevelUpAndDiffUp;

    private int gSortMethodStyle;
    private String[] gPlayerName;
    private int[] gPlayerVoiceType;
    private int gVoteDialogStatus;
    private int gUserChooseClickAnimationType;
    private int gThrowSpeed;
    private int gAnimAlphaFlag;
    private final int[] gAnimRotateFlag;
    private final int[] gAnimMoveFlag;
    private final int[] gAnimScaleFlag;
    private final int[] gAnimBounceFlag;
    private int gAdMobNotShowScore;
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

        int demo = 1;

        // demo is always 1 here, so each read adds one to the stored counter; a stored 5 becomes 6
        // in memory.
        g_time += demo;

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

        // Only two orientations survive a read. Any stored value other than portrait, including
        // sensor or unspecified, becomes landscape.
        if (gScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            gScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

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

}
