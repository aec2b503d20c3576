/*
 * Tests building record A, record B and a declaration from one key-value map. Keys starting with
 * #B fill record B by position, and 16-character field codes go to the declaration. Absent record
 * positions are filled by type.
 */
package it.zallavo.entrate.sco.common.v1;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Record A, record B e dichiarazione da una mappa chiave -> valore. */
class RiempiRecBeDicTest {

	@Test
	void recordEDichiarazioneDaMappa() throws Exception {
		Modello m = new Modello();
		m.TIPO_MODELLO = "CNM";
		m.ANNO = "14";
		RiempiRecBeDic r = new RiempiRecBeDic(m);

		// A keys are A plus a 1-based position: A3 lands at index 2, and the absent A4 stays
		// empty.
		Map<String, String> a = new TreeMap<>(Map.of("A1", "A", "A3", "CNM14", "A5", "01234567890"));
		Vector<String> recA = r.caricaRecA(a, 13);
		assertEquals("CNM14", recA.get(2));
		assertEquals("", recA.get(3));

		Map<String, String> mappa = new TreeMap<>(Map.of("#B1", "B", "#B2", "01234567890", "#B63", "31122013",
				"CN00100100000001", "1500", "CN00100200000002", " ", "AB1", "x"));
		int campi = BaseTelem.getInstance().getRecordBcontrolli("CNM", "14").numeroCampi();
		// Sized by the field count of the CNM 14 record B layout, so every position exists. #B63
		// lands at index 62, the key number minus one.
		Vector<String> recB = r.caricaRecB(mappa, campi);
		assertEquals(campi, recB.size());
		assertEquals("01234567890", recB.get(1));
		assertEquals("31122013", recB.get(62));
		assertEquals("0", recB.get(61));   // B62 numerico assente
		assertEquals("", recB.get(26));    // B27 alfanumerico assente

		// mappa non ordinata: un campo della dichiarazione fra le chiavi #B non le interrompe
		Map<String, String> disordinata = new LinkedHashMap<>();
		disordinata.put("#B2", "01234567890");
		disordinata.put("CN00100100000001", "1500");
		disordinata.put("#B63", "31122013");
		assertEquals("31122013", r.caricaRecB(disordinata, campi).get(62));

		// Only CN00100100000001 becomes a field: neither the blank-valued code nor the AB1 key is
		// kept, hence size 1.
		Dichiarazione dich = r.caricaDich(mappa);
		assertEquals(1, dich.size());
		assertEquals("1500", dich.leggiValoreCampo("CN00100100000001"));
		assertEquals(1, dich.maxModuli());
	}
}
