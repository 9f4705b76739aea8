/*
 * Checks that HeaderReader.getHeaderInformation reads only the header of a temporary XML file,
 * whose body repeats a validation item and an id element that must be ignored.
 */
package org.lanrino.pruefprogramm.xml.sax;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lanrino.pruefprogramm.xml.sax.HeaderReader.HeaderInformation;

public class HeaderReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsTheHeaderOnly() throws Exception {
		File file = tmp.newFile("daten.xml");
		Files.writeString(file.toPath(), "<ns:root xmlns:ns=\"urn:t\"><ns:header><ns:document><ns:id V=\"D1\"/>"
				+ "<ns:specification V=\"S1\"/><ns:modification_dttm V=\"2026-01-01T00:00:00\"/></ns:document>"
				+ "<protocol><validation_item id=\"7\" check_tool=\"B\"/><validation_item id=\"2\" check_tool=\"A\"/>"
				+ "</protocol></ns:header><body><validation_item id=\"99\" check_tool=\"C\"/><id V=\"X\"/></body></ns:root>");

		HeaderInformation header = HeaderReader.getHeaderInformation(file);

		assertEquals("D1", header.id);
		assertEquals("S1", header.specification);
		assertEquals("2026-01-01T00:00:00", header.modificationDttm);
		// This is the highest of the header's item ids, 7 and 2; the body's 99 would win here if
		// the body were read.
		assertEquals(7, header.highestValId);
		// Each header item id maps to its check_tool value, in any order.
		assertEquals(Map.of(2, "A", 7, "B"), header.checkToolMap);
	}
}
