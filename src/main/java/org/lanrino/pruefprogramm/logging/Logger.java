/*
 * Sink for the messages of a check; implementations supply only outln(String), and the default
 * methods send blank lines, timestamped lines and error texts through it.
 */
package org.lanrino.pruefprogramm.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanrino.utils.common_api.errors.ValidationErrorException;

/**
 * Ausgabe der Meldungen des Pruefvorgangs
 */
public interface Logger {

	void outln(String line);

	default void outln() {
		outln("");
	}

	default void outlnWithTimeStamp(String line) {
		outln(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line);
	}

	default void printError(ValidationErrorException error) {
		outln("Fehler: " + error.getErrorMessage());
	}
}
