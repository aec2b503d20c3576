package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.gerico.CodiciRegionali;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Calcolo della congruita' di uno studio (analisi discriminante e regressione). La sottoclasse
 * Calcolo&lt;studio&gt;, con il solo costruttore (Hashtable), calcola subito: probabilita' dei cluster
 * dalle variabili discriminanti della posizione, poi KGRIST = somma delle probabilita' per le
 * regressioni dei cluster, scritto nella posizione insieme a KNRIST (uguale, non essendoci
 * indicatori di normalita').
 */
public abstract class Calcolo {

	/** 1 impresa, 2 lavoro autonomo. */
	public int tipoReddito;

	private String codiceStudio;
	private Hashtable posizione;
	private CalcoloDiscriminante moduloCalcoloDiscriminante = new CalcoloDiscriminante();
	private CaricatoreMatrici moduloCaricatoreMatrici = new CaricatoreMatrici();
	private Vector<Double> valoriDiscriminante = new Vector<Double>();
	private Vector<Double> probabilita;
	private Vector<String> valoriRegressione = new Vector<String>();

	protected Calcolo(String codiceStudio, Hashtable posizione) throws Exception {
		this.codiceStudio = codiceStudio;
		this.posizione = posizione;
		if (CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio))
			tipoReddito = Integer.parseInt(posizione.get("TipRedd").toString());
		else
			tipoReddito = CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio) ? 2 : 1;
		// calcola runs inside the base constructor, before any subclass field initialiser, so it
		// must not rely on subclass state.
		calcola();
	}

	/**
	 * @return l'istanza di Calcolo&lt;codiceStudio&gt;, gia' calcolata sulla posizione
	 */
	public static Calcolo crea(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
		// The class name is this class's name plus the code: "VG68U" loads CalcoloVG68U. An
		// unknown code throws ClassNotFoundException, and constructor failures arrive wrapped in
		// InvocationTargetException.
		Class c = Class.forName(Calcolo.class.getName() + codiceStudio);
		Constructor co = c.getConstructor(new Class[] { Hashtable.class });
		return (Calcolo) co.newInstance(new Object[] { posizione });
	}

	private void calcola() throws Exception {
		Motore motore = new Motore(codiceStudio, getCodiceRegione(), moduloCalcoloDiscriminante, moduloCaricatoreMatrici);
		// Professional matrices are used only by double-ledger studies declared with TipRedd 2.
		if (CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio) && tipoReddito == 2)
			motore.caricaMatriciProf();
		else
			motore.caricaMatrici();
		// The loop below indexes probabilita up to this count, so the discriminant must return at
		// least one probability per cluster.
		int numCluster = moduloCaricatoreMatrici.getDescrizioniCluster().length;
		motore.setNumCluster(numCluster);
		for (String variabile : moduloCaricatoreMatrici.getVariabiliDiscriminanti())
			valoriDiscriminante.add(CalcoliUtili.getDoubleValue(variabile, posizione));
		motore.setVettoreDiscriminante(valoriDiscriminante);
		probabilita = motore.calcolaAnalisiDiscriminante();

		String[] variabili = moduloCaricatoreMatrici.getVariabiliRegressione();
		double[] valori = new double[variabili.length];
		for (int j = 0; j < variabili.length; j++)
			valori[j] = CalcoliUtili.getDoubleValue(variabili[j], posizione);
		double stima = 0;
		for (int k = 0; k < numCluster; k++) {
			double stimaCluster = motore.calcolaRegressione(k, valori);
			// Probabilities 0.7 and 0.3 with cluster estimates 100000 and 200000 give 70000 +
			// 60000 = 130000.
			stima += probabilita.get(k) * stimaCluster;
			valoriRegressione.add("Cluster " + (k + 1) + " probabilita' " + probabilita.get(k) + " stima " + formatta(stimaCluster));
		}
		// Stored as text with two decimals and '.' as separator; KGRIST and KNRIST always hold the
		// same string.
		posizione.put("KGRIST", formatta(stima));
		posizione.put("KNRIST", formatta(stima));
		valoriRegressione.add("KGRIST " + formatta(stima));
	}

	private static String formatta(double valore) {
		return String.format(Locale.ROOT, "%.2f", valore);
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public String getCodiceRegione() throws Exception {
		return CodiciRegionali.getValoreCodiceRegione(codiceStudio, posizione);
	}

	/** Descrizioni dei cluster (gruppi omogenei), una per cluster. */
	public String[] getDescrizioniGruppiOmogenei() {
		return moduloCaricatoreMatrici.getDescrizioniCluster();
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return moduloCalcoloDiscriminante;
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return moduloCaricatoreMatrici;
	}

	/** Valori delle variabili discriminanti della posizione (Double), nell'ordine delle matrici. */
	public Vector getValoriCalcolatiAnalisiDiscriminante() {
		return valoriDiscriminante;
	}

	/** Righe di dettaglio della regressione (stima per cluster e KGRIST). */
	public Vector<String> getValoriCalcolatiRegressione() throws Exception {
		return valoriRegressione;
	}

	/** Soglia massima dell'indicatore di durata delle scorte dello studio (per il correttivo 5). */
	public double getSogliaMassimaDurataScorte() {
		return moduloCaricatoreMatrici.getSogliaDurataScorte();
	}
}
