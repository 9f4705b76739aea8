/*
 * Runs Main.main end to end with the example configuration, capturing standard output, and
 * inspects the console text, the HTML protocol and the written copies. Command-line values such as
 * --outputPath override the config file given with -c.
 */
package org.lanrino.pruefprogramm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * System.out is swapped for a buffer and restored in finally, so the console logger's lines
	 * are captured and a failing run does not leave the output redirected.
	 */
	private static String run(String... args) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Main.main(args);
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	private String check(String output, String... switches) throws Exception {
		String[] args = { "-c", "example/config.properties", "--outputPath", output };
		String[] all = new String[args.length + switches.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(switches, 0, all, args.length, switches.length);
		run(all);
		// The protocol is read from the html subfolder of the output path.
		return Files.readString(Path.of(output, "html", "index.html"));
	}

	@Test
	public void printsVersion() {
		assertEquals("Datenpruefprogramm Version 4.0.3", run("-v").trim());
	}

	@Test
	public void checksEveryFileAndKeepsEarlierOutput() throws Exception {
		File input = tmp.newFolder("input");
		for (String name : new String[] { "a_ok.xml", "b_spez.xml", "unter/c_schema.xml" }) {
			Files.createDirectories(input.toPath().resolve(name).getParent());
			Files.copy(Path.of("example/input", name), input.toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		Files.writeString(input.toPath().resolve("0_kaputt.xml"), "<root><header>");
		String output = tmp.getRoot() + "/output";

		String html = check(output, "--inputPath", input.getPath());

		assertTrue(html.contains("0_kaputt.xml</td><td>ERROR</td><td>1 Schema ERROR<br>Zeile 1: "));
		assertTrue(html.contains("2 Spezifikation ERROR<br>javax.xml.transform.TransformerException"));
		assertTrue(html.contains("a_ok.xml</td><td>OK</td><td>2 Schema OK<br>\n3 Spezifikation OK<br>\n"));
		assertTrue(html.contains("b_spez.xml</td><td>ERROR</td><td>2 Schema OK<br>\n"
				+ "3 Spezifikation ERROR<br>Alter ueber 120: 130<br>\n"));
		assertTrue(html.contains("c_schema.xml</td><td>ERROR</td><td>2 Schema ERROR<br>Zeile 18: cvc-datatype-valid"));
		// The copy keeps its path relative to the input folder and carries the configured provider
		// and a feedback_range on protocol.
		String copy = Files.readString(Path.of(output, "unter", "c_schema.xml"));
		assertTrue(copy.contains("<provider name=\"Beispiel-Datenannahmestelle\" function=\"Datenannahmestelle\"/>"));
		assertTrue(copy.contains("<protocol feedback_range=\"dataflow\">"));

		// A second run into the same output folder: exactly one earlier folder renamed to a name
		// starting with output___ is expected, plus a freshly written output.
		run("-c", "example/config.properties", "--inputPath", input.getPath(), "--outputPath", output);
		assertEquals(1, tmp.getRoot().listFiles((dir, name) -> name.startsWith("output___")).length);
		assertTrue(new File(output, "a_ok.xml").exists());
	}

	@Test
	public void switchesLeaveValidationsOut() throws Exception {
		// Each switch drops its step, so the remaining item takes id 2 instead of 3, because ids
		// count only produced items.
		String html = check(tmp.getRoot() + "/ohneSchema", "--no-schema-val");
		assertFalse(html.contains(" Schema "));
		assertTrue(html.contains("2 Spezifikation ERROR"));

		html = check(tmp.getRoot() + "/ohneSpez", "--no-spez-val");
		assertFalse(html.contains("Spezifikation"));
		assertTrue(html.contains("2 Schema ERROR"));
	}

	@Test
	public void configurationErrorsPrintOneLine() throws Exception {
		File config = tmp.newFile("ohneInput.properties");
		Files.writeString(config.toPath(), "outputPath=out\nxsdPath=a.xsd\nxslPath=a.xsl\n");

		// Each configuration problem ends the run with a single line from Logger.printError
		// carrying the ErrorsFromDB text: missing file, missing required key, missing input
		// folder.
		assertEquals("Fehler: Die Konfigurationsdatei \"fehlt.properties\" wurde nicht gefunden.\n",
				run("-c", "fehlt.properties"));
		assertEquals("Fehler: In der Konfiguration fehlt der Wert \"inputPath\".\n", run("-c", config.getPath()));
		assertEquals("Fehler: Der Eingabeordner \"fehlt\" wurde nicht gefunden.\n",
				run("-c", "example/config.properties", "--inputPath", "fehlt"));
	}
}
