package zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento;

import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Caricamento delle matrici di uno studio dalla risorsa matrici/&lt;studio&gt;.txt (matrici/&lt;studio&gt;_prof.txt
 * per il lavoro autonomo degli studi con doppio quadro contabile). Righe separate da ';', '#' commento:
 * <pre>
 * CLUSTER;n;descrizione                      un rigo per cluster, in ordine
 * DISCRIMINANTI;var1;...;varm                variabili dell'analisi discriminante
 * FUNZIONE;n;costante;c1;...;cm              funzione discriminante lineare del cluster n
 * REGRESSIONE;var1;...;varr                  variabili della regressione
 * RETTA;n;intercetta;b1;...;br               regressione del cluster n
 * SOGLIA_DURATA_SCORTE;valore                soglia massima dell'indicatore di durata delle scorte (giorni)
 * </pre>
 */
public class CaricatoreMatrici {

	/**
	 * Only one resource is held at a time. Loading a different one replaces the matrices of the
	 * previous one.
	 */
	private String risorsaCaricata;
	private String[] descrizioniCluster;
	private String[] variabiliDiscriminanti;
	private String[] variabiliRegressione;
	private double[][] funzioniDiscriminanti;
	private double[][] regressioni;
	private double sogliaDurataScorte;

	/**
	 * Carica le matrici dello studio (una sola volta per risorsa).
	 */
	public void carica(String codiceStudio, boolean prof) throws Exception {
		String risorsa = "matrici/" + codiceStudio + (prof ? "_prof" : "") + ".txt";
		if (risorsa.equals(risorsaCaricata))
			return;
		List<String> descrizioni = new ArrayList<String>();
		List<double[]> funzioni = new ArrayList<double[]>();
		List<double[]> rette = new ArrayList<double[]>();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new LettoreRisorse().creaInputStreamDaJar(risorsa), StandardCharsets.UTF_8))) {
			String riga;
			while ((riga = br.readLine()) != null) {
				// A line is a comment only if '#' is in column 0. Lines that are blank after
				// trimming are skipped.
				if (riga.trim().length() == 0 || riga.startsWith("#"))
					continue;
				// split drops trailing empty fields, so a line ending in ';' adds no empty
				// variable or value.
				String[] campi = riga.split(";");
				// CLUSTER keeps field 2 only. The number in field 1 is not checked, so clusters,
				// functions and rette are indexed by their order in the file.
				if (campi[0].equals("CLUSTER"))
					descrizioni.add(campi[2]);
				else if (campi[0].equals("DISCRIMINANTI"))
					variabiliDiscriminanti = Arrays.copyOfRange(campi, 1, campi.length);
				else if (campi[0].equals("FUNZIONE"))
					funzioni.add(numeri(campi));
				else if (campi[0].equals("REGRESSIONE"))
					variabiliRegressione = Arrays.copyOfRange(campi, 1, campi.length);
				else if (campi[0].equals("RETTA"))
					rette.add(numeri(campi));
				else if (campi[0].equals("SOGLIA_DURATA_SCORTE"))
					sogliaDurataScorte = Double.parseDouble(campi[1]);
				else
					throw new Exception("Matrici " + risorsa + ", rigo non riconosciuto: " + riga);
			}
		}
		// Descriptions, functions and rette are replaced only after the whole file is read.
		// Variables and soglia are assigned as their lines are met. If the new file has no
		// SOGLIA_DURATA_SCORTE line, the previous value stays.
		descrizioniCluster = descrizioni.toArray(new String[0]);
		funzioniDiscriminanti = funzioni.toArray(new double[0][]);
		regressioni = rette.toArray(new double[0][]);
		// Set last, so a load that throws is attempted again on the next call.
		risorsaCaricata = risorsa;
	}

	private static double[] numeri(String[] campi) {
		// Drops the tag and the cluster number: "FUNZIONE;2;1.5;0.3" gives {1.5, 0.3}. A
		// non-numeric field throws NumberFormatException.
		double[] valori = new double[campi.length - 2];
		for (int i = 2; i < campi.length; i++)
			valori[i - 2] = Double.parseDouble(campi[i]);
		return valori;
	}

	public String[] getDescrizioniCluster() {
		return descrizioniCluster;
	}

	public String[] getVariabiliDiscriminanti() {
		return variabiliDiscriminanti;
	}

	public String[] getVariabiliRegressione() {
		return variabiliRegressione;
	}

	/** Per cluster: costante e coefficienti delle variabili discriminanti. */
	public double[][] getFunzioniDiscriminanti() {
		return funzioniDiscriminanti;
	}

	/** Per cluster: intercetta e coefficienti delle variabili di regressione. */
	public double[][] getRegressioni() {
		return regressioni;
	}

	public double getSogliaDurataScorte() {
		return sogliaDurataScorte;
	}
}
