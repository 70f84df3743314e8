// Stand-in for the game engine's DelayModifier: waits, changes nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
	}
}
