package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Come TotaliImporti, ma le colonne degli importi devono essere valorizzate (diverse da zero) su
 * ogni rigo presente: altrimenti 1016.
 */
public class SezioneConImportoObbligatorio extends TotaliImporti
{
	public SezioneConImportoObbligatorio(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int[] numColonne, boolean totale)
	{
		super(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga, numColonne, totale);
	}

	protected void controlli(String quadro, String riga, String modulo)
	{
		for (int i = 0; i < numColonne.length; i++)
		{
			String codice = quadro + riga + Util.formNum(3, numColonne[i]) + modulo;
			// Zero and missing both fail here, unlike ColonneSezioneTuttePresenti, which only
			// requires the field to exist.
			if (L(codice) == 0)
				DIA(rc, "1016", codice, S(codice));
		}
	}
}
