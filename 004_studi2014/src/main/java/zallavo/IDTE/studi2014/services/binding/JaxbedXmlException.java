package zallavo.IDTE.studi2014.services.binding;

/**
 * Errore nella lettura o nell'analisi di un xml letto con JAXB.
 */
public class JaxbedXmlException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Always wraps the cause of the read or analysis failure.
	 */
	public JaxbedXmlException(String messaggio, Throwable causa) {
		super(messaggio, causa);
	}
}
