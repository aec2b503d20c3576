/*
 * Reads a semicolon-separated diagnostic file and writes a readable report beside it, with the
 * extension changed to wri. It handles each line by its first field: a header, a numbered block
 * per declaration, the messages, and the closing supply totals. It skips lines of any other type.
 * Read and write failures become a MainException that names the file.
 */
package it.zallavo.entrate.sco.applet;

import it.zallavo.entrate.sco.common.v1.MainException;
import it.zallavo.entrate.sco.common.v1.Util;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Trascrive il file diagnostico (.dgn) nel prospetto leggibile (.wri) posto accanto.
 */
public class VisualOldNoUnico
{
	/** args: file .dgn e flag diagnostico (non usato). */
	public static void main(String[] args) throws MainException {
		List<String> righe;
		try{
			righe=Files.readAllLines(Paths.get(args[0]),StandardCharsets.UTF_8);
		}catch(IOException e){
			throw new MainException("Impossibile leggere il file diagnostico "+args[0]+": "+e);
		}
		String wri=Util.cambiaEstensione(args[0],"wri");
		try (PrintWriter w=new PrintWriter(Files.newBufferedWriter(Paths.get(wri),StandardCharsets.UTF_8))){
			int numDichiarazione=0;
			boolean testaScritta=false;
			for (String riga: righe){
				// The limit of -1 keeps trailing empty fields, so positions stay fixed; campo then
				// yields "" for fields the line lacks, as in "FORNITURA;ACCOLTA", whose counts
				// print empty.
				String[] campi=riga.split(";",-1);
				switch (campi[0]){
				case "INTESTAZIONE":
					w.println("ESITO DEI CONTROLLI - "+campo(campi,1).trim());
					w.println("File controllato: "+campo(campi,2));
					if (campo(campi,3).trim().length()>0) w.println("Campo utente:     "+campo(campi,3));
					break;
				case "DICHIARAZIONE":
					w.println();
					w.println("Dichiarazione n. "+(++numDichiarazione)+"  codice fiscale "+campo(campi,1)+"  esito "+campo(campi,3)+" (gravità massima "+campo(campi,2)+")");
					break;
				case "MESSAGGIO":
					// Messages met before the first DICHIARAZIONE line come from the A record, and
					// their heading is printed only once.
					if (numDichiarazione==0 && !testaScritta){
						testaScritta=true;
						w.println();
						w.println("Record di testa della fornitura:");
					}
					// The second value is appended after " / " only when it is not empty, and the
					// "valori" part is dropped when both are empty.
					String v=campo(campi,5)+(campo(campi,6).length()>0? " / "+campo(campi,6): "");
					w.println(("   "+Util.formStr(24,"["+campo(campi,1)+"] "+gravita(campo(campi,1)),'R')
						+" codice "+Util.formStr(5,campo(campi,3),'R')+" campo "+Util.formStr(16,campo(campi,4),'R')
						+(v.length()>0? " valori "+v: "")).stripTrailing());
					break;
				case "FORNITURA":
					w.println();
					w.println("ESITO DELLA FORNITURA: "+campo(campi,1));
					w.println("Dichiarazioni: "+campo(campi,2)+"   accolte: "+campo(campi,3)+"   scartate: "+campo(campi,4));
					break;
				}
			}
		}catch(IOException e){
			throw new MainException("Impossibile scrivere il file "+wri+": "+e);
		}
	}

	private static String campo(String[] campi,int i){
		return i<campi.length? campi[i]: "";
	}

	/**
	 * An unknown gravity code gives "", so only the bracketed code is shown.
	 */
	private static String gravita(String g){
		switch (g){
		case "4": return "avvertimento";
		case "8": return "errore confermato";
		case "14": return "da confermare";
		case "16": return "errore bloccante";
		case "24": return "fornitura scartata";
		default: return "";
		}
	}
}
