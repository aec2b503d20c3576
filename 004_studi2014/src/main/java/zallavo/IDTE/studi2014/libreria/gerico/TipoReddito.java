package zallavo.IDTE.studi2014.libreria.gerico;

/**
 * Tipo di reddito di uno studio: d'impresa o di lavoro autonomo.
 */
public enum TipoReddito {
	/**
	 * The file value "entrambi" has no constant here; CodiciStudio compares strings.
	 */
	IMPRESA, AUTONOMO
}
