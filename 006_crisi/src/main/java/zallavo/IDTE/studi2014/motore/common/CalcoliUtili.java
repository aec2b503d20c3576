package zallavo.IDTE.studi2014.motore.common;

import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;

/**
 * Calcoli comuni sui campi di una posizione (Hashtable codice campo -&gt; valore; un campo assente o
 * vuoto vale 0). Elenco unico dei codici dei campi:
 * <pre>
 * Posizione   CodiceFiscale, CodiceStudio, TipRedd (1 impresa, 2 autonomo: solo studi con doppio
 *             quadro contabile), CodiceRegione (facoltativo)
 * Stime       KGRIST ricavo/compenso stimato puntuale, KNRIST stimato di normalita' (scritti da Calcolo)
 * Quadro F    F00101 ricavi (art. 85 c.1 lett. a e b)      F00201 altri proventi considerati ricavi
 * (impresa)   F00401 esistenze iniziali merci e materie     F00501 rimanenze finali merci e materie
 *             F00601 esistenze iniziali opere art. 93       F00701 rimanenze finali opere art. 93
 *             F01301 acquisti di materie prime e merci      F01401 costi per la produzione di servizi
 *             F01501 spese per acquisti di servizi          F01601 altri costi per servizi
 * Quadro G    G00101 compensi dichiarati                    G00201 altri proventi
 * (autonomo)  G00701 compensi corrisposti a terzi           G00801 consumi
 *             G00901 altre spese
 * Storici     RICAVI_1AP_EURO ricavi dell'anno precedente (correttivo 5); per n = 1 (anno precedente)
 *             e 2 (due anni prima), correttivo 3: ACQ_nAP_EURO, PRODSER_nAP_EURO, EI_PRIME_nAP_EURO,
 *             RF_PRIME_nAP_EURO, EI_ART93_nAP_EURO, RF_ART93_nAP_EURO, SERVIZI_nAP_EURO,
 *             CST_SERVIZIO_nAP_EURO (come F01301, F01401, F00401, F00501, F00601, F00701, F01501,
 *             F01601); COMP_TERZ_nAP_EURO, CONS_nAP_EURO, ALTRO_SPS_nAP_EURO (come G00701..G00901)
 * Correttivi  VG68U: D04601 costi per carburanti e lubrificanti, QX_CREDITO_IMPOSTA_PETR_EURO
 *             credito d'imposta sul gasolio, CORRETTIVO_CARBUR_SN (1 richiesto), FLAG_MARCATORE_1
 *             (1/0, marcatore dell'incremento del carburante nella regressione);
 *             WK02U e affini: COMP_INC_ANNO_P, COMP_INC_ALTRO_P percentuali dei compensi per incarichi
 *             completati nell'anno e in altri anni; Z01101..Z03001 percentuali dei gruppi
 *             territoriali (correttivo 3); J&lt;codice&gt; valore dichiarato di un campo ricalcolato
 * Studio      le variabili delle matrici matrici/&lt;studio&gt;.txt (es. D00101 numero degli automezzi)
 * </pre>
 */
public class CalcoliUtili {

	/**
	 * @return il valore numerico del campo, 0 se assente o vuoto
	 */
	public static double getDoubleValue(String codice, Hashtable h) throws Exception {
		// Any value type is accepted; it is read through toString.
		Object valore = h.get(codice);
		if (valore == null || valore.toString().trim().length() == 0)
			return 0d;
		// A comma is read as the decimal point: "1234,5" gives 1234.5. "1.234,5" becomes "1.234.5"
		// and throws NumberFormatException.
		return Double.parseDouble(valore.toString().trim().replace(',', '.'));
	}

	/** Ricavi dichiarati dell'anno: F00101 + F00201. */
	public static double getRicavi(Hashtable h) throws Exception {
		return new RICAVI(h).getRICAVI();
	}

	/** Ricavo dichiarato d'impresa ai fini della congruita': F00101 + F00201. */
	public static double getRicavoDichiarato(Hashtable h) throws Exception {
		return getDoubleValue("F00101", h) + getDoubleValue("F00201", h);
	}

	/** Compensi dichiarati di lavoro autonomo: G00101 + G00201. */
	public static double getCompensiDichiaratiG(Hashtable h) throws Exception {
		return getDoubleValue("G00101", h) + getDoubleValue("G00201", h);
	}

	/** Esistenze iniziali di opere di durata ultrannuale (F00601). */
	public static double getEsistenze(Hashtable h) throws Exception {
		return getDoubleValue("F00601", h);
	}

	/** Rimanenze finali di opere di durata ultrannuale (F00701). */
	public static double getRimanenze(Hashtable h) throws Exception {
		return getDoubleValue("F00701", h);
	}

	/** Esistenze iniziali totali: F00401 + F00601. */
	public static double getEsistenzeInizialiTotali(Hashtable h) throws Exception {
		return getDoubleValue("F00401", h) + getDoubleValue("F00601", h);
	}

	/** Rimanenze finali totali: F00501 + F00701. */
	public static double getRimanenzeFinaliTotali(Hashtable h) throws Exception {
		return getDoubleValue("F00501", h) + getDoubleValue("F00701", h);
	}

	/**
	 * Costo del venduto e della produzione comprensivo della variazione delle opere art. 93:
	 * CVPROD + F00601 - F00701.
	 */
	public static double getCvProdCondDeltaArt93(Hashtable h) throws Exception {
		// CVPROD 50000, F00601 5000 and F00701 8000 give 47000.
		return new CVPROD(h).getCVPROD_EURO() + getEsistenze(h) - getRimanenze(h);
	}

	/**
	 * Arrotondamento alla SAS: prima a 8 decimali, poi ai decimali chiesti (meta' per eccesso).
	 */
	public static double roundSas8(double valore, int decimali) {
		// BigDecimal.valueOf uses the shortest decimal form of the double, so 2.675 rounds to 2.68
		// with two decimals. The two steps differ from direct rounding: 0.1249999999 first becomes
		// 0.12500000, then 0.13, where direct rounding gives 0.12.
		return BigDecimal.valueOf(valore).setScale(8, RoundingMode.HALF_UP).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}
}
