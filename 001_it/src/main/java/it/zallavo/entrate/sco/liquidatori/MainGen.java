/*
 * Checks a fixed-record supply file line by line, grouping each B record with the variable records
 * that follow it into one declaration. It passes each group to the subclass's ModelloLiquidazione,
 * then writes the resulting lines to the .dgn file. It publishes progress through static volatile
 * fields that another thread can poll. A declaration is discarded at gravity 14 or more, and the
 * whole supply at 24, or when fornituraCorretta is cleared.
 */
package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.MainException;
import it.zallavo.entrate.sco.common.v1.RiempiRecBeDic;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Controllo di una fornitura: record A, per ogni dichiarazione il record B seguito dai suoi
 * record variabili (TIPO_REC_VAR), record Z. Scrive i diagnostici (.dgn) e, se richiesto e se
 * nulla e' scartato, la copia controllata (.dcm).
 */
public abstract class MainGen
{
	/**
	 * Static and public, so other code can clear it during a run; elaboraFile resets it to true at
	 * the start of each run.
	 */
	public static boolean fornituraCorretta = true;
	/**
	 * Written by the checking thread and read through the static getters by others; volatile makes
	 * each new value visible to them.
	 */
	private static volatile int percentuale = 0;
	private static volatile String stato = "";

	protected ModelloLiquidazione modello;
	protected Boolean multiDisk;
	protected char TIPO_REC_VAR;
	protected String campoUtente = "";

	private RiempiRecBeDic riempi;
	private PrintWriter dgn;
	private int accolte, scartate, rcFornitura;

	protected MainGen() {
	}

	public static int getPercentuale() {
		return percentuale;
	}

	public static void setPercentuale(int p) {
		percentuale = p;
	}

	public static String getStato() {
		return stato;
	}

	public void setCampoUtente() {
		campoUtente = modello.AS(9);
	}

	/** args: fornitura, file .dgn, file .dcm (facoltativo). */
	protected void elaboraFile(String[] args) throws MainException {
		if (args == null || args.length < 2) throw new MainException("Parametri: <fornitura> <file.dgn> [<file.dcm>]");
		File input = new File(args[0]);
		if (!input.isFile()) throw new MainException("File di input inesistente: " + args[0]);
		fornituraCorretta = true;
		percentuale = 0;
		accolte = scartate = rcFornitura = 0;
		riempi = new RiempiRecBeDic(modello);
		// Progress is estimated from characters read against the file size; the Math.max(1, …)
		// avoids a division by zero on an empty file. For example, 250 characters read in a
		// 1000-byte file gives 25.
		long letti = 0, totale = Math.max(1, input.length());
		try (BufferedReader in = Files.newBufferedReader(input.toPath(), StandardCharsets.ISO_8859_1);
				PrintWriter out = new PrintWriter(Files.newBufferedWriter(new File(args[1]).toPath(), StandardCharsets.UTF_8))) {
			dgn = out;
			TreeMap<String, String> dati = null;
			String riga;
			boolean primo = true;
			while ((riga = in.readLine()) != null) {
				letti += riga.length() + 1;
				percentuale = (int) Math.min(100, letti * 100 / totale);
				// Short lines are padded with spaces to the record length, so fixed-position reads
				// past their end find blanks.
				String rec = String.format("%-" + RecordParser.LUNGHEZZA_RECORD + "s", riga);
				char tipo = rec.charAt(0);
				if (primo && tipo != 'A') throw new MainException("La fornitura non inizia con il record A: " + args[0]);
				primo = false;
				if (tipo == 'A') {
					elaboraRecA(rec, args[0]);
				} else if (tipo == 'B' || tipo == 'Z') {
					// A B or Z record closes the declaration being gathered; after Z, dati is
					// null, so variable records before the next B are ignored.
					if (dati != null) elaboraDichiarazione(dati);
					dati = tipo == 'B' ? leggiRecB(rec) : null;
				} else if (tipo == TIPO_REC_VAR && dati != null) {
					leggiRecVar(rec, dati);
				}
			}
			if (primo) throw new MainException("Fornitura vuota: " + args[0]);
			// A last declaration not followed by a Z record is still processed.
			if (dati != null) elaboraDichiarazione(dati);
			boolean scartata = rcFornitura >= 24 || !fornituraCorretta;
			out.println("FORNITURA;" + esito(scartata) + ";" + (accolte + scartate) + ";" + accolte + ";" + scartate);
			// The .dcm copy is written only when its path is given, the supply is accepted and no
			// declaration was discarded; it is a byte-for-byte copy of the input.
			if (args.length > 2 && !scartata && scartate == 0) {
				stato = "Scrittura del file controllato";
				Files.copy(input.toPath(), new File(args[2]).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new MainException("Errore di lettura o scrittura: " + e.getMessage());
		} finally {
			stato = "Elaborazione terminata";
			// Set even after an error, and above the 0–100 range, so a poller can tell that the
			// run has ended.
			percentuale = 101;
		}
	}

	private static String esito(boolean scartata) {
		return scartata ? "SCARTATA" : "ACCOLTA";
	}

	/** Record A: chiavi "A<n>" unite da RiempiRecBeDic, controlli del modello, intestazione. */
	private void elaboraRecA(String rec, String nomeInput) {
		stato = "Controllo del record A";
		{
			// The block limits the scope of its temporaries; A values go into a map keyed
			// "A1".."An" and come back from RiempiRecBeDic in field order, to be written back into
			// the record.
			modello.recordA.analizza(rec);
			int n = modello.recordA.numeroCampi();
			TreeMap<String, String> a = new TreeMap<String, String>();
			for (int i = 1; i <= n; i++) a.put("A" + i, modello.AS(i));
			Vector<String> v = riempi.caricaRecA(a, n);
			for (int i = 0; i < n; i++) modello.recordA.impostaValore(v.get(i), i + 1);
		}
		setCampoUtente();
		modello.d.azzeraRC();
		rcFornitura = Math.max(rcFornitura, modello.liquidaTRecA());
		dgn.println("INTESTAZIONE;" + descrizione() + ";" + nomeInput + ";" + campoUtente);
		scriviMessaggi(modello.d.getMessaggi());
	}

	private String descrizione() {
		try {
			// Calls a public static descrizione method of the concrete subclass; any failure gives
			// "".
			return String.valueOf(getClass().getMethod("descrizione").invoke(null));
		} catch (Exception e) {
			return "";
		}
	}

	/** Record B: chiavi "#B<n>". */
	private TreeMap<String, String> leggiRecB(String rec) {
		modello.recordB.analizza(rec);
		TreeMap<String, String> dati = new TreeMap<String, String>();
		for (int i = 1; i <= modello.recordB.numeroCampi(); i++)
			if (!modello.BS(i).equals("")) dati.put("#B" + i, modello.BS(i));
		return dati;
	}

	/** Record variabile: dalla colonna 90 fino a 75 coppie codice (8) + valore (16). */
	private void leggiRecVar(String rec, TreeMap<String, String> dati) {
		// Module number from columns 18–25, followed by up to 75 pairs starting at column 90, each
		// 8 characters of code and 16 of value. The second pair, for instance, spans indexes
		// 113–136. A blank code ends the scan, and every key is code plus module.
		String modulo = Util.formNum(8, rec.substring(17, 25));
		for (int p = 89; p + 24 <= 89 + 75 * 24; p += 24) {
			String codice = rec.substring(p, p + 8);
			if (codice.trim().equals("")) break;
			dati.put(codice + modulo, rec.substring(p + 8, p + 24).trim());
		}
	}

	/** Controllo formale del record B e liquidazione della dichiarazione. */
	private void elaboraDichiarazione(TreeMap<String, String> dati) throws IOException {
		modello.impostaRecordB(riempi.caricaRecB(dati, modello.recordB.numeroCampi()));
		modello.dich = riempi.caricaDich(dati);
		modello.codFiscDichiarante = modello.BS(2);
		modello.codFiscFornitore = modello.AS(5);
		stato = "Controllo della dichiarazione " + modello.codFiscDichiarante;
		modello.d.azzeraRC();
		int rc = modello.controllaFissaB();
		// The formal-check messages are copied before the trace is reset for liquidation, then the
		// liquidation messages are appended, so both reach the .dgn file.
		List<String[]> messaggi = new ArrayList<String[]>(modello.d.getMessaggi());
		modello.d.azzeraRC();
		rc = Math.max(rc, modello.liquida());
		messaggi.addAll(modello.d.getMessaggi());
		// For example, a non-numeric numeric field makes controllaFissaB return 16, which discards
		// the declaration without affecting the others.
		boolean scartata = rc >= 14;
		if (scartata) scartate++;
		else accolte++;
		rcFornitura = Math.max(rcFornitura, rc);
		dgn.println("DICHIARAZIONE;" + modello.codFiscDichiarante + ";" + rc + ";" + esito(scartata));
		scriviMessaggi(messaggi);
	}

	private void scriviMessaggi(List<String[]> messaggi) {
		for (String[] m : messaggi) dgn.println("MESSAGGIO;" + String.join(";", m));
	}
}
