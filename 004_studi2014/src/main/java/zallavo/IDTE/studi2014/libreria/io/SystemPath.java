package zallavo.IDTE.studi2014.libreria.io;

import java.io.File;

/**
 * Percorsi dei file dell'applicazione. Le cartelle dipendono dalla proprieta' di sistema
 * "gerico.dir" (default "./gerico") e si reimpostano con new SystemPath(); i file dei correttivi di
 * crisi sono nomi di risorse del class path e non cambiano.
 */
public class SystemPath {

	public static String GERICO_ARCHIVI;
	public static String GERICO_STAMPE;
	public static String GERICO_ARCHIVI_PER_UNICO;
	public static String GERICO_SISTEMA;
	public static String FILE_ESITO;
	public static String FILE_TRACE_CORRETTIVO5;
	public static String FILE_STUDI;

	/**
	 * Class-path names with '/' separators, left untouched by impostaCartelle.
	 */
	public static String FILE_CORRETTIVO_CRISI2_AUT = "crisi/correttivo2_aut.xml";
	public static String FILE_CORRETTIVO_CRISI2_IMP = "crisi/correttivo2_imp.xml";
	public static String FILE_CORRETTIVO_CRISI3_STR_AUT = "crisi/correttivo3_str_aut.xml";
	public static String FILE_CORRETTIVO_CRISI3_STR_IMP = "crisi/correttivo3_str_imp.xml";
	public static String FILE_CORRETTIVO_CRISI3_TER_AUT = "crisi/correttivo3_ter_aut.xml";
	public static String FILE_CORRETTIVO_CRISI3_TER_IMP = "crisi/correttivo3_ter_imp.xml";
	/** Studio = nome base del file territoriale [*codice comune o provincia]. */
	public static String FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER = "crisi/lista_file_ter.properties";
	public static String FILE_GENTR = "GENTR.txt";
	public static String FILE_COMTR = "COMTR.txt";
	public static String FILE_SGPROVTR = "SGPROVTR.txt";
	public static String FILE_SM21TER = "SM21TER.txt";
	public static String FILE_SG50TREG = "SG50TREG.txt";

	static {
		// Paths are set as soon as the class loads, from gerico.dir or "./gerico".
		impostaCartelle();
	}

	/**
	 * Imposta i percorsi delle cartelle dalla proprieta' "gerico.dir".
	 */
	public SystemPath() {
		// Creating an instance only refreshes the static fields; do it after changing gerico.dir.
		impostaCartelle();
	}

	private static void impostaCartelle() {
		// Read on each call, so a property change takes effect only at the next impostaCartelle.
		String home = System.getProperty("gerico.dir", "./gerico");
		GERICO_ARCHIVI = home + File.separator + "archivi";
		GERICO_STAMPE = home + File.separator + "stampe";
		GERICO_ARCHIVI_PER_UNICO = home + File.separator + "archiviunico";
		GERICO_SISTEMA = home + File.separator + "sistema";
		FILE_ESITO = GERICO_STAMPE + File.separator + "esito.txt";
		FILE_TRACE_CORRETTIVO5 = GERICO_STAMPE + File.separator + "trace_correttivo5.txt";
		// A changed FILE_STUDI makes CodiciStudioService reload the list on its next use.
		FILE_STUDI = GERICO_SISTEMA + File.separator + "studi.txt";
	}
}
