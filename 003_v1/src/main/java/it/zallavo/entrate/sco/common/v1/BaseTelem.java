package it.zallavo.entrate.sco.common.v1;

import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Sistema in uso (2 riga di comando e finestra, 0/3 assistenza, 6 solo codice di ritorno) e
 * tracciati del record B, caricati una volta sola.
 */
public class BaseTelem {
	/**
	 * The default is 2. As a plain static field, any change is seen by every caller.
	 */
	public static int currentSystem = 2;

	private static BaseTelem istanza = null;

	private final Hashtable<String, RecordParser> tracciati = new Hashtable<>();

	/**
	 * Lazy creation under the class lock, so concurrent callers get one instance.
	 */
	public static synchronized BaseTelem getInstance() {
		if (istanza == null) istanza = new BaseTelem();
		return istanza;
	}

	/**
	 * Tracciato del record B del modello, es. ("CNM","14") -> risorsa "CNM14_recB".
	 */
	public synchronized RecordParser getRecordBcontrolli(String tipoModello, String anno)
			throws FileNotFoundException, IOException {
		String nome = tipoModello + anno + "_recB";
		RecordParser rp = tracciati.get(nome);
		// Lookup and insertion happen under the same lock, so each layout is parsed once. A
		// failing RecordParser stores nothing, and the next call retries.
		if (rp == null) {
			rp = new RecordParser(nome);
			tracciati.put(nome, rp);
		}
		return rp;
	}
}
