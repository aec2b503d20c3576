/*
 * Checks a tax code and an amount on each filled row of every module, sums the amounts per fiscal
 * code and flags totals over 516457. Each eccedenze array holds three things: the field code used
 * for reporting, the running total as a string and the last tax code seen. After the loops, each
 * fiscal code whose last tax code is not "6780" is compared against the limit.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

import java.util.Enumeration;
import java.util.Hashtable;

public class SezioneEccedenzeNoIres extends Sezione
{
    
    private String codiceTributo;
    private String codiceFiscale;
    private String importo;
    
    Hashtable<String,String []> eccedenze = new Hashtable<String,String []> ();


    protected void liquidaComponente ()
    {

	String []valori = new String[] {"", "0", ""};
        
	for (int indmod=1; indmod <= getNumMaxMod(); indmod++)
	{
	    String modulo = Util.formNum (8, indmod);
            
            for (int indriga=primaRiga; indriga <= ultimaRiga; indriga++)
            {
                String riga = Util.formNum (3, indriga);
                if (doc.dich.esisteQuadroRigaModello (quadro + riga + modulo))
                {
                    String codice = quadro + riga + codiceTributo + modulo;
                    if (L (codice)==0L)
                        DIA (d.getInf().CONFERMA, "1016", codice, "");
                    
                    codice = quadro + riga + "002" + modulo;
                    String CF = S("B2");
                    // The first row, or any row when codiceFiscale is empty, takes its amount from
                    // column 002 and its fiscal code from B2. Later rows use their own fiscal code
                    // and importo columns.
                    if (!codiceFiscale.equals("") && indriga!=primaRiga)
                    {
                        codice = quadro + riga + codiceFiscale + modulo;
                        if (L (codice)==0L)
                            DIA (d.getInf().CONFERMA, "1016", codice, "");
                        CF = S (codice);
                        codice = quadro + riga + importo + modulo;
                    }
                    if (L (codice)==0L)
                        DIA (d.getInf().CONFERMA, "1016", codice, "");
                    else
                    {
						
			// Tax code 6780 replaces any existing accumulator, so that total restarts from this
			// row's amount alone.
			if (!eccedenze.containsKey (CF) || S(quadro+riga+codiceTributo+modulo).equals("6780"))
			{
			    // each codice fiscale gets its own accumulator
			    valori = new String[3];
			    valori[0] = quadro + riga + codiceFiscale + modulo;
			    valori[1] = "0";
			    valori[2] = quadro + riga + codiceTributo + modulo;

			    eccedenze.put (CF, valori);
			}
			
			valori = leggiValori (CF);
			
			// The total is kept as a string, so an existing "300" plus an amount of 200 is stored
			// back as the formatted sum 500.
			valori[1] = Util.format(Long.parseLong(valori[1]) + L(codice));
			// The last tax code read for this fiscal code decides whether the limit check below
			// applies.
			valori[2] = S(quadro+riga+codiceTributo+modulo);
                    }
                }
            }
	}

	Enumeration<String> listakeys = eccedenze.keys();
	while (listakeys.hasMoreElements())
	{
	    String CF = listakeys.nextElement();
	    valori = leggiValori (CF);
	    if (!valori[2].equals("6780"))
	    {
		// A total above 516457 raises 5724 on the field code saved in valori[0].
		if (Long.parseLong(valori[1])>516457L)
		    DIA (d.getInf().CONFERMA, "5724", valori[0], valori[1], 516457L);
	    }
	}
    }


    
    private String[] leggiValori (String chiave)
    {
        return eccedenze.get (chiave);
    }



    public SezioneEccedenzeNoIres (Trace d, ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga, int ultimaRiga, String codiceTributo, String codiceFiscale, String importo)
    {
	super (d, doc, quadro, numMaxmod, primaRiga, ultimaRiga);
	
	this.codiceTributo=codiceTributo;
	this.codiceFiscale=codiceFiscale;
	this.importo=importo;
    }
}
