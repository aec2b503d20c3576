package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori2014.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;

/**
 * Quadro ME, sezione I-C: crediti di periodi precedenti in tre blocchi di sei righi (9, 15, 21),
 * come i righi NE 10-27; limite per stato dalle eccedenze della sezione I-A e da quelle condivise
 * con NX e MX. Riferimento dei blocchi: l'imposta netta (CN007 col. 2), come per la sezione I-B.
 */
public class SezioneICQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti
{
	public SezioneICQuadroME(Trace d, ContenutoDocumento doc, long numMaxMod, TabellaCreditiEsteriComma6 tabellaCrediti, TabellaCreditiEsteriComma6 tabellaEccedenze)
	{
		// The blocks start at rows 9, 15 and 21, and each block takes one of the three references
		// of section I-B. Both tables are supplied by the caller.
		super(d, doc, "ME", numMaxMod, new int[] {9, 15, 21}, SezioneIBQuadroME.RIFERIMENTI, tabellaCrediti, tabellaEccedenze);
	}

	/** Come la sezione I-A, solo nella dichiarazione mondiale. */
	protected void liquidaComponente()
	{
		// The same InfCNM cast as section I-B. Nothing runs outside the mondiale declaration.
		if (((InfCNM) d.getInf()).MONDIALE)
			super.liquidaComponente();
	}
}
