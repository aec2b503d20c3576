package zallavo.IDTE.studi2014.libreria.risorse.controlli;

import zallavo.IDTE.studi2014.libreria.risorse.CaricaRisorseException;
import zallavo.IDTE.studi2014.libreria.risorse.CaricatoreRisorseProperty;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

/**
 * Carica "controlli.properties": per ogni studio (chiave) i campi che una posizione deve avere,
 * separati da virgola.
 */
public class CaricaRisorseControlli extends CaricatoreRisorseProperty {

	public static final String RISORSA = "controlli.properties";

	/**
	 * Empty until caricaRisorse runs; replaced as a whole, never modified in place.
	 */
	private static Hashtable<String, List<String>> campiObbligatori = new Hashtable<String, List<String>>();

	@Override
	public void caricaRisorse() throws CaricaRisorseException {
		Properties proprieta = leggiProperty(RISORSA);
		Hashtable<String, List<String>> letti = new Hashtable<String, List<String>>();
		for (String studio : proprieta.stringPropertyNames())
			letti.put(studio.trim().toUpperCase(), Arrays.asList(proprieta.getProperty(studio).trim().split("\\s*,\\s*")));
		// Swapped in after a full read, so a failed load keeps the previous table.
		campiObbligatori = letti;
	}

	/**
	 * @return i campi obbligatori dello studio (lista vuota se lo studio non ne ha)
	 */
	public static List<String> getCampiObbligatori(String codiceStudio) {
		List<String> campi = campiObbligatori.get(codiceStudio.toUpperCase());
		return campi == null ? Collections.<String>emptyList() : campi;
	}
}
