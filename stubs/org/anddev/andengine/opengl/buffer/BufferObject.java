// Stand-in for the game engine's BufferObject: a vertex buffer that is never uploaded.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
