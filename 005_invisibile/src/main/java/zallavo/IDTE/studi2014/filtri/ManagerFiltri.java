/*
 * Reads the filter list resource once, at construction, and keeps it in memory; callers then
 * select entries by type and instantiate their classes by name through reflection. Any read or
 * parse failure, including a missing resource, surfaces as CaricamentoFiltriException, so no
 * partial list is ever kept.
 */
package zallavo.IDTE.studi2014.filtri;

import zallavo.IDTE.studi2014.libreria.gerico.filtri.CaricamentoFiltriException;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.Filtro;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Gestione dei filtri da caricare. La risorsa "filtri.txt" ne elenca uno per riga nella forma
 * "classe;tipologia" (righe vuote e commenti "#" ignorati).
 */
public class ManagerFiltri {

	public static final String RISORSA = "filtri.txt";
	public static final String TIPOLOGIA_CRISI_CALCOLO = "crisiCalcolo";
	public static final String TIPOLOGIA_MODIFICA_ELENCO = "modificaElencoNormalitaEliminaVbsNE";

	/**
	 * Entries keep the order of the file, and getFiltri preserves that order.
	 */
	private final List<FiltroInfo> elencoFiltri = new ArrayList<FiltroInfo>();

	public ManagerFiltri() throws CaricamentoFiltriException {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				new LettoreRisorse().creaInputStreamDaJar(RISORSA), StandardCharsets.UTF_8))) {
			String riga;
			while ((riga = br.readLine()) != null) {
				riga = riga.trim();
				if (riga.length() > 0 && !riga.startsWith("#")) {
					String[] campi = riga.split(";");
					// A line with no ';' makes campi[1] throw, which the catch below turns into a
					// failure of the whole list; fields after the second are ignored.
					elencoFiltri.add(new FiltroInfo(campi[0].trim(), campi[1].trim()));
				}
			}
		} catch (Exception e) {
			throw new CaricamentoFiltriException("Elenco dei filtri non leggibile: " + e.getMessage(), e);
		}
	}

	public List<FiltroInfo> caricaFiltriCrisiCalcolo() {
		return getFiltri(TIPOLOGIA_CRISI_CALCOLO);
	}

	public List<FiltroInfo> caricaFiltriModificaElencoNormalitaEliminaVbsNE() {
		return getFiltri(TIPOLOGIA_MODIFICA_ELENCO);
	}

	/**
	 * Matching is exact and case-sensitive; each call returns a new list, empty when no entry has
	 * the type.
	 */
	private List<FiltroInfo> getFiltri(String tipologia) {
		List<FiltroInfo> lista = new ArrayList<FiltroInfo>();
		for (FiltroInfo filtroInfo : elencoFiltri)
			if (filtroInfo.getTipologia().equals(tipologia))
				lista.add(filtroInfo);
		return lista;
	}

	/**
	 * @return una nuova istanza della classe del filtro (costruttore senza argomenti)
	 */
	public Filtro creaIstanzaFiltro(String className) throws CaricamentoFiltriException {
		try {
			// The class needs a public no-argument constructor and must implement Filtro,
			// otherwise the cast fails inside the try; each call returns a fresh instance with its
			// own state.
			return (Filtro) Class.forName(className).getConstructor().newInstance();
		} catch (Exception e) {
			throw new CaricamentoFiltriException("Impossibile creare il filtro " + className + ": " + e, e);
		}
	}

	/**
	 * Classe e tipologia di un filtro.
	 */
	public static class FiltroInfo {

		private final String className;
		private final String tipologia;

		public FiltroInfo(String className, String tipologia) {
			this.className = className;
			this.tipologia = tipologia;
		}

		public String getClassName() {
			return className;
		}

		public String getTipologia() {
			return tipologia;
		}
	}
}
