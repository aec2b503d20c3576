/*
 * Binds Calcolo to study VG68U; Calcolo.crea finds it by appending the study code.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import java.util.Hashtable;

/**
 * Calcolo dello studio VG68U (matrici/VG68U.txt).
 */
public class CalcoloVG68U extends Calcolo {

	public CalcoloVG68U(Hashtable posizione) throws Exception {
		super("VG68U", posizione);
	}
}
