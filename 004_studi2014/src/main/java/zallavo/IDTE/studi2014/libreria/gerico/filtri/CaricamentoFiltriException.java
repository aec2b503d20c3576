/*
 * Checked exception for failures while loading filters, carrying the underlying cause.
 */
package zallavo.IDTE.studi2014.libreria.gerico.filtri;

/**
 * Errore nel caricamento dei filtri.
 */
public class CaricamentoFiltriException extends Exception {

	private static final long serialVersionUID = 1L;

	public CaricamentoFiltriException(String messaggio, Throwable causa) {
		super(messaggio, causa);
	}
}
