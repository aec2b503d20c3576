package zallavo.IDTE.studi2014.avvio;

import zallavo.IDTE.studi2014.libreria.gerico.filtri.CaricamentoFiltriException;
import zallavo.IDTE.studi2014.libreria.risorse.CaricaRisorseException;

/**
 * Sequenza di avvio di un'applicazione: ogni passo riceve gli argomenti della riga di comando.
 */
public abstract class MainTemplate {

	protected MainTemplate() {
	}

	/**
	 * Esegue i passi nell'ordine: controllo degli argomenti, nome e inizializzazione
	 * dell'applicazione, verifica e caricamento delle risorse, caricamento dei filtri, avvio.
	 */
	public final void avvia(String[] args) throws IllegalArgomentiAvvioException, CaricaRisorseException,
			CaricamentoFiltriException {
		// Arguments are checked first, so an invalid command line stops startup before any naming,
		// initialisation or resource work.
		controllaArgs(args);
		initNomeApplicazione(args);
		initApplicazione(args);
		// Each step runs only if the previous one returned. Resources are verified before they are
		// loaded, filters load after resources, and the application starts last.
		verificaRisorseBase(args);
		loadRisorseBase(args);
		caricaFiltri(args);
		avviaApplicazione(args);
	}

	public abstract void controllaArgs(String[] args) throws IllegalArgomentiAvvioException;

	public abstract void initNomeApplicazione(String[] args);

	public abstract void initApplicazione(String[] args);

	public abstract void verificaRisorseBase(String[] args);

	public abstract void loadRisorseBase(String[] args) throws CaricaRisorseException;

	public abstract void caricaFiltri(String[] args) throws CaricamentoFiltriException;

	public abstract void avviaApplicazione(String[] args);
}
