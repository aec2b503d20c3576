package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Quadro;

/**
 * Quadro CX: non e' tra i quadri compilati (B141-B155) e nessun altro quadro ne legge i campi.
 * Lo liquida QuadroCS nel controllo completo, ModelloCNM in assistenza (dove, chiesto "CX",
 * aggiunge i controlli dei quadri compilati e dell'integrativa): non ha controlli propri.
 */
public class QuadroCX extends Quadro
{
	public QuadroCX(Trace d, ContenutoDocumento doc, String quadroDaLiquidare)
	{
		// No section is added here, unlike the other quadri built in their constructors.
		super(d, doc, "CX", quadroDaLiquidare);
	}
}
