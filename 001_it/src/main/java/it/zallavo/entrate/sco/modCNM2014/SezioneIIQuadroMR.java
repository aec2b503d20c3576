package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori2014.SezioneDeterminazioneCreditiRedditiEsteri;

/**
 * Quadro MR, sezione II: determinazione dei crediti nei righi 9-11, come per il quadro NR.
 */
public class SezioneIIQuadroMR extends SezioneDeterminazioneCreditiRedditiEsteri
{
	public SezioneIIQuadroMR(Trace d, ContenutoDocumento doc, long numMaxMod)
	{
		// Determination rows 9 to 11 of every module. Rows 1 to 8 belong to sections I-A and I-B.
		super(d, doc, "MR", numMaxMod, 9, 11);
	}
}
