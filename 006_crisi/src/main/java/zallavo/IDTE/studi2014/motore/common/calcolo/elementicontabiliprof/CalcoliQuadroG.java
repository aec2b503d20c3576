package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Righi del quadro G (lavoro autonomo) usati nei calcoli.
 */
public class CalcoliQuadroG {

	/**
	 * h is ignored here. Each getter takes the table it reads, so one instance can serve several
	 * declarations.
	 */
	public CalcoliQuadroG(Hashtable h) throws Exception {
	}

	/** Compensi corrisposti a terzi. */
	public double getG00701(Hashtable h) throws Exception {
		return CalcoliUtili.getDoubleValue("G00701", h);
	}

	/** Consumi. */
	public double getG00801(Hashtable h) throws Exception {
		return CalcoliUtili.getDoubleValue("G00801", h);
	}

	/** Altre spese. */
	public double getG00901(Hashtable h) throws Exception {
		return CalcoliUtili.getDoubleValue("G00901", h);
	}
}
