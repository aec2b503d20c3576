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
	/**
	 * This is set per module in the loop. codice and valore depend on it, so they are meaningful
	 * only inside that loop.
	 */
	private String modulo;

	public SezioneIQuadroMX(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		super(d, doc, "MX", numMaxmod, 1, 1);
	}

	/** Codice della colonna del rigo nel modulo corrente. */
	private String codice(int colonna)
	{
		// For example, column 4 in module 2 gives "MX" + "001" + "004" + "00000002".
		return quadro + Util.formNum(3, primaRiga) + Util.formNum(3, colonna) + modulo;
	}

	private long valore(int colonna)
	{
		return L(codice(colonna));
	}

	protected void liquidaComponente()
	{
		int conferma = d.getInf().CONFERMA, bloccante = d.getInf().BLOCCANTE_NO_BP;

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			modulo = Util.formNum(8, indmod);
			// A module without row 1 gets none of the checks.
			if (!doc.dich.esisteQuadroRigaModello(quadro + Util.formNum(3, primaRiga) + modulo))
				continue;
			//Colonne 4, 5, 6 e 9 tutte a zero
			if (valore(4) == 0 && valore(5) == 0 && valore(6) == 0 && valore(9) == 0)
				DIA(conferma, "4651", codice(1), "");
			// codice, anno e casella si richiamano a vicenda; con codice e anno serve la spesa
			if (valore(2) != 0 && valore(3) != 0 && valore(1) == 0)
				DIA(conferma, "1016", codice(1), "");
			// Column 3 is required by none of these pairs; only columns 1, 2 and 4 can get 1016.
			if (valore(1) != 0 && valore(3) != 0 && valore(2) == 0)
				DIA(conferma, "1016", codice(2), "");
			if (valore(1) != 0 && valore(2) != 0 && valore(4) == 0)
				DIA(conferma, "1016", codice(4), "");
			// limite della spesa secondo il codice: 181818 (1), 109091 (2, 3), 54545 (4, 5)
			if (valore(1) == 1 && valore(4) > 181818)
				DIA(conferma, "5787", codice(4), "");
			if ((valore(1) == 2 || valore(1) == 3) && valore(4) > 109091)
				DIA(conferma, "5788", codice(4), "");
			if ((valore(1) == 4 || valore(1) == 5) && valore(4) > 54545)
				DIA(conferma, "5789", codice(4), "");
			// Accepted years run from 2008 to 2014 inclusive. Zero counts as absent and is not
			// checked.
			if (valore(2) != 0 && (valore(2) < 2008 || valore(2) > 2014))
				DIA(conferma, "1020", codice(2), "");
			// With code 5, a missing year is below 2012 too, so it also gives 4645.
			if (valore(1) == 5 && valore(2) < 2012)
				DIA(conferma, "4645", codice(2), "");
			// From here on the checks are blocking, unlike the confirmation ones above.
			if (valore(3) == 1 && valore(2) != 2013)
				DIA(bloccante, "4652", codice(3), "");
			// anno 2013 in colonna 7, obbligatorio con le colonne 8 o 9; la 9 con la 7 o la 8
			if (valore(7) == 0 && (valore(8) != 0 || valore(9) != 0))
				DIA(bloccante, "1016", codice(7), "");
			if (valore(7) != 0 && valore(7) != 2013)
				DIA(bloccante, "4653", codice(7), "");
			// Column 8 without column 7 gives both 1016 and 4653 on column 7.
			if (valore(8) != 0 && valore(7) != 2013)
				DIA(bloccante, "4653", codice(7), "");
			if ((valore(7) != 0 || valore(8) != 0) && valore(9) == 0)
				DIA(bloccante, "1016", codice(9), "");
		}
	}
}
