package zallavo.IDTE.studi2014.services.model;

import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelsType;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.libreria.xml.io.LettoreJAXBXml;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.model.analisi.creamodel.ModelCellTypeAnalyzer;
import zallavo.IDTE.studi2014.services.model.analisi.creamodel.ModelsTypeAnalyzer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Carica un file dei modelli nella mappa dei campi: codice -> GericoModel.
 * Forma del file: radice con elementi &lt;model id codice descrizione/&gt; e
 * &lt;cell id codice model="id del modello"/&gt;.
 */
public class ModelService {

	private static final String CONTESTO = "zallavo.IDTE.studi.libreria.xml.modello.v1";

	/**
	 * Insertion ordered, so iteration follows the order in which entries are added.
	 */
	private Map<String, GericoModel> hashcampi = new LinkedHashMap<String, GericoModel>();

	/**
	 * Legge il file (percorso o risorsa del class path) e passa la radice e ogni cella al suo analizzatore.
	 *
	 * @return la mappa dei campi
	 */
	public Map<String, GericoModel> caricaModello(String filePath) throws JaxbedXmlException {
		ModelsType radice;
		try {
			radice = new LettoreJAXBXml().unmarshRootElement(CONTESTO, filePath, ModelsType.class).getValue();
		} catch (Exception e) {
			throw new JaxbedXmlException("Errore nella lettura del file dei modelli " + filePath, e);
		}
		// The root is analyzed before the cells, with no parent and index 0.
		new ModelsTypeAnalyzer().analyze(this, null, radice, 0);
		List<ModelCellType> celle = radice.getCell();
		ModelCellTypeAnalyzer analizzatore = new ModelCellTypeAnalyzer();
		for (int i = 0; i < celle.size(); i++)
			analizzatore.analyze(this, radice, celle.get(i), i);
		// The map is never cleared, so a second call works on the same map.
		return hashcampi;
	}

	public Map<String, GericoModel> getHashcampi() {
		return hashcampi;
	}
}
