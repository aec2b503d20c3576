package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**<p>
 * Effettua i controlli sulla sezione XII del quadro NX e
 * popola il campo 02 del rigo NX080.
 * </p>
 */

public class SezioneXIIQuadroNX extends Sezione {
	
/**
 * Column numbers checked for presence on every existing row; rc is the severity used for the 1016
 * messages.
 */
protected int[] numColonne;
protected int rc;

/** <p>
 * Esegue controlli sulla Sezione XII del quadro NX.
 * </p> 
 */
protected void liquidaComponente() {
	
	long calcolato = 0;
	long importoTot = 0;
	
	for (int indmod = 1; indmod <= this.getNumMaxMod(); indmod++) {
		
		String modulo = Util.formNum(8,indmod);

		// Both boundary rows are excluded: the range starts after primaRiga and ends before
		// ultimaRiga.
		for(int indriga = this.primaRiga+1; indriga <= this.ultimaRiga-1; indriga++ ) {
			
			String riga = Util.formNum(3,indriga);
			
			// Se il modulo esiste
			if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
				
				for (int i=0; i < numColonne.length; i++) {
					
					String codice = quadro + riga + Util.formNum(3,numColonne[i]) + modulo;
			
					if(!doc.dich.esisteCampo(codice)) {
						
						DIA(this.rc,"1016",codice,"");
					}					
				}
			}
			
			// Column 2 is summed even when the row is absent, relying on L returning 0 for missing
			// fields.
			calcolato += L("NX" + riga + "002" + modulo);
			
		}
		
	}
	
	
	String codice = "NX08000200000001";
	// The row 080 total is the rows' column 2 sum plus NX074 column 2, e.g. 1200 + 300 = 1500.
	importoTot = calcolato + L("NX07400200000001");
	
	// inserisci campo
	inserisciCampo(codice, importoTot);
	
	// controlla uguaglianza
	controllaUguaglianza(codice, importoTot, this.d.getInf().BLOCCANTE_NO_BP);
	
	
}// Fine liquidaComponente


/**
 * Costruttore Classe con parametri
 * 
 * @param d, contenente Dia
 * @param doc, informazioni relative al documento
 * @param quadro, quadro sorgente
 * @param numMaxmod, numero massimo moduli
 * @param primaRiga, indice prima riga
 * @param ultimaRiga, indice ultima riga
 * @param nColonne, lista delle colonne da controllare
 * @param rc, rc associata al DIA
 * 
 * */
public SezioneXIIQuadroNX(Trace d, ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga,
        int ultimaRiga, int[] nColonne, int rc) {
	super(d, doc, quadro, numMaxmod, primaRiga, ultimaRiga);
	this.numColonne = nColonne;
	this.rc = rc;
}

}//FINE CLASSE
