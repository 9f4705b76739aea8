/*
 * Each constant is one step applied to a single input file: XSD validation, the rule check through
 * the XSL, and writing the copy. getCustomSequence picks the steps in that fixed order, and run
 * passes every file through them, numbering each returned ValidationItem after the highest id
 * found in the file's header and collecting the items into a FileStatus. A step that throws
 * InternalException does not stop the run; it becomes an item holding one error for that step's
 * area.
 */
package org.lanrino.pruefprogramm.sequence;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.lanrino.errors.Error;
import org.lanrino.errors.ValidationItem;
import org.lanrino.pruefprogramm.Main;
import org.lanrino.pruefprogramm.config.FileConfiguration;
import org.lanrino.pruefprogramm.config.SystemConfiguration;
import org.lanrino.pruefprogramm.error.InternalException;
import org.lanrino.pruefprogramm.status.FileStatus;
import org.lanrino.pruefprogramm.xml.sax.ElementRemover;
import org.lanrino.pruefprogramm.xml.sax.HeaderReader;
import org.lanrino.utils.common_api.errors.EnDataStatus;
import org.lanrino.utils.common_api.errors.EnValidationArea;
import org.lanrino.utils.common_api.errors.ValidationErrorException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Die Schritte des Pruefvorgangs einer Datei
 */
public enum SequenceEnum {

	/**
	 * Validierung gegen das XSD
	 */
	SCHEMA_VALIDATION(EnValidationArea.Schema) {
		@Override
		ValidationItem execute(FileConfiguration fileConfig, SystemConfiguration sysConfig) throws InternalException {
			ValidationItem item = new ValidationItem(this.area);
			try {
				Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
						.newSchema(new File(sysConfig.xsdPath)).newValidator();
				// The handler records findings instead of throwing, so validation goes on past the
				// first problem and every finding lands in the item; warnings get WARNING, both
				// error kinds ERROR, each message prefixed with its line number.
				validator.setErrorHandler(new ErrorHandler() {
					@Override
					public void warning(SAXParseException e) {
						add(e, EnDataStatus.WARNING);
					}

					@Override
					public void error(SAXParseException e) {
						add(e, EnDataStatus.ERROR);
					}

					@Override
					public void fatalError(SAXParseException e) {
						add(e, EnDataStatus.ERROR);
					}

					private void add(SAXParseException e, EnDataStatus status) {
						item.addError(new ValidationErrorException(0, null,
								"Zeile " + e.getLineNumber() + ": " + e.getMessage(), status, area, null));
					}
				});
				validator.validate(new StreamSource(fileConfig.inputFile));
			} catch (SAXException | IOException e) {
				// A fatal error of the file is already recorded; the XSD or the file could not be read
				if (item.getErrors().isEmpty()) {
					// run catches this and turns it into an item with a single ERROR carrying the
					// exception message.
					throw new InternalException(e);
				}
			}
			return item;
		}
	},

	/**
	 * Pruefung der Spezifikationsregeln mit dem XSL
	 */
	SPEZ_VALIDATION(EnValidationArea.Spezifikation) {
		@Override
		ValidationItem execute(FileConfiguration fileConfig, SystemConfiguration sysConfig) throws InternalException {
			ValidationItem item = new ValidationItem(this.area);
			DOMResult result = new DOMResult();
			try {
				TransformerFactory.newInstance().newTransformer(new StreamSource(new File(sysConfig.xslPath)))
						.transform(new StreamSource(fileConfig.inputFile), result);
			} catch (TransformerException e) {
				throw new InternalException(e);
			}
			// Error elements are collected from anywhere in the result tree; each needs a numeric
			// rule_id and a status naming an EnDataStatus constant, otherwise parseInt or valueOf
			// throws an unchecked exception that run does not catch.
			NodeList errors = ((org.w3c.dom.Document) result.getNode()).getElementsByTagName("error");
			for (int i = 0; i < errors.getLength(); i++) {
				Element error = (Element) errors.item(i);
				// A missing error_type becomes null rather than an empty string, and the element's
				// text content is the message.
				item.addError(new ValidationErrorException(Integer.parseInt(error.getAttribute("rule_id")),
						error.hasAttribute("error_type") ? error.getAttribute("error_type") : null,
						error.getTextContent(), EnDataStatus.valueOf(error.getAttribute("status")), this.area, null));
			}
			return item;
		}
	},

	/**
	 * Ausgabe der geprueften Kopie
	 */
	OUTPUT(EnValidationArea.other) {
		@Override
		ValidationItem execute(FileConfiguration fileConfig, SystemConfiguration sysConfig) throws InternalException {
			// Returning null tells run to add no item, so writing the copy never affects the
			// file's status or consumes an id.
			ElementRemover.removeElements(fileConfig.inputFile, fileConfig.outputFile, sysConfig.provider,
					new String[0], true);
			return null;
		}
	};

	final EnValidationArea area;

	SequenceEnum(EnValidationArea area) {
		this.area = area;
	}

	/**
	 * @return ein ValidationItem oder null, wenn der Schritt nichts prueft
	 */
	abstract ValidationItem execute(FileConfiguration fileConfig, SystemConfiguration sysConfig)
			throws InternalException;

	/**
	 * @return die Schritte in ihrer Reihenfolge, ohne die abgeschalteten Validierungen
	 */
	public static SequenceEnum[] getCustomSequence(boolean doSchemaVal, boolean doSpezVal) {
		// OUTPUT is added last in every case, so each copy is written after its file's
		// validations; with both switches off the sequence holds only OUTPUT.
		List<SequenceEnum> sequence = new ArrayList<SequenceEnum>();
		if (doSchemaVal) {
			sequence.add(SCHEMA_VALIDATION);
		}
		if (doSpezVal) {
			sequence.add(SPEZ_VALIDATION);
		}
		sequence.add(OUTPUT);
		return sequence.toArray(new SequenceEnum[0]);
	}

	/**
	 * Prueft jede Datei mit den Schritten der Sequenz. Ein Schritt, der scheitert,
	 * wird als Fehler der Datei festgehalten.
	 * 
	 * @throws InternalException wenn der Kopf einer Datei nicht gelesen werden kann
	 */
	public static List<FileStatus> run(SequenceEnum[] sequence, List<FileConfiguration> fileConfigs,
			SystemConfiguration sysConfig) throws InternalException {
		List<FileStatus> fileStatuses = new ArrayList<FileStatus>();
		for (FileConfiguration fileConfig : fileConfigs) {
			sysConfig.getLogger().outlnWithTimeStamp("Pruefe \"" + fileConfig.inputFile.getPath() + "\"...");
			// This call sits outside the per-step try, so an InternalException from reading the
			// header is not caught here and ends the run for all remaining files.
			int id = HeaderReader.getHeaderInformation(fileConfig.inputFile).highestValId;
			List<ValidationItem> items = new ArrayList<ValidationItem>();
			for (SequenceEnum step : sequence) {
				ValidationItem item;
				try {
					item = step.execute(fileConfig, sysConfig);
				} catch (InternalException e) {
					// The step's exception message becomes the text of an ERROR in the step's
					// area; MainTest expects this for the truncated file, whose Spezifikation
					// entry starts with the TransformerException text.
					item = new ValidationItem(step.area, new Error(e.getMessage()));
				}
				if (item != null) {
					// Pre-increment: with a header value of 1 and both validations the items get
					// ids 2 and 3; only non-null items take an id, so the ids have no gaps.
					item.setId(++id);
					item.setCheckTool(Main.NAME);
					items.add(item);
				}
			}
			FileStatus fileStatus = new FileStatus(fileConfig, items);
			sysConfig.getLogger().outln("Status: " + fileStatus.getStatus());
			fileStatuses.add(fileStatus);
		}
		return fileStatuses;
	}
}
