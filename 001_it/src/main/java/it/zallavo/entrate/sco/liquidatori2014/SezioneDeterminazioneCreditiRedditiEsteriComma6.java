package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Determinazione dei crediti della tabella. Per stato: su ogni rigo indicato presente lo stato
 * (col. 1, 1016) e il suo credito (col. 2); altrimenti il totale dei crediti nella col. 1 del rigo
 * (modulo 1). Il credito e' calcolato (1018 se diverso) e segnalato (1020, avvertimento) se supera
 * il campo di riferimento del rigo (codice di 8 caratteri, modulo 1).
 */
public class SezioneDeterminazioneCreditiRedditiEsteriComma6 extends Sezione
{
	protected int[] righe;
	protected String[] riferimenti;
	protected boolean perStato;
	protected TabellaCreditiEsteriComma6 tabella;

	public SezioneDeterminazioneCreditiRedditiEsteriComma6(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int[] righe, String[] riferimenti, boolean perStato, TabellaCreditiEsteriComma6 tabella)
	{
		super(d, doc, quadro, numMaxMod);
		this.righe = righe;
		this.riferimenti = riferimenti;
		this.perStato = perStato;
		this.tabella = tabella;
	}

	protected void liquidaComponente()
	{
		// righe and riferimenti are parallel: riferimenti[i] is the eight-character reference for
		// righe[i].
		for (int i = 0; i < righe.length; i++)
		{
			String riga = Util.formNum(3, righe[i]);
			// Totals mode: a single value in column 1 of module 1, with no state and no module
			// loop.
			if (!perStato)
			{
				determina(quadro + riga + "001" + "00000001", tabella.getTotaleCrediti(), riferimenti[i]);
				continue;
			}
			for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
			{
				String modulo = Util.formNum(8, indmod);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;
				String stato = quadro + riga + "001" + modulo;
				if (!doc.dich.esisteCampo(stato))
					DIA(d.getInf().CONFERMA, "1016", stato, "");
				// Column 2 receives the table's credit for the state of this row.
				determina(quadro + riga + "002" + modulo, tabella.getCredito(S(stato)), riferimenti[i]);
			}
		}
	}

	private void determina(String codice, long credito, String riferimento)
	{
		// The computed credit is written into the field; controllaUguaglianza gives the 1018
		// described above.
		inserisciCampo(codice, credito);
		controllaUguaglianza(codice, credito, d.getInf().CONFERMA);
		// The reference is always read in module 1, e.g. "XX001002" becomes "XX00100200000001".
		String rif = riferimento + "00000001";
		// Exceeding the reference only produces a warning.
		if (credito > L(rif))
			DIA(d.getInf().WARNING_CONTROLLI, "1020", codice, S(codice), S(rif));
	}
}
