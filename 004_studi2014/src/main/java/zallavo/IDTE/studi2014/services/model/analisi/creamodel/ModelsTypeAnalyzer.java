/*
 * Converts every model listed inside a models element into GericoModel entries through
 * ModelHelper.creaModel, merging each model's result into the map returned by
 * modelService.getHashcampi().
 */
package zallavo.IDTE.studi2014.services.model.analisi.creamodel;

import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelsType;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;
import zallavo.IDTE.studi2014.services.model.ModelService;

import java.util.List;
import java.util.Map;

public class ModelsTypeAnalyzer implements
		TagAnalyzer<ModelService> {

	private ModelHelper mModelHelper = new ModelHelper();

	@Override
	public void analyze(ModelService modelService, Object xmlElementParent,
			Object xmlElement, int index) throws JaxbedXmlException {

		ModelsType modelsType = (ModelsType) xmlElement;

		List<ModelType> modelsList = modelsType.getModel();
		// An empty list leaves the map untouched.
		for (ModelType model : modelsList) {
			// Here id, codice and description all come from the model itself.
			String id = model.getId();
			String codice = model.getCodice();
			String descrizione = model.getDescrizione();

			Map<String, GericoModel> gmMap = mModelHelper.creaModel(
					modelService, id, codice, descrizione, model);

			Map<String, GericoModel> hashcampi = modelService.getHashcampi();
			// Each model is merged as soon as it is built; when two models produce the same key,
			// the later one replaces the earlier.
			hashcampi.putAll(gmMap);
		}

	}

}
