package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.Trace;

/**
 * Il frontespizio (record B): sempre presente, le sue sezioni leggono i campi "B<n>".
 */
public class Frontespizio extends Quadro
{
	public Frontespizio(Trace d, ContenutoDocumento doc, String quadroDaLiquidare) {
		super(d, doc, "FR", quadroDaLiquidare);
		// The front page is always liquidated, even when assistance names another quadro.
		isAggiungibile = true;
	}
}
