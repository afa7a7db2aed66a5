/*
 * Exercises the calendar window end to end through Swing. A @BeforeAll step deletes the data and
 * config files, starts cysaRen_2.main once and records the first view. Tests then find widgets by
 * searching the frame's component tree, mostly for buttons with a given action command. Every read
 * and write of a widget goes through run, so each step finishes on the event thread before the
 * next one starts. Tests that change entries first move to a date of their own, because all of
 * them share one frame and one calendar. The section toggles and Config are shared as well, so a
 * test that hides sections shows them again.
 */
package cysaRen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the one window that cysaRen_2.main builds; each test works on a day of its own.
 */
class cysaRen_2Test {
	/**
	 * Action commands of the three section toggle buttons; pane finds each section as the
	 * component right after its toggle's parent.
	 */
	static final String TODOS = "toggleShowToDo", APPOINTMENTS = "toggleShowAppointment", NOTE = "toggleShowNote";
	/**
	 * Title, header and emptiness of both sections, captured right after start and before any test
	 * can move the view, so the order the tests run in cannot change it.
	 */
	static String startView;

	@BeforeAll
	static void start() throws Exception {
		// Deleting both files makes start open an empty calendar with the default config;
		// startShowsTodayWithEmptyRows checks that both files are written again.
		new File("cysaRen.data").delete();
		new File("cysaRen.config").delete();
		cysaRen_2.main(new String[0]);
		// An empty task run through invokeAndWait returns only after the events queued before it
		// have been handled, so work that main posted to the event thread is done before the
		// window is read.
		run(() -> {});
		startView = cysaRen_2.frame.getTitle() + " " + header() + " " + texts(TODOS).equals(List.of("")) + " "
				+ texts(APPOINTMENTS).equals(List.of(""));
	}

	/** Today as the header should show it, worked out without the program's Util. */
	static String today() {
		// Built with java.time and a German locale, apart from the program's own code, so a wrong
		// weekday name or date pattern in the window shows up as a mismatch.
		LocalDate today = LocalDate.now();
		return today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.GERMAN) + ", "
				+ today.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
	}

	@Test
	void startShowsTodayWithEmptyRows() {
		// The title, then weekday and date, then true twice because each section holds exactly one
		// empty row.
		assertEquals("cysaRen " + today() + " true true", startView);
		assertTrue(new File("cysaRen.data").exists() && new File("cysaRen.config").exists());
	}

	@Test
	void enterAddsToDos() throws Exception {
		goTo("01.02.2030");
		// The trailing empty text checks that Enter on an empty last row adds no further row.
		add(TODOS, "Eins", "Zwei", "");
		assertEquals(List.of("Eins", "Zwei", ""), texts(TODOS));
		// Day keys are ddMMyyyy read as an int, so the day's leading zero drops; the empty entry
		// row is not stored in the day.
		assertEquals("[Eins, Zwei]", cysaRen_2.cal.getDay(1022030).getToDos().toString());
	}

	@Test
	void enterAddsAppointments() throws Exception {
		goTo("02.02.2030");
		add(APPOINTMENTS, "Arzt", "Friseur", "");
		assertEquals(List.of("Arzt", "Friseur", ""), texts(APPOINTMENTS));
		assertEquals(List.of(""), texts(TODOS));
	}

	@Test
	void tickAndChangeInPlace() throws Exception {
		goTo("03.02.2030");
		add(TODOS, "alt");
		add(APPOINTMENTS, "Arzt");
		run(() -> {
			fields(TODOS).get(0).setText("neu");
			all(pane(TODOS), JCheckBox.class).get(0).setSelected(true);
			all(pane(APPOINTMENTS), JCheckBox.class).get(0).setSelected(true);
		});
		click("new");
		assertEquals("\nToDos:\nneu (erledigt)\n\nTermine:\nArzt (erledigt)\n\nNotizen:\n\n",
				cysaRen_2.cal.getDay(3022030).toString());
		assertTrue(all(pane(TODOS), JCheckBox.class).get(0).isSelected());
	}

	@Test
	void deleteButtonsRemoveTheirRow() throws Exception {
		goTo("04.02.2030");
		add(TODOS, "a", "b", "c", "d");
		add(APPOINTMENTS, "x", "y");
		// Delete commands name the section and the row, counted from zero.
		click("toDo.delete.0");
		click("appointment.delete.1");
		assertEquals(List.of("b", "c", "d", ""), texts(TODOS));
		assertEquals(List.of("x", ""), texts(APPOINTMENTS));
		// A row cleared above the one deleted drops out too, and the others keep their places.
		run(() -> fields(TODOS).get(0).setText(""));
		click("toDo.delete.1");
		assertEquals("[d]", cysaRen_2.cal.getDay(4022030).getToDos().toString());
		add(APPOINTMENTS, "z");
		// The appointments are x and z at this point; clearing x and deleting row 1 (z) leaves
		// only the empty entry row.
		run(() -> fields(APPOINTMENTS).get(0).setText(""));
		click("appointment.delete.1");
		assertEquals(List.of(""), texts(APPOINTMENTS));
	}

	@Test
	void noteStaysWithItsDay() throws Exception {
		goTo("05.02.2030");
		run(() -> noteArea().setText("Notiz"));
		// The note was set directly on the area, so leaving the day must be what stores it with
		// that day.
		click("nextDay");
		assertEquals("", noteArea().getText());
		click("previousDay");
		assertEquals("Notiz", noteArea().getText());
	}

	@Test
	void dayButtonsMoveTheView() throws Exception {
		// Stepping over the year's end checks that the day buttons roll both month and year.
		goTo("31.12.2030");
		click("nextDay");
		assertEquals("Mittwoch, 01.01.2031", header());
		add(TODOS, "Neujahr");
		click("previousDay");
		assertEquals("Dienstag, 31.12.2030", header());
		assertEquals(List.of(""), texts(TODOS));
		click("nextDay");
		assertEquals(List.of("Neujahr", ""), texts(TODOS));
		click("today");
		assertEquals(today(), header());
	}

	@Test
	void dateFieldShowsTheDayTyped() throws Exception {
		goTo("24.12.2027");
		assertEquals("Freitag, 24.12.2027", header());
		// An impossible day is not rejected but rolls on: day 31 of a 28-day February becomes day
		// 3 of March, three days past the month's end.
		goTo("31.02.2027");
		assertEquals("Mittwoch, 03.03.2027", header());
	}

	@Test
	void popupMovesUpAndDown() throws Exception {
		goTo("06.02.2030");
		add(TODOS, "a", "b", "c");
		add(APPOINTMENTS, "x", "y");
		// Moving row 1 up swaps it with row 0; moving the new row 1 down then swaps it with row 2.
		popup("toDo.edit.1", "entry.moveUp");
		assertEquals(List.of("b", "a", "c", ""), texts(TODOS));
		popup("toDo.edit.1", "entry.moveDown");
		assertEquals(List.of("b", "c", "a", ""), texts(TODOS));
		popup("toDo.edit.1", "close");
		assertEquals(List.of("b", "c", "a", ""), texts(TODOS));
		popup("appointment.edit.0", "entry.moveDown");
		assertEquals(List.of("y", "x", ""), texts(APPOINTMENTS));
		run(() -> fields(TODOS).get(0).setText(""));
		// With row 0 blanked, the result a, c shows that the blank entry is dropped and that a
		// moves ahead of c.
		popup("toDo.edit.2", "entry.moveUp");
		assertEquals(List.of("a", "c", ""), texts(TODOS));
		// Each chosen action, close included, leaves no EditEntryDialog showing.
		assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof EditEntryDialog && w.isShowing()));
	}

	@Test
	void popupMovesToNextAndPreviousDay() throws Exception {
		goTo("11.06.2030");
		add(TODOS, "x");
		goTo("10.06.2030");
		add(TODOS, "a", "b");
		add(APPOINTMENTS, "Arzt");
		popup("toDo.edit.0", "entry.moveNextDay");
		popup("appointment.edit.0", "entry.movePrevDay");
		// Moving entries to another day leaves the view on the current day.
		assertEquals("Montag, 10.06.2030", header());
		assertEquals(List.of("b", ""), texts(TODOS));
		assertEquals(List.of(""), texts(APPOINTMENTS));
		// A moved entry is appended after the entries the target day already had.
		assertEquals("[x, a]", cysaRen_2.cal.getDay(11062030).getToDos().toString());
		assertEquals("[Arzt]", cysaRen_2.cal.getDay(9062030).getAppointments().toString());
	}

	@Test
	void sectionButtonsHideAndShowTheirSection() throws Exception {
		click(TODOS);
		click(NOTE);
		// Only the two toggled sections are hidden; the appointment section stays visible.
		assertEquals("false true false", pane(TODOS).isVisible() + " " + pane(APPOINTMENTS).isVisible() + " " + pane(NOTE).isVisible());
		close();
		assertArrayEquals(new boolean[] { false, false, true, false }, Config.load());
		// Clicking both toggles again shows the sections for later tests, which use the same
		// frame.
		click(TODOS);
		click(NOTE);
		assertTrue(pane(TODOS).isVisible() && pane(NOTE).isVisible());
	}

	@Test
	void infoShowsVersionAndAuthor() throws Exception {
		// The click is queued with invokeLater instead of run, so the test thread is not held
		// while the dialog is up; the loop polls up to 100 times, 50 ms apart, for a showing
		// dialog titled Info.
		SwingUtilities.invokeLater(() -> button("info").doClick());
		JDialog info = null;
		for (int i = 0; i < 100 && info == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Info".equals(((JDialog) w).getTitle()))
					info = (JDialog) w;
		// The dialog's text is read from the JOptionPane inside it, and the dialog is disposed
		// before the assertion so that a failure does not leave it open.
		Object message = all(info, JOptionPane.class).get(0).getMessage();
		run(info::dispose);
		assertEquals("Version: 0.5 vom 11.März.2007\nAutor: Erika Muster\nE-Mail: erika@mail.example", message);
	}

	@Test
	void closingAndSaveWriteTheFiles() throws Exception {
		goTo("05.05.2031");
		add(TODOS, "Sichern");
		add(APPOINTMENTS, "Termin");
		run(() -> {
			all(pane(TODOS), JCheckBox.class).get(0).setSelected(true);
			noteArea().setText("Notiz");
		});
		// Closing writes both files, so a fresh jCalendar reads the day back from the data file.
		close();
		assertEquals("\nToDos:\nSichern (erledigt)\n\nTermine:\nTermin\n\nNotizen:\nNotiz\n", new jCalendar().getDay(5052031).toString());
		assertArrayEquals(new boolean[] { false, true, true, true }, Config.load());
		add(TODOS, "Später");
		// The save command sent to the frame's own listener writes the data without closing the
		// window.
		run(() -> app().actionPerformed(new ActionEvent(cysaRen_2.frame, 0, "save")));
		assertEquals("[Sichern (erledigt), Später]", new jCalendar().getDay(5052031).getToDos().toString());
		// A config that cannot be written does not keep the window from closing.
		File config = new File("cysaRen.config");
		config.delete();
		// A directory at the config path makes writing the config fail.
		config.mkdir();
		close();
		// Deleting the now empty directory leaves no config path in the way of later loads.
		config.delete();
	}

	static void run(Runnable r) throws Exception {
		// Blocks until r has run on the event dispatch thread; an exception thrown there reaches
		// the test wrapped by invokeAndWait.
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Depth-first search that includes c itself and lists parents before their children, so get(0)
	 * is the first match in that order.
	 */
	static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	static AbstractButton button(Component root, String command) {
		// The first button with this action command; get throws when none matches, which fails the
		// test.
		return all(root, AbstractButton.class).stream().filter(b -> command.equals(b.getActionCommand())).findFirst().get();
	}

	static AbstractButton button(String command) {
		return button(cysaRen_2.frame, command);
	}

	static void click(String command) throws Exception {
		run(() -> button(command).doClick());
	}

	/** The section under the button with this action command. */
	static Container pane(String toggle) {
		Component box = button(toggle).getParent();
		Container column = box.getParent();
		// The toggle sits in a box whose parent is the column, and the section is the column's
		// next child after that box.
		return (Container) column.getComponent(Arrays.asList(column.getComponents()).indexOf(box) + 1);
	}

	static List<JTextField> fields(String toggle) {
		return all(pane(toggle), JTextField.class);
	}

	static List<String> texts(String toggle) {
		List<String> texts = new ArrayList<String>();
		for (JTextField f : fields(toggle))
			texts.add(f.getText());
		return texts;
	}

	/** Types each text into the section's empty last row and presses Enter. */
	static void add(String toggle, String... texts) throws Exception {
		for (String text : texts)
			run(() -> {
				List<JTextField> rows = fields(toggle);
				// Only the last field is written, so it has to be the empty entry row; Enter there
				// stores the text and adds a new empty row.
				rows.get(rows.size() - 1).setText(text);
				rows.get(rows.size() - 1).postActionEvent();
			});
	}

	static void goTo(String date) throws Exception {
		run(() -> {
			dateField().setText(date);
			// Enter on the date field moves the view to the typed day.
			dateField().postActionEvent();
		});
	}

	static String header() {
		// The weekday label is taken as the first label whose text ends with a comma, then joined
		// with the date field's text.
		String day = all(cysaRen_2.frame, JLabel.class).stream().map(JLabel::getText).filter(t -> t != null && t.endsWith(",")).findFirst().get();
		return day + " " + dateField().getText();
	}

	static JFormattedTextField dateField() {
		// The first formatted field in the tree is taken as the date field, just as noteArea takes
		// the first text area as the note.
		return all(cysaRen_2.frame, JFormattedTextField.class).get(0);
	}

	static JTextArea noteArea() {
		return all(cysaRen_2.frame, JTextArea.class).get(0);
	}

	static void popup(String edit, String command) throws Exception {
		click(edit);
		run(() -> {
			// The edit click ran in an earlier invokeAndWait step, so a dialog it opened is
			// already showing when this search runs.
			for (Window w : Window.getWindows())
				if (w instanceof EditEntryDialog && w.isShowing())
					button(w, command).doClick();
		});
	}

	static ActionListener app() {
		// The frame's first window listener is the program's own handler, which also takes the
		// window's action events.
		return (ActionListener) cysaRen_2.frame.getWindowListeners()[0];
	}

	/** Calls the frame's own windowClosing; a real WINDOW_CLOSING event would end the JVM. */
	static void close() throws Exception {
		run(() -> ((WindowListener) app()).windowClosing(null));
	}
}
