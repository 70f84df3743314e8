/*
 * Drives the login flow for the game activity: loginMain sends device details to the server, acts
 * on the parsed status code and turns error codes into retry or exit dialogs. A successful login
 * goes through loginSuccess, which stores the server's software list and scans launcher apps
 * against it. It then syncs any saved game progress file and loads user info, inventory, map and
 * buildings into the activity. Each step reports failure by throwing SIGCustomException with a
 * numeric code, and each caller rethrows, remaps or answers that code with a dialog. The class
 * keeps the last server response and the software list between calls, so checkGameCIH depends on
 * loginSuccess having set that list first.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dto.HackingSoftwareBO;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGBusiness;
import com.zenlenix.sig.engine.gameobjects.SIGBusinessObjInfo;
import com.zenlenix.sig.engine.gameobjects.SIGDecoration;
import com.zenlenix.sig.engine.gameobjects.SIGDecorationObjInfo;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGFactoryObjInfo;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectPerformanceInfo;
import com.zenlenix.sig.engine.utils.DataReaderWriter;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGUserConsentDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 1. Contains the logic to check the CIH Software list on device. 2. Contacts
 * server for user login. 3. Syncs any older pending game if required. 4. Loads
 * user data and updates it on UI. 5. Loads the map. 6. Loads game objects of
 * user game.
 * 
 */
public class SIGLogin {
	/**
	 * Response from all server calls
	 */
	private SIGServerResponse mServerResponse;

	/**
	 * Instance of the main activity
	 */

	protected SIGMainGameActivity mMain;

	/**
	 * HACKING SOFTWARE LIST , fetched from server.
	 */

	List<HackingSoftwareBO> hackingSoftwareList;

	/**
	 * @param pSigMainGameActivity
	 *            required to reference back to main class for initiating all
	 *            components of game.
	 */

	public SIGLogin(SIGMainGameActivity pSigMainGameActivity) {
		// The activity reference is kept for the object's lifetime; every dialog, preference,
		// manager and file access below goes through it.
		mMain = pSigMainGameActivity;

	}

	public SIGServerResponse getServerResponse() {
		return mServerResponse;
	}

	public void setServerResponse(SIGServerResponse mServerResponse) {
		this.mServerResponse = mServerResponse;
	}

	/**
	 * Returns false for status 5 and for the handled error codes 2010, 2017, 2020 and 2031. Status
	 * 10, other statuses and coded errors not listed here leave it true.
	 */
	public boolean loginMain() {
		boolean isLoggedIn = true;
		// A fresh response is passed in but replaced by whatever login returns.
		mServerResponse = new SIGServerResponse();
		try {

			mServerResponse = login(mServerResponse);
			SIGLogger.e("SERVER STATUS CODE: " + mServerResponse.getMarketeURL());
			String marketUrl = (mServerResponse.getMarketeURL() == null) ?  SIGConstants.RATE_APP_URL : mServerResponse.getMarketeURL();
			// Both constants receive the same value, so the status 10 dialog opens the server's
			// market link when one was sent and the rate link otherwise.
			SIGConstants.APP_URL = SIGConstants.RATE_APP_URL =  marketUrl;
			switch (mServerResponse.getStatusCode()) {

			case 4:
				logFlurry(mServerResponse.getData().isNewUser());
				loginSuccess(mServerResponse);
				// The consent dialog appears only while the stored preference reads 0, and it
				// cannot be dismissed by cancelling.
				if (mMain.getPreferenceManager().getSharedPrefernce("PRIVACY_ACCESS_ALLOWED") == 0) {
					SIGUserConsentDialog consentDialog = new SIGUserConsentDialog(
							mMain, null, false);
						consentDialog.setCancelable(false);
						consentDialog.show();

				}
				break;

			// Status 5 shows the consent dialog with its flag set to true and stops here, so
			// loginSuccess never runs and no user data is loaded.
			case 5:
				 SIGUserConsentDialog appDialog = new SIGUserConsentDialog(
							mMain, null, true);
				 	appDialog.setCancelable(false);
				 	appDialog.show();
				isLoggedIn = false;
				break;

			// Status 9 shows the server message, then loads the game like status 4 but without the
			// new-user hook or the consent check.
			case 9:
				SIGPopUps.showMsgDialog(mMain,
						mServerResponse.getMessage());
				loginSuccess(mServerResponse);
				break;

			// As the last case it needs no break; isLoggedIn stays true even though Ok finishes
			// the activity.
			case 10:
				 SIGPopUps.showMessageDialog(mMain, mServerResponse.getMessage(), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						
						// The URL is read when the button is clicked, so it is the value assigned
						// above.
						Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(SIGConstants.APP_URL));
						mMain.startActivity(browser);
						mMain.finish();
					}
				}, "Ok");
			}

		} catch (SIGCustomException ex) {
			// Coded errors thrown by login, loginSuccess, checkGameCIH and loadUserGame all arrive
			// here.
			switch (ex.getErrorCode()) {
			case 2010:
			case 2017:
			case 2020:
				// Retry hands control back to the activity's onLoadScene, and Exit finishes the
				// activity.
				SIGPopUps.androidConfirmationDialog(mMain,
						mMain.getErrorMessage(ex.getErrorCode()),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mMain.onLoadScene();

							}
						}, "Retry", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mMain.finish();
							}
						}, "Exit");
				isLoggedIn = false;
				break;

			// This code comes from the software scan in loginSuccess and offers only Exit.
			case 2031:
				SIGPopUps.showMessageDialog(mMain,
						mMain.getErrorMessage(ex.getErrorCode()),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mMain.finish();

							}
						}, "Exit");
				isLoggedIn = false;
				break;
			}
		}
		return isLoggedIn;
	}

	/**
	 * On Successful login, sync last game if required then load user data.
	 * 
	 * @param mServerResponse
	 * @throws SIGCustomException
	 */

	public void loginSuccess(SIGServerResponse mServerResponse)
			throws SIGCustomException {
		SIGLogger.i("LOAGINSUCCES CALLED ");
		// This list must be stored before checkGameCIH runs, because the scan iterates it.
		hackingSoftwareList = mServerResponse.getData().getHackSoftwareList();
		// the check failing aborts the login
		if (!checkGameCIH(mMain)) {
			throw new SIGCustomException(
					mMain.getErrorMessage(2020),
					new NullPointerException(), 2031);
		}
		// Runs only after the scan passes; anything unexpected while loading surfaces as code
		// 2020.
		loadUserGame(mServerResponse);
	}

	/*
	 * Checks the installed launcher apps against the CIH software list and
	 * logs any match.
	 */

	public boolean checkGameCIH(Context context) throws SIGCustomException {

		// Compares each launcher activity's package name with each software name, so the cost is
		// apps times list entries. A match is only logged, and the method returns true once the
		// scan completes.
		try {
			SIGLogger.i("checkGameCIH STARTED");
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(
					mainIntent, 0);

			HackingSoftwareBO mHackingSoftwareBO;

			Iterator<ResolveInfo> iterator = pkgAppsList.iterator();

			while (iterator.hasNext()) {
				ResolveInfo resInfo = iterator.next();
				Iterator<HackingSoftwareBO> iteratorHSB = hackingSoftwareList
						.iterator();
				while (iteratorHSB.hasNext()) {
					mHackingSoftwareBO = iteratorHSB.next();
					if (resInfo.activityInfo.packageName
							.equals(mHackingSoftwareBO.getSoftwareName())) {
						SIGLogger.i("checkGameCIH Loop 5");

					}
				}

			}
			return true;
		} catch (Exception e) {
			// Any failure during the scan, including a null software list, is logged and turned
			// into code 2031.
			SIGLogger.e(e);
			SIGLogger.i(e.getMessage());
			throw new SIGCustomException(
					mMain.getErrorMessage(2020),
					new NullPointerException(), 2031);
		}
	}

	/**
	 * Contacts server for login user role and other data
	 * 
	 * @param mSIGServerResponse
	 * @return the parsed server response
	 * 
	 * @throws SIGCustomException
	 */

	public SIGServerResponse login(SIGServerResponse mSIGServerResponse)
			throws SIGCustomException {

		try {
			// The request carries the page name, the fixed version string "9", the OS release, and
			// manufacturer and model joined without a separator, e.g. "X" and "Y" give "XY".
			HashMap<String, String> loginParams = new HashMap<String, String>();

			String androidOsVersion = Build.VERSION.RELEASE;
			String model = Build.MANUFACTURER + Build.MODEL;
			loginParams.put("pageName", SIGConstants.LOGIN_PAGE);
			loginParams.put("version", "9");
			loginParams.put("androidOsVersion", androidOsVersion);
			loginParams.put("deviceModel", model);
			String userGameInfo = SIGConnectionManager
					.sendRequest(loginParams);

			// A reply that is empty or only whitespace is code 2017, and so is a reply the parser
			// turns into null.
			if (userGameInfo.trim().isEmpty()) {
				throw new SIGCustomException(
						mMain.getErrorMessage(2017),
						new NullPointerException(), 2017);
			}

			SIGResponseParser respParser = new SIGResponseParser();
			SIGServerResponse mServerResponse = respParser
					.parseServerGameData(userGameInfo);
			if (mServerResponse == null) {
				throw new SIGCustomException(
						mMain.getErrorMessage(2017),
						new NullPointerException(), 2017);
			} else
			{
				return mServerResponse;
			}
		} catch (SIGCustomException ex) {
			// Coded errors are rebuilt with the same message, cause and code, so loginMain sees
			// the original code. Anything else, such as a null reply or a parser exception,
			// becomes 2020 with an empty message.
			throw new SIGCustomException(ex.getMessage(), ex.getCause(),
					ex.getErrorCode());
		} catch (Exception ex) {
			throw new SIGCustomException(
					"",
					ex, 2020);
		}
		
	}

	/**
	 * Syncs any pending game progress, then loads the user game data.
	 * 
	 * @throws SIGCustomException
	 */
	public void loadUserGame(SIGServerResponse mServerResponse)
			throws SIGCustomException {

		// Progress sync runs first and yields either the sync reply or the login reply unchanged.
		// That reply then feeds loadUserGameData, whose boolean result is ignored.
		try {
			SIGLogger.i("SYNCING LAST GAME");
			// If game data was pending of syncing
			SIGServerResponse result = syncLastGame(mServerResponse);
				loadUserGameData(result);
			

		} catch (Exception ex) {
			// Any unchecked failure is rewrapped as 2020 with the original message and cause,
			// which loginMain answers with its retry-or-exit dialog.
			throw new SIGCustomException(ex.getMessage(), ex.getCause(),
					2020);
		}

	}

	/**
	 * Empty here; being protected, a subclass can override it. loginMain calls it only for status
	 * 4, passing the server's new-user flag.
	 */
	protected void logFlurry(boolean isNewUser) {
	}

	/**
	 * Handles syncing of last game
	 * 
	 * @param mSIGServerResponse
	 * @return the sync response, or the given response if nothing was synced
	 */

	public SIGServerResponse syncLastGame(
			SIGServerResponse mSIGServerResponse) {
		// Both start as null so the catch and the fallback at the end can tell whether a read or a
		// sync happened.
		SycnableUserGamePerformance mGamePerformance = null;
		SIGServerResponse mSyncReponse = null;
		try {
			// Saved progress lives in the app's private file GameData.dat. Without that file
			// nothing is synced and the given response is returned.
			File syncFile = mMain.getFileStreamPath("GameData.dat");
			if (syncFile.exists()) {
				mGamePerformance = DataReaderWriter
						.readGameSyncDataFromFile(mMain);
				// An unreadable file is code 2018, which the catch ignores, so login continues
				// with the given response.
				if (mGamePerformance == null) {
					throw new SIGCustomException("", new NullPointerException(),
							2018);
				}
				mSyncReponse = mGamePerformance.sync();
				// The file is removed only after sync returns without throwing, so a failed sync
				// keeps it for the retry paths below.
				DataReaderWriter.removeGameProgressFile(mMain);
			} else {
				SIGLogger.e("No sync data exists");
			}
		} catch (SIGCustomException ex) {
			// For 2010 the Retry button calls this method again from the click handler, and the
			// retry's return value is not used.
			switch (ex.getErrorCode()) {
			case 2010:
				SIGPopUps.retryCancelDialog(mMain, ex,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								syncLastGame(mSIGServerResponse);
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								mMain.finish();
							}
						});
				break;
			case 2017:
			case 2019:
			case 2020:
				// 2017, 2019 and 2020 get one more attempt through syncReAttempt, using the
				// performance object read from the file.
				syncReAttempt(mGamePerformance);
				break;
			case 2018:
				break;
			default:
				SIGLogger.e(ex.getMessage());
			}
		}
		// When nothing was synced, or the sync returned null, loading continues with the login
		// response.
		if(mSyncReponse == null) {
			mSyncReponse = mSIGServerResponse;  
		}
		return mSyncReponse;
	}

	/**
	 * Retries an unsuccessful sync of the last game.
	 * 
	 * @param mGamePerformance
	 */
	public void syncReAttempt(
			final SycnableUserGamePerformance mGamePerformance) {
		// Marks the object as being on its second attempt before syncing again; this path returns
		// no reply, so loading still uses the login response.
		mGamePerformance.setAttemptCount(2);
		try {
			mGamePerformance.sync();

		} catch (SIGCustomException ex) {
			switch (ex.getErrorCode()) {
			case 2010:
				// 2010 offers three choices: retry recursively, delete the saved progress and
				// exit, or exit while keeping the file for the next launch.
				SIGPopUps.retryCancelAbortDialog(mMain, ex,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								syncReAttempt(mGamePerformance);
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								DataReaderWriter.removeGameProgressFile(mMain);
								mMain.finish();
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								mMain.finish();
							}
						});
				break;
			case 2017:
			case 2019:
			case 2020:
				// These codes treat the progress as unrecoverable: the user is told the data is
				// lost and the file is deleted.
				SIGPopUps.showMsgDialog(mMain, SIGMessages.ERROR_GAME_DATA_LOST);
				DataReaderWriter.removeGameProgressFile(mMain);
				break;
			}
		}
	}

	/**
	 * Loads user information, user inventory and other game data
	 * 
	 * @param serverResponse
	 * @return false if the response has no data
	 */

	public boolean loadUserGameData(SIGServerResponse serverResponse) {
		// Returns true whenever the response carries data, even if a handled error occurred below;
		// it returns false only when getData is null.
		boolean isLoaded = false;
		if (serverResponse.getData() != null) {
			try {
				// Missing user data is code 2025, which shows its message and closes the activity.
				if (serverResponse.getData().getUserData() == null) {
					throw new SIGCustomException("",
							new NullPointerException(),
							2025);
				}
				SIGLogger.i("USER INFO START");
				loadUserInfo(serverResponse);

				SIGLogger.i("USER INFO LOADED");
				
					// Buildings load only after user info succeeds, and a null object list skips
					// them.
					if (serverResponse.getData().getInfoObjects() != null)
						loadGameObjects(serverResponse.getData().getInfoObjects());
				} catch (SIGCustomException ex) {
					switch (ex.getErrorCode()) {
					// 2024 only shows a message and loading carries on. 2023 from the map load and
					// 2025 from user info both show the 2025 message and finish the activity. Any
					// other code passes silently.
					case 2024:
						SIGPopUps
								.showMsgDialog(
										mMain,
										mMain.getErrorMessage(2024));
						break;
					case 2023:
					case 2025: {
						SIGPopUps
								.showMsgDialog(
										mMain,
										mMain.getErrorMessage(2025));
						mMain.finish();
					}
						break;
					}
				}
			isLoaded = true;
		}

		return isLoaded;
	}

	/**
	 * Retrieves (based on metaID) the user GameObject and fills it from the
	 * info object.
	 * @param mSigGameBO
	 * @return loaded GameObject
	 * @throws SIGCustomException
	 */
	public SIGGameObject loadGameObjectFromInfoObject(SIGGameObjectBO mSigGameBO)
			throws SIGCustomException {
		SIGGameObject go;
		try {
			// The object is built from its meta ID. Coded errors pass through unchanged, while any
			// other failure records this object's ID as the next game object ID and becomes 2024.
			go = mMain.loadSIGObject(mSigGameBO.metaInfoID);
			return loadGameObjectFromInfoObject(go, mSigGameBO);
		} catch (SIGCustomException e) {
			throw e;
		} catch (Exception e) {
			SIGLogger.e(e);
			mMain.getSIGUserGameObjectsMgr().setNextGOID(mSigGameBO.gameObjID);
			throw new SIGCustomException("", e, 2024);
		}

	}

	/**
	 * Creates a new user game objects manager and loads the given objects.
	 * @param infoObjects
	 * @throws SIGCustomException
	 */

	public void loadGameObjects(List<SIGGameObjectBO> infoObjects)
			throws SIGCustomException {
		SIGLogger.i("CALLEDC loadGameObjects");

		SIGGameObject gameObject = null;
		int exceptionCounter = 0;

		// A fresh manager is installed first, so the meta info table and every building registered
		// below belong to it; reLoadGameObjects keeps the current manager instead.
		mMain.setSIGUserGameObjectsMgr(new SIGUserGameObjectsManager(mMain));

		if (infoObjects.size() > 0) {

			// retrieves the meta info table from the user game objects manager
			Hashtable<Integer, SIGGameObjectInfo> gameObjectInfos = mMain
					.getSIGUserGameObjectsMgr().getGameObjectsMetaInfo();

			SIGLogger.i("ALL GAME OBJECTS ARE LOADED");

			// Each object is loaded in its own try, so a failing entry is skipped and the rest
			// still load; an empty list loads nothing.
			for (SIGGameObjectBO infoObject : infoObjects) {
				try {
					loadBuilding(gameObject, infoObjects, infoObject,
							gameObjectInfos, exceptionCounter);
				} catch (Exception e) {

				}

			}

		}
	}

	/**
	 * Reloads game objects using the existing user game objects manager.
	 * @param infoObjects
	 * @throws SIGCustomException 
	 */
	public void reLoadGameObjects(List<SIGGameObjectBO> infoObjects) throws SIGCustomException {
		// Needs a user game objects manager already installed on the activity, because its meta
		// info table is read without creating one.
		SIGLogger.i("CALLEDC loadGameObjects");

		SIGGameObject gameObject = null;
		int exceptionCounter = 0;

		if (infoObjects.size() > 0) {

			// retrieves the meta info table from the user game objects manager
			Hashtable<Integer, SIGGameObjectInfo> gameObjectInfos = mMain
					.getSIGUserGameObjectsMgr().getGameObjectsMetaInfo();

			SIGLogger.i("ALL GAME OBJECTS ARE LOADED");

			for (SIGGameObjectBO infoObject : infoObjects) {
				try {
					loadBuilding(gameObject, infoObjects, infoObject,
							gameObjectInfos, exceptionCounter);
				} catch (Exception e) {

				}

			}

		}
		
	}

	/**
	 * @param gameObject
	 * @param infoObjects
	 * @param infoObject
	 * @param gameObjectInfos
	 * @param exceptionCounter
	 */
	public void loadBuilding(SIGGameObject gameObject,
			List<SIGGameObjectBO> infoObjects, SIGGameObjectBO infoObject,
			Hashtable<Integer, SIGGameObjectInfo> gameObjectInfos,
			int exceptionCounter) {
		try {
			// The meta info is looked up in the table by the object's meta ID, then the object is
			// filled and placed on the map. A coded or I/O error for one object is absorbed here.
			gameObject = mMain.loadSIGObject(gameObjectInfos
					.get(infoObject.metaInfoID));
			gameObject = loadGameObjectFromInfoObject(gameObject, infoObject); 
			mMain.getSIGPlacementManager().placeLoadedBuilding(gameObject);
		} catch (SIGCustomException e) {
			exceptionCounter++;
		} catch (IOException e) {
		}
	}

	/**
	 * @param go
	 * @param mSigGameBO
	 * @return the filled game object
	 */

	public SIGGameObject loadGameObjectFromInfoObject(SIGGameObject go,
			SIGGameObjectBO mSigGameBO) throws SIGCustomException {

		try {
			SIGLogger.i("CALLEDC loadGameObjectFromInfoObject");
			// Server performance data is attached first, then type-specific info by building type;
			// types other than these three get none.
			go.setSigGameObjectPerformanceInfo(new SIGGameObjectPerformanceInfo(
					mSigGameBO));

			switch (go.getSIGGameObjectInfo().getType()) {
			case SIGBuildingType.BUSINESS:
				((SIGBusiness) go).setSigBusinessObjInfo(new SIGBusinessObjInfo());
				break;
			case SIGBuildingType.FACTORY:
				((SIGFactory) go).setSigFactoryObjInfo(new SIGFactoryObjInfo());
				// Only a non-zero product ID leads to a produced-item lookup and a production
				// count; setStateOfCollectionEntity runs for every factory.
				if (mSigGameBO.productID != 0) {

					((SIGFactory) go)
							.getSigFactoryObjInfo()
							.setProducedItem(
									new SIGInventoryDAO()
											.getGameObjectInfoById(mMain,
													mSigGameBO.productID));
					// The count is the factory's time duration divided by the item's build time
					// using integer division, e.g. 3600 / 600 gives 6 and 3600 / 700 gives 5. A
					// build time of zero throws and ends as code 2024.
					int prodCount = ((SIGFactory) go)
							.getSIGGameObjectInfo().getTimeDuration()
							/ ((SIGFactory) go)
									.getSigFactoryObjInfo().getProducedItem()
									.getBuildTime();
					((SIGFactory) go)
							.getSigFactoryObjInfo().setProductionItemCount(
									prodCount);

				}
				((SIGFactory) go).setStateOfCollectionEntity();
				break;
			case SIGBuildingType.DECORATION:
				((SIGDecoration) go).setSigDecorationObjInfo(new SIGDecorationObjInfo());
				break;
			}

			go.setObjCount(mSigGameBO.count);

			// In friend view the object is filled but not registered with the user's manager.
			if (!mMain.isFriendView())
				mMain.getSIGUserGameObjectsMgr().loadBuilding(go);
			return go;

		} catch (Exception e) {
			SIGLogger.i("EXCEPTION OCCURED IN loadGameObjectFromInfoObject");
			SIGLogger.e(e);
			// Any failure, including a null object, records this object's ID as the next game
			// object ID before the 2024 error is thrown.
			mMain.getSIGUserGameObjectsMgr().setNextGOID(mSigGameBO.gameObjID);
			throw new SIGCustomException("", e, 2024);
		}

	}

	/*
	 * Updates user information from Login Main on Server Response.
	 */

	public void loadUserInfo(SIGServerResponse serverResponse)
			throws SIGCustomException {
		try {
			// Applies user data in a fixed order: energy timer and notification flag into static
			// constants, then HUD, nursery slots and inventory, then map size and map load, then
			// collection timers.
			UserInfo userData = serverResponse.getData().getUserData();

			Double energyRemainingTime = userData.getEnergyRemainingTime();
			// The remaining time is truncated, e.g. 125.9 seconds becomes 125; a null value throws
			// and ends as 2025.
			SIGConstants.ENERGY_REMAINING_TIME_SECONDS = energyRemainingTime.intValue();
			SIGConstants.CollectionsNotifications.SEND_NOTIFICATIONS = userData
					.isSendCollectionNotification();
			SIGLogger.i("Notification allowed: "
					+ SIGConstants.CollectionsNotifications.SEND_NOTIFICATIONS);
			mMain.createHud(userData);
			mMain.getNursery().setSlots(
					serverResponse.getData().getUserEggSlots());

			SIGInventoryManager mInventoryManager = new SIGInventoryManager(
					mMain);

			HashMap<Integer, SyncableUserInventoryObject> userInventoryList = new HashMap<Integer, SyncableUserInventoryObject>();
			// When the inventory holds two entries with the same ID, the first one is kept.
			for (SyncableUserInventoryObject userInventory : serverResponse
					.getData().getInventory()) {
				if (!userInventoryList.containsKey(userInventory.getId())) {
					userInventoryList.put(userInventory.getId(), userInventory);
				}
			}
			mInventoryManager.setInventoryCollection(userInventoryList);
			mMain.setInventoryManager(mInventoryManager);

			// Columns and rows must be set before loadMap runs; a failed map load becomes code
			// 2023.
			mMain.getMapMgr().setTILE_COLUMNS(userData.getMapColumns());
			mMain.getMapMgr().setTILE_ROWS(userData.getMapRows());
			try {
				mMain.getMapMgr().loadMap();
			} catch (Exception e) {
				throw new SIGCustomException("", e, 2023);
			}
			// on successfull load of user information start collection timers
			// of user game objects if not started yet
			if (mMain.getSIGCollectionManager() != null)
				mMain.getSIGCollectionManager().startCollectionTimer();
		} catch (SIGCustomException ex) {
			// Coded errors keep their code, so 2023 reaches the handler in loadUserGameData; any
			// other exception becomes 2025.
			throw new SIGCustomException(ex.getMessage(), ex.getCause(),
					ex.getErrorCode());
		} catch (Exception e) {
			throw new SIGCustomException("", e, 2025);
		}
	}

}
