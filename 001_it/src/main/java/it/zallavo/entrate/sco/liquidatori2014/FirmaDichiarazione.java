/*
 * Checks the signature box of the declaration, named B plus numeroCampo: any value other than 0 or
 * 1 gets 1012.
 */
package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Firma della dichiarazione, campo B<numeroCampo>: vale 0 o 1 (1012); fuori dall'assistenza, se
 * manca, 1016 come avvertimento.
 */
public class FirmaDichiarazione extends SezioneFrontespizio
{
	private String firma;

	public FirmaDichiarazione(Trace d, ContenutoDocumento doc, String quadro, int numeroCampo)
	{
		super(d, doc, quadro, null);
		firma = "B" + numeroCampo;
	}

	protected void liquidaComponente()
	{
		// A value of 0 is not an error here: outside assistance it gets only a warning-level 1016,
		// sent through DIA directly instead of segnala.
		if (L(firma) != 0 && L(firma) != 1)
			segnala("1012", firma, "");
		else if (L(firma) == 0 && !d.getInf().ASSISTENZA)
			DIA(d.getInf().WARNING_CONTROLLI, "1016", restituisciCodiceCampo(firma), "");
	}
}
