package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Sezione II del quadro NF: righi 9-12 del modulo 1 (tra la sezione I, righi 1-8, e la sezione
 * III), fino al reddito o perdita del rigo 12 col. 2 che QuadroCN legge cosi' come dichiarato.
 * Il codice non fissa ne' le colonne dei righi 9-11 ne' la formula del rigo 12, e il quadro MF
 * (rigo 9) non ha una sezione da cui copiarla: la sezione non ha controlli propri.
 */
public class SezioneIIQuadroNF extends Sezione
{
	public SezioneIIQuadroNF(Trace d, ContenutoDocumento doc)
	{
		// Module 1 only, rows 9 to 12. Row 12 col. 2 is not recomputed, so it stays as declared.
		super(d, doc, "NF", 1, 9, 12);
	}
}
