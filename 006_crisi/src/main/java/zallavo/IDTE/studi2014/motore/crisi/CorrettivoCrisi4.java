package zallavo.IDTE.studi2014.motore.crisi;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Calcolo correttivo crisi 4 per le prestazioni in acconto dei professionisti
 *
 */
public class CorrettivoCrisi4 extends CorrettivoCrisi implements GericoConstants
{

    public static final String COMP_INC_ANNO_P = "COMP_INC_ANNO_P";
    public static final String COMP_INC_ALTRO_P = "COMP_INC_ALTRO_P";

    // tabelle di coefficienti
    private static Hashtable<String, Double> correttivo4 = new Hashtable<String, Double>();
    static
    {
        correttivo4.put("UK29U", -0.08);
        correttivo4.put("VK01U", -0.08);
        correttivo4.put("VK23U", -0.08);
        correttivo4.put("VK24U", -0.08);
        correttivo4.put("VK25U", -0.08);
        correttivo4.put("WK02U", -0.08);
        correttivo4.put("WK03U", -0.08);
        correttivo4.put("WK04U", -0.08);
        correttivo4.put("WK05U", -0.08);
        correttivo4.put("WK06U", -0.08);
        correttivo4.put("WK17U", -0.08);
        correttivo4.put("WK18U", -0.08);
    }

    /**
     * Costruttore
     *
     * @param hashCampi campi dei dati di input
     * @throws Exception
     */
    public CorrettivoCrisi4(Hashtable hashCampi) throws Exception
    {
        // richiama il costruttore della superclasse
        super(hashCampi, "CORR4");
    }

    /**
     * Restituisce il correttivo della crisi
     *
     * @return correttivo calcolato
     * @throws Exception
     */
    public double getCorrettivoCrisi4() throws Exception
    {
        double corr = 0.0;
        // Throws NullPointerException if CodiceStudio is absent from the input fields.
        String codiceStudio = hashCampi.get("CodiceStudio").toString();
        // se è applicabile l'anticrisi
        if (isCrisiApplicabile())
        {
            // esegue il calcolo del correttivo
            corr = calcolaCorrettivo(codiceStudio);
        }
        return corr;
    }

    /**
     * Esegue il calcolo del correttivo anticrisi 4
     *
     * @param codiceStudio codice dello studio sul quale effettuare il calcolo
     * @return il valore del correttivo calcolato
     * @throws Exception
     */
    private double calcolaCorrettivo(String codiceStudio) throws Exception
    {
        double corr = 0.0;
        double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);
        double percIncCorsoCompl = CalcoliUtili.getDoubleValue(COMP_INC_ANNO_P, hashCampi);
        double coeff = 0.0;
        double ABB_CORR1 = 0.0;

        // recupera il coeff. dalla tabella dei coefficienti relativa al correttivo 4
        coeff = getCoeff(codiceStudio);

        // calcolo della diminuzione del reddito
        ABB_CORR1 = -RIC_TEO * coeff * (1 - (percIncCorsoCompl / 100));
        trace("coeff: " + coeff);
        trace("RIC_TEO: " + RIC_TEO);
        trace("1 - (percentuale incarichi ): " + (1 - (percIncCorsoCompl / 100)));
        trace("ABB_CORR1: " + ABB_CORR1);

        // correttivo = max(ABB_CORR1; 0)
        corr = Math.max(ABB_CORR1, 0);

        return corr;
    }

    /**
     * Metodo per il recupero del coeff. corrispondente al codice studio passato dalla tabella dati 'correttivo4'
     *
     * @param codStudio il codice studio di cui si vuole conoscere il coeff.
     * @return 'coeff.'
     */
    private double getCoeff(String codStudio)
    {
        // Unboxing throws NullPointerException for a study code missing from the table, so callers
        // reach this only after isCrisiApplicabile has confirmed the key.
        return correttivo4.get(codStudio).doubleValue();
    }

    /**
     * Se le condizioni sono tutte verificate, restituisce vero indicando che è applicabile il correttivo, falso altrimenti
     * @throws Exception
     */
    @Override
	public boolean isCrisiApplicabile() throws Exception
    {
        String codiceStudio = hashCampi.get("CodiceStudio").toString();

        boolean isSommaPercentuale100 = false;

        // tutti i modelli
        boolean isStudioPrevisto = correttivo4.containsKey(codiceStudio);
        // Returning early keeps the remaining checks from running for studies outside the table.
        if (!isStudioPrevisto)
        	return false;

        // applicabile solo al reddito di lavoro autonomo
        boolean isTipoRedditoAutonomo = tipoReddito == 2;
        if (!isTipoRedditoAutonomo)
        	return false;

        // controllo sui campi percentuali: deve essere uguale a 100
        isSommaPercentuale100 = sommaCampiXUgualeCento();

        // applicabile solo se non congruo alla normalità
        boolean isCheckCompensi = !isCongruoNormalita();

        // The first two flags are already true here because of the early returns, so the outcome
        // rests on the percentage sum and on the non-congruity check.
        if (isStudioPrevisto && isTipoRedditoAutonomo && isSommaPercentuale100 && isCheckCompensi)
            return true;
        else
        	return false;
    }

    /**
     * Controlla che la somma dei campi percentuali sia uguale a 100
     *
     * @return
     * @throws Exception
     */
    private boolean sommaCampiXUgualeCento() throws Exception
    {
        double QX_COMPENSI_INC_ANNO_P = CalcoliUtili.getDoubleValue(COMP_INC_ANNO_P, hashCampi);
        double QX_COMPENSI_INC_ALTRO_P = CalcoliUtili.getDoubleValue(COMP_INC_ALTRO_P, hashCampi);
        // Exact floating-point equality: 60.5 plus 39.5 passes, but values such as 33.3 plus 66.7
        // may not sum to exactly 100.0 and then the correttivo is not applied.
        boolean esito = ((QX_COMPENSI_INC_ANNO_P + QX_COMPENSI_INC_ALTRO_P) == 100.0);
        return esito;
    }

    /**
     * Restituisce la descrizione del correttivo
     *
     * @return
     */
    public static String getDescrizione()
    {
        return "Correttivo prestazioni in acconto dei professionisti";
    }
}
