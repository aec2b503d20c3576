package zallavo.IDTE.studi2014.v8e1moto.analdisc;

import java.util.Vector;

/**
 * Analisi discriminante: probabilita' di appartenenza ai cluster come softmax dei punteggi delle
 * funzioni discriminanti lineari.
 */
public class CalcoloDiscriminante {

	/**
	 * @param funzioni per cluster: costante e coefficienti
	 * @param valori valori delle variabili discriminanti (Number)
	 * @param numCluster numero dei cluster
	 * @return le probabilita' dei cluster, in ordine, come frazioni di somma 1
	 */
	public Vector<Double> calcolaProbabilita(double[][] funzioni, Vector valori, int numCluster) {
		// Only the first numCluster functions are used. valori must hold one Number for each
		// coefficient after the constant.
		double[] punteggi = new double[numCluster];
		double massimo = Double.NEGATIVE_INFINITY;
		for (int k = 0; k < numCluster; k++) {
			punteggi[k] = funzioni[k][0];
			for (int j = 1; j < funzioni[k].length; j++)
				punteggi[k] += funzioni[k][j] * ((Number) valori.get(j - 1)).doubleValue();
			massimo = Math.max(massimo, punteggi[k]);
		}
		double somma = 0;
		for (int k = 0; k < numCluster; k++) {
			// Subtracting the maximum keeps the largest term at exp(0) = 1, so big scores cannot
			// overflow. somma is then at least 1, and the ratios are unchanged.
			punteggi[k] = Math.exp(punteggi[k] - massimo);
			somma += punteggi[k];
		}
		Vector<Double> probabilita = new Vector<Double>();
		for (int k = 0; k < numCluster; k++)
			probabilita.add(punteggi[k] / somma);
		return probabilita;
	}
}
