package studio.norvavel.iPokerSeven.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import studio.norvavel.iPokerSeven.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements
		View.OnClickListener {

	private int g_time = 0;
	
	private String gPreferenceDB = null;
	private int gVersion = 1;
	
	private int gClickPlayerId;
	private ImageView peopleImage;
	private boolean[] gPlayerCustomImageFlag;
	private ImageView[] gPage;
	private int gPageCustomType;
	private int uCropType;
	private List<Integer> gPageCustomSeqList;
	private boolean[] gPageDisplay;
	private int gCurrentScore;
	private AlertDialog ad;
	private ContextThemeWrapper cts;
	
	private void changeCardPictureWithCustom() {

		// Each index splits into cardIndex / 13 and cardIndex % 13, e.g. 27 gives 2 and 1.
		// Face-down cards take the background bitmap, falling back to the custom one; null views
		// are skipped.
		for (int cardIndex = 0; cardIndex < 52; cardIndex++) {
			if (gPageDisplay[cardIndex]) {
                if (gPage[cardIndex] != null) {
                    setViewPokerCardBitmap(gPage[cardIndex],
                            cardIndex / 13, cardIndex % 13, true);
                }
			} else {
                if (gPage[cardIndex] != null) {
					if (PokerCard.gCardBackgroundBitmap != null) {
						setViewPokerCardBackground(cardIndex,
								PokerCard.gCardBackgroundBitmap);
					} else {
						if (PokerCard.gCustomFileBitmap != null) {
							setViewPokerCardBackground(cardIndex,
									PokerCard.gCustomFileBitmap);
						}
					}
                }
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		File picFile;
		Bitmap playerPicBmp;
		
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// crop results also come back as UCrop.REQUEST_CROP, told apart by uCropType
		if (!(resultCode == RESULT_OK || (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR))) {
			return;
		}
		
		// user select image
		if (requestCode == 1) {
			Uri pImageUri = imageReturnedIntent.getData();
			if (pImageUri != null) {
				customImagePhotoCut(pImageUri);
			}
		} else if (requestCode == 3) {
			Uri pImageUri = imageReturnedIntent.getData();
			if (pImageUri != null) {
				playerPhotoCut(pImageUri, gClickPlayerId);
			}
		} else if (requestCode == 0 || requestCode == 2
				|| (requestCode == UCrop.REQUEST_CROP && uCropType == 2)) {
			try {
				if (imageReturnedIntent != null) {
					// A type above 1 means the picture replaces the one at gCustomFileSeq, so its
					// row is updated; otherwise a new row is inserted under that sequence.
					if (gPageCustomType > 1) {
						// Without an external directory the image comes from the intent's "data"
						// extra instead of the cropped file.
						picFile = FileInfo.getExternalAccessDir(this);
						if (picFile == null) {
							Bundle extras = imageReturnedIntent.getExtras();
							if (extras != null) {
								PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
							}
						} else {
							// The file name must match the crop target set in customImagePhotoCut.
							PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(picFile.getAbsolutePath() + "/.pokerSevenImg.jpg", 0, 0);
						}

						// The row is written before rounding and shadowing, so the database keeps
						// the bitmap without rounded corners or shadow.
						dbPreferenceAdapter pApnDb = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
						pApnDb.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
						pApnDb.close();

						// Both bitmaps get corners of radius 10 and a shadow of 3 before the cards
						// are redrawn.
						PokerCard.gCustomFileBitmap = RoundRadiusImage
								.generateRoundRadius(
										PokerCard.gCustomFileBitmap, 10);
						PokerCard.gCustomFileBitmap = ShadowImage
								.generateShadow(PokerCard.gCustomFileBitmap,
										3);

						PokerCard.gCardBackgroundBitmap = RoundRadiusImage
								.generateRoundRadius(
										PokerCard.gCardBackgroundBitmap, 10);
						PokerCard.gCardBackgroundBitmap = ShadowImage
								.generateShadow(
										PokerCard.gCardBackgroundBitmap, 3);

						changeCardPictureWithCustom();
					} else {
						// Chosen values are one above the type index they select, so choice 25
						// uses type 24.
						PokerCard.gUserChooseCardType = 25;
						PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;

						PokerCard.gCustomFileBitmap = null;
						picFile = FileInfo.getExternalAccessDir(this);
						if (picFile == null) {
							Bundle extras = imageReturnedIntent
									.getExtras();
							if (extras != null) {
								PokerCard.gCustomFileBitmap = extras
										.getParcelable("data");
							}
						} else {
							PokerCard.gCustomFileBitmap = DecodeImage
									.decodeFile(picFile.getAbsolutePath()
											+ "/.pokerSevenImg.jpg", 0, 0);
						}

						// Nothing decoded: fall back to choice 0 and tell the user before any
						// database row is written.
						if (PokerCard.gCustomFileBitmap == null) {
							PokerCard.gUserChooseCardType = 0;
							prizeCardTypeSingleProcess(null, 0,
									0, false);
							baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
							return;
						}

						// The plain bitmap serves as card back until OK replaces it with the
						// decorated one.
						PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

						dbPreferenceAdapter pApnDb = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
						pApnDb.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
						pApnDb.close();

						getCustomPictureSequenceList(gPageCustomSeqList);

						View vPokerPic;
						vPokerPic = LayoutInflater.from(cts).inflate(
								R.layout.poker_pic_define, null);
						((ImageView) vPokerPic
								.findViewById(R.id.poker_pic_foreground))
								.setImageBitmap(PokerCard.gCustomFileBitmap);

						ImageView pPokerPicBackground = (ImageView) vPokerPic
								.findViewById(R.id.poker_pic_background);
						pPokerPicBackground
								.setImageBitmap(PokerCard.gCustomFileBitmap);
						// Tapping the preview picks another image with type 2, so the result
						// updates this sequence instead of allocating a new one.
						pPokerPicBackground
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										gPageCustomType = 2;
										FileInfo.OpenChooseImageActivity(
												mainProgram.this,
												getString(R.string.label_select_pic), 1);
										ad.dismiss();
									}

								});

						// Not cancelable, so the dialog closes only through OK, which decorates
						// and redraws, or through a tap on the preview.
						ad = new AlertDialog.Builder(cts)
								.setTitle(
										getString(R.string.title_poker_define))
								.setView(vPokerPic)
								.setCancelable(false)
								.setPositiveButton(
										getString(R.string.button_ok),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {

												PokerCard.gCustomFileBitmap = RoundRadiusImage
														.generateRoundRadius(
																PokerCard
																		.gCustomFileBitmap,
																10);
												PokerCard.gCustomFileBitmap = ShadowImage
														.generateShadow(
																PokerCard
																		.gCustomFileBitmap,
																3);

                                                PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

												changeCardPictureWithCustom();
											}
										}).create();

						ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
						ad.show();
					}
				}
			} catch (Exception e) {
			}
		} else if (requestCode == 4
				|| (requestCode == UCrop.REQUEST_CROP && uCropType == 4)) {
			try {
                if (imageReturnedIntent != null) {
                    picFile = FileInfo.getExternalAccessDir(this);
                    playerPicBmp = null;
                    if (picFile == null) {
                        Bundle extras = imageReturnedIntent.getExtras();
                        if (extras != null) {
                            playerPicBmp = extras.getParcelable("data");
                        }
                    } else {
                        playerPicBmp = DecodeImage.decodeFile(
                                picFile.getAbsolutePath()
                                        + "/.pokerSevenPlayer.jpg", 0, 0);
                    }

                    if (playerPicBmp != null) {

                        peopleImage.setImageBitmap(playerPicBmp);
                        // Only a decoded photo sets the custom flag; otherwise players 1 to 3 get
                        // their default drawable and other ids keep the current image.
                        gPlayerCustomImageFlag[gClickPlayerId] = true;

                    } else {
                        if (gClickPlayerId == 1) {
                            peopleImage.setImageResource(R.drawable.player1);
                        } else if (gClickPlayerId == 2) {
                            peopleImage.setImageResource(R.drawable.player2);
                        } else if (gClickPlayerId == 3) {
                            peopleImage.setImageResource(R.drawable.player3);
                        }
                    }
                }
			} catch (Exception e) {
			}
		} else if (requestCode == 1002) {
			MyGameServices.processOnActivityResult(cts, imageReturnedIntent);
		}
	}

	private void customImagePhotoCut(Uri imageUri) {
		File saveFolder;
		
		int cMaxSeq;

		// Only a new picture (type 0) gets a sequence, one above the largest non-negative pic_seq,
		// e.g. 4 gives 5. Replacements keep gCustomFileSeq.
		if (gPageCustomType == 0) {
			Cursor cApnCur = null;
			dbPreferenceAdapter cApnDb;
			cApnDb = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
			cApnCur = cApnDb
					.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");

			cMaxSeq = 0;
			if (cApnCur.getCount() > 0) {
				cApnCur.moveToFirst();
				if (cApnCur != null) {
					do {
					cMaxSeq = cApnCur.getInt(cApnCur.getColumnIndexOrThrow("max_pic_seq"));
					} while (cApnCur.moveToNext());
				}
			}
			cApnCur.close();

			cApnDb.close();

			PokerCard.gCustomFileSeq = cMaxSeq + 1; 
		}

		// Without an external directory there is no crop target, so the picked image is dropped.
		saveFolder = FileInfo.getExternalAccessDir(this);
		if (saveFolder == null) {
			return;
		}
		// Set before starting so the REQUEST_CROP result reaches the custom card branch.
		uCropType = 2;
		// 75:110 equals 150:220, so the maximum size keeps the aspect ratio.
		UCrop.of(imageUri, Uri.fromFile(new File(saveFolder,
                        ".pokerSevenImg.jpg")))
				.withAspectRatio(75, 110)
				.withMaxResultSize(150, 220)
				.start(this);
	}

	private void playerPhotoCut(Uri imageUri, int playerId) {
		File saveFolder;

		saveFolder = FileInfo.getExternalAccessDir(this);
		if (saveFolder == null) {
			return;
		}
		// Set before starting so the REQUEST_CROP result reaches the player photo branch; the
		// photo is cropped square, at most 240 by 240.
		uCropType = 4;
		UCrop.of(imageUri, Uri.fromFile(new File(saveFolder,
						".pokerSevenPlayer.jpg")))
				.withAspectRatio(1, 1)
				.withMaxResultSize(240, 240)
				.start(this);
	}

	/**
	 * Applies a card style choice. pUserPrizeCardFlag is a one-element holder so the unlock dialog
	 * can write the unlocked state back; null or a nonzero flag skips the unlock step.
	 */
	private void prizeCardStyleSingleProcess(
			final int[] pUserPrizeCardFlag, final int pSelectedItem,
			final int pPrizeScore, final boolean pShowCardFlag) {

		// style still locked: offer to unlock it with the current score
		if (pUserPrizeCardFlag != null && pUserPrizeCardFlag[0] == 0) {
			if (gCurrentScore >= pPrizeScore) {
				// In the message, xxx becomes the score in blue and yyy the price in red; newlines
				// become <br> because HTML rendering ignores them.
				AlertDialog dialog = new AlertDialog.Builder(cts)
						.setTitle(
								getString(R.string.label_title_prize_exchange))
						.setMessage(
								Html.fromHtml(getString(
										R.string.message_prize_unlock)
										.replace(
												"xxx",
												"<font color='#0000FF'>"
														+ gCurrentScore
														+ "</font>")
										.replace(
												"yyy",
												"<font color='#FF0000'>"
														+ pPrizeScore
														+ "</font>")
										.replaceAll("\n", "<br>")))
						.setPositiveButton(
								getString(R.string.button_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Unlocking deducts the price, marks the style unlocked
										// and applies it at once.
										gCurrentScore = gCurrentScore
												- pPrizeScore;
										pUserPrizeCardFlag[0] = 1;
										PokerCard.gUserChooseCardStyle = pSelectedItem;
										PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
										changeCardPicture(
												PokerCard.gUserChooseCardType, 
												PokerCard.gCustomFileSeq);
										showTitle();
										ad.dismiss();
									}
								})

						.setNegativeButton(
								getString(R.string.button_cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}).create();

				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
				CommonDialog.setDialogButtonImage(cts, dialog);
			} else {
				AlertDialog dialog = new AlertDialog.Builder(cts)
						.setTitle(
								getString(R.string.label_title_prize_exchange))
						.setMessage(
								Html.fromHtml(getString(
										R.string.message_prize_can_not_unlock)
										.replace(
												"xxx",
												"<font color='#0000FF'>"
														+ gCurrentScore
														+ "</font>")
										.replace(
												"yyy",
												"<font color='#FF0000'>"
														+ pPrizeScore
														+ "</font>")
										.replaceAll("\n", "<br>")))
						.setPositiveButton(
								getString(R.string.button_understand),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
			}
			return;
		}

		// Choice 0 means random; any other choice n uses style n - 1.
		PokerCard.gUserChooseCardStyle = pSelectedItem;

		if (PokerCard.gUserChooseCardStyle == 0) {
			int cRandomTime = 0;
			boolean cFindRandomFlag = false;

			do {
				cRandomTime++;
				// The first seven draws cover every style; from the eighth on only 0 to 4 (0 to 5
				// on high resolution) are drawn and remapped to 0, 1, 4, 7, 9 and 18.
				if (cRandomTime < 8) {
					PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
				} else {
					// after several tries, pick from a smaller set of styles
					PokerCard.gUserCardStyle = (int) (Math
							.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
					if (PokerCard.gUserCardStyle == 4) {
						PokerCard.gUserCardStyle = 9;
					} else if (PokerCard.gUserCardStyle == 3) {
						PokerCard.gUserCardStyle = 7;
					} else if (PokerCard.gUserCardStyle == 2) {
						PokerCard.gUserCardStyle = 4;
					} else if (PokerCard.gUserCardStyle == 5) {
						PokerCard.gUserCardStyle = 18;
					}
				}

				// A draw is kept only if allowed: styles 0, 1 and 4 need g_time above 1, the
				// others need their unlock flag set, and style 18 also needs high resolution here
				// because the choice is 0. Anything else, including styles with no case, is drawn
				// again.
				if (PokerCard.gUserCardStyle <= 1) {
					if (g_time > 1) {
						cFindRandomFlag = true;
					}
				} else {
					switch (PokerCard.gUserCardStyle) {
						case 2:
							if (PokerCard.gCardStyleFireFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 3:
							if (PokerCard.gCardStyleSnowFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 4:
							if (PokerCard.gCardStyleMarbleFlag[0] == 1 && g_time > 1) {
							cFindRandomFlag = true;
							}
							break;
						case 5:
							if (PokerCard.gCardStylePaperFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 6:
							if (PokerCard.gCardStyleMetalFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 7:
							if (PokerCard.gCardStyleBigFlatFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 8:
							if (PokerCard.gCardStyleLightFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 9:
							if (PokerCard.gCardStyleBigLightFlag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 10:
							if (PokerCard.gCardStyleBubbleFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 11:
							if (PokerCard.gCardStyleInlayFlag[0] == 1) {
							cFindRandomFlag = true;
							}
							break;
						case 12:
							if (PokerCard.gCardStyleBeauty1Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 13:
							if (PokerCard.gCardStyleBeauty2Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 14:
							if (PokerCard.gCardStyleBeautyBig1Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 15:
							if (PokerCard.gCardStyleBeautyBig2Flag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 16:
							if (PokerCard.gCardStyleSmallInlayFlag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 17:
							if (PokerCard.gCardStyleSmallLightFlag[0] == 1) {
								cFindRandomFlag = true;
							}
							break;
						case 18:
							if (PokerCard.gCardStyleOriginalFlag[0] == 1) {
							if (PokerCard.gCardHighResolutionFlag || PokerCard.gUserChooseCardStyle != 0) {
								cFindRandomFlag = true;
							}
							}
							break;
					}
				}
			} while (!cFindRandomFlag);
		} else {
			PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
		}

		// Redraw and close the dialog only when asked; with false the style is only recorded.
		if (pShowCardFlag) {
			changeCardPicture(PokerCard.gUserChooseCardType, 
					PokerCard.gCustomFileSeq);
			ad.dismiss();
		}

	}

}
