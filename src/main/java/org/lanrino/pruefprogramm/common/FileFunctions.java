package org.lanrino.pruefprogramm.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lanrino.errors.ErrorsFromDB;
import org.lanrino.pruefprogramm.error.InternalException;

public class FileFunctions {

	/**
	 * @param recursive ob die Dateien der Unterordner dazugehoeren
	 * @return die XML-Dateien des Ordners, sortiert
	 * @throws InternalException wenn der Ordner nicht existiert
	 */
	public static List<File> getInputFiles(File folder, boolean recursive) throws InternalException {
		File[] files = folder.listFiles();
		if (files == null) {
			throw new InternalException(ErrorsFromDB.Datenpruefprogramm.InputFolderNotFound.createInstance(folder.getPath()));
		}
		Arrays.sort(files);
		List<File> inputFiles = new ArrayList<File>();
		for (File file : files) {
			if (file.isDirectory()) {
				if (recursive) {
					inputFiles.addAll(getInputFiles(file, true));
				}
			} else if (file.getName().endsWith(".xml")) {
				inputFiles.add(file);
			}
		}
		return inputFiles;
	}

	/**
	 * @return der Ordner des HTML-Protokolls im Ausgabeordner
	 */
	public static File getHtmlProtocolLocation(File outputFolder) {
		return new File(outputFolder, "html");
	}
}
