/*
 * Base for loaders of class-path properties resources. Subclasses implement caricaRisorse and call
 * leggiProperty, which wraps any failure, including a missing resource, in CaricaRisorseException
 * with the cause attached.
 */
package zallavo.IDTE.studi2014.libreria.risorse;

import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;

import java.io.InputStream;
import java.util.Properties;

/**
 * Caricatore di un file property del class path.
 */
public abstract class CaricatoreRisorseProperty {

	public abstract void caricaRisorse() throws CaricaRisorseException;

	/**
	 * @return le proprieta' della risorsa indicata
	 */
	protected Properties leggiProperty(String nomeRisorsa) throws CaricaRisorseException {
		Properties proprieta = new Properties();
		// try-with-resources closes the stream even when load throws.
		try (InputStream in = new LettoreRisorse().creaInputStreamDaJar(nomeRisorsa)) {
			proprieta.load(in);
		} catch (Exception e) {
			throw new CaricaRisorseException("Impossibile caricare la risorsa " + nomeRisorsa + ": " + e.getMessage(), e);
		}
		return proprieta;
	}
}
