package com.zenlenix.sig.engine.gameobjects;

/**
 * This class is used to store meta data of particular tile. Tile can be empty
 * or can be occupied by Game Object
 * 
 */
public class SIGTileInfo {

    /**
     * Reference of Game Object (if available)
     */
    protected SIGGameObject mSIGGameObject;

    /**
     * This method return the game object
     * 
     * @return the SIGGameObject
     */
    public SIGGameObject getSigGameObject() {
        // Returns null for an empty tile, so check isTileEmpty first.
        return mSIGGameObject;
    }

    /**
     * This method is used to set the value
     * 
     * @param sigGameObject
     */
    public void setSigGameObject(SIGGameObject sigGameObject) {
        this.mSIGGameObject = sigGameObject;
    }

    /**
     * Returns true in case of empty space otherwise false
     * 
     * @return tile status
     */
    public boolean isTileEmpty() {
        // A tile counts as empty exactly when no game object reference is held. Passing null to
        // setSigGameObject makes it empty again.
        return mSIGGameObject == null ? true : false;
    }

}
