/*
 * Base for the crisis correctives, all working on one shared table of study fields. The
 * constructor reads revenues, stores the corrective ID, derives the income type from the study
 * code and opens the trace, so subclasses can call trace, isCongruoNormalita and ricalcola right
 * away. Each subclass decides applicability through isCrisiApplicabile. ricalcola reruns the
 * study's regression on a copy of the fields and returns its KGRIST. The two discrimina methods
 * pick coefficient file paths by income type.
 */
package zallavo.IDTE.studi2014.motore.crisi;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class CorrettivoCrisi implements GericoConstants {
    
    
    protected String ID;
    protected Hashtable hashCampi = null;    
    protected double  RIC_CONG_ANNO_CORRENTE = 0;
    protected boolean logCorrettivoAnticrisi = false;    
    protected Vector<String> traceCorrettivo = null;
    protected int tipoReddito; 
    protected int numeroCluster;
    
    public int getNumeroCluster() {
        return numeroCluster;
    }

    public void setNumeroCluster(int numeroCluster) {
        this.numeroCluster = numeroCluster;
    }

    protected CorrettivoCrisi(Hashtable hashCampi, String idCorr) throws Exception {
        
        this.hashCampi = hashCampi;
        RIC_CONG_ANNO_CORRENTE = CalcoliUtili.getRicavi(hashCampi);
        
        this.ID = idCorr;
        
        // A table without CodiceStudio makes toString throw a NullPointerException, so
        // construction fails.
        String codiceStudio = hashCampi.get("CodiceStudio").toString();
        
        //alcuni studi di settore hanno Impresa e Autonomi insieme: per quelli il tipo reddito viene letto dai campi
        if (CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio)){
            // For studies with both accounting frames the type comes from TipRedd, which must
            // parse as an integer, otherwise NumberFormatException.
            tipoReddito= Integer.parseInt( hashCampi.get("TipRedd").toString() ) ;
        }else if(CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio)){
            tipoReddito= 2 ;   //lavoro autonomo
        }else{
            tipoReddito= 1 ;   //impresa
        }
                            
        // Must run before any trace call, since trace appends to this vector.
        initTrace();
    }    

    
    private void initTrace() {
        traceCorrettivo = new Vector<>();
    }        
    protected void trace(String tr) {
        // Each own entry is prefixed with the corrective ID; entries added through the Vector
        // overload are kept unprefixed.
        traceCorrettivo.addElement("@" + ID + ", " + tr);
    }    
    protected void trace(Vector<String> tr) {
        traceCorrettivo.addAll(tr);
    }    

/**
    -	Se il ricavo dichiarato e' maggiore o uguale al ricavo stimato di normalita' (KNRIST) posizione congrua.
    -	Diversamente posizione non congrua
 * @return true se la posizione e' congrua rispetto al ricavo stimato di normalita'
*/    

    protected boolean isCongruoNormalita() throws Exception {
        boolean esitoTest = false;
        
        double ricavoStimatoNorm = 0;
        double ricavoDichiarato  = 0;
        
        String codiceStudio = hashCampi.get("CodiceStudio").toString();        

        if(tipoReddito== 2){
            ricavoDichiarato  = CalcoliUtili.getCompensiDichiaratiG(hashCampi);
            
        }else{
            // For businesses the declared value is revenue minus opening stock plus closing stock;
            // self-employed use declared fees instead.
            ricavoDichiarato  = CalcoliUtili.getRicavoDichiarato(hashCampi) - CalcoliUtili.getEsistenze(hashCampi) + CalcoliUtili.getRimanenze(hashCampi);
        }
        
        if (codiceStudio.equalsIgnoreCase("UM81U")){
            ricavoDichiarato+=CalcoliUtili.getDoubleValue("D03801", hashCampi);
        }else if (codiceStudio.equalsIgnoreCase("VG72B")){
            ricavoDichiarato += CalcoliUtili.getDoubleValue("D01401", hashCampi);
        }
        
        ricavoStimatoNorm = CalcoliUtili.getDoubleValue("KNRIST", hashCampi);
        
        
        // Congruous when KNRIST does not exceed the declared value: declared 100000 with KNRIST
        // 120000 gives a difference of 20000 > 0, so false; equal values give true.
        esitoTest = !((ricavoStimatoNorm-ricavoDichiarato) > 0) ;   // true se normale
        
        return esitoTest;
    }
    
    
    public abstract boolean isCrisiApplicabile() throws Exception;
    

    
    public Vector<String> getTraceCorrettivo() {
        return traceCorrettivo;
    }    
    
    protected double ricalcola(String codeCampo) throws Exception {
        
        
        trace("Ricalcolo della congruita' con introduzione del correttivo in regressione");
        // Key-prefixed declared values are restored in the copy and removed from hashCampi itself,
        // so a second call finds none left.
        Hashtable<String, String> hashCampiDuplicata = ripristinaValoriDichiarati(hashCampi);//stessa identica hash con i soli campi da riportare ai valori dichiarati
        // Blanking the given field, such as a marker flag, changes the regression the rerun
        // computes.
        hashCampiDuplicata.put(codeCampo, "");
        StringBuffer sbClasseCalcolo = new StringBuffer("zallavo.IDTE.studi2014.motore.calcolo.adreg");
        sbClasseCalcolo.append(".Calcolo");
        // For study VG72A this gives the class name ending in adreg.CalcoloVG72A, which needs a
        // public constructor taking a Hashtable.
        sbClasseCalcolo.append(hashCampiDuplicata.get("CodiceStudio"));     
        
        Class c = Class.forName(sbClasseCalcolo.toString());  
        Constructor co = c.getConstructor(new Class[]{Hashtable.class});        
        Calcolo calcolo = (Calcolo)co.newInstance(new Object[]{hashCampiDuplicata});      
        
        
        trace("Valori regressione ricalcolata");
        trace(calcolo.getValoriCalcolatiRegressione());
        
        
        // Read from the copy after the Calcolo constructor has run on it; a missing or non-numeric
        // value throws here.
        return Double.parseDouble(hashCampiDuplicata.get("KGRIST"));              
    }
    
    protected Hashtable<String, String> ripristinaValoriDichiarati(Hashtable<String, String> h) {
        Hashtable<String, String> h1 = (Hashtable<String, String>)MetodiUtili.duplicaHashtable(h);
        Enumeration chiavi = h1.keys();    
        String appo;
        
        while (chiavi.hasMoreElements()){
           appo = (String)chiavi.nextElement();
           if (appo.startsWith("J")){
               // A key "JD00101" with value "500" puts "D00101" = "500" in the copy, overwriting
               // the current value.
               h1.put(appo.substring(1), h.get(appo));    //la hash ritornata e' uguale alla passata, ma con i soli campi da ricalcolare ai valori DICHIARATI
               // Removing from h while iterating is allowed because the enumeration walks the keys
               // of the copy h1.
               h.remove(appo);
           }
        }
        return h1;
    }



    protected String discriminaFileCorr2PerTipologia(){
        String codStudio= hashCampi.get("CodiceStudio").toString();
        
        // Self-employed income (type 2) uses the self-employed file; every other type uses the
        // business file.
        if(tipoReddito== 2){
            return SystemPath.FILE_CORRETTIVO_CRISI2_AUT;            
        }
        return SystemPath.FILE_CORRETTIVO_CRISI2_IMP;
    }
    
    protected String discriminaFileCorr3PerTipologia(boolean str){
        
        if(tipoReddito== 2){
            // str selects the STR file variant, false the TER variant, within the income type's
            // pair.
            return (str ? SystemPath.FILE_CORRETTIVO_CRISI3_STR_AUT:SystemPath.FILE_CORRETTIVO_CRISI3_TER_AUT);
        }
        return (str ? SystemPath.FILE_CORRETTIVO_CRISI3_STR_IMP:SystemPath.FILE_CORRETTIVO_CRISI3_TER_IMP);
    }    
}
