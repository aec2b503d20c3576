package zallavo.IDTE.studi2014.libreria.xml.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Lettura di un file xml negli oggetti JAXB di un pacchetto.
 */
public class LettoreJAXBXml {

	/**
	 * Legge l'elemento radice del file come oggetto della classe indicata.
	 *
	 * @param contextPath pacchetto delle classi JAXB (con ObjectFactory o jaxb.index)
	 * @param filePath percorso del file; se il file non esiste, nome della risorsa nel class path
	 * @param classe classe dell'elemento radice
	 * @return l'elemento radice
	 * @throws Exception file/risorsa assente o xml non leggibile
	 */
	public <T> JAXBElement<T> unmarshRootElement(String contextPath, String filePath, Class<T> classe) throws Exception {
		// Uses the root class's loader, so the context can find the package's ObjectFactory or
		// jaxb.index.
		Unmarshaller lettore = JAXBContext.newInstance(contextPath, classe.getClassLoader()).createUnmarshaller();
		File file = new File(filePath);
		// An existing regular file wins; a directory or missing path falls back to the class path.
		if (file.isFile())
			return lettore.unmarshal(new StreamSource(file), classe);
		// Class.getResource needs a leading '/' for an absolute name, so one is added when
		// missing.
		URL risorsa = classe.getResource(filePath.startsWith("/") ? filePath : "/" + filePath);
		if (risorsa == null)
			throw new FileNotFoundException(filePath);
		return lettore.unmarshal(new StreamSource(risorsa.toExternalForm()), classe);
	}
}
