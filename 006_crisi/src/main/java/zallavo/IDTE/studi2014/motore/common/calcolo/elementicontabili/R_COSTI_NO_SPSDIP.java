package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Costi variabili d'impresa esclusa la spesa per il personale dipendente.
 */
public class R_COSTI_NO_SPSDIP {

	/**
	 * The table is kept rather than read up front, so each call uses the values h holds at that
	 * moment.
	 */
	private Hashtable h;
	private boolean arrotonda;

	/**
	 * @param arrotonda true per arrotondare i costi all'unita' di euro
	 */
	public R_COSTI_NO_SPSDIP(Hashtable h, boolean arrotonda) throws Exception {
		this.h = h;
		this.arrotonda = arrotonda;
	}

	/**
	 * Costi variabili del correttivo 3: max(F01301 + F01401 + F00401 - F00501 + F00601 - F00701, 0)
	 * + F01501 + F01601.
	 */
	public double getCostiVariabiliCorrettivo3() throws Exception {
		// Only the first group is floored at zero. F01501 and F01601 are added after the max, so a
		// negative first group can never reduce them. E.g. 100 - 150 floors to 0, then 0 + 40 + 10
		// = 50.
		double costi = Math.max(CalcoliUtili.getDoubleValue("F01301", h) + CalcoliUtili.getDoubleValue("F01401", h)
				+ CalcoliUtili.getDoubleValue("F00401", h) - CalcoliUtili.getDoubleValue("F00501", h)
				+ CalcoliUtili.getDoubleValue("F00601", h) - CalcoliUtili.getDoubleValue("F00701", h), 0d)
				+ CalcoliUtili.getDoubleValue("F01501", h) + CalcoliUtili.getDoubleValue("F01601", h);
		// Zero decimals: rounds to whole euros only when arrotonda was set.
		return arrotonda ? CalcoliUtili.roundSas8(costi, 0) : costi;
	}
}
