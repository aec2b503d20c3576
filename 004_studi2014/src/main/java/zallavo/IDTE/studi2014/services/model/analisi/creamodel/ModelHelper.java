package zallavo.IDTE.studi2014.services.model.analisi.creamodel;

import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelType;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.model.ModelService;

import java.util.HashMap;
import java.util.Map;

/**
 * Costruisce i GericoModel di un elemento del file dei modelli.
 */
public class ModelHelper {

	/**
	 * @return un GericoModel (id, codice, descrizione) con chiave il codice
	 */
	public Map<String, GericoModel> creaModel(ModelService modelService, String id, String codice,
			String descrizione, ModelType model) throws JaxbedXmlException {
		// Single-entry map keyed by codice, so callers can merge it with putAll.
		Map<String, GericoModel> gmMap = new HashMap<String, GericoModel>();
		gmMap.put(codice, new GericoModel(id, codice, descrizione));
		return gmMap;
	}
}
