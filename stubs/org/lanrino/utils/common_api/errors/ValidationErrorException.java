// Stand-in for the maker's library org.lanrino.utils.common_api, which no registry serves:
// only the members that this program calls.
package org.lanrino.utils.common_api.errors;

import org.lanrino.utils.common_api.EnInstitution;

/**
 * Eine Fehlermeldung einer Validierung
 */
public class ValidationErrorException extends ValidationException {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final String errorType;
	private final EnDataStatus status;
	private final EnValidationArea area;
	private final EnInstitution originator;

	/**
	 * @param id         Regel-Id, 0 fuer keine
	 * @param errorType  Fehlertyp oder null
	 * @param message    Fehlermeldung
	 * @param status     Status des Fehlers
	 * @param area       Bereich oder null
	 * @param originator Verursacher oder null
	 */
	public ValidationErrorException(int id, String errorType, String message, EnDataStatus status,
			EnValidationArea area, EnInstitution originator) {
		super(message);
		this.id = id;
		this.errorType = errorType;
		this.status = status;
		this.area = area;
		this.originator = originator;
	}

	public int getId() {
		return this.id;
	}

	public String getErrorType() {
		return this.errorType;
	}

	public String getErrorMessage() {
		return this.getMessage();
	}

	public EnDataStatus getStatus() {
		return this.status;
	}

	public EnValidationArea getArea() {
		return this.area;
	}

	/**
	 * @return der eigene Verursacher des Fehlers, sonst die validierende Institution
	 */
	public EnInstitution getOriginator(EnInstitution validatingInstitution) {
		return this.originator != null ? this.originator : validatingInstitution;
	}
}
