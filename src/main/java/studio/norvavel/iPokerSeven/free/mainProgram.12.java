package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.iPokerSeven.free.poker.GameRule;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
    private boolean gAppPayment;
    private ImageView[] gPage;
    private boolean[] gPageDisplay;
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private float px = 1.0F;
    private int g_time = 0;
    private ContextThemeWrapper cts;

    private int gCurrentScore;
    private List<Integer> gPageCustomSeqList;
	private int gPageCustomType;
	private int gAnimAlphaFlag;
    private final int[] gAnimRotateFlag;
    private final int[] gAnimMoveFlag;
    private final int[] gAnimScaleFlag;
    private final int[] gAnimBounceFlag;

	
	private AlertDialog ad;
	
	/**
	 * Shows the card animation options. Alpha toggles freely. The others show -1 while locked, or
	 * their on/off state once unlocked.
	 */
	private void myChooseCardAnimation() {
		final ArrayList<PrizeIconItem> items= new ArrayList<PrizeIconItem>();
		
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_alpha), R.drawable.anim_alpha, getResources(), 2,  gAnimAlphaFlag));
		// Element 0 is the unlock flag and element 1 the current setting.
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_rotate),R.drawable.anim_rotate, getResources(), 2, gAnimRotateFlag[0] == 0 ? -1: gAnimRotateFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_move), R.drawable.anim_move, getResources(), 2, gAnimMoveFlag[0] == 0 ? -1: gAnimMoveFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_scale), R.drawable.anim_scale, getResources(), 2, gAnimScaleFlag[0] == 0 ? -1: gAnimScaleFlag[1]));
		items.add(new PrizeIconItem(getString(R.string.menu_card_anim_bounce), R.drawable.anim_bounce, getResources(), 2, gAnimBounceFlag[0] == 0 ? -1: gAnimBounceFlag[1]));
		
		final ListView vChooseCardAnimationListView =new ListView(cts);;
		
		vChooseCardAnimationListView.setAdapter(new PrizeIconListDialogAdapter(this,  android.R.layout.select_dialog_item,items, 0));
		vChooseCardAnimationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View view, int position, final long id) {
				final String text = items.get(position).text;
				
				final PrizeIconListDialogAdapter adapter = ((PrizeIconListDialogAdapter) vChooseCardAnimationListView.getAdapter());
	            if (text.equals(getString(R.string.menu_card_anim_move))) {
	            	prizeMultiProcess(gAnimMoveFlag, GameRule.gGeneralUnlockScore);
	            	// Status is read again after prizeMultiProcess, since that call may change the
	            	// array.
	            	adapter.setStatus(position, gAnimMoveFlag[0] == 0 ? -1: gAnimMoveFlag[1]);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_alpha))) {
	            	// Alpha has no unlock step and switches between 0 and 1.
	            	gAnimAlphaFlag = (gAnimAlphaFlag == 0 ? 1 : 0);
	            	adapter.setStatus(position, gAnimAlphaFlag);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_rotate))) {
	            	prizeMultiProcess(gAnimRotateFlag, GameRule.gGeneralUnlockScore);
	            	adapter.setStatus(position, gAnimRotateFlag[0] == 0 ? -1: gAnimRotateFlag[1]);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_scale))) {
	            	prizeMultiProcess(gAnimScaleFlag, GameRule.gGeneralUnlockScore);
	            	adapter.setStatus(position, gAnimScaleFlag[0] == 0 ? -1: gAnimScaleFlag[1]);
	            };
	            if (text.equals(getString(R.string.menu_card_anim_bounce))) {
	            	prizeMultiProcess(gAnimBounceFlag, GameRule.gGeneralUnlockScore);
	            	adapter.setStatus(position, gAnimBounceFlag[0] == 0 ? -1: gAnimBounceFlag[1]);
	            };
	           
	            adapter.notifyDataSetChanged();
				
				
			}});
		
		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_anim))
		.setView(vChooseCardAnimationListView)
		.setPositiveButton(getString(R.string.button_ok),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ad.dismiss();
				}
		})
		.create();
		
		// The window animation must be set before show() to apply to the opening.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		
		ad.show();
	}
	
	
	private void getCustomPictureSequenceList(List<Integer> seqList) {
		// Clearing first means an empty table leaves the list empty instead of keeping stale
		// sequences.
		seqList.clear();
		
		final dbPreferenceAdapter db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
		// only get user custom image
		final Cursor c = db.select("select pic_seq  from preferenceSetupCustomPic where pic_seq > 0 order by pic_seq");
		
		// The do-while reads before it tests, so an empty cursor must be skipped here.
		if (c.getCount() > 0) {
			c.moveToFirst();
			
			do {
				seqList.add(c.getInt(c.getColumnIndexOrThrow("pic_seq")));
			}
			while(c.moveToNext());
			
		}
		
		c.close();
		db.close();
	}
	
/*
 * prize or exchange card type
 * 
 * 0: all default
 * 
 * pChangePicture = processing button choose
 * 
 */
	private void prizeCardTypeSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean pChangePicture) {
		// no exchange needed: app payment with No. 25, no prize value, or already unlocked
		if ((gAppPayment && pSelectedItem == 25) || (pValue == null) || (pValue[0] != 0 )) {
			/*
			 * user choose card type
			 */

			if (pSelectedItem != 25) {
				PokerCard.gUserChooseCardType = pSelectedItem;
				if (PokerCard.gUserChooseCardType == 0) {
					int rnd_counter = 0;
					
					boolean vFindCard = false;
					
					// random and found card type
					while (!vFindCard) {
						// first 7 times random from all card types, custom ones included
						if (++rnd_counter < 8) {
							// count of card array fixed with card type description
							PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
						}
						
						// random from card types 0, 1, 2, 3, 5 and 6 only
						else {
							// From the eighth draw on, (int)(Math.random() * 6) gives 0 to 5. A 4
							// is remapped to 5 and a 5 to 6, so only 0, 1, 2, 3, 5 and 6 come out.
							// Types 0 to 2 are always accepted, so this fallback eventually ends
							// the loop.
							PokerCard.gUserCardType = (int) (Math.random() * 6);
							
							if (PokerCard.gUserCardType == 5){
								PokerCard.gUserCardType = 6;
							}else if (PokerCard.gUserCardType == 4)
								PokerCard.gUserCardType = 5;
						}
						
						// for traditional card style assurance
						if (PokerCard.gUserCardType <= 3) {
							if (PokerCard.gUserCardType == 3) {
								// Type 3 is rejected until g_time is above 2. The counter still
								// advances on every retry.
								if (g_time <= 2) {
									continue;
								}
							}
							
							CardTypeTraditionStyleNumSetup();
						}
						// for custom card style assurance
						else if (PokerCard.gUserCardType >= 24) {
							// Custom types are offset by 24. For example, type 26 picks the third
							// entry of gPageCustomSeqList.
							final int idx = PokerCard.gUserCardType - 24;
							PokerCard.gCustomFileSeq = gPageCustomSeqList.get(idx);
							
							PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
							
	                        PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						}
						else {
							// A continue inside this switch goes back to the enclosing while loop
							// and draws again. A break only leaves the switch, which accepts the
							// type and reaches vFindCard = true.
							switch (PokerCard.gUserCardType) {
							case 4: 
								// Type 4 needs its unlock flag and g_time above 2. Even then it is
								// accepted only on a coin flip.
								if (PokerCard.gCardTypeNewYearFlag[0] != 1) {
									continue;
								}
								
								if (g_time <=2) {
									continue;
								}
								
								// only half opportunity
								if (((int) (Math.random() * 2) == 1)) {
									break;
								}
								continue;
								
							case 5: 
								if (PokerCard.gCardTypeSeaFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 6: 
								if (PokerCard.gCardTypeSnowFlag[0] == 1) {
									break;
								}
								
								continue;
							
							case 7: 
								if (PokerCard.gCardTypeEarthFlag[0] != 1) {
									continue;
								}
								
								// only half opportunity
								if (((int) (Math.random() * 2) == 1)) {
									break;
								}
								continue;
							
							case 8: 
								if (PokerCard.gCardTypeGalaxyFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 9: 
								if (PokerCard.gCardTypeFlowerFlag[0] != 1) {
									continue;
								}
								
								// card num other than 0 only
								if (PokerCard.gUserCardNum != 0) {
									break;
								}
								
								continue;
								
							case 10: 
								if (PokerCard.gCardTypeSunflowerFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 11: 
								if (PokerCard.gCardTypeDandelionFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 12: 
								if (PokerCard.gCardTypeWaterdropletFlag[0] == 1) {
									break;
								}
								
								continue;								
								
							case 13: 
								if (PokerCard.gCardTypeNightFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 14: 
								if (PokerCard.gCardTypeLight1Flag[0] == 1) {
									break;
								}
								
								continue;
								
							case 15: 
								if (PokerCard.gCardTypeLight2Flag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 16: 
								if (PokerCard.gCardTypeTaipei101Flag[0] == 1) {
									break;
								}
								
								continue;
								
							case 17: 
								if (PokerCard.gCardTypeTowerFlag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 18: 
								if (PokerCard.gCardTypeBalloonFlag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 19: 
								if (PokerCard.gCardTypeHotBalloonFlag[0] == 1) {
									break;
								}
								
								continue;
								
							case 20: 
								if (PokerCard.gCardTypeBeachWaveFlag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 21: 
								if (PokerCard.gCardTypeDubai01Flag[0] == 1) {
									break;
								}
								
								continue;	
								
							case 22: 
								if (PokerCard.gCardTypeDubai02Flag[0] == 1) {
									break;
								}
								
								continue;
								
							case 23: 
								if (PokerCard.gCardTypeDubai03Flag[0] == 1) {
									break;
								}
								
								continue;
								
							default:
								continue;
							}
						}
						
						vFindCard = true;
					}
				}				
				else {
					// Item N selects card type N - 1. Item 0 means a random type.
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					
					CardTypeTraditionStyleNumSetup();
				}
			}
			
			// Redraws all cards and closes the shared dialog held in ad, if one was opened.
			if (pChangePicture) {
				changeCardPicture(pSelectedItem, -1);
				
				if (ad != null) {
					ad.dismiss();
				}
			}
		}
		
		else {
			if (gCurrentScore >= pPrizeNum) {
				final AlertDialog vDialog = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.label_title_prize_exchange))
				.setMessage(
						Html
						.fromHtml(
								getString(R.string.message_prize_unlock)
								.replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
								.replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
								.replaceAll("\n", "<br>"))
								)
								.setPositiveButton(getString(R.string.button_ok),new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Score is only deducted when the user confirms. Cancel
										// leaves both the score and pValue unchanged.
										gCurrentScore -= pPrizeNum;
										pValue[0] = 1;
										if (pSelectedItem != 25) {
											PokerCard.gUserChooseCardType = pSelectedItem;
											PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
										}
										
										changeCardPicture(pSelectedItem, -1);
										
										showTitle();													
									}
								})
								.setNegativeButton(getString(R.string.button_cancel),new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

									}
								})
								.create();
				
				vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				vDialog.show();
				
				CommonDialog.setDialogButtonImage(cts, vDialog);
			} 
			else {
	            final AlertDialog vDialog = new AlertDialog.Builder(cts)
	            .setTitle(getString(R.string.label_title_prize_exchange))
	            .setMessage(
	                    Html
	                    .fromHtml(
	                            getString(R.string.message_prize_can_not_unlock)
	                            .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
	                            .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
	                            .replaceAll("\n", "<br>"))
	                            )
	                            .setPositiveButton(getString(R.string.button_understand),new DialogInterface.OnClickListener() {
	                                public void onClick(
	                                        DialogInterface dialog,
	                                        int whichButton) {
	                                }
	                            })
	                            .create();
	            
	            vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
	            vDialog.show();
			}
		}
	}


	// for traditional card style assurance
	private void CardTypeTraditionStyleNumSetup() {
		// For type 3, a choice of 0 for style or number is resolved here to style 18 and number 0.
		if (PokerCard.gUserCardType == 3) {
			if (PokerCard.gUserChooseCardStyle == 0) {
				PokerCard.gUserCardStyle = 18;
			}
			
			if (PokerCard.gUserChooseCardNum == 0) {
				PokerCard.gUserCardNum = 0;
			}
		}
	}
	
	/*
	 * used by prizeCardTypeSingleProcess
	 */
	private void changeCardPicture(final int pSelectedItem, final int idx) {
		
		/*
		 * 25: custom picture
		 */
		if (pSelectedItem != 25) {
			if (PokerCard.gUserCardType >= 24) {
				changeCardPictureWithCustom();
			}
			
			else {
				PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
				
				// All 52 cards are visited. i / 13 and i % 13 give the two card coordinates; for
				// example, i = 27 gives 2 and 1. Face-up cards get the new face, and face-down
				// cards get the new back.
				for (int i = 0; i < 52; i++) {
					if (gPageDisplay[i]) {
						if (gPage[i] != null) {
							setViewPokerCardBitmap(gPage[i], i / 13, i % 13, false);
						}
					}
					else {					
						if (gPage[i] != null) {
							setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
						}
                    }
                }
            }
            }
        else {
			// idx -1 asks the user to pick a custom picture. Any other value loads that picture
			// sequence directly.
			if (idx == -1) {
				final dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
				final Cursor c = db.select("select count(*) cnt from preferenceSetupCustomPic");
				c.moveToFirst();
				
				final int vCount = c.getInt(c.getColumnIndexOrThrow("cnt"));
				
				c.close();
				db.close();
				
				// With no stored pictures, the image chooser opens directly and the list dialog is
				// skipped.
				if (vCount == 0) {
					gPageCustomType = 0;
					
					FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
				}
				else {
					final ArrayList<IconItemWithDelete> items= new ArrayList<IconItemWithDelete>();
					
					final IconListDialogWithDeleteAdapter iconListAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(),  android.R.layout.select_dialog_item,items, 0);
	
					// The first entry is always the add-new item, so stored pictures start at
					// position 1.
					items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
					
					final dbPreferenceAdapter db2 = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
					
					final Cursor c2 = db2.select("select pic_seq, pic_image, pic_image2  from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
					if (c2.getCount() > 0) {
						int id = c2.getColumnIndex("pic_seq");
						int image = c2.getColumnIndex("pic_image");
						int image2 = c2.getColumnIndex("pic_image2");
		        	    c2.moveToFirst();
	
		        	    if (c2 != null) {
				    	    do {
				        	    byte[] img = null;
				        	    byte[] img2 = null;
				    	    	Bitmap bm = null;
				    	    	
				    	    	try {
					    	    	img = c2.getBlob(image);
					    	    	img2 = c2.getBlob(image2);
					    	    	bm = PokerCard.getPokerCustomPicBitmap(img, img2);
					    	    }
				    	    	catch (IllegalStateException e) {
				    	    		bm = null;
				    	    	};
				    	    	
					    	    if (bm != null) {
					    	    	// Width is 64 * px for one image, or 128 * px + 23 when a
					    	    	// second image exists. With px = 1.5 that is 96 or 215, and
					    	    	// height is 96.
					    	    	bm = ImageChooseStyle.Adjust(bm, 1, (int) (img2 == null ? px * 64 : px * 64 * 2 + (6 * 2 + 11)), (int) (px * 64));
					    	    	
					    	    	// The item text is the pic_seq, which is parsed back into
					    	    	// gCustomFileSeq when the item is chosen.
					    	    	items.add(new IconItemWithDelete("" + c2.getInt(id), new BitmapDrawable(getResources(), bm),
					    	    			new View.OnClickListener() {
								    
					    	    		@SuppressWarnings("unchecked")
										@Override
										public void onClick(View v) {
					    	    			HashMap<String, String> tag = (HashMap<String, String>) v.getTag();
					    	    			
					    	    			dbPreferenceAdapter db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);	    		
					    	    			db.deleteCutomPic("pic_seq = " + tag.get("id"));
					    	    			db.close();
											
											// Reloading keeps random custom picks from indexing a
											// deleted picture.
											getCustomPictureSequenceList(gPageCustomSeqList);
											
					    	    			// parseInt yields an int, so remove() drops the entry
					    	    			// at that position rather than looking for a matching
					    	    			// object.
					    	    			items.remove(Integer.parseInt("" + tag.get("position")));
					    	    			iconListAdapter.notifyDataSetChanged();
					    	    		}
									
									}));

					    	    }
				    	    }
				    	    while (c2.moveToNext());
		        	    }
					}
					
					c2.close();
					db2.close();
					
		            final AlertDialog vDialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_type_custom)).setAdapter(iconListAdapter, new DialogInterface.OnClickListener() {
		    			
		    			public void onClick(DialogInterface dialog, int which) {
		    				String text = items.get(which).text;
		    				
		    				if (text.equals(getString(R.string.label_select_pic_new))){
								// This holds only in the free version when 100 or more pictures
								// are already stored.
								if (!gAppPayment && (gAppPayment || vCount >= 100)) {
									baseModel.showDialog(mainProgram.this,
											null,
											getString(R.string.message_free_custom_limit));
									
									return;
								}
								
								gPageCustomType = 0;
								FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
		    				}
		    				else {
		    					try {
					    			PokerCard.gUserChooseCardType = pSelectedItem;
					        		PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					        		
					        		PokerCard.gCustomFileSeq=  Integer.parseInt(text);
					        		PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(mainProgram.this.getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
		
				                    PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(mainProgram.this.getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
		
		    						// Both the item list and the adapter are emptied once a
		    						// picture is applied, so the dialog keeps no bitmaps.
		    						items.clear();
		    						iconListAdapter.clear();
		    			            
		    	        			changeCardPictureWithCustom();
					    		}
					    		catch (Exception ex) {
					    			;
					    		}
		    				}										
		    			}
		    		})
		            .setOnCancelListener(new DialogInterface.OnCancelListener() {
		        		
		        		public void onCancel(DialogInterface dialog) {
		    				items.clear();
		    				iconListAdapter.clear();	
		        		}
		    		})
		    		.create();
	
		            vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		            vDialog.show();
				}
			}
			else {
				try {
	        		PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, idx);
	        		PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, idx);
	       
	        		changeCardPictureWithCustom();
	        	}
	        	catch (Exception ex) {
	          		;
	          	}
        	}
  		}
	}
  
}
