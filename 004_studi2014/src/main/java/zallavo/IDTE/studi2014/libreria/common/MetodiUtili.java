package zallavo.IDTE.studi2014.libreria.common;

import java.util.Hashtable;

/**
 * Metodi di utilita' generale.
 */
public class MetodiUtili {

	/**
	 * @return una nuova tabella con le stesse coppie chiave/valore
	 */
	public static Hashtable duplicaHashtable(Hashtable h) {
		// Shallow copy: keys and values are shared with h.
		return new Hashtable(h);
	}
}
