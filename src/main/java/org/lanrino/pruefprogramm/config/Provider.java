package org.lanrino.pruefprogramm.config;

import org.lanrino.pruefprogramm.xml.sax.XmlCopySaxParser;

/**
 * Der Validierungs-Provider der Konfiguration
 */
public class Provider {

	private final String name;

	private final String function;

	public Provider(String name, String function) {
		this.name = name;
		this.function = function;
	}

	/**
	 * @param closed ob das Element mit &lt;/provider&gt; geschlossen wird
	 * @return das provider-Element
	 */
	public String validationProviderToString(boolean closed) {
		return "<provider name=\"" + XmlCopySaxParser.escapeEntity(this.name) + "\" function=\""
				+ XmlCopySaxParser.escapeEntity(this.function) + "\">" + (closed ? "</provider>" : "");
	}
}
