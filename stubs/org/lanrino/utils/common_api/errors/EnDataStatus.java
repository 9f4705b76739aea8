// Stand-in for the maker's library org.lanrino.utils.common_api, which no registry serves:
// only the members that this program calls.
package org.lanrino.utils.common_api.errors;

/**
 * Status der Daten oder einer Validierung, vom besten zum schlechtesten
 */
public enum EnDataStatus {
	OK, WARNING, ERROR
}
