/*
 * Tests lookups between municipalities, provinces, regions and cadastral codes over the shipped
 * data. This covers municipalities suppressed or moved between provinces over time, such as F704
 * (MONZA), expected under MI in 2005 and under MB today. It also covers lookups with a date and
 * the fixed answers for unknown codes.
 */
package it.zallavo.entrate.sco.common.v1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ricerche su comuni_ccat.res e province_range.res distribuiti col programma. */
class ComuniProvinciaTest {

	/**
	 * Unloads then loads before each test, so each test starts from the same data whatever an
	 * earlier test left loaded.
	 */
	@BeforeEach
	void ricarica() {
		ComuniProvincia.unload(false);
		ComuniProvincia.load();
	}

	/** Le altre classi di test ricaricano i dati alla data corrente. */
	@AfterEach
	void scarica() {
		ComuniProvincia.unload(false);
	}

	@Test
	void ricercheComuniProvince() {
		// MONZA is found under both MI and MB, so both provinces are returned.
		assertArrayEquals(new String[]{"MI", "MB" }, ComuniProvincia.getProvDaCom("MONZA"));
		assertArrayEquals(new String[]{"ROMA", "RM" }, ComuniProvincia.getComProvDaCodCat("H501"));
		// F704: riga soppressa in MI, riga valida in MB
		assertArrayEquals(new String[]{"MONZA", "MB" }, ComuniProvincia.getComProvDaCodCat("F704"));
		// Unlike the lookup above, the Tutti variant is expected to return the suppressed MI row.
		assertArrayEquals(new String[]{"MONZA", "MI" }, ComuniProvincia.getComProvDaCodCatTutti("F704"));
		assertArrayEquals(new String[]{"NAPOLI", "POZZUOLI", "TORRE DEL GRECO" }, ComuniProvincia.getComDaProv("NA"));
		// One flag per MI municipality: the single 1 marks one suppressed entry among three.
		assertArrayEquals(new int[]{0, 1, 0 }, ComuniProvincia.getComSoppDaProv("MI"));
		assertEquals("F335", ComuniProvincia.getCodCatastale("TO", "moncalieri"));
		assertEquals("12", ComuniProvincia.getRegDaProv("RM"));
		assertEquals("15", ComuniProvincia.getRegDaCodCat("F839"));
		assertTrue(ComuniProvincia.esisteCodCat("L219"));
		// The data is unloaded before the dated lookup; as of 2005-01-01, F704 is expected under
		// MI.
		ComuniProvincia.unload(false);
		assertArrayEquals(new String[]{"MONZA", "MI" }, ComuniProvincia.getComProvDaCodCat("F704", 20050101L));
	}

	@Test
	void codiceCatastaleSconosciuto() {
		assertFalse(ComuniProvincia.esisteCodCat("X999"));
		assertNull(ComuniProvincia.getComProvDaCodCat("X999"));
		// Region lookups by code answer an unknown code with the text 'codice catastale assente',
		// while an unknown province gives an empty string.
		assertEquals("codice catastale assente", ComuniProvincia.getRegDaCodCat("X999"));
		assertEquals("codice catastale assente", ComuniProvincia.getRegDaCodCatTutti("X999"));
		assertEquals("", ComuniProvincia.getRegDaProv("XX"));
		assertFalse(ComuniProvincia.esisteCodCatResidenza("X999", 20140101));
	}

	@Test
	void comuneSoppressoDentroEFuoriDalleDate() {
		// As of 2005 none of the three MI entries counts as suppressed, while the single MB entry
		// does.
		assertArrayEquals(new int[]{0, 0, 0 }, ComuniProvincia.getComSoppDaProvConAnno("MI", 20050101L));
		assertArrayEquals(new int[]{1 }, ComuniProvincia.getComSoppDaProvConAnno("MB", 20050101L));
		// estremi compresi con l'anno, esclusi nel caricamento
		assertArrayEquals(new int[]{0 }, ComuniProvincia.getComSoppDaProvConAnno("MB", 20090607L));
		assertArrayEquals(new int[]{0, 1, 0 }, ComuniProvincia.getComSoppDaProvConAnno("MI", 20140101L));
		ComuniProvincia.unload(false);
		// After unloading, the lookup dated 2009-06-07 finds no F704 row, yet the residence check
		// still accepts F704 for 2005.
		assertNull(ComuniProvincia.getComProvDaCodCat("F704", 20090607L));
		assertTrue(ComuniProvincia.esisteCodCatResidenza("F704", 20050101));
	}

	@Test
	void codiciRegioneFissi() {
		// Each of these codes maps to region 06 in both lookups; F704 gives 03 when suppressed
		// rows are included.
		for (String c : new String[]{"C080", "E838", "F137", "G433", "H949", "I201", "L034" }) {
			assertEquals("06", ComuniProvincia.getRegDaCodCat(c));
			assertEquals("06", ComuniProvincia.getRegDaCodCatTutti(c));
		}
		assertEquals("03", ComuniProvincia.getRegDaCodCatTutti("F704"));
	}
}
