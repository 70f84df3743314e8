/*
 * Reads battle-unit rows from the Units table and writes encrypted duplicates of their columns
 * back into the same rows. Each reader opens a SIGDBManager and runs a select * query. It wraps
 * the cursor in a SIGDecrypterCursor and, for every row, checks that each enc column read through
 * the wrapper equals its plain column before copying the plain values into a SIGGameObjectInfo.
 * One mismatch logs an error, shows a dialog and makes the reader return null. The check depends
 * on enc columns that hold the current plain values, which is what encryptAllBattleUnits writes
 * through SIGEncryptedContentValues. Each public method opens and closes its own database
 * connection.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.EWdto.BattleUnitInfo;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.util.Hashtable;

/**
 * Holds no instance state beyond constant names and indexes, so each call works only on the
 * connection it opens itself. Two groups of constants describe the same table: column names, used
 * in SQL text and getColumnIndex lookups, and fixed positions, used for direct cursor reads. Both
 * must stay in step with the table layout.
 */
public class BattleUnitsDAO {

    // Table Name
    public static final String TABLE_NAME = "Units";

    // Table Columns names
    private String ATTR_IS_FROM_SERVER = "isFromServer";
    /**
     * Plain column names. The id and unlockLevel names go into the WHERE clauses of the row
     * queries. The update keys on the id name. The rest mostly serve name lookups when a
     * positional index is not used.
     */
    public static final String ATTR_ID = "id";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_ATTACK = "attack";
    public static final String ATTR_DEFENCE = "defence";
    public static final String ATTR_BUYING_AMOUNT = "buyingAmount";
    public static final String ATTR_SELLING_AMOUNT = "sellingAmount";
    public static final String ATTR_THEATOR = "theator";
    public static final String ATTR_TIME_TO_MATURE = "timeToMature";
    public static final String ATTR_UNLOCK_LEVEL = "unlockLevel";
    public static final String ATTR_HEALTH = "health";
    public static final String ATTR_IMAGE_NAME = "imageName";
    public static final String ATTR_ROWS_OCCUPIED = "rowsOccupied";
    public static final String ATTR_COLS_OCCUPIED = "colsOccupied";
    public static final String ATTR_TEXTUREREGION_ROWS = "textureRegionRows";
    public static final String ATTR_TEXTUREREGION_COLS = "textureRegionCols";
    public static final String ATTR_FACTORY_ID = "factoryId";
    public static final String ATTR_RECEIVED_CASH = "receivedCash";
    public static final String ATTR_RECEIVED_XP = "receivedXp";
    public static final String ATTR_UNLOCK_AMOUNT = "unlockAmount";
    public static final String ATTR_PRODUCTION_COST = "productionCost";
    public static final String ATTR_RUSH_COST = "rushCost";
    /**
     * The plain type column is read by its position (19), while its encrypted twin encType is
     * found by name on the decrypter cursor.
     */
    public static final String ATTR_BUILDING_TYPE = "type";

    // encrypted columns names
    public static final String ATTR_ENC_ID = "encId";
    /**
     * Encrypted twin columns. getColumValuesHashMap uses them as keys when writing, and the
     * readers compare what the decrypter cursor returns for them against the plain column of the
     * same row.
     */
    public static final String ATTR_ENC_NAME = "encName";
    public static final String ATTR_ENC_ATTACK = "encAttack";
    public static final String ATTR_ENC_DEFENCE = "encDefence";
    public static final String ATTR_ENC_BUYING_AMOUNT = "encBuyingAmount";
    public static final String ATTR_ENC_SELLING_AMOUNT = "encSellingAmount";
    public static final String ATTR_ENC_THEATOR = "encTheator";
    public static final String ATTR_ENC_TIME_TO_MATURE = "encTimeToMature";
    public static final String ATTR_ENC_UNLOCK_LEVEL = "encUnlockLevel";
    public static final String ATTR_ENC_HEALTH = "encHealth";
    public static final String ATTR_ENC_IMAGE_NAME = "encImageName";
    public static final String ATTR_ENC_ROWS_OCCUPIED = "encRowsOccupied";
    public static final String ATTR_ENC_COLS_OCCUPIED = "encColsOccupied";
    public static final String ATTR_ENC_TEXTUREREGION_ROWS = "encTextureRegionRows";
    public static final String ATTR_ENC_TEXTUREREGION_COLS = "encTextureRegionCols";
    public static final String ATTR_ENC_FACTORY_ID = "encFactoryId";
    public static final String ATTR_ENC_RECEIVED_CASH = "encReceivedCash";
    public static final String ATTR_ENC_RECEIVED_XP = "encReceivedXp";
    public static final String ATTR_ENC_UNLOCK_AMOUNT = "encUnlockAmount";
    public static final String ATTR_ENC_PRODUCTION_COST = "encProductionCost";
    public static final String ATTR_ENC_RUSH_COST = "encRushCost";
    public static final String ATTR_ENC_BUILDING_TYPE = "encType";
    /**
     * isActive is read by name through getColumnIndex in every reader and in the encrypt pass,
     * rather than by a fixed position.
     */
    public static final String ATTR_IS_ACTIVE = "isActive";
    public static final String ATTR_ENC_IS_ACTIVE = "encisActive";
	/**
	 * doUnlockLevel and its encrypted twin are both looked up by name at read time, so their
	 * position in the table does not matter.
	 */
	public static final String ATTR_DO_UNLOCK_LEVEL ="doUnlockLevel";
	public static final String ATTR_ENC_DO_UNLOCK_LEVEL ="encdoUnlockLevel";
	public static final String ATTR_UNIT_LEVEL = "UnitLevel";
	public static final String ATTR_ENC_UNIT_LEVEL = "encUnitLevel";
	
    // Table Column index
    public static final int ATTR_ID_INDEX = 0;
    /**
     * Positions in the result of select * on Units, so they hold only while the table's physical
     * column order matches these numbers. Adding or reordering a column shifts every read without
     * any error, and the integrity check would then compare the wrong pairs.
     */
    public static final int ATTR_NAME_INDEX = 1;
    public static final int ATTR_ATTACK_INDEX = 2;
    public static final int ATTR_DEFENCE_INDEX = 3;
    public static final int ATTR_BUYING_AMOUNT_INDEX = 4;
    public static final int ATTR_SELLING_AMOUNT_INDEX = 5;
    public static final int ATTR_THEATOR_INDEX = 6;
    /**
     * The readers resolve timeToMature by name with getColumnIndex, so this positional constant is
     * not what they use for it.
     */
    public static final int ATTR_TIME_TO_MATURE_INDEX = 8;
    public static final int ATTR_UNLOCK_LEVEL_INDEX = 9;
    public static final int ATTR_HEALTH_INDEX = 10;
    public static final int ATTR_IMAGE_NAME_INDEX = 11;
    public static final int ATTR_ROWS_OCCUPIED_INDEX = 12;
    public static final int ATTR_COLS_OCCUPIED_INDEX = 13;
    public static final int ATTR_TEXTUREREGION_ROWS_INDEX = 14;
    public static final int ATTR_TEXTUREREGION_COLS_INDEX = 15;
    public static final int ATTR_FACTORY_ID_INDEX = 16;
    public static final int ATTR_RECEIVED_CASH_INDEX = 17;
    public static final int ATTR_RECEIVED_XP_INDEX = 18;
    /**
     * Position 19 supplies both the value given to setType and the plain side of the comparison
     * against the decrypted encType column.
     */
    public static final int ATTR_BUILD_TYPE_INDEX = 19;
    public static final int ATTR_UNLOCK_AMOUNT_INDEX =20;
    public static final int ATTR_PRODUCTION_COST_INDEX = 21;
    public static final int ATTR_RUSH_COST_INDEX = 22;

    // Enc Columns index
    public static final int ATTR_ENC_ID_INDEX = 23;
    /**
     * Positions of the encrypted twins in the same select * result, read through the decrypter
     * cursor. Type, unlock amount, production cost, rush cost and doUnlockLevel are instead
     * resolved by name on that cursor, so only the remaining ones depend on these numbers.
     */
    public static final int ATTR_ENC_NAME_INDEX = 24;
    public static final int ATTR_ENC_ATTACK_INDEX = 25;
    public static final int ATTR_ENC_DEFENCE_INDEX = 26;
    public static final int ATTR_ENC_BUYING_AMOUNT_INDEX = 27;
    public static final int ATTR_ENC_SELLING_AMOUNT_INDEX = 28;
    public static final int ATTR_ENC_THEATOR_INDEX = 29;
    /**
     * The encrypted unlock level sits at 32, so the integrity check reads it from here while the
     * plain unlock level comes from position 9.
     */
    public static final int ATTR_ENC_UNLOCK_LEVEL_INDEX = 32;
    public static final int ATTR_ENC_HEALTH_INDEX = 33;
    public static final int ATTR_ENC_IMAGE_NAME_INDEX = 34;
    public static final int ATTR_ENC_ROWS_OCCUPIED_INDEX = 35;
    public static final int ATTR_ENC_COLS_OCCUPIED_INDEX = 36;
    public static final int ATTR_ENC_TEXTUREREGION_ROWS_INDEX = 37;
    public static final int ATTR_ENC_TEXTUREREGION_COLS_INDEX = 38;
    public static final int ATTR_ENC_FACTORY_ID_INDEX = 39;
    public static final int ATTR_ENC_RECEIVED_CASH_INDEX = 40;
    public static final int ATTR_ENC_RECEIVED_XP_INDEX = 41;
    public static final int ATTR_ENC_BUILD_TYPE_INDEX = 42;
    public static final int ATTR_ENC_UNLOCK_AMOUNT_INDEX =43;
    public static final int ATTR_ENC_PRODUCTION_COST_INDEX = 43;
    public static final int ATTR_ENC_RUSH_COST_INDEX = 44;
    /**
     * Read positionally on the decrypter cursor, while the plain isActive it is compared with is
     * found by name on the raw cursor.
     */
    public static final int ATTR_ENC_IS_ACTIVE_INDEX = 47;
    public static final int ATTR_ENC_ENC_TYPE_INDEX = 50;

    
    /**
     * Loads every row of Units into a Hashtable keyed by unit id. It returns null, not a partial
     * map, if any row fails the plain-versus-decrypted comparison or if anything throws. An empty
     * table yields an empty map. Callers therefore have to tell null, meaning the load was
     * rejected, apart from an empty result.
     */
    public Hashtable<Integer, SIGGameObjectInfo> getAllBattleUnits(
            Context context) {
        // Both start as null so the finally block closes only what was actually opened before a
        // failure.
        SIGDBManager objDbManager = null;
        Cursor objResultSet = null;
        // Ids are autoboxed ints and each value is a freshly built object, so the Hashtable's ban
        // on null keys and values is never hit here.
        Hashtable<Integer, SIGGameObjectInfo> htUserBattleUnit = new Hashtable<Integer, SIGGameObjectInfo>();
        SIGGameObjectInfo objSIGGameObjectInfo;

        try {
            // A new connection per call. The finally block closes it on every exit path, including
            // the early return on a failed check.
            objDbManager = new SIGDBManager(context);
            objDbManager.openDataBase();

            // Unfiltered select * on Units. The positional index constants assume this exact
            // column order.
            objResultSet = getAllbattleUnitInfo(objDbManager);
            // The wrapper is built over the same cursor. moveToFirst is called on the wrapper, but
            // only objResultSet is advanced inside the loop, so the row-by-row comparison relies
            // on both reading the same underlying row.
            SIGDecrypterCursor objBattleUnitsDecrypterCursor = new SIGDecrypterCursor(
                    objResultSet);
            objBattleUnitsDecrypterCursor.moveToFirst();

            // Runs once per row returned. With zero rows the body never executes and the empty map
            // is returned.
            for (int i = 0; i < objResultSet.getCount(); i++) {
                if (objResultSet != null) {
                    // A new object per row, so no fields carry over between units.
                    objSIGGameObjectInfo = new SIGGameObjectInfo();

                    // Decrypted copies must match the plain values, otherwise the DB was tampered with
                    if (!(objBattleUnitsDecrypterCursor.getInt(ATTR_ENC_ID_INDEX) == objResultSet
                            .getInt(ATTR_ID_INDEX))
                            || !(objBattleUnitsDecrypterCursor.getString(
                                    ATTR_ENC_NAME_INDEX).equals(objResultSet
                                    .getString(ATTR_NAME_INDEX)))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_ATTACK_INDEX) == objResultSet
                                    .getInt(ATTR_ATTACK_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_DEFENCE_INDEX) == objResultSet
                                    .getInt(ATTR_DEFENCE_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_BUYING_AMOUNT_INDEX) == objResultSet
                                    .getInt(ATTR_BUYING_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_SELLING_AMOUNT_INDEX) == objResultSet
                                    .getInt(ATTR_SELLING_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_THEATOR_INDEX) == objResultSet
                                    .getInt(ATTR_THEATOR_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_UNLOCK_LEVEL_INDEX) == objResultSet
                                    .getInt(ATTR_UNLOCK_LEVEL_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_HEALTH_INDEX) == objResultSet
                                    .getInt(ATTR_HEALTH_INDEX))
                            || !(objBattleUnitsDecrypterCursor.getString(
                                    ATTR_ENC_IMAGE_NAME_INDEX).equals(objResultSet
                                    .getString(ATTR_IMAGE_NAME_INDEX)))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_ROWS_OCCUPIED_INDEX) == objResultSet
                                    .getInt(ATTR_ROWS_OCCUPIED_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_COLS_OCCUPIED_INDEX) == objResultSet
                                    .getInt(ATTR_COLS_OCCUPIED_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_TEXTUREREGION_ROWS_INDEX) == objResultSet
                                    .getInt(ATTR_TEXTUREREGION_ROWS_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_TEXTUREREGION_COLS_INDEX) == objResultSet
                                    .getInt(ATTR_TEXTUREREGION_COLS_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_FACTORY_ID_INDEX) == objResultSet
                                    .getInt(ATTR_FACTORY_ID_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == objResultSet
                                    .getInt(ATTR_RECEIVED_CASH_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_RECEIVED_XP_INDEX) == objResultSet
                                    .getInt(ATTR_RECEIVED_XP_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_BUILDING_TYPE)) == objResultSet
                                    .getInt(ATTR_BUILD_TYPE_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_UNLOCK_AMOUNT)) == objResultSet
                                    .getInt(ATTR_UNLOCK_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_PRODUCTION_COST)) == objResultSet
                                    .getInt(ATTR_PRODUCTION_COST_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_RUSH_COST)) == objResultSet
                                    .getInt(ATTR_RUSH_COST_INDEX))
                			|| !(objBattleUnitsDecrypterCursor
                					.getInt(ATTR_ENC_IS_ACTIVE_INDEX) == objResultSet
                					.getInt(objResultSet.getColumnIndex(ATTR_IS_ACTIVE))) 
                			|| !(objBattleUnitsDecrypterCursor
                					.getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_DO_UNLOCK_LEVEL)) == objResultSet
                					.getInt(objResultSet
                                            .getColumnIndex(ATTR_DO_UNLOCK_LEVEL)))
                          ) {

                        // Reached as soon as one pair differs. Because the conditions are joined
                        // with ||, the comparisons stop at the first mismatch. For example, if the
                        // plain attack column holds 99 while encAttack still decrypts to 10, this
                        // branch runs even when every other row is consistent.
                        SIGLogger.e("User Database is corrupted");
                        SIGPopUps
                                .showErrorDialog(context,
                                        "Your database is corrupted, please download database again!");
                        // Returning inside try still runs the finally block, so the cursor and
                        // connection are closed. Rows already put into the map are discarded.
                        return null;
                    }
                    // Values are taken from the plain columns. Those covered by the comparison
                    // above have just been shown equal to their decrypted twins.
                    objSIGGameObjectInfo.setId(objResultSet
                   			.getInt(ATTR_ID_INDEX));
                    objSIGGameObjectInfo.setName(objResultSet
                    		.getString(ATTR_NAME_INDEX));
                    objSIGGameObjectInfo.setAttack(objResultSet
                    		.getInt(ATTR_ATTACK_INDEX));
                    objSIGGameObjectInfo.setDefence(objResultSet
                    		.getInt(ATTR_DEFENCE_INDEX));
                    // The buying amount column becomes the unit's required coins.
                    objSIGGameObjectInfo
                    .setRequiredCoins(objResultSet
                      		.getInt(ATTR_BUYING_AMOUNT_INDEX));
                    // The selling amount column feeds setDemolishPercentage. The encrypt pass
                    // stores the same column through setCoinsReceived instead.
                    objSIGGameObjectInfo
                    .setDemolishPercentage(objResultSet
                    		.getInt(ATTR_SELLING_AMOUNT_INDEX));
                    // setTheator takes the theator column as an int.
                    objSIGGameObjectInfo.setTheator(objResultSet
                    		.getInt(ATTR_THEATOR_INDEX));
                    objSIGGameObjectInfo
                    		.setUnlockLevel(objResultSet
                    				.getInt(ATTR_UNLOCK_LEVEL_INDEX));
                    // The health column is stored as the unit's total health.
                    objSIGGameObjectInfo.setTotalHealth(objResultSet
                    		.getInt(ATTR_HEALTH_INDEX));
                    objSIGGameObjectInfo.setImageName(objResultSet
                    		.getString(ATTR_IMAGE_NAME_INDEX));
                    // Rows and columns occupied become the unit's footprint in map tiles.
                    objSIGGameObjectInfo
                    		.setOccupyMapTileRows(objResultSet
                    				.getInt(ATTR_ROWS_OCCUPIED_INDEX));
                    objSIGGameObjectInfo
                    		.setOccupyMapTileCols(objResultSet
                    				.getInt(ATTR_COLS_OCCUPIED_INDEX));
                    // Texture-region rows and columns are copied as plain ints into the image
                    // texture settings.
                    objSIGGameObjectInfo
                    		.setImageTextureRows(objResultSet
                    				.getInt(ATTR_TEXTUREREGION_ROWS_INDEX));
                    objSIGGameObjectInfo
                    		.setImageTextureColumns(objResultSet
                    				.getInt(ATTR_TEXTUREREGION_COLS_INDEX));
                    // The factory id is copied unchanged.
                    objSIGGameObjectInfo
                    		.setFactoryId(objResultSet
                    				.getInt(ATTR_FACTORY_ID_INDEX));
                    objSIGGameObjectInfo
                    		.setReceivedCash(objResultSet
                    				.getInt(ATTR_RECEIVED_CASH_INDEX));
                    objSIGGameObjectInfo
                    		.setXpReceived(objResultSet
                    				.getInt(ATTR_RECEIVED_XP_INDEX));
                    // The type comes from position 19, the same value that was just compared with
                    // encType.
                    objSIGGameObjectInfo
                    		.setType(objResultSet
                    				.getInt(ATTR_BUILD_TYPE_INDEX));
                    // The unlock amount is read by position 20 here, although the check above
                    // found its encrypted twin by name.
                    objSIGGameObjectInfo
                    		.setUnlockAmount(objResultSet
                    				.getInt(ATTR_UNLOCK_AMOUNT_INDEX));
                    
                    objSIGGameObjectInfo
                    		.setDemolishPercentage(objResultSet
                    				.getInt(ATTR_SELLING_AMOUNT_INDEX));
                    // Production cost and rush cost come from positions 21 and 22.
                    objSIGGameObjectInfo
                    		.setProductionCost(objResultSet
                    				.getInt(ATTR_PRODUCTION_COST_INDEX));
                    objSIGGameObjectInfo
                    		.setRushCost(objResultSet
                    				.getInt(ATTR_RUSH_COST_INDEX));
                    // timeToMature is looked up by name. It is not among the compared columns, so
                    // its value is copied without a matching encrypted check.
                    objSIGGameObjectInfo
                    		.setTimeDuration(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_TIME_TO_MATURE)));				
                    // isActive and doUnlockLevel are both read by name and were both part of the
                    // comparison above.
                    objSIGGameObjectInfo.setIsActive(objResultSet
                    		.getInt(objResultSet
                                    .getColumnIndex(ATTR_IS_ACTIVE)));
                    objSIGGameObjectInfo
                    		.setDoUnlockLevel(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_DO_UNLOCK_LEVEL)));
                    // isFromServer is copied by name. It is neither compared nor written by the
                    // encrypt pass.
                    objSIGGameObjectInfo
                    		.setIsFromServer(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_IS_FROM_SERVER)));
                    // Keyed by the unit id. If two rows share an id, the later row replaces the
                    // earlier entry.
                    htUserBattleUnit.put(objSIGGameObjectInfo.getId(),
                    		objSIGGameObjectInfo);
                    // Advances only the raw cursor. Forgetting this would make every iteration
                    // reread the first row.
                    objResultSet.moveToNext();
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a missing column making getColumnIndex return -1, or a
            // failure inside the decrypter, ends the whole load with null after logging.
            SIGLogger.e(ex);
            return null;
        }

        finally {
            // Each close sits in its own try, so a failure closing the cursor is logged and does
            // not stop the connection from being closed.
            try {
                if (objResultSet != null) {
                    objResultSet.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
            try {
                if (objDbManager != null) {
                    objDbManager.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
        }

        // Reached only when every row passed the check.
        return htUserBattleUnit;
    }
    
    
    public BattleUnitInfo getBattleUnitInfo(int metaInfoId){
    	return null;
    }

    /**
     * Loads the single unit whose id equals Id, using the same comparison and field mapping as
     * getAllBattleUnits. It returns null when no row matches, when the check fails, or when
     * anything throws.
     */
    public SIGGameObjectInfo getBattleUnitById(Context context, int Id) {
        SIGDBManager objDbManager = null;
        Cursor objResultSet = null;
        // Starts as null, so a query with zero rows skips the loop and null is returned.
        SIGGameObjectInfo objSIGGameObjectInfo = null;

        try {
            objDbManager = new SIGDBManager(context);
            objDbManager.openDataBase();

            // Id is an int concatenated into the SQL, so the WHERE clause can contain only digits
            // and an optional minus sign.
            objResultSet = getBattleUnitInfoById(objDbManager, Id);
            SIGDecrypterCursor objBattleUnitsDecrypterCursor = new SIGDecrypterCursor(
                    objResultSet);
            objBattleUnitsDecrypterCursor.moveToFirst();

            // If several rows shared the id, each iteration would replace objSIGGameObjectInfo,
            // and the last row read would be returned.
            for (int i = 0; i < objResultSet.getCount(); i++) {
                if (objResultSet != null) {
                    objSIGGameObjectInfo = new SIGGameObjectInfo();

                    // Decrypted copies must match the plain values, otherwise the DB was tampered with
                    if (!(objBattleUnitsDecrypterCursor.getInt(ATTR_ENC_ID_INDEX) == objResultSet
                            .getInt(ATTR_ID_INDEX))
                            || !(objBattleUnitsDecrypterCursor.getString(
                                    ATTR_ENC_NAME_INDEX).equals(objResultSet
                                    .getString(ATTR_NAME_INDEX)))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_ATTACK_INDEX) == objResultSet
                                    .getInt(ATTR_ATTACK_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_DEFENCE_INDEX) == objResultSet
                                    .getInt(ATTR_DEFENCE_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_BUYING_AMOUNT_INDEX) == objResultSet
                                    .getInt(ATTR_BUYING_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_SELLING_AMOUNT_INDEX) == objResultSet
                                    .getInt(ATTR_SELLING_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_THEATOR_INDEX) == objResultSet
                                    .getInt(ATTR_THEATOR_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_UNLOCK_LEVEL_INDEX) == objResultSet
                                    .getInt(ATTR_UNLOCK_LEVEL_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_HEALTH_INDEX) == objResultSet
                                    .getInt(ATTR_HEALTH_INDEX))
                            || !(objBattleUnitsDecrypterCursor.getString(
                                    ATTR_ENC_IMAGE_NAME_INDEX).equals(objResultSet
                                    .getString(ATTR_IMAGE_NAME_INDEX)))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_ROWS_OCCUPIED_INDEX) == objResultSet
                                    .getInt(ATTR_ROWS_OCCUPIED_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_COLS_OCCUPIED_INDEX) == objResultSet
                                    .getInt(ATTR_COLS_OCCUPIED_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_TEXTUREREGION_ROWS_INDEX) == objResultSet
                                    .getInt(ATTR_TEXTUREREGION_ROWS_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_TEXTUREREGION_COLS_INDEX) == objResultSet
                                    .getInt(ATTR_TEXTUREREGION_COLS_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_FACTORY_ID_INDEX) == objResultSet
                                    .getInt(ATTR_FACTORY_ID_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == objResultSet
                                    .getInt(ATTR_RECEIVED_CASH_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_RECEIVED_XP_INDEX) == objResultSet
                                    .getInt(ATTR_RECEIVED_XP_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_BUILDING_TYPE)) == objResultSet
                                    .getInt(ATTR_BUILD_TYPE_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_UNLOCK_AMOUNT)) == objResultSet
                                    .getInt(ATTR_UNLOCK_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_PRODUCTION_COST)) == objResultSet
                                    .getInt(ATTR_PRODUCTION_COST_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_RUSH_COST)) == objResultSet
                                    .getInt(ATTR_RUSH_COST_INDEX))
                			|| !(objBattleUnitsDecrypterCursor
                					.getInt(ATTR_ENC_IS_ACTIVE_INDEX) == objResultSet
                					.getInt(objResultSet.getColumnIndex(ATTR_IS_ACTIVE))) 
                			|| !(objBattleUnitsDecrypterCursor
                					.getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_DO_UNLOCK_LEVEL)) == objResultSet
                					.getInt(objResultSet
                                            .getColumnIndex(ATTR_DO_UNLOCK_LEVEL)))
                          ) {

                        // A mismatch on the requested row logs, shows the dialog and returns null.
                        // The finally block still closes the cursor and connection.
                        SIGLogger.e("User Database is corrupted");
                        SIGPopUps
                                .showErrorDialog(context,
                                        "Your database is corrupted, please download database again!");
                        return null;
                    }
                    // Plain values are copied only after the row has passed the comparison.
                    objSIGGameObjectInfo.setId(objResultSet
                   			.getInt(ATTR_ID_INDEX));
                    objSIGGameObjectInfo.setName(objResultSet
                    		.getString(ATTR_NAME_INDEX));
                    objSIGGameObjectInfo.setAttack(objResultSet
                    		.getInt(ATTR_ATTACK_INDEX));
                    objSIGGameObjectInfo.setDefence(objResultSet
                    		.getInt(ATTR_DEFENCE_INDEX));
                    // The buying amount becomes required coins, as in getAllBattleUnits.
                    objSIGGameObjectInfo
                    		.setRequiredCoins(objResultSet
                    				.getInt(ATTR_BUYING_AMOUNT_INDEX));
                    objSIGGameObjectInfo.setTheator(objResultSet
                    		.getInt(ATTR_THEATOR_INDEX));
                    objSIGGameObjectInfo
                    		.setUnlockLevel(objResultSet
                    				.getInt(ATTR_UNLOCK_LEVEL_INDEX));
                    objSIGGameObjectInfo.setTotalHealth(objResultSet
                    		.getInt(ATTR_HEALTH_INDEX));
                    objSIGGameObjectInfo.setImageName(objResultSet
                    		.getString(ATTR_IMAGE_NAME_INDEX));
                    objSIGGameObjectInfo
                    		.setOccupyMapTileRows(objResultSet
                    				.getInt(ATTR_ROWS_OCCUPIED_INDEX));
                    objSIGGameObjectInfo
                    		.setOccupyMapTileCols(objResultSet
                    				.getInt(ATTR_COLS_OCCUPIED_INDEX));
                    objSIGGameObjectInfo
                    		.setImageTextureRows(objResultSet
                    				.getInt(ATTR_TEXTUREREGION_ROWS_INDEX));
                    objSIGGameObjectInfo
                    		.setImageTextureColumns(objResultSet
                    				.getInt(ATTR_TEXTUREREGION_COLS_INDEX));
                    objSIGGameObjectInfo
                    		.setFactoryId(objResultSet
                    				.getInt(ATTR_FACTORY_ID_INDEX));
                    objSIGGameObjectInfo
                    		.setReceivedCash(objResultSet
                    				.getInt(ATTR_RECEIVED_CASH_INDEX));
                    objSIGGameObjectInfo
                    		.setXpReceived(objResultSet
                    				.getInt(ATTR_RECEIVED_XP_INDEX));
                    objSIGGameObjectInfo
                    		.setType(objResultSet
                    				.getInt(ATTR_BUILD_TYPE_INDEX));
                    objSIGGameObjectInfo
                    		.setUnlockAmount(objResultSet
                    				.getInt(ATTR_UNLOCK_AMOUNT_INDEX));
                    
                    // The selling amount is stored as the demolish percentage, matching the other
                    // readers.
                    objSIGGameObjectInfo
                    		.setDemolishPercentage(objResultSet
                    				.getInt(ATTR_SELLING_AMOUNT_INDEX));
                    objSIGGameObjectInfo
                    		.setProductionCost(objResultSet
                    				.getInt(ATTR_PRODUCTION_COST_INDEX));
                    objSIGGameObjectInfo
                    		.setRushCost(objResultSet
                    				.getInt(ATTR_RUSH_COST_INDEX));
                    // timeToMature is resolved by name and is not covered by the comparison.
                    objSIGGameObjectInfo
                    		.setTimeDuration(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_TIME_TO_MATURE)));	
                    objSIGGameObjectInfo.setIsActive(objResultSet
                    		.getInt(objResultSet
                                    .getColumnIndex(ATTR_IS_ACTIVE)));
                    objSIGGameObjectInfo
                    		.setDoUnlockLevel(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_DO_UNLOCK_LEVEL)));
                    // isFromServer is read by name and is not compared.
                    objSIGGameObjectInfo
                    		.setIsFromServer(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_IS_FROM_SERVER)));
                    // Advances the raw cursor, which the decrypter is expected to follow.
                    objResultSet.moveToNext();
                }
            }
        } catch (Exception ex) {
            // Exceptions are logged and turned into a null result, so callers cannot tell an error
            // from a missing id.
            SIGLogger.e(ex);
            return null;
        }

        finally {
            // The same two-step close as the other readers, so one failing close does not skip the
            // other.
            try {
                if (objResultSet != null) {
                    objResultSet.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
            try {
                if (objDbManager != null) {
                    objDbManager.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
        }

        // Either the object built from the last matching row, or null if the loop never ran.
        return objSIGGameObjectInfo;
    }

    /**
     * Returns every unit whose unlockLevel column equals unLockLevel exactly, keyed by id, after
     * the same per-row comparison. An empty map means no unit has that level. null means a check
     * failed or an error occurred.
     */
    public Hashtable<Integer, SIGGameObjectInfo> getBattleUnitsAtLevel(
            Context context, long unLockLevel) {
        SIGDBManager objDbManager = null;
        Cursor objResultSet = null;
        Hashtable<Integer, SIGGameObjectInfo> htUserBattleUnit = new Hashtable<Integer, SIGGameObjectInfo>();
        SIGGameObjectInfo objSIGGameObjectInfo;

        try {
            objDbManager = new SIGDBManager(context);
            objDbManager.openDataBase();

            // unLockLevel is a long concatenated into the SQL. The comparison is equality, so a
            // unit with level 3 is returned for 3 but not for 4.
            objResultSet = geUnitInfoAtLevel(objDbManager, unLockLevel);
            SIGDecrypterCursor objBattleUnitsDecrypterCursor = new SIGDecrypterCursor(
                    objResultSet);
            objBattleUnitsDecrypterCursor.moveToFirst();

            // One iteration per matching row. Zero matches leaves the map empty.
            for (int i = 0; i < objResultSet.getCount(); i++) {
                if (objResultSet != null) {
                    objSIGGameObjectInfo = new SIGGameObjectInfo();

                    // Decrypted copies must match the plain values, otherwise the DB was tampered with
                    if (!(objBattleUnitsDecrypterCursor.getInt(ATTR_ENC_ID_INDEX) == objResultSet
                            .getInt(ATTR_ID_INDEX))
                            || !(objBattleUnitsDecrypterCursor.getString(
                                    ATTR_ENC_NAME_INDEX).equals(objResultSet
                                    .getString(ATTR_NAME_INDEX)))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_ATTACK_INDEX) == objResultSet
                                    .getInt(ATTR_ATTACK_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_DEFENCE_INDEX) == objResultSet
                                    .getInt(ATTR_DEFENCE_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_BUYING_AMOUNT_INDEX) == objResultSet
                                    .getInt(ATTR_BUYING_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_SELLING_AMOUNT_INDEX) == objResultSet
                                    .getInt(ATTR_SELLING_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_THEATOR_INDEX) == objResultSet
                                    .getInt(ATTR_THEATOR_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_UNLOCK_LEVEL_INDEX) == objResultSet
                                    .getInt(ATTR_UNLOCK_LEVEL_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_HEALTH_INDEX) == objResultSet
                                    .getInt(ATTR_HEALTH_INDEX))
                            || !(objBattleUnitsDecrypterCursor.getString(
                                    ATTR_ENC_IMAGE_NAME_INDEX).equals(objResultSet
                                    .getString(ATTR_IMAGE_NAME_INDEX)))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_ROWS_OCCUPIED_INDEX) == objResultSet
                                    .getInt(ATTR_ROWS_OCCUPIED_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_COLS_OCCUPIED_INDEX) == objResultSet
                                    .getInt(ATTR_COLS_OCCUPIED_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_TEXTUREREGION_ROWS_INDEX) == objResultSet
                                    .getInt(ATTR_TEXTUREREGION_ROWS_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_TEXTUREREGION_COLS_INDEX) == objResultSet
                                    .getInt(ATTR_TEXTUREREGION_COLS_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_FACTORY_ID_INDEX) == objResultSet
                                    .getInt(ATTR_FACTORY_ID_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_RECEIVED_CASH_INDEX) == objResultSet
                                    .getInt(ATTR_RECEIVED_CASH_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(ATTR_ENC_RECEIVED_XP_INDEX) == objResultSet
                                    .getInt(ATTR_RECEIVED_XP_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_BUILDING_TYPE)) == objResultSet
                                    .getInt(ATTR_BUILD_TYPE_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_UNLOCK_AMOUNT)) == objResultSet
                                    .getInt(ATTR_UNLOCK_AMOUNT_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_PRODUCTION_COST)) == objResultSet
                                    .getInt(ATTR_PRODUCTION_COST_INDEX))
                            || !(objBattleUnitsDecrypterCursor
                                    .getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_RUSH_COST)) == objResultSet
                                    .getInt(ATTR_RUSH_COST_INDEX))
                			|| !(objBattleUnitsDecrypterCursor
                					.getInt(ATTR_ENC_IS_ACTIVE_INDEX) == objResultSet
                					.getInt(objResultSet.getColumnIndex(ATTR_IS_ACTIVE))) 
                			|| !(objBattleUnitsDecrypterCursor
                					.getInt(objBattleUnitsDecrypterCursor
                                            .getcolumnIndex(ATTR_ENC_DO_UNLOCK_LEVEL)) == objResultSet
                					.getInt(objResultSet
                                            .getColumnIndex(ATTR_DO_UNLOCK_LEVEL)))
                          ) {

                        // A single bad row rejects the whole level query. Rows already collected
                        // are dropped when null is returned.
                        SIGLogger.e("User Database is corrupted");
                        SIGPopUps
                                .showErrorDialog(context,
                                        "Your database is corrupted, please download database again!");
                        return null;
                    }
                    // The same plain-column copy as getAllBattleUnits, starting from the id used
                    // as the map key.
                    objSIGGameObjectInfo.setId(objResultSet
                   			.getInt(ATTR_ID_INDEX));
                    objSIGGameObjectInfo.setName(objResultSet
                    		.getString(ATTR_NAME_INDEX));
                    objSIGGameObjectInfo.setAttack(objResultSet
                    		.getInt(ATTR_ATTACK_INDEX));
                    objSIGGameObjectInfo.setDefence(objResultSet
                    		.getInt(ATTR_DEFENCE_INDEX));
                    // Buying amount goes to required coins, and theator follows.
                    objSIGGameObjectInfo.setRequiredCoins(objResultSet
                    		.getInt(ATTR_BUYING_AMOUNT_INDEX));
                    objSIGGameObjectInfo.setTheator(objResultSet
                    		.getInt(ATTR_THEATOR_INDEX));
                    objSIGGameObjectInfo
                    		.setUnlockLevel(objResultSet
                    				.getInt(ATTR_UNLOCK_LEVEL_INDEX));
                    objSIGGameObjectInfo.setTotalHealth(objResultSet
                    		.getInt(ATTR_HEALTH_INDEX));
                    objSIGGameObjectInfo.setImageName(objResultSet
                    		.getString(ATTR_IMAGE_NAME_INDEX));
                    objSIGGameObjectInfo
                    		.setOccupyMapTileRows(objResultSet
                    				.getInt(ATTR_ROWS_OCCUPIED_INDEX));
                    objSIGGameObjectInfo
                    		.setOccupyMapTileCols(objResultSet
                    				.getInt(ATTR_COLS_OCCUPIED_INDEX));
                    objSIGGameObjectInfo
                    		.setImageTextureRows(objResultSet
                    				.getInt(ATTR_TEXTUREREGION_ROWS_INDEX));
                    objSIGGameObjectInfo
                    		.setImageTextureColumns(objResultSet
                    				.getInt(ATTR_TEXTUREREGION_COLS_INDEX));
                    objSIGGameObjectInfo
                    		.setFactoryId(objResultSet
                    				.getInt(ATTR_FACTORY_ID_INDEX));
                    objSIGGameObjectInfo
                    		.setReceivedCash(objResultSet
                    				.getInt(ATTR_RECEIVED_CASH_INDEX));
                    objSIGGameObjectInfo
                    		.setXpReceived(objResultSet
                    				.getInt(ATTR_RECEIVED_XP_INDEX));
                    objSIGGameObjectInfo
                    		.setUnlockAmount(objResultSet
                    				.getInt(ATTR_UNLOCK_AMOUNT_INDEX));
                    objSIGGameObjectInfo
                    		.setProductionCost(objResultSet
                    				.getInt(ATTR_PRODUCTION_COST_INDEX));
                    objSIGGameObjectInfo
                    		.setRushCost(objResultSet
                    				.getInt(ATTR_RUSH_COST_INDEX));
                    // timeToMature is read by name and taken without a matching encrypted check.
                    objSIGGameObjectInfo
                    		.setTimeDuration(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_TIME_TO_MATURE)));	
                    objSIGGameObjectInfo.setIsActive(objResultSet
                    		.getInt(objResultSet
                                    .getColumnIndex(ATTR_IS_ACTIVE)));
                    objSIGGameObjectInfo
                    		.setDoUnlockLevel(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_DO_UNLOCK_LEVEL)));
                    objSIGGameObjectInfo
                    		.setIsFromServer(objResultSet
                    				.getInt(objResultSet
                                            .getColumnIndex(ATTR_IS_FROM_SERVER)));
                    // Keyed by id, so a duplicate id within the level replaces the earlier entry.
                    htUserBattleUnit.put(objSIGGameObjectInfo.getId(),
                    		objSIGGameObjectInfo);
                    // Moves the raw cursor to the next matching row.
                    objResultSet.moveToNext();
                }
            }
        } catch (Exception ex) {
            // Logs the exception and returns null instead of a partial map.
            SIGLogger.e(ex);
            return null;
        }

        finally {
            // Closes the cursor and connection independently, even after the early null returns
            // above.
            try {
                if (objResultSet != null) {
                    objResultSet.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
            try {
                if (objDbManager != null) {
                    objDbManager.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
        }

        // The filtered map, returned only when every matching row passed.
        return htUserBattleUnit;
    }

    /**
     * A select * over the whole table with no ordering, so rows arrive in whatever order the
     * database returns them. That order matters only when ids repeat.
     */
    private Cursor getAllbattleUnitInfo(SIGDBManager objDbManager)
            throws Exception {

        String strSelectQuery = " select * from "
                + TABLE_NAME;
        return objDbManager.selectRecordsFromDB(strSelectQuery, null);

    }

    /**
     * Filters on the id column by string concatenation. The int parameter keeps the literal
     * numeric.
     */
    private Cursor getBattleUnitInfoById(SIGDBManager objDbManager, int Id)
            throws Exception {

        String strSelectQuery = " select * from "
                + TABLE_NAME + " where " + ATTR_ID + "=" + Id;
        return objDbManager.selectRecordsFromDB(strSelectQuery, null);

    }

    /**
     * Filters on the plain unlockLevel column, not the encrypted one, so the level used for
     * selection is never itself checked before the rows are read.
     */
    private Cursor geUnitInfoAtLevel(SIGDBManager objDbManager, long unLockLevel)
            throws Exception {

        String strSelectQuery = " select * from "
                + TABLE_NAME + " where " + ATTR_UNLOCK_LEVEL + "="
                + unLockLevel;
        return objDbManager.selectRecordsFromDB(strSelectQuery, null);

    }

    /**
     * Encrypt all information of "Units" table
     */
    public boolean encryptAllBattleUnits(Context context) {
        // Rewrites the encrypted columns of every Units row from its plain columns, one UPDATE per
        // row keyed by id. It returns true when the query ran and the loop finished, even if some
        // individual updates failed. It returns false only when an exception escapes the outer
        // try.
        SIGDBManager objDbManager = null;
        Cursor objResultSet = null;
        // Stays false unless the query produces a cursor, so an exception while opening the
        // database gives false.
        boolean bEncryptedValue = false;

        try {
            objDbManager = new SIGDBManager(context);
            objDbManager.openDataBase();

            // The same unfiltered select * as the readers, so the positional indexes below refer
            // to the same layout.
            objResultSet = getGameObjectDTOCursor(objDbManager);
            // A null cursor is treated as nothing to encrypt and reported as success. Returning
            // here still runs the finally block, which closes the connection.
            if (objResultSet == null) {
                return true;
            }

            // Set before the loop, so only an exception thrown outside the per-row try can turn
            // the result back to false.
            bEncryptedValue = true;
            objResultSet.moveToFirst();

            for (int i = 0; i < objResultSet.getCount(); i++) {

                // Values come only from the plain columns. Whatever the enc columns held before is
                // overwritten, not checked.
                SIGGameObjectInfo objSIGGameObjectInfo = new SIGGameObjectInfo();
                objSIGGameObjectInfo.setId(objResultSet
                        .getInt(ATTR_ID_INDEX));
                objSIGGameObjectInfo.setName(objResultSet
                        .getString(ATTR_NAME_INDEX));
                objSIGGameObjectInfo.setAttack(objResultSet
                        .getInt(ATTR_ATTACK_INDEX));
                objSIGGameObjectInfo.setDefence(objResultSet
                        .getInt(ATTR_DEFENCE_INDEX));
                objSIGGameObjectInfo
                        .setRequiredCoins(objResultSet
                                .getInt(ATTR_BUYING_AMOUNT_INDEX));
                // The selling amount is stored through setCoinsReceived, and getColumValuesHashMap
                // writes getCoinsReceived into encSellingAmount, the column the readers compare
                // against sellingAmount.
                objSIGGameObjectInfo
                        .setCoinsReceived(objResultSet
                                .getInt(ATTR_SELLING_AMOUNT_INDEX));
                objSIGGameObjectInfo.setTheator(objResultSet
                        .getInt(ATTR_THEATOR_INDEX));
                objSIGGameObjectInfo
                        .setUnlockLevel(objResultSet
                                .getInt(ATTR_UNLOCK_LEVEL_INDEX));
                objSIGGameObjectInfo.setTotalHealth(objResultSet
                        .getInt(ATTR_HEALTH_INDEX));
                objSIGGameObjectInfo.setImageName(objResultSet
                        .getString(ATTR_IMAGE_NAME_INDEX));
                objSIGGameObjectInfo
                        .setOccupyMapTileRows(objResultSet
                                .getInt(ATTR_ROWS_OCCUPIED_INDEX));
                objSIGGameObjectInfo
                        .setOccupyMapTileCols(objResultSet
                                .getInt(ATTR_COLS_OCCUPIED_INDEX));
                objSIGGameObjectInfo
                        .setImageTextureRows(objResultSet
                                .getInt(ATTR_TEXTUREREGION_ROWS_INDEX));
                objSIGGameObjectInfo
                        .setImageTextureColumns(objResultSet
                                .getInt(ATTR_TEXTUREREGION_COLS_INDEX));
                objSIGGameObjectInfo
                        .setFactoryId(objResultSet
                                .getInt(ATTR_FACTORY_ID_INDEX));
                objSIGGameObjectInfo
                        .setReceivedCash(objResultSet
                                .getInt(ATTR_RECEIVED_CASH_INDEX));
                objSIGGameObjectInfo
                        .setXpReceived(objResultSet
                                .getInt(ATTR_RECEIVED_XP_INDEX));
                objSIGGameObjectInfo
                        .setUnlockAmount(objResultSet
                                .getInt(ATTR_UNLOCK_AMOUNT_INDEX));
                objSIGGameObjectInfo
                        .setProductionCost(objResultSet
                                .getInt(ATTR_PRODUCTION_COST_INDEX));
                objSIGGameObjectInfo
                        .setRushCost(objResultSet
                                .getInt(ATTR_RUSH_COST_INDEX));
                // Type from position 19 is written to encType, which the readers later locate by
                // name.
                objSIGGameObjectInfo
                        .setType(objResultSet
                                .getInt(ATTR_BUILD_TYPE_INDEX));	
                // isActive and doUnlockLevel are resolved by name, matching how the readers read
                // them.
                objSIGGameObjectInfo.setIsActive(objResultSet
                		.getInt(objResultSet
                                .getColumnIndex(ATTR_IS_ACTIVE)));
                objSIGGameObjectInfo
                		.setDoUnlockLevel(objResultSet
                				.getInt(objResultSet
                                        .getColumnIndex(ATTR_DO_UNLOCK_LEVEL)));
                // isFromServer is read into the object, but getColumValuesHashMap puts no key for
                // it, so no encrypted copy is written.
                objSIGGameObjectInfo
                		.setIsFromServer(objResultSet
                				.getInt(objResultSet
                                        .getColumnIndex(ATTR_IS_FROM_SERVER)));
                // A failed row update is logged and the remaining rows are still processed
                try {
                    // The per-row try lets one failed update be logged while the loop carries on
                    // with the remaining rows.
                    boolean ret = updateEncSIGGameObjectInfo(objDbManager,
                            objSIGGameObjectInfo);
                    // Logs the row counter and the boolean returned by the update. A false ret is
                    // only logged and does not change bEncryptedValue.
                    SIGLogger.i("update Battle Unit Enc Value in DB " + i + " - "
                            + ret);
                } catch (Exception ex) {
                    SIGLogger.e(ex);
                }
                // Placed after the inner try so the cursor advances even when that row's update
                // threw. Otherwise the loop would retry the same row until the count ran out.
                objResultSet.moveToNext();

            }

        } catch (Exception ex) {
            // An exception outside the per-row block, for example while reading a column, stops
            // the pass. Rows updated before it keep their new encrypted values.
            bEncryptedValue = false;
            SIGLogger.e(ex);
        }

        finally {
            // Closes the cursor and then the connection, each guarded separately so the second
            // still runs if the first throws.
            try {
                if (objResultSet != null) {
                    objResultSet.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
            try {
                if (objDbManager != null) {
                    objDbManager.close();
                }
            } catch (Exception ex) {
                SIGLogger.e(ex);
            }
        }

        // true means the loop completed, not that every row's update succeeded.
        return bEncryptedValue;
    }

    /**
     * Updates only the row whose id equals the object's id, binding the id as a string selection
     * argument. The return value is whatever updateRecordsInDB reports.
     */
    private boolean updateEncSIGGameObjectInfo(SIGDBManager objDbManager,
            SIGGameObjectInfo objSIGGameObjectInfo) throws Exception {
        return objDbManager.updateRecordsInDB(TABLE_NAME,
                getColumValuesHashMap(objSIGGameObjectInfo), ATTR_ID + " = ?",
                new String[] { objSIGGameObjectInfo.getId() + "" });
    }

    /**
     * Builds the SET part of the update. Every value is turned into a string with + "" and stored
     * under its encrypted column name, and the result of getEncryptedContentValues is handed to
     * the update. No plain column name appears among the keys, so plain values are left as they
     * are.
     */
    private ContentValues getColumValuesHashMap(
            SIGGameObjectInfo pobjSIGGameObjectInfo) {

        // Values go through SIGEncryptedContentValues rather than a bare ContentValues, and only
        // its getEncryptedContentValues output reaches the database.
        SIGEncryptedContentValues objSIGEncryptedContentValues = new SIGEncryptedContentValues();
        // An id of 7 is put as the string "7". Concatenation never produces null, so every
        // encrypted column is given a value.
        objSIGEncryptedContentValues.put(ATTR_ENC_ID, pobjSIGGameObjectInfo.getId() + "");
        // Java string concatenation turns a null name into the four-character text "null", which
        // is what gets stored for a unit without a name.
        objSIGEncryptedContentValues.put(ATTR_ENC_NAME, pobjSIGGameObjectInfo.getName() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_ATTACK, pobjSIGGameObjectInfo.getAttack() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_DEFENCE, pobjSIGGameObjectInfo.getDefence() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_BUYING_AMOUNT, pobjSIGGameObjectInfo.getRequiredCoins() + "");
        // encSellingAmount takes getCoinsReceived, which the encrypt pass filled from the plain
        // sellingAmount column.
        objSIGEncryptedContentValues.put(ATTR_ENC_SELLING_AMOUNT, pobjSIGGameObjectInfo.getCoinsReceived() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_THEATOR, pobjSIGGameObjectInfo.getTheator() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_UNLOCK_LEVEL, pobjSIGGameObjectInfo.getUnlockLevel() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_HEALTH, pobjSIGGameObjectInfo.getTotalHealth() + "");
        // A null image name is likewise stored as the text "null".
        objSIGEncryptedContentValues.put(ATTR_ENC_IMAGE_NAME, pobjSIGGameObjectInfo.getImageName() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_ROWS_OCCUPIED, pobjSIGGameObjectInfo.getOccupyMapTileRows() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_COLS_OCCUPIED, pobjSIGGameObjectInfo.getOccupyMapTileCols() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_TEXTUREREGION_ROWS, pobjSIGGameObjectInfo.getImageTextureRows() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_TEXTUREREGION_COLS, pobjSIGGameObjectInfo.getImageTextureColumns() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_FACTORY_ID, pobjSIGGameObjectInfo.getFactoryId() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_RECEIVED_CASH, pobjSIGGameObjectInfo.getReceivedCash() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_RECEIVED_XP, pobjSIGGameObjectInfo.getXpReceived() + "");
        // Unlock amount, production cost and rush cost are written under the names the readers
        // look up with getcolumnIndex.
        objSIGEncryptedContentValues.put(ATTR_ENC_UNLOCK_AMOUNT, pobjSIGGameObjectInfo.getUnlockAmount() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_PRODUCTION_COST, pobjSIGGameObjectInfo.getProductionCost() + "");
        objSIGEncryptedContentValues.put(ATTR_ENC_RUSH_COST, pobjSIGGameObjectInfo.getRushCost() + "");
        // Type is written to encType, which the readers locate by name rather than by its fixed
        // index.
        objSIGEncryptedContentValues.put(ATTR_ENC_BUILDING_TYPE, pobjSIGGameObjectInfo.getType() + "");
        // Written to encisActive, which the readers fetch at fixed position 47 on the decrypter
        // cursor.
        objSIGEncryptedContentValues.put(ATTR_ENC_IS_ACTIVE, pobjSIGGameObjectInfo.getIsActive() + "");
        // The last key written. isFromServer gets no encrypted column, so the readers never
        // compare it.
        objSIGEncryptedContentValues.put(ATTR_ENC_DO_UNLOCK_LEVEL, pobjSIGGameObjectInfo.getDoUnlockLevel() + "");
	
        // The ContentValues returned here become the values of the UPDATE in
        // updateEncSIGGameObjectInfo.
        return objSIGEncryptedContentValues.getEncryptedContentValues();
    }

    /**
     * The same unfiltered select * as getAllbattleUnitInfo, kept as a separate method for the
     * encrypt pass.
     */
    private Cursor getGameObjectDTOCursor(SIGDBManager objDbManager)
            throws Exception {
        // No WHERE clause, so every row in Units, whatever its level or active flag, is
        // re-encrypted.
        String strSelectQuery = " select * from " + TABLE_NAME;
        return objDbManager.selectRecordsFromDB(strSelectQuery, null);
    }

}
