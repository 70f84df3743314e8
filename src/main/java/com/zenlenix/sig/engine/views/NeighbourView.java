/*
 * An AndEngine Scene that shows a friend's city. loadNeighbourView starts the progress bar,
 * requests the friend's city page from the server, and parses the friend's user info and building
 * objects. It then sizes the map from that info and places each object. The steps must run in this
 * order, because loadFriendMap reads friendInfo and loadFriendGameData reads friendGameObjects,
 * and parseFriendData fills both. Any failure reaches the caller as a SIGCustomException with code
 * 2011. persistLocalUserState is an empty, overridable step between parsing and map loading.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;

public class NeighbourView extends Scene {

	/**
	 * Supplies the progress bar, the login object loader, the map manager and the placement
	 * manager used by the load steps.
	 */
	protected SIGMainGameActivity mMain = null;
	/**
	 * Filled by createGameObjectsFromInfoObjects and read by loadFriendGameData. Nothing in this
	 * class clears it, so loading again on the same instance adds to the objects already held.
	 */
	List<SIGGameObject> friendGameObjects = new ArrayList<SIGGameObject>();
	protected SIGResponseParser responseParser = new SIGResponseParser();
	/**
	 * Stays null until a successful parse that contains user data. loadFriendMap dereferences it,
	 * so if it is still null the map step fails with 2011.
	 */
	UserInfo friendInfo = null;

	public NeighbourView(SIGMainGameActivity pMain) {
		this.mMain = pMain;
	}

	public UserInfo getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(UserInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	public void loadNeighbourView(int friendId) throws SIGCustomException {
		String responseString;
		try {
			// The progress bar is started and loadingGameInProgress is set before the network
			// request.
			mMain.getmProgressBar().startProgressBar();
			mMain.loadingGameInProgress = true;
			responseString = sendCallToServer(friendId);
			parseFriendData(responseString);
			persistLocalUserState();
			loadFriendMap();
			loadFriendGameData();
		} catch (SIGCustomException sce) {
			// Both catches keep the message and the cause but replace the error code with 2011.
			// This also applies to the 2014 code from loadFriendMap.
			throw new SIGCustomException(sce.getMessage(), sce,
					2011);
		} catch (Exception ex) {
			throw new SIGCustomException(ex.getMessage(), ex,
					2011);
		}
	}

	protected String sendCallToServer(int friendId) throws SIGCustomException {
		String responseString;
		HashMap<String, String> params = new HashMap<String, String>();
		// Builds the query for the friend's city page. The device identifier and the friend id are
		// sent as strings.
		params.put("verificationkey", "YOUR_VERIFICATION_KEY");
		params.put("pageName", "cl_viewFriendCity.aspx");
		params.put("imei_Number", SIGConstants.DEVICE_IDENTIFIER);
		// Concatenating with "" gives the decimal text, so 42 becomes "42".
		params.put("userId", friendId + "");
		try {
			responseString = SIGConnectionManager.sendRequest(params);
		} catch (SIGCustomException sce) {
			throw new SIGCustomException(sce.getMessage(), sce,
					2011);
		} catch (Exception ex) {
			throw new SIGCustomException(ex.getMessage(), ex,
					2011);
		}
		return responseString;
	}

	/**
	 * Errors are logged and rethrown with code 2011, so a failed parse stops the load.
	 */
	protected void parseFriendData(String responseString)
			throws SIGCustomException {
		// A null response, or one with status false, leaves friendInfo and friendGameObjects
		// unchanged and does not throw.
		try {
			SIGServerResponse serverResponse = responseParser
					.parseLoadFriendResponse(responseString);
			if (null != serverResponse && serverResponse.getStatus()) {
				if (null != serverResponse.getData()) {
					if (null != serverResponse.getData().getUserData()) {
						this.friendInfo = serverResponse.getData()
								.getUserData();
					}
					if (null != serverResponse.getData().getInfoObjects()) {
						List<SIGGameObjectBO> infoObjects = serverResponse
								.getData().getInfoObjects();
						int BuildingNotFoundCnt = createGameObjectsFromInfoObjects(infoObjects);
						// One error dialog covers all the missing buildings, and the load
						// continues without those objects.
						if (BuildingNotFoundCnt > 0) {
							SIGPopUps.showErrorDialog(mMain,
									SIGMessages.BUILDING_NOT_FOUND_IN_DB);
						}
					}
				}
			}
		} catch (Exception ex) {
			SIGLogger.e(ex);
			throw new SIGCustomException(ex.getMessage(), ex,
					2011);
		}
	}

	private int createGameObjectsFromInfoObjects(
			List<SIGGameObjectBO> infoObjects) throws SIGCustomException {
		// Counts the objects that fail with code 2032. Other SIGCustomException codes are skipped
		// and not counted. Any other exception stops the loop with 2011. For example, five objects
		// with two 2032 failures and one failure of another code add two objects and return 2.
		int exceptionCount = 0;
		try {
			if (null != infoObjects && infoObjects.size() > 0) {
				SIGGameObject gameObject;
				for (SIGGameObjectBO infoObject : infoObjects) {
					try {
						gameObject = mMain.getSigLogin()
								.loadGameObjectFromInfoObject(infoObject);
						friendGameObjects.add(gameObject);
					} catch (SIGCustomException sce) {
						// count objects whose building is missing
						if (sce.getErrorCode() == 2032) {
							exceptionCount++;
						}
					} catch (Exception e) {
						throw new SIGCustomException(e.getMessage(), e,
								2011);
					}
				}
			}
		} catch (Exception ex) {
			throw new SIGCustomException(ex.getMessage(), ex,
					2011);
		}
		return exceptionCount;
	}

	/**
	 * An empty step that subclasses can override. It runs after parsing and before the map is
	 * loaded.
	 */
	protected void persistLocalUserState() throws SIGCustomException {

	}

	protected void loadFriendMap() throws SIGCustomException {
		try {
			// Columns are passed first, then rows. A failure gets the "Error loading friend's
			// map." prefix and code 2014.
			mMain.getMapMgr().loadMap(friendInfo.getMapColumns(),
					friendInfo.getMapRows());
		} catch (SIGCustomException sce) {
			throw new SIGCustomException("Error loading friend's map. "
					+ sce.getMessage(), sce,
					2014);
		} catch (Exception e) {
			throw new SIGCustomException("Error loading friend's map. "
					+ e.getMessage(), e,
					2014);
		}
	}

	protected void loadFriendGameData() throws SIGCustomException {
		// Objects are placed in list order. The first failure stops placement with 2011, and
		// objects already placed stay on the map.
		SIGLogger.i("Loading no. of objects: " + friendGameObjects.size());
		try {
			if (null != friendGameObjects && friendGameObjects.size() > 0) {
				for (SIGGameObject go : friendGameObjects) {
					try {
						mMain.getSIGPlacementManager().placeLoadedBuilding(go);
					} catch (Exception e) {
						throw new SIGCustomException(e.getMessage(), e,
								2011);
					}
				}
			}
		} catch (Exception ex) {
			throw new SIGCustomException(ex.getMessage(), ex,
					2011);
		}
	}

}
