/*
 * Reads selected header values from an XML file with a SAX parse that stops early.
 * getHeaderInformation creates a fresh reader and calls parse, which runs the parser with this
 * object as content and error handler. startElement copies attribute values of recognised elements
 * into fields. When the header element closes, endElement throws SAXTerminatorException, which
 * parse swallows, so the rest of the document is never read and the values gathered so far go into
 * a HeaderInformation.
 */
package org.lanrino.pruefprogramm.xml.sax;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.lanrino.pruefprogramm.error.InternalException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class HeaderReader extends DefaultHandler {

	private String id = null;

	private String setId = null;

	private String originationDttm = null;

	private String modificationDttm = null;

	private String specification = null;

	private String dataFlow = null;

	private String dataTarget = null;

	private String statusDocument = null;

	/**
	 * Largest numeric validation_item id seen; stays 0 if there are none or all are zero or
	 * negative, e.g. ids 3, 7, 5 give 7.
	 */
	private int highestValId = 0;

	/**
	 * Maps each validation_item id to its check_tool attribute; a repeated id keeps the last
	 * value, and a missing check_tool is stored as null.
	 */
	private Map<Integer, String> checkToolMap = new HashMap<Integer, String>();

	@Override
	public void startElement(String uri, String name, String qName, Attributes attributes) {
		// Elements are matched by local name, ignoring any prefix; both spellings fill the same
		// field, and a repeated element keeps its last value before the header ends.
		if (name.equals("specifikation")) {
			specification = getAttValue(attributes, "V");
		} else if (name.equals("specification")) {
			specification = getAttValue(attributes, "V");
		} else if (name.equals("data_flow")) {
			dataFlow = getAttValue(attributes, "V");
		} else if (name.equals("data_target")) {
			dataTarget = getAttValue(attributes, "V");
		} else if (name.equals("id")) {
			id = getAttValue(attributes, "V");
		} else if (name.equals("set_id")) {
			setId = getAttValue(attributes, "V");
		} else if (name.equals("origination_dttm")) {
			originationDttm = getAttValue(attributes, "V");
		} else if (name.equals("modification_dttm")) {
			modificationDttm = getAttValue(attributes, "V");
		} else if (name.equals("status_document")) {
			statusDocument = getAttValue(attributes, "V");
		} else if (name.equals("validation_item")) {

			try {
				// A missing id gives null, which parseInt rejects like non-numeric text, so the
				// empty catch skips such items.
				int currValId = Integer.parseInt(getAttValue(attributes, "id"));
				if (currValId > highestValId) {
					highestValId = currValId;
				}
				checkToolMap.put(currValId, getAttValue(attributes, "check_tool"));
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * Used only to abort parsing once the header is complete; printStackTrace is emptied so the
	 * abort prints nothing.
	 */
	public static class SAXTerminatorException extends SAXException {

		private static final long serialVersionUID = 1L;

		@Override
		public void printStackTrace() {
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXTerminatorException {

		// Matching by local name means the first closing header element, at any depth, ends the
		// parse.
		if (name.equals("header")) {
			throw new SAXTerminatorException();
		}
	}

	/**
	 * @return some content of the header part of the xml file
	 * @throws InternalException
	 */
	public static HeaderInformation getHeaderInformation(File file) throws InternalException {

		try {
			return new HeaderReader().parse(file);
		} catch (Exception e) {
			throw new InternalException(e);
		}
	}

	/**
	 * Parses an xml file
	 * 
	 * @param inputFile The file to parse
	 * @throws IOException
	 */
	private synchronized HeaderInformation parse(File inputFile) throws IOException {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(inputFile);
			return parse(fis);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
	}

	/**
	 * Parses an input stream
	 * 
	 * @param inputStream The stream to parse
	 * @throws IOException
	 */
	private synchronized HeaderInformation parse(InputStream inputStream) throws IOException {

		try {
			// Parse the input
			final XMLReader xr = XMLReaderFactory.createXMLReader();
			// A document with a DOCTYPE then fails with a SAXException, swallowed below, so the
			// result holds only nulls and zero.
			xr.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			xr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			xr.setContentHandler(this);
			xr.setErrorHandler(this);

			// Set an additional property for Xerces to include namespace information
			// which by default isn't reported to the SAX content handler
			xr.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

			xr.parse(new InputSource(inputStream));
		} catch (SAXTerminatorException e) {
		} catch (SAXException e) {
		} finally {
			inputStream.close();
		}
		// Other SAXExceptions, such as a malformed document, are ignored too, so values may be
		// partial; only IOException reaches the caller.
		return new HeaderInformation(specification, dataFlow, dataTarget, id, setId, originationDttm, modificationDttm,
				statusDocument, highestValId, checkToolMap);
	}

	private String getAttValue(Attributes attributes, String attName) {
		for (int i = 0; i < attributes.getLength(); i++) {
			// Compares the qualified name, so a prefixed x:V does not match V; the first match
			// wins and null means absent.
			if (attributes.getQName(i).equals(attName)) {
				return attributes.getValue(i);
			}
		}
		return null;
	}

	/**
	 * Carries the collected values in final public fields; anything not found is null and
	 * highestValId is 0.
	 */
	public static class HeaderInformation {

		public final String id;
		public final String setId;
		public final String originationDttm;
		public final String modificationDttm;
		public final String specification;
		public final String dataFlow;
		public final String dataTarget;
		public final String statusDocument;
		public final int highestValId;
		public final Map<Integer, String> checkToolMap;

		public HeaderInformation(String specification, String dataFlow, String dataTarget, String id, String setId,
								 String originationDttm, String modificationDttm, String statusDocument, int highestValId,
								 Map<Integer, String> checkToolMap) {
			this.specification = specification;
			this.dataFlow = dataFlow;
			this.dataTarget = dataTarget;
			this.id = id;
			this.setId = setId;
			this.originationDttm = originationDttm;
			this.modificationDttm = modificationDttm;
			this.statusDocument = statusDocument;
			this.highestValId = highestValId;
			this.checkToolMap = checkToolMap;
		}
	}
}
