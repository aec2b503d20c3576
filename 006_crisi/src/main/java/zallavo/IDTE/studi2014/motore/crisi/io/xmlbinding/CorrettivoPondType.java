/*
 * JAXB binding for the root element: holds the study entries in document order.
 */
package zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Radice di un file dei coefficienti dei correttivi di crisi (elemento correttivoPond).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrettivoPondType", propOrder = { "codStudio" })
public class CorrettivoPondType {

    @XmlElement(name = "codStudio")
    protected List<CodStudioType> codStudio;

    // Creates the list on first use, so a file without codStudio elements gives an empty list, not
    // null. Changes are made through the returned list.
    public List<CodStudioType> getCodStudio() {
        if (codStudio == null) {
            codStudio = new ArrayList<CodStudioType>();
        }
        return this.codStudio;
    }
}
