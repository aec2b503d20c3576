package zallavo.IDTE.studi2014.motore.crisi;

import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
    Correttivi di crisi 1 (incremento del costo del carburante):
    - VG68U
    - VG72A
    - VG72B
*/
public class CorrettivoCrisi1 extends CorrettivoCrisi implements GericoConstants {

    private final String VG68U     = "VG68U";
    private final String VG72A     = "VG72A";
    private final String VG72B     = "VG72B";


    /**
     * Indexed by cluster position: element 0 is cluster 1. The probability vector must not hold
     * more than 28 entries, or get() throws.
     */
    private static final List<Double> VG68U_COEFFTRA;
    
    static{
        //coefficienti di traslazione per cluster (dal primo al ventottesimo)
        VG68U_COEFFTRA = new ArrayList<Double>();
        VG68U_COEFFTRA.add(0.65 );
        VG68U_COEFFTRA.add(0.77);
        VG68U_COEFFTRA.add(0.61);
        VG68U_COEFFTRA.add(0.69);
        VG68U_COEFFTRA.add(0.61);
        VG68U_COEFFTRA.add(0.77);
        VG68U_COEFFTRA.add(0.61);
        VG68U_COEFFTRA.add(0.61);
        VG68U_COEFFTRA.add(0.81);
        VG68U_COEFFTRA.add(0.73);
        VG68U_COEFFTRA.add(0.77);
        VG68U_COEFFTRA.add(0.67);
        VG68U_COEFFTRA.add(0.67);
        VG68U_COEFFTRA.add(0.61);
        VG68U_COEFFTRA.add(0.65);
        VG68U_COEFFTRA.add(0.77);
        VG68U_COEFFTRA.add(0.65);
        VG68U_COEFFTRA.add(0.65);
        VG68U_COEFFTRA.add(0.69);
        VG68U_COEFFTRA.add(0.61);
        VG68U_COEFFTRA.add(0.65);
        VG68U_COEFFTRA.add(0.61);
        VG68U_COEFFTRA.add(0.65);
        VG68U_COEFFTRA.add(0.67);
        VG68U_COEFFTRA.add(0.67);
        VG68U_COEFFTRA.add(0.65);
        VG68U_COEFFTRA.add(0.65);
        VG68U_COEFFTRA.add(0.61);

}    
    
    //Variabili utilizzate nel calcolo del correttivo di crisi per lo studio VG68U    
    /** The ricavi. */
    private double RICAVI=0;
    
    /** The m calcolo. */
    private Calcolo mCalcolo;
    
    /** The correttivo1. */
    private static Hashtable<String, String> correttivo1;
    
    
    static{
        correttivo1 = new Hashtable<String, String>();
        correttivo1.put("VG68U",      "Correttivo incremento del costo del carburante e dei lubrificanti");
        correttivo1.put("VG72A",      "Correttivo per l'incremento del costo del carburante");
        correttivo1.put("VG72B",      "Correttivo per l'incremento del costo del carburante");
    }
    

    /**
     * Instantiates a new correttivo crisi1.
     * 
     * @param calcolo the calcolo
     * @param hashCampi the hash campi
     * 
     * @throws Exception the exception
     */
    public CorrettivoCrisi1(Calcolo calcolo, Hashtable hashCampi) throws Exception {
        super(hashCampi, "CORR1");
        // The revenue comes from the RICAVI element and is kept apart from RIC_CONG_ANNO_CORRENTE
        // set by the base class.
        this.RICAVI = new RICAVI(hashCampi).getRICAVI();
        this.mCalcolo = calcolo;        
    }
    
    
    /**
     * Returns 0 when the position is congruous or the study is not VG68U, VG72A or VG72B.
     * Otherwise it returns current KGRIST minus the recalculated estimate, so a lower recalculated
     * value gives a positive corrective.
     */
    public double  getCorrettivoCrisi1() throws Exception {
        double corr = 0;
        
        String studio = hashCampi.get("CodiceStudio").toString();
        
        if(this.isCrisiApplicabile()) {
            if (studio.equalsIgnoreCase(VG68U)){
                corr = calcolaCorrettivoVG68U();
            }else if (studio.equalsIgnoreCase(VG72A)){
                corr = calcolaCorrettivoVG72A();
            }else if (studio.equalsIgnoreCase(VG72B)){
                corr = calcolaCorrettivoVG72B();
            }
        }
            
        return corr ;
    }

    //Calcola Correttivo in Regressione
    /**
     * Calcola correttivo in regressione.
     * 
     * @return the double
     * 
     * @throws Exception the exception
     */
    private double  calcolaCorrettivoInRegressione() throws Exception {
             
        double corr = 0;
        double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);  
        // FLAG_MARCATORE_1 is blanked in the copy before the regression is rerun.
        double RIC_TEO_CORR = ricalcola("FLAG_MARCATORE_1");
        corr = (RIC_TEO  - RIC_TEO_CORR);  
        
        return corr;
        
    }

    
    
    /**
     * Calcola correttivo vg68 u.
     * 
     * @return the double
     * 
     * @throws Exception the exception
     */
    private double  calcolaCorrettivoVG68U() throws Exception {
        String corrVG68U = "CORRETTIVO_CARBUR_SN";
        String qx_credito_imposta_petr_euro = "QX_CREDITO_IMPOSTA_PETR_EURO";
        String d04601 = "D04601";


        double corr = 0;
        double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);  
        double Ricavo_TEO2009 = ricalcola("FLAG_MARCATORE_1");        
        double RIC_TEO_CORR = Ricavo_TEO2009;
        
        double x00501 = CalcoliUtili.getDoubleValue(corrVG68U, hashCampi);  

        // Only when CORRETTIVO_CARBUR_SN is positive is the fuel increase added back. Otherwise
        // this reduces to the plain regression corrective.
        if(x00501>0){
            //media dei coefficienti di traslazione pesata con la probabilita' di appartenenza ai cluster
            Vector<Double> p = calcolaProbabilitaAppartenenzaCluster(this.mCalcolo);         
            double COEFF_TRA = 0;
            for (int index = 0; index < p.size(); index++) {
                // Weighted mean, for example 0.8 * 0.65 + 0.2 * 0.77 = 0.674. The order of p must
                // match the cluster order of the table.
                COEFF_TRA += p.get(index) * VG68U_COEFFTRA.get(index);
            } 
                        
            double d46 = CalcoliUtili.getDoubleValue(d04601, hashCampi);  
            double QX_CREDITO_IMPOSTA_PETR_EURO = CalcoliUtili.getDoubleValue(qx_credito_imposta_petr_euro, hashCampi);  
            // Fuel net of the tax credit, floored at 0, so a credit larger than D04601 gives 0
            // rather than a negative amount.
            double CARB_IMPOSTA = Math.max((d46-QX_CREDITO_IMPOSTA_PETR_EURO), 0);
            // With CARB_IMPOSTA 1538.9, CARB_2009 is 1000 and DELTACARB2 is 538.9. With COEFF_TRA
            // 0.65 that adds 350.29 to the estimate.
            double CARB_2009 = CARB_IMPOSTA / 1.5389; //valore fisso
            
            double DELTACARB2 = CARB_IMPOSTA - CARB_2009;
            if(DELTACARB2 < 0) {
                DELTACARB2 = 0;
            }
            
            double Ric_DeltaCarb2 = COEFF_TRA * DELTACARB2;
           
            RIC_TEO_CORR = Ricavo_TEO2009 + Ric_DeltaCarb2;  

        } 
        
        corr = (RIC_TEO  - RIC_TEO_CORR);                      
        return corr;
        
    }
    
    
    /**
     * Calcola correttivo vg72 a.
     * 
     * @return the double
     * 
     * @throws Exception the exception
     */
    private double  calcolaCorrettivoVG72A() throws Exception {
        return calcolaCorrettivoInRegressione();
    }

    /**
     * Calcola correttivo vg72 b.
     * 
     * @return the double
     * 
     * @throws Exception the exception
     */
    private double  calcolaCorrettivoVG72B() throws Exception {
        return calcolaCorrettivoInRegressione();
    }
    
    
    
    /**
     * Verifica se il correttivo e' applicabile per lo studio
     * @return true se il correttivo di crisi e' applicabile, false se non lo e'
     */
    
    @Override
    public boolean isCrisiApplicabile() throws Exception  {  
        String studio = hashCampi.get("CodiceStudio").toString();    
        if(studio.equalsIgnoreCase(VG68U)) {
            return isCrisiApplicabileVG68U();
        } else if(studio.equalsIgnoreCase(VG72A)) {
            return isCrisiApplicabileVG72A();
        }else if(studio.equalsIgnoreCase(VG72B)) {
            return isCrisiApplicabileVG72B();
        }else {
            trace("Correttivo non applicabile");
            return false;
        }
        
    }
    
    
    /**
     * Checks if is non congruo.
     * 
     * @return true, if is non congruo
     * 
     * @throws Exception the exception
     */
    private boolean isNonCongruo() throws Exception {
        // The applicability message and the result come from the same congruity test.
        trace("Correttivo " + (isCongruoNormalita() ? "non " : "") + "applicabile: posizione " + (!isCongruoNormalita() ? "non " : "") + "congrua" );  
        return !isCongruoNormalita();
    }
    
    
    //Ritorna se applicabile il correttivo studio per studio
    /**
     * Checks if is crisi applicabile vg72 a.
     * 
     * @return true, if is crisi applicabile vg72 a
     * 
     * @throws Exception the exception
     */
    private boolean isCrisiApplicabileVG72A() throws Exception {
        return isNonCongruo();
    }

    /**
     * Checks if is crisi applicabile vg72 b.
     * 
     * @return true, if is crisi applicabile vg72 b
     * 
     * @throws Exception the exception
     */
    private boolean isCrisiApplicabileVG72B() throws Exception {
        return isNonCongruo();
    }  
    
    
    /**
     * Checks if is crisi applicabile vg68 u.
     * 
     * @return true, if is crisi applicabile vg68 u
     * 
     * @throws Exception the exception
     */
    private boolean isCrisiApplicabileVG68U() throws Exception {
        return isNonCongruo();
    }
    
    
    

    
    /**
     * Ritorna la descrizione del correttivo
     * @param studio il codice dello studio
     * @return la descrizione
     * 
     * @throws IllegalArgumentException se il codice passato non e' tra quelli previsti per il correttivo1
    */     
    public static String getDescrizione(String studio) {
        // Lookup is case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so "vg68u"
        // throws here.
        if (correttivo1.containsKey(studio)){
            return correttivo1.get(studio) ;
        } else{
            throw new IllegalArgumentException(new StringBuilder("Errore: il correttivo crisi 1 non e' previsto per lo studio ").append(studio).toString());
        }
    }       
    
    
    /**
     * Calcola probabilita' appartenenza cluster.
     * 
     * @param calcolo the calcolo
     * 
     * @return the collection
     * 
     * @throws Exception the exception
     */
    protected Vector<Double> calcolaProbabilitaAppartenenzaCluster(Calcolo calcolo) throws Exception {
        Vector<Double> probabilita = null;
        String codiceStudio = calcolo.getCodiceStudio();
        CalcoloDiscriminante moduloCalcoloDiscriminante = calcolo.getModuloCalcoloDiscriminante();
        CaricatoreMatrici moduloCaricatoreMatriciRegressione = calcolo.getModuloCaricatoreMatriciRegressione();
        
        Motore m = new Motore(codiceStudio, calcolo.getCodiceRegione(), moduloCalcoloDiscriminante, moduloCaricatoreMatriciRegressione);
        // The cluster count equals the number of homogeneous-group descriptions of the study.
        m.setNumCluster(calcolo.getDescrizioniGruppiOmogenei().length);

        // Professional matrices are loaded only for dual-ledger studies whose income type is 2;
        // every other case uses the standard matrices.
        if(CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio) && calcolo.tipoReddito== 2){
            m.caricaMatriciProf(); 
        }else{
            m.caricaMatrici(); 
        }
        
        m.setVettoreDiscriminante(calcolo.getValoriCalcolatiAnalisiDiscriminante());
        probabilita = m.calcolaAnalisiDiscriminante();        
        return probabilita;
        
    }
    
    
}
