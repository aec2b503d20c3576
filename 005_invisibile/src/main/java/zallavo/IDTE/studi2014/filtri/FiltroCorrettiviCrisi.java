/*
 * Computes four crisis adjustments and a corrected stock-duration threshold for one position from
 * an already computed Calcolo, then writes them into the position as two-decimal strings.
 * Adjustments 2 and 3 receive the cluster count, the discriminant values and the calculation
 * modules of the same Calcolo before their getters are called. The instance keeps one flag across
 * calls, so the fifth adjustment's trace is opened only on this instance's first position.
 */
package zallavo.IDTE.studi2014.filtri;

import zallavo.IDTE.studi2014.libreria.gerico.filtri.Filtro;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.crisi.CorrettivoCrisi1;
import zallavo.IDTE.studi2014.motore.crisi.CorrettivoCrisi2;
import zallavo.IDTE.studi2014.motore.crisi.CorrettivoCrisi3;
import zallavo.IDTE.studi2014.motore.crisi.CorrettivoCrisi4;
import zallavo.IDTE.studi2014.motore.crisi.CorrettivoCrisi5;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Filtro dei correttivi di crisi: applica i correttivi 1-4 alla stima (KGRIST) e il correttivo 5
 * alla soglia massima di durata delle scorte dello studio; scrive i valori nella posizione.
 */
public class FiltroCorrettiviCrisi implements Filtro {

	/** Prefisso dei campi scritti dal filtro: CRISI_CORR1..4, CRISI_TOTALE (somma 1-4), CRISI_SOGLIA5. */
	public static final String PREFISSO = "CRISI_";
	/**
	 * ElaboraRecord subtracts this sum from KGRIST to get the corrected estimate.
	 */
	public static final String TOTALE = PREFISSO + "TOTALE";

	/** La traccia del correttivo 5 si apre alla prima posizione, poi si accoda. */
	private boolean tracciaAvviata = false;

	@Override
	public void applicaFiltro(Calcolo calcolo, Hashtable<String, String> posizione) throws Exception {
		// The cluster count is the number of group descriptions loaded with the study's matrices.
		int numeroCluster = calcolo.getDescrizioniGruppiOmogenei().length;
		double[] correttivi = new double[4];

		correttivi[0] = new CorrettivoCrisi1(calcolo, posizione).getCorrettivoCrisi1();

		CorrettivoCrisi2 correttivo2 = new CorrettivoCrisi2(posizione);
		correttivo2.setNumeroCluster(numeroCluster);
		correttivo2.setAnalisiDiscriminante(calcolo.getValoriCalcolatiAnalisiDiscriminante());
		correttivo2.setModuloCalcoloDiscriminante(calcolo.getModuloCalcoloDiscriminante());
		correttivo2.setModuloCaricatoreMatriciRegressione(calcolo.getModuloCaricatoreMatriciRegressione());
		correttivi[1] = correttivo2.getCorrettivoCrisi2();

		CorrettivoCrisi3 correttivo3 = new CorrettivoCrisi3(posizione);
		correttivo3.setNumeroCluster(numeroCluster);
		correttivo3.setAnalisiDiscriminante(calcolo.getValoriCalcolatiAnalisiDiscriminante());
		correttivo3.setModuloCalcoloDiscriminante(calcolo.getModuloCalcoloDiscriminante());
		correttivo3.setModuloCaricatoreMatriciRegressione(calcolo.getModuloCaricatoreMatriciRegressione());
		// The territorial weighting is read from correttivo3 itself and fed back to it before
		// getCorrettivoCrisi3 is called.
		correttivo3.setPonderazioneTerritoriale(correttivo3.getClustersGenReg());
		correttivi[2] = correttivo3.getCorrettivoCrisi3();

		correttivi[3] = new CorrettivoCrisi4(posizione).getCorrettivoCrisi4();

		double soglia = calcolo.getSogliaMassimaDurataScorte();
		// The same threshold is passed both to the constructor and to the getter.
		double sogliaCorretta = new CorrettivoCrisi5(posizione, soglia, tracciaAvviata).getMaxSogliaVentileCrisi(soglia);

		tracciaAvviata = true;
		double totale = 0;
		// Keys are numbered from 1, for example correttivi {100, 0, 25.5, 0} gives
		// CRISI_CORR1=100.00, CRISI_CORR3=25.50 and TOTALE=125.50.
		for (int i = 0; i < correttivi.length; i++) {
			posizione.put(PREFISSO + "CORR" + (i + 1), formatta(correttivi[i]));
			totale += correttivi[i];
		}
		posizione.put(TOTALE, formatta(totale));
		posizione.put(PREFISSO + "SOGLIA5", formatta(sogliaCorretta));
	}

	/**
	 * Locale.ROOT keeps '.' as the decimal separator whatever the default locale, so the value
	 * parses back in CalcoliUtili.getDoubleValue; 1234.567 becomes "1234.57".
	 */
	private static String formatta(double valore) {
		return String.format(Locale.ROOT, "%.2f", valore);
	}
}
