/*
 * Checks, without a window, the calendar's int day keys, the defaults for an empty data file and a
 * missing config, and Util's date and weekday strings. It writes and deletes the same data and
 * config files as the window test, in the working directory.
 */
package cysaRen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The rules the window's jobs rest on: the calendar's day keys, Config's default and Util's strings.
 */
class jCalendarTest {
	@Test
	void dayKeysAreDDMMYYYYAcrossMonthAndYearEnds() {
		jCalendar cal = new jCalendar();
		Calendar day = new GregorianCalendar(2024, Calendar.MARCH, 7);
		// Looking up by the int key and by a Calendar gives the very same day object.
		assertSame(cal.getDay(7032024), cal.getDay(day));
		day.set(2024, Calendar.JANUARY, 31);
		// One day after a month's last day must map to the key of the next month's first day.
		day.add(Calendar.DAY_OF_MONTH, 1);
		assertSame(cal.getDay(1022024), cal.getDay(day));
		day.set(2024, Calendar.DECEMBER, 31);
		day.add(Calendar.DAY_OF_MONTH, 1);
		cal.getDay(day).setNote("Neujahr");
		// toStringDay puts the zero-padded dotted date before the day's own text.
		assertEquals("01.01.2025 : \nToDos:\n\nTermine:\n\nNotizen:\nNeujahr\n", cal.toStringDay(1012025));
	}

	@Test
	void emptyDataFileGivesAnEmptyCalendar() throws Exception {
		File file = new File("cysaRen.data");
		// A zero-length data file still loads, giving days with empty notes.
		new FileOutputStream(file).close();
		assertEquals("", new jCalendar().getDay(1012025).getNote());
		file.delete();
	}

	@Test
	void configWithoutFileShowsAllAndWritesIt() {
		File file = new File("cysaRen.config");
		file.delete();
		assertArrayEquals(new boolean[] { false, true, true, true }, Config.load());
		assertTrue(file.exists());
	}

	@Test
	void utilStrings() {
		assertEquals("03092027", Util.getDateString(new GregorianCalendar(2027, Calendar.SEPTEMBER, 3)));
		assertEquals("24122027", Util.getDateString(new GregorianCalendar(2027, Calendar.DECEMBER, 24)));
		assertEquals("Sonntag", Util.getDayOfWeekName(Calendar.SUNDAY));
		// A number outside the weekday constants gives an empty name.
		assertEquals("", Util.getDayOfWeekName(0));
	}
}
