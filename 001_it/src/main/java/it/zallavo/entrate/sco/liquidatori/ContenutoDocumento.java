package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.Dichiarazione;
import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.util.Map;
import java.util.TreeMap;

/**
 * Il documento da liquidare: record B e dichiarazione, con i valori dichiarati prima di ogni
 * calcolo (per i controlli di uguaglianza).
 */
public class ContenutoDocumento
{
	public Dichiarazione dich;
	public RecordParser recordB;
	private final Map<String, String> dichiarati;

	public ContenutoDocumento(RecordParser recordB, Dichiarazione dich) {
		this.recordB = recordB;
		this.dich = dich;
		// The copy is taken here, so later writes to dich by inserisciCampo do not change the
		// declared values.
		dichiarati = new TreeMap<String, String>(dich.getCampi());
	}

	public boolean esisteCampo(String codice) {
		return dich.esisteCampo(codice);
	}

	/** Vero se nel quadro e' presente almeno un campo delle righe da primaRiga a ultimaRiga. */
	public boolean esisteSezione(String quadro, int primaRiga, int ultimaRiga) {
		for (int r = primaRiga; r <= ultimaRiga; r++)
			if (dich.esisteQuadroRiga(quadro, String.format("%03d", r))) return true;
		return false;
	}

	/** Valore dichiarato del campo ("B<n>": valore attuale del record B). */
	String valoreDichiarato(String codice) {
		// Record B has no snapshot. This returns its current value, which inserisciCampo may
		// already have overwritten.
		if (Liquidatore.isCampoB(codice)) return recordB.getValore(Integer.parseInt(codice.substring(1)));
		String v = dichiarati.get(codice);
		return v == null ? "" : v;
	}

	double dichiarato(String codice) {
		return Liquidatore.numero(valoreDichiarato(codice));
	}
}
