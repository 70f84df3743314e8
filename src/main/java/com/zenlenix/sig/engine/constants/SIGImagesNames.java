/*
 * String constants naming the image assets used by the interface: button and panel backgrounds,
 * dialog parts, currency icons, the map tile, the unit rank badge, fire and blast effects, and one
 * background per theater. Each value is the exact text used to find the asset, so the string, not
 * the constant name, decides which file is loaded. Renaming a constant never changes the file, and
 * changing a value must match a real asset name.
 */
package com.zenlenix.sig.engine.constants;

public class SIGImagesNames 
{
	/**
	 * Most constants here end in _BG and point at files starting with bg_. Some constant names
	 * differ in spelling from their file names, and both are used as they stand.
	 */
	public static final String ARROW_BG = "bg_arrow.png";
	public static final String CAMERA_BG = "bg_camera.png";
	public static final String CASH_BG = "bg_cash.png";
	public static final String COLLECTION_ANIMATION_BG = "bg_sparkle.png";
	public static final String ENERGY_BG = "bg_energy.png";
	public static final String EXP_BG = "bg_exp.png";
	public static final String FIGHT_BG = "bg_fight.png";
	public static final String FIRE_BG = "bg_fire.png";
	public static final String HITLIST_BG = "bg_hit_list.png";
	public static final String LEVELBAR_BG = "bg_levelbar.png";
	public static final String LEVEL_BG = "bg_lvl.png";
	public static final String LOWER_LEFT_ANGLE_BG = "bg_lower_left_angle.png";
	public static final String LOWER_RIGHT_ANGLE_BG = "bg_lower_right_angle.png";
	public static final String MENU_BG = "bg_menu.png";
	public static final String MESSAGE_BG_NEIGHBOUR = "bg_message_neighbour.png";
	public static final String MESSAGES_BG = "bg_message.png";
	public static final String MOVE_BG = "bg_move.png";
	public static final String OK_BUTTON_BG = "bg_okbutton.png";
	public static final String RATE_BG = "bg_rate.png";
	public static final String SELL_BG = "bg_sell.png";
	public static final String SENDGIFT_BG = "bg_send_gift.png";
	public static final String SOUND_BG = "bg_sound.png";
	public static final String TUTORIAL_BG = "bg_tutorial.png";
	public static final String UPER_LEFT_ANGLE_BG = "bg_uper_left_angle.png";
	public static final String UPER_RIGHT_ANGLE_BG = "bg_uper_right_angle.png";
	public static final String WATCHLIST_BG = "bg_watch_list.png";
	public static final String WEPONS_BG = "bg_wepons.png";
	public static final String ZOOM_IN = "bg_zoom_in.png";
	public static final String ZOOM_OUT = "bg_zoom_out.png";
	/**
	 * The names from here to PurchaseCoins_BG are bare file names with no folder, the same form as
	 * the bg_ entries above.
	 */
	public static final String FACTORY_STATES = "factory_states.png";
	public static final String LIVE_MSG_BG = "live_msg_bg.png";
	public static final String DIALOG_BG = "dialog_bg.png";
	public static final String HEYZAP_BG = "heyzap_circle.png";
	public static final String HOME_BG = "home_button.png";
	public static final String CROSS = "cross.png";
	public static final String CROSS_TUTORIAL = "cross_tutorial.png";
	public static final String TICK = "tick.png";
	public static final String DIALOG_CANCEL = "dialog_cancel.png";
	public static final String COINS = "coins.png";
	public static final String CASH = "cash.png";
	public static final String MAP_TILE = "map_tile.png";
	public static final String UNIT_RANK_BG = "rank.png";
	public static final String PurchaseCoins_BG = "buy_coins.png";
	/**
	 * These values already include the images/ folder in the string, unlike every bare name above.
	 * Any code that loads both groups therefore handles two forms of path.
	 */
	public static final String BLAST_FIRE_EFFECT = "images/blast_animation.png";
	public static final String UNIT_FIRE_EFFECT = "images/unit_fire_effect.png";
	public static final String LAND_UNIT_FIRE_EFFECT = "images/lane_unit_fir_effect.png";
	public static final String THEATER_BG_LAND = "images/theater_bg_land.png";
	public static final String THEATER_BG_AIR = "images/theater_bg_air.png";
	public static final String THEATER_BG_SEA = "images/theater_bg_sea.png";
	public static final String PVP_DEVIDER = "images/pvpdevider.png";
	
}
