/*
 * Sums columns 2 and 3 of rows 17 to 22 over all modules into row 23, then sets row 24 column 1 to
 * 4% of the smaller of those two totals. Rows present in a module are also checked for column 1,
 * with CONFERMA severity.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

public class SezioneIVQuadroNF extends Sezione
{	
	public SezioneIVQuadroNF(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		super(d, doc, "NF", numMaxmod);
	}
	
	protected void liquidaComponente() 
	{
		long calcolato = 0;
		long calcolato1 = 0;
		long calcolato2 = 0;
		String riga;
		String codice;
		
		//Scorro tutti i moduli
		for(int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			for(int indriga = 17; indriga <= 22; indriga++)
			{
				riga = Util.formNum(3, indriga);
				if(doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
				{
					//Segnalo se manca la colonna 1
					codice = quadro+Util.formNum(3, indriga)+Util.formNum(3, "001")+Util.formNum(8, indmod);
					if(!doc.dich.esisteCampo(codice))
					{
						DIA(d.getInf().CONFERMA,"1016", codice ,"" );				
					}
				}
				// These sums run for every row in range, present or not, unlike the column 1 check
				// above.
				calcolato1 = calcolato1 + L(quadro+riga+"002"+modulo);
				calcolato2 = calcolato2 + L(quadro+riga+"003"+modulo);
			}			
		}
		String codice1 = "NF023002" + "00000001";
		inserisciCampo(codice1,calcolato1);
		controllaUguaglianza(codice1,calcolato1,d.getInf().CONFERMA);
		String codice2 = "NF023003" + "00000001";
		inserisciCampo(codice2,calcolato2);
		controllaUguaglianza(codice2,calcolato2,d.getInf().CONFERMA);
		codice = "NF024001" + "00000001";
		// Reads the row 23 fields back rather than the local sums; multiplying before dividing
		// limits the truncation, e.g. min 1260 gives 5040 / 100 = 50.
		calcolato = 4 * Math.min(L("NF023002" + "00000001"), L("NF023003" + "00000001")) / 100;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,d.getInf().CONFERMA);

	}
}
