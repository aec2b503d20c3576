package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.ComuniProvincia;
import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Sede legale del contribuente (voci della risorsa: comune, provincia, codiceComune, cap,
 * indirizzo). Se obbligatoria o compilata: comune, provincia e indirizzo obbligatori (1016);
 * provincia e codice comune esistenti (1012); codice comune della provincia indicata, o comune
 * della provincia se il codice manca (1020).
 */
public class ResidenzaPNFContribuente extends SezioneFrontespizio
{
	private boolean obbligatoria;

	public ResidenzaPNFContribuente(Trace d, ContenutoDocumento doc, String quadro, String risorsa, boolean obbligatoria)
	{
		super(d, doc, quadro, risorsa);
		this.obbligatoria = obbligatoria;
	}

	protected void liquidaComponente()
	{
		// cap and codiceComune count towards being compiled but are not themselves mandatory.
		if (!obbligatoria && !compilata("comune", "provincia", "codiceComune", "cap", "indirizzo"))
			return;
		obbligatorio(campo("comune"));
		obbligatorio(campo("provincia"));
		obbligatorio(campo("indirizzo"));
		String prov = S(campo("provincia")), com = S(campo("comune"));
		// A province is valid only when ComuniProvincia returns a non-empty region for it.
		boolean provValida = !prov.equals("") && !ComuniProvincia.getRegDaProv(prov).equals("");
		// An empty province is already reported 1016 above, so it is not also reported 1012.
		if (!prov.equals("") && !provValida)
			segnala("1012", campo("provincia"), "");
		if (presente(campo("codiceComune")))
		{
			// A null result means an unknown code. Otherwise element 1 is compared with the
			// province, ignoring case.
			String[] comProv = ComuniProvincia.getComProvDaCodCat(S(campo("codiceComune")));
			if (comProv == null)
				segnala("1012", campo("codiceComune"), "");
			else if (provValida && !prov.equalsIgnoreCase(comProv[1]))
				segnala("1020", campo("codiceComune"), prov);
		}
		else if (provValida && !com.equals("") && ComuniProvincia.getCodCatastale(prov, com).equals(""))
			segnala("1020", campo("comune"), prov);
	}
}
