/*
 * Holds app-wide values shared through static fields: fixed version strings, storage names, server
 * page names and game tuning numbers, plus mutable fields that other code assigns at run time and
 * reads from anywhere. The mutable fields are plain, unsynchronized statics, so each reader sees
 * whatever value was last assigned. Fields with no initializer, such as the keys, stay null until
 * something sets them. Nested classes group related values by area.
 */
package com.zenlenix.sig.engine.constants;

import android.os.Build;

import java.security.Key;

import javax.crypto.SecretKey;

public class SIGConstants {

	/**
	 * Build.VERSION.SDK is the API level as a string, parsed once when the class initializes; a
	 * non-numeric value would throw NumberFormatException and fail class initialization.
	 */
	public static final int CURRENT_SDK_VERSION = Integer
			.parseInt(Build.VERSION.SDK);

	public static final String VERSION_NO = "v 1.1";

	public static final String APP_VERSION = "9";

	public static final int ENERGY_COMPLETION_TIME_SECONDS_DEFAULT_PLACEHOLDER_UNUSED = 0;

	// Set at run time (device id, keys, protocol key, loading progress, energy timer, flags).
	public static String DEVICE_IDENTIFIER;
	/**
	 * Null until assigned at run time, so any use before then sees null.
	 */
	public static SecretKey KEY;
	public static SecretKey ENC_KEY;
	public static String CHABI = "";
	public static int WORK_COMPLETED = 0;
	public static long ENERGY_REMAINING_TIME_SECONDS = 0;
	public static boolean crittercismNotSupported = false;

	/**
	 * The array references are final but their elements are not, so a write into either array
	 * changes it for every reader.
	 */
	public static final byte[] SALT = { 0x4d, 0x45, 0x64, 0x62, 0x53, 0x61, 0x6c, 0x74 };
	public static final byte[] ENC_SALT = { 0x5a, 0x4c, 0x73, 0x69, 0x67, 0x31, 0x2e, 0x31 };
	public static final String ENC_PASSWORD = "SigChabiKeyPass";

	public static final String PREFS_NAME = "SIGPreferences";
	public static final String GAME_OBJECT_INFO_FILE = "sig_gameobjects.dat";
	public static final String USER_INFO_FILE = "sig_userinfo.dat";

	// Overwritten at login with the server's market URL.
	public static String RATE_APP_URL = "market://details?id=com.zenlenix.sig.mafiaempire";
	/**
	 * Copies RATE_APP_URL's initial value when the class initializes, so reassigning RATE_APP_URL
	 * later at login leaves APP_URL unchanged.
	 */
	public static String APP_URL = RATE_APP_URL;

	/**
	 * 300 seconds, which is five minutes.
	 */
	public static final long ENERGY_COMPLETION_TIME_SECONDS = 300;
	public static final int BUILDING_PLACED_XP = 5;
	public static final int CAMERA_BOUNDS_MARGIN = 100;
	public static final int MORNING_TIMING_RANGE = 6;
	public static final int EVENING_TIMING_RANGE = 19;
	/**
	 * HIT_LIST and FIGHT_LIST are codes that tell the two lists apart, so their values must stay
	 * distinct.
	 */
	public static final int HIT_LIST = 1;
	public static final int FIGHT_LIST = 0;

	// Server page names (pageName of each request).
	public static final String LOGIN_PAGE = "cl_login.aspx";
	public static final String REGISTER_PAGE = "cl_register.aspx";
	public static final String PROMOTE_REFERRAL_PAGE = "cl_promoteReferral.aspx";
	public static final String SYNC_PAGE = "cl_sync.aspx";
	public static final String FIGHTLIST_PAGE = "cl_fightList.aspx";
	public static final String FIGHT_PAGE = "cl_fight.aspx";
	public static final String GET_HITLIST_PAGE = "cl_hitList.aspx";
	public static final String HITLIST_FIGHT_PAGE = "cl_hitListFight.aspx";
	public static final String ADD_HITLIST_PAGE = "cl_addHitList.aspx";
	public static final String GET_FRIENDS_PAGE = "cl_getFriends.aspx";
	public static final String ADD_FRIEND_PAGE = "cl_addFriend.aspx";
	public static final String ACCEPT_FRIEND_PAGE = "cl_acceptFriend.aspx";
	public static final String REJECT_FRIEND_PAGE = "cl_rejectFriend.aspx";
	public static final String GET_MESSAGES_PAGE = "cl_getMessages.aspx";
	public static final String GET_NEWS_PAGE = "cl_getNews.aspx";
	public static final String SEND_MESSAGE_PAGE = "cl_sendMessage.aspx";
	public static final String ShoutOutRecieve_PAGE_NAME = "cl_getShoutOuts.aspx";
	public static final String ShoutOutSending_PAGE_NAME = "cl_sendShoutOut.aspx";
	public static final String LEADERBOARD_PAGE_NAME = "cl_leaderboard.aspx";
	public static final String NEWS_STREAM_PAGE = "cl_newsStream.aspx";
	public static final String GET_FEATURED_PAGE = "cl_getFeatured.aspx";
	public static final String GODFATHER_PAGE_NAME = "cl_godfather.aspx";
	public static final String AVAIL_GODFATHER_PAGE_NAME = "cl_availGodfather.aspx";
	public static final String AVAIL_PROMOTIONAL_PAGE_NAME = "cl_availPromotional.aspx";
	public static final String RATING_PAGE = "cl_rating.aspx";
	public static final String INAPP_OFFERLIST = "cl_inAppOffers.aspx";
	public static final String INAPP_PUCHASE = "cl_inAppPurchase.aspx";
	public static final String BANK_DEPOSIT_PAGE = "cl_bankDeposit.aspx";
	public static final String BANK_WITHDRAW_PAGE = "cl_bankWithdraw.aspx";

	// Scene child entities, addressed by index.
	public static class Layers {
		public static final int BUILDINGS_LAYER = 1;
		public static final int COLLECTIONS_LAYER = 2;
		/**
		 * With a count of 3, valid indices run 0 to 2; index 0 has no named constant here.
		 */
		public static final int LAYER_COUNT = 3;
	}

	public static class CollectionsNotifications {
		/**
		 * Mutable flag that starts true and can be switched off at run time for all readers.
		 */
		public static boolean SEND_NOTIFICATIONS = true;
	}

	public static class Notifications {
		public static final String COLLECTION_TITLE = "Collections ready";
		public static final String COLLECTION_TICKER = "Your businesses are ready for collection";
	}

	public static class ThirdPartyAPIs {
		public static class Flurry {
			public static class Events {
				public static final String RATING_DIALOG_POST_BTN = "RatingDialogPostButton";
			}
		}
	}
}
