/*
 * Copies every row of the KhailKiInfradiMaloomat table into the enc-prefixed columns of that same
 * row. encryptAllGameObjectData opens a SIGDBManager and pulls all rows through
 * getGameObjectDTOCursor. It rebuilds a SIGGameObjectInfo for each row and hands it to
 * updateEncGameObjectInfo. That method matches the row by shanakht and writes the map built by
 * getColumValuesHashMap. The map passes through SIGEncryptedContentValues first, so the enc
 * columns receive whatever getEncryptedContentValues produces. The cursor and database manager are
 * opened and closed inside the one call, so no state carries over between calls.
 */
package com.zenlenix.sig.engine.dal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;

/**
 * Holds no fields; each call to encryptAllGameObjectData opens its own database connection.
 */
public class SIGGameObjectDataEncDAO {

	// Writes encrypted copies of every game object row; a failing row update is only logged
	public boolean encryptAllGameObjectData(Context pContext){
		// Only the outer catch sets this to false. The result stays true when the table is empty,
		// when the cursor is null, or when individual row updates throw.
		boolean status = true;
		SIGDBManager dbManager  = null;
		Cursor cur = null;
		try {

			// The manager must be opened before getGameObjectDTOCursor queries through it. The
			// finally block closes both, cursor first.
			dbManager = new SIGDBManager(pContext);
			dbManager.openDataBase();;
			SIGGameObjectInfo gameObjectInfo;

			cur = getGameObjectDTOCursor(dbManager);
			if (cur != null) {
				// The loop is driven by getCount rather than by moveToNext's return value, so the
				// cursor position and i advance together. With 3 rows, i runs 0, 1, 2 and the
				// cursor visits rows 0, 1, 2 in the same order.
				cur.moveToFirst();
				for(int i = 0 ; i < cur.getCount(); i++){
					gameObjectInfo = new SIGGameObjectInfo();
					// These fixed positions come from SIGGameObjectDAO's index constants and
					// assume the select * column order matches them. A table with reordered or
					// inserted columns would shift every field read this way.
					gameObjectInfo.setId(cur.getInt(SIGGameObjectDAO.ATTR_ID_INDEX));
					gameObjectInfo.setName(cur.getString(SIGGameObjectDAO.ATTR_NAME_INDEX));
					gameObjectInfo.setImageName(cur.getString(SIGGameObjectDAO.ATTR_IMAGE_NAME_INDEX));
					gameObjectInfo.setRequiredCoins(cur.getInt(SIGGameObjectDAO.ATTR_REQUIRED_COINS_INDEX));
					gameObjectInfo.setRequiredCash(cur.getInt(SIGGameObjectDAO.ATTR_REQUIRED_CASH_INDEX));
					gameObjectInfo.setRequiredLevel(cur.getInt(SIGGameObjectDAO.ATTR_REQUIRED_LEVEL_INDEX));
					gameObjectInfo.setRequiredEnergy(cur.getInt(SIGGameObjectDAO.ATTR_REQUIRED_ENERGY_INDEX));
					gameObjectInfo.setRequiredNeighbors(cur.getInt(SIGGameObjectDAO.ATTR_REQUIRED_NEIGHBORS_INDEX));
					gameObjectInfo.setRequiredGoods(cur.getInt(SIGGameObjectDAO.ATTR_REQUIRED_GOODS_INDEX));
					gameObjectInfo.setAccomodatePopulation(cur.getInt(SIGGameObjectDAO.ATTR_ACCOMODATE_POPULATION_INDEX));
					gameObjectInfo.setTimeDuration(cur.getInt(SIGGameObjectDAO.ATTR_TIME_DURATION_INDEX));
					gameObjectInfo.setOccupyMapTileRows(cur.getInt(SIGGameObjectDAO.ATTR_OCCUPY_MAP_TILE_ROWS_INDEX));
					gameObjectInfo.setOccupyMapTileCols(cur.getInt(SIGGameObjectDAO.ATTR_OCCUPY_MAP_TILE_COLS_INDEX));
					gameObjectInfo.setPayouts(cur.getInt(SIGGameObjectDAO.ATTR_PAYOUTS_INDEX));
					gameObjectInfo.setIsRoadRequired(cur.getInt(SIGGameObjectDAO.ATTR_IS_ROAD_REQUIRED_INDEX));
					gameObjectInfo.setStorageCapacity(cur.getInt(SIGGameObjectDAO.ATTR_STORAGE_CAPACITY_INDEX));
					gameObjectInfo.setDemolishPercentage( cur.getInt(SIGGameObjectDAO.ATTR_DEMOLISH_PERCENTAGE_INDEX));
					gameObjectInfo.setXpReceived(cur.getInt(SIGGameObjectDAO.ATTR_XP_RECEIVED_INDEX));
					gameObjectInfo.setEnergyReceived(cur.getInt(SIGGameObjectDAO.ATTR_ENERGY_RECEIVED_INDEX));
					gameObjectInfo.setCoinsReceived(cur.getInt(SIGGameObjectDAO.ATTR_COINS_RECEIVED_INDEX));
					gameObjectInfo.setCollectionId(cur.getInt(SIGGameObjectDAO.ATTR_COLLECTION_ID_INDEX));
					gameObjectInfo.setReceivedCash(cur.getInt(SIGGameObjectDAO.ATTR_RECEIVED_CASH_INDEX));
					gameObjectInfo.setReceivedGoods(cur.getInt(SIGGameObjectDAO.ATTR_RECEIVED_GOODS_INDEX));
					gameObjectInfo.setType(cur.getInt(SIGGameObjectDAO.ATTR_TYPE_INDEX));
					gameObjectInfo.setOperationType(cur.getInt(SIGGameObjectDAO.ATTR_OPERATION_TYPE_INDEX));
					gameObjectInfo.setVersion(cur.getInt(SIGGameObjectDAO.ATTR_VERSION_INDEX));
					gameObjectInfo.setImageTextureRows(cur.getInt(SIGGameObjectDAO.ATTR_IMAGE_TEXTURE_ROWS_INDEX));
					gameObjectInfo.setImageTextureColumns(cur.getInt(SIGGameObjectDAO.ATTR_IMAGE_TEXTURE_COLUMNS_INDEX));
					gameObjectInfo.setAnimationFrame((cur.getInt(SIGGameObjectDAO.ATTR_ANIMATION_FRAME_INDEX)));
					gameObjectInfo.setReAliveCost((cur.getInt(SIGGameObjectDAO.ATTR_RE_ALIVE_COST_INDEX)));
					gameObjectInfo.setIsBreedable((cur.getInt(SIGGameObjectDAO.ATTR_CROSS_BREEDABLE_INDEX)));
					gameObjectInfo.setBreedingTimeRequired((cur.getInt(SIGGameObjectDAO.ATTR_BREEDING_TIME_REQUIRED_INDEX)));
					gameObjectInfo.setBreadingCost((cur.getInt(SIGGameObjectDAO.ATTR_BREEDING_COST_INDEX)));
					gameObjectInfo.setSubType((cur.getInt(SIGGameObjectDAO.ATTR_SUBTYPE_INDEX)));
					// These two columns are looked up by name, so they do not depend on the column
					// order the index constants assume.
					gameObjectInfo.setRushCost(cur.getInt(cur.getColumnIndex("rushCost")));
					gameObjectInfo.setIsActive(cur.getInt(cur.getColumnIndex("chalooHai")));

					// The inner try stops one failing row from ending the loop. Without it, an
					// exception would skip moveToNext and every later row, and the outer catch
					// would turn the whole result false.
					try {
						boolean ret = updateEncGameObjectInfo(dbManager, gameObjectInfo);
						SIGLogger.i("update Enc Value in DB "+i+" - "+ret);
					} catch (Exception e) {
						SIGLogger.e(e);
					}
					cur.moveToNext();
				}
			}
		} catch (Exception e) {
			SIGLogger.e(e);
			status = false;
		}
		finally{
			// Each close has its own try, so a failure closing the cursor still lets the database
			// manager close.
			if(cur != null){
				try{
					cur.close();
				}catch(Exception e){
					SIGLogger.e(e);
				}
			}
			if (dbManager != null) {
				try{
					dbManager.close();
				}catch(Exception e){
					SIGLogger.e(e);
				}
			}
		}
		return status;
	}

	/**
	 * Updates the row whose shanakht equals the object's id, passed as a string bind argument (id
	 * 42 becomes {"42"}). Returns updateRecordsInDB's result, which the caller only logs.
	 */
	private boolean updateEncGameObjectInfo(SIGDBManager dbManager, SIGGameObjectInfo pGameObjectInfo) throws Exception {
		return dbManager.updateRecordsInDB("KhailKiInfradiMaloomat", getColumValuesHashMap(pGameObjectInfo), "shanakht = ?", new String[] { "" + pGameObjectInfo.getId() });
	}

	/**
	 * Each numeric field is turned into a string with "" + before it is put, so all values reach
	 * SIGEncryptedContentValues as text; for example, required coins 250 becomes "250". The name
	 * and image name are already strings and are put as they are. The method returns the
	 * ContentValues that getEncryptedContentValues builds from these entries.
	 */
	private ContentValues getColumValuesHashMap(SIGGameObjectInfo pGameObjectInfo) {
		SIGEncryptedContentValues values = new SIGEncryptedContentValues();
		values.put("encShanakht", ""+pGameObjectInfo.getId());
		values.put("encNaam", pGameObjectInfo.getName());
		values.put("encTasweerKaNaam", pGameObjectInfo.getImageName());
		values.put("encMatloobaSikkay", ""+pGameObjectInfo.getRequiredCoins());
		values.put("encMatloobaRakam", ""+pGameObjectInfo.getRequiredCash());
		values.put("encMatloobaDarja", ""+pGameObjectInfo.getRequiredLevel());
		values.put("encMatloobaTawanai", ""+pGameObjectInfo.getRequiredEnergy());
		values.put("encMatloobaParosi", ""+pGameObjectInfo.getRequiredNeighbors());
		values.put("encMatoobaSamaan", ""+pGameObjectInfo.getRequiredGoods());
		values.put("encAbadiKiRehaishKiHad", ""+pGameObjectInfo.getAccomodatePopulation());
		values.put("encDoraniaWakt", ""+pGameObjectInfo.getTimeDuration());
		values.put("encOmtr", ""+pGameObjectInfo.getOccupyMapTileRows());
		values.put("encOmtc", ""+pGameObjectInfo.getOccupyMapTileCols());
		values.put("encAdaigy", ""+pGameObjectInfo.getPayouts());
		values.put("encSarakMatloobaHai", ""+pGameObjectInfo.getIsRoadRequired());
		values.put("encMikdareZakhira", ""+pGameObjectInfo.getStorageCapacity());
		values.put("encTabahFeesad", ""+pGameObjectInfo.getDemolishPercentage());
		values.put("encMausoolTajurba", ""+pGameObjectInfo.getXpReceived());
		values.put("encMausoolTawanai", ""+ pGameObjectInfo.getEnergyReceived());
		values.put("encMausoolSikkay", ""+pGameObjectInfo.getCoinsReceived());
		values.put("encShanakhteMajmooa", ""+pGameObjectInfo.getCollectionId());
		values.put("encMausoolRakam", ""+pGameObjectInfo.getReceivedCash());
		values.put("encMausoolSamaan", ""+pGameObjectInfo.getReceivedGoods());
		values.put("encKism", ""+pGameObjectInfo.getType());
		values.put("encAmalKiKism", ""+pGameObjectInfo.getOperationType());
		values.put("encShumara", ""+pGameObjectInfo.getVersion());
		values.put("encItr", ""+pGameObjectInfo.getImageTextureRows());
		values.put("encItc", ""+pGameObjectInfo.getImageTextureColumns());
		values.put("encDoraniaHarktPazeeri", ""+pGameObjectInfo.getAnimationFrame());
		values.put("encDubaraZindagiKiKeymat", ""+pGameObjectInfo.getReAliveCost());
		values.put("encMelapKarnayKiSalheyat", ""+pGameObjectInfo.getIsBreedable());
		values.put("encMatloobaMelapKaWaqat", ""+pGameObjectInfo.getBreedingTimeRequired());
		values.put("encMelapKiKeymat", ""+pGameObjectInfo.getBreadingCost());
		values.put("encZalyKism", ""+pGameObjectInfo.getSubType());
		values.put("enRushCost", ""+pGameObjectInfo.getRushCost());
		values.put("encChalooHai", ""+pGameObjectInfo.getIsActive());

		return values.getEncryptedContentValues();
	}

	/**
	 * select * returns the columns in table order, which the index-based reads in
	 * encryptAllGameObjectData depend on. The null selection-args array means the query has no
	 * bind parameters.
	 */
	private Cursor getGameObjectDTOCursor(SIGDBManager dbManager) throws Exception {
		String query = " select * from KhailKiInfradiMaloomat";
		return dbManager.selectRecordsFromDB(query, null);
	}
}
