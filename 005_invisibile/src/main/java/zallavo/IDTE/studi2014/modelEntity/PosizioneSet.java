package zallavo.IDTE.studi2014.modelEntity;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.CaricaRisorseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base informativa locale delle posizioni: un file per posizione in GERICO_ARCHIVI,
 * "codicefiscale_studio.txt", con i campi "CODICE=valore" separati da ';'.
 */
public class PosizioneSet {

	private final File cartella;

	public PosizioneSet() throws CaricaRisorseException {
		cartella = new File(SystemPath.GERICO_ARCHIVI);
		if (!cartella.isDirectory())
			throw new CaricaRisorseException("Archivio locale inesistente: " + cartella, null);
	}

	/**
	 * Memorizza la posizione (sostituisce quella gia' memorizzata con lo stesso codice fiscale e studio).
	 */
	public void memorizza(Hashtable<String, String> posizione) throws IOException {
		StringBuilder riga = new StringBuilder();
		// TreeMap sorts the keys, so the same fields always give the same line, e.g. "A=1;B=2".
		for (Map.Entry<String, String> campo : new TreeMap<String, String>(posizione).entrySet())
			riga.append(riga.length() > 0 ? ";" : "").append(campo.getKey()).append('=').append(campo.getValue());
		// A missing code appears as "null" in the name, e.g. "null_VG68U.txt".
		String nome = posizione.get("CodiceFiscale") + "_" + posizione.get("CodiceStudio") + ".txt";
		// An existing file is replaced. ISO-8859-1 writes characters it cannot map as '?'.
		Files.write(new File(cartella, nome).toPath(), riga.toString().getBytes(StandardCharsets.ISO_8859_1));
	}
}
