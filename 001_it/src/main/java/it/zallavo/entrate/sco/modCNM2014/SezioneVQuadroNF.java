package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Checks section V of quadro NF: per-row rules on rows 025-033 of every module, then a single
 * cross-check total written to NF034 column 1.
 */
public class SezioneVQuadroNF extends Sezione {
	/**
	 * Costruttore Classe con parametri
	 * 
	 * @param d
	 *            , contenente Dia
	 * @param doc
	 *            , informazioni relative al documento
	 * @param numMaxmod
	 *            , numero massimo moduli
	 * 
	 * */
	public SezioneVQuadroNF(Trace d, ContenutoDocumento doc, long numMaxmod) {
		super(d, doc, "NF", numMaxmod);
	}

	/**
	 * Esegue controlli sulla Sezione V del quadro NF.
	 */
	protected void liquidaComponente() {

		long calcolato = 0;
		long calcolato1 = 0;

		// somme di controllo complessive del quadro
		long totEccIntPassivi = 0;

		long totEccROL1 = 0;
		long totEccROL2 = 0;

		// First pass covers rows 025-030; the column 2 and column 3 totals are accumulated even
		// for modules absent from the document, so L must yield 0 for missing fields.
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			// formatta indice modulo
			String modulo = Util.formNum(8, indmod);

			/** righe per il conteggio dell'eccedenza degli interessi passivi */
			for (int indriga = 25; indriga <= 30; indriga++) {

				String riga = Util.formNum(3, indriga);

				/***
				 * INIZIO CONTROLLI RIPORTO ECCEDENZE INTERESSI PASSIVI IN
				 * PRECEDENTI PERIODI IMPOSTA *
				 ****************************************************************/

				// Se il modulo esiste
				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
					// build codice per la verifica
					String codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "001") + Util.formNum(8, indmod);
					// Column 1 is mandatory on every row that exists.
					if (!doc.dich.esisteCampo(codice)) {
						DIA(d.getInf().CONFERMA, "1016", codice, "");
					}

					codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "002") + Util.formNum(8, indmod);
					String codice1 = quadro + Util.formNum(3, indriga) + Util.formNum(3, "003") + Util.formNum(8, indmod);
					// Columns 2 and 3 are mutually exclusive on one row; filling both raises 5804.
					if (doc.dich.esisteCampo(codice) && doc.dich.esisteCampo(codice1)) {
						DIA(d.getInf().CONFERMA, "5804", codice, "");
					}
				}

				/***
				 * INIZIO SOMME DI CONTROLLO INTERESSI PASSIVI E ROL
				 ****************************************************************/
				totEccIntPassivi += L(quadro + riga + "002" + modulo);
				// Column 3 of rows 025-030 feeds the ROL side of the final comparison, together
				// with column 6 of rows 031-033.
				totEccROL1 += L(quadro + riga + "003" + modulo);

			}
		}
		/** righe per il Reddito Operativo Lordo */
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			// formatta indice modulo
			String modulo = Util.formNum(8, indmod);

			// Second pass covers rows 031-033 of every module, again summing column 6 whether or
			// not the row exists.
			for (int indriga = 31; indriga <= 33; indriga++) {

				String riga = Util.formNum(3, indriga);

				/*************************************************************************
				 * INIZIO CONTROLLI RIPORTO ECCEDENZE ROL IN PRECEDENTI PERIODI
				 * IMPOSTA
				 **************************/
				// Se il modulo esiste
				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
					// build codice per la verifica
					String codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "003") + Util.formNum(8, indmod);
					if (!doc.dich.esisteCampo(codice)) {
						DIA(d.getInf().CONFERMA, "1016", codice, "");
					}

					// la colonna 5 della riga deve essere presente
					codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "005") + Util.formNum(8, indmod);
					if (!doc.dich.esisteCampo(codice)) {
						DIA(d.getInf().CONFERMA, "1016", codice, "");
					}

					// Column 4 must stay strictly below column 5; equality also raises 4623.
					if (L(quadro + riga + "004" + modulo) >= L(quadro + riga + "005" + modulo)) {
						DIA(d.getInf().CONFERMA, "4623", quadro + riga + "004" + modulo, "");
					}

					codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "006") + Util.formNum(8, indmod);
					// Column 6 is derived as column 5 minus column 4, e.g. 900 - 300 = 600; the
					// check above keeps it positive.
					calcolato = L("NF" + Util.formNum(3, indriga) + Util.formNum(3, "005") + Util.formNum(8, indmod))
							- L("NF" + Util.formNum(3, indriga) + Util.formNum(3, "004") + Util.formNum(8, indmod));

					// inserisci campo
					inserisciCampo(codice, calcolato);

					// controlla uguaglianza
					controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);

				}

				/***
				 * INIZIO SOMME DI CONTROLLO ROL
				 ****************************************************************/
				totEccROL2 += L(quadro + riga + "006" + modulo);
			}
		}
		/**
		 * INIZIO SOMME DI CONTROLLO COMPLESSIVE DEL QUADRO NF
		 ******************************************************************************************/
		String codice = "NF03400100000001";
		// The total is written as the interest-expense sum, while the comparison uses the ROL sum;
		// a mismatch only raises 4626 and does not change the stored value.
		calcolato = totEccIntPassivi;
		calcolato1 = totEccROL1 + totEccROL2;
		// inserisci campo
		inserisciCampo(codice, calcolato);
		if (calcolato != calcolato1)
			DIA(d.getInf().CONFERMA, "4626", codice, "");
	}

}// FINE CLASSE
