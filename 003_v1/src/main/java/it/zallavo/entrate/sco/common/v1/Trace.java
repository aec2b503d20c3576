package it.zallavo.entrate.sco.common.v1;

import java.util.ArrayList;
import java.util.List;

/**
 * Raccoglie i messaggi diagnostici della dichiarazione in corso e la loro gravita' massima.
 */
public class Trace {
	private Information inf = new Information();

	/**
	 * Highest gravity recorded since the last azzeraRC; 0 when nothing has been recorded.
	 */
	private int rc = 0;

	private final List<String[]> messaggi = new ArrayList<>();

	public Trace() {
	}

	/**
	 * Registra un messaggio; restituisce il massimo fra rc e gravita.
	 */
	public int DIA(int rc, int gravita, String codFiscale, String codice, String campo, String valore1, String valore2) {
		messaggi.add(new String[]{String.valueOf(gravita), codFiscale, codice, campo, valore1, valore2 });
		this.rc = Math.max(this.rc, gravita);
		// Returns the maximum with the caller's rc, not this.rc, so callers can chain their own
		// running value: DIA(2, 1, ...) returns 2.
		return Math.max(rc, gravita);
	}

	public int DIA(int rc, int gravita, String codFiscale, String codice, String campo, int valore1, String valore2) {
		return DIA(rc, gravita, codFiscale, codice, campo, String.valueOf(valore1), valore2);
	}

	/** Inizio di una dichiarazione: azzera rc e messaggi. */
	public void azzeraRC() {
		rc = 0;
		messaggi.clear();
	}

	public int restituisciRC() {
		return rc;
	}

	/** Messaggi dall'ultimo azzeraRC: {gravita, codFiscale, codice, campo, valore1, valore2}. */
	public List<String[]> getMessaggi() {
		// The live list is returned, so azzeraRC also empties the list a caller already holds.
		return messaggi;
	}

	public Information getInf() {
		return inf;
	}

	public void newIstance(Information inf) {
		this.inf = inf;
	}
}
