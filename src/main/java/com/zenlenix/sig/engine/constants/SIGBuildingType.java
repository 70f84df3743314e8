/*
 * Integer codes for building kinds, with Factory and Decoration holding sub-codes. The sub-codes
 * restart at 1, so a sub-code only means something alongside its top-level code.
 */
package com.zenlenix.sig.engine.constants;

public class SIGBuildingType
{
	public static final int BUSINESS = 1 ;
	public static final int FACTORY = 2 ;
	public static final int DECORATION = 3 ;
	public static final int UNIT = 4 ;
	
	public static class Factory
	{
		public static final int ARSENAL = 1 ;
		public static final int ARMOR = 2 ;
		public static final int TRANSPORTATION = 3 ;
		public static final int PROMOTIONAL = 4 ;
		public static final int COMMAND_CENTRE = 5 ;
	}
	
	public static class Decoration
	{
		public static final int PAVEMENT = 1 ;
	}
}
