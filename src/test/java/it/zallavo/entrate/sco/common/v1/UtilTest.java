/*
 * Tests comparisons of ddMMyyyy date strings, padding and formatting helpers, numeric checks and
 * extension replacement.
 */
package it.zallavo.entrate.sco.common.v1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void confrontoDate() {
		assertTrue(Util.isData1MinoreData2("31122013", "01012014"));
		assertFalse(Util.isData1MinoreData2("31122013", "31122013"));
		assertTrue(Util.isData1minoreUgualeData2("31122013", "31122013"));
		assertFalse(Util.isData1minoreUgualeData2("01012014", "31122013"));
		// date non valide: sempre falso
		assertFalse(Util.isData1minoreUgualeData2("", "31122013"));
		// 31 February is not a valid date, so the result is false even though the month is
		// earlier.
		assertFalse(Util.isData1MinoreData2("31022013", "31122013"));
		assertFalse(Util.isDataValida("0"));
	}

	@Test
	void riempimentoEFormattazione() {
		assertEquals("00000012", Util.formNum(8, 12));
		// The value is trimmed and padded with leading zeros: "1 " gives 001, an empty value gives
		// all zeros, and text with letters is padded too.
		assertEquals("001", Util.formNum(3, "1 "));
		assertEquals("000", Util.formNum(3, ""));
		assertEquals("0CN001", Util.formNum(6, "CN001"));
		assertEquals("1.0.1   ", Util.formStr(8, "1.0.1", 'R'));
		assertEquals("  12", Util.formStr(4, "12", 'L'));
		// A value longer than the width is cut to its leftmost characters.
		assertEquals("abc", Util.formStr(3, "abcdef", 'R'));
		// 1234.5 rounds up to 1235, with no decimals or grouping.
		assertEquals("1235", Util.format(1234.5));
		assertEquals("-7", Util.format(-7L));
		assertTrue(Util.isNumericoAssoluto("0012"));
		assertFalse(Util.isNumericoAssoluto("-12"));
		assertEquals("/d/f.dgn", Util.cambiaEstensione("/d/f.txt", "dgn"));
		// The dot in the directory name is not taken as an extension, and the leading dot of
		// ".wri" is not doubled.
		assertEquals("/d.x/f.wri", Util.cambiaEstensione("/d.x/f", ".wri"));
		assertEquals("10125072014", Util.versionWithoutPoint("1.0.1") + Util.dateWithoutSlash("25/07/2014"));
	}
}
