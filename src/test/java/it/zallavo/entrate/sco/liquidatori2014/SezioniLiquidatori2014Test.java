/*
 * Tests the 2014 section checkers. Each case loads declaration fields and record B values into one
 * shared document, then runs a checker. It compares the messages logged in the shared Trace,
 * reduced to code and field, and the values the checker writes back into the declaration or record
 * B.
 */
package it.zallavo.entrate.sco.liquidatori2014;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.zallavo.entrate.sco.common.v1.Dichiarazione;
import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Liquidatore;
import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SezioniLiquidatori2014Test
{
	/**
	 * Shared by every checker in a test and read back through getMessaggi; d.getInf().ASSISTENZA
	 * on it changes how QuadriCompilati behaves.
	 */
	Trace d = new Trace();
	Dichiarazione dich = new Dichiarazione();
	RecordParser recB;
	ContenutoDocumento doc;

	/** Campi "codice=valore": 16 caratteri nella dichiarazione, "B<n>" nel record B. */
	void carica(String... campi) throws Exception
	{
		recB = new RecordParser("CNM14_recB");
		// Record B is analysed from a fixed starting string before any B<n> value is set by
		// position.
		recB.analizza("B12345678901");
		for (String c : campi)
		{
			String[] kv = c.split("=");
			// B<n> keys set position n of record B; any other key must be a full 16-character
			// field code.
			if (kv[0].startsWith("B")) recB.impostaValore(kv[1], Integer.parseInt(kv[0].substring(1)));
			else dich.scriviValoreCampo(kv[0], kv[1]);
		}
		// Built once all values are set, so every checker sees both record B and the declaration.
		doc = new ContenutoDocumento(recB, dich);
	}

	/** Liquida e restituisce i messaggi come "codice campo". */
	List<String> liquida(Liquidatore l)
	{
		d.azzeraRC();
		l.liquida();
		List<String> r = new ArrayList<String>();
		// Positions 2 and 3 of each message hold the code and the field that the assertions
		// compare.
		for (String[] m : d.getMessaggi()) r.add(m[2] + " " + m[3]);
		return r;
	}

	@Test
	void colonneETotali() throws Exception
	{
		carica("CK00100100000001=X", "CK00200100000002=Y", "CK00200200000002=5",
			"NX00800200000001=100", "NX00900100000001=A", "NX00900200000002=50", "NX01400100000001=140",
			"NI00800200000001=5", "NI01300100000001=X");
		// Row 1 of module 1 has column 1 but not column 2, so 1016 names the missing
		// CK00100200000001; row 2 of module 2 has both columns.
		assertEquals(List.of("1016 CK00100200000001"),
			liquida(new ColonneSezioneTuttePresenti(d, doc, "CK", 2, 1, 20, new int[] {1, 2}, 14)));
		// NX009 del modulo 1 senza importo; totale dichiarato 140, calcolato 150
		assertEquals(List.of("1016 NX00900200000001", "1018 NX01400100000001"),
			liquida(new SezioneConImportoObbligatorio(d, doc, "NX", 2, 8, 14, new int[] {2}, true)));
		// The declared total 140 is overwritten with the computed 150 (100 + 50).
		assertEquals("150", dich.leggiValoreCampo("NX01400100000001"));
		// senza totale l'ultimo rigo e' di dettaglio e nulla viene scritto
		assertEquals(List.of("1016 NI01300200000001"),
			liquida(new SezioneConImportoObbligatorio(d, doc, "NI", 1, 8, 13, new int[] {2}, false)));
		assertEquals("", dich.leggiValoreCampo("NI01300200000001"));
	}

	@Test
	void limiteCreditoComma6() throws Exception
	{
		// reddito complessivo 1000, imposta lorda 275: quota del reddito estero 400 = 110
		carica("NE00200100000001=US", "NE00200200000001=400", "NE00200300000001=200", "NE00200400000001=150",
			"NE00300100000001=FR", "NE00300200000001=200", "NE00300300000001=20", "NE00300400000001=20",
			"NE00400100000001=DE", "NE00400400000001=1",
			"NE00700100000001=FR", "NE00700200000001=99", "NE00100100000001=100");
		TabellaCreditiEsteriComma6 tab = new TabellaCreditiEsteriComma6();
		// With income 1000 and tax 275, each country's share is 275 × income / 1000. The US credit
		// of 150 exceeds its share of 110, so 1020 is expected. DE has only column 4, so columns 2
		// and 3 get 1016 and column 4 gets 1020. FR's share is 275 × 200 / 1000 = 55, so its
		// credit of 20 leaves an excess of 35.
		assertEquals(List.of("1020 NE00200400000001", "1016 NE00400200000001", "1016 NE00400300000001", "1020 NE00400400000001"),
			liquida(new SezioneCreditiRedditiEsteriComma6(d, doc, "NE", 1, 2, 6, "CNM14_SezioneRedditiEsteri_NE", 1000, 275, tab)));
		assertEquals(20, tab.getCredito("FR"));
		assertEquals(35, tab.getEccedenza("FR"));
		// credito per stato calcolato dalla tabella (FR 20, dichiarato 99)
		assertEquals(List.of("1018 NE00700200000001"),
			liquida(new SezioneDeterminazioneCreditiRedditiEsteriComma6(d, doc, "NE", 1, new int[] {7}, new String[] {"NE001001"}, true, tab)));
		assertEquals("20", dich.leggiValoreCampo("NE00700200000001"));
	}

	@Test
	void quadriCompilati() throws Exception
	{
		String[] quadri = {"NF", "NX", "NI"};
		carica("NX00100100000001=1", "NI00100100000001=1", "B141=1", "B142=0", "B143=2");
		// B141 to B143 are the boxes for NF, NX and NI in order. The 1 for absent NF and the 0 for
		// present NX give 1020, and the 2 for present NI gives 1012.
		assertEquals(List.of("1020 XXB141", "1020 XXB142", "1012 XXB143"),
			liquida(new QuadriCompilati(d, doc, "FR", quadri, 141, 143, 0, 0, false, "MS")));
		// integrativa: 2 ammesso per un quadro presente
		assertEquals(List.of("1020 XXB141", "1020 XXB142"),
			liquida(new QuadriCompilati(d, doc, "FR", quadri, 141, 143, 0, 0, true, "MS")));
		// in assistenza le caselle si calcolano
		d.getInf().ASSISTENZA = true;
		assertEquals(List.of(), liquida(new QuadriCompilati(d, doc, "FR", quadri, 141, 143, 0, 0, false, "MS")));
		// The computed boxes are 0 for absent NF and 1 for the present NX and NI.
		assertEquals("0 1 1", recB.getValore(141) + " " + recB.getValore(142) + " " + recB.getValore(143));
	}

	@Test
	void frontespizio() throws Exception
	{
		carica("B67=TORINO", "B68=MI", "B69=L219", "B74=posta", "B62=01012013", "B63=31122014");
		// TORINO with province MI and code L219 gives 1020 on B69. The absent B71 gives 1016 in
		// every run below.
		assertEquals(List.of("1016 XXB71", "1020 XXB69"),
			liquida(new ResidenzaPNFContribuente(d, doc, "FR", "CNM14_ResidenzaPNFContribuente", false)));
		recB.impostaValore("Z999", 69);
		// The unknown code Z999 raises the B69 message to 1012.
		assertEquals(List.of("1016 XXB71", "1012 XXB69"),
			liquida(new ResidenzaPNFContribuente(d, doc, "FR", "CNM14_ResidenzaPNFContribuente", false)));
		// F704: Monza sotto MI fino al 2009, valida oggi sotto MB
		recB.impostaValore("MONZA", 67);
		recB.impostaValore("MB", 68);
		recB.impostaValore("F704", 69);
		// MONZA, MB and F704 agree, so only the B71 message remains.
		assertEquals(List.of("1016 XXB71"),
			liquida(new ResidenzaPNFContribuente(d, doc, "FR", "CNM14_ResidenzaPNFContribuente", false)));
		assertEquals(List.of("1012 XXB74"), liquida(new TelefonoFaxEmail(d, doc, "FR", "CNM14_TelefonoFaxEmail")));
		// The period 01012013–31122014 checked against 2013 flags the end date B63.
		assertEquals(List.of("1020 XXB63"), liquida(new DatePeriodoImposta(d, doc, "FR", "B62", "B63", 2013)));
		recB.impostaValore("31122012", 63);
		// With the end moved to 31122012 and year 2014, the start date B62 is flagged instead.
		assertEquals(List.of("1020 XXB62"), liquida(new DatePeriodoImposta(d, doc, "FR", "B62", "B63", 2014)));
	}
}
