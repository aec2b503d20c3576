package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Caselle consolidato nazionale e mondiale del record B: ciascuna vale 0 o 1 (1012) e almeno una
 * deve essere barrata (1016 sulla casella nazionale).
 */
public class NazionaleMondiale extends Sezione
{
	private String nazionale;
	private String mondiale;

	public NazionaleMondiale(Trace d, ContenutoDocumento doc, String quadro, String nazionale, String mondiale)
	{
		super(d, doc, quadro, 1);
		this.nazionale = nazionale;
		this.mondiale = mondiale;
	}

	protected void liquidaComponente()
	{
		// Each box is checked on its own, so both can get 1012.
		for (String campo : new String[] {nazionale, mondiale})
			if (L(campo) != 0 && L(campo) != 1)
				DIA(d.getInf().BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(campo), S(campo));
		// Only a 1 counts as ticked. If neither box is 1, even with invalid values, 1016 goes on
		// the nazionale box alone.
		if (L(nazionale) != 1 && L(mondiale) != 1)
			DIA(d.getInf().BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo(nazionale), "");
	}
}
