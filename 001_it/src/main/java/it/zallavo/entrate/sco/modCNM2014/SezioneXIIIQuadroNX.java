package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Checks section XIII of quadro NX over rows 082-086 of every module and writes the column totals
 * to row 087.
 */
public class SezioneXIIIQuadroNX extends Sezione {

/**
 * Costruttore Classe con parametri
 * 
 * @param d, contenente Dia
 * @param doc, informazioni relative al documento
 * @param quadro, quadro sorgente
 * @param numMaxmod, numero massimo moduli
 * @param primaRiga, indice prima riga
 * @param ultimaRiga, indice ultima riga
 * 
 * */
public SezioneXIIIQuadroNX(Trace d, ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga,
        int ultimaRiga) {
    super(d, doc, quadro, numMaxmod, primaRiga, ultimaRiga);
}

/** <p>
 * Esegue controlli sulla Sezione XIII del quadro NX.
 * </p> 
 */
protected void liquidaComponente() {

	long deducibileCalcolato;
	long startUpCalcolato;
	long startUpInnCalcolato;
	
	String deducibile;
	String startUp;
	String startUpInn;
	
	// The accumulators start from row 081 of module 1, not from zero, so the row 087 totals
	// include row 081 plus the rows 082-086 that exist.
	deducibileCalcolato = L("NX08100200000001");
	startUpCalcolato = L("NX08100300000001");
	startUpInnCalcolato = L("NX08100400000001");
	
	for(int indmod = 1; indmod <= this.getNumMaxMod(); indmod++){
		// formatta indice modulo
		String modulo = Util.formNum(8,indmod);				
		for (int indriga = 82; indriga <= 86;indriga++) {
			String riga = Util.formNum(3,indriga);
			
			// Se il modulo esiste
			if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
				
				String codiceFisc = quadro + Util.formNum(3,indriga) + Util.formNum(3,"001") + Util.formNum(8,indmod);
				deducibile = quadro + Util.formNum(3,indriga) + Util.formNum(3,"002") + Util.formNum(8,indmod);
				startUp = quadro + Util.formNum(3,indriga) + Util.formNum(3,"003") + Util.formNum(8,indmod);
				startUpInn = quadro + Util.formNum(3,indriga) + Util.formNum(3,"004") + Util.formNum(8,indmod);
				
						
				//l'elemento può essere vuoto solo se deducibile, start-up e start-up PMI sono vuoti/nulli
				if ((L(codiceFisc) == 0) && ((L(deducibile)!=0)||(L(startUp)!=0)||(L(startUpInn)!=0))) {
					DIA(this.d.getInf().CONFERMA, "1016",codiceFisc,"");	
				}
				//Almeno uno tra deducibile, start-up e start-up PMI deve essere presente e non nullo
				if ((L(codiceFisc) != 0) && (L(deducibile)==0)&&(L(startUp)==0)&&(L(startUpInn)==0)) {
					DIA(this.d.getInf().CONFERMA, "5703", codiceFisc,"");
				}
				
				// Only rows that exist contribute, unlike the row-independent sums in other
				// sections.
				deducibileCalcolato += L(deducibile);
				startUpCalcolato += L(startUp);
				startUpInnCalcolato += L(startUpInn);
				
			}
		}
	}
	
	// Controllo1: Deducibile --> Campo2 NX08700200000001: = somma colonna2
	// Controllo2: Start-up: 		Campo3 NX08700300000001: = somma colonna3
	// Controllo3: Startup-PMI:	Campo4 NX08700400000001: = somma colonna4
	
	deducibile = "NX08700200000001";
	startUp="NX08700300000001";
	startUpInn="NX08700400000001";
	
	// inserisci campo
	inserisciCampo(deducibile, deducibileCalcolato);
	inserisciCampo(startUp, startUpCalcolato);
	inserisciCampo(startUpInn, startUpInnCalcolato);
	
	// controlla uguaglianza
	controllaUguaglianza(deducibile, deducibileCalcolato,this.d.getInf().BLOCCANTE_NO_BP);
	controllaUguaglianza(startUp, startUpCalcolato,this.d.getInf().BLOCCANTE_NO_BP);
	controllaUguaglianza(startUpInn, startUpInnCalcolato,this.d.getInf().BLOCCANTE_NO_BP);
	
}// Fine liquidaComponente

}//FINE CLASSE
