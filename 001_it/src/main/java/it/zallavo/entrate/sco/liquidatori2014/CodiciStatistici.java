package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Codici statistici: codice attivita' e natura giuridica obbligatori quando il modello li prevede
 * (campo non vuoto), 1016; il codice del consolidato mondiale e' obbligatorio nel mondiale (1016)
 * e non ammesso altrimenti (1020). Il primo codice (vuoto se il modello non lo prevede) non ha
 * vincoli oltre al formato.
 */
public class CodiciStatistici extends SezioneFrontespizio
{
	private String attivita;
	private String natura;
	private String codiceMondiale;
	private boolean mondiale;

	public CodiciStatistici(Trace d, ContenutoDocumento doc, String quadro, String situazione, String attivita, String natura, String codiceMondiale, boolean mondiale)
	{
		super(d, doc, quadro, null);
		this.attivita = attivita;
		this.natura = natura;
		this.codiceMondiale = codiceMondiale;
		this.mondiale = mondiale;
	}

	protected void liquidaComponente()
	{
		// obbligatorio skips an unnamed field, so a model without these codes passes them as
		// unnamed and nothing is reported.
		obbligatorio(attivita);
		obbligatorio(natura);
		// In the worldwide consolidation a missing code is 1016. Otherwise any valued code is
		// 1020.
		if (mondiale)
			obbligatorio(codiceMondiale);
		else if (presente(codiceMondiale))
			segnala("1020", codiceMondiale, "");
	}
}
