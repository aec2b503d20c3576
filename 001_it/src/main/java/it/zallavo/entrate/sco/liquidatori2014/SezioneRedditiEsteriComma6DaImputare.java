package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Redditi esteri (art. 165 comma 6) da imputare: su ogni rigo presente stato (col. 1) ed
 * eccedenza (col. 2) obbligatori (1016 con gravita' rc); l'eccedenza di ogni rigo va alla tabella
 * per stato. Con totale ultimaRiga contiene il totale della col. 2 (come TotaliImporti).
 */
public class SezioneRedditiEsteriComma6DaImputare extends TotaliImporti
{
	protected TabellaCreditiEsteriComma6 tabella;

	public SezioneRedditiEsteriComma6DaImputare(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int rc, TabellaCreditiEsteriComma6 tabella, boolean totale)
	{
		// Column 2 is the only amount column handed to TotaliImporti.
		super(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga, new int[] {2}, totale);
		// Set after super, so this rc replaces whatever severity TotaliImporti assigned.
		this.rc = rc;
		this.tabella = tabella;
	}

	public SezioneRedditiEsteriComma6DaImputare(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int rc, TabellaCreditiEsteriComma6 tabella)
	{
		this(d, doc, quadro, numMaxMod, primaRiga, ultimaRiga, rc, tabella, false);
	}

	protected void controlli(String quadro, String riga, String modulo)
	{
		// The inherited checks run first, then the state check.
		super.controlli(quadro, riga, modulo);
		String stato = quadro + riga + "001" + modulo;
		if (!doc.dich.esisteCampo(stato))
			DIA(rc, "1016", stato, "");
		// Every present row adds its surplus under its state with credit 0, even when the state is
		// missing.
		tabella.aggiungi(S(stato), 0, L(quadro + riga + "002" + modulo));
	}
}
