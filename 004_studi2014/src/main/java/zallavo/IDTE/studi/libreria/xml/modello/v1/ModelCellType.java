/*
 * JAXB binding of a cell element, filled from its attributes through field access. The model
 * attribute is an IDREF, so unmarshalling sets the field to the ModelType whose XML ID equals it,
 * or leaves it null when the attribute is absent.
 */
package zallavo.IDTE.studi.libreria.xml.modello.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * Elemento &lt;cell id="..." codice="..." model="id del modello"/&gt;; senza model getModel() e' null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modelCellType")
public class ModelCellType {

	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "codice")
	protected String codice;
	@XmlAttribute(name = "model")
	@XmlIDREF
	protected ModelType model;

	public String getId() {
		return id;
	}

	public String getCodice() {
		return codice;
	}

	public ModelType getModel() {
		return model;
	}
}
