package org.lanrino.pruefprogramm.error;

import org.lanrino.utils.common_api.errors.ValidationErrorException;

/**
 * Ein Fehler im Ablauf des Programms, mit oder ohne Fehlerobjekt
 */
public class InternalException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ValidationErrorException iError;

	public InternalException(ValidationErrorException iError) {
		super(iError.getErrorMessage());
		this.iError = iError;
	}

	public InternalException(Throwable cause) {
		super(cause);
		this.iError = null;
	}

	/**
	 * @return das Fehlerobjekt oder null
	 */
	public ValidationErrorException getiError() {
		return this.iError;
	}
}
