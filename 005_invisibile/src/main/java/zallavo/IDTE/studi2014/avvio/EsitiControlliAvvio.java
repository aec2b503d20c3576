package zallavo.IDTE.studi2014.avvio;

/**
 * Esiti dei controlli all'avvio.
 */
public enum EsitiControlliAvvio {
	/**
	 * Only two outcomes; there is no warning level.
	 */
	OK, KO
}
