/*
 * Checks that the LettoreCoeffCorrettivi constructor fails on a coefficients path it cannot find,
 * with a message naming the path as given. Any Exception subtype passes, so only the message text
 * pins the behaviour.
 */
package zallavo.IDTE.studi2014.motore.crisi.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class LettoreCoeffCorrettiviTest {

	@Test
	void fileDeiCoefficientiSconosciuto() {
		Exception e = assertThrows(Exception.class, () -> new LettoreCoeffCorrettivi("crisi/altro.xml"));
		assertEquals("File dei coefficienti crisi/altro.xml inesistente", e.getMessage());
	}
}
