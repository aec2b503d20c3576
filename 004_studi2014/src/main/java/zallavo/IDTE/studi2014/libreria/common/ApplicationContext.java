package zallavo.IDTE.studi2014.libreria.common;

import zallavo.IDTE.studi2014.libreria.gerico.Applicazioni;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.Filtro;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contesto dell'applicazione in esecuzione: nome, proprieta' generali e filtri registrati.
 */
public class ApplicationContext {

	private static Applicazioni nomeApplicazione;

	/** Filtri registrati per tipologia, nell'ordine di registrazione. */
	private static final Map<String, List<Filtro>> filtri = new LinkedHashMap<String, List<Filtro>>();

	public static void setNomeApplicazione(Applicazioni applicazione) {
		nomeApplicazione = applicazione;
	}

	/**
	 * Imposta le proprieta' di sistema non indicate all'avvio: "gerico.dir" vale "./gerico".
	 */
	public static void impostaProprietaGenerali() {
		// Only a missing property is set; a value given at startup is kept.
		if (System.getProperty("gerico.dir") == null)
			System.setProperty("gerico.dir", "./gerico");
	}

	public static synchronized void addFiltro(String tipologia, Filtro filtro) {
		// Filters of one tipologia stay together, in their registration order.
		filtri.computeIfAbsent(tipologia, t -> new ArrayList<Filtro>()).add(filtro);
	}

	/**
	 * @return i filtri registrati, nell'ordine di registrazione
	 */
	public static synchronized List<Filtro> getFiltri() {
		// A fresh list grouped by tipologia, in the order each tipologia first appeared:
		// registering A1, B1, A2 gives A1, A2, B1.
		List<Filtro> lista = new ArrayList<Filtro>();
		for (List<Filtro> perTipologia : filtri.values())
			lista.addAll(perTipologia);
		return lista;
	}
}
