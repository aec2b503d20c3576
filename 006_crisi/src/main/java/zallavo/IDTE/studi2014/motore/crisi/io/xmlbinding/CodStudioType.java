/*
 * JAXB binding for a study element: the required nome attribute plus its repeated cluster child
 * elements, bound in document order to a list of ClusterType.
 */
package zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Studio con i suoi cluster.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodStudioType", propOrder = { "cluster" })
public class CodStudioType {

    @XmlElement(name = "cluster")
    protected List<ClusterType> cluster;
    @XmlAttribute(name = "nome", required = true)
    protected String nome;

    // Creates the list on first call, so it never returns null, even for a study with no clusters.
    // There is no setter: callers add to the returned list, which is the field itself.
    public List<ClusterType> getCluster() {
        if (cluster == null) {
            cluster = new ArrayList<ClusterType>();
        }
        return this.cluster;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }
}
