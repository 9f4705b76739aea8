package org.lanrino.pruefprogramm.xml.sax;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Kopiert ein XML-Dokument ueber write(String) und write(char) der Unterklasse,
 * mit Tabs neu eingerueckt
 */
public abstract class XmlCopySaxParser extends DefaultHandler {

	/**
	 * true, sobald im aktuellen Element Text geschrieben wurde
	 */
	protected boolean chars = false;

	/**
	 * Tiefe des aktuellen Elements, 0 fuer das Wurzelelement
	 */
	protected int indent = -1;

	/**
	 * false, solange dem Start-Tag des aktuellen Elements das '>' fehlt
	 */
	protected boolean tagClosed = true;

	protected abstract void write(String s);

	protected abstract void write(char c);

	protected abstract void init();

	protected abstract void exit();

	protected abstract void startElement(String uri, String name, String qName, XmlTagAttribute[] attributes);

	protected abstract void endElementImpl(String uri, String name, String qName);

	protected abstract void preEndElement(String uri, String name, String qName);

	protected abstract void postStartElement(String uri, String name, String qName, XmlTagAttribute[] attributes);

	/**
	 * Parses an xml file and copies it
	 * 
	 * @param inputFile The file to parse
	 */
	public void parse(File inputFile) throws SAXException, IOException {
		final XMLReader xr = XMLReaderFactory.createXMLReader();
		xr.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		xr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xr.setFeature("http://xml.org/sax/features/namespaces", true);
		xr.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

		xr.setContentHandler(this);
		xr.setErrorHandler(this);

		try (InputStream inputStream = new FileInputStream(inputFile)) {
			xr.parse(new InputSource(inputStream));
		}
	}

	@Override
	public void startDocument() {
		write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		init();
	}

	@Override
	public void endDocument() {
		exit();
	}

	@Override
	public void endElement(String uri, String name, String qName) {
		preEndElement(uri, name, qName);

		if (!tagClosed) {
			write("/>");
		} else {
			if (!chars) {
				write('\n');
				for (int i = 0; i < indent; i++) {
					write('\t');
				}
			}
			write("</" + qName + ">");
		}
		tagClosed = true;
		chars = false;
		indent--;

		endElementImpl(uri, name, qName);
	}

	/**
	 * Text aus Leerraum allein wird verworfen, die Einrueckung wird neu geschrieben
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		String text = new String(ch, start, length);
		if (!chars && text.trim().isEmpty()) {
			return;
		}
		if (!tagClosed) {
			write('>');
			tagClosed = true;
		}
		write(escapeEntity(text));
		chars = true;
	}

	public static String escapeEntity(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Setzt den Wert des Attributs mit diesem Namen
	 */
	protected void setAttValue(XmlTagAttribute[] attributes, String name, String value) {
		for (XmlTagAttribute attribute : attributes) {
			if (attribute.getName().equals(name)) {
				attribute.setValue(value);
			}
		}
	}
}
