package studio.norvavel.iPokerSeven.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.util.Random;
import studio.norvavel.iPokerSeven.free.R;
import studio.norvavel.iPokerSeven.free.dbPreferenceAdapter;

/**
 * Card look state and drawing. Card index = suit*13 + rank, suit 0 clubs, 1 diamonds, 2 hearts,
 * 3 spades, rank 0 = A .. 12 = K. Everything is drawn in code.
 */
public class PokerCard {
	// Back colour of the 24 built-in card types (types >= 24 are custom pictures); the pattern is type % 6
	public static int[] gCard = {0xFFF2B705, 0xFF1E5BC6, 0xFFE86AA6, 0xFFB71C1C, 0xFFD84315, 0xFF00838F,
		0xFF90CAF9, 0xFF6D8B3A, 0xFF311B92, 0xFFAD1457, 0xFFF57F17, 0xFFC0CA33, 0xFF4DD0E1, 0xFF1A237E,
		0xFF7B1FA2, 0xFF00BFA5, 0xFF2E7D32, 0xFF546E7A, 0xFF29B6F6, 0xFFEF6C00, 0xFF0277BD, 0xFFD7B377,
		0xFF8D6E63, 0xFF5E35B1};
	private static final int BIG = 1, SHADOW = 2, INLAY = 4, SERIF = 8, SMALL = 16, ITALIC = 32;
	// Styles: {border colour, look bits | decor << 8}; decor 1 fire, 2 snow, 3 marble, 4 paper, 5 metal, 6 bubble
	public static int[][] gCardStyle = {{0xFF9E9E9E, 0}, {0xFF606060, SHADOW}, {0xFFE65100, 1 << 8},
		{0xFF81D4FA, 2 << 8}, {0xFF757575, 3 << 8}, {0xFFBCAAA4, SERIF | 4 << 8}, {0xFF90A4AE, 5 << 8},
		{0xFF9E9E9E, BIG}, {0xFFFFC107, SHADOW}, {0xFFFFC107, BIG | SHADOW}, {0xFF4FC3F7, 6 << 8},
		{0xFF8D6E63, INLAY}, {0xFFF06292, SERIF | ITALIC}, {0xFFBA68C8, SERIF}, {0xFFF06292, SERIF | ITALIC | BIG},
		{0xFFBA68C8, SERIF | BIG}, {0xFF8D6E63, INLAY | SMALL}, {0xFFFFC107, SMALL | SHADOW}, {0xFF212121, SERIF}};
	private static final int BLUE = 0xFF1E50D0, PINK = 0xFFE0409A, LBLUE = 0xFF2060FF, LPINK = 0xFFFF40A0;
	// Number sets: {colour on clubs/spades, colour on diamonds/hearts, glow (0 none, 1 own colour),
	// kind (0 plain, 1 roman, 2 candy, 3 sugar, 4 bitmap, 5 outlined)}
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
	// Pips of ranks 2..10: column digit 0..2, row letter a..m (top to bottom)
	private static final String[] PIPS = {"1a1m", "1a1g1m", "0a2a0m2m", "0a2a0m2m1g", "0a2a0g2g0m2m",
		"0a2a0g2g0m2m1d", "0a2a0g2g0m2m1d1j", "0a2a0e2e0i2i0m2m1g", "0a2a0e2e0i2i0m2m1c1k"};
	private static final Path[] SUIT = new Path[4];
	static { // unit suit shapes centred on 0,0, all contours counter-clockwise so they merge
		Path p = new Path();
		p.addCircle(0, -.26f, .22f, Path.Direction.CCW); p.addCircle(-.26f, .06f, .22f, Path.Direction.CCW);
		p.addCircle(.26f, .06f, .22f, Path.Direction.CCW); p.addCircle(0, -.02f, .12f, Path.Direction.CCW);
		stem(p); SUIT[0] = p;
		p = new Path(); p.moveTo(0, -.5f); p.lineTo(-.38f, 0); p.lineTo(0, .5f); p.lineTo(.38f, 0); p.close(); SUIT[1] = p;
		p = new Path(); p.moveTo(0, -.22f); p.cubicTo(0, -.52f, -.5f, -.52f, -.5f, -.16f);
		p.cubicTo(-.5f, .14f, -.1f, .3f, 0, .5f); p.cubicTo(.1f, .3f, .5f, .14f, .5f, -.16f);
		p.cubicTo(.5f, -.52f, 0, -.52f, 0, -.22f); p.close(); SUIT[2] = p;
		p = new Path(); p.moveTo(0, -.5f); p.cubicTo(-.1f, -.3f, -.48f, -.14f, -.48f, .1f);
		p.cubicTo(-.48f, .38f, -.08f, .4f, 0, .18f); p.cubicTo(.08f, .4f, .48f, .38f, .48f, .1f);
		p.cubicTo(.48f, -.14f, .1f, -.3f, 0, -.5f); p.close(); stem(p); SUIT[3] = p;
	}
	private static void stem(Path p) { p.moveTo(0, 0); p.lineTo(-.17f, .5f); p.lineTo(.17f, .5f); p.close(); }

	private static int cardW() { return gCardHighResolutionFlag ? 300 : 150; }
	private static int cardH() { return gCardHighResolutionFlag ? 440 : 220; }

	/** Face of card (suit m, rank j) at the current resolution; types >= 24 use the custom picture. */
	public static Bitmap getPokerCardBitmap(int type, int style, int num, int canvas, int m, int j, Context ctx) {
		if (type >= gCard.length)
			return getPokerCardBitmap(gCustomFileBitmap, gCardBackgroundBitmap, style, num, canvas, m, j, ctx);
		return face(null, gCard[type], style, num, canvas, m, j, cardW(), cardH());
	}

	/** Face drawn over a custom picture (or over back when custom is null). */
	public static Bitmap getPokerCardBitmap(Bitmap custom, Bitmap back, int style, int num, int canvas, int m, int j, Context ctx) {
		return face(custom != null ? custom : back, gCardStyle[style][0], style, num, canvas, m, j, cardW(), cardH());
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
		Cursor c = a.select("select " + column + " from preferenceSetupCustomPic where pic_seq = " + seq);
		byte[] img = c.moveToFirst() ? c.getBlob(0) : null;
		c.close();
		a.close();
		return img == null ? null : BitmapFactory.decodeByteArray(img, 0, img.length);
	}

	private static Bitmap sample(int type, int style, int num, int canvas, int m, int j) {
		boolean own = type < gCard.length;
		return face(own ? null : gCustomFileBitmap, own ? gCard[type] : gCardStyle[style][0], style, num, canvas, m, j, 150, 220);
	}

	private static void pip(Canvas c, int suit, float x, float y, float size, boolean flip, Paint p) {
		c.save();
		c.translate(x, y);
		c.scale(size, size);
		if (flip) c.rotate(180);
		c.drawPath(SUIT[suit], p);
		c.restore();
	}

	private static int mix(int a, int b, float f) {
		return Color.rgb((int) (Color.red(a) * (1 - f) + Color.red(b) * f),
			(int) (Color.green(a) * (1 - f) + Color.green(b) * f), (int) (Color.blue(a) * (1 - f) + Color.blue(b) * f));
	}

	/** Rank text centred on x with the number set's treatment, shrunk to maxW. */
	private static void text(Canvas c, Paint tp, String t, float x, float y, float size, float maxW, int col, int kind, float s) {
		tp.setTextSize(size);
		float tw = tp.measureText(t);
		if (tw > maxW) tp.setTextSize(size * maxW / tw);
		if (kind >= 2 && kind != 4) { // candy: dark rim, sugar: coloured rim on pastel, outlined: black rim
			tp.setStyle(Paint.Style.STROKE);
			tp.setStrokeWidth(3 * s);
			tp.setColor(kind == 2 ? mix(col, Color.BLACK, .45f) : kind == 3 ? col : Color.BLACK);
			c.drawText(t, x, y, tp);
			tp.setStyle(Paint.Style.FILL);
		}
		tp.setColor(kind == 3 ? mix(col, Color.WHITE, .65f) : col);
		c.drawText(t, x, y, tp);
	}

	private static Bitmap face(Bitmap pic, int frame, int style, int num, int canvas, int m, int j, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		float s = w / 150f, rad = 9 * s, cx = w / 2f, cy = h / 2f;
		int bits = gCardStyle[style][1], decor = bits >> 8, kind = gCardNum[num][3];
		boolean big = (bits & BIG) != 0, small = (bits & SMALL) != 0;
		int col = gCardNum[num][(m == 1 || m == 2) ? 1 : 0], suitCol = (m == 1 || m == 2) ? 0xFFD32F2F : 0xFF212121;
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		RectF r = new RectF(s, s, w - s, h - s);
		Path clip = new Path();
		clip.addRoundRect(r, rad, rad, Path.Direction.CW);
		// background: canvas, style decor, custom picture
		c.save();
		c.clipPath(clip);
		c.drawColor(canvas == 1 || decor == 4 ? 0xFFFFF4DC : Color.WHITE);
		p.setStrokeWidth(s);
		if (canvas == 1) {
			p.setColor(0x16A08050);
			for (float y = 4 * s; y < h; y += 5 * s) c.drawLine(0, y, w, y, p);
		}
		Random rnd = new Random(7);
		if (decor == 1 || decor == 5) {
			p.setShader(decor == 1 ? new LinearGradient(0, h * .5f, 0, h, 0x00FF6D00, 0x70FF3D00, Shader.TileMode.CLAMP)
				: new LinearGradient(0, 0, w, h, 0x40B0BEC5, 0x0090A4AE, Shader.TileMode.MIRROR));
			c.drawRect(r, p);
			p.setShader(null);
		} else if (decor == 2 || decor == 6) {
			p.setStyle(decor == 2 ? Paint.Style.FILL : Paint.Style.STROKE);
			p.setColor(decor == 2 ? 0x8881D4FA : 0x664FC3F7);
			for (int i = 0; i < 24; i++)
				c.drawCircle(rnd.nextFloat() * w, rnd.nextFloat() * h, (decor == 2 ? 1.5f + rnd.nextFloat() * 2.5f : 4 + rnd.nextFloat() * 9) * s, p);
		} else if (decor == 3) {
			p.setStyle(Paint.Style.STROKE);
			p.setColor(0x30606060);
			for (int i = 0; i < 7; i++) {
				Path v = new Path();
				v.moveTo(0, rnd.nextFloat() * h);
				v.cubicTo(w * .3f, rnd.nextFloat() * h, w * .7f, rnd.nextFloat() * h, w, rnd.nextFloat() * h);
				c.drawPath(v, p);
			}
		}
		p.setStyle(Paint.Style.FILL);
		if (pic != null) c.drawBitmap(pic, null, r, p);
		c.restore();
		// border and inlay frame
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth((decor == 5 ? 4 : 2) * s);
		p.setColor(gCardStyle[style][0]);
		if (decor == 5) p.setShader(new LinearGradient(0, 0, w / 4f, h / 4f, 0xFFECEFF1, 0xFF78909C, Shader.TileMode.MIRROR));
		c.drawRoundRect(r, rad, rad, p);
		p.setShader(null);
		if ((bits & INLAY) != 0) {
			p.setStrokeWidth(1.5f * s);
			p.setColor(frame);
			c.drawRoundRect(new RectF(6 * s, 6 * s, w - 6 * s, h - 6 * s), 6 * s, 6 * s, p);
		}
		// rank paint: typeface by style and number set, glow or 3D shadow
		Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
		tp.setTextAlign(Paint.Align.CENTER);
		tp.setTypeface(Typeface.create(kind == 4 ? Typeface.MONOSPACE : (bits & SERIF) != 0 ? Typeface.SERIF : Typeface.SANS_SERIF,
			kind == 2 || (bits & ITALIC) != 0 ? Typeface.BOLD_ITALIC : Typeface.BOLD));
		int glow = gCardNum[num][2];
		if (glow != 0) tp.setShadowLayer(4 * s, 0, 0, glow == 1 ? col : glow);
		else if ((bits & SHADOW) != 0) tp.setShadowLayer(1.5f * s, 1.5f * s, 1.5f * s, 0x99000000);
		String rank = (kind == 1 ? ROMAN : RANK)[j];
		p.setStyle(Paint.Style.FILL);
		// centre
		if (pic != null) { // badge over the picture
			p.setColor(0xD0FFFFFF);
			c.drawCircle(cx, cy, 30 * s, p);
			text(c, tp, rank, cx, cy + 2 * s, 26 * s, 48 * s, col, kind, s);
			p.setColor(suitCol);
			pip(c, m, cx, cy + 15 * s, 15 * s, false, p);
		} else if (j == 0) {
			p.setColor(suitCol);
			pip(c, m, cx, cy, (big ? 50 : 60) * s, false, p);
		} else if (j < 10) {
			String l = PIPS[j - 1];
			float dx = (big ? 22 : 28) * s, top = 38 * s, step = (h - 76 * s) / 12, size = (big ? 18 : 22) * s;
			p.setColor(suitCol);
			for (int i = 0; i < l.length(); i += 2) {
				int row = l.charAt(i + 1) - 'a';
				pip(c, m, cx + (l.charAt(i) - '1') * dx, top + row * step, size, row > 6, p);
			}
		} else { // J Q K: framed letter with pips
			float fx = (big ? 46 : 38) * s, fy = 34 * s;
			RectF f = new RectF(fx, fy, w - fx, h - fy);
			p.setColor(frame & 0x30FFFFFF);
			c.drawRect(f, p);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(2 * s);
			p.setColor(frame);
			c.drawRect(f, p);
			p.setStyle(Paint.Style.FILL);
			text(c, tp, rank, cx, cy + 22 * s, 64 * s, f.width() - 8 * s, col, kind, s);
			p.setColor(suitCol);
			pip(c, m, f.left + 12 * s, f.top + 13 * s, 16 * s, false, p);
			pip(c, m, f.right - 12 * s, f.bottom - 13 * s, 16 * s, true, p);
		}
		// corner indexes, the second one turned upside down
		float rs = (big ? 40 : small ? 19 : 26) * s, ps = (big ? 20 : small ? 12 : 16) * s;
		float ix = (big ? 21 : small ? 13 : 16) * s, iy = (big ? 40 : small ? 22 : 29) * s;
		for (int k = 0; k < 2; k++) {
			c.save();
			if (k == 1) c.rotate(180, cx, cy);
			if (pic != null) {
				p.setColor(0xCCFFFFFF);
				c.drawRoundRect(new RectF(3 * s, 3 * s, 2 * ix + s, iy + 6 * s + ps), 4 * s, 4 * s, p);
			}
			text(c, tp, rank, ix, iy, rs, 2 * ix - 3 * s, col, kind, s);
			p.setColor(suitCol);
			pip(c, m, ix, iy + 4 * s + ps / 2, ps, false, p);
			c.restore();
		}
		return b;
	}

	private static Bitmap back(int type, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		float s = w / 150f, g = 12 * s;
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF r = new RectF(s, s, w - s, h - s);
		p.setColor(Color.WHITE);
		c.drawRoundRect(r, 9 * s, 9 * s, p);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1.5f * s);
		p.setColor(0xFFB0B0B0);
		c.drawRoundRect(r, 9 * s, 9 * s, p);
		Path clip = new Path();
		clip.addRoundRect(new RectF(8 * s, 8 * s, w - 8 * s, h - 8 * s), 6 * s, 6 * s, Path.Direction.CW);
		c.save();
		c.clipPath(clip);
		c.drawColor(gCard[type]);
		p.setColor(0x55FFFFFF);
		p.setStrokeWidth(2 * s);
		switch (type % 6) {
			case 0: // lattice
				for (float x = -h; x < w + h; x += g) { c.drawLine(x, 0, x + h, h, p); c.drawLine(x, h, x + h, 0, p); }
				break;
			case 1: // dots
				p.setStyle(Paint.Style.FILL);
				for (float y = g / 2; y < h; y += g) for (float x = g / 2; x < w; x += g) c.drawCircle(x, y, 2.5f * s, p);
				break;
			case 2: // nested frames
				for (float d = 12 * s; d < w / 2f; d += 8 * s) c.drawRoundRect(new RectF(d, d, w - d, h - d), 6 * s, 6 * s, p);
				break;
			case 3: // stripes
				p.setStyle(Paint.Style.FILL);
				for (float x = 0; x < w; x += g) c.drawRect(x, 0, x + g / 2, h, p);
				break;
			case 4: // checks
				p.setStyle(Paint.Style.FILL);
				for (int y = 0; y * g < h; y++) for (int x = y & 1; x * g < w; x += 2) c.drawRect(x * g, y * g, x * g + g, y * g + g, p);
				break;
			default: // rings
				for (float y = 0; y < h + g; y += 2 * g) for (float x = 0; x < w + g; x += 2 * g) c.drawCircle(x, y, g, p);
		}
		c.restore();
		// centre emblem
		RectF e = new RectF(w / 2f - 30 * s, h / 2f - 40 * s, w / 2f + 30 * s, h / 2f + 40 * s);
		p.setStyle(Paint.Style.FILL);
		p.setColor(gCard[type]);
		c.drawOval(e, p);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.WHITE);
		c.drawOval(e, p);
		p.setStyle(Paint.Style.FILL);
		p.setColor(0xDDFFFFFF);
		pip(c, type % 4, w / 2f, h / 2f, 34 * s, false, p);
		return b;
	}
}
