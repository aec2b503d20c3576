/*
 * Tests field lookups in a declaration by quadro, row and module. A 16-character code is the 2
 * letters of the quadro, a 3-digit row, 3 more digits, then an 8-digit module: CS00200100000003 is
 * quadro CS, row 002, module 3.
 */
package it.zallavo.entrate.sco.common.v1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DichiarazioneTest {

	@Test
	void ricercaPerQuadroRigaModulo() {
		Dichiarazione d = new Dichiarazione();
		d.scriviValoreCampo("CS00200100000003", "5");
		d.scriviValoreCampo("CS00300200000001", "7");
		d.scriviValoreCampo("NF00100100000002", "X");
		assertTrue(d.esisteQuadroRigaModello("CS00200000003"));
		assertFalse(d.esisteQuadroRigaModello("CS", "002", "00000001"));
		assertTrue(d.esisteQuadroRiga("CS", "003"));
		// The highest module among the fields is 3, from CS00200100000003.
		assertEquals(3, d.maxModuli());
		assertEquals(2, d.maxModuliDaQuadro("NF"));
		assertEquals(0, d.maxModuliDaQuadro("CN"));
		d.eliminaQuadroRiga("CS", "002");
		assertFalse(d.esisteQuadroRiga("CS", "002"));
		assertEquals(1, d.maxModuliDaQuadro("CS"));
		// Writing an empty value removes the field, and reading an absent field then gives an
		// empty string.
		d.scriviValoreCampo("CS00300200000001", "");
		assertFalse(d.esisteCampo("CS00300200000001"));
		assertEquals("", d.leggiValoreCampo("CS00300200000001"));
	}
}
