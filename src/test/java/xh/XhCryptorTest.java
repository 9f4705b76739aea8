/*
 * Checks that XhCryptor undoes its own transform: with a static password set, crypting a file into
 * another and crypting that back to a string yields the original text.
 */
package xh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XhCryptorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void cryptingTwiceGivesTheOriginal() throws Exception {
		File plain = tmp.newFile();
		File crypted = tmp.newFile();
		String text = "<data>Hallo Welt</data>\n".repeat(200);
		Files.writeString(plain.toPath(), text);

		XhCryptor.setPassword("geheim");
		XhCryptor.xhcrypt(plain, crypted);

		// ISO-8859-1 decodes any byte sequence, so the crypted bytes read without error.
		assertNotEquals(text, Files.readString(crypted.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1));
		assertEquals(text, XhCryptor.xhcrypt(crypted));
	}
}
