package zallavo.IDTE.studi2014.libreria.io;

/**
 * Settaggi di sviluppo, letti dalla proprieta' di sistema "gerico.settaggi" (default vuota):
 * "vc" applica il correttivo 5, "lc" ne scrive la traccia.
 */
public class SettaggiSviluppo {

	/**
	 * @return true se i settaggi contengono il codice (sempre vero per il codice vuoto)
	 */
	public static boolean getEsito(String codice) {
		// Plain substring test, not tokens: settaggi "vclc" enables both "vc" and "lc".
		return System.getProperty("gerico.settaggi", "").contains(codice);
	}
}
