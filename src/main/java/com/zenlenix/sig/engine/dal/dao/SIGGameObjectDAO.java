/*
 * Reads game-object definitions from one SQLite table in which most plain columns have a paired
 * encrypted copy, and writes new unit and building rows with both copies filled. Each public
 * reader opens its own SIGDBManager, runs one private query helper, and wraps the returned cursor
 * in a SIGDecrypterCursor. For each row it compares the plain values with the values the wrapper
 * yields for the paired columns, and only then copies the plain values into a SIGGameObjectDTO or
 * SIGGameObjectInfo. A single mismatch logs an error, shows a dialog and turns the whole result
 * into null, and an exception also yields null, while a collection reader whose query finds no
 * rows returns an empty collection. The writers build ContentValues in which each value also goes
 * through SIGEncryptedContentValues, so later reads can verify it, and fixed index constants tie
 * the readers to the table's column order.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.dto.buildingsBO;
import com.zenlenix.sig.engine.dto.unitsData;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds no instance state, so every call stands alone and opens its own connection. The shared
 * knowledge lives in the column-name and column-index constants below, which both the verifying
 * readers and the ContentValues builders depend on.
 */
public class SIGGameObjectDAO {

	/**
	 * Table of building-style game objects: every reader here runs select * against it, and
	 * getContentValueBuildingsData builds its rows, whereas unit rows go to a separate table named
	 * "Units".
	 */
	public static final String TABLE_NAME = "KhailKiInfradiMaloomat";

	/**
	 * The plain columns take positions 0 to 34 of a select * result, and each _INDEX constant is
	 * the column's position in that result. Inserting or reordering a column in the table shifts
	 * every later position, so the readers would compare and copy the wrong values.
	 */
	public static final String ATTR_ID = "shanakht";
	public static final int ATTR_ID_INDEX = 0;
	public static final String ATTR_NAME = "naam";
	public static final int ATTR_NAME_INDEX = 1;
	public static final String ATTR_IMAGE_NAME = "tasweerKaNaam";
	public static final int ATTR_IMAGE_NAME_INDEX = 2;
	public static final String ATTR_REQUIRED_COINS = "matloobaSikkay";
	public static final int ATTR_REQUIRED_COINS_INDEX = 3;
	public static final String ATTR_REQUIRED_CASH = "matloobaRakam";
	public static final int ATTR_REQUIRED_CASH_INDEX = 4;
	public static final String ATTR_REQUIRED_LEVEL = "matloobaDarja";
	public static final int ATTR_REQUIRED_LEVEL_INDEX = 5;
	public static final String ATTR_REQUIRED_ENERGY = "matloobaTawanai";
	public static final int ATTR_REQUIRED_ENERGY_INDEX = 6;
	public static final String ATTR_REQUIRED_NEIGHBORS = "matloobaParosi";
	public static final int ATTR_REQUIRED_NEIGHBORS_INDEX = 7;
	public static final String ATTR_REQUIRED_GOODS = "matoobaSamaan";
	public static final int ATTR_REQUIRED_GOODS_INDEX = 8;
	public static final String ATTR_ACCOMODATE_POPULATION = "abadiKiRehaishKiHad";
	public static final int ATTR_ACCOMODATE_POPULATION_INDEX = 9;
	public static final String ATTR_TIME_DURATION = "doraniaWakt";
	public static final int ATTR_TIME_DURATION_INDEX = 10;
	public static final String ATTR_OCCUPY_MAP_TILE_ROWS = "omtr";
	public static final int ATTR_OCCUPY_MAP_TILE_ROWS_INDEX = 11;
	public static final String ATTR_OCCUPY_MAP_TILE_COLS = "omtc";
	public static final int ATTR_OCCUPY_MAP_TILE_COLS_INDEX = 12;
	public static final String ATTR_PAYOUTS = "adaigy";
	public static final int ATTR_PAYOUTS_INDEX = 13;
	public static final String ATTR_IS_ROAD_REQUIRED = "sarakMatloobaHai";
	public static final int ATTR_IS_ROAD_REQUIRED_INDEX = 14;
	public static final String ATTR_STORAGE_CAPACITY = "mikdareZakhira";
	public static final int ATTR_STORAGE_CAPACITY_INDEX = 15;
	public static final String ATTR_DEMOLISH_PERCENTAGE = "tabahFeesad";
	public static final int ATTR_DEMOLISH_PERCENTAGE_INDEX = 16;
	public static final String ATTR_XP_RECEIVED = "mausoolTajurba";
	public static final int ATTR_XP_RECEIVED_INDEX = 17;
	public static final String ATTR_ENERGY_RECEIVED = "mausoolTawanai";
	public static final int ATTR_ENERGY_RECEIVED_INDEX = 18;
	public static final String ATTR_COINS_RECEIVED = "mausoolSikkay";
	public static final int ATTR_COINS_RECEIVED_INDEX = 19;
	public static final String ATTR_COLLECTION_ID = "shanakhteMajmooa";
	public static final int ATTR_COLLECTION_ID_INDEX = 20;
	public static final String ATTR_RECEIVED_CASH = "mausoolRakam";
	public static final int ATTR_RECEIVED_CASH_INDEX = 21;
	public static final String ATTR_RECEIVED_GOODS = "mausoolSamaan";
	public static final int ATTR_RECEIVED_GOODS_INDEX = 22;
	public static final String ATTR_TYPE = "kism";
	public static final int ATTR_TYPE_INDEX = 23;
	public static final String ATTR_OPERATION_TYPE = "amalKiKism";
	public static final int ATTR_OPERATION_TYPE_INDEX = 24;
	public static final String ATTR_VERSION = "shumara";
	public static final int ATTR_VERSION_INDEX = 25;
	public static final String ATTR_IMAGE_TEXTURE_ROWS = "itr";
	public static final int ATTR_IMAGE_TEXTURE_ROWS_INDEX = 26;
	public static final String ATTR_IMAGE_TEXTURE_COLUMNS = "itc";
	public static final int ATTR_IMAGE_TEXTURE_COLUMNS_INDEX = 27;
	public static final String ATTR_ANIMATION_FRAME = "doraniaHarktPazeeri";
	public static final int ATTR_ANIMATION_FRAME_INDEX = 28;
	public static final String ATTR_RE_ALIVE_COST = "dubaraZindagiKiKeymat";
	public static final int ATTR_RE_ALIVE_COST_INDEX = 29;
	public static final String ATTR_CROSS_BREEDABLE = "melapKarnayKiSalheyat";
	public static final int ATTR_CROSS_BREEDABLE_INDEX = 30;
	public static final String ATTR_BREEDING_TIME_REQUIRED = "matloobaMelapKaWaqat";
	public static final int ATTR_BREEDING_TIME_REQUIRED_INDEX = 31;
	public static final String ATTR_BREEDING_COST = "melapKiKeymat";
	public static final int ATTR_BREEDING_COST_INDEX = 32;
	public static final String ATTR_SUBTYPE = "zalyKism";
	public static final int ATTR_SUBTYPE_INDEX = 33;
	/**
	 * Rush cost sits at position 34 and has no name constant in this block; its column name is
	 * ATTR_RUSH_COST among the extra fields, and the readers use this index when copying the value
	 * into SIGGameObjectInfo.
	 */
	public static final int ATTR_RUSH_COST_INDEX = 34;
	/**
	 * The active flag comes after the encrypted block, at position 70; the readers shown here find
	 * it through getColumnIndex(ATTR_IS_ACTIVE) rather than by this number.
	 */
	public static final int ATTR_IS_ACTIVE_INDEX = 70;

	/**
	 * The encrypted copies take positions 35 to 69, each exactly 35 after its plain column:
	 * ATTR_ID_INDEX 0 pairs with 35, ATTR_TIME_DURATION_INDEX 10 with 45, and ATTR_SUBTYPE_INDEX
	 * 33 with 68. Every verification line depends on this fixed offset to read matching pairs.
	 */
	public static final String ATTR_ENC_ID = "encShanakht";
	public static final int ATTR_ENC_ID_INDEX = 35;
	/**
	 * Encrypted image-name key of the "Units" table. It has no index because only
	 * getUnitsDataContentvalue uses it, as a name.
	 */
	public static final String ATTR_UNIT_ENC_IMAGE_NAME = "encImageName";
	public static final String ATTR_ENC_NAME = "encNaam";
	public static final int ATTR_ENC_NAME_INDEX = 36;
	public static final String ATTR_ENC_IMAGE_NAME = "encTasweerKaNaam";
	public static final int ATTR_ENC_IMAGE_NAME_INDEX = 37;
	public static final String ATTR_ENC_REQUIRED_COINS = "encMatloobaSikkay";
	public static final int ATTR_ENC_REQUIRED_COINS_INDEX = 38;
	public static final String ATTR_ENC_REQUIRED_CASH = "encMatloobaRakam";
	public static final int ATTR_ENC_REQUIRED_CASH_INDEX = 39;
	public static final String ATTR_ENC_REQUIRED_LEVEL = "encMatloobaDarja";
	public static final int ATTR_ENC_REQUIRED_LEVEL_INDEX = 40;
	public static final String ATTR_ENC_REQUIRED_ENERGY = "encMatloobaTawanai";
	public static final int ATTR_ENC_REQUIRED_ENERGY_INDEX = 41;
	public static final String ATTR_ENC_REQUIRED_NEIGHBORS = "encMatloobaParosi";
	public static final int ATTR_ENC_REQUIRED_NEIGHBORS_INDEX = 42;
	public static final String ATTR_ENC_REQUIRED_GOODS = "encMatoobaSamaan";
	public static final int ATTR_ENC_REQUIRED_GOODS_INDEX = 43;
	public static final String ATTR_ENC_ACCOMODATE_POPULATION = "encAbadiKiRehaishKiHad";
	public static final int ATTR_ENC_ACCOMODATE_POPULATION_INDEX = 44;

	/**
	 * Position 45 here pairs with plain ATTR_TIME_DURATION_INDEX 10, and the rest of this block
	 * follows the same plus-35 rule down to the subtype at 68.
	 */
	public static final String ATTR_ENC_TIME_DURATION = "encDoraniaWakt";
	public static final int ATTR_ENC_TIME_DURATION_INDEX = 45;
	public static final String ATTR_ENC_OCCUPY_MAP_TILE_ROWS = "encOmtr";
	public static final int ATTR_ENC_OCCUPY_MAP_TILE_ROWS_INDEX = 46;
	public static final String ATTR_ENC_OCCUPY_MAP_TILE_COLS = "encOmtc";
	public static final int ATTR_ENC_OCCUPY_MAP_TILE_COLS_INDEX = 47;
	public static final String ATTR_ENC_PAYOUTS = "encAdaigy";
	public static final int ATTR_ENC_PAYOUTS_INDEX = 48;
	public static final String ATTR_ENC_IS_ROAD_REQUIRED = "encSarakMatloobaHai";
	public static final int ATTR_ENC_IS_ROAD_REQUIRED_INDEX = 49;
	public static final String ATTR_ENC_STORAGE_CAPACITY = "encMikdareZakhira";
	public static final int ATTR_ENC_STORAGE_CAPACITY_INDEX = 50;
	public static final String ATTR_ENC_DEMOLISH_PERCENTAGE = "encTabahFeesad";
	public static final int ATTR_ENC_DEMOLISH_PERCENTAGE_INDEX = 51;
	public static final String ATTR_ENC_XP_RECEIVED = "encMausoolTajurba";
	public static final int ATTR_ENC_XP_RECEIVED_INDEX = 52;
	public static final String ATTR_ENC_ENERGY_RECEIVED = "encMausoolTawanai";
	public static final int ATTR_ENC_ENERGY_RECEIVED_INDEX = 53;
	public static final String ATTR_ENC_COINS_RECEIVED = "encMausoolSikkay";
	public static final int ATTR_ENC_COINS_RECEIVED_INDEX = 54;
	public static final String ATTR_ENC_COLLECTION_ID = "encShanakhteMajmooa";
	public static final int ATTR_ENC_COLLECTION_ID_INDEX = 55;
	public static final String ATTR_ENC_RECEIVED_CASH = "encMausoolRakam";
	public static final int ATTR_ENC_RECEIVED_CASH_INDEX = 56;
	public static final String ATTR_ENC_RECEIVED_GOODS = "encMausoolSamaan";
	public static final int ATTR_ENC_RECEIVED_GOODS_INDEX = 57;
	public static final String ATTR_ENC_TYPE = "encKism";
	public static final int ATTR_ENC_TYPE_INDEX = 58;
	public static final String ATTR_ENC_OPERATION_TYPE = "encAmalKiKism";
	public static final int ATTR_ENC_OPERATION_TYPE_INDEX = 59;
	public static final String ATTR_ENC_VERSION = "encShumara";
	public static final int ATTR_ENC_VERSION_INDEX = 60;
	public static final String ATTR_ENC_IMAGE_TEXTURE_ROWS = "encItr";
	public static final int ATTR_ENC_IMAGE_TEXTURE_ROWS_INDEX = 61;
	public static final String ATTR_ENC_IMAGE_TEXTURE_COLUMNS = "encItc";
	public static final int ATTR_ENC_IMAGE_TEXTURE_COLUMNS_INDEX = 62;
	public static final String ATTR_ENC_ANIMATION_FRAME = "encDoraniaHarktPazeeri";
	public static final int ATTR_ENC_ANIMATION_FRAME_INDEX = 63;
	public static final String ATTR_ENC_RE_ALIVE_COST = "encDubaraZindagiKiKeymat";
	public static final int ATTR_ENC_RE_ALIVE_COST_INDEX = 64;
	public static final String ATTR_ENC_CROSS_BREEDABLE = "encMelapKarnayKiSalheyat";
	public static final int ATTR_ENC_CROSS_BREEDABLE_INDEX = 65;
	public static final String ATTR_ENC_BREEDING_TIME_REQUIRED = "encMatloobaMelapKaWaqat";
	public static final int ATTR_ENC_BREEDING_TIME_REQUIRED_INDEX = 66;
	public static final String ATTR_ENC_BREEDING_COST = "encMelapKiKeymat";
	public static final int ATTR_ENC_BREEDING_COST_INDEX = 67;
	public static final String ATTR_ENC_SUBTYPE = "encZalyKism";
	public static final int ATTR_ENC_SUBTYPE_INDEX = 68;
	/**
	 * Encrypted rush cost at 69 pairs with plain position 34. Its name constant,
	 * ATTR_ENC_RUSH_COST, is defined further down, and the verification finds the column by that
	 * name.
	 */
	public static final int ATTR_ENC_RUSH_COST_INDEX = 69;

	// Extra Fields
	public static final String ATTR_IS_FROM_SERVER = "isFromServer";
	/**
	 * From here on the columns have no index constants, so any reader must look them up with
	 * getColumnIndex. Most serve only the "Units" table, while ATTR_RUSH_COST and ATTR_IS_ACTIVE
	 * also name columns of TABLE_NAME.
	 */
	public static final String ATTR_BUYING_AMOUNT = "buyingAmount";
	public static final String ATTR_SELLING_AMOUNT = "sellingAmount";
	public static final String ATTR_DATE = "date";
	public static final String ATTR_TIMETOMATURE = "timeToMature";
	public static final String ATTR_UNLOCKLEVEL = "unlockLevel";
	public static final String ATTR_HEALTH = "health";
	public static final String ATTR_DEFENCE = "defence";
	public static final String ATTR_ATTACK = "attack";
	public static final String ATTR_COL_OCCUPIED = "colsOccupied";
	public static final String ATTR_ROW_OCCUPIED = "rowsOccupied";
	public static final String ATTR_TEXTURE_REGIONS_ROWS = "textureRegionRows";
	public static final String ATTR_TEXTURE_REGIONS_COLS = "textureRegionCols";
	public static final String ATTR_FACTORY_ID = "factoryId";
	public static final String ATTR_PRODUCTION_COST = "productionCost";
	/**
	 * Same string as ATTR_UNIT_RUSH_COST, so the plain rush-cost column has one name in both
	 * tables. The building readers find it by this name when verifying.
	 */
	public static final String ATTR_RUSH_COST = "rushCost";
	/**
	 * Plain active-flag column of TABLE_NAME. Every verification reads it by name and every
	 * SIGGameObjectInfo reader copies it; the "Units" table uses ATTR_UNTT_IS_ACTIVE instead.
	 */
	public static final String ATTR_IS_ACTIVE = "chalooHai";
	public static final String ATTR_DO_UN_LOCK_LEVEL = "doUnlockLevel";
	public static final String ATTR_UN_LOCK_AMOUNT = "unlockAmount";
	public static final String ATTR_THEATER = "theator";

	/**
	 * Encrypted partners of the extra fields. When a row is built, each one gets the
	 * SIGEncryptedContentValues result for the same value its plain column gets.
	 */
	public static final String ATTR_ENC_BUYING_AMOUNT = "encBuyingAmount";
	public static final String ATTR_ENC_SELLING_AMOUNT = "encSellingAmount";
	public static final String ATTR_ENC_DATE = "encDate";
	public static final String ATTR_ENC_TIMETOMATURE = "encTimeToMature";
	public static final String ATTR_ENC_UNLOCKLEVEL = "encUnlockLevel";
	public static final String ATTR_ENC_DEFENCE = "encDefence";
	public static final String ATTR_ENC_HEALTH = "encHealth";
	public static final String ATTR_ENC_ATTACK = "encAttack";
	public static final String ATTR_ENC_COL_OCCUPIED = "encColsOccupied";
	public static final String ATTR_ENC_ROW_OCCUPIED = "encRowsOccupied";
	public static final String ATTR_ENC_TEXTURE_REGIONS_ROWS = "encTextureRegionRows";
	public static final String ATTR_ENC_TEXTURE_REGIONS_COLS = "encTextureRegionCols";
	public static final String ATTR_ENC_FACTORY_ID = "encFactoryId";
	public static final String ATTR_ENC_PRODUCTION_COST = "encProductionCost";
	/**
	 * This string must equal the real column name exactly. getContentValueBuildingsData writes
	 * under it, and every verifying reader reads it back through getColumnIndex, so a name that
	 * matches no column would make those reads fail on every row and the reader would return null.
	 */
	public static final String ATTR_ENC_RUSH_COST = "enRushCost";
	public static final String ATTR_ENC_IS_ACTIVE = "encChalooHai";
	public static final String ATTR_ENC_DO_UN_LOCK_LEVEL = "encDoUnlockLevel";
	public static final String ATTR_ENC_UN_LOCK_AMOUNT = "encUnlockAmount";
	public static final String ATTR_ENC_THEATER = "encTheator";

	/**
	 * Column names used only for rows of the "Units" table. There the id, name, cash, xp, image,
	 * type, rush-cost and active columns have names of their own instead of TABLE_NAME's.
	 */
	public static final String ATTR_UNIT_ID = "id";
	public static final String ATTR_UNIT_NAME = "name";
	public static final String ATTR_UNIT_RECEIVED_CASH = "receivedCash";
	public static final String ATTR_UNIT_RECEIVED_XP = "receivedXp";
	public static final String ATTR_UNIT_IMAGENAME = "imageName";
	public static final String ATTR_UNIT_TYPE = "type";
	public static final String ATTR_UNIT_RUSH_COST = "rushCost";
	/**
	 * Active flag of the "Units" table, named differently from ATTR_IS_ACTIVE used for TABLE_NAME,
	 * so the two tables must not share this constant.
	 */
	public static final String ATTR_UNTT_IS_ACTIVE = "isActive";

	/**
	 * Encrypted partners of the unit-only columns. ATTR_ENC_UNIT_RUSH_COST here differs from
	 * ATTR_ENC_RUSH_COST used for building rows, so each table keeps its own encrypted rush-cost
	 * column.
	 */
	public static final String ATTR_ENC_UNIT_ID = "encId";
	public static final String ATTR_ENC_UNIT_NAME = "encName";
	public static final String ATTR_ENC_UNIT_RECEIVED_CASH = "encReceivedCash";
	public static final String ATTR_ENC_UNIT_RECEIVEDXP = "encReceivedXp";
	public static final String ATTR_ENC_UNIT_TYPE = "encType";
	public static final String ATTR_ENC_UNIT_RUSH_COST = "encRushCost";
	public static final String ATTR_ENC_UNTT_IS_ACTIVE = "encIsActive";

	/**
	 * Returns the objects of one type as lightweight DTOs, sorted by required level and then by
	 * required coins. Only 13 column pairs are checked here and only 11 fields are copied, fewer
	 * than the SIGGameObjectInfo readers use. Returns an empty list when no row matches, and null
	 * when any row fails the check or anything throws.
	 */
	public ArrayList<SIGGameObjectDTO> getAllGameObjectDTOsByType(Context pContext, int type) {

		SIGDBManager mDbm = null;
		Cursor cursor = null;

		ArrayList<SIGGameObjectDTO> list = new ArrayList<SIGGameObjectDTO>();

		try {
			// Each call opens its own connection and the finally block closes it, so no connection
			// outlives the call and callers need no set-up order.
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();

			// The type is bound as a string parameter. SIGDecrypterCursor is then built over the
			// same cursor, so plain values are read from cursor and paired values from
			// encryptedCursor.
			cursor = getAllGameObjectDTOsCursor(mDbm, type);
			SIGDecrypterCursor encryptedCursor = new SIGDecrypterCursor(cursor);

			// The body runs only when the query returned a cursor; otherwise the empty list
			// created above is returned as is.
			if ((cursor != null) && (encryptedCursor != null)) {

				// Positions on the first row before the loop. With zero rows the loop body never
				// runs, so the caller gets an empty list, not null.
				encryptedCursor.moveToFirst();

				// Runs once per row. For example, three rows of type 2 give three iterations, each
				// adding one DTO unless a check fails and the loop breaks.
				for (int i = 0; i < encryptedCursor.getCount(); i++) {

					// A fresh DTO for each row, filled only if the row passes the check, so a
					// failing row never reaches the list.
					SIGGameObjectDTO info = new SIGGameObjectDTO();

					// every plain column must match its decrypted copy, otherwise the database was tampered with
					if (encryptedCursor.getInt(ATTR_ENC_ID_INDEX) == cursor.getInt(ATTR_ID_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == cursor.getInt(ATTR_RECEIVED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_XP_RECEIVED_INDEX) == cursor.getInt(ATTR_XP_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TIME_DURATION_INDEX) == cursor.getInt(ATTR_TIME_DURATION_INDEX)
							&& encryptedCursor.getString(ATTR_ENC_NAME_INDEX).equals(cursor.getString(ATTR_NAME_INDEX))
							&& encryptedCursor.getString(ATTR_ENC_IMAGE_NAME_INDEX).equals(cursor.getString(ATTR_IMAGE_NAME_INDEX))
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_CASH_INDEX) == cursor.getInt(ATTR_REQUIRED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_COINS_INDEX) == cursor.getInt(ATTR_REQUIRED_COINS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_ROWS_INDEX) == cursor.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_COLUMNS_INDEX) == cursor.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_LEVEL_INDEX) == cursor.getInt(ATTR_REQUIRED_LEVEL_INDEX)
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_RUSH_COST)) == cursor.getInt(cursor.getColumnIndex(ATTR_RUSH_COST))
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_IS_ACTIVE)) == cursor.getInt(cursor.getColumnIndex(ATTR_IS_ACTIVE))) {

						// Values are copied from the plain cursor only after the check has shown
						// they agree with their paired columns. For example, a plain
						// required-coins 500 against a paired 500 is copied, but a plain 5 against
						// 500 never gets here. Rush cost and the active flag are checked but not
						// copied into the DTO.
						info.setId(cursor.getInt(ATTR_ID_INDEX));
						info.setName(cursor.getString(ATTR_NAME_INDEX));
						info.setImageName(cursor.getString(ATTR_IMAGE_NAME_INDEX));
						info.setRecievedCash(cursor.getInt(ATTR_RECEIVED_CASH_INDEX));
						info.setRecievedXP(cursor.getInt(ATTR_XP_RECEIVED_INDEX));
						info.setTimeDuration(cursor.getInt(ATTR_TIME_DURATION_INDEX));
						info.setRequiredCash(cursor.getInt(ATTR_REQUIRED_CASH_INDEX));
						info.setRequiredCoins(cursor.getInt(ATTR_REQUIRED_COINS_INDEX));
						info.setRequiredLevel(cursor.getInt(ATTR_REQUIRED_LEVEL_INDEX));
						info.setRows(cursor.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX));
						info.setColumns(cursor.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX));

						// Appended in cursor order, so the list keeps the query's sort by required
						// level and then by required coins.
						list.add(info);
						encryptedCursor.moveToNext();
					} else {
						// One mismatching row throws away the rows already collected: the log
						// entry and dialog report a corrupted database, the result becomes null
						// and the loop stops.
						SIGLogger.e("User Database is corrupted");
						SIGPopUps.showErrorDialog(pContext, "Your database is corrupted, please download database again!");
						list = null;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, for example a failed open or a column that cannot be read, also ends
			// in null, so callers must treat null as covering both the failed check and errors.
			list = null;
			SIGLogger.e(e);
		} finally {
			// Closing runs whether the method finished, broke out or threw. Each close has its own
			// try, so a failing cursor close still lets the manager close.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}
		// The caller gets one of three results: a filled list, an empty list, or null after a
		// mismatch or an exception.
		return list;
	}

	/**
	 * Loads one object by id, checks 30 column pairs, and fills every field of SIGGameObjectInfo.
	 * Returns null when the cursor is null, when the row fails the check, or on any exception. If
	 * several rows share the id, only the first in required-level order is used, because the
	 * cursor is never moved past it.
	 */
	public SIGGameObjectInfo getGameObjectInfoById(Context pContext, int id) {

		SIGGameObjectInfo info = null;
		SIGDBManager mDbm = null;
		Cursor cursor = null;

		try {
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();

			// Same query-and-wrap sequence as the other readers. The id is passed as a bound
			// string parameter, so 12 becomes "12".
			cursor = getGameObjectDTOByIdCursor(mDbm, id);
			SIGDecrypterCursor encryptedCursor = new SIGDecrypterCursor(cursor);

			// A null cursor skips straight to the else branch, which leaves the result null.
			if (cursor != null) {

				encryptedCursor.moveToFirst();

				// Created before the check, so a failed check must set it back to null rather than
				// return a half-filled object.
				info = new SIGGameObjectInfo();

				// Compares every copied field that has a paired column, from id through animation
				// frame, plus rush cost and the active flag. Subtype, isFromServer and the theator
				// value are set below without any paired comparison.
				if (encryptedCursor.getInt(ATTR_ENC_ID_INDEX) == cursor.getInt(ATTR_ID_INDEX) && encryptedCursor.getString(ATTR_ENC_NAME_INDEX).equals(cursor.getString(ATTR_NAME_INDEX))
						&& encryptedCursor.getString(ATTR_ENC_IMAGE_NAME_INDEX).equals(cursor.getString(ATTR_IMAGE_NAME_INDEX))

						&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_COINS_INDEX) == cursor.getInt(ATTR_REQUIRED_COINS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_CASH_INDEX) == cursor.getInt(ATTR_REQUIRED_CASH_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_LEVEL_INDEX) == cursor.getInt(ATTR_REQUIRED_LEVEL_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_ENERGY_INDEX) == cursor.getInt(ATTR_REQUIRED_ENERGY_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_NEIGHBORS_INDEX) == cursor.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_GOODS_INDEX) == cursor.getInt(ATTR_REQUIRED_GOODS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_ACCOMODATE_POPULATION_INDEX) == cursor.getInt(ATTR_ACCOMODATE_POPULATION_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_TIME_DURATION_INDEX) == cursor.getInt(ATTR_TIME_DURATION_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_ROWS_INDEX) == cursor.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_COLS_INDEX) == cursor.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_PAYOUTS_INDEX) == cursor.getInt(ATTR_PAYOUTS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_IS_ROAD_REQUIRED_INDEX) == cursor.getInt(ATTR_IS_ROAD_REQUIRED_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_STORAGE_CAPACITY_INDEX) == cursor.getInt(ATTR_STORAGE_CAPACITY_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_DEMOLISH_PERCENTAGE_INDEX) == cursor.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_XP_RECEIVED_INDEX) == cursor.getInt(ATTR_XP_RECEIVED_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_ENERGY_RECEIVED_INDEX) == cursor.getInt(ATTR_ENERGY_RECEIVED_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_COINS_RECEIVED_INDEX) == cursor.getInt(ATTR_COINS_RECEIVED_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_COLLECTION_ID_INDEX) == cursor.getInt(ATTR_COLLECTION_ID_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == cursor.getInt(ATTR_RECEIVED_CASH_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_GOODS_INDEX) == cursor.getInt(ATTR_RECEIVED_GOODS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_TYPE_INDEX) == cursor.getInt(ATTR_TYPE_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_OPERATION_TYPE_INDEX) == cursor.getInt(ATTR_OPERATION_TYPE_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_VERSION_INDEX) == cursor.getInt(ATTR_VERSION_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_ROWS_INDEX) == cursor.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_COLUMNS_INDEX) == cursor.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX)
						&& encryptedCursor.getInt(ATTR_ENC_ANIMATION_FRAME_INDEX) == cursor.getInt(ATTR_ANIMATION_FRAME_INDEX)
						&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_RUSH_COST)) == cursor.getInt(cursor.getColumnIndex(ATTR_RUSH_COST))
						&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_IS_ACTIVE)) == cursor.getInt(cursor.getColumnIndex(ATTR_IS_ACTIVE))) {

					// Copying starts only once every pair agrees, so each checked field set here
					// matches what its paired column yielded.
					info.setId(cursor.getInt(ATTR_ID_INDEX));
					info.setName(cursor.getString(ATTR_NAME_INDEX));
					info.setImageName(cursor.getString(ATTR_IMAGE_NAME_INDEX));

					info.setRequiredCoins(cursor.getInt(ATTR_REQUIRED_COINS_INDEX));
					info.setRequiredCash(cursor.getInt(ATTR_REQUIRED_CASH_INDEX));
					info.setRequiredLevel(cursor.getInt(ATTR_REQUIRED_LEVEL_INDEX));
					info.setRequiredEnergy(cursor.getInt(ATTR_REQUIRED_ENERGY_INDEX));
					info.setRequiredNeighbors(cursor.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX));
					info.setRequiredGoods(cursor.getInt(ATTR_REQUIRED_GOODS_INDEX));
					info.setAccomodatePopulation(cursor.getInt(ATTR_ACCOMODATE_POPULATION_INDEX));
					info.setTimeDuration(cursor.getInt(ATTR_TIME_DURATION_INDEX));
					info.setOccupyMapTileRows(cursor.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX));
					info.setOccupyMapTileCols(cursor.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX));
					info.setPayouts(cursor.getInt(ATTR_PAYOUTS_INDEX));
					info.setIsRoadRequired(cursor.getInt(ATTR_IS_ROAD_REQUIRED_INDEX));
					info.setStorageCapacity(cursor.getInt(ATTR_STORAGE_CAPACITY_INDEX));
					info.setDemolishPercentage(cursor.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX));
					info.setXpReceived(cursor.getInt(ATTR_XP_RECEIVED_INDEX));
					info.setEnergyReceived(cursor.getInt(ATTR_ENERGY_RECEIVED_INDEX));
					info.setCoinsReceived(cursor.getInt(ATTR_COINS_RECEIVED_INDEX));
					info.setCollectionId(cursor.getInt(ATTR_COLLECTION_ID_INDEX));
					info.setReceivedCash(cursor.getInt(ATTR_RECEIVED_CASH_INDEX));
					info.setReceivedGoods(cursor.getInt(ATTR_RECEIVED_GOODS_INDEX));
					info.setType(cursor.getInt(ATTR_TYPE_INDEX));
					info.setOperationType(cursor.getInt(ATTR_OPERATION_TYPE_INDEX));
					info.setVersion(cursor.getInt(ATTR_VERSION_INDEX));
					info.setImageTextureRows(cursor.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX));
					info.setImageTextureColumns(cursor.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX));
					info.setAnimationFrame(cursor.getInt(ATTR_ANIMATION_FRAME_INDEX));
					// Rush cost and subtype are read by fixed position; subtype has no paired
					// check, so its stored value is taken as is.
					info.setRushCost(cursor.getInt(ATTR_RUSH_COST_INDEX));
					info.setSubType(cursor.getInt(ATTR_SUBTYPE_INDEX));
					// Both flags are found by name. The builders in insertDataInDb always write 1
					// into isFromServer, and no paired column checks it.
					info.setIsActive(cursor.getInt(cursor.getColumnIndex(ATTR_IS_ACTIVE)));
					info.setIsFromServer(cursor.getInt(cursor.getColumnIndex(ATTR_IS_FROM_SERVER)));
					// The theator field is set to 1 for every object loaded here; it is not read
					// from the table.
					info.setTheator(1);
				} else {
					// A mismatch on the single row returns null after logging and showing the same
					// corruption dialog the list readers use.
					SIGLogger.e("User Database is corrupted");
					SIGPopUps.showErrorDialog(pContext, "Your database is corrupted, please download database again!");
					info = null;
				}
			} else {
				// Reached only when the query produced no cursor at all.
				info = null;
			}
		} catch (Exception e) {
			// Any exception also gives null, after it is logged.
			info = null;
			SIGLogger.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}
		// The caller gets the filled object or null; there is no partial result.
		return info;
	}

	/**
	 * Loads the objects whose ids appear as metaInfoID in the given list, checked and keyed by id.
	 * An empty list gives an empty table, and a failing row or an exception gives null. The list
	 * must not be null, because the query helper calls isEmpty on it.
	 */
	public Hashtable<Integer, SIGGameObjectInfo> getAllUserGameObjects(Context pContext, List<SIGGameObjectBO> infoObjects) {

		SIGDBManager mDbm = null;
		Cursor c = null;

		// Starts empty so that a query with no rows returns an empty table rather than null.
		Hashtable<Integer, SIGGameObjectInfo> userGameObjects = new Hashtable<Integer, SIGGameObjectInfo>();

		try {
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();

			// Calls the private overload of the same name, which builds an or-chain of id
			// comparisons from the list.
			c = getAllUserGameObjects(mDbm, infoObjects);
			SIGDecrypterCursor encryptedCursor = new SIGDecrypterCursor(c);
			// Positions on the first row; rows are then walked by count.
			encryptedCursor.moveToFirst();

			// Runs once per returned row. For example, if ids 3 and 7 both exist in the table,
			// there are two iterations.
			for (int i = 0; i < c.getCount(); i++) {

				if (c != null) {
					SIGGameObjectInfo info = new SIGGameObjectInfo();

					// Same 30-pair comparison as getGameObjectInfoById. A difference in any one
					// row rejects the entire result, not just that row.
					if (encryptedCursor.getInt(ATTR_ENC_ID_INDEX) == c.getInt(ATTR_ID_INDEX) && encryptedCursor.getString(ATTR_ENC_NAME_INDEX).equals(c.getString(ATTR_NAME_INDEX))
							&& encryptedCursor.getString(ATTR_ENC_IMAGE_NAME_INDEX).equals(c.getString(ATTR_IMAGE_NAME_INDEX))

							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_COINS_INDEX) == c.getInt(ATTR_REQUIRED_COINS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_CASH_INDEX) == c.getInt(ATTR_REQUIRED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_LEVEL_INDEX) == c.getInt(ATTR_REQUIRED_LEVEL_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_ENERGY_INDEX) == c.getInt(ATTR_REQUIRED_ENERGY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_NEIGHBORS_INDEX) == c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_GOODS_INDEX) == c.getInt(ATTR_REQUIRED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ACCOMODATE_POPULATION_INDEX) == c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TIME_DURATION_INDEX) == c.getInt(ATTR_TIME_DURATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_ROWS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_COLS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_PAYOUTS_INDEX) == c.getInt(ATTR_PAYOUTS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IS_ROAD_REQUIRED_INDEX) == c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_STORAGE_CAPACITY_INDEX) == c.getInt(ATTR_STORAGE_CAPACITY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_DEMOLISH_PERCENTAGE_INDEX) == c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_XP_RECEIVED_INDEX) == c.getInt(ATTR_XP_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ENERGY_RECEIVED_INDEX) == c.getInt(ATTR_ENERGY_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COINS_RECEIVED_INDEX) == c.getInt(ATTR_COINS_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COLLECTION_ID_INDEX) == c.getInt(ATTR_COLLECTION_ID_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == c.getInt(ATTR_RECEIVED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_GOODS_INDEX) == c.getInt(ATTR_RECEIVED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TYPE_INDEX) == c.getInt(ATTR_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OPERATION_TYPE_INDEX) == c.getInt(ATTR_OPERATION_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_VERSION_INDEX) == c.getInt(ATTR_VERSION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_ROWS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_COLUMNS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ANIMATION_FRAME_INDEX) == c.getInt(ATTR_ANIMATION_FRAME_INDEX)
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_RUSH_COST)) == c.getInt(c.getColumnIndex(ATTR_RUSH_COST))
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_IS_ACTIVE)) == c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE))) {

						info.setId(c.getInt(ATTR_ID_INDEX));
						info.setName(c.getString(ATTR_NAME_INDEX));
						info.setImageName(c.getString(ATTR_IMAGE_NAME_INDEX));

						info.setRequiredCoins(c.getInt(ATTR_REQUIRED_COINS_INDEX));
						info.setRequiredCash(c.getInt(ATTR_REQUIRED_CASH_INDEX));
						info.setRequiredLevel(c.getInt(ATTR_REQUIRED_LEVEL_INDEX));
						info.setRequiredEnergy(c.getInt(ATTR_REQUIRED_ENERGY_INDEX));
						info.setRequiredNeighbors(c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX));
						info.setRequiredGoods(c.getInt(ATTR_REQUIRED_GOODS_INDEX));
						info.setAccomodatePopulation(c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX));
						info.setTimeDuration(c.getInt(ATTR_TIME_DURATION_INDEX));
						info.setOccupyMapTileRows(c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX));
						info.setOccupyMapTileCols(c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX));
						info.setPayouts(c.getInt(ATTR_PAYOUTS_INDEX));
						info.setIsRoadRequired(c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX));
						info.setStorageCapacity(c.getInt(ATTR_STORAGE_CAPACITY_INDEX));
						info.setDemolishPercentage(c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX));
						info.setXpReceived(c.getInt(ATTR_XP_RECEIVED_INDEX));
						info.setEnergyReceived(c.getInt(ATTR_ENERGY_RECEIVED_INDEX));
						info.setCoinsReceived(c.getInt(ATTR_COINS_RECEIVED_INDEX));
						info.setCollectionId(c.getInt(ATTR_COLLECTION_ID_INDEX));
						info.setReceivedCash(c.getInt(ATTR_RECEIVED_CASH_INDEX));
						info.setReceivedGoods(c.getInt(ATTR_RECEIVED_GOODS_INDEX));
						info.setType(c.getInt(ATTR_TYPE_INDEX));
						info.setOperationType(c.getInt(ATTR_OPERATION_TYPE_INDEX));
						info.setVersion(c.getInt(ATTR_VERSION_INDEX));
						info.setImageTextureRows(c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX));
						info.setImageTextureColumns(c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX));
						info.setAnimationFrame(c.getInt(ATTR_ANIMATION_FRAME_INDEX));
						info.setRushCost(c.getInt(ATTR_RUSH_COST_INDEX));
						info.setSubType(c.getInt(ATTR_SUBTYPE_INDEX));
						info.setTheator(1);
						info.setIsActive(c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE)));
						info.setIsFromServer(c.getInt(c.getColumnIndex(ATTR_IS_FROM_SERVER)));

						// Keyed by id. If two rows had the same id, the later one would replace
						// the earlier, so the table holds at most one object per id.
						userGameObjects.put(info.getId(), info);
						// Moves to the next row before the next iteration.
						c.moveToNext();
					} else {

						SIGLogger.e("User Database is corrupted");
						SIGPopUps.showErrorDialog(pContext, "Your database is corrupted, please download database again!");
						// Throws away every object gathered so far, so callers see null rather
						// than a partial table.
						userGameObjects = null;
						break;
					}
				}
			}

		} catch (Exception e) {
			// Exceptions also give null; the cause is logged but not returned.
			userGameObjects = null;
			SIGLogger.e(e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}

		// The caller gets a filled table, an empty table when nothing matched, or null.
		return userGameObjects;
	}

	/**
	 * Loads every row of the table, checked, into a table keyed by id. The outcomes are the same
	 * as in getAllUserGameObjects, but there is no filter.
	 */
	public Hashtable<Integer, SIGGameObjectInfo> getAllGameObjects(Context pContext) {

		SIGDBManager mDbm = null;
		Cursor c = null;

		// Starts empty, so an empty table gives an empty result, not null.
		Hashtable<Integer, SIGGameObjectInfo> userGameObjects = new Hashtable<Integer, SIGGameObjectInfo>();

		try {
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();

			// The private overload has no where clause, so every row of TABLE_NAME is read and
			// every row must pass the check for the result to be non-null.
			c = getAllGameObjects(mDbm);
			SIGDecrypterCursor encryptedCursor = new SIGDecrypterCursor(c);
			encryptedCursor.moveToFirst();

			// One iteration per row of the whole table, so a single tampered row anywhere makes
			// this call return null.
			for (int i = 0; i < c.getCount(); i++) {

				if (c != null) {
					SIGGameObjectInfo info = new SIGGameObjectInfo();

					// Same comparison set as the other SIGGameObjectInfo readers. Keep all four
					// copies in step when adding a paired column, or one reader will accept rows
					// that another rejects.
					if (encryptedCursor.getInt(ATTR_ENC_ID_INDEX) == c.getInt(ATTR_ID_INDEX) && encryptedCursor.getString(ATTR_ENC_NAME_INDEX).equals(c.getString(ATTR_NAME_INDEX))
							&& encryptedCursor.getString(ATTR_ENC_IMAGE_NAME_INDEX).equals(c.getString(ATTR_IMAGE_NAME_INDEX))

							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_COINS_INDEX) == c.getInt(ATTR_REQUIRED_COINS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_CASH_INDEX) == c.getInt(ATTR_REQUIRED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_LEVEL_INDEX) == c.getInt(ATTR_REQUIRED_LEVEL_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_ENERGY_INDEX) == c.getInt(ATTR_REQUIRED_ENERGY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_NEIGHBORS_INDEX) == c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_GOODS_INDEX) == c.getInt(ATTR_REQUIRED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ACCOMODATE_POPULATION_INDEX) == c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TIME_DURATION_INDEX) == c.getInt(ATTR_TIME_DURATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_ROWS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_COLS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_PAYOUTS_INDEX) == c.getInt(ATTR_PAYOUTS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IS_ROAD_REQUIRED_INDEX) == c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_STORAGE_CAPACITY_INDEX) == c.getInt(ATTR_STORAGE_CAPACITY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_DEMOLISH_PERCENTAGE_INDEX) == c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_XP_RECEIVED_INDEX) == c.getInt(ATTR_XP_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ENERGY_RECEIVED_INDEX) == c.getInt(ATTR_ENERGY_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COINS_RECEIVED_INDEX) == c.getInt(ATTR_COINS_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COLLECTION_ID_INDEX) == c.getInt(ATTR_COLLECTION_ID_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == c.getInt(ATTR_RECEIVED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_GOODS_INDEX) == c.getInt(ATTR_RECEIVED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TYPE_INDEX) == c.getInt(ATTR_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OPERATION_TYPE_INDEX) == c.getInt(ATTR_OPERATION_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_VERSION_INDEX) == c.getInt(ATTR_VERSION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_ROWS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_COLUMNS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ANIMATION_FRAME_INDEX) == c.getInt(ATTR_ANIMATION_FRAME_INDEX)
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_RUSH_COST)) == c.getInt(c.getColumnIndex(ATTR_RUSH_COST))
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_IS_ACTIVE)) == c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE))) {

						info.setId(c.getInt(ATTR_ID_INDEX));
						info.setName(c.getString(ATTR_NAME_INDEX));
						info.setImageName(c.getString(ATTR_IMAGE_NAME_INDEX));

						info.setRequiredCoins(c.getInt(ATTR_REQUIRED_COINS_INDEX));
						info.setRequiredCash(c.getInt(ATTR_REQUIRED_CASH_INDEX));
						info.setRequiredLevel(c.getInt(ATTR_REQUIRED_LEVEL_INDEX));
						info.setRequiredEnergy(c.getInt(ATTR_REQUIRED_ENERGY_INDEX));
						info.setRequiredNeighbors(c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX));
						info.setRequiredGoods(c.getInt(ATTR_REQUIRED_GOODS_INDEX));
						info.setAccomodatePopulation(c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX));
						info.setTimeDuration(c.getInt(ATTR_TIME_DURATION_INDEX));
						info.setOccupyMapTileRows(c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX));
						info.setOccupyMapTileCols(c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX));
						info.setPayouts(c.getInt(ATTR_PAYOUTS_INDEX));
						info.setIsRoadRequired(c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX));
						info.setStorageCapacity(c.getInt(ATTR_STORAGE_CAPACITY_INDEX));
						info.setDemolishPercentage(c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX));
						info.setXpReceived(c.getInt(ATTR_XP_RECEIVED_INDEX));
						info.setEnergyReceived(c.getInt(ATTR_ENERGY_RECEIVED_INDEX));
						info.setCoinsReceived(c.getInt(ATTR_COINS_RECEIVED_INDEX));
						info.setCollectionId(c.getInt(ATTR_COLLECTION_ID_INDEX));
						info.setReceivedCash(c.getInt(ATTR_RECEIVED_CASH_INDEX));
						info.setReceivedGoods(c.getInt(ATTR_RECEIVED_GOODS_INDEX));
						info.setType(c.getInt(ATTR_TYPE_INDEX));
						info.setOperationType(c.getInt(ATTR_OPERATION_TYPE_INDEX));
						info.setVersion(c.getInt(ATTR_VERSION_INDEX));
						info.setImageTextureRows(c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX));
						info.setImageTextureColumns(c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX));
						info.setAnimationFrame(c.getInt(ATTR_ANIMATION_FRAME_INDEX));
						info.setRushCost(c.getInt(ATTR_RUSH_COST_INDEX));
						info.setSubType(c.getInt(ATTR_SUBTYPE_INDEX));
						info.setTheator(1);
						info.setIsActive(c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE)));
						info.setIsFromServer(c.getInt(c.getColumnIndex(ATTR_IS_FROM_SERVER)));

						// Keyed by id, with the same rule as the user-object reader: a later
						// duplicate id replaces the earlier entry.
						userGameObjects.put(info.getId(), info);
						c.moveToNext();
					} else {

						SIGLogger.e("User Database is corrupted");
						SIGPopUps.showErrorDialog(pContext, "Your database is corrupted, please download database again!");
						// As in the other readers, one bad row nulls the whole result.
						userGameObjects = null;
						break;
					}
				}
			}

		} catch (Exception e) {
			userGameObjects = null;
			SIGLogger.e(e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}

		// The caller gets a filled table, an empty table, or null.
		return userGameObjects;
	}

	/**
	 * Same data and checks as getAllGameObjects, but returned as a list in the order the cursor
	 * gives rows. Duplicate ids stay as separate entries instead of being merged.
	 */
	public ArrayList<SIGGameObjectInfo> getAllGameObjectsArrayList(Context pContext) {
		SIGDBManager mDbm = null;
		Cursor c = null;

		// Starts empty, so a table with no rows gives an empty list.
		ArrayList<SIGGameObjectInfo> userGameObjects = new ArrayList<SIGGameObjectInfo>();

		try {
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();

			// Reuses the unfiltered query, so every row must pass the check.
			c = getAllGameObjects(mDbm);
			SIGDecrypterCursor encryptedCursor = new SIGDecrypterCursor(c);
			encryptedCursor.moveToFirst();
			// Runs once per row; a check failure breaks out early and nulls the list.
			for (int i = 0; i < c.getCount(); i++) {

				if (c != null) {
					SIGGameObjectInfo info = new SIGGameObjectInfo();

					// The same 30-pair check as the keyed readers; change it together with them.
					if (encryptedCursor.getInt(ATTR_ENC_ID_INDEX) == c.getInt(ATTR_ID_INDEX) && encryptedCursor.getString(ATTR_ENC_NAME_INDEX).equals(c.getString(ATTR_NAME_INDEX))
							&& encryptedCursor.getString(ATTR_ENC_IMAGE_NAME_INDEX).equals(c.getString(ATTR_IMAGE_NAME_INDEX))

							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_COINS_INDEX) == c.getInt(ATTR_REQUIRED_COINS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_CASH_INDEX) == c.getInt(ATTR_REQUIRED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_LEVEL_INDEX) == c.getInt(ATTR_REQUIRED_LEVEL_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_ENERGY_INDEX) == c.getInt(ATTR_REQUIRED_ENERGY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_NEIGHBORS_INDEX) == c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_GOODS_INDEX) == c.getInt(ATTR_REQUIRED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ACCOMODATE_POPULATION_INDEX) == c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TIME_DURATION_INDEX) == c.getInt(ATTR_TIME_DURATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_ROWS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_COLS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_PAYOUTS_INDEX) == c.getInt(ATTR_PAYOUTS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IS_ROAD_REQUIRED_INDEX) == c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_STORAGE_CAPACITY_INDEX) == c.getInt(ATTR_STORAGE_CAPACITY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_DEMOLISH_PERCENTAGE_INDEX) == c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_XP_RECEIVED_INDEX) == c.getInt(ATTR_XP_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ENERGY_RECEIVED_INDEX) == c.getInt(ATTR_ENERGY_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COINS_RECEIVED_INDEX) == c.getInt(ATTR_COINS_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COLLECTION_ID_INDEX) == c.getInt(ATTR_COLLECTION_ID_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == c.getInt(ATTR_RECEIVED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_GOODS_INDEX) == c.getInt(ATTR_RECEIVED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TYPE_INDEX) == c.getInt(ATTR_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OPERATION_TYPE_INDEX) == c.getInt(ATTR_OPERATION_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_VERSION_INDEX) == c.getInt(ATTR_VERSION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_ROWS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_COLUMNS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ANIMATION_FRAME_INDEX) == c.getInt(ATTR_ANIMATION_FRAME_INDEX)
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_RUSH_COST)) == c.getInt(c.getColumnIndex(ATTR_RUSH_COST))
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_IS_ACTIVE)) == c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE))) {

						info.setId(c.getInt(ATTR_ID_INDEX));
						info.setName(c.getString(ATTR_NAME_INDEX));
						info.setImageName(c.getString(ATTR_IMAGE_NAME_INDEX));

						info.setRequiredCoins(c.getInt(ATTR_REQUIRED_COINS_INDEX));
						info.setRequiredCash(c.getInt(ATTR_REQUIRED_CASH_INDEX));
						info.setRequiredLevel(c.getInt(ATTR_REQUIRED_LEVEL_INDEX));
						info.setRequiredEnergy(c.getInt(ATTR_REQUIRED_ENERGY_INDEX));
						info.setRequiredNeighbors(c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX));
						info.setRequiredGoods(c.getInt(ATTR_REQUIRED_GOODS_INDEX));
						info.setAccomodatePopulation(c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX));
						info.setTimeDuration(c.getInt(ATTR_TIME_DURATION_INDEX));
						info.setOccupyMapTileRows(c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX));
						info.setOccupyMapTileCols(c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX));
						info.setPayouts(c.getInt(ATTR_PAYOUTS_INDEX));
						info.setIsRoadRequired(c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX));
						info.setStorageCapacity(c.getInt(ATTR_STORAGE_CAPACITY_INDEX));
						info.setDemolishPercentage(c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX));
						info.setXpReceived(c.getInt(ATTR_XP_RECEIVED_INDEX));
						info.setEnergyReceived(c.getInt(ATTR_ENERGY_RECEIVED_INDEX));
						info.setCoinsReceived(c.getInt(ATTR_COINS_RECEIVED_INDEX));
						info.setCollectionId(c.getInt(ATTR_COLLECTION_ID_INDEX));
						info.setReceivedCash(c.getInt(ATTR_RECEIVED_CASH_INDEX));
						info.setReceivedGoods(c.getInt(ATTR_RECEIVED_GOODS_INDEX));
						info.setType(c.getInt(ATTR_TYPE_INDEX));
						info.setOperationType(c.getInt(ATTR_OPERATION_TYPE_INDEX));
						info.setVersion(c.getInt(ATTR_VERSION_INDEX));
						info.setImageTextureRows(c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX));
						info.setImageTextureColumns(c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX));
						info.setAnimationFrame(c.getInt(ATTR_ANIMATION_FRAME_INDEX));
						info.setRushCost(c.getInt(ATTR_RUSH_COST_INDEX));
						info.setSubType(c.getInt(ATTR_SUBTYPE_INDEX));
						info.setTheator(1);
						info.setIsActive(c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE)));
						info.setIsFromServer(c.getInt(c.getColumnIndex(ATTR_IS_FROM_SERVER)));

						// Appended without a key, so two rows with the same id both appear in the
						// list.
						userGameObjects.add(info);
						c.moveToNext();
					} else {

						SIGLogger.e("User Database is corrupted");
						SIGPopUps.showErrorDialog(pContext, "Your database is corrupted, please download database again!");
						// A single mismatch replaces the whole list with null.
						userGameObjects = null;
						break;
					}
				}
			}
		} catch (Exception e) {
			userGameObjects = null;
			SIGLogger.e(e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}

		// The caller gets a filled list, an empty list, or null.
		return userGameObjects;
	}

	/**
	 * Loads every object whose required level equals the given level, checked and keyed by id. The
	 * long level is bound as its decimal string, so level 7 matches rows whose required level is
	 * 7. An empty table means no object at that level; null means a failed check or an exception.
	 */
	public Hashtable<Integer, SIGGameObjectInfo> getAllGameObjectsAtLevel(Context pContext, long level) {
		SIGDBManager mDbm = null;
		Cursor c = null;

		// Starts empty, so a level with no objects gives an empty table.
		Hashtable<Integer, SIGGameObjectInfo> userGameObjects = new Hashtable<Integer, SIGGameObjectInfo>();

		try {
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();

			// The level filter runs in SQL, so only rows at that level are checked; a tampered row
			// at another level does not affect this call.
			c = getAllGameObjectDTOsCursorAtLevel(mDbm, level);
			SIGDecrypterCursor encryptedCursor = new SIGDecrypterCursor(c);
			encryptedCursor.moveToFirst();
			// Runs once per row found at that level.
			for (int i = 0; i < c.getCount(); i++) {

				if (c != null) {
					SIGGameObjectInfo info = new SIGGameObjectInfo();

					// Same 30-pair comparison as the other SIGGameObjectInfo readers.
					if (encryptedCursor.getInt(ATTR_ENC_ID_INDEX) == c.getInt(ATTR_ID_INDEX) && encryptedCursor.getString(ATTR_ENC_NAME_INDEX).equals(c.getString(ATTR_NAME_INDEX))
							&& encryptedCursor.getString(ATTR_ENC_IMAGE_NAME_INDEX).equals(c.getString(ATTR_IMAGE_NAME_INDEX))

							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_COINS_INDEX) == c.getInt(ATTR_REQUIRED_COINS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_CASH_INDEX) == c.getInt(ATTR_REQUIRED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_LEVEL_INDEX) == c.getInt(ATTR_REQUIRED_LEVEL_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_ENERGY_INDEX) == c.getInt(ATTR_REQUIRED_ENERGY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_NEIGHBORS_INDEX) == c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_REQUIRED_GOODS_INDEX) == c.getInt(ATTR_REQUIRED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ACCOMODATE_POPULATION_INDEX) == c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TIME_DURATION_INDEX) == c.getInt(ATTR_TIME_DURATION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_ROWS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OCCUPY_MAP_TILE_COLS_INDEX) == c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_PAYOUTS_INDEX) == c.getInt(ATTR_PAYOUTS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IS_ROAD_REQUIRED_INDEX) == c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_STORAGE_CAPACITY_INDEX) == c.getInt(ATTR_STORAGE_CAPACITY_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_DEMOLISH_PERCENTAGE_INDEX) == c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_XP_RECEIVED_INDEX) == c.getInt(ATTR_XP_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ENERGY_RECEIVED_INDEX) == c.getInt(ATTR_ENERGY_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COINS_RECEIVED_INDEX) == c.getInt(ATTR_COINS_RECEIVED_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_COLLECTION_ID_INDEX) == c.getInt(ATTR_COLLECTION_ID_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == c.getInt(ATTR_RECEIVED_CASH_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_RECEIVED_GOODS_INDEX) == c.getInt(ATTR_RECEIVED_GOODS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_TYPE_INDEX) == c.getInt(ATTR_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_OPERATION_TYPE_INDEX) == c.getInt(ATTR_OPERATION_TYPE_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_VERSION_INDEX) == c.getInt(ATTR_VERSION_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_ROWS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_IMAGE_TEXTURE_COLUMNS_INDEX) == c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX)
							&& encryptedCursor.getInt(ATTR_ENC_ANIMATION_FRAME_INDEX) == c.getInt(ATTR_ANIMATION_FRAME_INDEX)
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_RUSH_COST)) == c.getInt(c.getColumnIndex(ATTR_RUSH_COST))
							&& encryptedCursor.getInt(encryptedCursor.getColumnIndex(ATTR_ENC_IS_ACTIVE)) == c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE))) {

						info.setId(c.getInt(ATTR_ID_INDEX));
						info.setName(c.getString(ATTR_NAME_INDEX));
						info.setImageName(c.getString(ATTR_IMAGE_NAME_INDEX));

						info.setRequiredCoins(c.getInt(ATTR_REQUIRED_COINS_INDEX));
						info.setRequiredCash(c.getInt(ATTR_REQUIRED_CASH_INDEX));
						info.setRequiredLevel(c.getInt(ATTR_REQUIRED_LEVEL_INDEX));
						info.setRequiredEnergy(c.getInt(ATTR_REQUIRED_ENERGY_INDEX));
						info.setRequiredNeighbors(c.getInt(ATTR_REQUIRED_NEIGHBORS_INDEX));
						info.setRequiredGoods(c.getInt(ATTR_REQUIRED_GOODS_INDEX));
						info.setAccomodatePopulation(c.getInt(ATTR_ACCOMODATE_POPULATION_INDEX));
						info.setTimeDuration(c.getInt(ATTR_TIME_DURATION_INDEX));
						info.setOccupyMapTileRows(c.getInt(ATTR_OCCUPY_MAP_TILE_ROWS_INDEX));
						info.setOccupyMapTileCols(c.getInt(ATTR_OCCUPY_MAP_TILE_COLS_INDEX));
						info.setPayouts(c.getInt(ATTR_PAYOUTS_INDEX));
						info.setIsRoadRequired(c.getInt(ATTR_IS_ROAD_REQUIRED_INDEX));
						info.setStorageCapacity(c.getInt(ATTR_STORAGE_CAPACITY_INDEX));
						info.setDemolishPercentage(c.getInt(ATTR_DEMOLISH_PERCENTAGE_INDEX));
						info.setXpReceived(c.getInt(ATTR_XP_RECEIVED_INDEX));
						info.setEnergyReceived(c.getInt(ATTR_ENERGY_RECEIVED_INDEX));
						info.setCoinsReceived(c.getInt(ATTR_COINS_RECEIVED_INDEX));
						info.setCollectionId(c.getInt(ATTR_COLLECTION_ID_INDEX));
						info.setReceivedCash(c.getInt(ATTR_RECEIVED_CASH_INDEX));
						info.setReceivedGoods(c.getInt(ATTR_RECEIVED_GOODS_INDEX));
						info.setType(c.getInt(ATTR_TYPE_INDEX));
						info.setOperationType(c.getInt(ATTR_OPERATION_TYPE_INDEX));
						info.setVersion(c.getInt(ATTR_VERSION_INDEX));
						info.setImageTextureRows(c.getInt(ATTR_IMAGE_TEXTURE_ROWS_INDEX));
						info.setImageTextureColumns(c.getInt(ATTR_IMAGE_TEXTURE_COLUMNS_INDEX));
						info.setAnimationFrame(c.getInt(ATTR_ANIMATION_FRAME_INDEX));
						info.setRushCost(c.getInt(ATTR_RUSH_COST_INDEX));
						info.setSubType(c.getInt(ATTR_SUBTYPE_INDEX));
						info.setTheator(1);
						info.setIsActive(c.getInt(c.getColumnIndex(ATTR_IS_ACTIVE)));
						info.setIsFromServer(c.getInt(c.getColumnIndex(ATTR_IS_FROM_SERVER)));

						// The query's order by coins is lost here, because Hashtable does not keep
						// insertion order.
						userGameObjects.put(info.getId(), info);
						c.moveToNext();
					} else {

						SIGLogger.e("User Database is corrupted");
						SIGPopUps.showErrorDialog(pContext, "Your database is corrupted, please download database again!");
						// One mismatch replaces the whole table with null.
						userGameObjects = null;
						break;
					}
				}
			}
		} catch (Exception e) {
			userGameObjects = null;
			SIGLogger.e(e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}

		// The caller gets a filled table, an empty table, or null.
		return userGameObjects;
	}

	/**
	 * Builds a select * filtered by type and sorted by required level and then required coins. The
	 * type goes in as a bound parameter, so for type 2 the params array is {"2"}.
	 */
	private Cursor getAllGameObjectDTOsCursor(SIGDBManager pDbm, int pType) throws Exception {
		String sql = " select * from " + TABLE_NAME + " where " + ATTR_TYPE + " = ? " + " order by " + ATTR_REQUIRED_LEVEL + "," + ATTR_REQUIRED_COINS;
		String[] params = new String[] { new StringBuilder().append(pType).toString() };
		return pDbm.selectRecordsFromDB(sql, params);
	}

	/**
	 * Same shape as the by-type query but filtered on required level. Since all matched rows share
	 * one level, the order by in effect sorts by required coins.
	 */
	private Cursor getAllGameObjectDTOsCursorAtLevel(SIGDBManager pDbm, long pLevel) throws Exception {
		String sql = " select * from " + TABLE_NAME + " where " + ATTR_REQUIRED_LEVEL + " = ? " + " order by " + ATTR_REQUIRED_LEVEL + "," + ATTR_REQUIRED_COINS;
		// The long is turned into its decimal text, so 7L binds as "7".
		String[] params = new String[] { new StringBuilder().append(pLevel).toString() };
		return pDbm.selectRecordsFromDB(sql, params);
	}

	/**
	 * Filters on id and sorts by required level. The sort matters only if more than one row has
	 * the id, and then getGameObjectInfoById reads the one with the lowest level.
	 */
	private Cursor getGameObjectDTOByIdCursor(SIGDBManager pDbm, int id) throws Exception {
		String sql = " select * from " + TABLE_NAME + " where " + ATTR_ID + " = ? " + " order by " + ATTR_REQUIRED_LEVEL;
		// The int id is bound as its decimal text, so 12 binds as "12".
		String[] params = new String[] { new StringBuilder().append(id).toString() };
		return pDbm.selectRecordsFromDB(sql, params);
	}

	/**
	 * Builds the where clause by writing each metaInfoID into the SQL text with Integer.toString
	 * instead of binding it. For metaInfoIDs 3 and 7, the clause compares the id column with 3,
	 * then " or ", then compares it with 7.
	 */
	private Cursor getAllUserGameObjects(SIGDBManager pDbm, List<SIGGameObjectBO> infoObjects) throws Exception {

		// An empty list selects no row (" where 0").
		String whereCondition = infoObjects.isEmpty() ? " where 0" : " where ";

		String[] params = new String[infoObjects.size()];

		// One equality term per list element. A list with a repeated id, such as 3 and 3, gives
		// two identical terms and still matches the row once.
		for (int i = 0; i < infoObjects.size(); i++) {
			whereCondition += ATTR_ID + " = " + Integer.toString(infoObjects.get(i).metaInfoID);
			// Joins terms with " or " except after the last, so n elements give n terms and n-1
			// separators.
			if (i < infoObjects.size() - 1) {
				whereCondition += " or ";
			}

		}

		// The where text starts with a space, so it can follow the table name directly.
		String sql = " select * from " + TABLE_NAME + whereCondition;
		// Null selection arguments are passed because every value is already in the SQL text.
		return pDbm.selectRecordsFromDB(sql, null);
	}

	/**
	 * Reads the whole table with no filter and no order by.
	 */
	private Cursor getAllGameObjects(SIGDBManager pDbm) throws Exception {

		String sql = " select * from " + TABLE_NAME;
		return pDbm.selectRecordsFromDB(sql, null);
	}
	
	
	/**
	 * An aggregate query that returns one row with one column, the largest id.
	 */
	private Cursor getLastGameObjects(SIGDBManager pDbm) throws Exception {

		// The MAX result is the only column, which is why getLastId reads column 0.
		String sql = "select MAX("+ATTR_ID+")  FROM "+TABLE_NAME;
		return pDbm.selectRecordsFromDB(sql, null);
	}
	
	/**
	 * Returns the largest id in TABLE_NAME, or 0 when the query fails or returns no row. Unlike
	 * the other readers, it does no paired-column check and shows no dialog.
	 */
	public int getLastId(Context pContext){

		SIGDBManager mDbm = null;
		Cursor c = null;
		// This default is kept if anything throws or no row is read.
		int lastId=0;
		try {
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();

			// Same wrap-and-position sequence as the other readers, although only the plain
			// cursor's value is used.
			c = getLastGameObjects(mDbm);
			SIGDecrypterCursor encryptedCursor = new SIGDecrypterCursor(c);
			encryptedCursor.moveToFirst();
			// At most one iteration does any work, because the aggregate returns one row and the
			// body breaks after reading it.
			for (int i = 0; i < c.getCount(); i++) {

				if (c != null) {
					// Reads column 0 of the aggregate row from the plain cursor.
					lastId= c.getInt(0);
					break;
				}
			}
		} catch (Exception e) {
			// Exceptions are logged and the 0 default is returned, the same value a caller gets
			// when no row is read.
			SIGLogger.e(e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}
		return lastId;
	}
	
	/**
	 * Inserts every unit into the "Units" table and then every building into TABLE_NAME over one
	 * connection. The two loops sit in separate try blocks, so an exception in the unit loop stops
	 * the remaining units but the buildings are still tried. Exceptions inside either loop are
	 * dropped without logging; only a failure to close is logged, and nothing is returned.
	 */
	public void insertDataInDb(Context pContext, Hashtable<Integer, unitsData> mUnitDataList,Hashtable<Integer, buildingsBO>mBuildingBoList){
	
			SIGDBManager mDbm = null;
		try {
			// One connection serves both loops and is closed in the finally block.
			mDbm = new SIGDBManager(pContext);
			mDbm.openDataBase();
			try
			{
			// Iterates over the map's values; the Integer keys are not used, and each value's own
			// id goes into its row.
			for (unitsData unitsData : mUnitDataList.values()) {				
				// Each unit becomes one row whose plain and encrypted values come from
				// getUnitsDataContentvalue.
				mDbm.insertRecordsInDB("Units", null, getUnitsDataContentvalue(unitsData));
			}}catch (Exception e) {
			}
		// This second try runs even if the unit loop failed part-way. Units already inserted stay
		// in place.
		try{
			
			// A null building map throws here and the exception is dropped, so the units that were
			// written stay.
			for (buildingsBO buidingBO : mBuildingBoList.values()) {
				
				// Each building row gets both copies from getContentValueBuildingsData, so the
				// readers' checks can pass on it later.
				mDbm.insertRecordsInDB(TABLE_NAME, null, getContentValueBuildingsData(buidingBO));
				
				
			}}catch (Exception e) {
			}
		} catch (Exception e) {
			
		} finally {
			// The connection is closed whichever loop failed; only this close logs its exception.
			if (mDbm != null) {
				try {
					mDbm.close();
				} catch (Exception e) {
					SIGLogger.e(e);
				}
			}
		}
	}

	
	
	/**
	 * Builds the ContentValues for one "Units" row: 24 plain values, the isFromServer marker and
	 * the unlock-level flag. It then adds an encrypted copy of each of those values except
	 * isFromServer under the matching enc key. Each plain entry and its encrypted partner must use
	 * the same getter, so that a comparison of the two finds them equal.
	 */
	public ContentValues getUnitsDataContentvalue(unitsData pUnitsData){
		ContentValues	values = new ContentValues();
		// The trailing numbers count the entries of this row, and the same numbers mark each
		// entry's encrypted partner below.
		values.put(ATTR_UNIT_ID,pUnitsData.getId());//1
		values.put(ATTR_UNIT_NAME,pUnitsData.getName());//2
		values.put(ATTR_ATTACK,pUnitsData.getAttcak());//3
		values.put(ATTR_DEFENCE,pUnitsData.getDefence());//4
		values.put(ATTR_BUYING_AMOUNT,pUnitsData.getBuyingAmount());//5
		values.put(ATTR_SELLING_AMOUNT,pUnitsData.getSellingAmount());//6
		values.put(ATTR_THEATER,pUnitsData.getTheator());//7
		// The date column always starts at 0 for a new unit, and its encrypted partner is also
		// computed from 0.
		values.put(ATTR_DATE,0);//8
		values.put(ATTR_TIMETOMATURE,pUnitsData.getTimeToMature());//9
		values.put(ATTR_UNLOCKLEVEL,pUnitsData.getUnlockLevel());//10
		values.put(ATTR_HEALTH,pUnitsData.getHealth());//11
		// The image-name column is filled from getName, and the encrypted image name below is also
		// computed from getName, so the pair stays equal.
		values.put(ATTR_UNIT_IMAGENAME,pUnitsData.getName());//12
		values.put(ATTR_ROW_OCCUPIED,pUnitsData.getRowsOccupied());//13 rowsOccupied
		values.put(ATTR_COL_OCCUPIED,pUnitsData.getColsOccupied());//14 colsOccupied
		values.put(ATTR_TEXTURE_REGIONS_ROWS,pUnitsData.getTextureRegionRows());//15 textureRegionRows
		values.put(ATTR_TEXTURE_REGIONS_COLS,pUnitsData.getTextureRegionCols());//16 textureRegionCols
		values.put(ATTR_FACTORY_ID,pUnitsData.getFectoryId());//17  factoryId
		values.put(ATTR_UNIT_RECEIVED_CASH,pUnitsData.getReceivedCash());//18  receivedCash
		values.put(ATTR_UNIT_RECEIVED_XP,pUnitsData.getReceivedXP());//19 receivedXp
		values.put(ATTR_UNIT_TYPE,pUnitsData.getType());//20  unittype
		values.put(ATTR_UN_LOCK_AMOUNT,pUnitsData.getUnlockAmount());//21
		values.put(ATTR_PRODUCTION_COST,pUnitsData.getProductionCost());//22
		values.put(ATTR_RUSH_COST,pUnitsData.getRushCost());//23
		// Last numbered plain entry; the unit table's own active-flag name is used here, not
		// ATTR_IS_ACTIVE.
		values.put(ATTR_UNTT_IS_ACTIVE,pUnitsData.getIsActive());//24
		/**
		 * extra fields to identify if object is from server or not
		 */
		values.put(ATTR_IS_FROM_SERVER,1);
		
		// Unlock-level flag, outside the numbered sequence; its encrypted partner is added last.
		values.put(ATTR_DO_UN_LOCK_LEVEL,pUnitsData.getDoUnlockLevel());

		// One SIGEncryptedContentValues instance serves all encrypted entries of this row, and get
		// is applied to the same value each plain column received.
		SIGEncryptedContentValues encryptedValues = new SIGEncryptedContentValues();
		
		// Encrypted entries follow the plain order, so entry n here pairs with entry n above;
		// changing one getter without the other would make the pair disagree.
		values.put(ATTR_ENC_UNIT_ID,encryptedValues.get(pUnitsData.getId()));
		values.put(ATTR_ENC_UNIT_NAME,encryptedValues.get(pUnitsData.getName()));
		values.put(ATTR_ENC_ATTACK,encryptedValues.get(pUnitsData.getAttcak()));
		values.put(ATTR_ENC_DEFENCE,encryptedValues.get(pUnitsData.getDefence()));
		values.put(ATTR_ENC_BUYING_AMOUNT,encryptedValues.get(pUnitsData.getBuyingAmount()));
		values.put(ATTR_ENC_SELLING_AMOUNT,encryptedValues.get(pUnitsData.getSellingAmount()));
		values.put(ATTR_ENC_THEATER,encryptedValues.get(pUnitsData.getTheator()));
		values.put(ATTR_ENC_DATE,encryptedValues.get(0));
		values.put(ATTR_ENC_TIMETOMATURE,encryptedValues.get(pUnitsData.getTimeToMature()));
		values.put(ATTR_ENC_UNLOCKLEVEL,encryptedValues.get(pUnitsData.getUnlockLevel()));
		values.put(ATTR_ENC_HEALTH,encryptedValues.get(pUnitsData.getHealth()));
		// Stored under ATTR_UNIT_ENC_IMAGE_NAME, the unit table's own encrypted image-name key.
		values.put(ATTR_UNIT_ENC_IMAGE_NAME,encryptedValues.get(pUnitsData.getName()));
		values.put(ATTR_ENC_ROW_OCCUPIED,encryptedValues.get(pUnitsData.getRowsOccupied()));//13 rowsOccupied
		values.put(ATTR_ENC_COL_OCCUPIED,encryptedValues.get(pUnitsData.getColsOccupied()));//14 colsOccupied
		values.put(ATTR_ENC_TEXTURE_REGIONS_ROWS,encryptedValues.get(pUnitsData.getTextureRegionRows()));//15 textureRegionRows
		values.put(ATTR_ENC_TEXTURE_REGIONS_COLS,encryptedValues.get(pUnitsData.getTextureRegionCols()));//16 textureRegionCols
		values.put(ATTR_ENC_FACTORY_ID,encryptedValues.get(pUnitsData.getFectoryId()));//17  factoryId
		values.put(ATTR_ENC_UNIT_RECEIVED_CASH,encryptedValues.get(pUnitsData.getReceivedCash()));//18  receivedCash
		values.put(ATTR_ENC_UNIT_RECEIVEDXP,encryptedValues.get(pUnitsData.getReceivedXP()));//19 receivedXp
		values.put(ATTR_ENC_UNIT_TYPE,encryptedValues.get(pUnitsData.getType()));//20  unittype
		values.put(ATTR_ENC_UN_LOCK_AMOUNT,encryptedValues.get(pUnitsData.getUnlockAmount()));//21
		values.put(ATTR_ENC_PRODUCTION_COST,encryptedValues.get(pUnitsData.getProductionCost()));//22
		// Uses the unit table's encrypted rush-cost key, not the building table's
		// ATTR_ENC_RUSH_COST.
		values.put(ATTR_ENC_UNIT_RUSH_COST,encryptedValues.get(pUnitsData.getRushCost()));//23
		values.put(ATTR_ENC_UNTT_IS_ACTIVE,encryptedValues.get(pUnitsData.getIsActive()));//24
		
		// Partner of the unlock-level flag, the last entry, so every plain entry except
		// isFromServer now has an encrypted copy.
		values.put(ATTR_ENC_DO_UN_LOCK_LEVEL,encryptedValues.get(pUnitsData.getDoUnlockLevel()));
		// Returned for insertDataInDb to insert into the "Units" table.
		return values;
		
	}
	
	/**
	 * Builds one TABLE_NAME row: 35 plain entries numbered 1 to 35 for columns 0 to 34, then the
	 * active flag and the isFromServer marker, then an encrypted entry for each plain entry and
	 * for the active flag. Fields the building object does not have are written as 0 in both
	 * copies, which keeps each pair equal for the readers' check.
	 */
	public ContentValues getContentValueBuildingsData(buildingsBO buidingBO){
		 ContentValues values; 	
		 values = new ContentValues();
		 // Entry n goes to column position n-1: entry 1 is ATTR_ID at index 0, and entry 35 is
		 // rush cost at index 34.
		 values.put(ATTR_ID, buidingBO.getId());//1
		 values.put(ATTR_NAME, buidingBO.getName());//2
		 values.put(ATTR_IMAGE_NAME, buidingBO.getImageName());//3
		 values.put(ATTR_REQUIRED_CASH, buidingBO.getRequiredCash());//4
		 values.put(ATTR_REQUIRED_LEVEL, buidingBO.getRequiredlevel());//5
 		 values.put(ATTR_REQUIRED_COINS, buidingBO.getRequiredCoins());//6
	 	 values.put(ATTR_REQUIRED_ENERGY, buidingBO.getRequiredEnergy());//7
		 // Neighbors and goods requirements are fixed at 0, and their encrypted partners below are
		 // computed from 0 as well.
		 values.put(ATTR_REQUIRED_NEIGHBORS,0);//8
		 values.put(ATTR_REQUIRED_GOODS,0);//9
 		 values.put(ATTR_ACCOMODATE_POPULATION, buidingBO.getPopulation());//10
	 	 values.put(ATTR_TIME_DURATION, buidingBO.getTimeduration());//11
		 values.put(ATTR_OCCUPY_MAP_TILE_ROWS, buidingBO.getOccupyMapTileRows());//12
		 values.put(ATTR_OCCUPY_MAP_TILE_COLS, buidingBO.getOccupyMapTileCols());//13
 		 values.put(ATTR_PAYOUTS, buidingBO.getPayouts());//14
	 	 // Road-required and storage capacity are fixed at 0. Both are checked pairs in the
	 	 // readers, so their encrypted entries must also be computed from 0.
	 	 values.put(ATTR_IS_ROAD_REQUIRED,0);//15
		 values.put(ATTR_STORAGE_CAPACITY,0);//16
 		 values.put(ATTR_DEMOLISH_PERCENTAGE, buidingBO.getDemolishPercentage());//17
	 	 values.put(ATTR_XP_RECEIVED, buidingBO.getXpReceived());//18
		 values.put(ATTR_ENERGY_RECEIVED, buidingBO.getEnergyReceived());//19
		 values.put(ATTR_COINS_RECEIVED, buidingBO.getCoinsReceived());//20
	 	 values.put(ATTR_COLLECTION_ID, buidingBO.getCollectionId());//21
		 values.put(ATTR_RECEIVED_CASH, buidingBO.getReceivedCash());//22
		 values.put(ATTR_RECEIVED_GOODS, buidingBO.getReceivedGoods());//23
 		 values.put(ATTR_TYPE, buidingBO.getType());//24
	 	 // Operation type and version are constant 0 in both copies.
	 	 values.put(ATTR_OPERATION_TYPE,0);//25
		 values.put(ATTR_VERSION,0);//26
		 values.put(ATTR_IMAGE_TEXTURE_ROWS, buidingBO.getImageTextureRows());//27
  		 values.put(ATTR_IMAGE_TEXTURE_COLUMNS, buidingBO.getImageTextureColumns());//28
		 values.put(ATTR_ANIMATION_FRAME, buidingBO.getAnimationFrame());//29
		 // Re-alive cost, both breeding fields and subtype are 0 here and in their encrypted
		 // entries.
		 values.put(ATTR_RE_ALIVE_COST,0);//30
		 values.put(ATTR_CROSS_BREEDABLE,0);//31
  		 values.put(ATTR_BREEDING_TIME_REQUIRED,0);//32
	 	 values.put(ATTR_BREEDING_COST,0);//33
		 values.put(ATTR_SUBTYPE,0);//34
		 // Rush cost is stored under ATTR_RUSH_COST, the name the verifying readers pass to
		 // getColumnIndex.
		 values.put(ATTR_RUSH_COST, buidingBO.getRushCost());//35
		 /**
			 * extra fields to identify if object is from server or not
			 */
			values.put(ATTR_IS_ACTIVE, buidingBO.getIsActive());
			// Every building row written here is marked with 1; the readers copy this column into
			// SIGGameObjectInfo without checking it.
			values.put(ATTR_IS_FROM_SERVER,1);
		
			// A new SIGEncryptedContentValues per row, used for every encrypted entry below.
			SIGEncryptedContentValues encryptedValues = new SIGEncryptedContentValues();
			// Encrypted entries keep the plain numbering, although coins (6) comes before cash (4)
			// and level (5). The order of puts does not change which column each value goes to.
			values.put(ATTR_ENC_ID, encryptedValues.get(buidingBO.getId()));//1
			values.put(ATTR_ENC_NAME, encryptedValues.get(buidingBO.getName()));//2
			values.put(ATTR_ENC_IMAGE_NAME, encryptedValues.get(buidingBO.getImageName()));//3
			values.put(ATTR_ENC_REQUIRED_COINS, encryptedValues.get(buidingBO.getRequiredCoins()));//6
			values.put(ATTR_ENC_REQUIRED_CASH, encryptedValues.get(buidingBO.getRequiredCash()));//4
			values.put(ATTR_ENC_REQUIRED_LEVEL, encryptedValues.get(buidingBO.getRequiredlevel()));//5
			values.put(ATTR_ENC_REQUIRED_ENERGY, encryptedValues.get(buidingBO.getRequiredEnergy()));//7
			// Encrypted zeros for the fields written as plain 0, so the readers' pair comparison
			// sees equal values.
			values.put(ATTR_ENC_REQUIRED_NEIGHBORS,encryptedValues.get(0));//8
			values.put(ATTR_ENC_REQUIRED_GOODS,encryptedValues.get(0));//9
	 		values.put(ATTR_ENC_ACCOMODATE_POPULATION, encryptedValues.get(buidingBO.getPopulation()));//10
		 	values.put(ATTR_ENC_TIME_DURATION, encryptedValues.get(buidingBO.getTimeduration()));//11
			values.put(ATTR_ENC_OCCUPY_MAP_TILE_ROWS, encryptedValues.get(buidingBO.getOccupyMapTileRows()));//12
			values.put(ATTR_ENC_OCCUPY_MAP_TILE_COLS, encryptedValues.get(buidingBO.getOccupyMapTileCols()));//13
	 		values.put(ATTR_ENC_PAYOUTS, encryptedValues.get(buidingBO.getPayouts()));//14
		 	values.put(ATTR_ENC_IS_ROAD_REQUIRED,encryptedValues.get(0));//15
			values.put(ATTR_ENC_STORAGE_CAPACITY,encryptedValues.get(0));//16
	 		values.put(ATTR_ENC_DEMOLISH_PERCENTAGE, encryptedValues.get(buidingBO.getDemolishPercentage()));//17
		 	values.put(ATTR_ENC_XP_RECEIVED, encryptedValues.get(buidingBO.getXpReceived()));//18
			values.put(ATTR_ENC_ENERGY_RECEIVED, encryptedValues.get(buidingBO.getEnergyReceived()));//19
			values.put(ATTR_ENC_COINS_RECEIVED, encryptedValues.get(buidingBO.getCoinsReceived()));//20
		 	values.put(ATTR_ENC_COLLECTION_ID, encryptedValues.get(buidingBO.getCollectionId()));//21
			values.put(ATTR_ENC_RECEIVED_CASH, encryptedValues.get(buidingBO.getReceivedcash()));//22
			values.put(ATTR_ENC_RECEIVED_GOODS, encryptedValues.get(buidingBO.getReceivedGoods()));//23
	 		values.put(ATTR_ENC_TYPE, encryptedValues.get(buidingBO.getType()));//24
		 	values.put(ATTR_ENC_OPERATION_TYPE,encryptedValues.get(0));//25
			values.put(ATTR_ENC_VERSION,encryptedValues.get(0));//26
			values.put(ATTR_ENC_IMAGE_TEXTURE_ROWS, encryptedValues.get(buidingBO.getImageTextureRows()));//27
	  		values.put(ATTR_ENC_IMAGE_TEXTURE_COLUMNS, encryptedValues.get(buidingBO.getImageTextureColumns()));//28
			values.put(ATTR_ENC_ANIMATION_FRAME, encryptedValues.get(buidingBO.getAnimationFrame()));//29
			values.put(ATTR_ENC_RE_ALIVE_COST,encryptedValues.get(0));//30
			values.put(ATTR_ENC_CROSS_BREEDABLE,encryptedValues.get(0));//31
	  		values.put(ATTR_ENC_BREEDING_TIME_REQUIRED,encryptedValues.get(0));//32
		 	values.put(ATTR_ENC_BREEDING_COST,encryptedValues.get(0));//33
			values.put(ATTR_ENC_SUBTYPE,encryptedValues.get(0));//34
			// Written under ATTR_ENC_RUSH_COST, the name every verifying reader passes to
			// getColumnIndex.
			values.put(ATTR_ENC_RUSH_COST, encryptedValues.get(buidingBO.getRushCost()));//35
			// Encrypted copy of the active flag, which the readers compare with ATTR_IS_ACTIVE as
			// the last check.
			values.put(ATTR_ENC_IS_ACTIVE, encryptedValues.get(buidingBO.getIsActive()));
		// Returned to insertDataInDb, which inserts it into TABLE_NAME.
		return values;
	 }	
	
}
