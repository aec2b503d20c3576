package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Recapiti (voci della risorsa: telefono, fax, email): telefono e fax di sole cifre, indirizzo di
 * posta elettronica nella forma nome@dominio (1012).
 */
public class TelefonoFaxEmail extends SezioneFrontespizio
{
	public TelefonoFaxEmail(Trace d, ContenutoDocumento doc, String quadro, String risorsa)
	{
		super(d, doc, quadro, risorsa);
	}

	protected void liquidaComponente()
	{
		// Telefono and fax share the digits-only rule and code 1012. A field that is not present
		// is never checked.
		for (String v : new String[] {"telefono", "fax"})
			if (presente(campo(v)) && !Util.isNumericoAssoluto(S(campo(v))))
				segnala("1012", campo(v), "");
		String email = campo("email");
		if (presente(email) && !S(email).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			segnala("1012", email, "");
	}
}
