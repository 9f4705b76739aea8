package org.lanrino.errors;

/**
 * Die Fehlertexte des Programms
 */
public class ErrorsFromDB {

	public enum Datenpruefprogramm {
		RenameFolderFailed("Der Ordner \"%s\" konnte nicht umbenannt werden."),
		ConfigFileNotFound("Die Konfigurationsdatei \"%s\" wurde nicht gefunden."),
		ConfigValueMissing("In der Konfiguration fehlt der Wert \"%s\"."),
		InputFolderNotFound("Der Eingabeordner \"%s\" wurde nicht gefunden.");

		private final String message;

		Datenpruefprogramm(String message) {
			this.message = message;
		}

		/**
		 * @return ein neuer Fehler mit der Meldung, in die args eingesetzt sind
		 */
		public Error createInstance(Object... args) {
			return new Error(String.format(this.message, args));
		}
	}
}
