/*
 * Holds one name string, which only Gson sets and getSoftwareName reads.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * Package name of a known cheating tool; Gson-parsed from the server (JSON keys are the field names).
 */
public class HackingSoftwareBO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String softwareName;

	public String getSoftwareName() {
		return softwareName;
	}
}
