/*
 * Pairs a file's configuration with the items its check produced and reduces them to one overall
 * status, which run logs and the HTML table shows.
 */
package org.lanrino.pruefprogramm.status;

import java.util.List;

import org.lanrino.errors.ValidationItem;
import org.lanrino.pruefprogramm.config.FileConfiguration;
import org.lanrino.utils.common_api.errors.EnDataStatus;

/**
 * Eine gepruefte Datei mit ihren Validierungen
 */
public class FileStatus {

	public final FileConfiguration fileConfig;
	public final List<ValidationItem> validationItems;

	public FileStatus(FileConfiguration fileConfig, List<ValidationItem> validationItems) {
		this.fileConfig = fileConfig;
		this.validationItems = validationItems;
	}

	/**
	 * @return der schlechteste Status der Validierungen, OK ohne Validierung
	 */
	public EnDataStatus getStatus() {
		EnDataStatus status = EnDataStatus.OK;
		for (ValidationItem item : this.validationItems) {
			// Enum compareTo follows declaration order, so a constant declared later in
			// EnDataStatus wins; an empty list leaves OK.
			if (item.getStatus().compareTo(status) > 0) {
				status = item.getStatus();
			}
		}
		return status;
	}
}
