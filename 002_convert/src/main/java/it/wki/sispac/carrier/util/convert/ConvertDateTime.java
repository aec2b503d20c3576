/*
 * Converts between date values held as text in a pattern chosen by a case-insensitive key and XML
 * calendar values, in both directions. Both directions read only the first element of args to pick
 * the pattern from getDateTimeFormat, which falls back to dd/MM/yyyy. No formatter is shared
 * between calls.
 */
package it.wki.sispac.carrier.util.convert;

import it.wki.sispac.carrier.xml.XmlException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converte una stringa(con specifico formato) a piacere in un oggetto xml @link XMLGregorianCalendar e 
 * viceversa 
 */
public class ConvertDateTime extends SpecialFieldConvertAbstract {
	private static final String DEFAULT_TIME_FORMAT = "dd/MM/yyyy";
	private static final String BPOINT_DAYMONTHYEAR_TIME_FORMAT = "ddMMyyyy";
	private static final String BPOINT_MONTHYEAR_TIME_FORMAT = "MMyyyy";
	private static final String BPOINT_YEAR_TIME_FORMAT = "yyyy";
	private static final String BPOINT_FULL_TIME_FORMAT = "yyyyMMddHHmm";
	private static final String BPOINT_DATE_FORMAT = "yyyyMMdd";
	private static final String XML_TIME_FORMAT = "yyyyMMddHHmmss";
	
	private static final String CONVERT_CLASS_NAME = "convertdatetime";
	private static final Logger _logger = Logger.getLogger(CONVERT_CLASS_NAME);
	
	/**
	 * Maps the key to a SimpleDateFormat pattern. "familiaripaghe" and "familiaripaghe-ggmmaa"
	 * both give ddMMyyyy. A null or unrecognised key keeps the dd/MM/yyyy default.
	 */
	private String getDateTimeFormat(String timeFormat){
		String ret = DEFAULT_TIME_FORMAT;
		if (timeFormat != null) {
			if (timeFormat.toLowerCase().equals("familiaripaghe")){
				ret = BPOINT_DAYMONTHYEAR_TIME_FORMAT;
			} 		  
			if (timeFormat.toLowerCase().equals("familiaripaghe-ggmmaa")){
				ret = BPOINT_DAYMONTHYEAR_TIME_FORMAT;
			} 		  
			if (timeFormat.toLowerCase().equals("familiaripaghe-mmaa")){
				ret = BPOINT_MONTHYEAR_TIME_FORMAT;
			}
			if (timeFormat.toLowerCase().equals("date")){
				ret = BPOINT_DATE_FORMAT;
			}
			if (timeFormat.toLowerCase().equals("fulldatetime")){
				ret = BPOINT_FULL_TIME_FORMAT;
			} 		
			if (timeFormat.toLowerCase().equals("year")){
				ret = BPOINT_YEAR_TIME_FORMAT;
			} 		
		} 
		return ret;
	}

	@Override
	public Object toPJValue(Object xmlValue, Class<?> fieldType, ArrayList<String> args) throws XmlException {
        // xmlValue must be an XMLGregorianCalendar. For example, 5 March 2021 with key "date"
        // returns "20210305".
        XMLGregorianCalendar cal = (XMLGregorianCalendar) xmlValue;
        GregorianCalendar g1 = cal.toGregorianCalendar();
        Date d1 = g1.getTime();
        SimpleDateFormat dtFormatter; 
        String timeFormat = null;
		// When args is not null, it must hold at least one element, because get(0) is read
		// directly.
		if (args != null) {
			timeFormat = args.get(0); 				
		} 		
		dtFormatter = new SimpleDateFormat(getDateTimeFormat(timeFormat));
        return dtFormatter.format(d1);
	}

	@Override
	public Object toXmlValue(Object pjValue, Class<?> fieldType, ArrayList<String> args) throws XmlException {
		// Only String input is accepted. Any other field type is logged and rejected.
		if (fieldType != String.class) {
			_logger.fine("Tipo oggetto non previsto!");
			throw new XmlException("Tipo oggetto non previsto!");
		}
		SimpleDateFormat dtFormatter;
		String timeFormat = null;	
		if (args != null) {
			timeFormat = args.get(0); 				
		} 		
		dtFormatter = new SimpleDateFormat(getDateTimeFormat(timeFormat));
		Date dateTime;
		try {
			// Fields the pattern lacks take SimpleDateFormat defaults. For example, "032021" with
			// "familiaripaghe-mmaa" parses as 1 March 2021 at midnight.
			dateTime = dtFormatter.parse((String)pjValue);
		} catch (ParseException e) {
			throw new XmlException("Errore nel parsing della data '" + pjValue + "'.");
		}
		// The result is a yyyyMMddHHmmss string, not a calendar object. For example, "05/03/2021"
		// becomes "20210305000000".
		dtFormatter = new SimpleDateFormat(XML_TIME_FORMAT);
		pjValue = dtFormatter.format(dateTime);
		return pjValue;
	}
}
