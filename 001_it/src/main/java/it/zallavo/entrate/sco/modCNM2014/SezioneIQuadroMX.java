package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Sezione I del quadro MX, versione mondiale della sezione I del quadro NX: un solo rigo (rigo 1,
 * in ogni modulo) con le colonne dei righi NX senza il codice fiscale (MX col. n = NX col. n+1),
 * cosi' che le col. 5 e 6, lette da QuadroCN, corrispondono alle col. 6 e 7 sommate nel rigo NX7.
 * Si applicano gli stessi controlli del rigo NX.
 */
public class SezioneIQuadroMX extends Sezione
{
	private String modulo;

	public SezioneIQuadroMX(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		super(d, doc, "MX", numMaxmod, 1, 1);
	}

	/** Codice della colonna del rigo nel modulo corrente. */
	private String c(int colonna)
	{
		return quadro + Util.formNum(3, primaRiga) + Util.formNum(3, colonna) + modulo;
	}

	private long v(int colonna)
	{
		return L(c(colonna));
	}

	protected void liquidaComponente()
	{
		int conferma = d.getInf().CONFERMA, bloccante = d.getInf().BLOCCANTE_NO_BP;

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			modulo = Util.formNum(8, indmod);
			if (!doc.dich.esisteQuadroRigaModello(quadro + Util.formNum(3, primaRiga) + modulo))
				continue;
			//Colonne 4, 5, 6 e 9 tutte a zero
			if (v(4) == 0 && v(5) == 0 && v(6) == 0 && v(9) == 0)
				DIA(conferma, "4651", c(1), "");
			// codice, anno e casella si richiamano a vicenda; con codice e anno serve la spesa
			if (v(2) != 0 && v(3) != 0 && v(1) == 0)
				DIA(conferma, "1016", c(1), "");
			if (v(1) != 0 && v(3) != 0 && v(2) == 0)
				DIA(conferma, "1016", c(2), "");
			if (v(1) != 0 && v(2) != 0 && v(4) == 0)
				DIA(conferma, "1016", c(4), "");
			// limite della spesa secondo il codice: 181818 (1), 109091 (2, 3), 54545 (4, 5)
			if (v(1) == 1 && v(4) > 181818)
				DIA(conferma, "5787", c(4), "");
			if ((v(1) == 2 || v(1) == 3) && v(4) > 109091)
				DIA(conferma, "5788", c(4), "");
			if ((v(1) == 4 || v(1) == 5) && v(4) > 54545)
				DIA(conferma, "5789", c(4), "");
			if (v(2) != 0 && (v(2) < 2008 || v(2) > 2014))
				DIA(conferma, "1020", c(2), "");
			if (v(1) == 5 && v(2) < 2012)
				DIA(conferma, "4645", c(2), "");
			if (v(3) == 1 && v(2) != 2013)
				DIA(bloccante, "4652", c(3), "");
			// anno 2013 in colonna 7, obbligatorio con le colonne 8 o 9; la 9 con la 7 o la 8
			if (v(7) == 0 && (v(8) != 0 || v(9) != 0))
				DIA(bloccante, "1016", c(7), "");
			if (v(7) != 0 && v(7) != 2013)
				DIA(bloccante, "4653", c(7), "");
			if (v(8) != 0 && v(7) != 2013)
				DIA(bloccante, "4653", c(7), "");
			if ((v(7) != 0 || v(8) != 0) && v(9) == 0)
				DIA(bloccante, "1016", c(9), "");
		}
	}
}
