package zallavo.IDTE.studi2014.avvio;

/**
 * Argomenti di avvio non validi; il messaggio e' quello dell'esito.
 */
public class IllegalArgomentiAvvioException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is copied from the outcome when the exception is built; later changes to the
	 * bean do not alter it.
	 */
	public IllegalArgomentiAvvioException(EsitoControlliAvvioBean esitoControlliAvvio) {
		super(esitoControlliAvvio.getMessaggio());
	}
}
