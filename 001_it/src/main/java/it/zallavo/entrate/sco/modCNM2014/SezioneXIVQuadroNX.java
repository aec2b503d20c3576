package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Checks section XIV of quadro NX: per-row consistency of tax code and capital gains, with the
 * totals written to row 094.
 */
public class SezioneXIVQuadroNX extends Sezione {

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
public SezioneXIVQuadroNX(Trace d, ContenutoDocumento doc, String quadro, long numMaxmod, int primaRiga,
        int ultimaRiga) {
    super(d, doc, quadro, numMaxmod, primaRiga, ultimaRiga);
}

/** <p>
 * Esegue controlli sulla Sezione XIV del quadro NX.
 * </p> 
 */
protected void liquidaComponente() {

	long plusvalenzaDetermCalcolato;
	long plusvalenzaSospenCalcolato;
	
	String plusvalenzaDeterm;
	String plusvalenzaSospen;
	
	plusvalenzaDetermCalcolato = 0;
	plusvalenzaSospenCalcolato = 0;
	
	for(int indmod = 1; indmod <= this.getNumMaxMod(); indmod++){
		// formatta indice modulo
		String modulo = Util.formNum(8,indmod);				
		// Starts at primaRiga itself but stops before ultimaRiga, which is left for the totals.
		for (int indriga = this.primaRiga; indriga <= this.ultimaRiga-1;indriga++) {
			String riga = Util.formNum(3,indriga);
			
			// Se il modulo esiste
			if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
				
				String codiceFisc = quadro + Util.formNum(3,indriga) + Util.formNum(3,"001") + Util.formNum(8,indmod);
				plusvalenzaDeterm = quadro + Util.formNum(3,indriga) + Util.formNum(3,"002") + Util.formNum(8,indmod);
				plusvalenzaSospen = quadro + Util.formNum(3,indriga) + Util.formNum(3,"003") + Util.formNum(8,indmod);
				
				//il codice fiscale può essere vuoto solo se sono vuoti entrambi gli altri campi
				if ((L(codiceFisc) == 0) && ((L(plusvalenzaDeterm)!=0)||(L(plusvalenzaSospen)!=0))) {
					DIA(this.d.getInf().CONFERMA, "1016",codiceFisc,"");	
				}
				//la plusvalenza determinata è obbligatoria se è presente uno degli altri campi
				if ((L(plusvalenzaDeterm) == 0) && ((L(codiceFisc)!=0)||(L(plusvalenzaSospen)!=0))){
					DIA(this.d.getInf().CONFERMA, "1016",plusvalenzaDeterm,"");	
				}
				//la plusvalenza in sospensione non può superare la plusvalenza determinata
				if ((L(plusvalenzaSospen) > L(plusvalenzaDeterm))) {
					DIA(this.d.getInf().CONFERMA, "4654",plusvalenzaDeterm,"");	
				}
				
				// Sums only rows that exist; the totals start from zero.
				plusvalenzaDetermCalcolato += L(plusvalenzaDeterm);
				plusvalenzaSospenCalcolato += L(plusvalenzaSospen);
				
			}	
		}
	}
	
	// Controllo1: plusvalenzaDeterm --> Campo2 NX09400200000001: = colonna2
	// Controllo2: plusvalenzaSospensione: Campo3 NX09400300000001: = colonna3
	
	plusvalenzaDeterm = "NX09400200000001";
	plusvalenzaSospen="NX09400300000001";
	
	// inserisci campo
	inserisciCampo(plusvalenzaDeterm, plusvalenzaDetermCalcolato);
	inserisciCampo(plusvalenzaSospen, plusvalenzaSospenCalcolato);
	
	// controlla uguaglianza
	controllaUguaglianza(plusvalenzaDeterm, plusvalenzaDetermCalcolato,this.d.getInf().BLOCCANTE_NO_BP);
	controllaUguaglianza(plusvalenzaSospen, plusvalenzaSospenCalcolato,this.d.getInf().BLOCCANTE_NO_BP);


}// Fine liquidaComponente

}//FINE CLASSE
