/*
 * Tracks which of the user's game objects the tutorial points at, and keeps the tutorial step in
 * the preference manager. getTrainingGO picks the business and factory from the user's object
 * collection on first use, then maps the stored step to one of them, removing the HUD pointer from
 * objects whose step has passed. setUserTrainingStep saves a step, logs a named analytics event
 * for steps 0 to 9, and calls doTraining, which passes the stored step to the HUD. The step is
 * read back from preferences on each call rather than cached here.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

public class SIGTrainingManager
{
	protected SIGMainGameActivity mMain;
	private SIGGameObject trainingGO;
	private SIGGameObject trainingFactoryGO;
	public SIGGameObject  getTrainingFactoryGO()
	{
		return trainingFactoryGO;
	}

	public void  setTrainingFactoryGO(SIGGameObject trainingFactoryGO)
	{
		this.trainingFactoryGO = trainingFactoryGO;
	}

	private SIGGameObject trainingBusinessGO;
	public SIGGameObject  getTrainingBusinessGO()
	{
		return trainingBusinessGO;
	}
	
	public void  setTrainingBusinessGO( SIGGameObject trainingBusinessGO)
	{
		this.trainingBusinessGO = trainingBusinessGO;
	}
	public SIGTrainingManager(SIGMainGameActivity mainGameActivity)
	{
		mMain = mainGameActivity;
	}

	public  void detachPointerOnGO(SIGGameObject pGameObject)
	{
		mMain.getSIGHud().detachPointerOnGO(pGameObject);
	}
	
	public SIGGameObject getTrainingGO()
	{
		SIGGameObject trainingGO = null;
		try
		{
			// Selection runs only while the business is null: once set, later purchases do not
			// change the targets unless setTrainingBusinessGO clears it.
			if (trainingBusinessGO == null)
			{
				if (mMain.getSIGUserGameObjectsMgr()
						.getUserGameObjectsCollection().size() > 1)
				{
					// The collection is keyed by object id: the business is the object bought
					// before the last one, the factory the last one.
					trainingBusinessGO = mMain
							.getSIGUserGameObjectsMgr()
							.getUserGameObjectsCollection()
							.get(
									mMain.getSIGUserGameObjectsMgr()
											.getUserGameObjectCount() - 2);
					// Index comes from getUserGameObjectCount, not size: with a count of 3 the
					// business is get(1) and the factory get(2). The single-object branch leaves
					// the factory as it was, so steps 3 and 5 may return null.
					trainingFactoryGO = mMain
							.getSIGUserGameObjectsMgr()
							.getUserGameObjectsCollection()
							.get(
									mMain.getSIGUserGameObjectsMgr()
											.getUserGameObjectCount() - 1);
				}
				else if (mMain.getSIGUserGameObjectsMgr()
						.getUserGameObjectsCollection().size() == 1)
				{
					// User has only one game object: use it as the training business.
					trainingBusinessGO = mMain
							.getSIGUserGameObjectsMgr()
							.getUserGameObjectsCollection()
							.get(
									mMain.getSIGUserGameObjectsMgr()
											.getUserGameObjectCount() - 1);
				}
				else
				{
					// User has no game objects yet.
					return null;
				}
			}
			// Steps 3 and 5 target the factory and step 4 the business; step 6 only removes the
			// factory pointer, and any other step yields null.
			switch (this.getUserTrainingStep())
			{

				case 3 :
					trainingGO = trainingFactoryGO;
					break;
				case 4 :
					
						// The factory pointer is removed at step 4 only when SELECTED_GAME is 2.
						if(SIGSettings.SELECTED_GAME == 2)
						this.detachPointerOnGO(trainingFactoryGO);
					
					
					trainingGO = trainingBusinessGO;
					break;
				case 5 :
					this.detachPointerOnGO(trainingBusinessGO);
					trainingGO = trainingFactoryGO;
					break;
				case 6 :
					this.detachPointerOnGO(trainingFactoryGO);
					trainingGO = null;
					break;
				default :
					trainingGO = null;
					break;
			}

		}
		catch (Exception ex)
		{
		}
		// An exception in the block is swallowed, so the caller gets whatever trainingGO held when
		// it was thrown, often null.
		return trainingGO;
	}

	public void setUserTrainingStep(int pTrainingStep)
	{
		// Saved first, so doTraining, which reads the step back, hands the HUD the new value.
		mMain.getPreferenceManager().setUserTrainingStep(pTrainingStep);
		switch (pTrainingStep)
		{
			case 0 :
				SIGFlurryInteg.logEvent("TRAINING_START");
				break;
			case 1 :
				SIGFlurryInteg.logEvent("PLACE_BUSINESS");
				break;
			case 2 :
				SIGFlurryInteg.logEvent("PLACE_FACTORY");
				break;
			case 3 :
				SIGFlurryInteg.logEvent("PLACE_ORDER");
				break;
			case 4 :
				SIGFlurryInteg.logEvent("COLLECT_BUSINESS");
				break;
			case 5 :
				SIGFlurryInteg.logEvent("COLLECT_ORDER");
				break;
			case 6 :
				SIGFlurryInteg.logEvent("FIGHT");
				break;
			case 7 :
				SIGFlurryInteg.logEvent("VISIT_FRIEND");
				break;
			case 8 :
				SIGFlurryInteg.logEvent("VISIT_LEADERBOARD");
				break;
			case 9 :
				SIGFlurryInteg.logEvent("TRAINING_COMPLETED");
				break;
			// Steps outside 0 to 9 are still saved and passed to the HUD; only the event is
			// skipped.
			default :
				break;
		}
		doTraining();
	}

	public int getUserTrainingStep()
	{
		return mMain.getPreferenceManager().getUserTrainingStep();
	}

	public void doTraining()
	{
		int trainingStep = this.getUserTrainingStep();
		mMain.getSIGHud().doTraining(trainingStep);
	}
}
