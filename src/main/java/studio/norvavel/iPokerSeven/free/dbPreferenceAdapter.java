/*
 * Creates and writes the game's settings database through SQLiteOpenHelper, which calls onCreate
 * once, when the database file is first made, to build all three tables. The single settings table
 * takes its column list from COLS, and both insert and update bind their values by position in
 * that order. Custom card pictures are stored as PNG byte arrays keyed by pic_seq. Per-card
 * effects are keyed by card number, so writing an effect overwrites that card's previous row. Each
 * method asks for the writable database itself, so callers need no open step.
 */
package studio.norvavel.iPokerSeven.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;

/**
 * The app's settings database: preferenceSetup (one row of settings, columns in the order savePreference
 * passes them), preferenceSetupCustomPic (custom pictures as PNG blobs) and pokerEffectSetup (effect per card).
 */
public class dbPreferenceAdapter extends SQLiteOpenHelper {
	/** preferenceSetup columns, in the order of insert(...) / update(where, ...) values. */
	private static final String[] COLS = ("time get_admob_date admob_keyword card_type background_type screen_orientation wallpaper_type " +
		"background_alpha background_alpha_mark_color card_style card_front_canvas card_num music_type " +
		"sound_enable switch_animator ads_cover_type game_type score_type is_score max_score current_score " +
		"anim_alpha anim_move_unlock anim_move anim_rotate_unlock anim_rotate anim_scale_unlock anim_scale " +
		"anim_bounce_unlock anim_bounce card_resolution card_type_newyear_unlock card_type_sea_unlock " +
		"card_type_snow_unlock card_type_earth_unlock card_type_galaxy_unlock card_type_flower_unlock " +
		"card_type_sunflower_unlock card_type_dandelion_unlock card_type_waterdroplet_unlock " +
		"card_type_night_unlock card_type_light1_unlock card_type_light2_unlock card_type_taipei101_unlock " +
		"card_type_tower_unlock card_type_balloon_unlock card_type_hot_balloon_unlock " +
		"card_type_beach_wave_unlock card_type_dubai1_unlock card_type_dubai2_unlock card_type_dubai3_unlock " +
		"card_type_custom_unlock card_type_custom_pic_seq card_style_fire_unlock card_style_snow_unlock " +
		"card_style_marble_unlock card_style_paper_unlock card_style_metal_unlock card_style_big_flat_unlock " +
		"card_style_light_unlock card_style_big_light_unlock card_style_bubble_unlock card_style_inlay_unlock " +
		"card_style_small_inlay_unlock card_style_small_light_unlock card_style_beauty1_unlock " +
		"card_style_beauty2_unlock card_style_beauty_big1_unlock card_style_beauty_big2_unlock " +
		"card_num_blue_light_roman_unlock card_num_pink_light_roman_unlock card_num_blue_light_bitmap_unlock " +
		"card_num_pink_light_bitmap_unlock card_num_blue_light_candy_unlock card_num_pink_light_candy_unlock " +
		"card_num_blue_light_sugar_unlock card_num_pink_light_sugar_unlock card_num_black_unlock " +
		"card_num_blue_light_unlock card_num_pink_light_unlock card_num_red_light_unlock " +
		"card_num_green_light_unlock card_num_blank_yellow_light_unlock card_num_black_cyan_light_unlock " +
		"card_num_blank_green_light_unlock card_num_blue_pink_light_unlock card_num_blue_red_light_unlock " +
		"card_num_blue_pink_roman_unlock card_num_blue_pink_candy_unlock card_num_blue_pink_sugar_unlock " +
		"card_num_blue_pink_bitmap_unlock card_num_black_red_light_unlock card_num_white_unlock player1_name " +
		"player2_name player3_name player0_voice player1_voice player2_voice player3_voice player_voice_flag " +
		"auto_prompt_flag winner_transparent_card throw_method sort_method_style click_anim_type throw_speed " +
		"start_page_type cover_delete_type winner_no_cover_score last_page_is_start_score all_cover_is_win " +
		"level_up_diff_up play1_first snow_enable snow_auto_start_year chinese_new_year_auto_start_year " +
		"vote_dialog_status ads_not_show_score ads_interstitial_show old_files_to_blob_save unlock_general_score " +
		"unlock_define_pic_score unlock_define_user_score unlock_game_type_score").split(" ");

	/**
	 * The name and version go straight to SQLiteOpenHelper, which decides from them whether
	 * onCreate or onUpgrade runs.
	 */
	public dbPreferenceAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("create table preferenceSetup (");
		for (String c : COLS)
			sql.append(c).append(c.endsWith("_name") || c.contains("admob") ? " text," : " integer,");
		// The loop leaves a comma after the last column, and this swaps it for the closing
		// parenthesis; COLS is non-empty, so that comma is always there.
		sql.setCharAt(sql.length() - 1, ')');
		db.execSQL(sql.toString());
		db.execSQL("create table preferenceSetupCustomPic (pic_seq integer, pic_image blob, pic_image2 blob)");
		// The primary key on poker_card_num is what lets CONFLICT_REPLACE in writePokerEffectSetup
		// keep one row per card.
		db.execSQL("create table pokerEffectSetup (poker_card_num integer primary key, poker_effect integer, poker_effect_scale integer)");
	}

	/**
	 * With nothing here, columns added to COLS reach only newly created databases, never an
	 * existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// only version 1 exists
	}

	/**
	 * The caller owns the returned cursor and closes it.
	 */
	public Cursor select(String sql) {
		return getWritableDatabase().rawQuery(sql, null);
	}

	/** Inserts the settings row; values in COLS order (Integer or String). */
	public void insert(Object... values) {
		// Builds one placeholder per column: a first "?" and then ",?" repeated, so three columns
		// give "?,?,?". values must therefore hold exactly COLS.length items.
		getWritableDatabase().execSQL("insert into preferenceSetup (" + String.join(",", COLS) + ") values (?"
				+ ",?".repeat(COLS.length - 1) + ")", values);
	}

	/** Updates the rows matching where ("" = all) with values in COLS order. */
	public void update(String where, Object... values) {
		// Joining on "=?," and appending "=?" gives "time=?,...,unlock_game_type_score=?". Every
		// column is set, so values again needs one item per column. where is pasted in as raw SQL.
		getWritableDatabase().execSQL("update preferenceSetup set " + String.join("=?,", COLS) + "=?"
				+ (where.isEmpty() ? "" : " where " + where), values);
	}

	public void insertCutomPic(int seq, Bitmap image) {
		ContentValues cv = new ContentValues();
		cv.put("pic_seq", seq);
		// pic_image2 is left out, so it stays null until updateCutomPic supplies a back picture.
		cv.put("pic_image", png(image));
		getWritableDatabase().insert("preferenceSetupCustomPic", null, cv);
	}

	/** A null image leaves its column as it is. */
	public void updateCutomPic(String where, Bitmap image, Bitmap image2) {
		ContentValues cv = new ContentValues();
		if (image != null) cv.put("pic_image", png(image));
		if (image2 != null) cv.put("pic_image2", png(image2));
		// With both images null, no update is issued, because SQLiteDatabase.update rejects an
		// empty ContentValues.
		if (cv.size() > 0) getWritableDatabase().update("preferenceSetupCustomPic", cv, where, null);
	}

	public void deleteCutomPic(String where) {
		getWritableDatabase().delete("preferenceSetupCustomPic", where, null);
	}

	public void writePokerEffectSetup(int card, int effect, int align) {
		ContentValues cv = new ContentValues();
		cv.put("poker_card_num", card);
		cv.put("poker_effect", effect);
		// The alignment value is stored in the poker_effect_scale column.
		cv.put("poker_effect_scale", align);
		getWritableDatabase().insertWithOnConflict("pokerEffectSetup", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static byte[] png(Bitmap b) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the bytes.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
