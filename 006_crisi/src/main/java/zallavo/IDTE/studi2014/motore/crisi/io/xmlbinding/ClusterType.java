/*
 * JAXB binding for one cluster element. All four values are XML attributes bound to String fields
 * with no parsing, so callers must convert coeff and varCCS to numbers themselves. Only numero is
 * declared required; the other attributes may be missing.
 */
package zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Cluster di uno studio: numero, regione facoltativa, coefficiente (frazione) e variazione CCS
 * (percentuale).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterType")
public class ClusterType {

    @XmlAttribute(name = "numero", required = true)
    protected String numero;
    /**
     * Optional: the field stays null when the element has no regione attribute.
     */
    @XmlAttribute(name = "regione")
    protected String regione;
    @XmlAttribute(name = "coeff")
    protected String coeff;
    /**
     * Kept as raw text; an absent attribute leaves null, not zero.
     */
    @XmlAttribute(name = "varCCS")
    protected String varCCS;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

    public String getRegione() {
        return regione;
    }

    public void setRegione(String value) {
        this.regione = value;
    }

    public String getCoeff() {
        return coeff;
    }

    public void setCoeff(String value) {
        this.coeff = value;
    }

    public String getVarCCS() {
        return varCCS;
    }

    public void setVarCCS(String value) {
        this.varCCS = value;
    }
}
