/*
 * Immutable value holder for a model's id, code and description, each set once in the constructor
 * and exposed only through getters.
 */
package zallavo.IDTE.studi2014.beansModel;

/**
 * Modello (o campo) letto dal file dei modelli.
 */
public class GericoModel {

	private final String id;
	private final String codice;
	private final String descrizione;

	public GericoModel(String id, String codice, String descrizione) {
		this.id = id;
		this.codice = codice;
		this.descrizione = descrizione;
	}

	public String getId() {
		return id;
	}

	public String getCodice() {
		return codice;
	}

	public String getDescrizione() {
		return descrizione;
	}
}
