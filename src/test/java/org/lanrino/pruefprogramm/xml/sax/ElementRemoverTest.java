/*
 * Exercises ElementRemover on a small namespaced document: with a provider it replaces the
 * header's provider, refreshes modification_dttm, marks the first protocol with feedback_range and
 * drops the listed elements; without one it copies them. The output is parsed again with a
 * namespace-aware DOM parser so namespaces, attributes and text can be checked.
 */
package org.lanrino.pruefprogramm.xml.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lanrino.pruefprogramm.config.Provider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ElementRemoverTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File input() throws Exception {
		File input = tmp.newFile("in.xml");
		// The input covers each case: a provider with a child, two protocol elements, a prefixed
		// element holding text and a child, prefixed and unprefixed notiz elements, and escaped
		// text with a non-ASCII character.
		Files.writeString(input.toPath(), "<?xml version=\"1.0\"?>\n<ns:root xmlns:ns=\"urn:t\">\n <header>\n"
				+ "  <modification_dttm V=\"2000-01-01T00:00:00\"/>\n"
				+ "  <provider name=\"Alt\" function=\"Leistungserbringer\"><kontakt/></provider>\n"
				+ "  <protocol><validation_item id=\"1\"/></protocol>\n  <protocol/>\n"
				+ "  <ns:geheim>x<a/></ns:geheim>\n </header>\n"
				+ " <body><ns:notiz>weg</ns:notiz><notiz/><text>a &amp; &lt;b&gt; \u00e4</text></body>\n</ns:root>\n");
		return input;
	}

	private Document parse(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(file);
	}

	private Element first(Document document, String name) {
		return (Element) document.getElementsByTagName(name).item(0);
	}

	@Test
	public void removesElementsAndReplacesProvider() throws Exception {
		File output = new File(tmp.getRoot(), "out/out.xml");
		// Truncated to seconds so a timestamp written without fractional seconds in the same
		// second does not count as before this moment.
		LocalDateTime before = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);

		ElementRemover.removeElements(input(), output, new Provider("Neu & Co", "Datenannahmestelle"),
				new String[] { "ns:geheim", "*:notiz" }, true);

		Document document = parse(output);
		assertEquals("urn:t", document.getDocumentElement().getNamespaceURI());
		assertEquals(0, document.getElementsByTagNameNS("*", "geheim").getLength());
		assertEquals(0, document.getElementsByTagNameNS("*", "notiz").getLength());
		assertEquals(0, document.getElementsByTagName("a").getLength());
		assertEquals(1, document.getElementsByTagName("provider").getLength());
		Element provider = first(document, "provider");
		// The & was escaped when written and reads back plain; the old provider's kontakt child is
		// gone, since the replacement has no child nodes.
		assertEquals("Neu & Co", provider.getAttribute("name"));
		assertEquals("Datenannahmestelle", provider.getAttribute("function"));
		assertFalse(provider.hasChildNodes());
		LocalDateTime modified = LocalDateTime.parse(first(document, "modification_dttm").getAttribute("V"));
		assertFalse(modified.isBefore(before) || modified.isAfter(LocalDateTime.now()));
		// Only the first protocol gets feedback_range; the second stays without it, and the
		// validation_item inside is copied unchanged.
		assertEquals("dataflow", first(document, "protocol").getAttribute("feedback_range"));
		assertFalse(((Element) document.getElementsByTagName("protocol").item(1)).hasAttribute("feedback_range"));
		assertEquals("1", first(document, "validation_item").getAttribute("id"));
		// Text round-trips: & and < are escaped again in the copy, and the non-ASCII character
		// survives.
		assertEquals("a & <b> \u00e4", first(document, "text").getTextContent());
	}

	@Test
	public void keepsProviderWithoutConfiguredOne() throws Exception {
		File output = new File(tmp.getRoot(), "out.xml");

		// The overload without a provider keeps the old provider with its child, adds no
		// feedback_range (getAttribute then gives an empty string), and with no names given geheim
		// stays.
		ElementRemover.removeElements(input(), output, new String[0]);

		Document document = parse(output);
		Element provider = first(document, "provider");
		assertEquals("Alt", provider.getAttribute("name"));
		assertEquals(1, provider.getElementsByTagName("kontakt").getLength());
		assertTrue(first(document, "protocol").getAttribute("feedback_range").isEmpty());
		assertEquals(1, document.getElementsByTagNameNS("*", "geheim").getLength());
	}
}
