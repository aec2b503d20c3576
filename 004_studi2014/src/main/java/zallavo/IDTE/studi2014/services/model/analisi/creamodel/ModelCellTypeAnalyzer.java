/*
 * Turns one model-cell element of the parsed XML into GericoModel entries and merges them into the
 * map returned by modelService.getHashcampi(), using ModelHelper.creaModel to build them.
 */
package zallavo.IDTE.studi2014.services.model.analisi.creamodel;

import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelType;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;
import zallavo.IDTE.studi2014.services.model.ModelService;

import java.util.Map;

public class ModelCellTypeAnalyzer implements
		TagAnalyzer<ModelService> {

	private ModelHelper mModelHelper = new ModelHelper();

	@Override
	public void analyze(ModelService modelService, Object xmlElementParent,
			Object xmlElement, int index) throws JaxbedXmlException {

		ModelCellType modelCellType = (ModelCellType) xmlElement;

		// Id and codice come from the cell itself, while only the description is read from the
		// nested model.
		String id = modelCellType.getId();
		String codice = modelCellType.getCodice();
		ModelType model = modelCellType.getModel();
		// A cell with no nested model adds nothing to the map.
		if(model!=null){
		String descrizione = model.getDescrizione();

		Map<String, GericoModel> gmMap = mModelHelper.creaModel(modelService,
				id, codice, descrizione, model);

		Map<String, GericoModel> hashcampi = modelService.getHashcampi();
		// putAll replaces any entry whose key is already present, so a later cell wins.
		hashcampi.putAll(gmMap);}

	}

}
