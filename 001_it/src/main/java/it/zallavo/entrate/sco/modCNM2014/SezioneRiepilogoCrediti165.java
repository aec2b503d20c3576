package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Riepilogo dei crediti per imposte estere (art. 165) dei quadri NC e MC: il rigo 4 col. 1, che
 * QuadroCN somma nel rigo CN9, e' il totale della col. 1 dei righi 1-3 (modulo 1). Con il
 * controllo sulla netta (nel quadro CN, dopo il calcolo dell'imposta netta) il totale non supera
 * l'imposta netta CN007 col. 2 (1020).
 */
public class SezioneRiepilogoCrediti165 extends Sezione
{
	private boolean eseguiControlloNetta;

	public SezioneRiepilogoCrediti165(Trace d, ContenutoDocumento doc, String quadro, boolean eseguiControlloNetta)
	{
		// Module 1 only, rows 1 to 4, where row 4 holds the total.
		super(d, doc, quadro, 1, 1, 4);
		this.eseguiControlloNetta = eseguiControlloNetta;
	}

	protected void liquidaComponente()
	{
		long totale = 0;
		// Only rows 1 to 3 are summed; for example, 100, 0 and 50 give 150 for row 4.
		for (int indriga = primaRiga; indriga < ultimaRiga; indriga++)
			totale += L(quadro + getRiga(indriga) + "001" + "00000001");

		String codice = quadro + getRiga(ultimaRiga) + "001" + "00000001";
		inserisciCampo(codice, totale);
		controllaUguaglianza(codice, totale, d.getInf().CONFERMA);
		// This check runs only when requested, because CN007 col. 2 is meaningful only once the
		// netta has been computed.
		if (eseguiControlloNetta && totale > L("CN00700200000001"))
			DIA(d.getInf().CONFERMA, "1020", codice, S(codice), L("CN00700200000001"));
	}
}
