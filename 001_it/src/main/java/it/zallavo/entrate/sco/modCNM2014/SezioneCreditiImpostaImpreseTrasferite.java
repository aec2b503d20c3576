/*
 * Validates every filled row of a credit section in every module and raises a DIA diagnostic for
 * each missing or out-of-range field. The constructor stores four column codes. liquidaComponente
 * joins each code with quadro, a 3-digit row number and an 8-digit module number to address a
 * field.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

public class SezioneCreditiImpostaImpreseTrasferite extends Sezione
{
    
    
    private String codice_credito; 
    private String anno;
    private String CF_cedente;
    private String importo;

    protected void liquidaComponente ()
    {

        // Row 5 of module 1 with column code c is addressed as quadro + "005" + c + "00000001".
        for (int m=1; m <= getNumMaxMod(); m++)
        {
            String modello = Util.formNum (8, m);
            for (int r=primaRiga; r <= ultimaRiga; r++)
            {
                String riga = Util.formNum (3, r);
                // Rows absent from a module are skipped, so only filled rows are checked.
                if (doc.dich.esisteQuadroRigaModello (quadro, riga, modello))
                {
                    String codice = quadro + riga + codice_credito + modello;
                    if (!doc.dich.esisteCampo (codice))
                        DIA (d.getInf().CONFERMA, "1016", codice, this.S(codice));
                    codice = quadro + riga + anno + modello;
		    // A zero year is reported as missing. A nonzero year above the number in characters 4
		    // to 7 of DATA_FINE gets code 1012.
		    if (this.L(codice)==0L)
                        this.DIA (d.getInf().CONFERMA, "1016", codice, "");
		    else if (L(codice)>Long.parseLong(((InfCNM) d.getInf()).DATA_FINE.substring(4, 8)))
		    DIA (16, "1012", codice, S(codice));
                    codice = quadro + riga + CF_cedente + modello;
                    // An empty CF_cedente column code disables this check.
                    if (!CF_cedente.equals("") && L(codice)==0L)
                        this.DIA (d.getInf().CONFERMA, "1016", codice, "");
                    codice = quadro + riga + importo + modello;
		    if (this.L(codice)==0L)
                        this.DIA (d.getInf().CONFERMA, "1016", codice, "");
                }
            }
        }
    }

    
    public SezioneCreditiImpostaImpreseTrasferite (Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, String codice_credito, String anno, String CF_cedente, String importo)
    {
	super (d, doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	
	this.codice_credito=codice_credito;
	this.anno=anno;
	this.CF_cedente=CF_cedente;
	this.importo=importo;
    }
}
