package org.lanrino.pruefprogramm.config;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Eingabedatei und ihre Ausgabedatei
 */
public class FileConfiguration {

	public final File inputFile;
	public final File outputFile;

	public FileConfiguration(File inputFile, File outputFile) {
		this.inputFile = inputFile;
		this.outputFile = outputFile;
	}

	/**
	 * @return je Eingabedatei eine Konfiguration; die Ausgabedatei liegt unter
	 *         outputPath auf dem Pfad, den die Eingabedatei unter inputPath hat
	 */
	public static List<FileConfiguration> getFileConfigs(List<File> inputFiles, String outputPath, String inputPath) {
		List<FileConfiguration> fileConfigs = new ArrayList<FileConfiguration>();
		for (File inputFile : inputFiles) {
			Path relativePath = Path.of(inputPath).relativize(inputFile.toPath());
			fileConfigs.add(new FileConfiguration(inputFile, new File(outputPath, relativePath.toString())));
		}
		return fileConfigs;
	}
}
