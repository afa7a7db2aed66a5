/*
 * Static helpers: German weekday names for Calendar day constants, a mask formatter builder and a
 * compact date string.
 */
package cysaRen;

import java.text.ParseException;
import java.util.Calendar;

import javax.swing.text.MaskFormatter;

public class Util {
	public static String getDayOfWeekName(int day) {
		switch (day) {
		case Calendar.MONDAY:
			return "Montag";
		case Calendar.TUESDAY:
			return "Dienstag";
		case Calendar.WEDNESDAY:
			return "Mittwoch";
		case Calendar.THURSDAY:
			return "Donnerstag";
		case Calendar.FRIDAY:
			return "Freitag";
		case Calendar.SATURDAY:
			return "Samstag";
		case Calendar.SUNDAY:
			return "Sonntag";
		}
		// Any value outside the seven Calendar day constants yields an empty name.
		return "";
	}

	protected static MaskFormatter createFormatter(String s) {
		MaskFormatter formatter = null;
		try {
			formatter = new MaskFormatter(s);
		} catch (ParseException exc) {
			System.err.println("formatter is bad: " + exc.getMessage());
			// A bad mask ends the program with status -1 rather than returning null.
			System.exit(-1);
		}
		return formatter;
	}

	public static String getDateString(Calendar day) {
		String s = "";
		int d = day.get(Calendar.DAY_OF_MONTH);
		if (d < 10)
			s += "0";
		s += d;
		// MONTH is zero-based, hence the +1; day 5 of month index 2 yields "0503" followed by the
		// year.
		int m = day.get(Calendar.MONTH) + 1;
		if (m < 10)
			s += "0";
		s += m;
		s += day.get(Calendar.YEAR);
		return s;
	}
}
