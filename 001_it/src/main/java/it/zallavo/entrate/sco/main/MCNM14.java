/*
 * Entry point for the CNM 2014 check. The constructor sets up a ModelloCNM14 model, a single-disk
 * setting and record type 'C', and main hands its arguments to the inherited elaboraFile.
 * descrizione pads the description, version and date to widths 35, 8 and 10, making a 53-character
 * header. restituisciVerData joins the version and date with their separators removed.
 */
package it.zallavo.entrate.sco.main;

import it.zallavo.entrate.sco.common.v1.MainException;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.MainGen;
import it.zallavo.entrate.sco.modCNM.ModelloCNM14;

public class MCNM14 extends MainGen {
	/**
	 * Padded to 35 characters with trailing spaces; ControlliCNM14 trims it for the window title.
	 */
	public static final String descrizione="Dichiarazione Modello CNM/2014     ";
	public static final String data = "25/07/2014";
	public static final String versione="1.0.1";

	public MCNM14() {
		modello = new ModelloCNM14();
		multiDisk = new Boolean (false);
		TIPO_REC_VAR = 'C';
	}



	public static String descrizione(){
		StringBuilder sb=new StringBuilder();
		sb.append(Util.formStr(35,descrizione,'R'));
		sb.append(Util.formStr(8,versione,'R'));
		sb.append(Util.formStr(10,data,'R'));
		return sb.toString();
	}
	
	public String getData(){
		return data;
	}

	public String getVersione()	{
		return versione;
	}

	public static void main(String[] args) throws MainException {
		MCNM14 main = new MCNM14();
		main.elaboraFile(args);
	}

	public static String restituisciVerData(){
		StringBuilder sb=new StringBuilder();
		sb.append(Util.versionWithoutPoint(versione));
		sb.append(Util.dateWithoutSlash(data));
		return sb.toString();
	}

	
	public void setCampoUtente()
	{
		// The user field is field 9 of the model's record.
		campoUtente=modello.AS(9);
	}
	
}
