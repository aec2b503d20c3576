package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.Trace;

/**
 * Un quadro della dichiarazione. E' aggiungibile se presente nella dichiarazione (controllo
 * completo, quadroDaLiquidare vuoto) o se e' il quadro chiesto in assistenza; se non lo e',
 * liquida() non fa nulla.
 */
public class Quadro extends Liquidatore
{
	protected String quadro;
	public boolean isAggiungibile;

	public Quadro(Trace d, ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(d, doc);
		this.quadro = quadro;
		// With no quadro requested, the quadro must be present in the declaration. Otherwise only
		// the requested quadro counts, present or not.
		isAggiungibile = quadroDaLiquidare.equals("") ? doc.dich.esisteQuadro(quadro) : quadroDaLiquidare.equals(quadro);
	}

	public String getQuadro() {
		return quadro;
	}

	public long getNumMaxMod() {
		return doc.dich.maxModuliDaQuadro(quadro);
	}

	public void aggiungi(Liquidatore l) {
		super.aggiungi(l);
	}

	public void liquida() {
		// When not aggiungibile, both its own checks and all its components are skipped.
		if (isAggiungibile) super.liquida();
	}
}
