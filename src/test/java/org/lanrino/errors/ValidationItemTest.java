/*
 * Pins down three behaviours of ValidationItem: the status rises with added errors and never drops
 * back, toXml writes the item with its errors and cuts the list after a limit, and convertToXML
 * escapes markup characters and control whitespace.
 */
package org.lanrino.errors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.lanrino.utils.common_api.EnInstitution;
import org.lanrino.utils.common_api.errors.EnDataStatus;
import org.lanrino.utils.common_api.errors.EnValidationArea;
import org.lanrino.utils.common_api.errors.ValidationErrorException;

public class ValidationItemTest {

	/**
	 * Every error built here shares rule id 5, type and message, so only the status differs
	 * between them.
	 */
	private static ValidationErrorException error(EnDataStatus status) {
		return new ValidationErrorException(5, "Typ", "Meldung", status, null, null);
	}

	@Test
	public void statusOnlyRises() {
		ValidationItem item = new ValidationItem(EnValidationArea.Schema);
		assertEquals(EnDataStatus.OK, item.getStatus());
		item.addError(error(EnDataStatus.WARNING));
		assertEquals(EnDataStatus.WARNING, item.getStatus());
		item.addError(error(EnDataStatus.ERROR));
		// A WARNING added after an ERROR leaves the status at ERROR.
		item.addError(error(EnDataStatus.WARNING));
		assertEquals(EnDataStatus.ERROR, item.getStatus());
	}

	@Test
	public void toXmlWritesItemAndErrorsAndTruncates() {
		ValidationItem item = new ValidationItem("Pruefung", EnValidationArea.Schema);
		item.setId(3);
		item.setCheckTool("Werkzeug");
		item.setValidatingInstitution(EnInstitution.Datenannahmestelle);
		item.addError(error(EnDataStatus.ERROR));
		item.addError(new ValidationErrorException(0, null, "Zweite", EnDataStatus.WARNING, null,
				EnInstitution.Leistungserbringer));
		item.addError(error(EnDataStatus.WARNING));

		// With limit 2 and three errors, two are written in full and the third is replaced by a
		// notice naming 2 of 3; the first error, having no institution, takes the item's, while
		// the second keeps its own, and a null type and rule id 0 are left out.
		assertEquals("<validation_item V=\"Schema\"  id=\"3\"  check_tool=\"Werkzeug\"  description=\"Pruefung\">\n"
				+ "<status V=\"ERROR\">\n"
				+ "<error originator=\"Datenannahmestelle\">\n\t<error_type V=\"Typ\" />\n\t<rule_id V=\"5\" />\n"
				+ "\t<error_message V=\"Meldung\" />\n</error>\n"
				+ "<error originator=\"Leistungserbringer\">\n\t<error_message V=\"Zweite\" />\n</error>\n"
				+ "<error>\n\t<error_message V=\"Die Ausgabe wurde nach 2 von 3 Nachrichten abgeschnitten. Wenn sie das"
				+ " gesamte Fehlerprotokoll einsehen m\u00f6chten, kontaktieren Sie bitte den Provider.\" />\n</error>\n"
				+ "\n</status>\n</validation_item>\n", item.toXml(2, false));
	}

	@Test
	public void convertToXmlEscapesWithoutDoubling() {
		// A bare & is escaped while an existing &amp; is kept as it is, quotes become numeric
		// references, and newline and tab become &#10; and &#09;.
		assertEquals("&lt;a&gt; &#34;b&#34; &#039;c&#039; &amp; &amp;&#10;&#09;",
				ValidationItem.convertToXML("<a> \"b\" 'c' & &amp;\n\t"));
	}
}
