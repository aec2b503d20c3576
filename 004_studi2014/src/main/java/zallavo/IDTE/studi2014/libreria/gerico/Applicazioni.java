package zallavo.IDTE.studi2014.libreria.gerico;

/**
 * Applicazioni che usano la libreria.
 */
public enum Applicazioni {
	/**
	 * The only constant, so setNomeApplicazione receives GERICO or null.
	 */
	GERICO
}
