/*
 * Tests date conversion in both directions between XMLGregorianCalendar values and plain strings,
 * with the options that change the format, and the exceptions raised on input of the wrong type or
 * form.
 */
package it.wki.sispac.carrier.util.convert;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;

import it.wki.sispac.carrier.xml.XmlException;

class ConvertDateTimeTest {

	private final ConvertDateTime conv = new ConvertDateTime();

	@Test
	void conversioniNeiDueSensi() throws Exception {
		Object xml = DatatypeFactory.newInstance().newXMLGregorianCalendar("2021-03-05T10:20:30");
		assertEquals("05/03/2021", conv.toPJValue(xml, String.class, null));
		// The FullDateTime option gives yyyyMMddHHmm: 2021-03-05T10:20:30 becomes 202103051020,
		// and the seconds are dropped.
		assertEquals("202103051020", conv.toPJValue(xml, String.class, new ArrayList<>(List.of("FullDateTime"))));
		assertEquals("20210305000000", conv.toXmlValue("05/03/2021", String.class, null));
		// With familiaripaghe-mmaa the month-year 032021 maps to the first of that month at
		// midnight.
		assertEquals("20210301000000", conv.toXmlValue("032021", String.class, new ArrayList<>(List.of("familiaripaghe-mmaa"))));
	}

	@Test
	void tipoNonStringaEDataIllegibile() {
		assertThrows(XmlException.class, () -> conv.toXmlValue(20210305, Integer.class, null));
		// Text that is not in dd/MM/yyyy form raises XmlException.
		assertThrows(XmlException.class, () -> conv.toXmlValue("5 marzo", String.class, null));
	}
}
