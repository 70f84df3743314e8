/*
 * Empty serializable type; its fixed serialVersionUID keeps older serialized copies readable if
 * fields are added.
 */
package com.zenlenix.sig.engine.gameobjects;

import java.io.Serializable;

/**
 * Business specific data of a placed business (none kept so far).
 */
public class SIGBusinessObjInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
