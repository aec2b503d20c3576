/*
 * Holds the declared revenue, computed once from the field table when the object is built; the
 * getter returns that stored value and never rereads the table.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Elemento contabile RICAVI: F00101 + F00201.
 */
public class RICAVI {

	private double ricavi;

	public RICAVI(Hashtable h) throws Exception {
		ricavi = CalcoliUtili.getRicavoDichiarato(h);
	}

	public double getRICAVI() throws Exception {
		return ricavi;
	}
}
