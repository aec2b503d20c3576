package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Eccedenze e acconti versati del quadro NX: righi 56-61 di ogni modulo (colonna 1 codice fiscale,
 * colonne 2-4 importi), totali nel rigo 62 colonne 1-3 (modulo 1), che TrasferimentoEccedenza
 * (eccedenze utilizzate, col. 1) e QuadroCN (acconti, col. 2 e 3) leggono.
 */
public class SezioneAccontiVersati extends Sezione
{
	public SezioneAccontiVersati(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		// Rows 56 to 62. Row 62 is ultimaRiga, the totals row, and the loop stops before it.
		super(d, doc, "NX", numMaxmod, 56, 62);
	}

	protected void liquidaComponente()
	{
		long[] totali = new long[3];

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga < ultimaRiga; indriga++)
			{
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;
				//Segnalo se manca la colonna 1
				if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo))
					DIA(d.getInf().CONFERMA, "1016", quadro + riga + "001" + modulo, "");
				// Detail columns 2, 3 and 4 build totali[0..2]. These are written to columns 1, 2
				// and 3 of row 62, so detail column n goes to total column n-1.
				for (int i = 0; i < totali.length; i++)
					totali[i] += L(quadro + riga + Util.formNum(3, i + 2) + modulo);
			}
		}

		for (int i = 0; i < totali.length; i++)
		{
			// The totals sum all modules but are written only in modulo 1.
			String codice = quadro + Util.formNum(3, ultimaRiga) + Util.formNum(3, i + 1) + "00000001";
			inserisciCampo(codice, totali[i]);
			controllaUguaglianza(codice, totali[i], d.getInf().BLOCCANTE_NO_BP);
		}
	}
}
