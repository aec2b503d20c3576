package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

import java.util.Properties;

/**
 * Crediti per redditi esteri (art. 165): su ogni rigo presente stato, reddito estero e imposta
 * estera sono obbligatori (1016) e il credito non supera l'imposta estera ne' la quota d'imposta
 * lorda italiana imposta lorda x reddito estero / reddito complessivo (1020). Ogni rigo aggiunge
 * alla tabella, per stato, il credito e l'eccedenza d'imposta nazionale (quota - credito).
 * La risorsa file indica le colonne (stato, reddito, imposta, credito; in mancanza 1, 2, 3, 4).
 */
public class SezioneCreditiRedditiEsteriComma6 extends Sezione
{
	protected String colStato, colReddito, colImposta, colCredito;
	protected long redditoComplessivo;
	protected long impostaLorda;
	protected TabellaCreditiEsteriComma6 tabella;

	public SezioneCreditiRedditiEsteriComma6(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, String file, long redditoComplessivo, long impostaLorda, TabellaCreditiEsteriComma6 tabella)
	{
		super(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		// A null or missing file gives empty properties, so the default columns 1 to 4 apply.
		Properties colonne = SezioneFrontespizio.caricaRisorsa(file);
		colStato = Util.formNum(3, colonne.getProperty("stato", "1"));
		colReddito = Util.formNum(3, colonne.getProperty("reddito", "2"));
		colImposta = Util.formNum(3, colonne.getProperty("imposta", "3"));
		colCredito = Util.formNum(3, colonne.getProperty("credito", "4"));
		this.redditoComplessivo = redditoComplessivo;
		this.impostaLorda = impostaLorda;
		this.tabella = tabella;
	}

	protected void liquidaComponente()
	{
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++)
			{
				String riga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					controllaRiga(riga, modulo);
			}
		}
	}

	/** Quota d'imposta lorda italiana del reddito estero (0 senza reddito complessivo). */
	protected long quota(long redditoEstero)
	{
		// With no positive total income the share is 0, so any positive credit exceeds the limit.
		if (redditoComplessivo <= 0)
			return 0;
		// The product is computed in double so it cannot overflow a long. The result is rounded
		// and kept within 0..impostaLorda, e.g. 1000 x 300 / 1200 = 250.
		return Math.max(0, Math.min(impostaLorda, Math.round((double) impostaLorda * redditoEstero / redditoComplessivo)));
	}

	protected void controllaRiga(String riga, String modulo)
	{
		String stato = quadro + riga + colStato + modulo;
		String reddito = quadro + riga + colReddito + modulo;
		String imposta = quadro + riga + colImposta + modulo;
		String credito = quadro + riga + colCredito + modulo;
		// The credit column is not mandatory; a missing credit reads as 0.
		for (String codice : new String[] {stato, reddito, imposta})
			if (!doc.dich.esisteCampo(codice))
				DIA(d.getInf().CONFERMA, "1016", codice, "");
		long quota = quota(L(reddito));
		// The limit is the lower of foreign tax and Italian share, e.g. tax 400 and share 250 give
		// 250.
		long limite = Math.min(L(imposta), quota);
		if (L(credito) > limite)
			DIA(d.getInf().CONFERMA, "1020", credito, S(credito), limite);
		// Every present row is added, including rows reported above. The surplus is floored at 0,
		// e.g. share 250 and credit 300 add 0.
		tabella.aggiungi(S(stato), L(credito), Math.max(0, quota - L(credito)));
	}
}
