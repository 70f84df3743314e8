/*
 * Runs a one-second game tick on an Android Handler and applies the player's collections from game
 * objects. startCollectionTimer posts mUpdateTime, whose run calls updateTime, and updateTime
 * reposts itself on every tick, so the loop goes on until stopCollecionTimer removes the callback.
 * Each tick advances a seconds counter, boosters, the HUD and every user game object, counts
 * objects that are ready, and turns those counts into a live message or, while paused, a system
 * notification. The makeCollection overloads credit HUD cash, coins, experience or inventory and
 * record each collection with the syncable performance tracker. The two animation methods fly a
 * collection sprite to a HUD sprite, and the business variant calls makeCollection when the flight
 * ends.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.content.DialogInterface;
import android.os.Handler;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SyncableUserGameObjectsPerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGBusiness;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class SIGCollectionManager
{
	/**
	 * Seconds added up in the current cycle, set back to 0 when it reaches exactly 86400; the
	 * modulo checks in updateTime key off this value.
	 */
	private int timeSpan = 0;
	/**
	 * Set when a ready object is counted and cleared only once a live message has been shown, so a
	 * pending message survives ticks where it could not be shown.
	 */
	private boolean showReadyToCollectMsg = false;
	/**
	 * Both counts are zeroed at the start of every tick in updateTime, so they only hold values
	 * during and just after a tick whose timeSpan is a multiple of 180.
	 */
	protected int businessReadyToCollect = 0;
	protected int weaponReadyToCollect = 0;
	
	/**
	 * this flag is for showing notifications
	 * while the flag is set to true, the notifications are triggered
	 * set this to false, so that the notifications are not triggered
	 */
	private boolean isPaused = false;

	/**
	 * Captured from the HUD here and re-read from the HUD on every tick, since the HUD may not
	 * exist yet when this manager is built.
	 */
	UserInfo userInfo = null;

	/**
	 * A Handler made with the no-argument constructor is bound to the Looper of the thread that
	 * builds this manager, so every tick and the posted dialog runnable run on that thread.
	 */
	private final Handler mTimerHandler = new Handler();
	protected SIGMainGameActivity mMainGameActivity;

	public SIGCollectionManager(SIGMainGameActivity mainGameActivity)
	{
		mMainGameActivity = mainGameActivity;

		if (mMainGameActivity != null && mMainGameActivity.getSIGHud() != null)
			userInfo = mMainGameActivity.getSIGHud().getUserInfo();

	}

	/**
	 * The same Runnable instance is used for posting and for removeCallbacks, which is what lets
	 * stopCollecionTimer cancel the pending tick.
	 */
	Runnable mUpdateTime = new Runnable()
	{
		public void run()
		{
			updateTime();
		}

	};

	/**
	 * 
	 * Method : startCollectionTimer() <Starts timer>
	 */
	public void startCollectionTimer()
	{
		// Removing any pending tick first keeps a second start from queuing a second loop, which
		// would tick twice per second.
		stopCollecionTimer();
		SIGLogger.e("Register Main Collection Timer");
		mTimerHandler.postDelayed(mUpdateTime, 1000);
	}

	/**
	 * 
	 * Method : stopCollecionTimer() <stops timer>
	 */
	public void stopCollecionTimer()
	{
		try
		{
			SIGLogger.e("Unregister Main Time Handler");
			mTimerHandler.removeCallbacks(mUpdateTime);
		}
		catch (Exception ex)
		{
			SIGLogger.e(ex);
		}

	}
	/**
	 * A value of -1 means no tick has run yet. Stopping the timer does not reset it, so the first
	 * tick after a restart counts the whole gap; a 120 second stop adds about 121 seconds at once.
	 */
	private long lastTickTimeMillis = -1;

	/**
	 * Method : updateTime()
	 */
	protected void updateTime()
	{

		// The first tick only records a baseline and reposts; no game state is advanced until a
		// second tick can measure elapsed time.
		if (lastTickTimeMillis == -1)
		{
			lastTickTimeMillis = System.currentTimeMillis();
			mTimerHandler.postDelayed(mUpdateTime, 1000);
		}
		else
		{
			// Elapsed time is truncated to whole seconds and the baseline is then moved to now, so
			// for example 1999 ms counts as 1 second and the leftover 999 ms is not carried over.
			int timeElapsed = (int) ((System.currentTimeMillis() - lastTickTimeMillis) / 1000);
			lastTickTimeMillis = System.currentTimeMillis();
			timeSpan += timeElapsed;
			// Only an exact hit on 86400 wraps the counter, and the wrap to 0 also satisfies every
			// modulo check below on that tick.
			if (timeSpan == 86400)
			{
				timeSpan = 0;
			}

			// after every 5 minutes
			if (timeSpan % 300 == 0)
			{
				mMainGameActivity.gameCIHCheck();
			}
			
			// check if background needs to be changed
			// after every 15 minutes
			if (timeSpan % 900 == 0)
			{
				mMainGameActivity.setGameBackground();
			}
			// The nursery exists only for game 1, so it is ticked only there.
			if (SIGSettings.SELECTED_GAME == 1)
			{
				mMainGameActivity.getNursery().tick(timeElapsed);
			}

			if (mMainGameActivity.getSIGHud() != null)
			{
				mMainGameActivity.getSIGHud().onTick(timeElapsed);
			}

			// Refreshing userInfo here picks up a HUD that appeared after construction; when the
			// HUD is null, the booster updates below are skipped.
			userInfo = mMainGameActivity.getSIGHud() != null ? mMainGameActivity.getSIGHud().getUserInfo() : null;

			if (userInfo != null)
			{
				// Boosters are decremented only while their remaining time is positive, so a zero
				// or negative value is left as it is.
				if (userInfo.getAttackBoosterRemainingTime() > 0)
				{
					userInfo.setAttackBoosterRemainingTime(userInfo
							.getAttackBoosterRemainingTime() - timeElapsed);
				}

				if (userInfo.getDefenseBoosterRemainingTime() > 0)
				{
					userInfo.setDefenseBoosterRemainingTime(userInfo
							.getDefenseBoosterRemainingTime() - timeElapsed);
				}

			}

			// Counts are reset every tick so each 180-second count starts from zero rather than
			// adding to the last one.
			businessReadyToCollect = 0;
			weaponReadyToCollect = 0;

			ConcurrentHashMap<Integer, SIGGameObject> gameObjects = mMainGameActivity
					.getSIGUserGameObjectsMgr().getUserGameObjectsCollection();

			if (gameObjects != null && gameObjects.size() > 0)
			{
				for (SIGGameObject gameObject : gameObjects.values())
				{
					// Every object advances its own timer before its ready flag is read, so an
					// object that becomes ready on this tick can be counted on this tick.
					gameObject.onTick(timeElapsed);

					// ready objects are only counted every 3 minutes;
					// notifications are sent at most every 15 minutes
					if (gameObject.getSigGameObjectPerformanceInfo()
							.isReadyToCollect() && timeSpan % 180 == 0)
					{
						if (gameObject instanceof SIGBusiness)
						{
							businessReadyToCollect++;
						}

						if (gameObject instanceof SIGFactory)
						{
							weaponReadyToCollect++;
						}

						showReadyToCollectMsg = true;
					}
				}

				// Notifications go out only while paused and enabled, on a 900-second mark, with
				// at least two objects ready. Since 900 is a multiple of 180, the counts were
				// refreshed on the same tick.
				if (isPaused && SIGConstants.CollectionsNotifications.SEND_NOTIFICATIONS)
				{
					if (timeSpan % 900 == 0 && (businessReadyToCollect + weaponReadyToCollect) >= 2)
					{


						SIGLogger.i("Sending notification...");
						mMainGameActivity.notifyUserForCollections(SIGConstants.Notifications.COLLECTION_TITLE, SIGConstants.Notifications.COLLECTION_TICKER, getReadyToCollectMsgString());
					}
				}
				
			}

			// If the live message area is busy, the flag stays set, but the counts are zeroed on
			// the next tick and refilled only at the next 180-second mark, so the message waits
			// until then.
			if (showReadyToCollectMsg)
			{
				if (!mMainGameActivity.getSIGLiveMessages().isModifierRunning())
				{
					if(businessReadyToCollect > 0 || weaponReadyToCollect > 0)
					{
						mMainGameActivity.getSIGLiveMessages().showMessages(getReadyToCollectMsgString());
						businessReadyToCollect = 0;
						weaponReadyToCollect = 0;
						showReadyToCollectMsg = false;
					}
				}
			}

			// Reposting at the end of each tick is what keeps the loop alive; an exception thrown
			// earlier in this branch stops the timer.
			mTimerHandler.postDelayed(mUpdateTime, 1000);
		}

	}

	/**
	 * Method : getReadyToCollectMsgString()
	 */
	protected String getReadyToCollectMsgString()
	{
		// With 2 businesses and 1 factory ready, the result is "2", the multiple-business text,
		// "and ", "1 factory " and then "ready to collect"; with both counts at zero it stays
		// empty.
		String strMsg = "";
		if (businessReadyToCollect > 0)
		{
			strMsg = strMsg
					+ businessReadyToCollect
					+ ((businessReadyToCollect > 1) ? SIGMessages.COLLECTION_TEXT_MULTIPLE
							: SIGMessages.COLLECTION_TEXT_SINGLE);

			if (weaponReadyToCollect > 0)
			{
				strMsg = strMsg + "and ";
			}

		}

		if (weaponReadyToCollect > 0)
		{
			strMsg = strMsg + weaponReadyToCollect
					+ ((weaponReadyToCollect > 1) ? " factories " : " factory ");

		}

		// The suffix is added only when at least one count produced text, so nothing ready yields
		// an empty string.
		if (!strMsg.trim().equals(""))
		{
			strMsg = strMsg + "ready to collect";
		}

		// The plural is replaced first because "business" is a prefix of "businesses"; the other
		// order would turn the plural into "animales".
		if (SIGSettings.SELECTED_GAME == 1)
		{
			strMsg = strMsg.replace("businesses", "animals");
			strMsg = strMsg.replace("business", "animal");
		}

		return strMsg;
	}

	/**
	 * Method : makeCollection(SIGGameObject)
	 */
	public void makeCollection(SIGGameObject gameObject)
	{
		SIGLogger.i("inside makeCollection of GameObject");

		// A count of 0 or 1 (or a negative count) gives a factor of 1; a larger count multiplies
		// every reward, for example count 3 with 50 cash credits 150.
		int factor = 1;
		if (gameObject.getSigGameObjectPerformanceInfo().getCount() > 1)
		{
			factor = gameObject.getSigGameObjectPerformanceInfo().getCount();
		}

		if (gameObject != null
				&& gameObject.getSigGameObjectPerformanceInfo().isReadyToCollect())
		{
			SIGHud hud = mMainGameActivity.getSIGHud();
			hud.addCash(gameObject.getSIGGameObjectInfo().getReceivedCash()
					* factor);
			hud.addCoins(gameObject.getSIGGameObjectInfo().getCoinsReceived()
					* factor);
			hud.addExperience(gameObject.getSIGGameObjectInfo().getXpReceived()
					* factor);

			// The scaled amounts are recorded together with the raw count and the object's own
			// rushed flag.
			mMainGameActivity
					.getSyncableUserPerformance()
					.SIGGameObjectCollected(
							gameObject.getSigGameObjectPerformanceInfo()
									.getGameObjID(),
							gameObject.getSIGGameObjectInfo()
									.getReceivedCash() * factor,
							gameObject.getSIGGameObjectInfo().getCoinsReceived() * factor,
							gameObject.getSIGGameObjectInfo().getXpReceived() * factor,
							gameObject.getSigGameObjectPerformanceInfo().getCount(),
							gameObject.getSigGameObjectPerformanceInfo().isRushed());

			// show the collection animation too
			gameObject.animate(1000L);
			// Clearing the ready flag and restoring the full duration starts the object's next
			// production cycle and keeps it from being collected twice.
			gameObject.getSigGameObjectPerformanceInfo().setReadyToCollect(
					false);

			
			// update the game object definition
			gameObject.getSigGameObjectPerformanceInfo().setRemainingTime(gameObject.getSIGGameObjectInfo().getTimeDuration());

		}
	}

	/**
	 * Method : makeCollection(SIGFactory)
	 * 
	 * @throws SIGCustomException
	 */
	public void makeCollection(SIGFactory gameObject) throws
			SIGCustomException
	{

		SIGLogger.i("inside makeCollection of Factory");
		try
		{

			int factor = 1;
			if (gameObject.getSigGameObjectPerformanceInfo().getCount() > 1)
			{
				factor = gameObject.getSigGameObjectPerformanceInfo().getCount();
			}

			if (gameObject != null
					&& gameObject.getSigGameObjectPerformanceInfo().isReadyToCollect())
			{


				// The factory collection is recorded with its unscaled experience before the
				// rushed state is read and reset.
				mMainGameActivity.getSyncableUserPerformance()
						.SIGFactoryObjectCollect(gameObject,
								gameObject.getSIGGameObjectInfo().getXpReceived());

				boolean isRushed = false;
				SyncableUserGameObjectsPerformance performance = mMainGameActivity
						.getSyncableUserPerformance().getGoSyncablePerformance(
								gameObject.getSigGameObjectPerformanceInfo().getGameObjID());

				// A missing performance record is treated as not rushed.
				if (performance == null)
				{
					isRushed = false;
				}
				else
				{
					isRushed = performance.isOrderisRushed();
				}

				// A rushed order adds one to the rush count and clears the flag, so the same rush
				// is not counted again at the next collection.
				if (isRushed)
				{
					performance.updateRushCount(1);
					performance.setOrderisRushed(false);
				}

				mMainGameActivity
						.getSyncableUserPerformance()
						.SIGGameObjectRushBuy(
								gameObject.getSigGameObjectPerformanceInfo().getGameObjID(),
								false);

				// Factories give unscaled experience plus the produced items; no cash or coins are
				// credited here.
				mMainGameActivity.getSIGHud().addExperience(
						gameObject.getSIGGameObjectInfo().getXpReceived());

				// The inventory add and the message both read the produced item and its count, so
				// they must come before those fields are cleared below.
				mMainGameActivity
						.getInventoryManager()
						.addInventory(gameObject.getSigFactoryObjInfo().getProducedItem(),
								gameObject.getSigFactoryObjInfo().getProductionItemCount());

				mMainGameActivity
						.getSIGLiveMessages()
						.showMessages(
								gameObject.getSigFactoryObjInfo().getProductionItemCount()
										+ " "
										+ gameObject.getSigFactoryObjInfo().getProducedItem()
												.getName()
										+ " "
										+ mMainGameActivity
												.getString(R.string.COLLECTION_INVENTORY)
										+ " "
										+ gameObject.getSIGGameObjectInfo().getName());


				int userOrderID = gameObject.getSigFactoryObjInfo().getProducedItem()
						.getId();


				// Clearing the produced item and count resets the factory to take a new order.
				gameObject.getSigGameObjectPerformanceInfo().setReadyToCollect(false);

				gameObject.getSigFactoryObjInfo().setProducedItem(null);
				gameObject.getSigFactoryObjInfo().setProductionItemCount(0);

				// Collecting from a factory moves the tutorial from step 5 to step 6.
				if (mMainGameActivity.getSigTrainingManager().getUserTrainingStep() == 5)
				{
					mMainGameActivity.getSigTrainingManager().setUserTrainingStep(6);
				}

			}
		}
		catch (Exception ex)
		{
			// Any failure, including a null from the activity getters, is rethrown as
			// SIGCustomException with code 2011.
			throw new SIGCustomException(ex.getMessage(), ex, 2011);
		}
	}

	/**
	 * Method : makeCollection(SIGBusiness)
	 * 
	 * @throws SIGCustomException
	 */
	public void makeCollection(SIGBusiness gameObject) throws
			SIGCustomException
	{
		SIGLogger.i("inside makeCollection of Business");

		try
		{
			// Unlike the SIGGameObject overload, this one credits without checking
			// isReadyToCollect and does not clear the ready flag; the business animation resets
			// the remaining time when its flight starts.
			SIGHud hud = mMainGameActivity.getSIGHud();

			int factor = 1;
			if (gameObject.getSigGameObjectPerformanceInfo().getCount() > 1)
			{
				factor = gameObject.getSigGameObjectPerformanceInfo().getCount();
			}

			hud.addCash(gameObject.getSIGGameObjectInfo().getReceivedCash() * factor);
			hud.addCoins(gameObject.getSIGGameObjectInfo().getCoinsReceived() * factor);

			// getting the performance details of this game object
			SyncableUserGameObjectsPerformance performance = mMainGameActivity
					.getSyncableUserPerformance().getGoSyncablePerformance(
							gameObject.getSigGameObjectPerformanceInfo().getGameObjID());

			boolean isRushed = false;
			if (performance == null)
			{
				isRushed = false;
			}
			else
			{
				isRushed = performance.isOrderisRushed();
			}

			mMainGameActivity
					.getSyncableUserPerformance()
					.SIGGameObjectCollected(
							gameObject.getSigGameObjectPerformanceInfo().getGameObjID(),
							gameObject.getSIGGameObjectInfo().getReceivedCash() * factor,
							gameObject.getSIGGameObjectInfo().getCoinsReceived() * factor,
							gameObject.getSIGGameObjectInfo().getXpReceived() * factor,
							gameObject.getSigGameObjectPerformanceInfo().getCount(),
							isRushed);

			// Experience is credited after the record is written, and the live message shows only
			// the scaled cash.
			mMainGameActivity.getSIGHud().addExperience(
					gameObject.getSIGGameObjectInfo().getXpReceived() * factor);

			mMainGameActivity.getSIGLiveMessages().showMessages(
					"Collected "
							+ (gameObject.getSIGGameObjectInfo().getReceivedCash() * factor)
							+ " " + SIGMessages.COLLECTION_COIN + " "
							+ gameObject.getSIGGameObjectInfo().getName());

			// At tutorial step 4, a business collection jumps to step 5 in game 2 but to step 7 in
			// game 1.
			if (mMainGameActivity.getSigTrainingManager().getUserTrainingStep() == 4)
			{
				if (SIGSettings.SELECTED_GAME == 2)
				{
					mMainGameActivity.getSigTrainingManager().setUserTrainingStep(5);
				}
				else if (SIGSettings.SELECTED_GAME == 1)
				{
					mMainGameActivity.getSigTrainingManager().setUserTrainingStep(7);
				}
			}

		}

		catch (Exception ex)
		{
			throw new SIGCustomException(ex.getMessage(), ex, 2011);
		}
	}

	/**
	 * A funky animation of item from where it is produces to the inventory
	 * Method : showFactoryCollectionAnimation(final SIGFactory, final Sprite,
	 * final int)
	 * 
	 * @param pFactory
	 * @param pHudEntity
	 * @param prodID
	 */
	public void showFactoryCollectionAnimation(final SIGFactory pFactory,
			final Sprite pHudEntity, final int prodID)
	{

		// These coordinates are relative to the factory, the parent of the collection entity.
		float ceX = pFactory.getSIGCollectionEntity().getX();
		float ceY = pFactory.getSIGCollectionEntity().getY();

		// Destination points
		final float heX = mMainGameActivity.getCamera().getMinX() + pHudEntity.getX()
				+ 50.0f;
		final float heY = mMainGameActivity.getCamera().getMinY() + SIGScreenManager.CENTER_Y;

		// the entity, since it is in a group, will not have the actual position
		// where it is floating, its position is relative to its parent
		float tX = ceX + (heX - (pFactory.getX() + pFactory.getSIGCollectionEntity().getX()));
		float tY = ceY + (heY - (pFactory.getY() + pFactory.getSIGCollectionEntity().getY()));

		SIGLogger.i("animating collection");

		// Apply Animation to the collected bonus and after the animation, apply
		// the scale modifier animation the GUI
		pFactory.getSIGCollectionEntity().registerEntityModifier(
				new SequenceEntityModifier(new SequenceEntityModifier.ISubSequenceShapeModifierListener()
				{
					public void onSubSequenceFinished(
							IModifier<IEntity> pModifier, IEntity pItem, int pIndex)
					{
						// Scaling the Item to indicate that it has increased
						pHudEntity.registerEntityModifier(new SequenceEntityModifier(
								new SequenceEntityModifier.ISubSequenceShapeModifierListener()
								{
									public void onSubSequenceFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem, int pIndex)
									{
										// Past tutorial step 9 the player is asked whether to
										// order again; earlier steps just return the entity to
										// idle.
										if (mMainGameActivity.getSigTrainingManager()
												.getUserTrainingStep() > 9)
										{

											// Posting through the Handler moves the dialog from
											// the animation callback onto the Handler's thread.
											mTimerHandler.post(new Runnable()
											{

												@Override
												public void run()
												{
													SIGPopUps
															.userConfirmationDialog(
																	mMainGameActivity,
																	mMainGameActivity
																			.getString(R.string.Regenerate_Order),
																	new DialogInterface.OnClickListener()
																	{
																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int which)
																		{
																			// "Yes" puts the entity back in place and marks it
																			// busy only if placeOrder accepts the order for
																			// prodID.
																			pFactory.setCollectionEntitiesPosition();
																			
																			if (mMainGameActivity
																					.getInventoryManager()
																					.placeOrder(
																							prodID,
																							pFactory))
																			{
																				pFactory.getSIGCollectionEntity()
																						.setBusyState();
																			}
																		}
																	},
																	"Yes",
																	new DialogInterface.OnClickListener()
																	{

																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int which)
																		{
																			// "No" puts the entity back in place and leaves the
																			// factory idle.
																			pFactory.setCollectionEntitiesPosition();
																			pFactory.getSIGCollectionEntity()
																					.setIdleState();
																		}
																	},
																	"No");

												}
											});

										}
										else
										{
											// Resetting the collection entity
											pFactory.setCollectionEntitiesPosition();
											pFactory.getSIGCollectionEntity()
													.setIdleState();

										}

									}

									public void onSubSequenceStarted(
											IModifier<IEntity> pModifier, IEntity pItem, int pIndex)
									{
									}
								},
								new SequenceEntityModifier(
										new ScaleModifier(0.1f,
												1, 1.5f),
										new ScaleModifier(0.1f,
												1.5f, 1)

								)));
					}

					public void onSubSequenceStarted(IModifier<IEntity> pModifier,
							IEntity pItem, int pIndex)
					{

					}
				}, new SequenceEntityModifier(new MoveModifier(
						0.7f, ceX,
						tX, ceY, tY))));
	}

	/**
	 * A funky animation of item from where it is produces to the inventory
	 * Method : showBusinessCollectionAnimation(final SIGBusiness, final Sprite)
	 * 
	 * @param pBusiness
	 * @param pHudEntity
	 */
	public void showBusinessCollectionAnimation(final SIGBusiness pBusiness,
			final Sprite pHudEntity)
	{

		// Unlike the factory variant, this one aims at the centre of the HUD sprite, using its
		// scaled width and height.
		float ceX = pBusiness.getSIGCollectionEntity().getX();
		float ceY = pBusiness.getSIGCollectionEntity().getY();

		// Destination points
		final float heX = mMainGameActivity.getCamera().getMinX() + pHudEntity.getX()
				+ pHudEntity.getWidthScaled() / 2;
		final float heY = mMainGameActivity.getCamera().getMinY() + pHudEntity.getY()
				+ pHudEntity.getHeightScaled() / 2;

		// the entity, since it is in a group, will not have the actual position
		// where it is floating, its position is relative to its parent
		float tX = ceX + (heX - (pBusiness.getX() + pBusiness.getSIGCollectionEntity().getX()));
		float tY = ceY + (heY - (pBusiness.getY() + pBusiness.getSIGCollectionEntity().getY()));

		SIGLogger.i("animating collection");

		// Apply Animation to the collected bonus and after the animation, apply
		// the scale modifier animation the GUI
		pBusiness.getSIGCollectionEntity().registerEntityModifier(
				new SequenceEntityModifier(new SequenceEntityModifier.ISubSequenceShapeModifierListener()
				{
					// Collection is applied only when the flight ends. Because pBusiness is
					// declared as SIGBusiness, the SIGBusiness overload of makeCollection is
					// chosen.
					public void onSubSequenceFinished(
							IModifier<IEntity> pModifier, IEntity pItem, int pIndex)
					{

						try
						{

							mMainGameActivity.getSIGCollectionManager().makeCollection(
									pBusiness);
							pBusiness.getSIGCollectionEntity().setVisible(false);
							pBusiness.setCollectionEntitiesPosition();

							// Scaling the Item to indicate that it has
							// increased
							pHudEntity
									.registerEntityModifier(new SequenceEntityModifier(
											new ScaleModifier(
													0.1f,
													1, 1.2f),
											new ScaleModifier(
													0.1f,
													1.2f, 1)));

						}
						catch (SIGCustomException ex)
						{
							// If makeCollection fails, the error is only logged, and the entity is
							// neither hidden nor moved back.
							SIGLogger.e(ex);
						}

					}

					// The remaining time is reset as soon as the flight starts, so the next cycle
					// begins before the rewards are credited.
					public void onSubSequenceStarted(IModifier<IEntity> pModifier,
							IEntity pItem, int pIndex)
					{
						// reset the remaining time as the collection animation starts
						pBusiness.getSigGameObjectPerformanceInfo().setRemainingTime(pBusiness.getSIGGameObjectInfo().getTimeDuration());
						
					}
				}, new SequenceEntityModifier(new MoveModifier(
						0.7f, ceX,
						tX, ceY, tY))));
	}

	/**
	 * @return the isPaused
	 */
	public boolean isPaused()
	{
		// updateTime reads this flag to decide whether collection notifications may be sent.
		return isPaused;
	}

	/**
	 * @param isPaused
	 *            the isPaused to set
	 */
	public void setPaused(boolean isPaused)
	{
		this.isPaused = isPaused;
	}
}
