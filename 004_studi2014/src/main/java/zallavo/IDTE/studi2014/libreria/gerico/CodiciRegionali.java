package zallavo.IDTE.studi2014.libreria.gerico;

import java.util.Hashtable;

/**
 * Codice della regione di una posizione.
 */
public class CodiciRegionali {

	/** Campo della posizione con il codice della regione (es. "12"). */
	public static final String CAMPO_REGIONE = "CodiceRegione";

	/**
	 * @return il codice della regione della posizione, "" se la posizione non lo ha
	 */
	public static String getValoreCodiceRegione(String codiceStudio, Hashtable posizione) throws Exception {
		Object valore = posizione.get(CAMPO_REGIONE);
		// Any non-null value is converted with toString and trimmed: " 12 " gives "12".
		return valore == null ? "" : valore.toString().trim();
	}
}
