package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Dati anagrafici del contribuente persona non fisica: codice fiscale di 11 cifre (1012) e
 * denominazione obbligatoria (1016).
 */
public class AnagraficaPNFContribuente extends SezioneFrontespizio
{
	private String codiceFiscale;
	private String denominazione;

	/** tipoFornitore: tipo del fornitore della fornitura (record A). */
	public AnagraficaPNFContribuente(Trace d, ContenutoDocumento doc, String quadro, int tipoFornitore, String codiceFiscale, String denominazione)
	{
		super(d, doc, quadro, null);
		this.codiceFiscale = codiceFiscale;
		this.denominazione = denominazione;
	}

	protected void liquidaComponente()
	{
		// Only exactly eleven digits pass; any other value, including an empty one, is reported as
		// 1012 rather than 1016.
		if (!S(codiceFiscale).matches("\\d{11}"))
			segnala("1012", codiceFiscale, "");
		// An unnamed field is skipped by obbligatorio.
		obbligatorio(denominazione);
	}
}
