package it.zallavo.entrate.sco.common.v1;

/**
 * Tipo e anno del modello (es. "CNM", "14").
 */
public class Modello {
	/**
	 * Both fields start as empty strings rather than null.
	 */
	public String TIPO_MODELLO = "";
	public String ANNO = "";
}
