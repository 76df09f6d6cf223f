package studio.norvavel.iPokerSeven.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import studio.norvavel.iPokerSeven.free.R;
import studio.norvavel.iPokerSeven.free.dbPreferenceAdapter;

/**
 * Card look state and drawing. Card index = suit*13 + rank, suit 0 clubs, 1 diamonds, 2 hearts,
 * 3 spades, rank 0 = A .. 12 = K. The cards are plain placeholders: a back is one rounded rectangle in
 * its type's colour, a face one rounded rectangle with its rank and suit as text.
 */
public class PokerCard {
	// Back colour of the 24 built-in card types (types >= 24 are custom pictures)
	public static int[] gCard = {0xFFF2B705, 0xFF1E5BC6, 0xFFE86AA6, 0xFFB71C1C, 0xFFD84315, 0xFF00838F,
		0xFF90CAF9, 0xFF6D8B3A, 0xFF311B92, 0xFFAD1457, 0xFFF57F17, 0xFFC0CA33, 0xFF4DD0E1, 0xFF1A237E,
		0xFF7B1FA2, 0xFF00BFA5, 0xFF2E7D32, 0xFF546E7A, 0xFF29B6F6, 0xFFEF6C00, 0xFF0277BD, 0xFFD7B377,
		0xFF8D6E63, 0xFF5E35B1};
	private static final int BIG = 1, SHADOW = 2, INLAY = 4, SERIF = 8, SMALL = 16, ITALIC = 32;
	// Styles: {border colour, text look bits}; an inlay outlines the text in the border colour
	public static int[][] gCardStyle = {{0xFF9E9E9E, 0}, {0xFF606060, SHADOW}, {0xFFE65100, 0},
		{0xFF81D4FA, 0}, {0xFF757575, 0}, {0xFFBCAAA4, SERIF}, {0xFF90A4AE, 0},
		{0xFF9E9E9E, BIG}, {0xFFFFC107, SHADOW}, {0xFFFFC107, BIG | SHADOW}, {0xFF4FC3F7, 0},
		{0xFF8D6E63, INLAY}, {0xFFF06292, SERIF | ITALIC}, {0xFFBA68C8, SERIF}, {0xFFF06292, SERIF | ITALIC | BIG},
		{0xFFBA68C8, SERIF | BIG}, {0xFF8D6E63, INLAY | SMALL}, {0xFFFFC107, SMALL | SHADOW}, {0xFF212121, SERIF}};
	private static final int BLUE = 0xFF1E50D0, PINK = 0xFFE0409A, LBLUE = 0xFF2060FF, LPINK = 0xFFFF40A0;
	// Number sets: {colour on clubs/spades, colour on diamonds/hearts, glow (0 none, 1 own colour),
	// kind (0 plain, 1 roman, 2 candy, 3 sugar, 4 bitmap, 5 outlined): how the rank and suit text is painted}
	public static int[][] gCardNum = {{0xFF000000, 0xFFD00000, 0, 0}, {0xFF000000, 0xFFE00000, 1, 0},
		{BLUE, PINK, 1, 0}, {BLUE, 0xFFD00000, 1, 0}, {BLUE, PINK, 0, 1}, {BLUE, PINK, 0, 2}, {BLUE, PINK, 0, 3},
		{BLUE, PINK, 0, 4}, {Color.WHITE, Color.WHITE, 0, 5}, {0xFF000000, 0xFF000000, 0, 0},
		{LBLUE, LBLUE, 1, 0}, {LPINK, LPINK, 1, 0}, {0xFFFF2020, 0xFFFF2020, 1, 0}, {0xFF10B040, 0xFF10B040, 1, 0},
		{0xFF000000, 0xFF000000, 0xFFFFD000, 0}, {0xFF000000, 0xFF000000, 0xFF00E0FF, 0},
		{0xFF000000, 0xFF000000, 0xFF30FF30, 0}, {LBLUE, LBLUE, 1, 1}, {LPINK, LPINK, 1, 1}, {LBLUE, LBLUE, 1, 2},
		{LPINK, LPINK, 1, 2}, {LBLUE, LBLUE, 1, 4}, {LPINK, LPINK, 1, 4}, {LBLUE, LBLUE, 1, 3}, {LPINK, LPINK, 1, 3}};
	// Effect gifs in assets (index 0 = none) and their ImageView alignment (0 crop, 1 start, 2 centre, 3 end)
	public static String[] gCardEffect = {"", "card_effect_1", "card_effect_2", "card_effect_3", "card_effect_4",
		"card_effect_5", "card_effect_6", "card_effect_7", "card_effect_8"};
	public static int[] gCardEffectAlign = {2, 2, 0, 2, 3, 1, 2, 0, 2};
	public static int[] gUserChooseCardEffect = new int[52];

	public static int[] gUserChooseCardTypeStr = {R.string.menu_card_type_rand, R.string.menu_card_type_yellow,
		R.string.menu_card_type_blue, R.string.menu_card_type_pink, R.string.menu_card_type_original,
		R.string.menu_card_type_chinese_new_year, R.string.menu_card_type_sea, R.string.menu_card_type_snow,
		R.string.menu_card_type_earth, R.string.menu_card_type_galaxy, R.string.menu_card_type_flower,
		R.string.menu_card_type_sunflower, R.string.menu_card_type_dandelion, R.string.menu_card_type_waterdroplet,
		R.string.menu_card_type_night, R.string.menu_card_type_light1, R.string.menu_card_type_light2,
		R.string.menu_card_type_taipei101, R.string.menu_card_type_tower, R.string.menu_card_type_balloon,
		R.string.menu_card_type_hot_balloon, R.string.menu_card_type_beach_wave, R.string.menu_card_type_dubai01,
		R.string.menu_card_type_dubai02, R.string.menu_card_type_dubai03, R.string.menu_card_type_custom};
	public static int[] gUserChooseCardStyleStr = {R.string.menu_card_type_rand, R.string.menu_card_style_flat,
		R.string.menu_card_style_stereoscopic, R.string.menu_card_style_fire, R.string.menu_card_style_snow,
		R.string.menu_card_style_marble, R.string.menu_card_style_paper, R.string.menu_card_style_metal,
		R.string.menu_card_style_big_flat, R.string.menu_card_style_light, R.string.menu_card_style_big_light,
		R.string.menu_card_style_bubble, R.string.menu_card_style_inlay, R.string.menu_card_style_beauty1,
		R.string.menu_card_style_beauty2, R.string.menu_card_style_beauty_big1, R.string.menu_card_style_beauty_big2,
		R.string.menu_card_style_small_inlay, R.string.menu_card_style_small_light, R.string.menu_card_style_original};
	public static int[] gUserChooseCardNumStr = {R.string.menu_card_type_rand, R.string.menu_card_num_black_red,
		R.string.menu_card_num_black_red_light, R.string.menu_card_num_blue_pink_light,
		R.string.menu_card_num_blue_red_light, R.string.menu_card_num_blue_pink_roman,
		R.string.menu_card_num_blue_pink_canday, R.string.menu_card_num_blue_pink_sugar,
		R.string.menu_card_num_blue_pink_bitmap, R.string.menu_card_num_white, R.string.menu_card_num_black,
		R.string.menu_card_num_blue_light, R.string.menu_card_num_pink_light, R.string.menu_card_num_red_light,
		R.string.menu_card_num_green_light, R.string.menu_card_num_black_yellow_light,
		R.string.menu_card_num_black_cyan_light, R.string.menu_card_num_black_green_light,
		R.string.menu_card_num_blue_light_roman, R.string.menu_card_num_pink_light_roman,
		R.string.menu_card_num_blue_light_candy, R.string.menu_card_num_pink_light_candy,
		R.string.menu_card_num_blue_light_bitmap, R.string.menu_card_num_pink_light_bitmap,
		R.string.menu_card_num_blue_light_sugar, R.string.menu_card_num_pink_light_sugar};
	// Front canvas: random, 0 white, 1 cream paper
	public static int[] gUserChooseFrontCanvasStr = {R.string.menu_card_type_rand, R.string.menu_card_num_white,
		R.string.menu_card_style_paper};
	// Start rank labels, as mainProgram.gGameTypeStr
	public static int[] gGameTypeStr = {R.string.menu_game_type_ak, R.string.menu_game_type_2,
		R.string.menu_game_type_3, R.string.menu_game_type_4, R.string.menu_game_type_5, R.string.menu_game_type_6,
		R.string.menu_game_type_7, R.string.menu_game_type_8, R.string.menu_game_type_9, R.string.menu_game_type_10,
		R.string.menu_game_type_j, R.string.menu_game_type_q};

	// Unlock flags, [0] = 1 unlocked
	public static int[] gCardTypeNewYearFlag = {0}, gCardTypeSeaFlag = {0}, gCardTypeSnowFlag = {0},
		gCardTypeEarthFlag = {0}, gCardTypeGalaxyFlag = {0}, gCardTypeFlowerFlag = {0}, gCardTypeSunflowerFlag = {0},
		gCardTypeDandelionFlag = {0}, gCardTypeWaterdropletFlag = {0}, gCardTypeNightFlag = {0},
		gCardTypeLight1Flag = {0}, gCardTypeLight2Flag = {0}, gCardTypeTaipei101Flag = {0}, gCardTypeTowerFlag = {0},
		gCardTypeBalloonFlag = {0}, gCardTypeHotBalloonFlag = {0}, gCardTypeBeachWaveFlag = {0},
		gCardTypeDubai01Flag = {0}, gCardTypeDubai02Flag = {0}, gCardTypeDubai03Flag = {0}, gCardTypeCustomFlag = {0};
	// Big flat is free from the start: a random style in the first game on low resolution can only end on it
	public static int[] gCardStyleFireFlag = {0}, gCardStyleSnowFlag = {0}, gCardStyleMarbleFlag = {0},
		gCardStylePaperFlag = {0}, gCardStyleMetalFlag = {0}, gCardStyleBigFlatFlag = {1}, gCardStyleLightFlag = {0},
		gCardStyleBigLightFlag = {0}, gCardStyleBubbleFlag = {0}, gCardStyleInlayFlag = {0},
		gCardStyleBeauty1Flag = {0}, gCardStyleBeauty2Flag = {0}, gCardStyleBeautyBig1Flag = {0},
		gCardStyleBeautyBig2Flag = {0}, gCardStyleSmallInlayFlag = {0}, gCardStyleSmallLightFlag = {0},
		gCardStyleOriginalFlag = {1};
	public static int[] gCardNumBlackRedFlag = {1}, gCardNumBlackRedLightFlag = {0}, gCardNumBluePinkLightFlag = {0},
		gCardNumBlueRedLightFlag = {0}, gCardNumBluePinkRomanFlag = {0}, gCardNumBluePinkCandyFlag = {0},
		gCardNumBluePinkSugarFlag = {0}, gCardNumBluePinkBitmapFlag = {0}, gCardNumWhiteFlag = {1},
		gCardNumBlackFlag = {0}, gCardNumBlueLightFlag = {0}, gCardNumPinkLightFlag = {0}, gCardNumRedLightFlag = {0},
		gCardNumGreenLightFlag = {0}, gCardNumBlackYellowLightFlag = {0}, gCardNumBlackCyanLightFlag = {0},
		gCardNumBlackGreenLightFlag = {0}, gCardNumBlueLightRomanFlag = {0}, gCardNumPinkLightRomanFlag = {0},
		gCardNumBlueLightCandyFlag = {0}, gCardNumPinkLightCandyFlag = {0}, gCardNumBlueLightBitmapFlag = {0},
		gCardNumPinkLightBitmapFlag = {0}, gCardNumBlueLightSugarFlag = {0}, gCardNumPinkLightSugarFlag = {0};

	// Choices (0 random, else index + 1) and the resolved indexes; the default is the classic card
	public static int gUserChooseCardType = 4, gUserChooseCardStyle = 19, gUserChooseCardNum = 1, gUserChooseFrontCanvas = 1;
	public static int gUserCardType = 3, gUserCardStyle = 18, gUserCardNum = 0, gUserFrontCanvas = 0;
	public static boolean gCardHighResolutionFlag = true;
	public static int gCustomFileSeq = 0;
	public static Bitmap gCustomFileBitmap, gCardBackgroundBitmap;

	private static final String[] RANK = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	private static final String[] ROMAN = {"A", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "J", "Q", "K"};
	private static final String[] SUIT = {"\u2663", "\u2666", "\u2665", "\u2660"}, SUIT_LETTER = {"C", "D", "H", "S"};

	private static int cardW() { return gCardHighResolutionFlag ? 300 : 150; }
	private static int cardH() { return gCardHighResolutionFlag ? 440 : 220; }

	/** Face of card (suit m, rank j) at the current resolution; types >= 24 use the custom picture. */
	public static Bitmap getPokerCardBitmap(int type, int style, int num, int canvas, int m, int j, Context ctx) {
		if (type >= gCard.length)
			return getPokerCardBitmap(gCustomFileBitmap, gCardBackgroundBitmap, style, num, canvas, m, j, ctx);
		return face(null, style, num, canvas, m, j, cardW(), cardH());
	}

	/** Face drawn over a custom picture (or over back when custom is null). */
	public static Bitmap getPokerCardBitmap(Bitmap custom, Bitmap back, int style, int num, int canvas, int m, int j, Context ctx) {
		return face(custom != null ? custom : back, style, num, canvas, m, j, cardW(), cardH());
	}

	/** Back of a built-in type; for a custom type the custom back (or the custom picture). */
	public static Bitmap getPokerCardBackgroundBitmap(Context ctx, int type) {
		if (type >= gCard.length) return gCardBackgroundBitmap != null ? gCardBackgroundBitmap : gCustomFileBitmap;
		return back(type, cardW(), cardH());
	}

	/** Chooser preview: kind 1 a back, 2 a face in the style, 3 a face on the canvas, 4 a black and a red face. */
	public static Drawable getPokerCardSampleDrawable(int type, int style, int num, int canvas, int kind, Context ctx) {
		Bitmap b;
		if (kind == 1) b = type < gCard.length ? back(type, 150, 220) : getPokerCardBackgroundBitmap(ctx, type);
		else if (kind == 4) {
			b = Bitmap.createBitmap(240, 220, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.drawBitmap(sample(type, style, num, canvas, 3, 9), 0, 0, null);
			c.drawBitmap(sample(type, style, num, canvas, 2, 11), 90, 0, null);
		} else b = kind == 2 ? sample(type, style, num, canvas, 2, 12) : sample(type, style, num, canvas, 3, 0);
		return new BitmapDrawable(ctx.getResources(), b);
	}

	/** A face (king of spades) at the current resolution flag. */
	public static Bitmap getPokerCardResolutionSampleDrawable(int type, int style, int num, int canvas, Context ctx) {
		return getPokerCardBitmap(type, style, num, canvas, 3, 12, ctx);
	}

	public static Bitmap getPokerCustomPicBitmap(Context ctx, String db, int version, int seq) {
		return convertDbBlobToBitmap(ctx, db, version, seq, "pic_image");
	}

	public static Bitmap getPokerCustomPicBackBitmap(Context ctx, String db, int version, int seq) {
		return convertDbBlobToBitmap(ctx, db, version, seq, "pic_image2");
	}

	/** List preview of a stored picture: the face picture, and its back picture beside it if there is one. */
	public static Bitmap getPokerCustomPicBitmap(byte[] img, byte[] img2) {
		Bitmap a = img == null ? null : BitmapFactory.decodeByteArray(img, 0, img.length);
		Bitmap b = img2 == null ? null : BitmapFactory.decodeByteArray(img2, 0, img2.length);
		if (a == null || b == null) return a;
		int h = a.getHeight(), w = a.getWidth(), gap = h / 6, w2 = b.getWidth() * h / b.getHeight();
		Bitmap r = Bitmap.createBitmap(w + gap + w2, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(r);
		c.drawBitmap(a, 0, 0, null);
		c.drawBitmap(b, null, new Rect(w + gap, 0, w + gap + w2, h), new Paint(Paint.FILTER_BITMAP_FLAG));
		return r;
	}

	/** Decodes one BLOB column of preferenceSetupCustomPic for pic_seq = seq; null if none. */
	public static Bitmap convertDbBlobToBitmap(Context ctx, String db, int version, int seq, String column) {
		dbPreferenceAdapter a = new dbPreferenceAdapter(ctx, db, null, version);
		Cursor c = a.getReadableDatabase().rawQuery("select " + column + " from preferenceSetupCustomPic where pic_seq = ?",
			new String[] {String.valueOf(seq)});
		byte[] img = c.moveToFirst() ? c.getBlob(0) : null;
		c.close();
		a.close();
		return img == null ? null : BitmapFactory.decodeByteArray(img, 0, img.length);
	}

	private static Bitmap sample(int type, int style, int num, int canvas, int m, int j) {
		return face(type < gCard.length ? null : gCustomFileBitmap, style, num, canvas, m, j, 150, 220);
	}

	private static int mix(int a, int b, float f) {
		return Color.rgb((int) (Color.red(a) * (1 - f) + Color.red(b) * f),
			(int) (Color.green(a) * (1 - f) + Color.green(b) * f), (int) (Color.blue(a) * (1 - f) + Color.blue(b) * f));
	}

	/** Text centred on x, shrunk to maxW, with the number set's outline (candy, sugar, outlined) or the inlay's. */
	private static void text(Canvas c, Paint tp, String t, float x, float y, float size, float maxW, int col, int kind, int inlay, float s) {
		tp.setTextSize(size);
		float tw = tp.measureText(t);
		if (tw > maxW) tp.setTextSize(size * maxW / tw);
		if ((kind >= 2 && kind != 4) || inlay != 0) {
			tp.setStyle(Paint.Style.STROKE);
			tp.setStrokeWidth(3 * s);
			tp.setColor(kind == 2 ? mix(col, Color.BLACK, .45f) : kind == 3 ? col : kind == 5 ? Color.BLACK : inlay);
			c.drawText(t, x, y, tp);
			tp.setStyle(Paint.Style.FILL);
		}
		tp.setColor(kind == 3 ? mix(col, Color.WHITE, .65f) : col);
		c.drawText(t, x, y, tp);
	}

	/** One rounded rectangle (the canvas colour, or the picture) in the style's border, and the rank and suit. */
	private static Bitmap face(Bitmap pic, int style, int num, int canvas, int m, int j, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		float s = w / 150f, rad = 9 * s, cx = w / 2f;
		int bits = gCardStyle[style][1], kind = gCardNum[num][3], inlay = (bits & INLAY) != 0 ? gCardStyle[style][0] : 0;
		boolean big = (bits & BIG) != 0, small = (bits & SMALL) != 0;
		int col = gCardNum[num][(m == 1 || m == 2) ? 1 : 0];
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		RectF r = new RectF(s, s, w - s, h - s);
		p.setColor(canvas == 1 ? 0xFFFFF4DC : Color.WHITE);
		if (pic != null) {
			BitmapShader fill = new BitmapShader(pic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix fit = new Matrix();
			fit.setRectToRect(new RectF(0, 0, pic.getWidth(), pic.getHeight()), r, Matrix.ScaleToFit.FILL);
			fill.setLocalMatrix(fit);
			p.setShader(fill);
		}
		c.drawRoundRect(r, rad, rad, p);
		p.setShader(null);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2 * s);
		p.setColor(gCardStyle[style][0]);
		c.drawRoundRect(r, rad, rad, p);
		// text paint: typeface by style and number set, then a glow, a drop shadow, or a halo over a picture
		Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
		tp.setTextAlign(Paint.Align.CENTER);
		tp.setTypeface(Typeface.create(kind == 4 ? Typeface.MONOSPACE : (bits & SERIF) != 0 ? Typeface.SERIF : Typeface.SANS_SERIF,
			kind == 2 || (bits & ITALIC) != 0 ? Typeface.BOLD_ITALIC : Typeface.BOLD));
		int glow = gCardNum[num][2];
		if (glow != 0) tp.setShadowLayer(4 * s, 0, 0, glow == 1 ? col : glow);
		else if ((bits & SHADOW) != 0) tp.setShadowLayer(1.5f * s, 1.5f * s, 1.5f * s, 0x99000000);
		else if (pic != null) tp.setShadowLayer(3 * s, 0, 0, Color.WHITE);
		String rank = (kind == 1 ? ROMAN : RANK)[j], suit = tp.hasGlyph(SUIT[m]) ? SUIT[m] : SUIT_LETTER[m];
		// corner indexes (the second one turned upside down), and large in the centre between them: rank over suit
		float rs = (big ? 40 : small ? 19 : 26) * s, ix = (big ? 21 : small ? 13 : 16) * s, iy = (big ? 40 : small ? 22 : 29) * s;
		float size = (big ? 72 : small ? 48 : 62) * s, mid = w - 4 * ix - 4 * s;
		text(c, tp, rank, cx, h / 2f - 4 * s, size, mid, col, kind, inlay, s);
		text(c, tp, suit, cx, h / 2f + size * .85f, size, mid, col, kind, inlay, s);
		for (int k = 0; k < 2; k++) {
			c.save();
			if (k == 1) c.rotate(180, cx, h / 2f);
			text(c, tp, rank, ix, iy, rs, 2 * ix - 3 * s, col, kind, inlay, s);
			text(c, tp, suit, ix, iy + rs, rs, 2 * ix - 3 * s, col, kind, inlay, s);
			c.restore();
		}
		return b;
	}

	/** One rounded rectangle in the type's colour with a thin border. */
	private static Bitmap back(int type, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		float s = w / 150f;
		RectF r = new RectF(s, s, w - s, h - s);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(gCard[type]);
		c.drawRoundRect(r, 9 * s, 9 * s, p);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1.5f * s);
		p.setColor(0xFF606060);
		c.drawRoundRect(r, 9 * s, 9 * s, p);
		return b;
	}
}
