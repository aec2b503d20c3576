/*
 * Fills a ModelloCNM14 from a TreeMap of field codes through RiempiRecBeDic, loading record B
 * before the declaration body. It then runs liquidaAssistenza on the CN section and checks the
 * recalculated CN fields and a record B value.
 */
package it.zallavo.entrate.sco.modCNM;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.zallavo.entrate.sco.common.v1.RiempiRecBeDic;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class ModelloCNM14Test {

	/** Dichiarazione da una mappa, poi ricalcolo del quadro CN in assistenza. */
	@Test
	void assistenzaQuadroCN() throws Exception {
		ModelloCNM14 m = new ModelloCNM14();
		Map<String, String> dati = new TreeMap<String, String>();
		dati.put("#B2", "01234567890");
		dati.put("#B19", "1");
		dati.put("NF00800300000001", "300");
		dati.put("NF01200200000001", "1000");
		dati.put("NX00700100000001", "1000");
		RiempiRecBeDic r = new RiempiRecBeDic(m);
		// Record B is filled with exactly as many fields as the model's own recordB declares.
		m.impostaRecordB(r.caricaRecB(dati, m.recordB.numeroCampi()));
		m.dich = r.caricaDich(dati);
		// The second argument matches the last eight digits of every expected field code below.
		m.liquidaAssistenza("CN", "00000001");

		assertEquals("0", m.recordB.getValore(8));
		String[][] attesi = {{"CN00100100000001", "300"}, {"CN00100200000001", "1000"}, {"CN00400400000001", "1000"},
				{"CN00500100000001", "275"}, {"CN00600100000001", "190"}, {"CN00700200000001", "85"}, {"CN01300100000001", "85"}};
		// The field code is passed as the assertion message, so a failure names the field that
		// differs.
		for (String[] a : attesi) assertEquals(a[1], m.dich.leggiValoreCampo(a[0]), a[0]);
	}
}
