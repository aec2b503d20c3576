package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Impegno alla presentazione telematica (voci della risorsa: codiceFiscale, firma, data).
 * Obbligatorio quando il fornitore non e' il contribuente (tipo diverso da 1), e allora il codice
 * fiscale dell'intermediario e' quello del fornitore (1020). Se compilato: tutte le voci
 * obbligatorie (1016), data valida (1012) e non anteriore a dataMinima (1020).
 */
public class ImpegnoTrasmettere extends SezioneFrontespizio
{
	private static final String[] VOCI = {"codiceFiscale", "firma", "data"};
	private int tipoFornitore;
	private String cfFornitore;
	private String dataMinima;

	public ImpegnoTrasmettere(Trace d, ContenutoDocumento doc, String quadro, String risorsa, int tipoFornitore, String cfFornitore, String dataMinima)
	{
		super(d, doc, quadro, risorsa);
		this.tipoFornitore = tipoFornitore;
		this.cfFornitore = cfFornitore;
		this.dataMinima = dataMinima;
	}

	protected void liquidaComponente()
	{
		// Type 1 is the taxpayer. Any other type makes the commitment mandatory.
		boolean intermediario = tipoFornitore != 1;
		// For the taxpayer an entirely blank commitment is accepted. Once any item is valued, all
		// are required.
		if (!intermediario && !compilata(VOCI))
			return;
		for (String v : VOCI)
			obbligatorio(campo(v));
		String cf = campo("codiceFiscale"), data = campo("data");
		// The comparison is exact, so any difference in case or spacing from cfFornitore is 1020.
		if (intermediario && presente(cf) && !S(cf).equals(cfFornitore))
			segnala("1020", cf, cfFornitore);
		if (presente(data))
		{
			if (!Util.isDataValida(S(data)))
				segnala("1012", data, "");
			else if (Util.isData1MinoreData2(S(data), dataMinima))
				segnala("1020", data, dataMinima);
		}
	}
}
