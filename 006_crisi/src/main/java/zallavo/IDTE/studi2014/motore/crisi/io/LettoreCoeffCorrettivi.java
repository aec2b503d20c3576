package zallavo.IDTE.studi2014.motore.crisi.io;

import zallavo.IDTE.studi2014.libreria.gerico.CodiciRegionali;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.xml.io.LettoreJAXBXml;
import zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding.ClusterType;
import zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding.CodStudioType;
import zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding.CorrettivoPondType;
import zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding.ObjectFactory;
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe di lettura dei file contenenti i coefficienti per l'applicazione dei correttivi
 */
public class LettoreCoeffCorrettivi implements GericoConstants
{
    private Object rootElement;
    private String filePath = "";

    private String[] fileCoefficientiPondCluster = {SystemPath.FILE_CORRETTIVO_CRISI2_AUT,
                                                    SystemPath.FILE_CORRETTIVO_CRISI2_IMP,
                                                    SystemPath.FILE_CORRETTIVO_CRISI3_STR_AUT,
                                                    SystemPath.FILE_CORRETTIVO_CRISI3_STR_IMP};

    private String[] fileCoefficientiPondTerr = {SystemPath.FILE_CORRETTIVO_CRISI3_TER_AUT,
                                                 SystemPath.FILE_CORRETTIVO_CRISI3_TER_IMP};

    private boolean ponderazioneCluster = false;
    private boolean ponderazioneTerr = false;

    /**
     * Costruttore della classe
     *
     * @param path percorso del file dei coefficienti
     * @throws Exception
     */
    public LettoreCoeffCorrettivi(String path) throws Exception
    {
    	// Only the six known coefficient files are accepted, and they are matched by exact path
    	// string; any other path throws before anything is read.
    	filePath = path;
    	if (Arrays.asList(fileCoefficientiPondCluster).contains(filePath))
    		ponderazioneCluster = true;
    	else if (Arrays.asList(fileCoefficientiPondTerr).contains(filePath))
    		ponderazioneTerr = true;
    	else
    		throw new Exception("File dei coefficienti " + filePath + " inesistente");

    	// rootElement is always null in a new instance, so every construction parses the XML file
    	// again.
    	if (rootElement == null)
    	{
    		if (ponderazioneCluster || ponderazioneTerr)
    			rootElement = new LettoreJAXBXml().unmarshRootElement("zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding", path, CorrettivoPondType.class).getValue();
        }
    }

    /**
     * Metodo per la lettura del coeff di ponderazione media terr. nota Istat
     *
     * @param codiceStudio
     * @param ponderazione
     * @return
     */
    public double getCoeffPonderazioneTerr(String codiceStudio, double[] ponderazione)
    {
        double coeff = 0.0;
        double coeffPond = 0.0;
        int size = ponderazione.length;
        // Clusters are numbered from 1, so ponderazione[j] weights cluster j+1. Income type 0 and
        // an empty region select nodes that have no region or match the empty region.
        for (int j = 0; j < size; j++)
        {
            String clusterNumero = Integer.toString(j + 1);
            coeff = Double.parseDouble(getCoefficienteClusterPond(codiceStudio, clusterNumero, 0, ""));
            coeffPond += (coeff * ponderazione[j]);
        }
        return coeffPond;
    }

    /**
     * Metodo per la lettura della variazione CCS per ponderazione media cluster
     *
     * @param hashCampi
     * @param numCluster
     * @param vettoreDiscriminante
     * @param moduloCalcoloDiscriminante
     * @param moduloCaricatoreMatriciRegressione
     * @return varCCS
     */
    public double getVarCCSPonderazioneCluster(Hashtable hashCampi, int numCluster, Vector vettoreDiscriminante, CalcoloDiscriminante moduloCalcoloDiscriminante, CaricatoreMatrici moduloCaricatoreMatriciRegressione) throws Exception
    {
        double varCCS = 0.0;
        double coeffPond = 0.0;
        String clusterNumero = null;

        String codiceStudio = hashCampi.get("CodiceStudio").toString();
        String codiceRegione = CodiciRegionali.getValoreCodiceRegione(codiceStudio, hashCampi);
        int tipoReddito = 0;

        // se lo studio prevede il doppio quadro contabile legge il tipo di reddito
        if (CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio))
        {
            // Only studies with a double accounting table read TipRedd, so in all other studies
            // tipoReddito stays 0 and the business matrices are loaded.
            tipoReddito = Integer.parseInt(hashCampi.get("TipRedd").toString());
        }

        Motore motore = new Motore(codiceStudio, codiceRegione, moduloCalcoloDiscriminante, moduloCaricatoreMatriciRegressione);
        motore.setNumCluster(numCluster);

        // in base al tipo di reddito carico le diverse matrici di regressione
        if (tipoReddito == 2)
        {
            motore.caricaMatriciProf();
        }
        else
        {
            motore.caricaMatrici();
        }

        motore.setVettoreDiscriminante(vettoreDiscriminante);
        // The probabilities are fractions summing to 1, in cluster order, with at least
        // numCluster entries; each item is cast to Double.
        Vector probabilita = motore.calcolaAnalisiDiscriminante();

        // si ottiene la varCCS come ponderazione del coeff di ogni cluster e della sua probabilita di appartenenza
        for (int j = 0; j < numCluster; j++)
        {
            clusterNumero = Integer.toString(j + 1);
            varCCS = Double.parseDouble(getVarCCSPond(codiceStudio, clusterNumero, tipoReddito, codiceRegione));
            // Divided by 100 because varCCS is a percentage; the coefficients read by
            // getCoeffPonderazioneCluster are already fractions.
            coeffPond += (varCCS * (Double) probabilita.get(j)) / 100.0;
        }
        return coeffPond;
    }

    /**
     * Restituisce il nodo dell'XML corrispondente al cluster richiesto
     *
     * @param codiceStudio
     * @param clusterNumero
     * @param tipoReddito
     * @return nodoCluster
     */
	private ClusterType getNodoClusterPond(String codiceStudio, String clusterNumero, int tipoReddito, String codiceRegione)
    {
        // il primo nodo radice rappresenta il codice dello studio specificato
        CodStudioType codStudioElement = ottieniElementoCodiceStudioPond(codiceStudio, tipoReddito, codiceRegione);

        // nel caso di correttivo3 se su un regione non è presente un qualsiasi cluster allora questo avrà coefficiente 0
        Iterator iterator = codStudioElement.getCluster().iterator();
        while (iterator.hasNext())
        {
            ClusterType cluster = (ClusterType) iterator.next();
            // A cluster with no region applies to every region; the first match in file order
            // wins.
            if (cluster.getNumero().equals(clusterNumero) && (cluster.getRegione() == null || cluster.getRegione().equals(codiceRegione)))
            {
                return cluster;
            }
        }

        // il cluster richiesto non è presente nello XML, assegno coefficiente 0
        ObjectFactory objectFactory = new ObjectFactory();
        // A cluster missing from the file acts as a neutral entry with coefficient 0 and varCCS 0,
        // so it adds nothing to the weighted sums.
        ClusterType defaultClusterTag = objectFactory.createClusterType();
        if (!codiceRegione.equals(""))
            defaultClusterTag.setRegione(codiceRegione);
        defaultClusterTag.setNumero(clusterNumero);
        defaultClusterTag.setCoeff("0.0000");
        defaultClusterTag.setVarCCS("0.0");
        return defaultClusterTag;
    }

    /**
     * Metodo per ottenere uno specifico codice studio da tutti i codici studio del file XML
     *
     * @param codiceStudio è il codice dello studio da ricercare
     * @param tipoReddito è il tipo di reddito dello studio
     * @return l'elemento corrispondente al codice studio cercato
     */
    private CodStudioType ottieniElementoCodiceStudioPond(String codiceStudio, int tipoReddito, String codiceRegione)
    {
        // vettore dei codici studio letti dal file
        Iterator iterator = ((CorrettivoPondType) rootElement).getCodStudio().iterator();
        while (iterator.hasNext())
        {
            CodStudioType element = (CodStudioType) iterator.next();
            // tipoReddito and codiceRegione are ignored here; only the study name is compared, and
            // the first match wins.
            if (element.getNome().equals(codiceStudio))
            {
                return element;
            }
        }
        return null;
    }

    /**
     * Metodo per la lettura del coefficiente del cluster specificato
     *
     * @param codiceStudio
     * @param clusterNumero
     * @param tipoReddito
     * @return il coefficiente del cluster
     */
    private String getCoefficienteClusterPond(String codiceStudio, String clusterNumero, int tipoReddito, String codiceRegione)
    {
        ClusterType cluster = getNodoClusterPond(codiceStudio, clusterNumero, tipoReddito, codiceRegione);
        return cluster.getCoeff();
    }

    /**
     * Metodo per la lettura della variazione CCS del cluster specificato
     *
     * @param codiceStudio
     * @param clusterNumero
     * @param tipoReddito
     * @return la variazione CCS del cluster
     */
    private String getVarCCSPond(String codiceStudio, String clusterNumero, int tipoReddito, String codiceRegione)
    {
        ClusterType cluster = getNodoClusterPond(codiceStudio, clusterNumero, tipoReddito, codiceRegione);
        return cluster.getVarCCS();
    }


    /**
     * Legge dal file il codice dello studio richiesto per determinare il relativo coefficiente di ponderazione
     *
     * @param hashCampi
     * @param numCluster
     * @param vettoreDiscriminante
     * @param moduloCalcoloDiscriminante
     * @param moduloCaricatoreMatriciRegressione
     * @return
     * @throws Exception
     */
    public double getCoeffPonderazioneCluster(Hashtable hashCampi, int numCluster, Vector vettoreDiscriminante, CalcoloDiscriminante moduloCalcoloDiscriminante, CaricatoreMatrici moduloCaricatoreMatriciRegressione) throws Exception
    {
        double coeff = 0.0;
        double coeffPond = 0.0;
        String clusterNumero = null;

        String codiceStudio = hashCampi.get("CodiceStudio").toString();
        String codiceRegione = CodiciRegionali.getValoreCodiceRegione(codiceStudio, hashCampi);
        int tipoReddito = 0;

        // se lo studio prevede il doppio quadro contabile legge il tipo di reddito
        if (CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio))
        {
            tipoReddito = Integer.parseInt(hashCampi.get("TipRedd").toString());
        }

        // costruisco una istanza del motore
        Motore motore = new Motore(codiceStudio, codiceRegione, moduloCalcoloDiscriminante, moduloCaricatoreMatriciRegressione);
        motore.setNumCluster(numCluster);

        // in base al tipo di reddito carico le diverse matrici di regressione
        if (tipoReddito == 2)
        {
            motore.caricaMatriciProf();
        }
        else
        {
            motore.caricaMatrici();
        }

        // vettore della Y
        motore.setVettoreDiscriminante(vettoreDiscriminante);
        Vector probabilita = motore.calcolaAnalisiDiscriminante();

        // coeff. è la ponderazione del coeff di ogni cluster e della sua probabilita di appartenenza
        for (int j = 0; j < numCluster; j++)
        {
            clusterNumero = Integer.toString(j + 1);
            coeff = Double.parseDouble(getCoefficienteClusterPond(codiceStudio, clusterNumero, tipoReddito, codiceRegione));
            // coeff is already a fraction, so unlike varCCS in getVarCCSPonderazioneCluster it is
            // not divided by 100.
            coeffPond += (coeff * (Double) probabilita.get(j));
        }

        return coeffPond;
    }
}
