/*
 * Shows one day of a jCalendar at a time in a Swing window: its to-dos, appointments and note,
 * with buttons to step between days, jump to today, reload, show or hide each section, and edit,
 * delete or move single entries. main loads the calendar, the config flags and the icons, then
 * builds the frame on the event thread; each button and field reports to actionPerformed through
 * its action command string. The on-screen rows are the working copy of the day: saveDay writes
 * the checkbox and text field lists back into the day for showDay, and updateGUI rebuilds the rows
 * from that day, so most handlers call saveDay before they change showDay or the day's lists, and
 * updateGUI after. showDay, the parallel widget lists and the two currentEdit fields are state
 * shared by the table builders, saveDay and the handlers, and closing the window saves both the
 * calendar and the config.
 */
package cysaRen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * GUI-Methoden für den Kalender.
 * 
 * @version 0.5 vom 11.März.2007
 */
public class cysaRen_2 implements  ActionListener,
									WindowListener {
	// Konstanten
	static final String LOOKANDFEEL = null;  //> "Motif", "Metal", "GTK+" or "System"
	/**
	 * Shown in the info dialog after "Version: ".
	 */
	static final String VERSION = "0.5 vom 11.März.2007";
	
	// Daten
	private static boolean[] config;
	/**
	 * Day whose entries are on screen; it starts at the current moment. changeDay shifts this
	 * object in place, and changeDayTo replaces it with the object passed in.
	 */
	private Calendar showDay = Calendar.getInstance();
	/**
	 * Set in main before the GUI exists; createComponents and every handler read the day for
	 * showDay from it.
	 */
	static jCalendar cal;
	/**
	 * Created in createAndShowGUI before createComponents runs, which adds its window listener and
	 * content to it.
	 */
	static JFrame frame;
	
	// GUI Components
	private JPanel toDoPane;
	/**
	 * Each pane has a GridLayout(1,1) holding one box; updateDayTables removes that box and adds a
	 * freshly built one.
	 */
	private JPanel appointmentPane;
	private JPanel notePane;
	/**
	 * Holds the date in the mask set up in createComponents; pressing Enter parses it back into
	 * showDay.
	 */
	private JFormattedTextField dayTextField;
	private JTextArea noteArea;
	private LinkedList<JCheckBox> toDoCheckBoxes = new LinkedList<JCheckBox>();
	private LinkedList<JTextField> toDoTextFields = new LinkedList<JTextField>();
	/**
	 * Same pairing as the to-do lists, for appointment rows.
	 */
	private LinkedList<JCheckBox> appointmentCheckBoxes = new LinkedList<JCheckBox>();
	private LinkedList<JTextField> appointmentTextFields = new LinkedList<JTextField>();
	private JLabel dayNameLabel;
	/**
	 * The edit dialog opened last; day changes, reload, save, info and deletes dispose it.
	 */
	private JDialog editEntryDialog;

	// Icons
	static ImageIcon[] icons;
	/**
	 * Row index taken from the suffix of the edit button's command; the entry.* handlers use it as
	 * an index into the day's list.
	 */
	private int currentEditNum;
	/**
	 * 1 marks a to-do and 2 an appointment; the entry.* handlers choose the list by it.
	 */
	private int currentEditType;
	
	/** 
     * Erzeugt die GUI Komponenten.
     */
	private void createComponents() {
		// Lets windowClosing save the calendar and config when the window is closed.
		frame.addWindowListener(this);
		
        //Obere Leiste:
        Box upperBox = Box.createHorizontalBox();
        Box titelBox = Box.createHorizontalBox();
        // Draws a one-pixel black frame around the navigation row.
        titelBox.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        upperBox.add(titelBox);
        frame.getContentPane().add(upperBox, BorderLayout.NORTH);
        JButton preButton;
        // icons is filled in main before this runs; index 0 is the back arrow.
        preButton = new JButton(icons[0]);
        preButton.setToolTipText("Einen Tag zurück");
        // With a mnemonic, Alt plus the left arrow key triggers the button as well.
        preButton.setMnemonic(KeyEvent.VK_LEFT);
        preButton.addActionListener(this);
        preButton.setActionCommand("previousDay");
        preButton.setPreferredSize(new Dimension(50,20));
        titelBox.add(preButton);
        titelBox.add(Box.createRigidArea(new Dimension(5,20)));
        
        // Weekday name from showDay's DAY_OF_WEEK plus a trailing comma; updateGUI sets it the
        // same way.
        dayNameLabel = new JLabel(Util.getDayOfWeekName(showDay.get(Calendar.DAY_OF_WEEK))+",");
        dayNameLabel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        // Fixing preferred, minimum and maximum size at 85 keeps the row from shifting when the
        // weekday name changes length.
        dayNameLabel.setPreferredSize(new Dimension(85,20));
        dayNameLabel.setMinimumSize(new Dimension(85,20));
        dayNameLabel.setMaximumSize(new Dimension(85,20));
        titelBox.add(dayNameLabel);
        titelBox.add(new JLabel());
        // The mask gives two digits, a dot, two digits, a dot and four digits, the positions the
        // "dayTextField" handler cuts with substring.
        dayTextField = new JFormattedTextField(Util.createFormatter("##.##.####"));
        dayTextField.setMaximumSize(new Dimension(70,20));
        dayTextField.setMinimumSize(new Dimension(70,20));
        dayTextField.setText(Util.getDateString(showDay));
        // Enter in this field fires the "dayTextField" command.
        dayTextField.addActionListener(this);
        dayTextField.setActionCommand("dayTextField");
        titelBox.add(dayTextField);
        titelBox.add(Box.createRigidArea(new Dimension(5,20)));
        JButton nextButton;
        nextButton = new JButton(icons[1]);
        nextButton.setToolTipText("Einen Tag weiter");
        nextButton.setMnemonic(KeyEvent.VK_RIGHT);
        nextButton.addActionListener(this);
        nextButton.setActionCommand("nextDay");
        nextButton.setPreferredSize(new Dimension(50,20));
        titelBox.add(nextButton);
        
        JButton todayButton;
        // Jumps to today with a fresh Calendar instance.
        todayButton = new JButton(icons[11]);
        todayButton.setToolTipText("Springe zu heute");
        todayButton.setMnemonic(KeyEvent.VK_F3);
        todayButton.addActionListener(this);
        todayButton.setActionCommand("today");
        todayButton.setPreferredSize(new Dimension(20,20));
        todayButton.setMinimumSize(new Dimension(20,20));
        todayButton.setMaximumSize(new Dimension(20,20));
        titelBox.add(todayButton);
        
        JButton newButton;
        newButton = new JButton(icons[4]);
        // The "new" command only saves the rows into the day and rebuilds them; Enter in a blank
        // entry row fires the same command.
        newButton.setToolTipText("Neu laden");
        newButton.setMnemonic(KeyEvent.VK_F1);
        newButton.addActionListener(this);
        newButton.setActionCommand("new");
        newButton.setPreferredSize(new Dimension(20,20));
        newButton.setMinimumSize(new Dimension(20,20));
        newButton.setMaximumSize(new Dimension(20,20));
        titelBox.add(newButton);
        
        JButton infoButton;
        infoButton = new JButton(icons[6]);
        infoButton.setToolTipText("Info");
        infoButton.setMnemonic(KeyEvent.VK_F2);
        infoButton.addActionListener(this);
        infoButton.setActionCommand("info");
        infoButton.setPreferredSize(new Dimension(20,20));
        infoButton.setMinimumSize(new Dimension(20,20));
        infoButton.setMaximumSize(new Dimension(20,20));
        titelBox.add(infoButton);
        
        // ToDo Box
        Box verticalBox = Box.createVerticalBox();
        
        Box tempBox = Box.createHorizontalBox();
        JButton toDoButton = new JButton("ToDos:");
        toDoButton.setMinimumSize(new Dimension(85,16));
        toDoButton.setMaximumSize(new Dimension(85,16));
        toDoButton.addActionListener(this);
        toDoButton.setActionCommand("toggleShowToDo");
        tempBox.add(toDoButton);
        verticalBox.add(tempBox);
        // One day is fetched and used for all three sections, so they always show the same date.
        jDay d = cal.getDay(showDay);
        toDoPane = new JPanel(new GridLayout(1,1));
        toDoPane.add(showTableToDo(d));
        // Each section's visibility comes from its config flag, which the header buttons flip.
        toDoPane.setVisible(config[Config.SHOW_DAILYTODO]);
        verticalBox.add(toDoPane);
        
        tempBox = Box.createHorizontalBox();
        JButton appointmentButton = new JButton("Termine:");
        appointmentButton.setMinimumSize(new Dimension(85,16));
        appointmentButton.setMaximumSize(new Dimension(85,16));
        appointmentButton.addActionListener(this);
        appointmentButton.setActionCommand("toggleShowAppointment");
        tempBox.add(appointmentButton);
        verticalBox.add(tempBox);
        appointmentPane = new JPanel(new GridLayout(1,1));
        appointmentPane.add(showTableAppointment(d));
        appointmentPane.setVisible(config[Config.SHOW_APPOINTMENT]);
        verticalBox.add(appointmentPane);
        
        tempBox = Box.createHorizontalBox();
        JButton noteButton = new JButton("Notizen:");
        noteButton.setMinimumSize(new Dimension(85,16));
        noteButton.setMaximumSize(new Dimension(85,16));
        noteButton.addActionListener(this);
        noteButton.setActionCommand("toggleShowNote");
        tempBox.add(noteButton);
        verticalBox.add(tempBox);
        notePane = new JPanel(new GridLayout(1,1));
        noteArea = new JTextArea(d.getNote());
        noteArea.setRows(4);
        noteArea.setLineWrap(true);
        // Caret at 0 keeps the scroll pane at the top of a long note.
        noteArea.setCaretPosition(0);
        // Fixed preferred size keeps the note pane at 60 pixels high whatever the text length.
        notePane.setPreferredSize(new Dimension(287, 60));
        notePane.add(new JScrollPane(noteArea));
        notePane.setVisible(config[Config.SHOW_NOTE]);
        verticalBox.add(notePane);
        
        frame.getContentPane().add(verticalBox, BorderLayout.CENTER);
	}

	/**
	 * Gibt eine Panel zurück, das die ToDos eines Tages enthält.
	 */
	private Component showTableToDo(jDay day) {
		// Builds one row per to-do (checkbox, text field, edit and delete button) and a final
		// blank row, and refills the two widget lists to match.
		Box vertBox = Box.createVerticalBox();
		
		// Clearing first keeps the lists holding only the rows of the box being built, since
		// saveDay pairs them by position.
		toDoCheckBoxes.clear();
		toDoTextFields.clear();
		// Alternates the field background: with three to-dos rows 0 and 2 stay white, row 1 is
		// gray, and the flag ends true, so the blank row is gray.
		boolean colored = false;
		int num = 0;
		for(Iterator<ToDo> toDoIter = day.getToDos().iterator(); toDoIter.hasNext();) {
			ToDo next = toDoIter.next();
			Box horBox = Box.createHorizontalBox();
			JCheckBox checkBox = new JCheckBox("");
			checkBox.setSelected(next.isDone());
			// Non-focusable widgets stay out of the tab order, so Tab moves between the text
			// fields.
			checkBox.setFocusable(false);
			toDoCheckBoxes.add(checkBox);
			horBox.add(checkBox);
			JTextField textField = new JTextField(next.getDescription());
			toDoTextFields.add(textField);
			if(colored)
				textField.setBackground(Color.lightGray);
			colored = !colored;
			horBox.add(textField);
			horBox.add(Box.createRigidArea(new Dimension(3,20)));
			JButton editButton = new JButton(icons[5]);
			editButton.setPreferredSize(new Dimension(20,20));
			editButton.setToolTipText("ToDo editieren");
			editButton.addActionListener(this);
			editButton.setActionCommand("toDo.edit."+num);
			editButton.setFocusable(false);
			horBox.add(editButton);
			JButton deleteButton = new JButton(icons[3]);
			deleteButton.setPreferredSize(new Dimension(20,20));
			deleteButton.setToolTipText("ToDo löschen");
			deleteButton.addActionListener(this);
			deleteButton.setActionCommand("toDo.delete."+num);
			deleteButton.setFocusable(false);
			horBox.add(deleteButton);
			num++;
			vertBox.add(horBox);
		}
		// Leere Reihe
		Box horBox = Box.createHorizontalBox();
		// The blank row has no edit or delete button; text typed here becomes a new to-do at the
		// next saveDay, since saveDay keeps any row with text.
		JCheckBox checkBox = new JCheckBox("");
		toDoCheckBoxes.add(checkBox);
		checkBox.setFocusable(false);
		horBox.add(checkBox);
		JTextField textField = new JTextField();
		// Enter in the blank row reloads, which stores the typed entry and adds a fresh blank row
		// under it.
		textField.addActionListener(this);
		textField.setActionCommand("new");
		toDoTextFields.add(textField);
		if(colored)
			textField.setBackground(Color.lightGray);
		horBox.add(textField);
		vertBox.add(horBox);
		
		return vertBox;
	}
    
	/**
	 * Gibt eine Panel zurück, das die Termine eines Tages enthält.
	 */
	private Component showTableAppointment(jDay day) {
		// Same layout and list refill as showTableToDo, for the day's appointments.
		Box vertBox = Box.createVerticalBox();
		
		appointmentCheckBoxes.clear();
		appointmentTextFields.clear();
		boolean colored = false;
		int num = 0;
		for(Iterator<Appointment> appointIter = day.getAppointments().iterator(); appointIter.hasNext();) {
			Appointment next = appointIter.next();
			Box horBox = Box.createHorizontalBox();
			JCheckBox checkBox = new JCheckBox("");
			checkBox.setSelected(next.isDone());
			checkBox.setFocusable(false);
			appointmentCheckBoxes.add(checkBox);
			horBox.add(checkBox);
			JTextField textField = new JTextField(next.getDescription());
			appointmentTextFields.add(textField);
			if(colored)
				textField.setBackground(Color.lightGray);
			colored = !colored;
			horBox.add(textField);
			horBox.add(Box.createRigidArea(new Dimension(3,20)));
			JButton editButton = new JButton(icons[5]);
			editButton.setPreferredSize(new Dimension(20,20));
			editButton.setToolTipText("Termin editieren");
			editButton.addActionListener(this);
			editButton.setActionCommand("appointment.edit."+num);
			editButton.setFocusable(false);
			horBox.add(editButton);
			JButton deleteButton = new JButton(icons[3]);
			deleteButton.setPreferredSize(new Dimension(20,20));
			deleteButton.setToolTipText("Termin löschen");
			deleteButton.addActionListener(this);
			deleteButton.setActionCommand("appointment.delete."+num);
			deleteButton.setFocusable(false);
			// The index is already in both commands, so counting up before the delete button is
			// added changes nothing.
			num++;
			horBox.add(deleteButton);
			vertBox.add(horBox);
		}
		// Leere Reihe
		Box horBox = Box.createHorizontalBox();
		// Blank appointment row, stored by saveDay once it has text.
		JCheckBox checkBox = new JCheckBox("");
		appointmentCheckBoxes.add(checkBox);
		checkBox.setFocusable(false);
		horBox.add(checkBox);
		JTextField textField = new JTextField();
		textField.addActionListener(this);
		textField.setActionCommand("new");
		appointmentTextFields.add(textField);
		if(colored)
			textField.setBackground(Color.lightGray);
		horBox.add(textField);
		vertBox.add(horBox);
		
		return vertBox;
	}

	/**
	 * Aktualisiert den Inhalt der Haupt-GUI und passt die Darstellung an.
	 */
	private void updateGUI() {
		// Daten setzen
		dayNameLabel.setText(Util.getDayOfWeekName(showDay.get(Calendar.DAY_OF_WEEK))+",");
		// Rewrites the date field in the mask layout from the possibly shifted showDay.
		dayTextField.setText(Util.getDateString(showDay));
		// Liste
		updateDayTables();
		// pack resizes the frame to the rebuilt rows, which may be more or fewer than before.
		frame.pack();
		frame.repaint();
	}
	
	/**
	 * Aktualisiert die Tabellen (ToDos, Termine, Notizen) des ausgewählten Tages (showDay).
	 */
	private void updateDayTables() {
		// Hidden panes are still rebuilt, so the widget lists always match the day and saveDay
		// never drops entries of a hidden section.
		toDoPane.setVisible(config[Config.SHOW_DAILYTODO]);
		toDoPane.removeAll();
		// Reads the day for the current showDay, which is a different day after a date change.
		jDay d = cal.getDay(showDay);
		toDoPane.add(showTableToDo(d));
		appointmentPane.setVisible(config[Config.SHOW_APPOINTMENT]);
		appointmentPane.removeAll();
		appointmentPane.add(showTableAppointment(d));
		notePane.setVisible(config[Config.SHOW_NOTE]);
		// The note area is reused rather than rebuilt; only its text is replaced.
		noteArea.setText(d.getNote());
        noteArea.setCaretPosition(0);
	}
	
	/**
	 * Speichert die aktuellen Benutzereinträge in den aktuellen jCalendar.
	 */
	private void saveDay() {
		// get day of calendar
		jDay d = cal.getDay(showDay);
		// save ToDos
		d.getToDos().clear();
		// Both lists are emptied and refilled from the widgets, so the widgets are the only copy
		// at this point. A change made to the lists directly must be followed by updateDayTables
		// before the next saveDay, or it is overwritten.
		d.getAppointments().clear();
		LinkedList<ToDo> toDos = d.getToDos();
		// Both iterators advance together and the loop stops at the shorter list.
		Iterator<JCheckBox> checkIter = toDoCheckBoxes.iterator();
		Iterator<JTextField> textIter = toDoTextFields.iterator();
		while(checkIter.hasNext() && textIter.hasNext()) {
			String text = textIter.next().getText();
			boolean done = checkIter.next().isSelected();
			// Rows with empty text are dropped, which is how deletion works and why the blank row
			// adds nothing. Each kept entry is recreated from its text and done flag alone.
			if(text.length() > 0) {
				ToDo todo = new ToDo(text);
				todo.setDone(done);
				toDos.add(todo);
			}
		}
		// save Appointments
		LinkedList<Appointment> appointments = d.getAppointments();
		// Same pairing for appointments, reusing the two iterator variables.
		checkIter = appointmentCheckBoxes.iterator();
		textIter = appointmentTextFields.iterator();
		while(checkIter.hasNext() && textIter.hasNext()) {
			String text = textIter.next().getText();
			boolean done = checkIter.next().isSelected();
			if(text.length() > 0) {
				Appointment appoint = new Appointment(text);
				appoint.setDone(done);
				appointments.add(appoint);
			}
		}
		// save NoteArea
		d.setNote(noteArea.getText());
	}
	
	/**
	 * Versucht zu dem Tag, der <code>change</code> Tage nach dem aktuellen 
	 * Tag liegt den Termin usw. anzuzeigen.
	 * @param change Anzahl der Tage
	 */
	private void changeDay(int change) {
		// Eigeneingaben speichern.
		saveDay();
		// die Zeit im Tab verschieben
		showDay.add(Calendar.DAY_OF_MONTH, change );
		// GUI aktualisieren
		updateGUI();
		// Calendar.add rolls over month and year ends, so the last day of a month plus one is the
		// first of the next. The dialog is closed because its row number belonged to the previous
		// day's rows.
		if(editEntryDialog != null)
			editEntryDialog.dispose();
	}
	
	/**
	 * Versucht zu dem Tag <code>d</code> den Termin usw. anzuzeigen.
	 * @param d neuer Tag
	 */
	private void changeDayTo(Calendar d) {
		// Eigeneingaben speichern.
		saveDay();
		// neue Zeit setzen
		showDay = d;
		// GUI aktualisieren
		updateGUI();
		// showDay now refers to the passed object itself; the today button passes a new instance
		// holding the current time.
		if(editEntryDialog != null)
			editEntryDialog.dispose();
	}
	
	/**
	 * Speichert die Einträge des Kalenders.
	 */
	private void saveCalendar() {
		// speichere aktuelle Aufgaben
		saveDay();
		// kalender speichern
		cal.save();
		// cal.save runs after saveDay, so unsaved typing on screen is included.
		if(editEntryDialog != null)
			editEntryDialog.dispose();
	}
	
	/**
	 * Aktualisiert die Darstellung des Kalenders, ohne den Kalender zu speichern.
	 */
	private void reloadGUI() {
		// Saving before the rebuild keeps typed text, and text in the blank row becomes a real
		// entry with a new blank row below.
		saveDay();
		updateGUI();
		if(editEntryDialog != null)
			editEntryDialog.dispose();
	}

	private void showInfo() {
		// Modal message dialog with the version; the edit dialog is closed once it returns.
		JOptionPane.showMessageDialog(frame, "Version: " + VERSION + "\nAutor: Erika Muster\nE-Mail: erika@mail.example", "Info", JOptionPane.INFORMATION_MESSAGE);
		if(editEntryDialog != null)
			editEntryDialog.dispose();
	}
	
	/**
	 * Dispatches on the action command. Example for the entry adjustment: with rows 0 to 3,
	 * editing row 3 while row 1's text was cleared lowers currentEditNum to 2, its index once
	 * saveDay has dropped row 1.
	 */
	public void actionPerformed(ActionEvent e) {
		// saveDay leaves out rows whose text was cleared, so the popup's entry is found in the day's
		// list by its row number less the cleared rows above it.
		if (e.getActionCommand().startsWith("entry."))
			for (JTextField field : (currentEditType == 1 ? toDoTextFields : appointmentTextFields).subList(0, currentEditNum))
				if (field.getText().length() == 0)
					currentEditNum--;
		if ("nextDay".equals(e.getActionCommand()))	{
			changeDay(1);
		}
		else if ("previousDay".equals(e.getActionCommand()))	{
			changeDay(-1);
		}
		else if ("today".equals(e.getActionCommand()))	{
			changeDayTo(Calendar.getInstance());
		}
		else if ("save".equals(e.getActionCommand()))	{
			saveCalendar();
		}
		else if ("new".equals(e.getActionCommand()))	{
			reloadGUI();
		}
		else if ("info".equals(e.getActionCommand()))	{
			showInfo();
		}
		else if ("toggleShowToDo".equals(e.getActionCommand()))	{
			// The flag flips first, then saveDay keeps typed text and updateGUI applies the new
			// visibility; the flags are written back on close.
			config[Config.SHOW_DAILYTODO] = !config[Config.SHOW_DAILYTODO];
			saveDay();
			updateGUI();
		}
		else if ("toggleShowAppointment".equals(e.getActionCommand()))	{
			config[Config.SHOW_APPOINTMENT] = !config[Config.SHOW_APPOINTMENT];
			saveDay();
			updateGUI();
		}
		else if ("toggleShowNote".equals(e.getActionCommand()))	{
			config[Config.SHOW_NOTE] = !config[Config.SHOW_NOTE];
			saveDay();
			updateGUI();
		}
		else if ("dayTextField".equals(e.getActionCommand())) {
			saveDay();
			String sDate = dayTextField.getText();
			// Day from characters 0-1, month from 3-4 minus one since Calendar months start at 0,
			// year from 6 on. Text that is not digits makes parseInt throw.
			int nDay = Integer.parseInt(sDate.substring(0, 2));
			int nMonth = Integer.parseInt(sDate.substring(3, 5)) - 1;
			int nYear = Integer.parseInt(sDate.substring(6));
			// set changes only the date fields; showDay keeps its time of day.
			showDay.set(nYear, nMonth, nDay);
			// Datum normalisieren
			showDay.add(Calendar.DAY_OF_MONTH, 1);
			showDay.add(Calendar.DAY_OF_MONTH, -1);
			updateGUI();
			if(editEntryDialog != null)
				editEntryDialog.dispose();
		}
		else if(e.getActionCommand().startsWith("toDo.delete.")) {
			// num is the row index baked into the button's command. saveDay leaves out rows whose
			// text was cleared, so the row is emptied before the day is saved.
			int num = Integer.parseInt(e.getActionCommand().substring("toDo.delete.".length()));
			// Each delete button's num is below the blank row's index, so get(num) finds its row.
			toDoTextFields.get(num).setText("");
			saveDay();
			updateGUI();
			// The rebuilt rows mirror the day, so this second save writes back the same entries.
			saveDay();
			if(editEntryDialog != null)
				editEntryDialog.dispose();
		}
		else if(e.getActionCommand().startsWith("appointment.delete.")) {
			int num = Integer.parseInt(e.getActionCommand().substring("appointment.delete.".length()));
			// Same clear, save and rebuild sequence as the to-do delete.
			appointmentTextFields.get(num).setText("");
			saveDay();
			updateGUI();
			saveDay();
			if(editEntryDialog != null)
				editEntryDialog.dispose();
		}
		else if(e.getActionCommand().startsWith("toDo.edit.")) {
			currentEditNum = Integer.parseInt(e.getActionCommand().substring("toDo.edit.".length()));
			currentEditType = 1;  //  toDo
			// The dialog is given this object and the pressed button.
			editEntryDialog = new EditEntryDialog(this, (Component)e.getSource());
			editEntryDialog.setVisible(true);
		}
		else if(e.getActionCommand().startsWith("appointment.edit.")) {
			currentEditNum = Integer.parseInt(e.getActionCommand().substring("appointment.edit.".length()));
			currentEditType = 2;  // appointment
			editEntryDialog = new EditEntryDialog(this, (Component)e.getSource());
			editEntryDialog.setVisible(true);
		}
		else if("entry.moveDown".equals(e.getActionCommand())) {
			if(currentEditType == 1) {   // ToDo
				// Saving first makes the day's list match the rows, with cleared rows dropped as
				// the adjusted currentEditNum expects.
				saveDay();
				LinkedList<ToDo> ts = cal.getDay(showDay).getToDos();
				// Swaps only if a next entry exists: with three entries, index 2 has none and
				// nothing happens.
				if(ts.size() > currentEditNum + 1) {
					ToDo t1 = ts.get(currentEditNum);
					ToDo t2 = ts.get(currentEditNum + 1);
					ts.set(currentEditNum, t2);
					ts.set(currentEditNum + 1, t1);
					// Rebuilding from the swapped list before saveDay keeps the swap, since
					// saveDay copies the rows back.
					updateGUI();
					saveDay();
				}
			}
			else if (currentEditType == 2) {  // Appointment
				// Same swap for appointments.
				saveDay();
				LinkedList<Appointment> ts = cal.getDay(showDay).getAppointments();
				if(ts.size() > currentEditNum + 1) {
					Appointment t1 = ts.get(currentEditNum);
					Appointment t2 = ts.get(currentEditNum + 1);
					ts.set(currentEditNum, t2);
					ts.set(currentEditNum + 1, t1);
					updateGUI();
					saveDay();
				}
			}
		}
		else if("entry.moveUp".equals(e.getActionCommand())) {
			// Mirror of moveDown, swapping with the previous entry.
			if(currentEditType == 1) {   // ToDo
				saveDay();
				LinkedList<ToDo> ts = cal.getDay(showDay).getToDos();
				// Index 0 has no entry above it, so nothing changes for the first row.
				if(currentEditNum - 1 >= 0) {
					ToDo t1 = ts.get(currentEditNum);
					ToDo t2 = ts.get(currentEditNum - 1);
					ts.set(currentEditNum, t2);
					ts.set(currentEditNum - 1, t1);
					updateGUI();
					saveDay();
				}
			}
			else if (currentEditType == 2) {   // Appointment
				// Same upward swap for appointments.
				saveDay();
				LinkedList<Appointment> ts = cal.getDay(showDay).getAppointments();
				if(currentEditNum - 1 >= 0) {
					Appointment t1 = ts.get(currentEditNum);
					Appointment t2 = ts.get(currentEditNum - 1);
					ts.set(currentEditNum, t2);
					ts.set(currentEditNum - 1, t1);
					updateGUI();
					saveDay();
				}
			}
		}
		else if("entry.moveNextDay".equals(e.getActionCommand())
			|| "entry.movePrevDay".equals(e.getActionCommand())) {

			// +1 moves the entry to the next day and -1 to the previous one.
			int direction = "entry.moveNextDay".equals(e.getActionCommand()) ? 1 : -1;
			if(currentEditType == 1) {   // ToDo
				saveDay();
				LinkedList<ToDo> ts = cal.getDay(showDay).getToDos();
				// Example: with entries A, B, C and currentEditNum 1, B is taken out and the
				// source day keeps A and C.
				ToDo t1 = ts.get(currentEditNum);
				ts.remove(t1);
				// Rebuilding and saving now stores the source day without the entry before showDay
				// moves; a later saveDay would write to the other day.
				updateDayTables();
				saveDay();
				// showDay moves to the target day, the entry is appended at its end, and that day
				// is rebuilt and saved.
				showDay.add(Calendar.DAY_OF_MONTH, 1 * direction);
				cal.getDay(showDay).getToDos().add(t1);
				updateDayTables();
				saveDay();
				// Steps back and shows the source day again; the edit dialog stays open in this
				// case.
				showDay.add(Calendar.DAY_OF_MONTH, -1 * direction);
				updateGUI();
			}
			else if (currentEditType == 2) {
				// Same move for appointments.
				saveDay();
				LinkedList<Appointment> ts = cal.getDay(showDay).getAppointments();
				Appointment t1 = ts.get(currentEditNum);
				ts.remove(t1);
				updateDayTables();
				saveDay();
				showDay.add(Calendar.DAY_OF_MONTH, 1 * direction);
				cal.getDay(showDay).getAppointments().add(t1);
				updateDayTables();
				saveDay();
				showDay.add(Calendar.DAY_OF_MONTH, -1 * direction);
				updateGUI();
			}
			
		}
	}

	/**
	 * Loads the calendar, the config flags and the icons into static fields, then builds the GUI
	 * later on the event thread.
	 */
	public static void main(String[] args) {
		cal = new jCalendar();
		// Konfiguration laden
		config = Config.load();
		// Icons laden
        icons = new ImageIcon[12];
        // getResource looks the image up relative to the jCalendar class; the array order is the
        // index used elsewhere in this class.
        icons[0] = new ImageIcon(cal.getClass().getResource("data/action_back.gif"));
        icons[1] = new ImageIcon(cal.getClass().getResource("data/action_forward.gif"));
        icons[2] = new ImageIcon(cal.getClass().getResource("data/action_stop.gif"));
        icons[3] = new ImageIcon(cal.getClass().getResource("data/page_delete.gif"));
        icons[4] = new ImageIcon(cal.getClass().getResource("data/action_refresh_blue.gif"));
        icons[5] = new ImageIcon(cal.getClass().getResource("data/page_edit.gif"));
        icons[6] = new ImageIcon(cal.getClass().getResource("data/icon_info.gif"));
        icons[7] = new ImageIcon(cal.getClass().getResource("data/arrow_up.gif"));
        icons[8] = new ImageIcon(cal.getClass().getResource("data/arrow_down.gif"));
        icons[9] = new ImageIcon(cal.getClass().getResource("data/arrow_left.gif"));
        icons[10] = new ImageIcon(cal.getClass().getResource("data/arrow_right.gif"));
        icons[11] = new ImageIcon(cal.getClass().getResource("data/icon_home.gif"));
         
		// Building the Swing components on the event dispatch thread starts only after the static
		// data is loaded.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
	}
		
    /**
     * Sets up and shows the gui of the calendar.
     */
    private static void createAndShowGUI() {
        //Set the look and feel.
        initLookAndFeel();
        
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        //Create and set up the window.
        frame = new JFrame("cysaRen");
        frame.setLocation(200,200);
        // Window listeners run before the exit, so windowClosing still saves the calendar and
        // config.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 
        //Set up the content pane.
        cysaRen_2 app = new cysaRen_2();
        // Needs frame, cal, config and icons to be set already.
        app.createComponents();

        //Display the window.
        frame.pack();
        // Shown after pack, so the window opens at the size of its content.
        frame.setVisible(true);
    }
    
    /**
     * Initialisiert die Darstellung der Swing-Komponenten.
     */
    private static void initLookAndFeel() {
        // While LOOKANDFEEL is null the whole block is skipped and Swing's default look and feel
        // stays.
        String lookAndFeel = null;

        if (LOOKANDFEEL != null) {
            if (LOOKANDFEEL.equals("Metal")) {
                lookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
            } else if (LOOKANDFEEL.equals("System")) {
                lookAndFeel = UIManager.getSystemLookAndFeelClassName();
            } else if (LOOKANDFEEL.equals("Motif")) {
                lookAndFeel = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
            } else if (LOOKANDFEEL.equals("GTK+")) {
                lookAndFeel =
                        "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
            } else {
                // An unknown name falls back to the cross-platform look and feel.
                System.err.println("Unexpected value of LOOKANDFEEL specified: "
                        +                           LOOKANDFEEL);
                lookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
            }

            // A failure is only printed; the default look and feel stays in place.
            try {
                UIManager.setLookAndFeel(lookAndFeel);
            } catch (ClassNotFoundException e) {
                System.err.println("Couldn't find class for specified look and feel:"
                					+ lookAndFeel);
                System.err.println("Did you include the L&F library in the class path?");
                System.err.println("Using the default look and feel.");
            } catch (UnsupportedLookAndFeelException e) {
                System.err.println("Can't use the specified look and feel ("
                        + lookAndFeel
                        + ") on this platform.");
                System.err.println("Using the default look and feel.");
            } catch (Exception e) {
                System.err.println("Couldn't get specified look and feel ("
                        + lookAndFeel
                        + "), for some reason.");
                System.err.println("Using the default look and feel.");
                e.printStackTrace();
            }
        }
        
        // Ermögliche Mnemonics bei Buttons
        UIManager.put("Button.showMnemonics", Boolean.TRUE);
    }

	/**
	 * Only windowClosing does work; the other window events are accepted and ignored.
	 */
	public void windowActivated(WindowEvent e) {	}

	/**
	 * Speichert Kalenderdaten beim Beenden.
	 */
	public void windowClosing(WindowEvent e) {
		// save calendar
		saveCalendar();
		// save configuration
		Config.save(config);
	}

	/**
	 * Empty, as the WindowListener interface requires it.
	 */
	public void windowClosed(WindowEvent e) {
		
	}

	public void windowDeactivated(WindowEvent e) {
		
	}

	public void windowDeiconified(WindowEvent e) {
		
	}

	public void windowIconified(WindowEvent e) {
		
	}

	public void windowOpened(WindowEvent e) {
		
	}

}
