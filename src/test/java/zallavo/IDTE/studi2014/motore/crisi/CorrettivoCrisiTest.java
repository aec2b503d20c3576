/*
 * Computes the five crisis correctives from positions held as Hashtables of field codes.
 * Calcolo.crea always runs first: it stores KGRIST in the table and exposes the cluster count,
 * discriminant values and matrix modules that correctives 2 and 3 are given through setters. vg68u
 * and wk02u build the two studies. The worked numbers in comments trace each expected value, and
 * the last test covers each corrective returning 0.
 */
package zallavo.IDTE.studi2014.motore.crisi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

class CorrettivoCrisiTest {

	/**
	 * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
	 * coppie[i + 1].
	 */
	private static Hashtable<String, String> posizione(String... coppie) {
		Hashtable<String, String> h = new Hashtable<String, String>();
		for (int i = 0; i < coppie.length; i += 2)
			h.put(coppie[i], coppie[i + 1]);
		return h;
	}

	/**
	 * VG68U non congrua (ricavi 100000). Punteggi discriminanti tutti 0 (2-0.3*5-0.02*25, -1+0.3*5-0.02*25,
	 * -1+0.04*25), quindi p = 1/3 per cluster. Regressioni: 20000+1.1*20000+1.6*46167+9000*5+15000 = 175867.2,
	 * 10000+23000+69250.5+60000+15000 = 177250.5, 30000+24000+64633.8+30000+15000 = 163633.8; KGRIST = media = 172250.5.
	 */
	private static Hashtable<String, String> vg68u(String ricavi) {
		// Only the revenue varies, so the same position is non-congrua at 100000 and congrua at
		// 200000 against KGRIST 172250.5.
		return posizione("CodiceFiscale", "RSSMRA70A01H501U", "CodiceStudio", "VG68U", "D00101", "5", "D00201", "0",
				"D00301", "25", "F00101", ricavi, "F01301", "36000", "F01401", "20000", "F00401", "10000", "F00501", "16000",
				"F01501", "15000", "F01601", "5000", "D04601", "46167", "FLAG_MARCATORE_1", "1", "CORRETTIVO_CARBUR_SN", "1",
				"ACQ_1AP_EURO", "60000", "SERVIZI_1AP_EURO", "30000", "CST_SERVIZIO_1AP_EURO", "10000",
				"RICAVI_1AP_EURO", "120000", "Z01601", "50", "Z02401", "50");
	}

	/** Come il filtro di crisi: cluster, vettore discriminante e moduli dal Calcolo. */
	private static double correttivo2(Calcolo c, Hashtable<String, String> h) throws Exception {
		// All setters take values from the same Calcolo that wrote KGRIST into h, so the
		// corrective sees a consistent cluster split.
		CorrettivoCrisi2 c2 = new CorrettivoCrisi2(h);
		c2.setNumeroCluster(c.getDescrizioniGruppiOmogenei().length);
		c2.setAnalisiDiscriminante(c.getValoriCalcolatiAnalisiDiscriminante());
		c2.setModuloCalcoloDiscriminante(c.getModuloCalcoloDiscriminante());
		c2.setModuloCaricatoreMatriciRegressione(c.getModuloCaricatoreMatriciRegressione());
		return c2.getCorrettivoCrisi2();
	}

	@Test
	void correttivo1Carburante() throws Exception {
		Hashtable<String, String> h = vg68u("100000");
		// crea writes KGRIST into h as a string with two decimals, hence "172250.50".
		Calcolo c = Calcolo.crea("VG68U", h);
		assertEquals("172250.50", h.get("KGRIST"));
		// ricalcolo senza marcatore: 172250.5 - 15000; COEFF_TRA = (0.65+0.77+0.61)/3; CARB_2009 = 46167/1.5389 = 30000,
		// DELTACARB2 = 16167, 2.03/3*16167 = 10939.67; correttivo = 15000 - 10939.67
		assertEquals(4060.33, new CorrettivoCrisi1(c, h).getCorrettivoCrisi1(), 0.01);
	}

	@Test
	void correttivo2Congiunturale() throws Exception {
		Hashtable<String, String> h = vg68u("100000");
		// coeff = (-0.04-0.06-0.05)/3 = -0.05 -> 0.05 * 172250.5
		assertEquals(8612.525, correttivo2(Calcolo.crea("VG68U", h), h), 0.001);
	}

	@Test
	void correttivo3Individuale() throws Exception {
		Hashtable<String, String> h = vg68u("100000");
		Calcolo c = Calcolo.crea("VG68U", h);
		CorrettivoCrisi3 c3 = new CorrettivoCrisi3(h);
		c3.setNumeroCluster(c.getDescrizioniGruppiOmogenei().length);
		c3.setAnalisiDiscriminante(c.getValoriCalcolatiAnalisiDiscriminante());
		c3.setModuloCalcoloDiscriminante(c.getModuloCalcoloDiscriminante());
		c3.setModuloCaricatoreMatriciRegressione(c.getModuloCaricatoreMatriciRegressione());
		// Territorial weighting comes from c3's own getClustersGenReg. The expected value is
		// 172250.5 / 9 = 19138.94, times e^0.2 (1.2214), about 23376.4.
		c3.setPonderazioneTerritoriale(c3.getClustersGenReg());
		// costi variabili 36000+20000+10000-16000+15000+5000 = 70000, storici 60000+30000+10000 = 100000: VAR_CST -0.3;
		// VAR_CCS (-8-12-10)/3/100 = -0.1 -> VAR_CCI -0.2; COEFF_STR (-0.2-0.3-0.4)/3 = -0.3, COEFF_TER 0.5*-0.3+0.5*-0.1
		// = -0.2: COEFF_CORR3 -0.5; coeff_pond = 0.1/(1-0.2+0.1) = 1/9; peso e^0.2
		assertEquals(172250.5 / 9 * Math.exp(0.2), c3.getCorrettivoCrisi3(), 0.001);
	}

	/** WK02U: punteggi 1.5-0.4*3-0.01*30 = 0 e -1.5+1.2+0.3 = 0, p = 1/2; regressioni 65000 e 66300, KGRIST 65650. */
	private static Hashtable<String, String> wk02u() {
		return posizione("CodiceStudio", "WK02U", "D00101", "3", "D00201", "30", "G00101", "50000", "G00701", "10000",
				"G00801", "2000", "G00901", "5000", "COMP_INC_ANNO_P", "25", "COMP_INC_ALTRO_P", "75");
	}

	@Test
	void correttivo4PrestazioniInAcconto() throws Exception {
		Hashtable<String, String> h = wk02u();
		// The Calcolo is discarded: CorrettivoCrisi4 receives only h, so the KGRIST of 65650
		// behind the expected 3939 (0.08 x 65650 x 0.75) must be the one crea stored there.
		Calcolo.crea("WK02U", h);
		// 0.08 * 65650 * (1 - 25/100)
		assertEquals(3939, new CorrettivoCrisi4(h).getCorrettivoCrisi4(), 0.001);
	}

	@Test
	void correttivo5Scorte(@TempDir Path dir) throws Exception {
		// Both properties are set before new SystemPath(), which builds the static GERICO_STAMPE
		// and trace paths from them. The prints directory is created so the corrective 5 trace
		// file can be written.
		System.setProperty("gerico.dir", dir.toString());
		System.setProperty("gerico.settaggi", "vc lc");
		try {
			new SystemPath();
			new File(SystemPath.GERICO_STAMPE).mkdirs();
			Hashtable<String, String> h = vg68u("100000");
			double soglia = Calcolo.crea("VG68U", h).getSogliaMassimaDurataScorte();
			// getMaxSogliaVentileCrisi is compared with no tolerance, so it must return 129.9035
			// already rounded to 129.90.
			CorrettivoCrisi5 c5 = new CorrettivoCrisi5(h, soglia, false);
			// CVPROD 10000+36000-16000+20000 = 50000; esistenze 10000*365/50000 = 73 < 90; ricarico 100000/50000 = 2;
			// min(16000-10000, (120000-100000)/2) = 6000
			assertEquals(6000, c5.getRfCrisi());
			// Mag_medio = 90/365*(50000*120000/100000) + 3000 = 17794.52 -> 17795; 365*17795/50000 = 129.9035
			assertEquals(129.90, c5.getMaxSogliaVentileCrisi(soglia));
			assertTrue(Files.readString(Path.of(SystemPath.FILE_TRACE_CORRETTIVO5)).contains("@CORR5, Correttivo 5 applicabile = true"));
		} finally {
			System.clearProperty("gerico.settaggi");
			System.clearProperty("gerico.dir");
			new SystemPath();
		}
	}

	@Test
	void correttiviNonApplicabili() throws Exception {
		// posizione congrua: ricavi 200000 >= KGRIST 172250.5
		Hashtable<String, String> h = vg68u("200000");
		// The same Calcolo feeds correctives 1 and 2, both expected to return 0 for a congrua
		// position.
		Calcolo c = Calcolo.crea("VG68U", h);
		assertEquals(0, new CorrettivoCrisi1(c, h).getCorrettivoCrisi1());
		assertEquals(0, correttivo2(c, h));
		// studi fuori dagli elenchi: VG68U per il 4 (solo professionisti), WK02U per l'1 e il 3
		assertEquals(0, new CorrettivoCrisi4(vg68u("100000")).getCorrettivoCrisi4());
		Hashtable<String, String> w = wk02u();
		Calcolo cw = Calcolo.crea("WK02U", w);
		assertEquals(0, new CorrettivoCrisi1(cw, w).getCorrettivoCrisi1());
		// Built without the cluster and module setters, yet 0 is expected because WK02U is outside
		// corrective 3's studies.
		assertEquals(0, new CorrettivoCrisi3(w).getCorrettivoCrisi3());
		// percentuali degli incarichi che non sommano a 100
		w.put("COMP_INC_ALTRO_P", "70");
		// 25 + 70 = 95, so the incentive shares no longer total 100.
		assertEquals(0, new CorrettivoCrisi4(w).getCorrettivoCrisi4());
	}
}
