// Stand-in for the game engine's IEntity: a node of the entity tree.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Fewer members than AndEngine's IEntity, which also declares getX and getY.
 */
public interface IEntity extends IUpdateHandler {
	public IEntity getParent();

	public void attachChild(IEntity pEntity) throws IllegalStateException;

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public IEntity getChild(int pIndex);

	public int getChildCount();

	public void sortChildren();

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public void setPosition(float pX, float pY);

	public void setScale(float pScale);

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);
}
