/*
 * Validates rows 1 to 3 of quadro NX in every module and totals columns 6 and 7 over them. For
 * each row present it checks that column 1 exists, that any two of columns 2, 3 and 4 bring the
 * third, that column 5 fits a limit chosen by column 2, that column 3 is an allowed year, and that
 * columns 8, 9 and 10 agree. Each failure raises a DIA signal with a severity and a message code.
 * The two sums are then written into row 7 of module 1 and compared against the stored fields.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Totale delle perdite
 *
 */
public class SezioneIQuadroNX extends Sezione
{	
	protected void liquidaComponente() 
	{
		// Running sums of column 6 and column 7; D yields a floating value, so each step adds in
		// double and truncates back to long.
		long calcolato = 0 ;
		long calcolatoSecondo = 0 ;
		
		//Scorro tutti i moduli
		for(int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			//Scorro tutti i righi
			for(int indriga = 1; indriga <= 3; indriga++)
			{
				// Field codes join quadro, three-digit row, three-digit column and eight-digit
				// module, e.g. row 2, column 5, module 3 gives NX00200500000003.
				String riga = Util.formNum(3, indriga);
				if(doc.dich.esisteQuadroRigaModello(quadro+riga+Util.formNum(8, indmod)))
				{
					//La colonna 1 è obbligatoria
					String codice = quadro+Util.formNum(3, indriga)+Util.formNum(3, "001")+Util.formNum(8, indmod);
					// A missing column 1 is blocking and skips the all-zero test, but every check
					// below still runs.
					if(!doc.dich.esisteCampo(codice))
					{
						DIA(d.getInf().BLOCCANTE_NO_BP,"1016", codice,"");
					}
					else if(L(quadro+riga+"005"+Util.formNum(8, indmod)) == 0 && 
							L(quadro+riga+"006"+Util.formNum(8, indmod)) == 0 && 
							L(quadro+riga+"007"+Util.formNum(8, indmod)) == 0 && 
							L(quadro+riga+"010"+Util.formNum(8, indmod)) == 0	) 
					{
						//Mod.K
						//Colonne 5, 6, 7 e 10 tutte a zero
						DIA(d.getInf().CONFERMA,"4651", quadro+riga+"002"+Util.formNum(8, indmod),"");
					}
					
					/** R.C. quadro NX del modello K: */
					// se valorizzo le colonne 3 e 4 allora devo valorizzare la colonna 2
					
					if(L(quadro+riga+"003"+Util.formNum(8, indmod)) != 0 && L(quadro+riga+"004"+Util.formNum(8, indmod)) != 0)
					{
						// The following two blocks apply the same rule to the other pairs, so any
						// two of columns 2, 3 and 4 require the third.
						if (L(quadro+riga+"002"+Util.formNum(8, indmod)) == 0)
							DIA(d.getInf().CONFERMA,"1016",quadro+riga+"002"+Util.formNum(8, indmod),"");
					}
					
					if(L(quadro+riga+"002"+Util.formNum(8, indmod)) != 0 && L(quadro+riga+"004"+Util.formNum(8, indmod)) != 0)
					{
						if (L(quadro+riga+"003"+Util.formNum(8, indmod)) == 0)
							DIA(d.getInf().CONFERMA,"1016", quadro+riga+ "003"+Util.formNum(8, indmod),"" );
					}
					
					if(L(quadro+riga+"002"+Util.formNum(8, indmod)) != 0 && L(quadro+riga+"003"+Util.formNum(8, indmod)) != 0)
					{
						if (L(quadro+riga+"004"+Util.formNum(8, indmod)) == 0)
							DIA(d.getInf().CONFERMA,"1016", quadro+riga+ "004"+Util.formNum(8, indmod),"" );
					}
					
					// The column 5 limit falls as the column 2 code rises: code 1 allows the
					// highest, codes 2 and 3 a lower one, codes 4 and 5 the lowest; any other code
					// leaves column 5 unchecked.
					if(L(quadro+riga+"002"+Util.formNum(8, indmod)) == 1)
					{
						if(L(quadro+riga+"005"+Util.formNum(8, indmod)) > 181818 )
							DIA(d.getInf().CONFERMA,"5787",quadro+riga+ "005"+Util.formNum(8, indmod),"");
					}	
					
					if(L(quadro+riga+"002"+Util.formNum(8, indmod)) == 2 || L(quadro+riga+"002"+Util.formNum(8, indmod)) == 3)
					{
						if(L(quadro+riga+"005"+Util.formNum(8, indmod)) > 109091 )
							DIA(d.getInf().CONFERMA,"5788",quadro+riga+ "005"+Util.formNum(8, indmod),"");
					}								
					
					if(L(quadro+riga+"002"+Util.formNum(8, indmod)) == 4 || L(quadro+riga+"002"+Util.formNum(8, indmod)) == 5)
					{
						if(L(quadro+riga+"005"+Util.formNum(8, indmod)) > 54545 )
							DIA(d.getInf().CONFERMA,"5789",quadro+riga+ "005"+Util.formNum(8, indmod),"");
					}
					
					
					// Zero means a blank year and skips the list; any other value outside 2008 to
					// 2014 raises 1020.
					if(L(quadro+riga+"003"+Util.formNum(8, indmod)) != 0)
					{
						if(L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2008 
							&& L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2009
							&& L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2010
							&& L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2011
							&& L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2012
							&& L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2013
							&& L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2014
							)
							DIA(d.getInf().CONFERMA,"1020", quadro+riga+"003"+Util.formNum(8, indmod),"" );
					}
					
					// se codice in colonna 2 = 5 && anno in colonna 3 < 2012 segnala warning
					if (L(quadro+riga+"002"+Util.formNum(8, indmod)) ==5 ) {
								// Also fires when column 3 is zero, since zero is below 2012.
								if ( L(quadro+riga+"003"+Util.formNum(8, indmod)) 
										< 2012 
										)
							DIA(d.getInf().CONFERMA,"4645",quadro+riga+"003"+Util.formNum(8, indmod),"");						
					}
					
					
					/** R.C. quadro NX del modello K: */
					
					if( L(quadro+riga+"004"+Util.formNum(8, indmod)) == 1 && 			
						L(quadro+riga+"003"+Util.formNum(8, indmod)) != 2013 )
						{
							DIA(d.getInf().BLOCCANTE_NO_BP, "4652", quadro+riga+"004"+Util.formNum(8, indmod),"");
						}
					
					// Columns 8, 9 and 10 form a group: 9 or 10 without 8 is blocking, 8 must be
					// 2013 when set, and 8 or 9 requires 10.
					if( L(quadro+riga+"008"+Util.formNum(8, indmod)) == 0 && 			
						( L(quadro+riga+"009"+Util.formNum(8, indmod)) != 0 || L(quadro+riga+"010"+Util.formNum(8, indmod)) != 0 ) )
						{
							DIA(d.getInf().BLOCCANTE_NO_BP, "1016", quadro+riga+"008"+Util.formNum(8, indmod),"");
						}
					
					if( L(quadro+riga+"008"+Util.formNum(8, indmod)) != 0 && 			
						 L(quadro+riga+"008"+Util.formNum(8, indmod)) != 2013
							)
					{
						DIA(d.getInf().BLOCCANTE_NO_BP, "4653", quadro+riga+"008"+Util.formNum(8, indmod),"");
					}
					
					
					// With column 9 set and column 8 zero, both this check and the missing column
					// 8 check above fire.
					if( L(quadro+riga+"009"+Util.formNum(8, indmod)) != 0 && 			
						 L(quadro+riga+"008"+Util.formNum(8, indmod)) != 2013
							)
					{
						DIA(d.getInf().BLOCCANTE_NO_BP, "4653", quadro+riga+"008"+Util.formNum(8, indmod),"");
					}
					
					
					if( ( L(quadro+riga+"008"+Util.formNum(8, indmod)) != 0 ||
							L(quadro+riga+"009"+Util.formNum(8, indmod)) != 0) &&			
						L(quadro+riga+"010"+Util.formNum(8, indmod)) == 0
							)
					{
						DIA(d.getInf().BLOCCANTE_NO_BP, "1016", quadro+riga+"010"+Util.formNum(8, indmod),"");
					}
					
					calcolato = (long)(calcolato + D("NX"+ riga +"006" + Util.formNum(8,indmod)));
					calcolatoSecondo = (long)(calcolatoSecondo + D("NX"+ riga +"007" + Util.formNum(8,indmod)));
				}
			}
		}
		
		// Totals always go to module 1, row 7: column 1 takes the column 6 sum, column 2 the
		// column 7 sum.
		String codice = "NX007001"+"00000001";
		String codiceSecondo = "NX007002"+"00000001";
		
		inserisciCampo(codice,calcolato);
		inserisciCampo(codiceSecondo,calcolatoSecondo);

		controllaUguaglianza(codice,calcolato,d.getInf().BLOCCANTE_NO_BP);
		controllaUguaglianza(codiceSecondo,calcolatoSecondo,d.getInf().BLOCCANTE_NO_BP);
	}
	
	public SezioneIQuadroNX(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		super(d, doc, "NX", numMaxmod, 1, 7);
	}
}
