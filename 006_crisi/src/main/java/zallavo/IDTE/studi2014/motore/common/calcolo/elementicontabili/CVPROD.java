package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Elemento contabile CVPROD (costo del venduto e della produzione di servizi):
 * F00401 + F01301 - F00501 + F01401.
 */
public class CVPROD {

	/**
	 * The value is computed once, in the constructor. Changes made to h afterwards are not seen.
	 * F00501 is the only term subtracted, and no floor is applied, so the result can be negative.
	 */
	private double cvprod;

	public CVPROD(Hashtable h) throws Exception {
		cvprod = CalcoliUtili.getDoubleValue("F00401", h) + CalcoliUtili.getDoubleValue("F01301", h)
				- CalcoliUtili.getDoubleValue("F00501", h) + CalcoliUtili.getDoubleValue("F01401", h);
	}

	public double getCVPROD_EURO() throws Exception {
		return cvprod;
	}
}
