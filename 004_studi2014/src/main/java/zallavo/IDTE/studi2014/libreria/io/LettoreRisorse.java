package zallavo.IDTE.studi2014.libreria.io;

import java.io.InputStream;

/**
 * Lettura delle risorse dal class path (jar o cartella delle classi).
 */
public class LettoreRisorse {

	/**
	 * @param nomeRisorsa nome della risorsa, es. "crisi/lista_file_ter.properties"
	 * @return il flusso della risorsa
	 * @throws Exception se la risorsa non esiste
	 */
	public InputStream creaInputStreamDaJar(String nomeRisorsa) throws Exception {
		// Uses the class loader, so the name has no leading '/'; the caller must close the stream.
		InputStream in = LettoreRisorse.class.getClassLoader().getResourceAsStream(nomeRisorsa);
		if (in == null)
			throw new Exception("Risorsa " + nomeRisorsa + " inesistente");
		return in;
	}
}
