/*
 * Builds the HTML protocol from the per-file results that SequenceEnum.run returns and writes it
 * as index.html into the given folder. The whole page is assembled in memory first and written in
 * one call, so a failed write leaves no partial table.
 */
package org.lanrino.pruefprogramm.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.lanrino.errors.ValidationItem;
import org.lanrino.pruefprogramm.Main;
import org.lanrino.pruefprogramm.error.InternalException;
import org.lanrino.pruefprogramm.status.FileStatus;

public class HtmlFunctions {

	/**
	 * Schreibt das HTML-Protokoll dir/index.html: je gepruefter Datei eine Zeile
	 * mit ihrem Status und ihren Validierungen
	 */
	public static void printIndexHtml(List<FileStatus> fileStatuses, File dir) throws InternalException {
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html>\n<head><meta charset=\"UTF-8\"><title>"
				+ Main.NAME + "</title></head>\n<body>\n<table border=\"1\">\n"
				+ "<tr><th>Datei</th><th>Status</th><th>Validierungen</th></tr>\n");
		for (FileStatus fileStatus : fileStatuses) {
			// The file path and every error message pass through ValidationItem.convertToXML so
			// that characters such as < or & in them cannot break the markup; id, area and status
			// are appended as they are.
			html.append("<tr><td>" + ValidationItem.convertToXML(fileStatus.fileConfig.inputFile.getPath()) + "</td><td>"
					+ fileStatus.getStatus() + "</td><td>");
			for (ValidationItem item : fileStatus.validationItems) {
				html.append(item.getId() + " " + item.getArea() + " " + item.getStatus());
				for (String message : item.getErrorMessages()) {
					html.append("<br>" + ValidationItem.convertToXML(message));
				}
				html.append("<br>\n");
			}
			html.append("</td></tr>\n");
		}
		html.append("</table>\n</body>\n</html>\n");
		try {
			// The result of mkdirs is not checked, so a folder that cannot be created surfaces as
			// the IOException of the write, which is wrapped into InternalException.
			dir.mkdirs();
			Files.writeString(new File(dir, "index.html").toPath(), html);
		} catch (IOException e) {
			throw new InternalException(e);
		}
	}
}
