/*
 * A second entry point for the CNM 2014 check, with the same behaviour as the MCNM14 class in the
 * other package. The description, version and date are inline literals rather than constants. The
 * constructor sets the same model, single-disk setting and record type 'C', and main delegates to
 * elaboraFile. descrizione pads the three values to widths 35, 8 and 10.
 */
package zallavo.IDTE.main;

import it.zallavo.entrate.sco.common.v1.MainException;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.MainGen;
import it.zallavo.entrate.sco.modCNM.ModelloCNM14;

public class MCNM14 extends MainGen {

	public MCNM14() {
		modello = new ModelloCNM14();
		multiDisk = new Boolean(false);
		TIPO_REC_VAR = 'C';
	}

	public static String descrizione() {
		StringBuilder sb = new StringBuilder();
		sb.append(Util.formStr(35, "Dichiarazione Modello CNM/2014     ", 'R'));
		sb.append(Util.formStr(8, "1.0.1", 'R'));
		sb.append(Util.formStr(10, "25/07/2014", 'R'));
		return sb.toString();
	}

	public String getData() {
		return "25/07/2014";
	}
	
	public String getVersione() {
		return "1.0.1";
	}

	public static void main(String args[]) throws MainException {
		MCNM14 main = new MCNM14();
		main.elaboraFile(args);
	}

	public static String restituisciVerData() {
		StringBuilder sb = new StringBuilder();
		// Joins the version and date with their dots and slashes removed.
		sb.append(Util.versionWithoutPoint("1.0.1"));
		sb.append(Util.dateWithoutSlash("25/07/2014"));
		return sb.toString();
	}

	public void setCampoUtente(){
		campoUtente = modello.AS(9);
	}

}
