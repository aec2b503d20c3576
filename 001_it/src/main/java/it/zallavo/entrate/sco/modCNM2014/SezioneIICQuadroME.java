package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori2014.ColonneSezioneTuttePresenti;

/**
 * Quadro ME, sezione II-C: crediti di periodi precedenti della sezione II, dopo i crediti (righi
 * 28-30) e la loro determinazione (rigo 31). Come nella sezione I-C, su ogni rigo presente stato,
 * anno e credito (col. 1-3) sono obbligatori (1016) e l'anno precede quello di riferimento (1020);
 * senza tabella dei crediti non c'e' limite per stato.
 */
public class SezioneIICQuadroME extends ColonneSezioneTuttePresenti
{
	public SezioneIICQuadroME(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod)
	{
		// Rows 32 to 40 of every module, with columns 1 to 3 required on each row present.
		super(d, doc, quadro, numMaxMod, 32, 40, new int[] {1, 2, 3}, d.getInf().CONFERMA);
	}

	protected void controlli(String quadro, String riga, String modulo)
	{
		super.controlli(quadro, riga, modulo);
		String anno = quadro + riga + "002" + modulo;
		int annoRiferimento = d.getInf().ANNO_RIFERIMENTO;
		// The check is skipped when the year is zero or no reference year is set. For example,
		// with reference 2013, year 2012 passes and 2013 gives 1020.
		if (L(anno) != 0 && annoRiferimento != 0 && L(anno) >= annoRiferimento)
			DIA(rc, "1020", anno, S(anno), annoRiferimento);
	}
}
