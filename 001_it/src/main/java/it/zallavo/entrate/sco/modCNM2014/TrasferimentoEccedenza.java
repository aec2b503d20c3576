package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Riga;

/**
 * Checks the excess-transfer row of a quadro: available total, IRES uses and residual credit.
 */
public class TrasferimentoEccedenza extends Riga {

private String   totale;
private String 	 eccedenzaPrecedente;
private String   totaleDisponibile;
private String 	 utilizziIres;
private String   eccedenzaCredito;
private String 	 eccedenzeUtilizzate;
private int rc;

/**
 * Costruttore Classe con parametri
 * 
 * @param d, contenente Dia
 * @param doc, informazioni relative al documento
 * @param quadro, quadro sorgente
 * @param riga, prima riga componente
 * @param rc, rc associata al DIA
 * 
 * */
public TrasferimentoEccedenza(Trace d, ContenutoDocumento doc, String quadro, int riga, int rc) {
    super(d, doc, quadro, riga);
    this.rc = rc;
    // NX uses a different layout: the total comes from the previous row, the fields occupy columns
    // 1-4, and the used amount is read seven rows ahead. Every other quadro uses columns 1-5 of
    // the given row and takes the used amount from the next row.
    if(quadro.equals("NX")){
    	this.totale = quadro + Util.formNum(3,riga-1) + "001" + "00000001";
    	this.eccedenzaPrecedente = quadro + Util.formNum(3,riga) + "001" + "00000001";
    	this.totaleDisponibile= quadro + Util.formNum(3,riga) + "002" + "00000001";
    	this.utilizziIres =  quadro + Util.formNum(3,riga) + "003" + "00000001";   
    	this.eccedenzaCredito = quadro + Util.formNum(3,riga) + "004" + "00000001";
		/*in questo particolare caso, serve sfalsare le righe in avanti di 7 posti*/
    	this.eccedenzeUtilizzate = quadro + Util.formNum(3,riga+7) + "001" + "00000001";

    }
    else {
        this.totale = quadro + Util.formNum(3,riga) + "001" + "00000001";
        this.eccedenzaPrecedente = quadro + Util.formNum(3,riga) + "002" + "00000001";
        this.totaleDisponibile= quadro + Util.formNum(3,riga) + "003" + "00000001";
        this.utilizziIres =  quadro + Util.formNum(3,riga) + "004" + "00000001";   
        this.eccedenzaCredito = quadro + Util.formNum(3,riga) + "005" + "00000001";
        this.eccedenzeUtilizzate = quadro + Util.formNum(3,riga+1) + "001" + "00000001";
    }
}

/** <p>
 * Esegue controlli sul trasferimento dell'eccedenza
 * del quadro indicato.
 * </p> 
 */
protected void liquidaComponente() {

	long calcolato = 0;	
	
//		Somma Totale
	calcolato = L(totale) + L(eccedenzaPrecedente);
	// inserisci campo
	inserisciCampo(totaleDisponibile, calcolato);
	/*
	 * controllo che il totale calcolato sia uguale
	 * alla somma di riporto eccedenze e eccedenza
	 * */
	controllaUguaglianza(totaleDisponibile,calcolato, this.d.getInf().BLOCCANTE_NO_BP);
	
/*		Utilizzi IRES calcolati */	
	calcolato = L("CN01700100000001") - L(eccedenzeUtilizzate) + L("CN01800200000001");
	/*si controlla che l'importo non sia negativo!*/
	if (calcolato < 0)
		calcolato = 0;
	// controlla uguaglianza
	controllaUguaglianza(utilizziIres, calcolato, this.rc);
/*		se l'importo totale è superiore al totaleDisponibile*/
	if(L(utilizziIres) > L(totaleDisponibile))
		DIA(this.d.getInf().CONFERMA, "5723", utilizziIres,S(utilizziIres),L(totaleDisponibile));	

/*		Eccedenza da indicare a credito */
	calcolato = L(totaleDisponibile) - L(utilizziIres); 
	// inserisci campo
	inserisciCampo(eccedenzaCredito, calcolato);
	// controlla uguaglianza
	controllaUguaglianza(eccedenzaCredito, calcolato, this.d.getInf().BLOCCANTE_NO_BP);
}


}//FINE CLASSE
