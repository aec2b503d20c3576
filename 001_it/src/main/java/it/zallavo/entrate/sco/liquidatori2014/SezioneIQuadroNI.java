package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Sezione I del quadro NI (righi 1-7): su ogni rigo presente almeno uno dei due importi (col. 1 e
 * 2) e' valorizzato (1016); la data della col. 3, se indicata, e' valida (1012) e cade nel periodo
 * d'imposta dei campi B dataInizio - dataFine, quando indicati (1020).
 */
public class SezioneIQuadroNI extends Sezione
{
	private String dataInizio;
	private String dataFine;

	public SezioneIQuadroNI(Trace d, ContenutoDocumento doc, long numMaxMod, String dataInizio, String dataFine)
	{
		super(d, doc, "NI", numMaxMod, 1, 7);
		this.dataInizio = dataInizio;
		this.dataFine = dataFine;
	}

	protected void liquidaComponente()
	{
		// The period check applies only when both B dates are valid; otherwise any valid col. 3
		// date passes.
		boolean periodo = Util.isDataValida(S(dataInizio)) && Util.isDataValida(S(dataFine));
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++)
			{
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;
				// If both amounts are zero, 1016 is reported on column 1. One nonzero amount is
				// enough.
				if (L(quadro + riga + "001" + modulo) == 0 && L(quadro + riga + "002" + modulo) == 0)
					DIA(d.getInf().CONFERMA, "1016", quadro + riga + "001" + modulo, "");
				String data = quadro + riga + "003" + modulo;
				// The date is optional.
				if (!doc.dich.esisteCampo(data))
					continue;
				if (!Util.isDataValida(S(data)))
					DIA(d.getInf().CONFERMA, "1012", data, S(data));
				else if (periodo && !(Util.isData1minoreUgualeData2(S(dataInizio), S(data)) && Util.isData1minoreUgualeData2(S(data), S(dataFine))))
					DIA(d.getInf().CONFERMA, "1020", data, S(data));
			}
		}
	}
}
