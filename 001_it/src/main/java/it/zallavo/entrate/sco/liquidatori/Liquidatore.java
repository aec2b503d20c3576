package it.zallavo.entrate.sco.liquidatori;

import it.zallavo.entrate.sco.common.v1.ComuniProvincia;
import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Componente della liquidazione: esegue i propri controlli e poi quelli dei componenti aggiunti,
 * nell'ordine di aggiunta.
 */
public abstract class Liquidatore
{
	protected Trace d;
	protected ContenutoDocumento doc;
	private final List<Liquidatore> componenti = new ArrayList<Liquidatore>();

	protected Liquidatore(Trace d, ContenutoDocumento doc) {
		this.d = d;
		this.doc = doc;
	}

	public void liquida() {
		preliquidaComponente();
		liquidaComponente();
		// Own checks run first, then the components depth-first in the order they were added.
		for (Liquidatore l : componenti) l.liquida();
	}

	protected void preliquidaComponente() {
	}

	protected void liquidaComponente() {
	}

	protected void aggiungi(Liquidatore l) {
		componenti.add(l);
	}

	/** "B<n>" campo n del record B, codice di 16 caratteri campo della dichiarazione, altrimenti "". */
	protected String S(String codice) {
		// "B12" reads field 12 of record B.
		if (isCampoB(codice)) return doc.recordB.getValore(Integer.parseInt(codice.substring(1)));
		// Codes of any other length give "" without touching the declaration.
		if (codice != null && codice.length() == 16) return doc.dich.leggiValoreCampo(codice);
		return "";
	}

	protected long L(String codice) {
		// Rounds half up: "2,5" gives 3, "-2,5" gives -2.
		return Math.round(D(codice));
	}

	protected double D(String codice) {
		return numero(S(codice));
	}

	protected int I(String codice) {
		// Values beyond the int range wrap on this cast.
		return (int) L(codice);
	}

	/**
	 * Accepts an optional sign and one decimal comma or point. "12," parses as 12, while "1.234,5"
	 * and values with spaces give 0.
	 */
	private static final Pattern NUMERO = Pattern.compile("[-+]?\\d+([.,]\\d*)?");

	/** Valore numerico di una stringa, 0 se vuota o non numerica. */
	static double numero(String s) {
		return NUMERO.matcher(s).matches() ? Double.parseDouble(s.replace(',', '.')) : 0;
	}

	static boolean isCampoB(String codice) {
		// "B" alone is false; "B07" is true.
		return codice != null && codice.length() > 1 && codice.charAt(0) == 'B'
				&& codice.substring(1).chars().allMatch(Character::isDigit);
	}

	protected void DIA(int gravita, String codice, String campo, String valore1) {
		DIA(gravita, codice, campo, valore1, "");
	}

	protected void DIA(int gravita, String codice, String campo, String valore1, String valore2) {
		// Field 2 of record B identifies the declaration in every diagnostic, the same value
		// MainGen uses as the codice fiscale.
		d.DIA(0, gravita, doc.recordB.getValore(2), codice, campo, valore1, valore2);
	}

	protected void DIA(int gravita, String codice, String campo, String valore1, long valore2) {
		DIA(gravita, codice, campo, valore1, String.valueOf(valore2));
	}

	protected void DIA(int gravita, String codice, String campo, String valore1, double valore2) {
		DIA(gravita, codice, campo, valore1, formatta(valore2));
	}

	static String formatta(double v) {
		return String.valueOf(Math.round(v));
	}

	/**
	 * Scrive il valore calcolato (record B o dichiarazione); uno zero cancella il campo della
	 * dichiarazione. Il valore dichiarato resta in doc per i controlli di uguaglianza.
	 */
	protected void inserisciCampo(String codice, String valore) {
		if (isCampoB(codice)) doc.recordB.impostaValore(valore, Integer.parseInt(codice.substring(1)));
		else doc.dich.scriviValoreCampo(codice, valore != null && valore.trim().matches("0+") ? "" : valore);
	}

	protected void inserisciCampo(String codice, long valore) {
		inserisciCampo(codice, String.valueOf(valore));
	}

	protected void inserisciCampo(String codice, double valore) {
		inserisciCampo(codice, formatta(valore));
	}

	/** Valore dichiarato diverso dal calcolato: 1018. */
	protected void controllaUguaglianza(String codice, long valoreCalcolato, int gravita) {
		// A missing or non-numeric declared value counts as 0, so a computed 0 with an empty field
		// raises nothing.
		if (Math.round(doc.dichiarato(codice)) != valoreCalcolato)
			DIA(gravita, "1018", restituisciCodiceCampo(codice), doc.valoreDichiarato(codice), valoreCalcolato);
	}

	protected void controllaUguaglianza(String codice, double valoreCalcolato, int gravita) {
		controllaUguaglianza(codice, Math.round(valoreCalcolato), gravita);
	}

	/** Come controllaUguaglianza, con tolleranza di 1 per gli arrotondamenti. */
	protected void controllaMoltiplicazione(String codice, long valore, int gravita) {
		// Declared 100 against computed 101 passes; 102 raises 1018.
		if (Math.abs(Math.round(doc.dichiarato(codice)) - valore) > 1)
			DIA(gravita, "1018", restituisciCodiceCampo(codice), doc.valoreDichiarato(codice), valore);
	}

	protected void controllaMoltiplicazione(String codice, double valore, int gravita) {
		controllaMoltiplicazione(codice, Math.round(valore), gravita);
	}

	/** Codice del campo come lo nomina un diagnostico: "B<n>" diventa "XXB<n>". */
	protected String restituisciCodiceCampo(String codice) {
		return isCampoB(codice) ? "XX" + codice : codice;
	}

	/** Campo obbligatorio assente: 1016. */
	protected void controllaCampoObbligatorio(String codice) {
		if (!doc.dich.esisteCampo(codice)) DIA(d.getInf().CONFERMA, "1016", codice, "");
	}

	/** Ogni campo (codice di 8 caratteri) del modulo e' obbligatorio. */
	protected void controllaCampiObbligatori(String modulo, String[] campi) {
		// An 8-character code plus the 8-character module gives the 16-character code that S()
		// reads.
		for (String c : campi) controllaCampoObbligatorio(c + modulo);
	}

	/** Il campo (8 caratteri) e' obbligatorio se nel modulo c'e' almeno uno dei campi dati. */
	protected void controllaCampoObbligatorioSePresenteAlmenoUnoDeiCampi(String campo, String modulo, String[] campi) {
		if (controllaEsistenzaDiAlmenoUnCampo(modulo, campi)) controllaCampoObbligatorio(campo + modulo);
	}

	protected boolean controllaEsistenzaDiAlmenoUnCampo(String modulo, String[] campi) {
		for (String c : campi) if (doc.dich.esisteCampo(c + modulo)) return true;
		return false;
	}

	protected boolean isPresenteDatoNelRigo(String quadroRiga, String modulo) {
		return doc.dich.esisteQuadroRigaModello(quadroRiga + modulo);
	}

	/** La data del campo, se presente, deve precedere data2 (se indicata): altrimenti 1020. */
	protected void controllaDataMinoreData2(String codice, String data2, int gravita) {
		if (confrontabili(codice, data2) && !Util.isData1MinoreData2(S(codice), data2))
			DIA(gravita, "1020", codice, S(codice), data2);
	}

	/** La data del campo, se presente, non deve precedere data2 (se indicata): altrimenti 1020. */
	protected void controllaDataMaggioreUgualeData2(String codice, String data2, int gravita) {
		if (confrontabili(codice, data2) && !Util.isData1minoreUgualeData2(data2, S(codice)))
			DIA(gravita, "1020", codice, S(codice), data2);
	}

	private boolean confrontabili(String codice, String data2) {
		// A zero, empty or non-numeric date on either side skips the comparison.
		return L(codice) != 0 && numero(data2) != 0;
	}

	/** Codice catastale del comune inesistente: 1012. */
	protected void controllaCodiceComune(String codice) {
		// An empty field is not checked.
		if (!S(codice).equals("") && !ComuniProvincia.esisteCodCat(S(codice)))
			DIA(d.getInf().BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(codice), S(codice));
	}
}
