package org.lanrino.pruefprogramm.xml.sax;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.management.RuntimeErrorException;

import org.lanrino.pruefprogramm.config.Provider;
import org.lanrino.pruefprogramm.error.InternalException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ElementRemover extends XmlCopySaxParser {

	private int irrelevantElements = 0;

	private BufferedWriter out;

	private String[] elementsToDelete;

	private final File inputFile;

	private final File outputFile;

	private boolean providerReplaced = false;

	private boolean isProvider = false;

	private final Provider provider;

	private String currentStartNodeName = "";

	private String currentEndNodeName = "";

	private boolean first_protocol_element = true;

	private boolean set_feedback_range;

	/**
	 * Creates a new handler
	 * 
	 * @param inputFile  The file to read
	 * @param outputFile The file to write
	 */
	public ElementRemover(File inputFile, File outputFile, Provider provider) {
		this(inputFile, outputFile, provider, false);
	}

	/**
	 * Creates a new handler
	 * 
	 * @param inputFile  The file to read
	 * @param outputFile The file to write
	 */
	public ElementRemover(File inputFile, File outputFile, Provider provider, boolean set_feedback_range) {
		this.inputFile = inputFile;
		this.outputFile = outputFile;
		this.provider = provider;
		this.set_feedback_range = set_feedback_range;
	}

	/**
	 * Removes elements from an Xml-file. There are 2 ways to define which elements
	 * to delete 1) With Namespace: Example: "ns5:specification" would delete every
	 * element with the tag "specification" in the namespace associated with "ns5"
	 * in the xml-file. 2) Without Namespace: Example: "*:specification would delete
	 * every element with the tag "specification" (with any namespace).
	 * 
	 * @param inputFile         The file to remove the elements from
	 * @param outputFile        The output file
	 * @param elementsToDelete  The elements to remove
	 * 
	 * @throws InternalException
	 */
	public static void removeElements(File inputFile, File outputFile, String[] elementsToDelete)
			throws InternalException {
		try {
			new ElementRemover(inputFile, outputFile, null).removeElements(elementsToDelete);
		} catch (Exception e) {
			throw new InternalException(e);
		}
	}

	/**
	 * Removes elements from an Xml-file. There are 2 ways to define which elements
	 * to delete 1) With Namespace: Example: "ns5:specification" would delete every
	 * element with the tag "specification" in the namespace associated with "ns5"
	 * in the xml-file. 2) Without Namespace: Example: "*:specification would delete
	 * every element with the tag "specification" (with any namespace).
	 * 
	 * @param inputFile         The file to remove the elements from
	 * @param outputFile        The output file
	 * @param elementsToDelete  The elements to remove
	 * 
	 * @throws InternalException
	 */
	public static void removeElements(File inputFile, File outputFile, Provider provider, String[] elementsToDelete)
			throws InternalException {
		try {
			new ElementRemover(inputFile, outputFile, provider).removeElements(elementsToDelete);
		} catch (Exception e) {
			throw new InternalException(e);
		}
	}

	/**
	 * Removes elements from an Xml-file. There are 2 ways to define which elements
	 * to delete 1) With Namespace: Example: "ns5:specification" would delete every
	 * element with the tag "specification" in the namespace associated with "ns5"
	 * in the xml-file. 2) Without Namespace: Example: "*:specification would delete
	 * every element with the tag "specification" (with any namespace).
	 * 
	 * @param inputFile         The file to remove the elements from
	 * @param outputFile        The output file
	 * @param elementsToDelete  The elements to remove
	 * 
	 * @throws InternalException
	 */
	public static void removeElements(File inputFile, File outputFile, Provider provider, String[] elementsToDelete,
			boolean set_feedback_range) throws InternalException {
		try {
			new ElementRemover(inputFile, outputFile, provider, set_feedback_range).removeElements(elementsToDelete);
		} catch (Exception e) {
			throw new InternalException(e);
		}
	}

	/**
	 * Removes elements from an Xml-file. There are 2 ways to define which elements
	 * to delete 1) With Namespace: Example: "ns5:specification" would delete every
	 * element with the tag "specification" in the namespace associated with "ns5"
	 * in the xml-file. 2) Without Namespace: Example: "*:specification would delete
	 * every element with the tag "specification" (with any namespace).
	 * 
	 * @param elementsToDelete The elements to remove
	 * @throws SAXException         When an error occurs during parsing
	 * @throws IOException          When an error occurs during I/O operations
	 * @throws RuntimeErrorException When an error occurs during I/O operations
	 */
	public void removeElements(String[] elementsToDelete) throws SAXException, IOException, RuntimeErrorException {
		this.elementsToDelete = elementsToDelete;

		outputFile.getAbsoluteFile().getParentFile().mkdirs();

		out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
		parse(inputFile);
	}

	@Override
	protected void write(String s) {

		if (provider != null && isProvider) {
			return;
		}

		if (irrelevantElements > 0) {
			return;
		}

		try {
			out.write(s);
		} catch (IOException e) {
			throw new RuntimeErrorException(new Error(e.getMessage()));
		}
	}

	@Override
	protected void write(char c) {

		if (c == '\n' || c == '\t') {

			if (currentEndNodeName.equals(currentStartNodeName)) {
				return;
			}
		}

		if (provider != null && isProvider) {
			return;
		}

		if (irrelevantElements > 0) {
			return;
		}

		try {
			out.write(c);
		} catch (IOException e) {
			throw new RuntimeErrorException(new Error(e.getMessage()));
		}
	}

	@Override
	protected void init() {
		// Nothing to initialize
	}

	@Override
	protected void exit() {
		try {
			out.close();
		} catch (IOException e) {
			throw new RuntimeErrorException(new Error(e.getMessage()));
		}
	}

	@Override
	protected void startElement(String uri, String name, String qName, XmlTagAttribute[] attributes) {

		if (provider != null && !providerReplaced && qName.equals("provider")) {
			isProvider = true;
		} else if (qName.equals("modification_dttm")) {
			setAttValue(attributes, "V", getDate());
		}

		// Count how deep we are inside elements that are to be deleted
		for (String element : elementsToDelete) {

			if (isSameElement(element, name, qName)) {
				irrelevantElements++;
			}
		}

		setCurrentStartNodeName(qName);
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes attributes) {
		chars = false;
		indent++;

		if (!tagClosed) {
			write('>');
		}

		XmlTagAttribute[] xmlTagAttributes = XmlTagAttribute.getAttributes(attributes);
		startElement(uri, name, qName, xmlTagAttributes);

		write('\n');

		for (int i = 0; i < indent; i++) {
			write('\t');
		}

		if (set_feedback_range && qName.equals("protocol") && first_protocol_element) {
			write("<" + qName + " feedback_range=\"dataflow\"");
			first_protocol_element = false;
		} else {
			write("<" + qName);
		}

		for (XmlTagAttribute attribute : xmlTagAttributes) {
			write(" " + attribute.getName() + "=\"" + escapeEntity(attribute.getValue()) + "\"");
		}

		tagClosed = false;

		postStartElement(uri, name, qName, xmlTagAttributes);
	}

	@Override
	public void endElement(String uri, String name, String qName) {
		setCurrentEndNodeName(qName);
		super.endElement(uri, name, qName);
	}

	@Override
	protected void endElementImpl(String uri, String name, String qName) {

		if (provider != null && !providerReplaced && qName.equals("provider")) {
			isProvider = false;

			// The original "provider" element was suppressed; write the replacement in its place
			setCurrentEndNodeName(qName);
			write("\n");

			for (int i = 0; i <= indent; i++) {
				write("\t");
			}

			write(provider.validationProviderToString(true).replace("></provider>", "/>"));
			providerReplaced = true;
		}

		// Count how deep we are inside elements that are to be deleted
		for (String element : elementsToDelete) {

			if (isSameElement(element, name, qName)) {
				irrelevantElements--;
			}
		}
		setCurrentEndNodeName("");
	}

	private boolean isSameElement(String element, String name, String qName) {

		if (element == null) {
			return false;
		}

		if (element.startsWith("*:")) {
			return element.substring(2).equals(name);
		} else {
			return element.equals(qName);
		}
	}

	private void setCurrentEndNodeName(String name) {
		currentEndNodeName = name;
	}

	private void setCurrentStartNodeName(String name) {
		if (irrelevantElements <= 0) {
			currentStartNodeName = name;
		}
	}

	@Override
	protected void preEndElement(String uri, String name, String qName) {
		// Nothing to do before this element is ended
	}

	@Override
	protected void postStartElement(String uri, String name, String qName, XmlTagAttribute[] attributes) {
		// Nothing to do after this element has started
	}

	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

}
