package zallavo.IDTE.studi2014.libreria.risorse;

/**
 * Errore nel caricamento di una risorsa dell'applicazione.
 */
public class CaricaRisorseException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Always built with a cause alongside the message.
	 */
	public CaricaRisorseException(String messaggio, Throwable causa) {
		super(messaggio, causa);
	}
}
