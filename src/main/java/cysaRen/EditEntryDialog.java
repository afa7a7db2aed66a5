/*
 * Builds a small borderless popup with five icon buttons laid out as a cross: move up on top, then
 * previous day, close and next day in the middle row, then move down at the bottom. Each button's
 * action command goes to the owning cysaRen_2 instance, which does the actual work, and the popup
 * then disposes itself.
 */
package cysaRen;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;

public class EditEntryDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private cysaRen_2 app;

	public EditEntryDialog(cysaRen_2 app, Component comp) {
		super(cysaRen_2.frame);
		this.app = app;

		setUndecorated(true);
		setLocationRelativeTo(comp);

		Box vertBox = Box.createVerticalBox();
		add(vertBox);
		// Reads the static icon array, so cysaRen_2.icons must hold entries at 2, 7, 8, 9 and 10
		// before this dialog is built.
		JButton editButton = new JButton(cysaRen_2.icons[7]);
		editButton.setMaximumSize(new Dimension(20, 20));
		editButton.setPreferredSize(new Dimension(20, 20));
		editButton.setToolTipText("Hochschieben");
		editButton.setActionCommand("entry.moveUp");
		editButton.addActionListener(this);
		// Centre alignment lines the top and bottom buttons up with the middle of the three-button
		// row.
		editButton.setAlignmentX(0.5f);
		vertBox.add(editButton);
		{
			Box horBox = Box.createHorizontalBox();
			editButton = new JButton(cysaRen_2.icons[9]);
			editButton.setPreferredSize(new Dimension(20, 20));
			editButton.setToolTipText("Einen Tag zurückschieben");
			editButton.setActionCommand("entry.movePrevDay");
			editButton.addActionListener(this);
			horBox.add(editButton);
			editButton = new JButton(cysaRen_2.icons[2]);
			editButton.setPreferredSize(new Dimension(20, 20));
			editButton.setToolTipText("Nichts ändern");
			// "close" is forwarded to the app like every other command before the dialog disposes.
			editButton.setActionCommand("close");
			editButton.addActionListener(this);
			horBox.add(editButton);
			editButton = new JButton(cysaRen_2.icons[10]);
			editButton.setPreferredSize(new Dimension(20, 20));
			editButton.setToolTipText("Einen Tag vorschieben");
			editButton.setActionCommand("entry.moveNextDay");
			editButton.addActionListener(this);
			horBox.add(editButton);
			vertBox.add(horBox);
		}
		editButton = new JButton(cysaRen_2.icons[8]);
		editButton.setMaximumSize(new Dimension(20, 20));
		editButton.setPreferredSize(new Dimension(20, 20));
		editButton.setToolTipText("Runterschieben");
		editButton.setActionCommand("entry.moveDown");
		editButton.addActionListener(this);
		editButton.setAlignmentX(0.5f);
		vertBox.add(editButton);

		pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Forwards first and disposes second, so one click both acts and dismisses the popup; the
		// app's handler sees this dialog's button as the event source.
		app.actionPerformed(e);
		dispose();
	}
}
