package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Caselle del tipo di dichiarazione (es. B21-B24; le ultime due rendono la dichiarazione
 * integrativa): valgono 0 o 1 (1012) e se ne barra al piu' una (1020). Una integrativa integra (2) o
 * elimina (3) almeno un quadro oltre al CN, che ne segue le variazioni (1020 sulla casella); in
 * assistenza lo stato dei quadri si legge dalla maschera integrativa quando c'e'.
 */
public class CorrettivaIntegrativa extends SezioneFrontespizio
{
	private String[] caselle;
	private String quadroCN;
	private String[] quadriDaIntegrare;
	private String maschera;

	/**
	 * quadroCN: numero del campo B del quadro CN fra i quadri compilati (es. "153"); dataFine: fine
	 * del periodo d'imposta; quadriDaIntegrare: numeri dei campi B dei quadri compilati; maschera:
	 * quadro della maschera integrativa (righe "000", colonna = numero del campo B).
	 */
	public CorrettivaIntegrativa(Trace d, ContenutoDocumento doc, String quadro, String casella1, String casella2, String integrativa, String integrativa2, String quadroCN, String dataFine, String[] quadriDaIntegrare, String maschera)
	{
		super(d, doc, quadro, null);
		caselle = new String[] {casella1, casella2, integrativa, integrativa2};
		this.quadroCN = quadroCN;
		this.quadriDaIntegrare = quadriDaIntegrare;
		this.maschera = maschera;
	}

	protected void liquidaComponente()
	{
		// The first ticked box is accepted and each further ticked one is 1020. A box with a value
		// other than 0 or 1 is not counted.
		int barrate = 0;
		for (String c : caselle)
			if (L(c) != 0 && L(c) != 1)
				segnala("1012", c, "");
			else if (L(c) == 1 && ++barrate > 1)
				segnala("1020", c, "");
		// If the first integrativa box is ticked it wins. Otherwise the second is read, and if
		// that is not 1 either the check ends.
		String integrativa = L(caselle[2]) == 1 ? caselle[2] : caselle[3];
		if (L(integrativa) != 1)
			return;
		// One quadro other than CN marked 2 or 3 is enough to accept the integrativa. CN alone
		// does not count.
		for (String n : quadriDaIntegrare)
		{
			// Mask field: row 000, column = field number, module 1. E.g. n "153" gives maschera +
			// "000153" + "00000001".
			String codiceMaschera = maschera + Util.formNum(6, n) + "00000001";
			// Outside assistenza, or when the mask lacks the field, the state is read from the B
			// box itself.
			int stato = d.getInf().ASSISTENZA && doc.dich.esisteCampo(codiceMaschera) ? I(codiceMaschera) : I("B" + n);
			if (!n.equals(quadroCN) && (stato == 2 || stato == 3))
				return;
		}
		// Reached only when no quadro besides CN is integrated or removed.
		segnala("1020", integrativa, "");
	}
}
