/*
 * Stores display flags as a serialized boolean array in cysaRen.config in the working directory.
 * load falls back to defaults when the file is missing or holds null.
 */
package cysaRen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Config {
	/**
	 * The constants index the flag array; slot 0 has no constant and stays false in the defaults.
	 */
	final static int SHOW_DAILYTODO = 1;
	final static int SHOW_APPOINTMENT = 2;
	final static int SHOW_NOTE = 3;

	/**
	 * Overwrites the file on each call; errors are only printed, so the caller gets no sign that
	 * saving failed.
	 */
	public static void save(boolean[] config) {
		File theFile = new File("cysaRen.config");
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
			objectOutputStream.writeObject(config);
			objectOutputStream.close();
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static boolean[] load() {
		// This all-false array is what gets returned when opening or reading the file fails.
		boolean[] config = new boolean[4];
		File theFile = new File("cysaRen.config");
		if (!theFile.exists()) {
			config[SHOW_DAILYTODO] = true;
			config[SHOW_APPOINTMENT] = true;
			config[SHOW_NOTE] = true;
			save(config);
		} else {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(theFile);
			} catch (FileNotFoundException e) {
				System.out.println(e);
				return config;
			}

			try {
				ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
				config = (boolean[]) objectInputStream.readObject();
				objectInputStream.close();
				// A stored null is replaced by the same defaults a missing file gets, but the file
				// is not rewritten.
				if (config == null) {
					config = new boolean[4];
					config[SHOW_DAILYTODO] = true;
					config[SHOW_APPOINTMENT] = true;
					config[SHOW_NOTE] = true;
				}
			} catch (ClassNotFoundException e) {
				System.out.println(e);
			} catch (IOException e) {
				System.out.println(e);
			}
		}
		return config;
	}
}
