package org.lanrino.pruefprogramm.logging;

/**
 * Schreibt die Meldungen auf die Standardausgabe
 */
public class ConsoleLogger implements Logger {

	@Override
	public void outln(String line) {
		System.out.println(line);
	}
}
