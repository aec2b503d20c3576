package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori2014.SezioneCreditiRedditiEsteriComma6;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;

/**
 * Crediti per redditi prodotti all'estero (art. 165 comma 1): su ogni rigo le regole di
 * SezioneCreditiRedditiEsteriComma6 (credito non oltre imposta lorda x reddito estero / reddito
 * complessivo, ne' oltre l'imposta estera); inoltre il totale dei crediti non supera l'imposta
 * netta (1020 sul credito del primo rigo).
 */
public class SezioneRedditiEsteriComma1 extends SezioneCreditiRedditiEsteriComma6
{
	protected long impostaNetta;

	public SezioneRedditiEsteriComma1(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, String file, double redditoComplessivo, double impostaLorda, double impostaNetta)
	{
		// Amounts are rounded to the nearest unit before the base rules, e.g. 1234.5 becomes 1235.
		// A new table per instance limits the total to this section's rows.
		super(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga, file, Math.round(redditoComplessivo), Math.round(impostaLorda), new TabellaCreditiEsteriComma6());
		this.impostaNetta = Math.round(impostaNetta);
	}

	protected void liquidaComponente()
	{
		// The base per-row rules fill the table first, so the total below reflects this section.
		super.liquidaComponente();
		long totale = tabella.getTotaleCrediti();
		// 1020 goes on the credit column of the first row in modulo 1, with the total as the value
		// shown.
		if (totale > impostaNetta)
			DIA(d.getInf().CONFERMA, "1020", quadro + getRiga(primaRiga) + colCredito + "00000001", String.valueOf(totale), impostaNetta);
	}
}
