package zallavo.IDTE.studi2014.avvio;

/**
 * Esito di un controllo all'avvio con il messaggio per l'utente.
 */
public class EsitoControlliAvvioBean {

	/**
	 * Immutable: both values are fixed at construction.
	 */
	private final EsitiControlliAvvio esito;
	private final String messaggio;

	public EsitoControlliAvvioBean(EsitiControlliAvvio esito, String messaggio) {
		this.esito = esito;
		this.messaggio = messaggio;
	}

	public EsitiControlliAvvio getEsito() {
		return esito;
	}

	public String getMessaggio() {
		return messaggio;
	}
}
