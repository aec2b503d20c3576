package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori2014.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;

/**
 * Quadro ME, sezione I-B: come la determinazione del quadro NE (righi 7-9 dopo i crediti 2-6),
 * i righi 6-8 dopo i crediti 1-5 della sezione I-A determinano per stato i crediti della tabella.
 * La sezione I non ha un rigo di riferimento come NE001: il riferimento e' l'imposta netta
 * (CN007 col. 2).
 */
public class SezioneIBQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6
{
	/**
	 * There is one reference per determination row (6, 7 and 8), all pointing at the imposta
	 * netta.
	 */
	static final String[] RIFERIMENTI = {"CN007002", "CN007002", "CN007002"};

	public SezioneIBQuadroME(Trace d, ContenutoDocumento doc, long numMaxMod, TabellaCreditiEsteriComma6 tabellaCrediti)
	{
		// The table comes from the caller, so whoever shares it sees the credits determined here.
		super(d, doc, "ME", numMaxMod, new int[] {6, 7, 8}, RIFERIMENTI, true, tabellaCrediti);
	}

	/** Come la sezione I-A, solo nella dichiarazione mondiale. */
	protected void liquidaComponente()
	{
		// The cast requires the Inf in use to be InfCNM. In the national declaration nothing here
		// is checked or determined.
		if (((InfCNM) d.getInf()).MONDIALE)
			super.liquidaComponente();
	}
}
