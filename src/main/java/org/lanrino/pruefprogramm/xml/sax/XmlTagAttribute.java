package org.lanrino.pruefprogramm.xml.sax;

import org.xml.sax.Attributes;

/**
 * Ein Attribut eines Tags, dessen Wert beim Kopieren geaendert werden kann
 */
public class XmlTagAttribute {

	private final String name;

	private String value;

	public XmlTagAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * @return qualifizierter Name und Wert jedes Attributs, xmlns-Deklarationen eingeschlossen
	 */
	public static XmlTagAttribute[] getAttributes(Attributes attributes) {
		XmlTagAttribute[] xmlTagAttributes = new XmlTagAttribute[attributes.getLength()];
		for (int i = 0; i < attributes.getLength(); i++) {
			xmlTagAttributes[i] = new XmlTagAttribute(attributes.getQName(i), attributes.getValue(i));
		}
		return xmlTagAttributes;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
