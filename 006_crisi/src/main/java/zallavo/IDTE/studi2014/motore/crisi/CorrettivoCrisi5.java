/*
 * Computes the fifth crisis corrective for a study: a stock amount rfCrisi and a threshold that
 * may be raised. Both apply only when the previous-year declared revenue in RICAVI_1AP_EURO is
 * above the current-year figure RIC_CONG_ANNO_CORRENTE and the development setting "vc" is on. The
 * constructor reads the previous-year revenue, checks applicability and fills rfCrisi.
 * getMaxSogliaVentileCrisi reuses the rfCrisi left by the constructor, which stays 0 when the
 * corrective did not apply. Each step appends lines through trace, and when setting "lc" is on
 * they are written to the corrective 5 trace file.
 */
package zallavo.IDTE.studi2014.motore.crisi;

import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.crisi.modelEntity.CorrettiviSet;

import java.util.Hashtable;
import java.util.Vector;

public class CorrettivoCrisi5 extends CorrettivoCrisi
{
    private double rfCrisi;
    /**
     * Stays 0 when RICAVI_1AP_EURO is absent; isCrisiApplicabile then returns false before this
     * value matters.
     */
    private double RIC_CONG_ANNO_PRECEDENTE;
    /**
     * Read once per instance; when false, rfCrisi ends at 0 and the threshold comes back unchanged
     * even if revenue fell.
     */
    boolean richiestaApplicazioneCrisi = SettaggiSviluppo.getEsito("vc");

    /**
     * Costruttore
     *
     * @param hashCampi Campi dello studio
     * @throws Exception
     */
    public CorrettivoCrisi5(Hashtable hashCampi, double soglia_max, boolean appendTrace) throws Exception
    {
        // richiama il costruttore della superclasse
        super(hashCampi, "CORR5");

        // Logging is only switched on here, never off, so an already true value is kept.
        if (SettaggiSviluppo.getEsito("lc"))
            logCorrettivoAnticrisi = true;

        // With appendTrace false a fresh vector is started and, when logging, the trace file is
        // overwritten; with appendTrace true the vector already in the field is kept and new lines
        // follow earlier ones.
        if (!appendTrace)
        {
            traceCorrettivo = new Vector<String>();
            if (logCorrettivoAnticrisi)
                writeTrace(false);
        }

        // Must run before isCrisiApplicabile below, which compares this value with the
        // current-year revenue.
        if (hashCampi.containsKey("RICAVI_1AP_EURO"))
            RIC_CONG_ANNO_PRECEDENTE=CalcoliUtili.getDoubleValue("RICAVI_1AP_EURO", hashCampi);

        // se è applicabile l'anticrisi
        if (isCrisiApplicabile())
        {
            // calcola il correttivo
            calcolaRfCrisi(soglia_max);
        }
    }

    /**
     * Rounded to 0 decimals; 0 when the corrective did not apply.
     */
    public double getRfCrisi()
    {
        return rfCrisi;
    }

    /**
     * With append false the file contents are replaced; with true the lines are added after them.
     */
    public void writeTrace(boolean append) throws Exception
    {
        CorrettiviSet.scriviTrace(traceCorrettivo, SystemPath.FILE_TRACE_CORRETTIVO5, append);
    }

    /**
     * Example: rimanenze 50000, esistenze 20000, CVPROD 100000, current revenue 150000, previous
     * 200000, threshold 100. The stock check gives 20000*365/100000 = 73 < 100. The markup is
     * max(1.5, 1) = 1.5. (200000-150000)/1.5 = 33333.33, and the min with 50000-20000 gives
     * rfCrisi 30000.
     */
    private void calcolaRfCrisi(double massimoSogliaVentile) throws Exception
    {
        // rimanenze di fine periodo
        double rimanenze = CalcoliUtili.getRimanenzeFinaliTotali(hashCampi);
        // esistenze di inizio periodo
        double esistenze = CalcoliUtili.getEsistenzeInizialiTotali(hashCampi);

        double Ricarico_ANNO_CORRENTE = 0d;

        boolean applicabile = false;

        // se è stata richiesta la modalità di applicazione della crisi aziendale
        if(this.richiestaApplicazioneCrisi)
        {
            // Possibilità di applicare il calcolo del correttivo
            applicabile = isCrisiApplicabile();
        }

        trace("Ric. dich. Anno Corrente   : " + this.RIC_CONG_ANNO_CORRENTE);
        trace("Ric. dich. storici: " + this.RIC_CONG_ANNO_PRECEDENTE);
        trace("Correttivo 5 applicabile = " + applicabile);
        trace("(Correttivo 5 applicabile e' true se Ric. dich. storici > Ric. dich. Anno Corrente)");

        if (richiestaApplicazioneCrisi && applicabile)
        {
            // Opening stock is then expressed as days of CVPROD (esistenze*365/CVPROD) and must
            // stay below the threshold passed in.
            double CVPROD = getCVPROD();

            // se le esistenze iniziali sono sotto la soglia
            boolean checkEsistenze = ((esistenze * 365 / CVPROD) < massimoSogliaVentile);

            // The markup is floored at 1; when CVPROD is not positive it becomes a huge divisor,
            // though the branch below sets rfCrisi to 0 anyway.
            Ricarico_ANNO_CORRENTE = (CVPROD > 0 ? Math.max((this.RIC_CONG_ANNO_CORRENTE / CVPROD), 1) :
                                                   1 * 10000000000000000d);

            // The result is never negative and never above the stock increase rimanenze-esistenze,
            // so a stock decrease gives 0.
            if(CVPROD > 0 && checkEsistenze)
                this.rfCrisi = Math.max(0, Math.min((rimanenze-esistenze),
                                                    ((this.RIC_CONG_ANNO_PRECEDENTE - this.RIC_CONG_ANNO_CORRENTE) /
                                                      Ricarico_ANNO_CORRENTE)));
            else
            	this.rfCrisi=0d;

            trace("Rimanenze: " + rimanenze);
            trace("Esistenze: " + esistenze);
            trace("CVPROD: " + CVPROD);
            trace("Ricarico_ANNO_CORRENTE -> MAX(1, Ric. dich. ANNO_CORRENTE / CVPROD): " + Ricarico_ANNO_CORRENTE);
            trace("RF_CRISI -> MAX(0; MIN(Rimanenze-Esistenze; (Ric. dich. storici - Ric. dich. ANNO_CORRENTE) / Ricarico_ANNO_CORRENTE)): " + this.rfCrisi);
        }

        // arrotondamento a 0 decimali
        this.rfCrisi = CalcoliUtili.roundSas8(this.rfCrisi, 0);


        if (logCorrettivoAnticrisi)
        {
            writeTrace(true);
        }
    }

    /**
     * Metodo per il calcolo della soglia in AntiCrisi
     *
     * @param maxSogliaVentile valore della soglia calcolato
     * @return
     * @throws Exception
     */
    public double getMaxSogliaVentileCrisi(double maxSogliaVentile) throws Exception
    {
        trace("soglia: " + maxSogliaVentile);

        // se è stata richiesta la modalità di applicazione della crisi aziendale ed è applicabile la crisi
        if(this.richiestaApplicazioneCrisi && isCrisiApplicabile())
        {
            double CVPROD = getCVPROD();

            double Mag_medio = 0d;
            // A non-positive current revenue leaves Mag_medio at 0. Continuing the example with
            // threshold 73: (73/365)*(100000*200000/150000) = 26666.67, plus 30000/2, gives
            // 41666.67, rounded to 41667.
            if(RIC_CONG_ANNO_CORRENTE > 0)
                Mag_medio = (maxSogliaVentile / 365) * ((CVPROD * RIC_CONG_ANNO_PRECEDENTE) / RIC_CONG_ANNO_CORRENTE) + (getRfCrisi() / 2);

            // arrotondamento a 0 decimali
            Mag_medio = CalcoliUtili.roundSas8(Mag_medio, 0);

            // The max means the threshold can only rise: 365*41667/100000 gives 152.08 after
            // rounding, above 73, so 152.08 is returned.
            double maxSogliaVentileCorretta = Math.max(maxSogliaVentile, (CVPROD>0?(365 * Mag_medio) / CVPROD:0));

            // arrotondamento a 2 decimali
            maxSogliaVentileCorretta = CalcoliUtili.roundSas8(maxSogliaVentileCorretta, 2);

            trace("Mag_medio -> ((soglia/365)*(CVPROD*Ric. dich. storici/ Ric. dich. Anno Corrente)+ RF_CRISI/2): " + Mag_medio);
            trace("soglia corretta -> MAX(soglia; SE(CVPROD>0, 365*Mag_medio/CVPROD, 0)): " + maxSogliaVentileCorretta);

            if (logCorrettivoAnticrisi)
            {
                writeTrace(true);
            }

            return maxSogliaVentileCorretta;
        }

        // Reached when "vc" is off or revenue did not fall; the threshold is returned as given.
        trace("soglia corretta (correttivo non applicato): " + maxSogliaVentile);

        if (logCorrettivoAnticrisi)
        {
            writeTrace(true);
        }

        return maxSogliaVentile;
    }

    /**
     * Restituisce vero se il correttivo è applicabile, falso altrimenti
     */
    @Override
    public boolean isCrisiApplicabile()
    {
        // ricavi dell'anno precedente dichiarati
        if(!hashCampi.containsKey("RICAVI_1AP_EURO"))
            return false;

        // se i ricavi storici dichiarati sono superiori ai ricavi dichiarati dell'anno
        boolean applicabile = (((RIC_CONG_ANNO_PRECEDENTE - RIC_CONG_ANNO_CORRENTE) > 0));
        // Each call appends a line, and the check also runs inside calcolaRfCrisi and
        // getMaxSogliaVentileCrisi, so the trace can repeat it.
        if (applicabile)
            trace("Correttivo applicabile");
        else
            trace("Correttivo non applicabile");

        return applicabile;
    }
    
    private double getCVPROD() throws Exception
    {
        String codiceStudio = hashCampi.get("CodiceStudio").toString();
        double valoreCVPROD = 0d;
        
        // Studies for which isStudioEvolutoAnno(codiceStudio, 2012) is true take CVPROD from
        // getCvProdCondDeltaArt93; the others use the euro value from the CVPROD class.
        if (CodiciStudio.CodiciStudioService.isStudioEvolutoAnno(codiceStudio, 2012))
        {
        	//recuperare cond di deltaART93
        	valoreCVPROD = CalcoliUtili.getCvProdCondDeltaArt93( hashCampi);
        }
        else
        {
	        // utilizzo CVPROD calcolato con metodo classificatore
	        CVPROD classeCVPROD = new CVPROD(hashCampi);
	        valoreCVPROD = classeCVPROD.getCVPROD_EURO();
        }
        
        return valoreCVPROD;
    }
}
