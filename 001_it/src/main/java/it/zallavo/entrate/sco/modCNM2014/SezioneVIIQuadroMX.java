package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Sezione VII del quadro MX, versione mondiale della sezione XIV del quadro NX: il rigo 26 di ogni
 * modulo con plusvalenza determinata (col. 1) e in sospensione (col. 2), senza codice fiscale.
 */
public class SezioneVIIQuadroMX extends Sezione
{
	public SezioneVIIQuadroMX(Trace d, ContenutoDocumento doc, long numMaxmod)
	{
		// A single row, 26, in every module.
		super(d, doc, "MX", numMaxmod, 26, 26);
	}

	protected void liquidaComponente()
	{
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			String modulo = Util.formNum(8, indmod);
			String riga = Util.formNum(3, primaRiga);
			if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				continue;
			// If sospensione exceeds determinata and determinata is zero, both 1016 and 4654 go on
			// determinata.
			String plusvalenzaDeterm = quadro + riga + "001" + modulo;
			String plusvalenzaSospen = quadro + riga + "002" + modulo;
			//la plusvalenza determinata è obbligatoria se è presente quella in sospensione
			if (L(plusvalenzaDeterm) == 0 && L(plusvalenzaSospen) != 0)
				DIA(d.getInf().CONFERMA, "1016", plusvalenzaDeterm, "");
			//la plusvalenza in sospensione non può superare la plusvalenza determinata
			if (L(plusvalenzaSospen) > L(plusvalenzaDeterm))
				DIA(d.getInf().CONFERMA, "4654", plusvalenzaDeterm, "");
		}
	}
}
