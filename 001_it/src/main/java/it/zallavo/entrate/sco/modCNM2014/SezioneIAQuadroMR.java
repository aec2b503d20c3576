package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Quadro MR, versione mondiale del quadro NR (righi 1-8, determinazione 9-11): sezione I-A,
 * righi 1-4, con le regole dei crediti per redditi esteri (art. 165 comma 1).
 */
public class SezioneIAQuadroMR extends SezioneRedditiEsteriComma1
{
	public SezioneIAQuadroMR(Trace d, ContenutoDocumento doc, long numMaxMod, String file, double redditoComplessivo, double impostaLorda, double impostaNetta)
	{
		// Rows 1 to 4. The parent builds a fresh table per instance, so I-A totals are checked
		// apart from I-B.
		super(d, doc, "MR", numMaxMod, 1, 4, file, redditoComplessivo, impostaLorda, impostaNetta);
	}
}
