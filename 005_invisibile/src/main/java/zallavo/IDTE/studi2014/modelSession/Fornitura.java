package zallavo.IDTE.studi2014.modelSession;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;

import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;

/**
 * Fornitura da elaborare e/o memorizzare: un file di testo con una posizione per riga, coppie
 * "CODICE=valore" separate da ';'. Gira in un proprio thread (start/isAlive); lo stato passa a 5
 * durante il lavoro e a 2 (terminata) o 4 (fornitura non letta) prima della fine del thread. Gli
 * osservatori sono avvisati a ogni aumento della percentuale. Gli esiti vanno in FILE_ESITO.
 */
public class Fornitura extends Observable implements Runnable {

	private final StatoElaborazione statoElab;
	private final String fileFornitura;
	private final boolean elabora;
	private final boolean memorizza;
	private final List<String> messaggiErrore = new ArrayList<String>();
	private ElaboraRecord elaboraRecord;
	private Thread thread;

	/**
	 * @param multitasking elaborazione senza blocco delle altre postazioni (non cambia il lavoro)
	 */
	public Fornitura(StatoElaborazione statoElab, String fileFornitura, boolean elabora, boolean memorizza,
			boolean multitasking) {
		this.statoElab = statoElab;
		this.fileFornitura = fileFornitura;
		this.elabora = elabora;
		this.memorizza = memorizza;
	}

	public synchronized void start() {
		thread = new Thread(this, "Fornitura");
		thread.start();
	}

	public synchronized boolean isAlive() {
		// false before start and once run has returned.
		return thread != null && thread.isAlive();
	}

	@Override
	public void run() {
		statoElab.setStato(StatoElaborazione.IN_CORSO);
		// The default is INTERROTTA, so any exception leaves state 4. Only a complete pass sets
		// TERMINATA.
		int stato = StatoElaborazione.INTERROTTA;
		try (PrintWriter esito = new PrintWriter(Files.newBufferedWriter(Paths.get(SystemPath.FILE_ESITO), StandardCharsets.UTF_8))) {
			try {
				List<String> posizioni = new ArrayList<String>();
				// Blank lines are skipped, so the percentage base counts only real positions.
				for (String riga : Files.readAllLines(Paths.get(fileFornitura), StandardCharsets.ISO_8859_1))
					if (riga.trim().length() > 0)
						posizioni.add(riga);
				elaboraRecord = new ElaboraRecord(elabora, memorizza);
				int percentuale = 0;
				for (int i = 0; i < posizioni.size(); i++) {
					esito.println(elaboraRecord.elaboraPosizione(leggiPosizione(posizioni.get(i))));
					// Integer division: with 3 positions the steps are 33, 66 and 100. With 300
					// positions observers hear only every third one, at most 100 notifications in
					// all.
					if ((i + 1) * 100 / posizioni.size() > percentuale) {
						percentuale = (i + 1) * 100 / posizioni.size();
						statoElab.setPercAvanzamento(percentuale);
						setChanged();
						notifyObservers();
					}
				}
				stato = StatoElaborazione.TERMINATA;
			} catch (Exception e) {
				messaggiErrore.add("Fornitura " + fileFornitura + " non elaborabile: " + e);
				// The error is also written to the outcome file, after any lines already written.
				esito.println(messaggiErrore.get(messaggiErrore.size() - 1));
			}
		} catch (Exception e) {
			// When FILE_ESITO cannot be opened, no position is read and the final state is 4.
			messaggiErrore.add("File di esito " + SystemPath.FILE_ESITO + " non scrivibile: " + e);
		} finally {
			// In finally, so a reader sees 2 or 4 before the thread ends, whichever way run exits.
			statoElab.setStato(stato);
		}
	}

	private static Hashtable<String, String> leggiPosizione(String riga) {
		Hashtable<String, String> posizione = new Hashtable<String, String>();
		for (String coppia : riga.split(";")) {
			int uguale = coppia.indexOf('=');
			// Pairs without '=', or with '=' first (empty key), are dropped. A repeated key keeps
			// its last value, and a value may itself contain '='.
			if (uguale > 0)
				posizione.put(coppia.substring(0, uguale).trim(), coppia.substring(uguale + 1).trim());
		}
		return posizione;
	}

	/**
	 * null until run has read the supply file.
	 */
	public ElaboraRecord getElaboraRecord() {
		return elaboraRecord;
	}

	public List<String> getMessaggiErrore() {
		return messaggiErrore;
	}
}
