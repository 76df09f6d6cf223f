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
 * Activity that also serves as its own click listener; the code here builds the card style chooser
 * dialog.
 */
public class mainProgram extends Activity implements View.OnClickListener {
	/**
	 * Themed context handed to the dialog builder, so the chooser takes this theme rather than the
	 * Activity's own.
	 */
	private ContextThemeWrapper cts;
	/**
	 * Holds the most recently created dialog; each call to myChooseCardStyle replaces it.
	 */
	private AlertDialog ad;
	
	// 牌面風格選擇對話方塊: 每種風格附上預覽圖及狀態, 選取後交給 prizeCardStyleSingleProcess 處理
	private void myChooseCardStyle() {
		// 狀態值: 1 -> 目前選取, 0 -> 可選取, -1 -> 尚未解鎖
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		PrizeIconItem item;
		
		// menu_card_type_rand (0)
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]), null, 
				1, PokerCard.gUserChooseCardStyle==0 ? 1 : 0);
		// Rows are added in style order 0 to 19. Outside rows 17 and 18 in high-resolution mode,
		// the label index into gUserChooseCardStyleStr equals the style number.
		items.add(item);
		
		// menu_card_style_flat (1)
		Drawable d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 0, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// The sample drawable for style n is taken at index n-1: style 1 (flat) draws sample 0,
		// and style 19 draws sample 18. Row 0 (random) has no sample, so its icon is null.
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]), d, 
				1, PokerCard.gUserChooseCardStyle==1 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_stereoscopic (2)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 1, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]), d, 
				1, PokerCard.gUserChooseCardStyle==2 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_fire (3)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 2, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// From style 3 on, the status is -1 whenever element 0 of that style's flag array is 0.
		// Only when that element is nonzero is the status 1 for the current style or 0 otherwise.
		// Styles 0 to 2 have no flag and never show as locked.
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]), d, 1, 
				PokerCard.gCardStyleFireFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==3 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_snow (4)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 3, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]), d, 1, 
				PokerCard.gCardStyleSnowFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==4 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_marble (5)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 4, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]), d, 1, 
				PokerCard.gCardStyleMarbleFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==5 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_paper (6)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 5, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]), d, 1, 
				PokerCard.gCardStylePaperFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==6 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_metal (7)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 6, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]), d, 1, 
				PokerCard.gCardStyleMetalFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==7 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_big_flat (8)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]), d, 1, 
				PokerCard.gCardStyleBigFlatFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==8 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_light (9)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 8, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]), d, 1, 
				PokerCard.gCardStyleLightFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==9 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_big_light (10)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 9, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]), d, 1, 
				PokerCard.gCardStyleBigLightFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==10 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_bubble (11)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 10, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]), d, 1, 
				PokerCard.gCardStyleBubbleFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==11 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_inlay (12)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 11, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]), d, 1, 
				PokerCard.gCardStyleInlayFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==12 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty1 (13)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 12, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]), d, 1, 
				PokerCard.gCardStyleBeauty1Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==13 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty2 (14)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 13, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]), d, 1, 
				PokerCard.gCardStyleBeauty2Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==14 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty_big1 (15)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 14, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]), d, 1, 
				PokerCard.gCardStyleBeautyBig1Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==15 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_beauty_big2 (16)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 15, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]), d, 1, 
				PokerCard.gCardStyleBeautyBig2Flag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==16 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_small_inlay 或高解析度版本 (17)
		String ts;
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 16, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// With high-resolution cards on, this row shows a separate label. The style 17 branch in
		// the click handler accepts both strings, so both must differ from every other label.
		ts = PokerCard.gCardHighResolutionFlag ? getString(R.string.menu_card_style_small_inlay_h) : 
				getString(PokerCard.gUserChooseCardStyleStr[17]);
		item = new PrizeIconItem(ts, d, 1, PokerCard.gCardStyleSmallInlayFlag[0]==0 ? -1 : 
				PokerCard.gUserChooseCardStyle==17 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_small_light 或高解析度版本 (18)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 17, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		// Style 18 follows the same pattern, with menu_card_style_stereoscopic_h as its
		// high-resolution label. The style 18 branch tests for that string too, so renaming either
		// side breaks the selection.
		ts = PokerCard.gCardHighResolutionFlag ?  getString(R.string.menu_card_style_stereoscopic_h) : 
				getString(PokerCard.gUserChooseCardStyleStr[18]);
		item = new PrizeIconItem(ts, d, 1, PokerCard.gCardStyleSmallLightFlag[0]==0 ? -1 : 
				PokerCard.gUserChooseCardStyle==18 ? 1 : 0);
		items.add(item);
		
		// menu_card_style_original (19)
		d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 18, PokerCard.gUserCardNum, 
				PokerCard.gUserFrontCanvas, 2, getBaseContext());
		item = new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]), d, 1, 
				PokerCard.gCardStyleOriginalFlag[0]==0 ? -1 : PokerCard.gUserChooseCardStyle==19 ? 1 : 0);
		items.add(item);
		
		// 對話方塊圖像函式庫呼叫
        ad = new AlertDialog.Builder(cts)
		     .setTitle(getString(R.string.menu_card_style))
		     .setAdapter(
				new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0),
			    new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int id) {
			    		// The choice is resolved by the row's displayed text, not by its position,
			    		// so every label built above must equal one of the strings tested below. A
			    		// row whose text matches none of them does nothing when tapped.
			    		String s = items.get(id).text;
			    		if(s.equals(getString(R.string.menu_card_type_rand))) {
			    			// Styles 0 to 2 pass no flag array and an unlock score of 0. Every
			    			// other branch passes that style's flag array and
			    			// GameRule.gGeneralUnlockScore.
			    			prizeCardStyleSingleProcess(null, 0, 0, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_flat))) {
			    			prizeCardStyleSingleProcess(null, 1, 0, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_stereoscopic))) {
			    			prizeCardStyleSingleProcess(null, 2, 0, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_fire))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_snow))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_marble))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_paper))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_metal))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_big_flat))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_light))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_big_light))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_bubble))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_inlay))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty1))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty2))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty_big1))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_beauty_big2))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_small_inlay)) || s.equals(getString(R.string.menu_card_style_small_inlay_h))) {
			    			// The style number passed here must stay 17 whichever of the two
			    			// labels was shown.
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_small_light)) || s.equals(getString(R.string.menu_card_style_stereoscopic_h))) {
			    			// Likewise this stays 18 for both the normal and the high-resolution
			    			// label.
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true);
			    		}
			    		else if(s.equals(getString(R.string.menu_card_style_original))) {
			    			prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true);
			    		}
			    	}
			    }).create();
		// 設定顯示時的動畫
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        // The window animation is set on the created dialog before show(), so it is in place when
        // the dialog first appears.
        ad.show();
	}
	
}
