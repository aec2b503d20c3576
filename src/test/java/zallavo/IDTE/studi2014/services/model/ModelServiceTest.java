/*
 * Loads a model XML through ModelService twice, once by classpath resource name and once by a file
 * path relative to the working directory. It checks the GericoModel map keyed by field name, and a
 * missing resource must raise JaxbedXmlException.
 */
package zallavo.IDTE.studi2014.services.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;

class ModelServiceTest {

	@Test
	void caricaModelloDaRisorsa() throws Exception {
		Map<String, GericoModel> campi = new ModelService().caricaModello("modelli/modello.xml");
		// The key order is asserted through toString, so the returned map must iterate in a fixed
		// order.
		assertEquals("[RICAVI, COMPENSI, F01]", campi.keySet().toString());
		assertEquals("Compensi dichiarati", campi.get("COMPENSI").getDescrizione());
		GericoModel cella = campi.get("F01");
		assertEquals("c1", cella.getId());
		assertEquals("Ricavi dichiarati", cella.getDescrizione());
	}

	@Test
	void cellaSenzaModelloEFileAssente() throws Exception {
		ModelService servizio = new ModelService();
		servizio.caricaModello("src/test/resources/modelli/modello.xml");
		// Here the map is read back through getHashcampi after loading, and F02 must not be a key.
		assertFalse(servizio.getHashcampi().containsKey("F02"));
		assertThrows(JaxbedXmlException.class, () -> servizio.caricaModello("modelli/assente.xml"));
	}
}
