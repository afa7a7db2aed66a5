/*
 * Keeps each day's entries in a TreeMap keyed by an integer date code and writes the whole map to
 * cysaRen.data by Java serialization. Construction loads the file; getDay returns the stored jDay
 * or inserts an empty one, so plain lookups also grow the map.
 */
package cysaRen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.TreeMap;

public class jCalendar {
	/**
	 * Keys are day*1000000 + month*10000 + year, so day 5, month 3, year 2024 gives 5032024;
	 * because the day leads, map order is by day of month, not chronological.
	 */
	public TreeMap<Integer, jDay> days = new TreeMap<Integer, jDay>();

	public jCalendar() {
		load();
	}

	public jDay getDay(Calendar d) {
		int date = 1000000 * d.get(Calendar.DATE) + 10000 * (d.get(Calendar.MONTH) + 1) + d.get(Calendar.YEAR);
		jDay day = days.get(date);
		if (day == null) {
			day = new jDay();
			days.put(date, day);
		}
		return day;
	}

	public jDay getDay(int date) {
		jDay day = days.get(date);
		if (day == null) {
			day = new jDay();
			days.put(date, day);
		}
		return day;
	}

	/**
	 * 5032024 has seven digits, gains a leading zero, and becomes "05.03.2024" followed by the
	 * day's contents.
	 */
	public String toStringDay(int date) {
		String s = "" + date;
		// days 1-9 yield only one leading digit
		if (s.length() == 7)
			s = "0" + s;
		s = s.substring(0, 2) + "." + s.substring(2, 4) + "." + s.substring(4);
		// Goes through getDay, so formatting an unknown date inserts an empty day.
		s += " : " + getDay(date);
		return s;
	}

	public void save() {
		File theFile = new File("cysaRen.data");
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(theFile);
		} catch (FileNotFoundException e) {
			System.out.println(e);
			return;
		}

		ObjectOutputStream objectOutputStream = null;
		try {
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(days);
			objectOutputStream.close();
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	@SuppressWarnings("unchecked")
	public void load() {
		File theFile = new File("cysaRen.data");
		// A missing file is created at once by saving the current empty map.
		if (!theFile.exists())
			save();
		else {
			// If reading below fails, days stays an empty map.
			days = new TreeMap<Integer, jDay>();
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(theFile);
			} catch (FileNotFoundException e) {
				System.out.println(e);
				return;
			}

			try {
				ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
				// The cast checks only for TreeMap; key and value types are not checked.
				days = (TreeMap<Integer, jDay>) objectInputStream.readObject();
				objectInputStream.close();
			} catch (ClassNotFoundException e) {
				System.out.println(e);
			} catch (IOException e) {
				System.out.println(e);
			}
		}
	}
}
