package org.lanrino.param;

import java.util.Arrays;

/**
 * Ein Wert auf der Kommandozeile, der hinter seinem Namen steht
 */
public class StringParameter {

	private final String[] names;

	public StringParameter(String... names) {
		this.names = names;
	}

	/**
	 * @return das Argument hinter dem ersten Vorkommen eines der Namen, sonst null
	 */
	public String get(String[] args) {
		for (int i = 0; i < args.length - 1; i++) {
			if (Arrays.asList(this.names).contains(args[i])) {
				return args[i + 1];
			}
		}
		return null;
	}
}
