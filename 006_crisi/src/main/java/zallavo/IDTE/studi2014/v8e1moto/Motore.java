package zallavo.IDTE.studi2014.v8e1moto;

import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.Vector;

/**
 * Motore di calcolo di uno studio: analisi discriminante e regressioni per cluster sulle matrici
 * del caricatore.
 */
public class Motore {

	private String codiceStudio;
	private CalcoloDiscriminante calcoloDiscriminante;
	private CaricatoreMatrici caricatoreMatrici;
	/**
	 * Must be set before calcolaAnalisiDiscriminante. At its default of 0 the result is an empty
	 * vector.
	 */
	private int numCluster;
	private Vector vettoreDiscriminante;

	/** codiceRegione non e' usato: le matrici fornite non hanno varianti regionali. */
	public Motore(String codiceStudio, String codiceRegione, CalcoloDiscriminante calcoloDiscriminante, CaricatoreMatrici caricatoreMatrici) throws Exception {
		this.codiceStudio = codiceStudio;
		this.calcoloDiscriminante = calcoloDiscriminante;
		this.caricatoreMatrici = caricatoreMatrici;
	}

	public void setNumCluster(int numCluster) {
		this.numCluster = numCluster;
	}

	public void caricaMatrici() throws Exception {
		// The caricatore keeps only the last resource loaded. Alternating caricaMatrici and
		// caricaMatriciProf therefore rereads the file each time.
		caricatoreMatrici.carica(codiceStudio, false);
	}

	public void caricaMatriciProf() throws Exception {
		caricatoreMatrici.carica(codiceStudio, true);
	}

	/** Valori delle variabili discriminanti, nell'ordine delle matrici. */
	public void setVettoreDiscriminante(Vector vettoreDiscriminante) {
		this.vettoreDiscriminante = vettoreDiscriminante;
	}

	/**
	 * @return le probabilita' di appartenenza ai cluster (frazioni di somma 1)
	 */
	public Vector<Double> calcolaAnalisiDiscriminante() throws Exception {
		return calcoloDiscriminante.calcolaProbabilita(caricatoreMatrici.getFunzioniDiscriminanti(), vettoreDiscriminante, numCluster);
	}

	/**
	 * @param cluster indice del cluster da 0
	 * @param valori valori delle variabili di regressione, nell'ordine delle matrici
	 * @return la stima della regressione del cluster
	 */
	public double calcolaRegressione(int cluster, double[] valori) {
		// retta[0] is the intercept, so valori[j - 1] pairs with retta[j], and valori needs
		// retta.length - 1 entries. E.g. retta {10, 2, 3} with valori {4, 5} gives 10 + 8 + 15 =
		// 33.
		double[] retta = caricatoreMatrici.getRegressioni()[cluster];
		double stima = retta[0];
		for (int j = 1; j < retta.length; j++)
			stima += retta[j] * valori[j - 1];
		return stima;
	}
}
