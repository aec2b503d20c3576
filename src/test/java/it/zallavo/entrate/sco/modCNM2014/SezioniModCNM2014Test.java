package it.zallavo.entrate.sco.modCNM2014;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.zallavo.entrate.sco.common.v1.Dichiarazione;
import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Liquidatore;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;
import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Each test fills the declaration field by field and runs one liquidatore directly. Messages are
 * read from the shared Trace.
 */
class SezioniModCNM2014Test
{
	Trace d = new Trace();
	Dichiarazione dich = new Dichiarazione();
	ContenutoDocumento doc;

	/** Campi "codice=valore" della dichiarazione; il record B ha codice fiscale 12345678901. */
	void carica(String... campi) throws Exception
	{
		// Record B is parsed from "B12345678901" alone; all its other fields stay blank.
		d.newIstance(new InfCNM());
		RecordParser recB = new RecordParser("CNM14_recB");
		recB.analizza("B12345678901");
		// Each entry is split on "="; a value containing "=" would be cut at the first one.
		for (String c : campi)
			dich.scriviValoreCampo(c.split("=")[0], c.split("=")[1]);
		doc = new ContenutoDocumento(recB, dich);
	}

	/** Liquida e restituisce i messaggi come "codice campo valore1 valore2". */
	List<String> liquida(Liquidatore l)
	{
		// Reset before every run, because tests call liquida more than once and expect only that
		// run's messages.
		d.azzeraRC();
		l.liquida();
		List<String> r = new ArrayList<String>();
		for (String[] m : d.getMessaggi())
			r.add(String.join(" ", m[2], m[3], m[4], m[5]).replaceAll(" +", " ").trim());
		return r;
	}

	/** MF: righi controllati, totali nel rigo 7; QuadroCN ne legge il reddito minimo totale. */
	@Test
	void quadroMFTotaliLettiDaCN() throws Exception
	{
		carica("MF00100100000001=A", "MF00100200000001=1000", "MF00100300000001=400",
			"MF00300100000001=12345678901", "MF00300200000001=-300", "MF00300400000001=1",
			"MF00400100000001=B", "MF00700200000001=1200",
			"MF00700400000001=700", "MF00900200000001=5000");
		// il totale dichiarato 1200 supera la somma dei redditi positivi (1000): calcolato 700
		assertEquals(List.of("5805 MF00300100000001", "1016 MF00400200000001", "1018 MF00700200000001 1200 700",
				"1018 MF00700300000001 400"),
			liquida(new QuadroMF(d, doc, "")));
		// QuadroMF overwrites the declared 1200 with the computed 700.
		assertEquals("700", dich.leggiValoreCampo("MF00700200000001"));

		// CN rigo 1 gets 400 and 5000 from the MF fields, so it reads what QuadroMF wrote; this
		// run must follow it.
		liquida(new QuadroCN(d, doc, "", "B62", "B63"));
		assertEquals("400", dich.leggiValoreCampo("CN00100100000001"));
		assertEquals("5000", dich.leggiValoreCampo("CN00100200000001"));
	}

	/**
	 * NR (comma 1): credito oltre la quota d'imposta lorda (2750 x 1000 / 10000 = 275) e totale oltre
	 * l'imposta netta; NC: totale dei righi 1-3 nel rigo 4, oltre l'imposta netta.
	 */
	@Test
	void creditiEsteriLimitati() throws Exception
	{
		carica("CN00400400000001=10000", "CN00500100000001=2750", "CN00700200000001=200",
			"NR00100100000001=001", "NR00100200000001=1000", "NR00100300000001=400", "NR00100400000001=300",
			"NC00100100000001=150", "NC00200100000001=100");
		// Two 1020 messages on the same field: first against the 275 share, then against the 200
		// net tax. In NC, 150 + 100 = 250 goes into rigo 4.
		assertEquals(List.of("1020 NR00100400000001 300 275", "1020 NR00100400000001 300 200",
				"1018 NC00400100000001 250", "1020 NC00400100000001 250 200"),
			liquida(new CreditiImpostaEsteri(d, doc, "", new TabellaCreditiEsteriComma6(), true)));
		assertEquals("250", dich.leggiValoreCampo("NC00400100000001"));
		// in assistenza, prima del calcolo dell'imposta netta, la netta non si controlla
		assertEquals(List.of("1018 NC00400100000001 250"),
			liquida(new SezioneRiepilogoCrediti165(d, doc, "NC", false)));
	}

	/** Acconti NX: totali del rigo 62 (col. 2-4 dei righi); MX rigo 1 come i righi NX; caselle B19/B20. */
	@Test
	void righiNXMXEFrontespizio() throws Exception
	{
		carica("NX05600200000001=10", "NX05700100000001=C", "NX05700400000002=5", "NX06200100000001=10",
			"MX00100100000001=1", "MX00100200000001=2007", "MX00100400000001=200000", "MX00100500000001=9");
		// NX06200300000001 gets 5, taken from column 4 of module 2.
		assertEquals(List.of("1016 NX05600100000001", "1016 NX05700100000002", "1018 NX06200300000001 5"),
			liquida(new SezioneAccontiVersati(d, doc, 2)));
		assertEquals("5", dich.leggiValoreCampo("NX06200300000001"));
		assertEquals(List.of("5787 MX00100400000001", "1020 MX00100200000001"), liquida(new SezioneIQuadroMX(d, doc, 1)));
		assertEquals(List.of("1016 XXB19"), liquida(new NazionaleMondiale(d, doc, "FR", "B19", "B20")));
	}

	/**
	 * CS su due moduli: il totale del rigo 17 (col. 9) si confronta una volta, a somma completa;
	 * il totale del rigo 22 somma la col. 5 ricalcolata (1000 / 10), non quella dichiarata.
	 */
	@Test
	void quadroCSTotaliSuPiuModuli() throws Exception
	{
		carica("CS01200100000001=1", "CS01200200000001=2012", "CS01200300000001=1",
			"CS01200500000001=10", "CS01200600000001=3", "CS01200700000001=1000", "CS01200800000001=550",
			"CS01200900000001=55", "CS01200100000002=1", "CS01200200000002=2012", "CS01200300000002=1",
			"CS01200500000002=10", "CS01200600000002=3", "CS01200700000002=2000", "CS01200800000002=1100",
			"CS01200900000002=110", "CS01700900000001=165", "CS02000100000001=2013", "CS02000300000001=1000",
			"CS02000500000001=50", "CS02000600000001=7", "CS02200500000001=100", "CS01900100000001=1");
		List<String> messaggi = liquida(new QuadroCS(d, doc, ""));
		// Only rigo 20 is flagged. Rigo 17 column 9 matches, since 55 + 110 = 165, and rigo 22
		// equals the recalculated 100.
		assertEquals(List.of("1018 CS02000500000001 50 100"), messaggi);
		assertEquals("165", dich.leggiValoreCampo("CS01700900000001"));
		assertEquals("100", dich.leggiValoreCampo("CS02200500000001"));
	}

	/** Errori contabili: il nono rigo di dettaglio del secondo e del terzo blocco si controlla (5877). */
	@Test
	void erroriContabiliNonoRigoDeiBlocchi() throws Exception
	{
		carica("CS04300100000001=01012013", "CS04300200000001=31122013", "CS05200100000001=9",
			"CS05200200000001=2012", "CS05200300000001=9", "CS05200400000001=9", "CS05200500000001=500",
			"CS05300100000001=01012013", "CS05300200000001=31122013", "CS06200100000001=9",
			"CS06200200000001=2012", "CS06200300000001=9", "CS06200400000001=9", "CS06200500000001=500");
		// Blocks begin every ten rows from 33; rows 52 and 62 are the ninth detail rows of the
		// second and third.
		assertEquals(List.of("5877 CS03300100000001", "5877 CS05200100000001", "5877 CS06200100000001"),
			liquida(new SezioneErroriContabiliCNM(d, doc, "CS", 1, 33, "CNM")));
	}

	/** NX sezione I: colonne 2 e 3 compilate senza la 4 (1016 sulla 4). */
	@Test
	void perditeNXColonneDipendenti() throws Exception
	{
		carica("NX00100100000001=1", "NX00100200000001=1", "NX00100300000001=2012", "NX00100500000001=100");
		assertEquals(List.of("1016 NX00100400000001"), liquida(new SezioneIQuadroNX(d, doc, 1)));
	}
}
