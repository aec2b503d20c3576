package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

import java.util.HashMap;

/**
 * Crediti per le imposte estere di periodi precedenti (art. 165 comma 6). Un blocco di righi per
 * dichiarazione precedente, dal rigo iniziale al successivo (stesso passo per l'ultimo); su ogni
 * rigo presente stato (col. 1), anno (col. 2, anteriore all'anno di riferimento) e credito (col. 3):
 * 1016 se mancano, 1020 se l'anno non e' precedente. Per stato i crediti non superano
 * l'eccedenza d'imposta nazionale dei crediti del periodo piu' quella condivisa (1020) e si
 * aggiungono come crediti alla tabella condivisa; il totale di un blocco oltre il campo di
 * riferimento e' segnalato (1020, avvertimento).
 */
public class SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti extends Sezione
{
	protected int[] righeIniziali;
	protected String[] riferimenti;
	protected TabellaCreditiEsteriComma6 tabellaCrediti;
	protected TabellaCreditiEsteriComma6 tabellaEccedenze;

	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int[] righeIniziali, String[] riferimenti, TabellaCreditiEsteriComma6 tabellaCrediti, TabellaCreditiEsteriComma6 tabellaEccedenze)
	{
		super(d, doc, quadro, numMaxMod);
		this.righeIniziali = righeIniziali;
		this.riferimenti = riferimenti;
		this.tabellaCrediti = tabellaCrediti;
		this.tabellaEccedenze = tabellaEccedenze;
	}

	protected void liquidaComponente()
	{
		// Blocks are evenly spaced by the gap between the first two starting rows, e.g. starts 10,
		// 14, 18 cover 10-13, 14-17, 18-21. With a single block the step is 1, so the block is one
		// row.
		int passo = righeIniziali.length > 1 ? righeIniziali[1] - righeIniziali[0] : 1;
		int annoRiferimento = d.getInf().ANNO_RIFERIMENTO;
		// Per-state sums of the credits used across all blocks and modules. They are checked only
		// after every block has been read.
		TabellaCreditiEsteriComma6 utilizzi = new TabellaCreditiEsteriComma6();
		// For each state, the last credit field read; an excess for that state is reported on it.
		HashMap<String, String> ultimoCredito = new HashMap<String, String>();
		for (int i = 0; i < righeIniziali.length; i++)
		{
			long totaleBlocco = 0;
			for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
			{
				String modulo = Util.formNum(8, indmod);
				for (int indriga = righeIniziali[i]; indriga < righeIniziali[i] + passo; indriga++)
				{
					String riga = Util.formNum(3, indriga);
					if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
						continue;
					String stato = quadro + riga + "001" + modulo, anno = quadro + riga + "002" + modulo, credito = quadro + riga + "003" + modulo;
					for (String codice : new String[] {stato, anno, credito})
						if (!doc.dich.esisteCampo(codice))
							DIA(d.getInf().CONFERMA, "1016", codice, "");
					// A zero year or an unset reference year skips the check. Otherwise the year
					// must be strictly earlier.
					if (L(anno) != 0 && annoRiferimento != 0 && L(anno) >= annoRiferimento)
						DIA(d.getInf().CONFERMA, "1020", anno, S(anno), annoRiferimento);
					// Rows are summed even when some of their fields are missing or reported.
					utilizzi.aggiungi(S(stato), L(credito), 0);
					ultimoCredito.put(S(stato), credito);
					totaleBlocco += L(credito);
				}
			}
			// The block total is compared with the block's reference in module 1 and only warns.
			// It is reported on column 3 of the block's first row.
			String rif = riferimenti[i] + "00000001";
			if (totaleBlocco > L(rif))
				DIA(d.getInf().WARNING_CONTROLLI, "1020", quadro + Util.formNum(3, righeIniziali[i]) + "003" + "00000001", String.valueOf(totaleBlocco), S(rif));
		}
		for (String stato : utilizzi.getStati())
		{
			// The limit is this period's surplus plus the shared surplus, e.g. 100 + 50 = 150.
			long limite = tabellaCrediti.getEccedenza(stato) + tabellaEccedenze.getEccedenza(stato);
			if (utilizzi.getCredito(stato) > limite)
				DIA(d.getInf().CONFERMA, "1020", ultimoCredito.get(stato), String.valueOf(utilizzi.getCredito(stato)), limite);
			// Recorded in the shared table after the limit is taken, as a credit with zero
			// surplus.
			tabellaEccedenze.aggiungi(stato, utilizzi.getCredito(stato), 0);
		}
	}
}
