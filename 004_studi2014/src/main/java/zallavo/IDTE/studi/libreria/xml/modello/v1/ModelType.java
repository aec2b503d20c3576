/*
 * JAXB binding of a model element read from its attributes through field access. The required id
 * is marked as XML ID, so it is the value that the model attribute of cells refers to and is
 * resolved against.
 */
package zallavo.IDTE.studi.libreria.xml.modello.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;

/**
 * Elemento &lt;model id="..." codice="..." descrizione="..."/&gt;; le celle lo richiamano con il suo id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modelType")
public class ModelType {

	/**
	 * IDREF resolution in ModelCellType looks up this value, so it should be unique within the
	 * file.
	 */
	@XmlAttribute(name = "id", required = true)
	@XmlID
	protected String id;
	@XmlAttribute(name = "codice")
	protected String codice;
	@XmlAttribute(name = "descrizione")
	protected String descrizione;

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
