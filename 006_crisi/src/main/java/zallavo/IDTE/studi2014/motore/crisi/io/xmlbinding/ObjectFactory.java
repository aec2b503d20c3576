/*
 * JAXB registry that builds the three binding types and wraps a root value as the unqualified
 * correttivoPond element. CorrettivoPondType has no root annotation of its own, so marshalling a
 * root needs that wrapper.
 */
package zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Fabbrica degli elementi dei file dei coefficienti dei correttivi di crisi.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * An empty namespace URI makes the element name unqualified, matching the declaration below.
     */
    private final static QName _CorrettivoPond_QNAME = new QName("", "correttivoPond");

    public ObjectFactory() {
    }

    public CorrettivoPondType createCorrettivoPondType() {
        return new CorrettivoPondType();
    }

    public CodStudioType createCodStudioType() {
        return new CodStudioType();
    }

    public ClusterType createClusterType() {
        return new ClusterType();
    }

    @XmlElementDecl(namespace = "", name = "correttivoPond")
    public JAXBElement<CorrettivoPondType> createCorrettivoPond(CorrettivoPondType value) {
        // A null scope declares this as a global element rather than one local to another type.
        return new JAXBElement<CorrettivoPondType>(_CorrettivoPond_QNAME, CorrettivoPondType.class, null, value);
    }
}
