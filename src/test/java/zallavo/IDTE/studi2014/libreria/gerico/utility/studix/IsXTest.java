/*
 * Checks IsX on activity codes: "x92013" becomes "692013", which maps to different studies for
 * IMPRESA and AUTONOMO. isX holds only for the AUTONOMO study. A code outside the table passes
 * through unchanged, is not flagged, and makes getCodiceStudio throw IllegalArgumentException.
 */
package zallavo.IDTE.studi2014.libreria.gerico.utility.studix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import zallavo.IDTE.studi2014.libreria.gerico.TipoReddito;

class IsXTest {

	@Test
	void codiceConXDaStudio() {
		String codice = IsX.traduciCodiceAttivita("x92013");
		assertEquals("692013", codice);
		assertTrue(IsX.isPotenzialmenteCodiceAttivitaDaStudioX(codice));
		assertEquals("VG92U", IsX.getCodiceStudio(codice, TipoReddito.IMPRESA));
		assertEquals("WK06U", IsX.getCodiceStudio(codice, TipoReddito.AUTONOMO));
		assertTrue(IsX.isX("WK06U", codice));
		assertFalse(IsX.isX("VG92U", codice));
	}

	@Test
	void codiceFuoriTabella() {
		assertEquals("123456", IsX.traduciCodiceAttivita("123456"));
		assertFalse(IsX.isPotenzialmenteCodiceAttivitaDaStudioX("123456"));
		assertThrows(IllegalArgumentException.class, () -> IsX.getCodiceStudio("123456", TipoReddito.IMPRESA));
	}
}
