/*
 * Base for liquidation components tied to one numbered row of a quadro, holding both for its
 * subclasses.
 */
package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.Trace;

/**
 * Una riga di un quadro (modulo 1).
 */
public abstract class Riga extends Liquidatore
{
	protected String quadro;
	protected int riga;

	protected Riga(Trace d, ContenutoDocumento doc, String quadro, int riga) {
		super(d, doc);
		this.quadro = quadro;
		this.riga = riga;
	}
}
