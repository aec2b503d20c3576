package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Sezione III del quadro NF: righi 13-16 del modulo 1 (prima della sezione IV, righi 17-24).
 * Nessun altro quadro ne legge i campi e il codice non ne fissa le colonne: la sezione non ha
 * controlli propri.
 */
public class SezioneIIIQuadroNF extends Sezione
{
	public SezioneIIIQuadroNF(Trace d, ContenutoDocumento doc)
	{
		// Module 1 only, rows 13 to 16. No liquidaComponente is defined here, so only the Sezione
		// base runs.
		super(d, doc, "NF", 1, 13, 16);
	}
}
