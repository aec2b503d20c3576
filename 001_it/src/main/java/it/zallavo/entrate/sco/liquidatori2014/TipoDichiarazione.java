package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Tipo di dichiarazione: i quadri indicati possono essere presenti solo con la casella del tipo
 * barrata (B19 nazionale, B20 mondiale), altrimenti 1020; la casella vale 0 o 1 (1012).
 */
public class TipoDichiarazione extends SezioneFrontespizio
{
	private String[] quadri;
	private String casella;

	/** progInvio e numInvio: invio frazionato (la regola vale in ogni invio). */
	public TipoDichiarazione(Trace d, ContenutoDocumento doc, String quadro, String[] quadri, int progInvio, int numInvio, String casella)
	{
		super(d, doc, quadro, null);
		this.quadri = quadri;
		this.casella = casella;
	}

	protected void liquidaComponente()
	{
		// A value other than 0 or 1 gives 1012 and skips the quadri check. With 0, each listed
		// quadro that is present gets its own 1020.
		if (L(casella) != 0 && L(casella) != 1)
			segnala("1012", casella, "");
		else if (L(casella) == 0)
			for (String q : quadri)
				if (doc.dich.esisteQuadro(q))
					segnala("1020", casella, q);
	}
}
