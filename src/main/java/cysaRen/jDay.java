/*
 * A serializable container for one day's to-dos, appointments and free-text note; the add methods
 * put new entries at the front of their list.
 */
package cysaRen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class jDay implements Serializable {
	private static final long serialVersionUID = 1L;
	private LinkedList<Appointment> appointments;
	private LinkedList<ToDo> toDos = new LinkedList<ToDo>();
	private String note;

	public jDay() {
		appointments = new LinkedList<Appointment>();
		note = "";
	}

	public void addAppointment(String description) {
		appointments.addFirst(new Appointment(description));
	}

	/**
	 * Returns the field itself, so callers can reorder or remove entries directly.
	 */
	public LinkedList<Appointment> getAppointments() {
		return appointments;
	}

	public void addToDo(String description) {
		toDos.addFirst(new ToDo(description));
	}

	public LinkedList<ToDo> getToDos() {
		return toDos;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Lists to-dos, then appointments, then the note, each entry on its own line via its toString.
	 */
	public String toString() {
		String s = "\nToDos:\n";
		Iterator<ToDo> toDoIter = toDos.iterator();
		while (toDoIter.hasNext())
			s += toDoIter.next() + "\n";
		s += "\nTermine:\n";
		Iterator<Appointment> appIter = appointments.iterator();
		while (appIter.hasNext())
			s += appIter.next() + "\n";
		s += "\nNotizen:\n";
		s += note;
		s += "\n";
		return s;
	}
}
