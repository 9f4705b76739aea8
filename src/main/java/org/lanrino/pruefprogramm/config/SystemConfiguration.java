/*
 * Holds the settings shared by every file of one check run; all fields are final except the
 * logger, which defaults to the console.
 */
package org.lanrino.pruefprogramm.config;

import org.lanrino.pruefprogramm.logging.ConsoleLogger;
import org.lanrino.pruefprogramm.logging.Logger;

/**
 * Die Einstellungen, die fuer alle Dateien eines Pruefvorgangs gelten
 */
public class SystemConfiguration {

	public final String xslPath;
	public final String xsdPath;
	public final Provider provider;
	public final boolean gui;
	public final boolean doSpezVal;
	public final boolean doSchemaVal;

	/**
	 * setLogger swaps this, for example for the GUI window, and SequenceEnum.run calls getLogger
	 * anew for each line, so a swap applies to every line written after it.
	 */
	private Logger logger = new ConsoleLogger();

	public SystemConfiguration(String xslPath, String xsdPath, Provider provider, boolean gui, boolean doSpezVal,
			boolean doSchemaVal) {
		this.xslPath = xslPath;
		this.xsdPath = xsdPath;
		this.provider = provider;
		this.gui = gui;
		this.doSpezVal = doSpezVal;
		this.doSchemaVal = doSchemaVal;
	}

	public Logger getLogger() {
		return this.logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}
}
