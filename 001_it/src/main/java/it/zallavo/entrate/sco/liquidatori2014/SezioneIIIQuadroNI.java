package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

import java.util.SortedMap;

/**
 * Sezione III del quadro NI: dal rigo 14 all'ultimo rigo presente del quadro, colonne 1 e 2
 * presenti su ogni rigo compilato (1016).
 */
public class SezioneIIIQuadroNI extends ColonneSezioneTuttePresenti
{
	public SezioneIIIQuadroNI(Trace d, ContenutoDocumento doc, long numMaxMod)
	{
		// The range is given as 14-14; ultimaRigaDettaglio replaces its end.
		super(d, doc, "NI", numMaxMod, 14, 14, new int[] {1, 2}, d.getInf().CONFERMA);
	}

	protected int ultimaRigaDettaglio()
	{
		// Keys are sorted, so the last NI key holds the highest row, e.g. NI02100200000001 gives
		// 21. With no NI fields it gives 0 and the loop does not run.
		SortedMap<String, String> campi = doc.dich.getCampi().subMap(quadro, quadro + Character.MAX_VALUE);
		return campi.isEmpty() ? 0 : Integer.parseInt(campi.lastKey().substring(2, 5));
	}
}
