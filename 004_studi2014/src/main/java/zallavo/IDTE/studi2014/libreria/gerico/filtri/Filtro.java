package zallavo.IDTE.studi2014.libreria.gerico.filtri;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

import java.util.Hashtable;

/**
 * Filtro applicato a una posizione dopo il calcolo della congruita'.
 */
public interface Filtro {

	/**
	 * @param calcolo calcolo gia' eseguito sulla posizione
	 * @param posizione campi della posizione; il filtro vi scrive i propri valori
	 */
	void applicaFiltro(Calcolo calcolo, Hashtable<String, String> posizione) throws Exception;
}
