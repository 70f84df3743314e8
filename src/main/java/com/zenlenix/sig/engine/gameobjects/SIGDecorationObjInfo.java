/*
 * Empty serializable type; the fixed serialVersionUID lets copies stored before any fields are
 * added still be read.
 */
package com.zenlenix.sig.engine.gameobjects;

import java.io.Serializable;

/**
 * Decoration specific data of a placed decoration (none kept so far).
 */
public class SIGDecorationObjInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
