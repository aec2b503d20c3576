/*
 * Loads a class-path resource into a list of codes once, at construction, and answers membership
 * queries on it; if loading fails, only a message is printed, and codes read before the failure
 * stay in the list.
 */
package it.zallavo.entrate.sco.common.v1;

import it.zallavo.entrate.sco.resources.v1.ResourceLoader;

import java.io.IOException;
import java.util.Vector;

/**
 * Elenco di codici letto da una risorsa: un codice per riga (l'eventuale "=..." e' ignorato).
 */
public class UtilizzaRisorsa {
	/**
	 * The ResourceLoader fills this Vector one element per non-blank line, because it is not a
	 * Hashtable.
	 */
	private final Vector<Object> codici = new Vector<>();

	public UtilizzaRisorsa(String nomeRisorsa) {
		ResourceLoader rl = new ResourceLoader(codici) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Object createValue(String line) {
				int i = line.indexOf('=');
				// Keeps the trimmed text before the first '=', e.g. "A12=descr" becomes "A12" and
				// " B3 " becomes "B3".
				return (i < 0 ? line : line.substring(0, i)).trim();
			}
		};
		try {
			rl.load(nomeRisorsa);
		} catch (IOException ex) {
			System.out.println("Errore nel caricamento del file di risorse " + nomeRisorsa);
		}
	}

	public boolean esisteCodice(String codice) {
		// Exact String.equals match, so the case must match the stored code and surrounding spaces
		// matter.
		return codici.contains(codice);
	}
}
