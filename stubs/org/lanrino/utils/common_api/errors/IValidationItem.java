// Stand-in for the maker's library org.lanrino.utils.common_api, which no registry serves:
// only the members that this program calls.
package org.lanrino.utils.common_api.errors;

import java.util.List;

import org.lanrino.utils.common_api.EnInstitution;

/**
 * Ergebnis einer Validierung mit seinen Fehlern
 */
public interface IValidationItem {

	void setId(int id);

	int getId();

	EnDataStatus getStatus();

	List<String> getErrorMessages();

	EnValidationArea getArea();

	void setArea(EnValidationArea validationArea);

	void addError(ValidationErrorException error);

	void addError(ValidationErrorException error, int index);

	String toXml();

	String toXml(boolean addCdate);

	String toXml(int messageCount, boolean addCdate);

	String toXml(int messageCount, boolean addCdate, EnInstitution institutionFunction);

	ValidationException toValidationException();

	void setCheckTool(String checkTool);

	String getCheckTool();

	String getDescription();

	void setDescription(String description);

	List<ValidationErrorException> getErrors();

	void setValidatingInstitution(EnInstitution institution);
}
