package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Quadro;
import it.zallavo.entrate.sco.liquidatori2014.ColonneSezioneTuttePresenti;

/**
 * Quadro CC, righi 1-5 di ogni modulo: QuadroCN ne somma la colonna 4 (retrocessioni). Come il
 * quadro CK, su ogni rigo presente la colonna 1 e l'importo (colonna 4) sono obbligatori (1016
 * con gravita' rc).
 */
public class QuadroCC extends Quadro
{
	public QuadroCC(Trace d, ContenutoDocumento doc, String quadroDaLiquidare, int rc)
	{
		super(d, doc, "CC", quadroDaLiquidare);
		// This covers rows 1 to 5 of every module. On each row present, columns 1 and 4 are
		// required, reported with the gravity rc passed in.
		aggiungi(new ColonneSezioneTuttePresenti(d, doc, quadro, getNumMaxMod(), 1, 5, new int[] {1, 4}, rc));
	}
}
