package cysaRen;

/**
 * Ein ToDo eines Tages: Beschreibung und Erledigt-Markierung wie ein Termin.
 */
public class ToDo extends Appointment {
	private static final long serialVersionUID = 1L;

	public ToDo(String description) {
		super(description);
	}
}
