package it.zallavo.entrate.sco.liquidatori2014;

import java.util.Set;
import java.util.TreeMap;

/**
 * Crediti ed eccedenze per stato estero (art. 165 comma 6), passati tra le sezioni che condividono
 * la tabella: chi la riempie aggiunge, chi la legge somma per stato o in totale.
 */
public class TabellaCreditiEsteriComma6
{
	/** Per stato: {credito, eccedenza}. */
	private final TreeMap<String, long[]> stati = new TreeMap<String, long[]>();

	public TabellaCreditiEsteriComma6()
	{
	}

	/** Aggiunge allo stato un credito e un'eccedenza (importi anche negativi, per gli utilizzi). */
	public void aggiungi(String stato, long credito, long eccedenza)
	{
		// computeIfAbsent creates a {0, 0} pair on first use and keeps that same array in the map,
		// so the in-place additions below are stored.
		long[] v = stati.computeIfAbsent(stato, k -> new long[2]);
		v[0] += credito;
		v[1] += eccedenza;
	}

	public long getCredito(String stato)
	{
		// A state never added reads as 0 rather than failing.
		return stati.containsKey(stato) ? stati.get(stato)[0] : 0;
	}

	public long getEccedenza(String stato)
	{
		return stati.containsKey(stato) ? stati.get(stato)[1] : 0;
	}

	public long getTotaleCrediti()
	{
		long t = 0;
		// For example, credits of 100 and -30 on two states give 70. An empty table gives 0.
		for (long[] v : stati.values()) t += v[0];
		return t;
	}

	/** Stati presenti, in ordine di codice. */
	public Set<String> getStati()
	{
		// This is the map's own key view, not a copy.
		return stati.keySet();
	}
}
