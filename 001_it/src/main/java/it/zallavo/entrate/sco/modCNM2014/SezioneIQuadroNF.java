package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori2014.TotaliImporti;

/**
 * Totale delle perdite
 *
 */
public class SezioneIQuadroNF extends TotaliImporti
{
	protected void controlli(String quadro, String riga, String modulo) 
	{
		super.controlli(quadro, riga, modulo);
		
		final String cf = "001";
		final String colonnaImporto = "002";
		final String colonnaRedditoMinimo = "003";
		final String colonnaCasella = "004";
		
		// Column 004 is a checkbox: flagged as 1 while column 002 is zero or positive gives
		// confirmation 5700, so the flag is expected only with a negative amount.
		String codice = quadro + riga + colonnaCasella+ modulo;
		if(L(codice) == 1 && L(quadro + riga + colonnaImporto + modulo) >= 0)
		{
			//Casella barrata con importo non negativo
			DIA(d.getInf().CONFERMA,"5700", codice ,"" );
		}
		
		// A negative column 002 together with any nonzero column 003 gives 5783; both columns are
		// read from the same row and module.
		if(L(quadro + riga + colonnaImporto + modulo) < 0 && L(quadro + riga + colonnaRedditoMinimo + modulo) != 0)
		{
			//Se ho eccedenza di reddito minimo non devo indicare il reddito minimo
			DIA(d.getInf().CONFERMA,"5783", quadro + riga + colonnaRedditoMinimo + modulo ,"" );
		}
		
		// Column 003 must not exceed column 002 when it is filled in; a zero column 003 never
		// triggers 5784.
		if(L(quadro + riga + colonnaRedditoMinimo + modulo) != 0 && L(quadro + riga + colonnaRedditoMinimo + modulo) > L(quadro + riga + colonnaImporto + modulo))
		{
			//Il reddito minimo non può essere mai maggiore di eccedenza/deficit di reddito minimo
			DIA(d.getInf().CONFERMA,"5784", quadro + riga +colonnaRedditoMinimo + modulo ,"" );
		}
		
		//NF Tributo
		if(!riga.equals("002") && S(quadro + riga + cf + modulo).equals(S("B2")))
		{
			// Every row except 002 is compared with the value read by S("B2"); a match gives
			// confirmation 5805 on column 001.
			DIA(d.getInf().CONFERMA,"5805", quadro + riga + cf + modulo,"" );
		}
	}
	
	public SezioneIQuadroNF(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		// Rows run from 1 to 8 and only column 2 is totalled; row 8 holds the totals, so the loop
		// below stops at the row before it.
		super(d, doc, "NF", numMaxmod, 1, 8, new int[] {2}, true);
	}
	
	protected void liquidaComponente() 
	{
		//Vettori accumulatori dei totali
		long[] totali = new long[numColonne.length];
		// positivi keeps only the positive addends, so it is the upper bound for an acceptable
		// declared total, while totali is the lower bound.
		long[] positivi = new long[numColonne.length];
		long[] totaliMinimo = new long[numColonne.length];
		
		//Inizializzo i totali
		for(int i = 0; i < numColonne.length; i++)
		{
			totali[i] = 0;
			totaliMinimo[i] = 0;
			positivi[i] = 0;
		}
		
		//Scorro tutti i moduli
		for(int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			// The module number is padded to 8 digits, for example module 3 becomes "00000003",
			// matching the field-code layout.
			String modulo = Util.formNum(8, indmod);
			
			//Scorro tutti i righi e valorizzo l'indice del rigo
			for(int indriga = primaRiga; indriga <= ultimaRiga - 1; indriga++)
			{
				String riga = Util.formNum(3, indriga);
				
				//Se esiste il campo in esame
				if(doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				{
					//Effettuo i controlli specifici del riquadro
					controlli(quadro, riga, modulo);
					
					//Scorro sulle colonne del quadro
					for(int i=0; i < numColonne.length ; i++)
					{
						//Valorizzo i codici delle colonne da considerare (attenzione il 3 andrebbe parametrizzato !!!!)
						String codice = quadro + riga + Util.formNum(3,numColonne[i]) + modulo;
						// The column right after each totalled column holds the minimum income,
						// for example 002 pairs with 003.
						String codice1 = quadro + riga + Util.formNum(3,numColonne[i] + 1) + modulo;
						
						//Ricordiamo quale colonna è positiva
						if(L(codice) > 0)
							positivi[i] = positivi[i] + L(codice);
						
						//Annotiamo il totale
						totali[i] = totali[i] + L(codice);
						
						//Annotiamo il totale del reddito minimo
						totaliMinimo[i] = totaliMinimo[i] + L(codice1);
					}
				}	
			}
			
			
		}
		
		//Scorro sulle colonne del quadro
		for(int i=0; i < numColonne.length ; i++)
		{
			//codice totale
			String codice = quadro + Util.formNum(3, ultimaRiga) + Util.formNum(3,numColonne[i]) + "00000001";
			
			//Inserisco il totale se necessario
			if(L("K" + codice.substring(1,codice.length())) == 0)
				inserisciCampo(codice,totali[i]);

			//Controllo di coerenza tra quello che sommo e il totale
			if( L(codice) < totali[i] || L(codice) > positivi[i]) 
			{
				// The declared total must lie between the signed sum and the sum of the positive
				// values. For example, rows 500 and -200 accept any total from 300 to 500.
				DIA(d.getInf().BLOCCANTE_NO_BP, "1018",codice, S(codice),totali[i]);
			}
			
			//codice totale
			codice = quadro + Util.formNum(3, ultimaRiga) + Util.formNum(3,numColonne[i] + 1) + "00000001";
			
			//Il reddito minimo è calcolato
			inserisciCampo(codice,totaliMinimo[i]);

			//Controllo di coerenza tra quello che sommo e il totale
			if( L(codice) < totaliMinimo[i] || L(codice) > positivi[i]) 
			{
				DIA(d.getInf().BLOCCANTE_NO_BP, "1018",codice, S(codice),totaliMinimo[i]);
			}
			
			// Controlli sul quadro NF
			long perditeNonCompensate=L(quadro+"008001"+"00000001");
			// Voce 1 -> Perdite non compensate
			// Se Voce 3 è valorizzata, Voce 1 = MAX(0, Voce 3 - Voce 2), altrimenti Voce 1 = 0
			if (L(quadro+"008003"+"00000001")!=0)
				perditeNonCompensate=Math.max(0, L(quadro+"008003"+"00000001")-L(quadro+"008002"+"00000001") );
			else 
				perditeNonCompensate = 0;
			// Column 001 of row 8 is MAX(0, col3 - col2) when column 3 is nonzero, otherwise 0.
			// For example, col3=900 and col2=400 give 500.
			inserisciCampo(quadro + "008001" + "00000001",perditeNonCompensate);
			controllaUguaglianza(quadro + "008001" + "00000001",perditeNonCompensate,d.getInf().BLOCCANTE_NO_BP);
			
			
			// Voce 4 -> Reddito Complessivo
			// Se Voce 3 è zero, Voce 4 = Voce 2, altrimenti Voce 4 = Max(Voce 2, Voce 3)
			long redditoComplessivo = L(quadro + "008004" + "00000001");
			// Column 004 of row 8 is column 2 when column 3 is zero, otherwise the larger of the
			// two.
			if(L(quadro + "008003" + "00000001") == 0)
				redditoComplessivo = L(quadro + "008002" + "00000001");
			else
				redditoComplessivo = Math.max(L("NF008002" + "00000001"), L("NF008003" + "00000001"));
			// These quadro names are hard-coded as "NF", so this block only holds while quadro is
			// NF.
			inserisciCampo(quadro + "008004" + "00000001",redditoComplessivo);
			controllaUguaglianza(quadro + "008004" + "00000001",redditoComplessivo,d.getInf().BLOCCANTE_NO_BP);
		}
	}
}
