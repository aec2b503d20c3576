package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;

/**
 * Quadro MR, sezione I-B: righi 5-8, con le regole dei crediti per redditi esteri (art. 165
 * comma 1) e le colonne della propria risorsa.
 */
public class SezioneIBQuadroMR extends SezioneRedditiEsteriComma1
{
	public SezioneIBQuadroMR(Trace d, ContenutoDocumento doc, long numMaxMod, String file, double redditoComplessivo, double impostaLorda, double impostaNetta)
	{
		// Rows 5 to 8, with a table of its own, so this credit total is checked apart from section
		// I-A.
		super(d, doc, "MR", numMaxMod, 5, 8, file, redditoComplessivo, impostaLorda, impostaNetta);
	}
}
