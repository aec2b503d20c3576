package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Quadri compilati: i campi da B<primo> a B<ultimo> corrispondono, nell'ordine, ai quadri
 * indicati. Valori: 0 assente, 1 presente; nell'integrativa anche 2 presente e integrato, 3
 * eliminato (1012 se fuori). La casella deve rispecchiare la presenza del quadro (1020); in un
 * invio frazionato un quadro segnato ma assente puo' stare in un altro invio. In assistenza le
 * caselle si calcolano dalla presenza dei quadri (2 e 3 dalla maschera integrativa o dalla casella).
 */
public class QuadriCompilati extends SezioneFrontespizio
{
	private String[] quadri;
	private int primo;
	private int ultimo;
	private boolean frazionato;
	private boolean integrativa;
	private String maschera;

	public QuadriCompilati(Trace d, ContenutoDocumento doc, String quadro, String[] quadri, int primo, int ultimo, int progInvio, int numInvio, boolean integrativa, String maschera)
	{
		super(d, doc, quadro, null);
		this.quadri = quadri;
		this.primo = primo;
		// Clamped so no box maps past the end of quadri, e.g. primo 150 with four quadri allows at
		// most B153.
		this.ultimo = Math.min(ultimo, primo + quadri.length - 1);
		// Any nonzero progressive or total count marks a split submission.
		frazionato = progInvio != 0 || numInvio != 0;
		this.integrativa = integrativa;
		this.maschera = maschera;
	}

	protected void liquidaComponente()
	{
		for (int n = primo; n <= ultimo; n++)
		{
			String campo = "B" + n, q = quadri[n - primo];
			boolean presente = doc.dich.esisteQuadro(q);
			int valore = I(campo);
			// In assistenza the box is rewritten from the data instead of being checked.
			if (d.getInf().ASSISTENZA)
			{
				String codiceMaschera = maschera + Util.formNum(6, n) + "00000001";
				if (doc.dich.esisteCampo(codiceMaschera))
					valore = I(codiceMaschera);
				// A present quadro keeps 2 only in an integrativa, otherwise it becomes 1. An
				// absent one keeps 3 only in an integrativa, otherwise it becomes 0.
				if (presente)
					valore = integrativa && valore == 2 ? 2 : 1;
				else
					valore = integrativa && valore == 3 ? 3 : 0;
				inserisciCampo(campo, String.valueOf(valore));
			}
			else if (valore < 0 || valore > (integrativa ? 3 : 1))
				segnala("1012", campo, "");
			else if (presente ? valore == 0 || valore == 3 : (valore == 1 || valore == 2) && !frazionato)
				segnala("1020", campo, q);
		}
	}
}
