package zallavo.IDTE.studi2014.motore.crisi;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.crisi.io.LettoreCoeffCorrettivi;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.Hashtable;
import java.util.Vector;

/**
    Correttivo di crisi 2: correttivo congiunturale di settore
*/
public class CorrettivoCrisi2 extends CorrettivoCrisi implements GericoConstants {

    /**
     * Set these three fields through the setters, together with numeroCluster, before
     * getCorrettivoCrisi2, because getCoeffPondCrisi passes them to the coefficient reader.
     */
    private Vector analisiDiscriminante = null;    
    private Vector<String> studiNoCorrettivo;
    
    private CalcoloDiscriminante mModuloCalcoloDiscriminante;
    private CaricatoreMatrici mModuloCaricatoreMatriciRegressione;   
    
    /**
     * Instantiates a new correttivo crisi2.
     * 
     * @param hashCampi the hash campi
     * 
     * @throws Exception the exception
     */
    public CorrettivoCrisi2(Hashtable hashCampi) throws Exception {
        super(hashCampi, "CORR2");
        
        caricaStudiNoCorrettivo();
    }
    
    private void caricaStudiNoCorrettivo(){
        // The list starts empty, so no study is excluded unless entries are added.
        studiNoCorrettivo = new Vector<String>();
    }
    
    private double getCoeffPondCrisi() throws Exception {            
        double coeff = 1;
        
        // The coefficient file depends on the income type; see discriminaFileCorr2PerTipologia.
        String nomefile = discriminaFileCorr2PerTipologia();
        LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(nomefile);
        coeff = lettore.getCoeffPonderazioneCluster(hashCampi, numeroCluster, analisiDiscriminante, mModuloCalcoloDiscriminante, mModuloCaricatoreMatriciRegressione);        
        return coeff;
        
    }
    
    
    public double getCorrettivoCrisi2() throws Exception {
        
        trace("----- inizio correttivo 2 -------- ");
        double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);     
        double coeff_pond = 0;
        double ABB_CORR2 = 0;
        
        
        // When the corrective is not applicable, coeff_pond and ABB_CORR2 stay 0 and the trace
        // still records them.
        if(this.isCrisiApplicabile()) {            
            coeff_pond = getCoeffPondCrisi();
            ABB_CORR2 = -(RIC_TEO * coeff_pond) ;
            
        }
       
        trace("Coeff_pond: " + coeff_pond);
        trace("RIC_TEO: " + RIC_TEO);                            
        trace("ABB_CORR2: " + ABB_CORR2);
        
        // The result is never negative. It is non-zero only when RIC_TEO * coeff_pond is negative:
        // KGRIST 1000 and coeff -0.05 give 50.
        return Math.max(ABB_CORR2, 0);
    }
    
    /**
     * Il correttivo e' applicabile se lo studio non e' escluso e la posizione non e' congrua.
     * @return true, if is crisi applicabile
     * 
     * @throws Exception the exception
     */
    @Override
    public boolean isCrisiApplicabile() throws Exception {
        String codStudio = hashCampi.get("CodiceStudio").toString();
        
        if (studiNoCorrettivo.contains(codStudio)){
            trace("Correttivo non applicabile per il codice studio");
            return false;
        }
        boolean applicabile = !isCongruoNormalita();
        
        // Equal declared and estimated values count as congruous, so equality also produces the
        // "non applicabile" message.
        trace("Correttivo 2: " + (applicabile ? "applicabile (compensiDichiarati < knrist)" : "non applicabile compensiDichiarati > knrist")); 
        return applicabile;        
    }
    

    
    /**
     * Imposta l analisi discriminante.
     * 
     * @param analisiDiscriminante the new analisi discriminante
     */
    public void setAnalisiDiscriminante(Vector analisiDiscriminante) {
        this.analisiDiscriminante = analisiDiscriminante;
    }  
   
    /**
     * Gets the descrizione.
     * 
     * @param studio the studio
     * 
     * @return the descrizione
     */
    public static String getDescrizione(String studio) {
        return "Correttivo congiunturale di settore";
    }       
    
    
    /**
     * Sets the modulo calcolo discriminante.
     * 
     * @param moduloCalcoloDiscriminante the new modulo calcolo discriminante
     */
    public void setModuloCalcoloDiscriminante(CalcoloDiscriminante moduloCalcoloDiscriminante) {
        mModuloCalcoloDiscriminante = moduloCalcoloDiscriminante;
    }
    
    
    /**
     * Sets the modulo caricatore matrici regressione.
     * 
     * @param moduloCaricatoreMatriciRegressione the new modulo caricatore matrici regressione
     */
    public void setModuloCaricatoreMatriciRegressione(CaricatoreMatrici moduloCaricatoreMatriciRegressione) {
        mModuloCaricatoreMatriciRegressione = moduloCaricatoreMatriciRegressione;
    }
    
}
