/*
 * A serializable entry holding a description and a done flag; toString appends " (erledigt)" when
 * the flag is set.
 */
package cysaRen;

import java.io.Serializable;

public class Appointment implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean done;
	private String description;

	public Appointment(String description) {
		this.description = description;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Splits an HHMM integer by dividing by 100: 930 gives hour 9 and minutes 30, each padded to
	 * two digits, so the result is "09:30".
	 */
	public String getTime(int time) {
		String s = "";
		int hour = time / 100;
		if (hour < 10)
			s += "0";
		s += hour + ":";
		int minutes = time % 100;
		if (minutes < 10)
			s += "0";
		s += minutes;
		return s;
	}

	public String toString() {
		return description + (done ? " (erledigt)" : "");
	}
}
