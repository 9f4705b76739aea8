package org.lanrino.errors;

import org.lanrino.utils.common_api.errors.EnDataStatus;
import org.lanrino.utils.common_api.errors.ValidationErrorException;

/**
 * Ein Fehler (ERROR) ohne Regel-Id, Fehlertyp, Bereich und Verursacher
 */
public class Error extends ValidationErrorException {

	private static final long serialVersionUID = 1L;

	public Error(String message) {
		super(0, null, message, EnDataStatus.ERROR, null, null);
	}
}
