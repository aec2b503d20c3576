package it.zallavo.entrate.sco.resources.v1;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Record posizionale (A, B) di 1900 caratteri diviso nei campi di un tracciato: una riga per
 * campo "numero inizio lunghezza formato" (100 numerico, 1 alfanumerico).
 */
public class RecordParser {
	public static final int LUNGHEZZA_RECORD = 1900;

	private int[] inizio, lunghezza, formato;

	private String[] valori;

	public RecordParser(String nomeTracciato) throws IOException {
		final Vector<Object> righe = new Vector<>();
		new ResourceLoader(righe) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Object createValue(String line) {
				String[] t = line.trim().split("\\s+");
				// Each nonblank line needs four integers; fewer throws
				// ArrayIndexOutOfBoundsException, text throws NumberFormatException.
				return new int[]{Integer.parseInt(t[0]), Integer.parseInt(t[1]), Integer.parseInt(t[2]), Integer.parseInt(t[3]) };
			}
		}.load(nomeTracciato);
		int max = 0;
		for (Object o : righe) max = Math.max(max, ((int[]) o)[0]);
		// Arrays are indexed by field number, so they have max+1 slots and slot 0 stays unused
		// unless a field 0 is listed.
		inizio = new int[max + 1];
		lunghezza = new int[max + 1];
		formato = new int[max + 1];
		for (Object o : righe) {
			int[] c = (int[]) o;
			inizio[c[0]] = c[1];
			lunghezza[c[0]] = c[2];
			formato[c[0]] = c[3];
		}
		valori = new String[max + 1];
	}

	/** Divide il record nei campi del tracciato (valori senza spazi). */
	public void analizza(String record) {
		StringBuilder r = new StringBuilder(record);
		while (r.length() < LUNGHEZZA_RECORD) r.append(' ');
		// Cleared first so no value from the previous record survives.
		Arrays.fill(valori, null);
		for (int n = 1; n < valori.length; n++) {
			// inizio is 1-based: start 5, length 3 takes characters 5 to 7.
			if (lunghezza[n] > 0) valori[n] = r.substring(inizio[n] - 1, inizio[n] - 1 + lunghezza[n]).trim();
		}
	}

	/** Valore del campo (da 1), "" se non valorizzato. */
	public String getValore(int numeroCampo) {
		return numeroCampo < valori.length && valori[numeroCampo] != null ? valori[numeroCampo] : "";
	}

	public void impostaValore(String valore, int numeroCampo) {
		valori[numeroCampo] = valore == null ? null : valore.trim();
	}

	public int numeroCampi() {
		return valori.length - 1;
	}

	/** Formato del campo indice+1 (100 numerico, 1 alfanumerico, 0 sconosciuto). */
	public int getFormatoAt(int indice) {
		// indice is 0-based: getFormatoAt(0) gives the format of field 1.
		return indice + 1 < formato.length ? formato[indice + 1] : 0;
	}
}
