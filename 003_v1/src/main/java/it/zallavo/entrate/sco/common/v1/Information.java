/*
 * Plain holder of public mutable fields with fixed numeric defaults; only ANNO_CORRENTE is static,
 * shared by every instance.
 */
package it.zallavo.entrate.sco.common.v1;

public class Information {

	public boolean ASSISTENZA = false;

	public int WARNING_CONTROLLI = 4;

	public int BLOCCANTE_NO_BP = 16;

	public int CONFERMA = 14;

	public int ANNO_PRESENTAZIONE = 0;

	public int ANNO_RIFERIMENTO = 0;
	
	public String NOME_MODELLO = "";
	
	public static String ANNO_CORRENTE = "";
}
