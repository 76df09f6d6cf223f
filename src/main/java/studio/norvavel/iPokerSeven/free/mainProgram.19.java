package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.clans.fab.FloatingActionMenu;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
    private RelativeLayout fabLayout;
    private FloatingActionMenu fabMenu;
    private boolean gPlayerVoiceFlag;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private String gAdMobKeyword = null;
    private String gAdMobKeywordDate = null;
    private int gAdMobInterstitialShowFlag = 0;
    private int gAdMobNotShowScore, gAvailableWidth, gComputerCardWidth, gPersonStandInY;
    /**
     * This scale factor multiplies the fixed margins in addToolbarLayout. At its default of 1.0,
     * the margins are 10 and 5 pixels.
     */
    private float px = 1.0F;
    private int g_time = 0;
    private int gBackgroundType;
    private final int[] gBackgroundAlpha;
    private final int[] gBackgroundAlphaMarkColor;
    private int gMusicType;
    private int gSnowEnable;
    private int gSnowAutoStartYear;
    private int gChineseNewYearAutoStartYear;
    private int gSwitchAnimator;
    private int gAdsCoverType;
    private int gOldFilesToBlobAndSaveToDb;
    private int gIsScore;
    private int gMaxScore;
    private int gCurrentScore;
    private int gPlayer1First;
    private int gWinnerTransparentCard;
    private int gScreenOrientation;
    private int gAILevelUpAndDiffUp;
    private int gSortMethodStyle;
    /**
     * Only entries 1 to 3 are saved, so this array needs at least four elements. Entry 0 is never
     * written to the table.
     */
    private String[] gPlayerName;
    /**
     * All four entries, 0 to 3, are saved, so the array must hold at least four.
     */
    private int[] gPlayerVoiceType;
    private int gVoteDialogStatus;
    private int gUserChooseClickAnimationType;
    private int gThrowSpeed;
    private int gAnimAlphaFlag;
    /**
     * The rotate, move, scale and bounce arrays each need at least two entries, since both indexes
     * are saved.
     */
    private final int[] gAnimRotateFlag;
    private final int[] gAnimMoveFlag;
    private final int[] gAnimScaleFlag;
    private final int[] gAnimBounceFlag;
    private int gSoundEnable;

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
        fabLayout.getLayoutParams().height = height + ((Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) ? baseModel.gCutoutHeight : 0);
    }

}
