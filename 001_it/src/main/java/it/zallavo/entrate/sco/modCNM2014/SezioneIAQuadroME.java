/*
 * Runs the inherited foreign-credit logic on quadro ME rows 1 to 5 only when the MONDIALE flag is
 * set. Without the flag, any existing ME row in that range raises blocking diagnostic 5741, and
 * the inherited calculation is skipped.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori2014.SezioneCreditiRedditiEsteriComma6;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;

public class SezioneIAQuadroME extends SezioneCreditiRedditiEsteriComma6
{
    
    public SezioneIAQuadroME (Trace d, ContenutoDocumento doc, long numMaxMod, String file, long riepilogativo_reddito_complessivo, long riepilogativo_imposta_lorda, TabellaCreditiEsteriComma6 tabellaCrediti)
    {
        super (d, doc, "ME", numMaxMod, 1, 5, file, riepilogativo_reddito_complessivo, riepilogativo_imposta_lorda, tabellaCrediti);
    }


    @Override
    protected void liquidaComponente()
    {
	boolean errore = false;
	
	// The loop stops at the first existing row, so 5741 is raised at most once.
	if (!((InfCNM) d.getInf()).MONDIALE)
	    for (int i=primaRiga; i<=ultimaRiga && !errore; i++)
		if (doc.dich.esisteQuadroRiga (quadro, Util.formNum (3, i)))
		    errore= true;
	
	if (errore)
	    DIA (d.getInf().BLOCCANTE_NO_BP, "5741", quadro, "");
				
	if (((InfCNM) d.getInf()).MONDIALE)
	    super.liquidaComponente();
    }
}
