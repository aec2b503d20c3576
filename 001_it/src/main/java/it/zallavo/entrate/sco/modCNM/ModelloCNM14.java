/*
 * Adapts the generic liquidation framework to the CNM 2014 form. liquida reads
 * BaseTelem.currentSystem to choose a mode and checks the module count. It wraps record B and the
 * declaration data in a ContenutoDocumento, runs a ModelloCNM on it and returns the result code
 * collected by d. Other methods check record A, reset the intermediary fields of record B and run
 * single sections in assistance mode.
 */
package it.zallavo.entrate.sco.modCNM;

import it.zallavo.entrate.sco.common.v1.Assistenza;
import it.zallavo.entrate.sco.common.v1.BaseTelem;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.MainGen;
import it.zallavo.entrate.sco.liquidatori.ModelloLiquidazione;
import it.zallavo.entrate.sco.modCNM2014.InfCNM;
import it.zallavo.entrate.sco.modCNM2014.ModelloCNM;
import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ModelloCNM14 extends ModelloLiquidazione implements Assistenza
{
	boolean assistenza = false;
	boolean soloRc = false;

	public ModelloCNM14() {
	}
	public int liquidaTRecA() {
		final int CODGRAV24 = 24;
		int rc = 0;
		// Only on system 2 is field 5 used as the fiscal code in diagnostics; otherwise a fixed
		// placeholder is used.
		String cfRecA = BaseTelem.currentSystem == 2? AS(5): "AAAAAAAAAAAAAAAA";
		// Any nonzero value in fields 11 or 12 marks the supply as incorrect and records
		// diagnostic 1047 with code 24; rc becomes what DIA returns.
		if (AI(11) != 0 || AI(12) != 0) {
			MainGen.fornituraCorretta = false;
			rc = d.DIA(rc,CODGRAV24, cfRecA, "1047", "XXA", "", "");
		}
		return rc;
	}
	public boolean isDatiIncoerentiBanchePoste(){
		return false;
	}
	public int liquida() {

		d.newIstance(new InfCNM());
		// Systems 0 and 3 set assistance mode; system 6 sets result-code-only mode.
		assistenza = BaseTelem.currentSystem == 0
				|| BaseTelem.currentSystem == 3;
		soloRc = BaseTelem.currentSystem == 6;
		
		// An empty declaration returns 0 before any model is built.
		if (dich.size() == 0) return 0;

		int numMaxModDic = dich.maxModuli();

		// More than 1000 modules stops processing with diagnostic 1034 (code 16), passing the
		// count.
		if (numMaxModDic > 1000) {
			return d.DIA(0,16, BS(2), "1034","XXC", numMaxModDic,"");
		}

		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		ModelloCNM newmodello;

		// In either mode the supplier's fiscal code is replaced with the declarant's, and
		// ModelloCNM gets 1 and that code instead of fields 4 and 5.
		if (soloRc || assistenza) {
			codFiscFornitore = codFiscDichiarante;
			newmodello = new ModelloCNM(d, doc, 1, codFiscDichiarante);
		}
		else
			newmodello = new ModelloCNM(d, doc, AI(4), AS(5));

		newmodello.liquida();
		return d.restituisciRC();
	}
	/**
	 * Only indexes 1 and 2 of datiIntermediario are read, so it needs at least three entries. The
	 * commitment dates become "0" and the signature and company code become empty.
	 */
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario){
		recB.impostaValore(datiIntermediario[1],201); // C.F. Intermediario
		recB.impostaValore(datiIntermediario[2],202); // DEND Intermediario
		recB.impostaValore("0",203); // Data impegno alla presentazione
		recB.impostaValore("",204); // Firma
		recB.impostaValore("0",205); // Data impegno alla trasmissione
		recB.impostaValore("",206); // C.F. Società intermediario
	}
	public int liquidaTRecBAssistenza() {
		return 0;
	}

	public void liquidaAssistenza(String quadro, String modulo) {

		d.newIstance(new InfCNM());

		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		ModelloCNM newmodello = new ModelloCNM(d, doc, quadro);

		newmodello.liquida();
	}

	/**
	 * After the base reset, also clears field 8 and fields 141 through 155.
	 */
	protected void azzeraTRecB() throws FileNotFoundException, IOException {
		super.azzeraTRecB();
		recordB.impostaValore("", 8);

		for (int i = 141; i <= 155; i++) recordB.impostaValore("", i);
	}

	public int controllaFissaBAssistenza() throws FileNotFoundException,
			IOException {
		// Clears record B first, so the base check runs on the reset values.
		azzeraTRecB();
		return super.controllaFissaBAssistenza();
	}
	protected String getVersione() { return "1.0.1"; }
}
