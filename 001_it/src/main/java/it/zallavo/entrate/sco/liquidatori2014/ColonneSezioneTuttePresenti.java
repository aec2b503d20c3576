package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Su ogni rigo presente della sezione (da primaRiga a ultimaRiga, in ogni modulo) le colonne
 * indicate devono essere tutte presenti: altrimenti 1016 con la gravita' rc.
 */
public class ColonneSezioneTuttePresenti extends Sezione
{
	/** Colonne controllate su ogni rigo presente. */
	protected int[] numColonne;
	/** Gravita' dei 1016. */
	protected int rc;

	public ColonneSezioneTuttePresenti(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int[] numColonne, int rc)
	{
		super(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.numColonne = numColonne;
		this.rc = rc;
	}

	/** Controlli del rigo presente: qui le colonne indicate presenti. */
	protected void controlli(String quadro, String riga, String modulo)
	{
		for (int i = 0; i < numColonne.length; i++)
		{
			// The field code is quadro, a three-digit row, a three-digit column and an eight-digit
			// module, e.g. NI + 014 + 002 + 00000001.
			String codice = quadro + riga + Util.formNum(3, numColonne[i]) + modulo;
			// This checks only that the field exists, so a column holding zero still passes.
			if (!doc.dich.esisteCampo(codice))
				DIA(rc, "1016", codice, "");
		}
	}

	/** Ultimo rigo di dettaglio controllato. */
	protected int ultimaRigaDettaglio()
	{
		// Subclasses override this to take the last row from the data.
		return ultimaRiga;
	}

	protected void liquidaComponente()
	{
		// Modules run from 1 to getNumMaxMod(). Rows not present in a module are skipped, so only
		// compiled rows are checked.
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			// The bound is re-evaluated on every iteration, so an override must return the same
			// value each time.
			for (int indriga = primaRiga; indriga <= ultimaRigaDettaglio(); indriga++)
			{
				String riga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					controlli(quadro, riga, modulo);
			}
		}
	}
}
