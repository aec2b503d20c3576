package it.wki.sispac.carrier.xml;

/**
 * Errore nella conversione di un valore xml.
 */
public class XmlException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message is the only detail carried; no cause is chained.
	 */
	public XmlException(String messaggio) {
		super(messaggio);
	}
}
