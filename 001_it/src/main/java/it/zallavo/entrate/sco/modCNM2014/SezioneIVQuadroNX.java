/*
 * Checks rows 22 to 27 of quadro NX in each module and totals column 3 of the rows present into
 * row 28 column 1 of module 1. Each present row needs column 1 and at least one of columns 2 and
 * 3, signalled with CONFERMA severity.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

public class SezioneIVQuadroNX extends Sezione
{	
	protected void liquidaComponente() 
	{
		String riga;
		long calcolato = 0;
		
		//Scorro tutti i moduli
		for(int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			for(int indriga = 22; indriga <= 27; indriga++)
			{
				riga = Util.formNum(3, indriga);
				if(doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
				{
					//Segnalo se manca la colonna 1
					String codice = quadro+Util.formNum(3, indriga)+Util.formNum(3, "001")+Util.formNum(8, indmod);
					if(!doc.dich.esisteCampo(codice))
					{
						DIA(d.getInf().CONFERMA,"1016", codice ,"" );
					}
					
					/** R.C. quadro NX del modello K: */
					
					String codice002 = quadro+Util.formNum(3, indriga)+Util.formNum(3, "002")+Util.formNum(8, indmod);
					String codice003 = quadro+Util.formNum(3, indriga)+Util.formNum(3, "003")+Util.formNum(8, indmod);
					
					// Tests whether the fields exist, not their values, unlike the L reads used
					// for the total.
					if(!doc.dich.esisteCampo(codice002) && !doc.dich.esisteCampo(codice003) )
					{
						//Mod.K
						//Almeno una tra colonna 2 e colonna 3 deve essere presente
						DIA(d.getInf().CONFERMA,"4634", codice002,"");
					}		
					// Only present rows add to the total, and a row carrying only column 2 still
					// adds whatever L returns for column 3.
					calcolato = calcolato + L(codice003);
				}
			}
		}
		String codice = "NX028001" + "00000001";
		inserisciCampo(codice,calcolato);
		// Severity is passed here as a bare number instead of through d.getInf().
		controllaUguaglianza(codice,calcolato,16);
	}
	
	
	public SezioneIVQuadroNX(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		super(d, doc, "NX", numMaxmod, 22,28);
	}
}
