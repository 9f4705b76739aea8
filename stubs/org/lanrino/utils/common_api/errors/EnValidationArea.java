// Stand-in for the maker's library org.lanrino.utils.common_api, which no registry serves:
// only the members that this program calls.
package org.lanrino.utils.common_api.errors;

/**
 * Bereich einer Validierung. toString() wird als V-Attribut ausgegeben.
 */
public enum EnValidationArea {
	other, Spezifikation, Schema
}
