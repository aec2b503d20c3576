/*
 * Builds a Motore for VG68U with three clusters and loads its matrices, then feeds a discriminant
 * vector. It checks that calcolaAnalisiDiscriminante returns per-cluster probabilities as
 * normalised exponentials of the scores: they sum to 1 and the highest score wins.
 */
package zallavo.IDTE.studi2014.v8e1moto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

class MotoreTest {

	@Test
	void probabilitaDeiClusterSommanoAUno() throws Exception {
		// setNumCluster is set to three, matching the three scores checked below.
		Motore m = new Motore("VG68U", "", new CalcoloDiscriminante(), new CaricatoreMatrici());
		m.setNumCluster(3);
		m.caricaMatrici();
		// VG68U con 12 automezzi e 40% di trasporti internazionali: punteggi -1.6, 3.4, -1.0
		m.setVettoreDiscriminante(new Vector<Double>(Arrays.asList(12d, 40d, 0d)));
		// Scores -1.6, 3.4 and -1.0 give e^3.4 = 29.96 against a total of 0.20 + 29.96 + 0.37 =
		// 30.53, so cluster 2 gets about 0.981.
		Vector<Double> p = m.calcolaAnalisiDiscriminante();
		assertEquals(1, p.get(0) + p.get(1) + p.get(2), 1e-12);
		// e^3.4 / (e^-1.6 + e^3.4 + e^-1)
		assertEquals(Math.exp(3.4) / (Math.exp(-1.6) + Math.exp(3.4) + Math.exp(-1)), p.get(1), 1e-12);
		assertTrue(p.get(1) > p.get(0) && p.get(1) > p.get(2));
	}
}
