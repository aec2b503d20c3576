/*
 * Root binding with the lists of models and cells. The two fields carry no annotations, so field
 * access maps them to repeated child elements named model and cell, kept in file order.
 */
package zallavo.IDTE.studi.libreria.xml.modello.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Radice del file dei modelli: i &lt;model&gt; e le &lt;cell&gt;, nell'ordine del file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modelsType")
public class ModelsType {

	protected List<ModelType> model;
	protected List<ModelCellType> cell;

	/**
	 * Creates the list on first call, so callers never get null; the returned list is the live
	 * field, not a copy.
	 */
	public List<ModelType> getModel() {
		if (model == null)
			model = new ArrayList<ModelType>();
		return model;
	}

	public List<ModelCellType> getCell() {
		if (cell == null)
			cell = new ArrayList<ModelCellType>();
		return cell;
	}
}
