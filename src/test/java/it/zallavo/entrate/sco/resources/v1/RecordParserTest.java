package it.zallavo.entrate.sco.resources.v1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RecordParserTest {

	@Test
	void componiEAnalizza() throws Exception {
		RecordParser a = new RecordParser("CNM14_recA");
		a.impostaValore("A", 1);
		a.impostaValore("CNM14", 3);
		a.impostaValore("10", 4);
		String rec = a.componi();
		assertEquals(1900, rec.length());
		assertEquals("CNM14", rec.substring(15, 20));
		assertEquals("10", rec.substring(20, 22));
		assertEquals("0000", rec.substring(1793, 1797));   // campo 11 numerico vuoto
		RecordParser letto = new RecordParser("CNM14_recA");
		letto.analizza(rec);
		assertEquals("CNM14", letto.getValore(3));
		assertEquals("0000", letto.getValore(11));
		assertEquals("", letto.getValore(9));
		assertEquals(100, letto.getFormatoAt(10));
		assertEquals(1, letto.getFormatoAt(8));
	}
}
