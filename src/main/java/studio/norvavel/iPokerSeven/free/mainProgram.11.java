package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import java.util.ArrayList;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements View.OnClickListener {
	private boolean gAppPayment;
	private int gVersion=1;
	private String gPreferenceDB=null;
	private int gCurrentScore;
	private int gPersonCardWidth,gPersonCardHeight;
	private ImageView gPage[];
	private boolean gPageDisplay[];
	private ContextThemeWrapper cts;
	/**
	 * gCardEffectIndex and gCardEffectOldIndex hold one entry per suit (0..3). Index is the
	 * pending choice and Old is the stored one, for rank gCardEffectNum. A card's slot is
	 * suit*13+rank, so suit 2 at rank 4 is slot 30.
	 */
	private int gCardEffectStyle,gCardEffectNum,gCardEffectIndex[],gCardEffectOldIndex[];
	private int gUserChooseClickAnimationType;
	public final int gUserChooseClickAnimationTypeStr[];
	private AlertDialog ad;

	private void myChooseCardEffect() {
		View v=LayoutInflater.from(mainProgram.this).inflate(R.layout.card_effect_layout, null);
		final ImageView sampleView[] = new ImageView[4];

		sampleView[0]=(ImageView)v.findViewById(R.id.card_style_flower);
		sampleView[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,0); }
			});
		sampleView[1]=(ImageView)v.findViewById(R.id.card_style_diamond);
		sampleView[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,1); }
			});
		sampleView[2]=(ImageView)v.findViewById(R.id.card_style_heart);
		sampleView[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,2); }
			});
		sampleView[3]=(ImageView)v.findViewById(R.id.card_style_spade);
		sampleView[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ShowEffectStyleSample(v,sampleView,3); }
			});

		v.findViewById(R.id.card_num_a).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,0); } });
		v.findViewById(R.id.card_num_2).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,1); } });
		v.findViewById(R.id.card_num_3).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,2); } });
		v.findViewById(R.id.card_num_4).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,3); } });
		v.findViewById(R.id.card_num_5).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,4); } });
		v.findViewById(R.id.card_num_6).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,5); } });
		v.findViewById(R.id.card_num_7).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,6); } });
		v.findViewById(R.id.card_num_8).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,7); } });
		v.findViewById(R.id.card_num_9).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,8); } });
		v.findViewById(R.id.card_num_10).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,9); } });
		v.findViewById(R.id.card_num_j).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,10); } });
		v.findViewById(R.id.card_num_q).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,11); } });
		v.findViewById(R.id.card_num_k).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ShowEffectNumSample(sampleView,12); } });
	    
		// Both arrays must exist before ShowEffectNumSample runs, because it reads and fills them.
		// The dialog opens on rank 0 with suit 0 highlighted.
		if (gCardEffectIndex == null) gCardEffectIndex = new int[4];
		if (gCardEffectOldIndex == null) gCardEffectOldIndex = new int[4];
		ShowEffectNumSample(sampleView,0);
		ShowEffectStyleSample(sampleView[0],sampleView,0);

		GridView gv = (GridView)v.findViewById(R.id.card_effect_grid);
		gv.setAdapter(new CardEffectSampleAdapter(sampleView));
		
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_card_effect).replace(" ", ""))
			.setView(v)
			.setCancelable(false)
			.setPositiveButton(getString(R.string.label_card_effect_apply),null)
			.setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Closing with this button discards pending choices by copying the stored
					// values back.
					for (int i=0 ; i<4 ; i++) gCardEffectIndex[i]=gCardEffectOldIndex[i];
					}
				})
			.create();
		// Window animations are set before show() so the opening transition uses them.
		ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
		ad.show();
		// Buttons exist only after show(). Button images and the positive-button override must
		// come after it.
		CommonDialog.setDialogButtonImage(cts, ad);
		// Positive button is overridden so the dialog stays open after applying
		ad.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { ApplyCardEffect(null,-1); }
			});
	    }
	
	private int GetApplyCardEffectCount() {
		int ret = 0;
		
		// Counts the suits whose pending effect differs from the stored one at the current rank.
		for (int i=0 ; i<4 ; i++) if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) ret++;
		return ret;
		}
	
	private int GetApplyCardZeroEffectCount() {
		int ret = 0;
		
		// Counts only changed suits whose new effect is 0, meaning a removal.
		for (int i=0 ; i<4 ; i++)
			if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) { if (gCardEffectIndex[i]==0) ret++; }
		return ret;
		}
	
	private void ApplyCardEffect(final ImageView[] sampleView,final int sampleNum) {
		AlertDialog ad;
		int changeCount = GetApplyCardEffectCount();
		int removeCount = GetApplyCardZeroEffectCount();
		final dbPreferenceAdapter dba;

		// Applying is free for a paid app, or when every pending change only removes an effect
		// (sets it to 0). A mix of additions and removals goes to the paid path below.
		if (gAppPayment || (changeCount > 0 && changeCount == removeCount)) {
			dba=new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
			for (int i=0 ; i<4 ; i++) {
				if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) {
					PokerCard.gUserChooseCardEffect[(i*13)+gCardEffectNum] = gCardEffectIndex[i];
					dba.writePokerEffectSetup(i*13+gCardEffectNum, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
					if (gPageDisplay[i*13+gCardEffectNum])
						ShowAnimationEffect(gPage[i*13+gCardEffectNum],gCardEffectIndex[i]);
					gCardEffectOldIndex[i]=gCardEffectIndex[i];
					}
				}
			dba.close();
			
			// null / -1 means the call came from the Apply button, so a confirmation is shown.
			// Otherwise the rank switch that triggered the apply is finished. Old now equals
			// Index, so this does not loop back here.
			if (sampleView == null || sampleNum == -1) {
				CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
				}
			else {
				ShowEffectNumSample(sampleView, sampleNum);
				}
			}
		else if (changeCount > 0) {
			// Removals cost nothing, so only additions and swaps are charged. With 3 changed
			// suits, 1 of them a removal, and gCardEffectApplyScore of 50, the price is 2*50 =
			// 100.
			changeCount -= removeCount;
			if (gCurrentScore>=(GameRule.gCardEffectApplyScore*changeCount)) {
				AlertDialog.Builder adb = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.title_card_effect_apply))
						.setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply,changeCount,GameRule.gCardEffectApplyScore,gCurrentScore,GameRule.gCardEffectApplyScore*changeCount)))
						.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The count is taken again when OK is pressed rather than reusing
								// the value captured when the dialog was built.
								int changeCount = GetApplyCardEffectCount()-GetApplyCardZeroEffectCount();
								
								gCurrentScore -= GameRule.gCardEffectApplyScore*changeCount;
								dbPreferenceAdapter dba=new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
								for (int i=0 ; i<4 ; i++) {
									// Writes every suit whose index is not -1, which includes
									// suits that did not change, at the current rank.
									if (gCardEffectIndex[i] != -1) {
										PokerCard.gUserChooseCardEffect[(i*13)+gCardEffectNum] = gCardEffectIndex[i];
										dba.writePokerEffectSetup((i * 13) + gCardEffectNum, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
										if (gPageDisplay[((i * 13) + gCardEffectNum)])
											ShowAnimationEffect(gPage[((i * 13) + gCardEffectNum)], gCardEffectIndex[i]);
										gCardEffectOldIndex[i] = gCardEffectIndex[i];
										}
									}
								// Persists the reduced gCurrentScore. showTitle then refreshes the
								// displayed score.
								savePreference(dba, false);
								dba.close();
								showTitle();
								
								if (sampleView == null || sampleNum == -1) {
									CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
									}
								else {
									ShowEffectNumSample(sampleView, sampleNum);
									}
			                    }
		                    })
						.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                	// Selections are rolled back only when a rank switch triggered
			                	// this dialog. After the rollback nothing is pending, so
			                	// ShowEffectNumSample moves on to the new rank. From the Apply
			                	// button (null, -1) the pending choices are kept for another try.
			                	if (sampleView != null && sampleNum != -1) {
			                		for (int i = 0; i < 4; i++)
			                			gCardEffectIndex[i] = gCardEffectOldIndex[i];
			                		ShowEffectNumSample(sampleView, sampleNum);
			                		}
			                	}
			                })
						;
				ad = adb.create();
				ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
				ad.show();

				CommonDialog.setDialogButtonImage(cts, ad);
	        	}
			else {
				AlertDialog.Builder adb = new AlertDialog.Builder(cts)
						.setTitle(getString(R.string.title_card_effect_apply))
						.setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply_not_enough,changeCount,GameRule.gCardEffectApplyScore,gCurrentScore,GameRule.gCardEffectApplyScore*changeCount)))
						.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
			                	if (sampleView != null && sampleNum != -1) {
			                		for (int i = 0; i < 4; i++)
			                			gCardEffectIndex[i] = gCardEffectOldIndex[i];
			                		ShowEffectNumSample(sampleView, sampleNum);
			                		}
			                    }
		                    })
						;
				ad = adb.create();
				ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
				ad.show();
				}
	    	}
		else {
			// With nothing pending, a message appears only for the Apply button. A rank switch
			// passes through silently.
			if (sampleView == null || sampleNum == -1) {
				CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_none), 0L);
				}
			}
		}

	private void ShowEffectNumSample(ImageView[] sampleView,int sampleNum) {
		int changeCount = GetApplyCardEffectCount();

		// Switching rank with unsaved choices first goes through ApplyCardEffect. sampleNum is
		// passed along so the switch can complete once the choices are saved or rolled back.
		if (changeCount > 0) ApplyCardEffect(sampleView,sampleNum);
		else {
			gCardEffectNum=sampleNum;
			for (int i=0 ; i<4 ; i++) setViewPokerCardBitmap(sampleView[i], i, gCardEffectNum, false);
			// Stored values of 0 or below count as "no effect" and load as 0. Index and Old start
			// equal, so nothing is pending right after a switch.
			for (int i=0 ; i<4 ; i++)
				if (PokerCard.gUserChooseCardEffect[i*13+gCardEffectNum]>0) {
					gCardEffectIndex[i]=PokerCard.gUserChooseCardEffect[i*13+gCardEffectNum];
					gCardEffectOldIndex[i]=PokerCard.gUserChooseCardEffect[i*13+gCardEffectNum];
				    }
				else {
					gCardEffectIndex[i]=0;
					gCardEffectOldIndex[i]=0;
				    }
		    }
		}
	
	private void ShowEffectStyleSample(View v, ImageView sampleView[], int i) {
        gCardEffectStyle=i;
        for (int j=0 ; j<4 ; j++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)sampleView[j].getLayoutParams();
            // The chosen suit's sample is drawn 1.2 times larger, e.g. a width of 100 becomes 120.
            // Views are matched by reference.
            lp.width=(int)((v==sampleView[j]) ? gPersonCardWidth*1.2f : gPersonCardWidth);
            lp.height=(int)((v==sampleView[j]) ? gPersonCardHeight*1.2f : gPersonCardHeight);
            sampleView[j].setLayoutParams(lp);
        }
    }

	private void ShowAnimationEffect(ImageView gPage,int gEffectNum) {
		// Effect numbers beyond the align table fall back to align 2 (FIT_CENTER).
		if (gEffectNum < PokerCard.gCardEffectAlign.length)
			 ShowAnimationEffect(gPage,gEffectNum,PokerCard.gCardEffectAlign[gEffectNum]);
		else ShowAnimationEffect(gPage,gEffectNum,2);
		}
	
	private void ShowAnimationEffect(ImageView gPage,int gEffectNum,int gEffectAlign) {
		// No-op when the page view is null.
		if (gPage == null) return ;
		
		// Effect 0 clears the image. Positive effects load <name>.gif from the app assets. An
		// align outside 0..3 leaves the current scale type.
		if (gEffectNum > 0) {
			switch (gEffectAlign) {
				case 0 : gPage.setScaleType(ImageView.ScaleType.CENTER_CROP); break;
				case 1 : gPage.setScaleType(ImageView.ScaleType.FIT_START); break;
				case 2 : gPage.setScaleType(ImageView.ScaleType.FIT_CENTER); break;
				case 3 : gPage.setScaleType(ImageView.ScaleType.FIT_END); break;
				}
			Uri gUri = Uri.parse("file:///android_asset/" + PokerCard.gCardEffect[gEffectNum] + ".gif");
			Glide.with(cts).load(gUri).into(gPage);
		    }
		else {
            gPage.setImageBitmap(null);
		    }
	    }
	
	private void myChooseCardStyleFrontCanvas() {
		ArrayList<PrizeIconItem> gItem = new ArrayList<PrizeIconItem>();
		Drawable pokerCard;
		
		// The last argument is 1 for the entry matching the current choice.
		gItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]),null,1,(PokerCard.gUserChooseFrontCanvas == 0)?1:0));
		pokerCard = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,7,PokerCard.gUserCardNum,0,3,getBaseContext());
		gItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]),pokerCard,1,(PokerCard.gUserChooseFrontCanvas == 1)?1:0));
		pokerCard = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType,7,PokerCard.gUserCardNum,1,3,getBaseContext());
		gItem.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]),pokerCard,1,(PokerCard.gUserChooseFrontCanvas == 2)?1:0));
		
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_card_front))
			.setAdapter(
				new PrizeIconListDialogAdapter(this,android.R.layout.select_dialog_item,gItem,0),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PokerCard.gUserChooseFrontCanvas = which;
		    	    	// Choice 0 picks canvas 0 or 1 at random each time it is selected. Choices
		    	    	// 1 and 2 map to canvas 0 and 1, matching the sample drawables built with
		    	    	// 0 and 1 above.
		    	    	if (PokerCard.gUserChooseFrontCanvas == 0)
			    	    	 PokerCard.gUserFrontCanvas = (int)(Math.random() * 2);
		    	    	else PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
						changeCardPicture(PokerCard.gUserChooseCardType,PokerCard.gCustomFileSeq);
						ad.dismiss();
					    }
					}
			)
			.create();
		ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
		ad.show();
	    }
	
	private void myChooseClickAnimation() {
		ArrayList<PrizeIconItem> gItem = new ArrayList<PrizeIconItem>();
		
		gItem.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[0]),null,1,(gUserChooseClickAnimationType == 0)?1:0));
		gItem.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[1]),R.drawable.gifa_005,getResources(),1,(gUserChooseClickAnimationType == 1)?1:0));
		gItem.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[2]),R.drawable.click_anim_firework,getResources(),1,(gUserChooseClickAnimationType == 2)?1:0));
		
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_click_anim))
			.setAdapter(
				new PrizeIconListDialogAdapter(this,android.R.layout.select_dialog_item,gItem,0),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the field changes here. Nothing is written to the preference
						// database in this method.
						gUserChooseClickAnimationType = which;
					    }
					}
			)
			.create();
		ad.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
		ad.show();
	    }
}
