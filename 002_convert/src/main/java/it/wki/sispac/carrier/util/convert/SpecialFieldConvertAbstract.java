package it.wki.sispac.carrier.util.convert;

import it.wki.sispac.carrier.xml.XmlException;

import java.util.ArrayList;

/**
 * Conversione di un campo speciale tra il valore xml e il valore del programma.
 */
public abstract class SpecialFieldConvertAbstract {

	/** Dal valore xml al valore del programma; args: parametri della conversione. */
	public abstract Object toPJValue(Object xmlValue, Class<?> fieldType, ArrayList<String> args) throws XmlException;

	/** Dal valore del programma al valore xml; args: parametri della conversione. */
	public abstract Object toXmlValue(Object pjValue, Class<?> fieldType, ArrayList<String> args) throws XmlException;
}
