/*
 * XORs a file with a mask built from a password, writing to a file or returning a string.
 * setPassword must run first to fill the shared 2048-byte mask; cryptOutputStream then reads the
 * source in chunks and XORs each chunk from mask index 0 before writing it. Applying the same
 * password again restores the input. All state is static, so calls must not overlap.
 */
package xh;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class XhCryptor {

	private static int bufferLength = 2048;

	private static byte[] buffer = new byte[bufferLength];

	private static byte[] cryptBuffer = new byte[bufferLength];

	private static FileInputStream inputStream;

	private static OutputStream outputStream;

	private static byte[] password;

	private static int length;

	public static void xhcrypt(File sourceFile, File destinationFile) throws IOException {
		outputStream = new FileOutputStream(destinationFile);
		cryptOutputStream(sourceFile);
	}

	public static String xhcrypt(File sourceFile) throws IOException {
		outputStream = new ByteArrayOutputStream();
		cryptOutputStream(sourceFile);
		return outputStream.toString();
	}

	private static void cryptOutputStream(File sourceFile) throws IOException {
		try {
			inputStream = new FileInputStream(sourceFile);
			try {
				while ((length = inputStream.read(buffer)) != -1) {
					xhcryptBuffer(length);
					outputStream.write(buffer, 0, length);
				}
			} finally {
				inputStream.close();
			}
		} finally {
			outputStream.close();
		}
	}

	public static void setPassword(String passwd) {
		setPassword(passwd.toCharArray());
	}

	public static void setPassword(char[] passwd) {

		password = new byte[passwd.length];

		for (int i = 0; i < passwd.length; i++) {
			password[i] = (byte) passwd[i];
		}

		setCryptBuffer();
	}

	public static void setPassword(byte[] passwd) {
		password = passwd;
		setCryptBuffer();
	}

	private static void setCryptBuffer() {

		for (int i = 1; i < bufferLength; i++) {
			// Each mask byte is a password byte plus the previous mask byte, reduced and shifted
			// by 128; with password bytes 97, 98, index 1 gives 98+0-128 = -30 and index 2 gives
			// 97-30-128 = -61.
			cryptBuffer[i] = (byte) (((password[i % password.length] +
					(i == 0 ? 0 : cryptBuffer[i - 1])) % 256) - 128);
		}
	}

	private static void xhcryptBuffer(int length) {
		for (int i = 0; i < length; i++) {
			buffer[i] ^= cryptBuffer[i];
		}
	}
}
