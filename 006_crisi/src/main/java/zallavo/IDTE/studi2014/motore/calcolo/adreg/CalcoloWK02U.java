/*
 * Binds Calcolo to study WK02U; Calcolo.crea finds it by appending the study code.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import java.util.Hashtable;

/**
 * Calcolo dello studio WK02U (matrici/WK02U.txt).
 */
public class CalcoloWK02U extends Calcolo {

	public CalcoloWK02U(Hashtable posizione) throws Exception {
		super("WK02U", posizione);
	}
}
