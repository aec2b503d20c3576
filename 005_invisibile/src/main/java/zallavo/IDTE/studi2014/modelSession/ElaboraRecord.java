/*
 * Handles the positions of one supply one at a time: checks the required fields, optionally runs
 * the study calculation and the registered filters to decide congruity, optionally saves the
 * declared data, and returns one result line. Counters and the result list accumulate across
 * calls, so one instance covers one supply. Rejected positions skip both processing and saving.
 */
package zallavo.IDTE.studi2014.modelSession;

import zallavo.IDTE.studi2014.filtri.FiltroCorrettiviCrisi;
import zallavo.IDTE.studi2014.libreria.common.ApplicationContext;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.Filtro;
import zallavo.IDTE.studi2014.libreria.risorse.CaricaRisorseException;
import zallavo.IDTE.studi2014.libreria.risorse.controlli.CaricaRisorseControlli;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Elaborazione e memorizzazione delle posizioni di una fornitura, con il consuntivo: una riga di
 * esito per posizione, "codice fiscale;studio;esito;valori".
 */
public class ElaboraRecord {

	public static final String SCARTATA = "SCARTATA";
	public static final String CONGRUA = "CONGRUA";
	public static final String NON_CONGRUA = "NON CONGRUA";
	public static final String NON_ELABORATA = "NON ELABORATA";
	public static final String MEMORIZZATA = "MEMORIZZATA";
	public static final String NON_MEMORIZZATA = "NON MEMORIZZATA";

	private final boolean elabora;
	/**
	 * Null when saving is disabled; elaboraPosizione checks this before calling memorizza.
	 */
	private final PosizioneSet posizioneSet;
	private final List<String> consuntivoStudi = new ArrayList<String>();
	private int studiNonElaborati;
	private int studiNonMemorizzati;
	private int studiCongrui;

	public ElaboraRecord(boolean elabora, boolean memorizza) throws CaricaRisorseException {
		this.elabora = elabora;
		this.posizioneSet = memorizza ? new PosizioneSet() : null;
	}

	/**
	 * Controlla la posizione, poi la elabora e/o la memorizza.
	 *
	 * @return la riga di esito della posizione
	 */
	public String elaboraPosizione(Hashtable<String, String> posizione) {
		// Missing or blank codes become empty strings, so the line always starts with two fields.
		StringBuilder riga = new StringBuilder(valore(posizione, "CodiceFiscale")).append(';')
				.append(valore(posizione, "CodiceStudio"));
		String motivo = controlla(posizione);
		if (motivo != null) {
			// A rejected position counts as both not processed and not saved, even when those
			// steps are disabled.
			studiNonElaborati++;
			studiNonMemorizzati++;
			riga.append(';').append(SCARTATA).append(';').append(motivo);
		} else {
			// The copy is taken before processing, because Calcolo and the filters add KGRIST,
			// KNRIST and CRISI_ fields to posizione; the saved file holds only the fields read
			// from the supply.
			Hashtable<String, String> dichiarata = new Hashtable<String, String>(posizione);
			if (elabora)
				riga.append(';').append(elabora(posizione));
			if (posizioneSet != null)
				riga.append(';').append(memorizza(dichiarata));
		}
		consuntivoStudi.add(riga.toString());
		return riga.toString();
	}

	/**
	 * @return il motivo dello scarto, null se la posizione e' corretta
	 */
	private String controlla(Hashtable<String, String> posizione) {
		List<String> campi = new ArrayList<String>();
		campi.add("CodiceFiscale");
		campi.add("CodiceStudio");
		// The list grows inside the loop: at i == 1 the study's own required fields are appended,
		// so with three extra fields i runs from 0 to 4.
		for (int i = 0; i < campi.size(); i++) {
			if (valore(posizione, campi.get(i)).length() == 0)
				return "campo obbligatorio mancante: " + campi.get(i);
			if (i == 1) {
				String studio = posizione.get("CodiceStudio");
				// The study is checked before its required fields are looked up.
				if (!CodiciStudio.CodiciStudioService.esisteStudio(studio))
					return "studio " + studio + " non gestito";
				campi.addAll(CaricaRisorseControlli.getCampiObbligatori(studio));
			}
		}
		return null;
	}

	/**
	 * Calcolo, filtri registrati e congruita': dichiarato (per le imprese ricavi - esistenze + rimanenze,
	 * come in CorrettivoCrisi.isCongruoNormalita) &gt;= KGRIST meno i correttivi di crisi.
	 */
	private String elabora(Hashtable<String, String> posizione) {
		try {
			Calcolo calcolo = Calcolo.crea(posizione.get("CodiceStudio"), posizione);
			// Filters run in their registered order, each reading and writing the same position.
			for (Filtro filtro : ApplicationContext.getFiltri())
				filtro.applicaFiltro(calcolo, posizione);
			// For a business, F00101=1000, F00201=50, F00601=200, F00701=300 give 1000 + 50 - 200
			// + 300 = 1150.
			double dichiarato = calcolo.tipoReddito == 2 ? CalcoliUtili.getCompensiDichiaratiG(posizione)
					: CalcoliUtili.getRicavoDichiarato(posizione) - CalcoliUtili.getEsistenze(posizione)
							+ CalcoliUtili.getRimanenze(posizione);
			// A missing CRISI_TOTALE counts as 0; with KGRIST=1200 and a total of 100 the estimate
			// is 1100, and 1150 >= 1100 makes the position congruous.
			double stima = CalcoliUtili.getDoubleValue("KGRIST", posizione)
					- CalcoliUtili.getDoubleValue(FiltroCorrettiviCrisi.TOTALE, posizione);
			boolean congrua = dichiarato >= stima;
			if (congrua)
				studiCongrui++;
			StringBuilder esito = new StringBuilder(congrua ? CONGRUA : NON_CONGRUA)
					.append(";DICHIARATO=").append(formatta(dichiarato))
					.append(";KGRIST=").append(posizione.get("KGRIST"));
			// The TreeSet sorts the keys, so the CRISI_ fields appear in a fixed alphabetical
			// order.
			for (String campo : new TreeSet<String>(posizione.keySet()))
				if (campo.startsWith(FiltroCorrettiviCrisi.PREFISSO))
					esito.append(';').append(campo).append('=').append(posizione.get(campo));
			return esito.append(";STIMA_CORRETTA=").append(formatta(stima)).toString();
		} catch (Exception e) {
			// The exception ends processing only; the position is still saved afterwards when
			// saving is enabled.
			studiNonElaborati++;
			return NON_ELABORATA + ";" + e;
		}
	}

	private String memorizza(Hashtable<String, String> posizione) {
		try {
			posizioneSet.memorizza(posizione);
			return MEMORIZZATA;
		} catch (Exception e) {
			studiNonMemorizzati++;
			return NON_MEMORIZZATA + ";" + e;
		}
	}

	private static String valore(Hashtable<String, String> posizione, String campo) {
		String valore = posizione.get(campo);
		return valore == null ? "" : valore.trim();
	}

	private static String formatta(double valore) {
		return String.format(Locale.ROOT, "%.2f", valore);
	}

	/** Righe di esito delle posizioni lette. */
	public List<String> getConsuntivoStudi() {
		return consuntivoStudi;
	}

	/**
	 * Counts every line, rejected positions included.
	 */
	public int contaStudi() {
		return consuntivoStudi.size();
	}

	public int contaStudiNonElaborati() {
		return studiNonElaborati;
	}

	public int contaStudiNonMemorizzati() {
		return studiNonMemorizzati;
	}

	public int contaStudiCongrui() {
		return studiCongrui;
	}
}
