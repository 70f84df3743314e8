// Stand-in for the game engine's Entity: a tree node with position, scale, z-index, visibility,
// children and entity modifiers. Nothing is drawn; onUpdate advances modifiers and children.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private IEntity mParent;
	private ArrayList<IEntity> mChildren;
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final float mInitialX, mInitialY;
	protected float mX, mY;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mScaleCenterX, mScaleCenterY;
	private boolean mVisible = true;
	private int mZIndex;

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		mInitialX = mX = pX;
		mInitialY = mY = pY;
	}

	public IEntity getParent() {
		return mParent;
	}

	public void attachChild(IEntity pEntity) throws IllegalStateException {
		if (pEntity.getParent() != null)
			throw new IllegalStateException("pEntity already has a parent!");
		if (mChildren == null)
			mChildren = new ArrayList<IEntity>();
		mChildren.add(pEntity);
		((Entity) pEntity).mParent = this;
	}

	public boolean detachChild(IEntity pEntity) {
		if (mChildren == null || !mChildren.remove(pEntity))
			return false;
		((Entity) pEntity).mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		if (mChildren == null)
			return;
		for (IEntity child : mChildren)
			((Entity) child).mParent = null;
		mChildren.clear();
	}

	public IEntity getChild(int pIndex) {
		return mChildren == null ? null : mChildren.get(pIndex);
	}

	public int getChildCount() {
		return mChildren == null ? 0 : mChildren.size();
	}

	public int getChildIndex(IEntity pEntity) {
		return pEntity.getParent() != this ? -1 : mChildren.indexOf(pEntity);
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	public int getZIndex() {
		return mZIndex;
	}

	/** Stable ascending sort of the children by z-index. */
	public void sortChildren() {
		if (mChildren != null)
			Collections.sort(mChildren, new Comparator<IEntity>() {
				public int compare(IEntity a, IEntity b) {
					return Integer.compare(((Entity) a).mZIndex, ((Entity) b).mZIndex);
				}
			});
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getInitialX() {
		return mInitialX;
	}

	public float getInitialY() {
		return mInitialY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	/** Nothing is drawn, so the rotation is not kept. */
	public void setRotation(float pRotation) {
	}

	public void setScale(float pScale) {
		mScaleX = mScaleY = pScale;
	}

	public float getScaleCenterX() {
		return mScaleCenterX;
	}

	public float getScaleCenterY() {
		return mScaleCenterY;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	/** Scene coordinates to this entity's own coordinates (position and scale; rotation ignored). */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : ((Entity) mParent).convertSceneToLocalCoordinates(pX, pY);
		return new float[] { mScaleCenterX + (p[0] - mX - mScaleCenterX) / mScaleX,
				mScaleCenterY + (p[1] - mY - mScaleCenterY) / mScaleY };
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Runs the entity modifiers, then updates the children (visible or not). */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntityModifier m : mEntityModifiers.toArray(new IEntityModifier[0])) {
			if (!mEntityModifiers.contains(m))
				continue;
			m.onUpdate(pSecondsElapsed, this);
			if (m.isFinished() && m.isRemoveWhenFinished())
				mEntityModifiers.remove(m);
		}
		if (mChildren != null)
			for (IEntity child : mChildren.toArray(new IEntity[0]))
				child.onUpdate(pSecondsElapsed);
	}

	/**
	 * Draws nothing, unlike AndEngine, which draws the entity and then its children.
	 */
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
	}
}
