package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Quadro;

/**
 * Quadro MF, versione mondiale del quadro NF: righi 1-6 di ogni modulo (codice fiscale, reddito o
 * perdita, reddito minimo, casella) con i totali nel rigo 7, come la sezione I del quadro NF.
 * QuadroCN legge il reddito minimo totale (MF007 col. 3) e il reddito del rigo MF009 col. 2.
 */
public class QuadroMF extends Quadro
{
	/**
	 * Rows 1 to 6 are detail rows; the loop stops before this row.
	 */
	static final int RIGA_TOTALI = 7;

	public QuadroMF(Trace d, ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(d, doc, "MF", quadroDaLiquidare);
	}

	protected void liquidaComponente()
	{
		int conferma = d.getInf().CONFERMA;
		long totale = 0, positivi = 0, minimo = 0;

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			for (int indriga = 1; indriga < RIGA_TOTALI; indriga++)
			{
				String riga = Util.formNum(3, indriga);
				// A row absent in this module is skipped and adds nothing to the three sums.
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;
				String cf = quadro + riga + "001" + modulo;
				String importo = quadro + riga + "002" + modulo;
				String redditoMinimo = quadro + riga + "003" + modulo;
				String casella = quadro + riga + "004" + modulo;

				if (!doc.dich.esisteCampo(importo))
					DIA(conferma, "1016", importo, "");
				//Casella barrata con importo non negativo
				if (L(casella) == 1 && L(importo) >= 0)
					DIA(conferma, "5700", casella, "");
				if (L(importo) < 0 && L(redditoMinimo) != 0)
					DIA(conferma, "5783", redditoMinimo, "");
				if (L(redditoMinimo) != 0 && L(redditoMinimo) > L(importo))
					DIA(conferma, "5784", redditoMinimo, "");
				// Every row except 002 gets 5805 when its codice fiscale equals the value of B2.
				if (!riga.equals("002") && S(cf).equals(S("B2")))
					DIA(conferma, "5805", cf, "");

				// positivi adds only the positive amounts, while totale is algebraic. For example,
				// 100 and -40 give totale 60 and positivi 100.
				if (L(importo) > 0)
					positivi += L(importo);
				totale += L(importo);
				minimo += L(redditoMinimo);
			}
		}

		// In the example above, the declared voce 2 must lie between 60 and 100. Voce 3 must lie
		// between minimo and positivi.
		String rigaTotali = quadro + Util.formNum(3, RIGA_TOTALI);
		// il totale dichiarato sta tra la somma algebrica (o dei redditi minimi) e la somma dei positivi
		inserisciTotale(rigaTotali + "002" + "00000001", totale, positivi);
		inserisciTotale(rigaTotali + "003" + "00000001", minimo, positivi);

		// Voce 1: perdite non compensate = MAX(0, voce 3 - voce 2) se voce 3 e' valorizzata, altrimenti 0
		long voce2 = L(rigaTotali + "002" + "00000001"), voce3 = L(rigaTotali + "003" + "00000001");
		// For example, voce 2 = 60 and voce 3 = 80 give voce 1 = 20 and voce 4 = 80. With voce 3 =
		// 0, voce 1 is 0 and voce 4 equals voce 2.
		long calcolato = voce3 != 0 ? Math.max(0, voce3 - voce2) : 0;
		inserisciCampo(rigaTotali + "001" + "00000001", calcolato);
		controllaUguaglianza(rigaTotali + "001" + "00000001", calcolato, d.getInf().BLOCCANTE_NO_BP);
		// Voce 4: reddito complessivo = voce 2 se voce 3 e' zero, altrimenti MAX(voce 2, voce 3)
		calcolato = voce3 == 0 ? voce2 : Math.max(voce2, voce3);
		inserisciCampo(rigaTotali + "004" + "00000001", calcolato);
		controllaUguaglianza(rigaTotali + "004" + "00000001", calcolato, d.getInf().BLOCCANTE_NO_BP);
	}

	/** Scrive il totale calcolato; il dichiarato fuori da [calcolato, massimo] da' 1018. */
	private void inserisciTotale(String codice, long calcolato, long massimo)
	{
		// The declared value and its text are taken before inserisciCampo writes the calculated
		// value to the same code.
		long dichiarato = L(codice);
		String valore = S(codice);
		inserisciCampo(codice, calcolato);
		// When calcolato exceeds massimo the range is empty, so 1018 is reported whatever is
		// declared.
		if (dichiarato < calcolato || dichiarato > massimo)
			DIA(d.getInf().BLOCCANTE_NO_BP, "1018", codice, valore, calcolato);
	}
}
