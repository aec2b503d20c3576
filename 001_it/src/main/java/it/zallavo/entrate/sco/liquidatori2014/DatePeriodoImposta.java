/*
 * Checks the tax-period dates on the front page through segnala: if only one date is filled the
 * pair gets 1016, each filled date goes once through valida, and only valid dates reach the order
 * and year checks.
 */
package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Periodo d'imposta: le due date si indicano insieme (1016), sono date valide ggmmaaaa (1012),
 * l'inizio non segue la fine e la fine non cade oltre l'anno del modello (1020).
 */
public class DatePeriodoImposta extends SezioneFrontespizio
{
	private String inizio;
	private String fine;
	private int annoModello;

	public DatePeriodoImposta(Trace d, ContenutoDocumento doc, String quadro, String inizio, String fine, int annoModello)
	{
		super(d, doc, quadro, null);
		this.inizio = inizio;
		this.fine = fine;
		this.annoModello = annoModello;
	}

	protected void liquidaComponente()
	{
		boolean presenteInizio = presente(inizio), presenteFine = presente(fine);
		if (presenteInizio != presenteFine)
			segnala("1016", presenteInizio ? fine : inizio, "");
		// The && keeps valida, which reports 1012 itself, away from empty dates, so a missing date
		// gets only its 1016.
		boolean validaInizio = presenteInizio && valida(inizio), validaFine = presenteFine && valida(fine);
		if (validaInizio && validaFine && !Util.isData1minoreUgualeData2(S(inizio), S(fine)))
			segnala("1020", inizio, S(fine));
		// substring(4) is the year of ggmmaaaa: 31122015 gives 2015, which is flagged when
		// annoModello is 2014.
		if (validaFine && Integer.parseInt(S(fine).substring(4)) > annoModello)
			segnala("1020", fine, String.valueOf(annoModello));
	}

	private boolean valida(String campo)
	{
		if (Util.isDataValida(S(campo)))
			return true;
		segnala("1012", campo, "");
		return false;
	}
}
