package zallavo.IDTE.studi2014.libreria.gerico;

/**
 * Costanti comuni dell'applicazione.
 */
public interface GericoConstants {

	/** Separatore di riga del sistema. */
	String LINE_SEPARATOR = System.lineSeparator();

}
