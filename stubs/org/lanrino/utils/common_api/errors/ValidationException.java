// Stand-in for the maker's library org.lanrino.utils.common_api, which no registry serves:
// only the members that this program calls.
package org.lanrino.utils.common_api.errors;

/**
 * Basisklasse der Validierungsergebnisse und -fehler
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidationException() {
		super();
	}

	public ValidationException(String message) {
		super(message);
	}
}
