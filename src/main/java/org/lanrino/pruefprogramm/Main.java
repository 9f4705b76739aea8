/*
 * Parses command-line options, builds the system and per-file configurations and then runs the
 * check either directly or through a GUI. main creates a Main with the resolved settings and calls
 * runGui; run moves an existing output folder aside, executes the validation sequence over all
 * file configurations and writes an index.html protocol from the resulting file statuses. Messages
 * go through the logger held by the system configuration, which runGui replaces with the GUI when
 * that is enabled.
 */
package org.lanrino.pruefprogramm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lanrino.errors.ErrorsFromDB;
import org.lanrino.param.BooleanParameter;
import org.lanrino.param.StringParameter;
import org.lanrino.pruefprogramm.common.FileFunctions;
import org.lanrino.pruefprogramm.common.HtmlFunctions;
import org.lanrino.pruefprogramm.config.Configuration;
import org.lanrino.pruefprogramm.config.FileConfiguration;
import org.lanrino.pruefprogramm.config.SystemConfiguration;
import org.lanrino.pruefprogramm.error.InternalException;
import org.lanrino.pruefprogramm.logging.ConsoleLogger;
import org.lanrino.pruefprogramm.logging.Logger;
import org.lanrino.pruefprogramm.sequence.SequenceEnum;
import org.lanrino.pruefprogramm.status.FileStatus;

public class Main implements Runnable {

	public static final String NAME = "Datenpruefprogramm";
	public static final String VERSION = "4.0.3";

	private final SystemConfiguration sysConfig;
	private final List<FileConfiguration> fileConfigs;
	private final File outputFolder;

	public static void main(String[] args) {

		// Console logger used until the system configuration exists, so errors while reading
		// options or configuration still reach the console.
		Logger logger = new ConsoleLogger();

		try {

			boolean showVersion = new BooleanParameter("-v", "--version").get(args);
			// With the version flag nothing else is parsed or checked.
			if (showVersion) {
				System.out.println(Main.NAME + " Version " + Main.VERSION);
				return;
			}

			String configPath = new StringParameter("-c", "--config").get(args);

			// Validierungsschritte koennen per Parameter abgeschaltet werden
			boolean doSchemaVal = !new BooleanParameter("--no-schema-val").get(args);
			boolean doSpezVal = !new BooleanParameter("--no-spez-val").get(args);

			Configuration config = new Configuration(Configuration.getConfig(configPath, true), args);
			SystemConfiguration sysConfig = new SystemConfiguration(
					config.xslPath,
					config.xsdPath,
					config.provider,
					config.gui,
					doSpezVal,
					doSchemaVal);
			// From here on, errors go to the logger chosen by the system configuration.
			logger = sysConfig.getLogger();

			List<File> inputFiles = FileFunctions.getInputFiles(new File(config.inputPath), config.recursive);
			List<FileConfiguration> fileConfigs = FileConfiguration.getFileConfigs(inputFiles, config.outputPath, config.inputPath);

			new Main(sysConfig, fileConfigs, new File(config.outputPath)).runGui();

		} catch (InternalException e) {
			logger.printError(e.getiError());
		}
	}

	public Main(SystemConfiguration sysConfig, List<FileConfiguration> fileConfigs, File outputFolder) {
		this.sysConfig = sysConfig;
		this.fileConfigs = fileConfigs;
		this.outputFolder = outputFolder;
	}


	/**
	 * Opens GUI if activated, otherwise runs the check procedure directly
	 */
	private void runGui() {
		// The GUI is installed as logger before start, so messages from the check run appear in
		// the GUI rather than on the console.
		if (this.sysConfig.gui) {
			final GUI gui = new GUI();
	        this.sysConfig.setLogger(gui);
	        gui.start(this, Main.NAME, Main.VERSION);
		} else {
			run();
		}		
	}

	/**
	 * Does the actual checking procedure
	 */
	@Override
	public void run() {			
		// The output folder is moved aside before the sequence starts, so files from an earlier
		// run are not mixed with the new results.
		try {
			
			// Output Folder
			Main.checkOutputDirectory(this.sysConfig, this.outputFolder);
			
			// Start pruefvorgang
			this.sysConfig.getLogger().outln();
			this.sysConfig.getLogger().outlnWithTimeStamp("Pruefvorgang wird gestartet...");
			// The two command-line switches decide which validation steps the sequence contains.
			SequenceEnum[] sequence = SequenceEnum.getCustomSequence(this.sysConfig.doSchemaVal, this.sysConfig.doSpezVal);
			List<FileStatus> fileStatuses = SequenceEnum.run(sequence, this.fileConfigs, this.sysConfig);
			
			// Ausgeben der fileStatuses als HTML-Protokoll
			this.sysConfig.getLogger().outln();
			File htmlProtocolDir = FileFunctions.getHtmlProtocolLocation(this.outputFolder);
			this.sysConfig.getLogger().outlnWithTimeStamp("Erstelle \"" + new File(htmlProtocolDir.getAbsolutePath(),
					"index.html") + "\"...");
			HtmlFunctions.printIndexHtml(fileStatuses, htmlProtocolDir);

			this.sysConfig.getLogger().outln();
			this.sysConfig.getLogger().outlnWithTimeStamp("Pruefvorgang abgeschlossen.\n");
			this.sysConfig.getLogger().outln("____________________\n");

		} catch (InternalException e) {
			// Errors without an attached error entry fall back to the plain exception message.
			if (e.getiError() != null) {
				this.sysConfig.getLogger().printError(e.getiError());
			} else {
				this.sysConfig.getLogger().outln("Fehler: " + e.getMessage());
			}
		}
	}

	/**
	 * Checks, if the output folder already exists. To avoid data loss, the old folder will be renamed.
	 * @throws InternalException Thrown if the folder has to be renamed but remains existing.
	 */
	private static void checkOutputDirectory(SystemConfiguration sysConfig, File outputFolder) throws InternalException {
		if (outputFolder.exists()) {

			String outputPath = outputFolder.getAbsolutePath();

			// Example: a folder named out is renamed to out, three underscores, then the date and
			// time in this pattern, down to the second.
			String dateFormat = "___yyyy-MM-dd'T'HHmmss";
			String dateSuffix = new SimpleDateFormat(dateFormat).format(new Date());
			File oldOutput = new File(outputFolder.getAbsolutePath() + dateSuffix);
			sysConfig.getLogger().outlnWithTimeStamp("Der Ordner \"" + outputFolder.getName() + "\" existiert bereits und wird umbenannt in \""
					+ oldOutput.getName() + "\"");
			// The boolean result of renameTo is not used; success is judged below by checking
			// whether the original path still exists.
			outputFolder.renameTo(oldOutput);

			// Pruefe ob Umbenennung erfolgreich war
			if (new File(outputPath).exists()) {
				// A folder still present under the old path stops the check with an
				// InternalException, which run reports through the logger.
				throw new InternalException(ErrorsFromDB.Datenpruefprogramm.RenameFolderFailed
						.createInstance(outputFolder.getName()));
			}
		}
	}
}
