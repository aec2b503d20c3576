/*
 * Base for liquidation components that cover a range of rows in a quadro across a fixed number of
 * modules. The shorter constructors default the missing row bounds to 0.
 */
package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;

/**
 * Una sezione di un quadro: le righe da primaRiga a ultimaRiga di numMaxMod moduli.
 */
public abstract class Sezione extends Liquidatore
{
	protected String quadro;
	protected int primaRiga, ultimaRiga;
	/**
	 * Fixed at construction, unlike Quadro.getNumMaxMod, which asks the declaration again on every
	 * call.
	 */
	private long numMaxMod;

	protected Sezione(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod) {
		this(d, doc, quadro, numMaxMod, 0, 0);
	}

	protected Sezione(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		this(d, doc, quadro, numMaxMod, primaRiga, 0);
	}

	protected Sezione(Trace d, ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga) {
		super(d, doc);
		this.quadro = quadro;
		this.numMaxMod = numMaxMod;
		this.primaRiga = primaRiga;
		this.ultimaRiga = ultimaRiga;
	}

	protected long getNumMaxMod() {
		return numMaxMod;
	}

	/** La riga i su 3 cifre. */
	protected String getRiga(int i) {
		return Util.formNum(3, i);
	}
}
