// Stand-in for the maker's library org.lanrino.utils.common_api, which no registry serves:
// only the members that this program calls.
package org.lanrino.utils.common_api;

/**
 * Institutionen, von denen ein Fehler ausgehen kann
 */
public enum EnInstitution {
	Leistungserbringer, Datenannahmestelle, Bundesauswertungsstelle
}
