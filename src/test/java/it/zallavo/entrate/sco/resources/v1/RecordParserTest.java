/*
 * Parses a hand-built CNM14 record A and checks values read by field position, with a blank field
 * returning an empty string, and the format code of two fields.
 */
package it.zallavo.entrate.sco.resources.v1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RecordParserTest {

	@Test
	void analizza() throws Exception {
		RecordParser letto = new RecordParser("CNM14_recA");
		// 1 + 14 + 7 + 1771 + 4 = 1797 characters, so the final "0000" lands at indices 1793 to
		// 1796, the same columns MCNM14Test patches.
		letto.analizza("A" + " ".repeat(14) + "CNM1410" + " ".repeat(1771) + "0000");
		assertEquals("A", letto.getValore(1));
		assertEquals("CNM14", letto.getValore(3));
		assertEquals("10", letto.getValore(4));
		assertEquals("0000", letto.getValore(11));
		assertEquals("", letto.getValore(9));
		assertEquals(100, letto.getFormatoAt(10));
		assertEquals(1, letto.getFormatoAt(8));
	}
}
