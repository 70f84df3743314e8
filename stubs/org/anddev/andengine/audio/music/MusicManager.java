// Stand-in for the game engine's MusicManager: nothing is played, so nothing is managed.
package org.anddev.andengine.audio.music;

/**
 * Empty here; AndEngine's manager keeps its music and a master volume.
 */
public class MusicManager {
}
