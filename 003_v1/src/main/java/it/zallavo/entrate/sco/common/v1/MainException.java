package it.zallavo.entrate.sco.common.v1;

/**
 * Errore bloccante dell'elaborazione di una fornitura.
 */
public class MainException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Takes only a message; any underlying exception is not kept as the cause.
	 */
	public MainException(String messaggio) {
		super(messaggio);
	}
}
