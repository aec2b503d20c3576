package zallavo.IDTE.studi2014.services.binding;

/**
 * Analizzatore di un elemento xml letto con JAXB, per conto del servizio T.
 */
public interface TagAnalyzer<T> {

	/**
	 * @param service servizio che raccoglie il risultato
	 * @param xmlElementParent elemento che contiene xmlElement (null per la radice)
	 * @param xmlElement elemento da analizzare
	 * @param index posizione dell'elemento nel padre
	 */
	void analyze(T service, Object xmlElementParent, Object xmlElement, int index) throws JaxbedXmlException;
}
