package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Determinazione dei crediti per redditi esteri (righi da primaRiga a ultimaRiga, colonne stato 1,
 * reddito 2, imposta 3, credito 4): le regole di SezioneCreditiRedditiEsteriComma6 con reddito
 * complessivo (CN004 col. 4) e imposta lorda (CN005 col. 1) letti alla liquidazione.
 */
public class SezioneDeterminazioneCreditiRedditiEsteri extends SezioneCreditiRedditiEsteriComma6
{
	public SezioneDeterminazioneCreditiRedditiEsteri(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga)
	{
		// No resource file, so columns 1 to 4 apply. Income and tax stay 0 until
		// preliquidaComponente reads them, and each instance gets its own table.
		super(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga, null, 0, 0, new TabellaCreditiEsteriComma6());
	}

	protected void preliquidaComponente()
	{
		// Read at liquidation time, so the current values of CN004 col. 4 and CN005 col. 1 are
		// used rather than values at construction.
		redditoComplessivo = L("CN00400400000001");
		impostaLorda = L("CN00500100000001");
	}
}
