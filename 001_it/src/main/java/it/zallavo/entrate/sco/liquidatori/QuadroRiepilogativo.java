package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.Trace;

/**
 * Quadro di riepilogo: i suoi campi si calcolano anche quando non e' compilato, quindi nel
 * controllo completo e' sempre aggiungibile.
 */
public class QuadroRiepilogativo extends Quadro
{
	public QuadroRiepilogativo(Trace d, ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(d, doc, quadro, quadroDaLiquidare);
		// In assistance this is true only for the named quadro; otherwise it is always true, even
		// when absent.
		isAggiungibile = quadroDaLiquidare.equals("") || quadroDaLiquidare.equals(quadro);
	}
}
