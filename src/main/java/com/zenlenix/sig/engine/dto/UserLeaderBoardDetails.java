/*
 * Has no fields, so Gson drops whatever JSON the server sends for this block.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * Part of ResponseData; no member is read.
 */
public class UserLeaderBoardDetails implements Serializable {

	private static final long serialVersionUID = 1L;
}
