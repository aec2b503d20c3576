package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Rappresentante firmatario (voci della risorsa: codiceFiscale, codiceCarica, cognome, nome): se
 * obbligatorio o compilato, tutte le voci obbligatorie (1016); codice fiscale di 16 caratteri o 11
 * cifre (1012).
 */
public class Rappresentante extends SezioneFrontespizio
{
	private static final String[] VOCI = {"codiceFiscale", "codiceCarica", "cognome", "nome"};
	private boolean obbligatorio;

	/** tipoFornitore: tipo del fornitore della fornitura (record A). */
	public Rappresentante(Trace d, ContenutoDocumento doc, String quadro, int tipoFornitore, String risorsa, boolean obbligatorio)
	{
		super(d, doc, quadro, risorsa);
		this.obbligatorio = obbligatorio;
	}

	protected void liquidaComponente()
	{
		// Optional and entirely blank: nothing to check.
		if (!obbligatorio && !compilata(VOCI))
			return;
		for (String v : VOCI)
			obbligatorio(campo(v));
		String cf = campo("codiceFiscale");
		// Either sixteen uppercase letters or digits, or eleven digits. Lowercase letters fail.
		if (presente(cf) && !S(cf).matches("[A-Z0-9]{16}|\\d{11}"))
			segnala("1012", cf, "");
	}
}
