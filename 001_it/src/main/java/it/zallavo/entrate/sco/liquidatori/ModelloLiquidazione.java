package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.Dichiarazione;
import it.zallavo.entrate.sco.common.v1.Modello;
import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Modello da liquidare: record A, record B e dichiarazione correnti, con la traccia dei
 * diagnostici. Tipo e anno vengono dal nome della classe (ModelloCNM14: "CNM", "14").
 */
public abstract class ModelloLiquidazione extends Modello
{
	public RecordParser recordA;
	public RecordParser recordB;
	public Dichiarazione dich = new Dichiarazione();
	public Trace d = new Trace();
	protected String codFiscDichiarante = "";
	protected String codFiscFornitore = "";

	protected ModelloLiquidazione() {
		String nome = getClass().getSimpleName();
		// ModelloCNM14 has length 12, so the type is substring(7,10) = "CNM" and the year is "14".
		// The prefix itself is not checked.
		TIPO_MODELLO = nome.substring("Modello".length(), nome.length() - 2);
		ANNO = nome.substring(nome.length() - 2);
		try {
			// Layouts are loaded by name, e.g. "CNM14_recA".
			recordA = new RecordParser(TIPO_MODELLO + ANNO + "_recA");
			recordB = new RecordParser(TIPO_MODELLO + ANNO + "_recB");
		} catch (IOException e) {
			// Wrapped as unchecked so subclass constructors need not declare IOException.
			throw new UncheckedIOException(e);
		}
	}

	/** Controlli del record A; restituisce la gravita' massima. */
	public abstract int liquidaTRecA();

	/** Liquida la dichiarazione corrente; restituisce la gravita' massima. */
	public abstract int liquida();

	public String AS(int n) {
		return recordA.getValore(n);
	}

	protected int AI(int n) {
		return (int) Liquidatore.numero(AS(n));
	}

	protected String BS(int n) {
		return recordB.getValore(n);
	}

	/** Valori del record B in ordine di campo (es. da RiempiRecBeDic.caricaRecB). */
	public void impostaRecordB(List<String> valori) {
		// Fields are 1-based, and fields beyond the list are left as they were.
		for (int n = 1; n <= valori.size(); n++) recordB.impostaValore(valori.get(n - 1), n);
	}

	/** Azzera i campi numerici vuoti del record B. */
	protected void azzeraTRecB() throws FileNotFoundException, IOException {
		for (int n = 1; n <= recordB.numeroCampi(); n++)
			if (recordB.getFormatoAt(n - 1) == 100 && BS(n).equals("")) recordB.impostaValore("0", n);
	}

	/** Controllo formale del record B: i campi numerici devono essere numerici (1012). */
	protected int controllaFissaB() {
		int rc = 0;
		for (int n = 1; n <= recordB.numeroCampi(); n++) {
			String v = BS(n);
			// Every non-numeric field of format 100 is reported, not just the first.
			if (recordB.getFormatoAt(n - 1) == 100 && v.length() > 0 && !Util.isNumericoAssoluto(v))
				rc = d.DIA(rc, 16, BS(2), "1012", "XXB" + n, v, "");
		}
		return rc;
	}

	protected int controllaFissaBAssistenza() throws FileNotFoundException, IOException {
		return controllaFissaB();
	}
}
