package it.zallavo.entrate.sco.common.v1;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class RiempiRecBeDic {

       private Modello modello = null;
       
       private String tipoModello = "";
       
       private String annoModello = "";
       
       public RiempiRecBeDic(final Modello m) {
              modello = m;
       }
       
       public RiempiRecBeDic(final String tipoModello,final String annoModello) {
           this.tipoModello = tipoModello;
           this.annoModello = annoModello;
    }
       
       /**
        * Keys are one prefix character followed by a 1-based position, e.g. "A5" goes to slot 4. A
        * position above recAsize throws. Empty slots become "".
        */
       public Vector<String> caricaRecA(final Map<String,String> m, final int recAsize) {
              Vector<String> recA = new Vector<String>();
              String[] record = new String[recAsize];
              
              String chiave;
              
              Iterator<String> i = m.keySet().iterator();
              while(i.hasNext()) {
                     chiave = i.next();
                     record[Integer.parseInt(chiave.substring(1)) - 1] = m.get(chiave);
              }
              for (String val: record) recA.add(val == null ? "" : val);

              return recA;
       }
       
       
       /**
        * Carica il recB dai valori della mappa con chiave "#B...".
        * I campi non presenti nella mappa vengono valorizzati in base al formato:
        * "0" se numerico, vuoto altrimenti.
        * @param m
        * @param recBLenght
        * @return
        * @throws FileNotFoundException
        * @throws IOException
        */
       public Vector<String> caricaRecB(final Map<String,String> m, final int recBLenght)
               throws FileNotFoundException, IOException {
           
              Vector<String> recB = new Vector<String>();
              String[] record = new String[recBLenght];
              String chiave;
              boolean trovatoB = false;
              Iterator<String> i = sortMap(m).keySet().iterator();
              while(i.hasNext()) {
                     chiave = i.next();
                     
                     // Key "#B12" fills slot 11. The loop stops at the first non-#B key after the
                     // #B run, which the key order of sortMap makes contiguous.
                     if (chiave.startsWith("#B"))  {
                            trovatoB = true;  
                            record[Integer.parseInt(chiave.substring(2)) - 1] = m.get(chiave);
                     }
                     if (trovatoB && !chiave.startsWith("#B")) break;
              }
              // When built from a Modello, its type and year override the constructor values used
              // to look up field formats.
              if(modello != null){
                  tipoModello = this.modello.TIPO_MODELLO;
                  annoModello = this.modello.ANNO;
              }
              /*
               * ciclo di controllo per i campi che compongono il recB
               * al fine di verificare che non rimanga un campo a null
               */
              for(int j = 0; j < record.length; j++){
                  String val = record[j];
                  if(val == null){
                      /*
                       * il formato del campo decide se valorizzarlo con zero o vuoto
                       */
                      int formato = BaseTelem.getInstance().getRecordBcontrolli(this.tipoModello,this.annoModello).getFormatoAt(j);
                      // Format 100 means numeric and gets "0"; every other format gets "".
                      if(formato == 100)
                          val = "0";
                      else if(formato == 1)
                          val = "";
                      else
                          val = "";
                      
                  }
                  recB.add(val);
              }
              return recB;
              
       }
       
       
       /**
        * Copies every non-#B key of at least 8 characters into the declaration; shorter keys are
        * skipped.
        */
       public Dichiarazione caricaDich(final Map<String,String> m) {
              Dichiarazione dic = new Dichiarazione();
              
              String chiave;
              
              Iterator<String> i = m.keySet().iterator();
              while(i.hasNext()) {
                     chiave = i.next();
                     if (!chiave.startsWith("#B") && chiave.length()>=8)
                     {
                		  dic.scriviValoreCampo(chiave, m.get(chiave));
                         
                     }
     
              }                
              return dic;
       }
       
       /**
        * Returns a key-sorted copy, or the map itself if it is already a TreeMap, so the #B keys
        * arrive contiguously.
        */
       private Map<String,String> sortMap(final Map<String, String> m) {
              
              if (m instanceof TreeMap) return m;
              
              SortedSet<String> keys = new TreeSet<String>(m.keySet());
              Map<String, String> mSorted = new TreeMap<String,String>();
              String key;
              for (Iterator<String> it = keys.iterator(); it.hasNext();) {
                     key = it.next();
                     String value = m.get(key);
                     mSorted.put(key, value);
              }
              return mSorted;
       }
}
