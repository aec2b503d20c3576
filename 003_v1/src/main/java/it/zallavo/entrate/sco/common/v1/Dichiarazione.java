package it.zallavo.entrate.sco.common.v1;

import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Valori dei record C di una dichiarazione, per codice QQRRRCCCMMMMMMMM (quadro, riga, colonna,
 * modulo), in ordine di codice.
 */
public class Dichiarazione {
	private final TreeMap<String, String> campi = new TreeMap<>();

	public Dichiarazione() {
	}

	/** Memorizza il valore senza spazi; un valore vuoto o null elimina il campo. */
	public void scriviValoreCampo(String codice, String valore) {
		// Whitespace-only values count as empty. Values are stored trimmed, so "  12 " reads back
		// as "12".
		if (valore == null || valore.trim().length() == 0) campi.remove(codice);
		else campi.put(codice, valore.trim());
	}

	public String leggiValoreCampo(String codice) {
		String v = campi.get(codice);
		// Empty values are never stored, so "" always means the field is absent.
		return v == null ? "" : v;
	}

	public boolean esisteCampo(String codice) {
		return campi.containsKey(codice);
	}

	/** Campi che iniziano con il prefisso dato. */
	private SortedMap<String, String> conPrefisso(String prefisso) {
		// Appending Character.MAX_VALUE bounds the range to keys starting with the prefix. The
		// result is a live view of the map.
		return campi.subMap(prefisso, prefisso + Character.MAX_VALUE);
	}

	public boolean esisteQuadro(String quadro) {
		return !conPrefisso(quadro).isEmpty();
	}

	public boolean esisteQuadroRiga(String quadro, String riga) {
		return !conPrefisso(quadro + riga).isEmpty();
	}

	/** quadroRigaModulo: quadro (2) + riga (3) + modulo (8). */
	public boolean esisteQuadroRigaModello(String quadroRigaModulo) {
		// Input shorter than five characters throws StringIndexOutOfBoundsException.
		return esisteQuadroRigaModello(quadroRigaModulo.substring(0, 2), quadroRigaModulo.substring(2, 5), quadroRigaModulo.substring(5));
	}

	public boolean esisteQuadroRigaModello(String quadro, String riga, String modulo) {
		for (String k : conPrefisso(quadro + riga).keySet()) {
			// Only full 16-character codes count, and the module must match the final characters.
			if (k.length() == 16 && k.endsWith(modulo)) return true;
		}
		return false;
	}

	public void eliminaQuadroRiga(String quadro, String riga) {
		// Clearing the live view removes these fields from the declaration itself.
		conPrefisso(quadro + riga).clear();
	}

	public int maxModuli() {
		// The empty prefix spans every quadro. An empty declaration gives 0.
		return maxModuliDaQuadro("");
	}

	public int maxModuliDaQuadro(String quadro) {
		int max = 0;
		for (String k : conPrefisso(quadro).keySet()) {
			// The module is the last eight characters, e.g. "CN00700200000003" gives 3.
			// Non-numeric suffixes are ignored.
			if (k.length() == 16 && Util.isNumericoAssoluto(k.substring(8))) max = Math.max(max, Integer.parseInt(k.substring(8)));
		}
		return max;
	}

	public int size() {
		return campi.size();
	}

	public SortedMap<String, String> getCampi() {
		// Read-only but live: later writes show through this view.
		return Collections.unmodifiableSortedMap(campi);
	}
}
