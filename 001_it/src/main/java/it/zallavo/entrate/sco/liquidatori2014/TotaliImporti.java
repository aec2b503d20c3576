package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Sezione di importi: su ogni rigo presente i controlli del rigo (base: le colonne indicate
 * presenti, 1016); con totale, ultimaRiga e' il rigo dei totali (modulo 1): la sua colonna i+1 e' il
 * totale della colonna indicata i-esima dei righi da primaRiga a ultimaRiga-1 di tutti i moduli
 * (1018 se diverso), come lo leggono QuadroCN (NX014001) e TrasferimentoEccedenza.
 */
public class TotaliImporti extends ColonneSezioneTuttePresenti
{
	/** true: ultimaRiga contiene i totali; false: tutti i righi sono di dettaglio. */
	protected boolean totale;

	protected TotaliImporti(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int[] numColonne, boolean totale)
	{
		super(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga, numColonne, d.getInf().CONFERMA);
		this.totale = totale;
	}

	protected int ultimaRigaDettaglio()
	{
		// When totale is set, the totals row is kept out of its own sum.
		return totale ? ultimaRiga - 1 : ultimaRiga;
	}

	protected void liquidaComponente()
	{
		// The row checks run first, also when the section has no totals row.
		super.liquidaComponente();
		if (!totale)
			return;
		for (int i = 0; i < numColonne.length; i++)
		{
			// The sum is over column numColonne[i], but it is written to column i+1. For example,
			// numColonne {2, 4} puts the totals in columns 1 and 2 of ultimaRiga.
			String colonna = Util.formNum(3, numColonne[i]);
			long calcolato = 0;
			for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
				for (int indriga = primaRiga; indriga <= ultimaRigaDettaglio(); indriga++)
					calcolato += L(quadro + Util.formNum(3, indriga) + colonna + Util.formNum(8, indmod));
			// The sum covers every module, but the total sits only in modulo 1.
			String codice = quadro + Util.formNum(3, ultimaRiga) + Util.formNum(3, i + 1) + "00000001";
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, d.getInf().BLOCCANTE_NO_BP);
		}
	}
}
