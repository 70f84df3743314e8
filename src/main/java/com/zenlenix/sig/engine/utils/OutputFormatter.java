/*
 * Formats a count of seconds into readable strings. The forms are spelled-out units such as 1 Day
 * 2 Hrs, a shortened form that keeps only the largest non-zero unit, compact letter units such as
 * 1D 2H, and clock-style mm:ss and h:mm:ss. The unit formatters split the seconds into days,
 * hours, minutes and seconds. They pass the parts as strings to a private builder that skips zero
 * parts.
 */
package com.zenlenix.sig.engine.utils;

public class OutputFormatter {


	/**
	 * Keeps the text up to the second space, which is one number and its unit. Example: 90061
	 * seconds gives 1 Day 1 Hr 1 Min 1 Sec, which is cut to 1 Day. Input of 0 keeps 0 secs whole,
	 * because that text has no second space.
	 */
	public static String convertSecondsToHighestUnit(long timeValue){
		String stringValue = convertSecondsToDaysHoursMinsSecs(timeValue);
		stringValue = stringValue.trim();
		int secondOccurence = stringValue.indexOf(" ");
		secondOccurence = stringValue.indexOf(" ",secondOccurence+1);
		if(secondOccurence != -1){
			stringValue = stringValue.substring(0,secondOccurence);
		}
		return stringValue;
	}



	/**
	 * Zero or negative input gives 0 secs. Example: 3725 gives totalMin 62, days 0, hours 1, min 2
	 * and sec 5, so the result is " 1 Hr 2 Mins 5 Secs " with a leading space because days were
	 * zero.
	 */
	public static String convertSecondsToDaysHoursMinsSecs(long timeValue){
		String valueString = "";
		if(timeValue > 0){
			int totalsec = (int)timeValue;
			int sec = totalsec % 60;
			long totalMin = timeValue / 60;
			int minutesPerDay = 1440;
			int days = (int) totalMin / minutesPerDay;
			int minutesPerHour = 60;
			int hours = (int) ((totalMin % minutesPerDay)) / minutesPerHour;
			int min = (int) (((totalMin % minutesPerDay)) % minutesPerHour);
			valueString = makeDayHourMinSecString(new String[] {String.valueOf(days),String.valueOf(hours),String.valueOf(min),String.valueOf(sec)});
		}
		else{
			valueString = "0 secs";
		}
		return valueString;
	}

	/**
	 * Expects four decimal strings in day, hour, minute, second order. Each non-zero part after
	 * days adds a leading space, and any part above 1 gets a plural s. Seconds also add a trailing
	 * space, so callers trim. If every part is zero, it returns 0.
	 */
	private static String makeDayHourMinSecString(String values[]){
		String st= "";
		if(!values[0].equals("0")) {
			System.out.println("inside days");
			st = values[0] + " Day" +st ;
			if(Integer.parseInt(values[0])>1)
				st = st+"s";
		}
		if(!values[1].equals("0")) {
			System.out.println("inside hours");
			st= st +" "+values[1]+" Hr";
			if(Integer.parseInt(values[1])> 1)
				st = st+"s";
		}
		if(!values[2].equals("0")) {
			st = st + " "+values[2]+" Min";
			if(Integer.parseInt(values[2])> 1)st = st+"s";
		}
		if(!values[3].equals("0")) {
			st = st + " "+values[3]+" Sec";
			if(Integer.parseInt(values[3])>1) st = st+"s";
			st = st+" ";
		}
		if(st.trim().equals("")) st = "0";
		return st;
	}

	/**
	 * Produces minutes:seconds with each padded to two digits. Minutes are not wrapped into hours,
	 * so 3725 gives 62:05.
	 */
	public static String convertSecondsToTimerFormat(long secValue)
	{
		String seconds = "";
		String timerString ="";

		if(String.valueOf((int)secValue%60).length()==1)
			seconds = "0"+(int)secValue%60;
		else
			seconds = String.valueOf((int)secValue%60);
		String minute = "";
		if(String.valueOf((int)secValue/60).length()==1)
			minute = "0"+(int)secValue/60;
		else
			minute = String.valueOf((int)secValue/60);
		timerString = minute+":"+seconds;

		return timerString;
	}

	/**
	 * Produces hours:mm:ss, and hours are neither padded nor capped. Example: 3725 gives seconds
	 * 05; secValue becomes 62, so minutes are 62%60 = 02 and hours are 62/60 = 1, giving 1:02:05.
	 */
	public static String convertSecondsToFullTimerFormat(long secValue)
	{
		String seconds = "";
		String timerString ="";

		if(String.valueOf((int)secValue%60).length()==1)
			seconds = "0"+(int)secValue%60;
		else
			seconds = String.valueOf((int)secValue%60);
		String minute = "";
		secValue= secValue/60;
		if(String.valueOf((int)secValue%60).length()==1)
			minute = "0"+(int)secValue%60;
		else
			minute = String.valueOf((int)secValue%60);  
		String hour = "";    
		hour = hour + secValue/60;

		timerString = hour + ":"+minute+":"+seconds;

		return timerString;
	}

	/**
	 * Uses the same split as convertSecondsToDaysHoursMinsSecs but with single-letter units; zero
	 * or negative input still gives 0 secs.
	 */
	public static String convertSecondsToMinHoursDays(long timeValue){
		String valueString = "";
		if(timeValue > 0){
			int totalsec = (int)timeValue;
			int sec = totalsec % 60;
			long totalMin = timeValue / 60;
			int minutesPerDay = 1440;
			int days = (int) totalMin / minutesPerDay;
			int minutesPerHour = 60;
			int hours = (int) ((totalMin % minutesPerDay)) / minutesPerHour;
			int min = (int) (((totalMin % minutesPerDay)) % minutesPerHour);
			valueString = makeDayHourMinString(new String[] {String.valueOf(days),String.valueOf(hours),String.valueOf(min),String.valueOf(sec)});
		}
		else{
			valueString = "0 secs";
		}
		return valueString;
	}

	/**
	 * Example: parts 1, 0, 5, 0 give 1D 5M. Non-zero seconds also add a trailing space.
	 */
	private static String makeDayHourMinString(String values[]){
		String st= "";
		if(!values[0].equals("0")) {
			System.out.println("inside days");
			st = values[0] + "D" +st ;
		}
		if(!values[1].equals("0")) {
			System.out.println("inside hours");
			st= st +" "+values[1]+"H";
		}
		if(!values[2].equals("0")) {
			st = st + " "+values[2]+"M";
		}
		if(!values[3].equals("0")) {
			st = st + " "+values[3]+"S";
			st = st+" ";
		}
		if(st.trim().equals("")) st = "0";
		return st;
	}
}
