package org.lanrino.param;

import java.util.Arrays;
import java.util.Collections;

/**
 * Ein Schalter auf der Kommandozeile
 */
public class BooleanParameter {

	private final String[] names;

	public BooleanParameter(String... names) {
		this.names = names;
	}

	/**
	 * @return true, wenn einer der Namen unter den Argumenten ist
	 */
	public boolean get(String[] args) {
		return !Collections.disjoint(Arrays.asList(this.names), Arrays.asList(args));
	}
}
