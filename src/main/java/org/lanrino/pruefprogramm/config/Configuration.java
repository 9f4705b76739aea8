package org.lanrino.pruefprogramm.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.lanrino.errors.ErrorsFromDB;
import org.lanrino.param.StringParameter;
import org.lanrino.pruefprogramm.error.InternalException;

/**
 * Die Konfiguration eines Pruefvorgangs: aus der Datei, Werte der Kommandozeile
 * ("--schluessel wert") haben Vorrang
 */
public class Configuration {

	public final String inputPath;
	public final String outputPath;
	public final String xsdPath;
	public final String xslPath;
	public final boolean gui;
	public final boolean recursive;
	public final Provider provider;

	public Configuration(Properties config, String[] args) throws InternalException {
		this.inputPath = get(config, args, "inputPath", true);
		this.outputPath = get(config, args, "outputPath", true);
		this.xsdPath = get(config, args, "xsdPath", true);
		this.xslPath = get(config, args, "xslPath", true);
		this.gui = Boolean.parseBoolean(get(config, args, "gui", false));
		this.recursive = Boolean.parseBoolean(get(config, args, "recursive", false));
		String providerName = get(config, args, "provider.name", false);
		this.provider = providerName == null ? null
				: new Provider(providerName, get(config, args, "provider.function", true));
	}

	private static String get(Properties config, String[] args, String key, boolean required)
			throws InternalException {
		String value = new StringParameter("--" + key).get(args);
		if (value == null) {
			value = config.getProperty(key);
		}
		if (value == null && required) {
			throw new InternalException(ErrorsFromDB.Datenpruefprogramm.ConfigValueMissing.createInstance(key));
		}
		return value;
	}

	/**
	 * Liest die Konfigurationsdatei
	 * 
	 * @param path     Pfad der Datei, null fuer config.properties im Arbeitsverzeichnis
	 * @param required ob eine fehlende Datei ein Fehler ist
	 * @throws InternalException wenn die Datei benoetigt wird und nicht gelesen werden kann
	 */
	public static Properties getConfig(String path, boolean required) throws InternalException {
		String configPath = path != null ? path : "config.properties";
		Properties config = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(configPath))) {
			config.load(reader);
		} catch (IOException e) {
			if (required) {
				throw new InternalException(ErrorsFromDB.Datenpruefprogramm.ConfigFileNotFound.createInstance(configPath));
			}
		}
		return config;
	}
}
