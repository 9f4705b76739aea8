/*
 * Collects validation errors for one validation area and reports them as a status, a list of
 * messages or an XML fragment. Each addError call appends to the error list and updates two flags
 * through setStatusConsistency, and getStatus reads those flags so that the worst status seen so
 * far wins. All toXml overloads lead to the four-argument version, which builds the
 * validation_item element, hands the error elements to getErrors and addOriginator, and escapes
 * free text with convertToXML. The item is itself a ValidationException, so it can be thrown or
 * returned as it is.
 */
package org.lanrino.errors;

import java.text.StringCharacterIterator;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.lanrino.utils.common_api.EnInstitution;
import org.lanrino.utils.common_api.errors.EnDataStatus;
import org.lanrino.utils.common_api.errors.EnValidationArea;
import org.lanrino.utils.common_api.errors.IValidationItem;
import org.lanrino.utils.common_api.errors.ValidationErrorException;
import org.lanrino.utils.common_api.errors.ValidationException;

/**
 * Allgemeine Klasse zur Speicherung einer Validierung. Sie dient als
 * Rückgabeobjekt an die Applikation. Über getStatus() bekommt man den Status
 * der Daten oder der Validierung zurück.
 */
public class ValidationItem extends ValidationException implements IValidationItem {

	/**
	 * Error limit used by the toXml overloads that take no count.
	 */
	protected final int DEFAULT_ERROR_OUTPUT_LIMIT = 10;
	/**
	 * Replaces any requested count below 1 in toXml, so zero or a negative count means up to 100
	 * errors.
	 */
	protected final int MAX_ERROR_OUTPUT_LIMIT = 100;

	private int id;
	private EnValidationArea area;
	private String checkTool;
	protected List<ValidationErrorException> errors = new LinkedList<ValidationErrorException>();
	private static final long serialVersionUID = 1L;
	/**
	 * Erstellungsdatum
	 */
	protected LocalDateTime cDate = LocalDateTime.now();
	/**
	 * Once the error flag is set, later warnings no longer set the warning flag; getStatus checks
	 * the error flag first, so ERROR outranks WARNING either way.
	 */
	private boolean worstErrorStatusIsWarning, worstErrorStatusIsError;

	/**
	 * Beschreibung des Validation Items
	 */
	private String description;

	/**
	 * Validierende Institution. Relevant fuer die getOriginator()-Methode der
	 * Fehler bei der XML-Ausgabe.
	 */
	private EnInstitution validatingInstitution;

	public ValidationItem() {
		super();
	}

	public ValidationItem(EnValidationArea validationArea) {
		super();
		this.setArea(validationArea);
	}

	public ValidationItem(String description, EnValidationArea validationArea) {
		this(validationArea);
		this.setDescription(description);
	}

	@Deprecated
	public ValidationItem(EnValidationArea validationArea, String errorMessage) {
		super();
		this.setArea(validationArea);
		// The plain message is wrapped in an Error entry so it goes through addError like any
		// other error, including the status update.
		this.addError(new Error(errorMessage));
	}

	public ValidationItem(EnValidationArea validationArea, ValidationErrorException error) {
		super();
		this.setArea(validationArea);
		this.addError(error);
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public EnDataStatus getStatus() {
		if (this.worstErrorStatusIsError) {
			return EnDataStatus.ERROR;
		} else if (this.worstErrorStatusIsWarning) {
			return EnDataStatus.WARNING;
		}
		return EnDataStatus.OK;
	}

	@Override
	public List<String> getErrorMessages() {
		return this.toStringMessages();
	}

	@Override
	public EnValidationArea getArea() {
		return area;
	}

	@Override
	public void setArea(EnValidationArea validationArea) {
		this.area = validationArea;
	}

	@Override
	public void addError(ValidationErrorException error) {
		this.errors.add(error);
		// Only the first added error can supply the area, and only if no area was set by a
		// constructor or setArea.
		if (this.area == null) {
			this.area = error.getArea();
		}
		setStatusConsistency(error);
	}

	@Override
	public void addError(ValidationErrorException error, int index) {
		// Unlike addError without index, this variant never fills in a missing area; an index
		// outside 0 to size makes the list throw.
		this.errors.add(index, error);
		setStatusConsistency(error);
	}

	/**
	 * Statuses other than WARNING and ERROR leave both flags unchanged, so an item holding only
	 * such errors still reports OK.
	 */
	private void setStatusConsistency(ValidationErrorException error) {
		if (!this.worstErrorStatusIsError && (error.getStatus() == EnDataStatus.WARNING)) {
			this.worstErrorStatusIsWarning = true;
		} else if (!this.worstErrorStatusIsError && (error.getStatus() == EnDataStatus.ERROR)) {
			this.worstErrorStatusIsError = true;
		}
	}

	@Override
	public String toXml() {
		return this.toXml(this.DEFAULT_ERROR_OUTPUT_LIMIT, true);
	}

	@Override
	public String toXml(boolean addCdate) {
		return this.toXml(this.DEFAULT_ERROR_OUTPUT_LIMIT, addCdate);
	}

	@Override
	public String toXml(int messageCount, boolean addCdate) {
		return this.toXml(messageCount, addCdate, null);
	}

	@Override
	public String toXml(int messageCount, boolean addCdate, EnInstitution institutionFunction) {

		String id = "";
		String cdate = "";
		String check_tool = "";
		String description = "";

		if (addCdate) {
			// Only the date part of the creation time is written, in ISO year-month-day form.
			cdate = "c_date=\"" + this.cDate.format(DateTimeFormatter.ISO_LOCAL_DATE) + "\" ";
		}
		// The id attribute is left out only for -1; a new item has id 0 and therefore writes an id
		// of 0.
		if (this.getId() != -1) {
			id = " id=\"" + this.getId() + "\" ";
		}
		if (this.checkTool != null) {
			check_tool = " check_tool=\"" + this.checkTool + "\" ";
		}

		if (messageCount < 1) {
			messageCount = this.MAX_ERROR_OUTPUT_LIMIT;
		}

		if ((this.description != null) && !this.description.equals("")) {
			description = " description=\"" + convertToXML(this.description) + "\" ";
		}

		// Fehlende oder unspezifische Area wird als Spezifikation ausgegeben
		if ((this.getArea() == null) || (this.getArea() == EnValidationArea.other)) {
			// This changes the stored area of the item, so getArea returns Spezifikation after the
			// first toXml call.
			this.setArea(EnValidationArea.Spezifikation);
		}

		// Each optional attribute string carries its own padding spaces, and trim removes the
		// trailing space of the last one before the closing bracket.
		String strVItem = "<validation_item V=\""
				+ ((this.getArea().toString() + "\" " + cdate + id + check_tool + description).trim()) + ">\n";

		if (this.errors.size() > 0) {
			strVItem = strVItem + "<status V=\"" + this.getStatus().name() + "\">\n"
					+ this.getErrors(messageCount) + "\n</status>\n";
		} else {
			strVItem = strVItem + "<status V=\"" + this.getStatus().name() + "\"/>\n";
		}

		strVItem = strVItem + "</validation_item>\n";

		return strVItem;
	}

	@Override
	public String getLocalizedMessage() {
		return String.join("\n", this.toStringMessages());
	}

	// Gibt die Fehler als XML aus; nach messageCount Nachrichten wird abgeschnitten
	private String getErrors(int messageCount) {
		// index counts the errors visited so far, so exactly messageCount errors pass; with 12
		// errors and a limit of 10, errors 1 to 10 are written, then one notice saying 10 of 12,
		// and the loop stops.
		int index = 0;
		StringBuilder sb = new StringBuilder("");
		for (ValidationErrorException error : this.errors) {
			index++;

			if (index > messageCount) {
				sb.append("<error>\n\t<error_message V=\"Die Ausgabe wurde nach " + messageCount + " von "
						+ this.errors.size()
						+ " Nachrichten abgeschnitten. Wenn sie das gesamte"
						+ " Fehlerprotokoll einsehen m\u00f6chten, kontaktieren Sie bitte den Provider.\" />\n</error>\n");
				break;
			}

			sb.append("<error" + this.addOriginator(error) + ">\n");
			if (error.getErrorType() != null) {
				sb.append("\t<error_type V=\"" + error.getErrorType().toString() + "\" />\n");
			}
			if (error.getId() > 0) {
				sb.append("\t<rule_id V=\"" + error.getId() + "\" />\n");
			}
			// Only the message is escaped; the error type and originator are written as their
			// toString values.
			sb.append("\t<error_message V=\"" + convertToXML(error.getErrorMessage()) + "\" />\n");
			sb.append("</error>\n");
		}

		return sb.toString();
	}

	private String addOriginator(ValidationErrorException error) {

		String emptyResult = "";
		// Without a validating institution no originator attribute is written; with one, a null
		// originator from the error also leaves it out.
		if (this.validatingInstitution == null) {
			return emptyResult;
		}

		EnInstitution originator = error.getOriginator(this.validatingInstitution);
		return originator != null ? " originator=\"" + originator.toString() + "\"" : emptyResult;
	}

	private List<String> toStringMessages() {
		// Messages keep the list order; each call builds a new list, so changing it does not touch
		// the errors.
		List<String> messages = new ArrayList<String>(this.errors.size());
		for (ValidationErrorException error : this.errors) {
			messages.add(error.getErrorMessage());
		}
		return messages;
	}

	@Override
	public ValidationException toValidationException() {
		return this;
	}

	@Override
	public void setCheckTool(String checkTool) {
		this.checkTool = checkTool;
	}

	@Override
	public String getCheckTool() {
		return this.checkTool;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public List<ValidationErrorException> getErrors() {
		// Read-only view of the live list: later addError calls show up in it, but callers cannot
		// add or remove through it.
		return Collections.unmodifiableList(this.errors);
	}

	@Override
	public void setValidatingInstitution(EnInstitution institution) {
		this.validatingInstitution = institution;
	}

	/**
	 * Escapes the markup characters plus newline, carriage return and tab as references. Example:
	 * a &amp; b <c> becomes a &amp; b &lt;c&gt;, since &amp; is first turned back into & and the
	 * loop then escapes it once. An empty text gives an empty result, because current returns DONE
	 * at once.
	 */
	public static synchronized String convertToXML(String aText) {
		final StringBuilder result = new StringBuilder();
		// Bereits escapte &amp; werden zurueckgewandelt, damit sie nicht doppelt escaped werden
		final StringCharacterIterator iterator = new StringCharacterIterator(aText.replace("&amp;", "&"));

		char character = iterator.current();
		while (character != StringCharacterIterator.DONE) {

			if (character == '<') {
				result.append("&lt;");
			} else if (character == '>') {
				result.append("&gt;");
			} else if (character == '\"') {
				result.append("&#34;");
			} else if (character == '\'') {
				result.append("&#039;");
			} else if (character == '\n') {
				result.append("&#10;");
			} else if (character == '\r') {
				result.append("&#13;");
			} else if (character == '\t') {
				result.append("&#09;");
			} else if (character == '&') {
				result.append("&amp;");

			} else {
				// the char is not a special one
				// add it to the result as is
				result.append(character);
			}
			character = iterator.next();
		}
		return result.toString();
	}

}
