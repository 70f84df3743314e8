package com.zenlenix.sig.mafiaempire.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.dal.dao.SIGInventoryDAO;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGUserInventoryDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The dialog which shows the inventory of the user.
 */
public class MESIGUserInventoryDialog extends SIGUserInventoryDialog {
	/** List of all arsenal inventory objects. */
	private ArrayList<SyncableUserInventoryObject> mArsenalList;
	/** List of all armour inventory objects. */
	private ArrayList<SyncableUserInventoryObject> mArmourList;
	/** List of all transportation inventory objects. */
	private ArrayList<SyncableUserInventoryObject> mTransportaionList;
	/** List of all promotional inventory objects. */
	private ArrayList<SyncableUserInventoryObject> mPromotionalList;
	/** List of all other inventory objects. */
	private ArrayList<SyncableUserInventoryObject> mOthersList;

	/** The number of weapon to be displayed in a row. */
	private final int NO_OF_WEAPONS_SHOW_PER_LINE = 3;
	/** The maximum character in a string after which it will be trimmed. */
	private final int MAX_NAME_LENGTH = 20;
	/** The number of characters to be retained if the MAX_NAME_LENGTH is exceeded. */
	private final int NAME_LENGTH = 18;

	/**
	 * Constructor.
	 * 
	 * @param pMain
	 *            The context of the application.
	 * @param pParentDialog
	 *            The parent dialog of this dialog.
	 */
	public MESIGUserInventoryDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		// If filling fails with an IOException, the error is only logged. The dialog still exists
		// with whatever was built before the failure.
		super(pMain, pParentDialog);
		try {
			setBasicContents();
		} catch (IOException e) {
			SIGLogger.e(e);
		}
	}

	/**
	 * Set the basic contents of the dialog.
	 */
	@Override
	public void setBasicContents() throws IOException {
		// Must come first; every findViewById below depends on this layout.
		setContentView(R.layout.dialog_user_inventory);
		((ImageView) findViewById(R.id.iv_title)).setImageResource(R.drawable.txt_my_weapons);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		// Get the layout for the arsenal list of inventory objects
		LinearLayout linArsenal = (LinearLayout) findViewById(R.id.lin_arsenal);
		// Get the layout for the armour list of inventory objects
		LinearLayout linArmour = (LinearLayout) findViewById(R.id.lin_armour);
		// Get the layout for the transportation list of inventory objects
		LinearLayout linTransportation = (LinearLayout) findViewById(R.id.lin_transportation);
		// Get the layout for the promotional list of inventory objects
		LinearLayout linPromotional = (LinearLayout) findViewById(R.id.lin_promotional);
		// Get the layout for the others list of inventory objects
		LinearLayout linOthers = (LinearLayout) findViewById(R.id.lin_others);
		// Get the player"s inventory of various objects
		final HashMap<Integer, SyncableUserInventoryObject> mMapInventory = mMain.getInventoryManager()
				.getInventoryCollection();
		// Fresh lists on each call. updateView later reads these same fields, so they must stay
		// assigned after filling.
		mArsenalList = new ArrayList<SyncableUserInventoryObject>();
		mArmourList = new ArrayList<SyncableUserInventoryObject>();
		mTransportaionList = new ArrayList<SyncableUserInventoryObject>();
		mPromotionalList = new ArrayList<SyncableUserInventoryObject>();
		mOthersList = new ArrayList<SyncableUserInventoryObject>();
		// Fill all the lists of inventory objects
		this.fillAllLists(mMapInventory);
		// Show all the list if item counts of individual list is greated than 0
		if (mArsenalList.size() > 0) {
			this.showList(mArsenalList, linArsenal);
		} else {
			findViewById(R.id.tv_arsnel_message).setVisibility(View.VISIBLE);
		}
		if (mArmourList.size() > 0) {
			this.showList(mArmourList, linArmour);
		} else {
			findViewById(R.id.tv_armour_message).setVisibility(View.VISIBLE);
		}
		if (mTransportaionList.size() > 0) {
			this.showList(mTransportaionList, linTransportation);
		} else {
			findViewById(R.id.tv_tranprtion_message).setVisibility(View.VISIBLE);
		}
		if (mPromotionalList.size() > 0) {
			this.showList(mPromotionalList, linPromotional);
		} else {
			findViewById(R.id.tv_promotion_message).setVisibility(View.VISIBLE);
		}
		if (mOthersList.size() > 0) {
			this.showList(mOthersList, linOthers);
		} else {
			findViewById(R.id.tv_others_message).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Adds the inventory objects in the layout.
	 * 
	 * @param pList
	 *            The inventory objects to add.
	 * @param pLin
	 *            The container in which the inventory objects will be added.
	 */
	private void showList(ArrayList<SyncableUserInventoryObject> pList, LinearLayout pLin) {
		if (pList == null || pLin == null) {
			return;
		}
		// Items are laid out in rows of NO_OF_WEAPONS_SHOW_PER_LINE. The shared iterator advances
		// inside the row loop, so 7 items give rows of 3, 3 and 1.
		Iterator<SyncableUserInventoryObject> iter = pList.iterator();
		while (iter.hasNext()) {
			try {
				LinearLayout lin = new LinearLayout(getContext());

				lin.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < NO_OF_WEAPONS_SHOW_PER_LINE; i++) {

					if (iter.hasNext()) {
						SyncableUserInventoryObject invObj = iter.next();
						// Each cell is 90x150 dp with a 15 dp top and 30 dp right margin. At
						// density 2.0 that is 180x300 px.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dipsIntoPx(90),
								dipsIntoPx(150));
						params.setMargins(0, dipsIntoPx(15), dipsIntoPx(30), 0);
						// An item with no row in the local table has no view, and is left out.
						View cell = getLayout(invObj);
						if (cell != null)
							lin.addView(cell, params);
					}
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(dipsIntoPx(30), 0, 0, 0);
				pLin.addView(lin, params);
			} catch (Exception e) {
				SIGLogger.e(e);
			}
		}

	}

	/**
	 * Converts density independent pixels to pixels.
	 * 
	 * @param dips
	 *            The density independent pixels.
	 * @return The pixels.
	 */
	private int dipsIntoPx(float dips) {
		// The cast truncates toward zero. For example, 90 dp at density 1.5 gives 135 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, getContext().getResources()
				.getDisplayMetrics());
	}

	/**
	 * Creates a view containing an item count, image and name.
	 * 
	 * @param invObj
	 *            Syncable user inventory object for which the layout is to be created.
	 * @return View which represents an invenotory item, or null if no data is found for it.
	 * @throws Exception
	 *             If anything goes wrong.
	 */
	private View getLayout(SyncableUserInventoryObject invObj) throws Exception {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_user_inventory, null);
		// Static data (image, attack, defence, name, type) comes from the DAO by id. Only the
		// count comes from the user's inventory object.
		SIGInventoryDAO invDao = new SIGInventoryDAO();
		final SIGInventoryInfo invInfo = invDao.getGameObjectInfoById(mMain, invObj.getId());
		// A missing row is logged, and null is returned instead of a view.
		if (invInfo == null) {
			SIGLogger.e("no data found in db for inventory object having id = " + invObj.getId());
			view = null;
		} else {
			((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(mMain.getSIGDynamicTxtrManager()
					.getBitmapFromAssetImages(invInfo.getImageName()));
			((TextView) view.findViewById(R.id.tv_count)).setText("x " + invObj.getCount());
			((TextView) view.findViewById(R.id.tv_attack)).setText(new StringBuilder().append(invInfo.getAttack())
					.toString());
			((TextView) view.findViewById(R.id.tv_defence)).setText(new StringBuilder().append(invInfo.getDefense())
					.toString());
			String name = invInfo.getName();
			// Names longer than 20 characters are cut to 18 plus "...", giving 21 characters. A
			// name of exactly 20 is kept whole.
			if (name.length() > MAX_NAME_LENGTH) {
				name = new StringBuilder().append(name.substring(0, NAME_LENGTH)).append("...").toString();
			}
			((TextView) view.findViewById(R.id.tv_entityname)).setText(name);
			// The id is stored as a String tag, and the click handler casts it back to String.
			view.setTag(new StringBuilder().append(invObj.getId()).toString());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						SIGFlurryInteg.logEvent("My Weapons Dialog - Inventory Details Button");
						// parseInt throws on a non-numeric tag; the catch below only logs it.
						Integer.parseInt((String) v.getTag());
						// Type 4 is a promotional item
						if (invInfo.getType() == 4) {
							Toast.makeText(mMain, "You can't sell promotional items", Toast.LENGTH_SHORT).show();
						} else {
							// The count is read at click time, not when the view was built. This
							// dialog is passed as the parent.
							MESIGInventoryDetailsDialog dialog = new MESIGInventoryDetailsDialog(mMain,
									MESIGUserInventoryDialog.this, invInfo, invObj.getCount(), v);
							dialog.show();
						}
					} catch (Exception e) {
						SIGLogger.e(e);
					}
				}
			});
		}

		return view;
	}

	/**
	 * Updates the UI view based on the type of inventory.
	 * 
	 * @param objectType
	 *            The type of inventory object for which the counts needs to be checked.
	 */
	@Override
	public void updateView(int objectType) {
		// Only ever shows an empty message; it never hides one or rebuilds the grid. Type numbers
		// match fillAllLists, and any unknown type maps to others.
		switch (objectType) {
		case 1:
			if (isListEmpty(mArsenalList)) {
				findViewById(R.id.tv_arsnel_message).setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if (isListEmpty(mArmourList)) {
				findViewById(R.id.tv_armour_message).setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			if (isListEmpty(mTransportaionList)) {
				findViewById(R.id.tv_tranprtion_message).setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			if (isListEmpty(mPromotionalList)) {
				findViewById(R.id.tv_promotion_message).setVisibility(View.VISIBLE);
			}
			break;
		default:
			if (isListEmpty(mOthersList)) {
				findViewById(R.id.tv_others_message).setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Checks if a list is empty or not.
	 * 
	 * @param list
	 *            List of inventory objects which needs to be checked.
	 * @return True if the list is empty, false otherwise.
	 */
	private boolean isListEmpty(ArrayList<SyncableUserInventoryObject> list) {
		// A list counts as empty when no entry has a positive count, so an empty list returns
		// true. A list of zero-count items also counts as empty.
		boolean isEmpty = true;
		for (SyncableUserInventoryObject invObj : list) {
			if (invObj.getCount() > 0) {
				isEmpty = false;
				break;
			}
		}

		return isEmpty;
	}

	/**
	 * Fills the list of inventory items.
	 * 
	 * @param pMapInventory
	 *            Map of all the inventory collection of the player.
	 */
	private void fillAllLists(HashMap<Integer, SyncableUserInventoryObject> pMapInventory) {
		// Items with a count of zero or less are left out. Types 1 to 4 get their own lists, and
		// every other type goes to others. A failing item is logged and skipped.
		for (SyncableUserInventoryObject invObj : pMapInventory.values()) {
			try {
				if (invObj.getCount() > 0) {
					switch (invObj.getType()) {
					case 1:
						mArsenalList.add(invObj);
						break;
					case 2:
						mArmourList.add(invObj);
						break;
					case 3:
						mTransportaionList.add(invObj);
						break;
					case 4:
						mPromotionalList.add(invObj);
						break;
					default:
						mOthersList.add(invObj);
					}
				}
			} catch (Exception e) {
				SIGLogger.e(e);
			}
		}
	}
}
