package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Firma del dichiarante: la casella (B159) deve essere barrata, altrimenti 1016.
 */
public class FirmaDichiarante extends SezioneFrontespizio
{
	private String firma;

	public FirmaDichiarante(Trace d, ContenutoDocumento doc, String quadro, String firma)
	{
		super(d, doc, quadro, null);
		this.firma = firma;
	}

	protected void liquidaComponente()
	{
		// An empty or all-zero box gives 1016.
		obbligatorio(firma);
	}
}
