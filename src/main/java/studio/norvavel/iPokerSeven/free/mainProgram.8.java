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
 * Activity that builds the card-back chooser dialog; it handles its own view clicks as a
 * View.OnClickListener.
 */
public class mainProgram extends Activity implements View.OnClickListener {

	/**
	 * In the code shown, this only affects the custom entry: when true, that entry can be picked
	 * even while gCardTypeCustomFlag[0] is 0.
	 */
	private boolean gAppPayment = false;
	/**
	 * Holds the most recently built chooser dialog; each call to myChooseCardType replaces it.
	 */
	private AlertDialog ad;
	/**
	 * Themed context for AlertDialog.Builder, so the dialog takes this theme rather than the
	 * activity's.
	 */
	private ContextThemeWrapper cts;
	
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
}
