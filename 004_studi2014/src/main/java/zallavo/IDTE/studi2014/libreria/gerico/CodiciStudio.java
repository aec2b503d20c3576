package zallavo.IDTE.studi2014.libreria.gerico;

import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Codici degli studi di settore gestiti. L'elenco e' nel file FILE_STUDI (o, se manca, nella risorsa
 * "studi.txt"): una riga per studio "codice;tipo reddito;anno ultima evoluzione;descrizione", con
 * tipo reddito impresa, autonomo o entrambi (doppio quadro contabile).
 */
public class CodiciStudio {

	private String codice;
	private String tipoReddito;
	private int annoEvoluzione;

	private CodiciStudio(String[] campi) {
		// Stored as written while lookups upper-case their argument, so codes in the file must be
		// upper case to be found.
		codice = campi[0].trim();
		// Lower-cased so the file may write "Autonomo" or "AUTONOMO".
		tipoReddito = campi[1].trim().toLowerCase();
		// A non-integer year throws NumberFormatException, which the loader reports as
		// IllegalStateException.
		annoEvoluzione = Integer.parseInt(campi[2].trim());
	}

	/**
	 * Interrogazioni sull'elenco degli studi.
	 */
	public static class CodiciStudioService {

		private static Hashtable<String, CodiciStudio> studi;
		private static String fileLetto;

		private static synchronized Hashtable<String, CodiciStudio> getStudi() {
			// Reloads when FILE_STUDI has changed, for example after new SystemPath() with another
			// gerico.dir.
			if (studi == null || !SystemPath.FILE_STUDI.equals(fileLetto)) try {
				File file = new File(SystemPath.FILE_STUDI);
				// The file under the current gerico.dir takes precedence over the bundled
				// studi.txt.
				InputStream in = file.exists() ? new FileInputStream(file) : new LettoreRisorse().creaInputStreamDaJar("studi.txt");
				Hashtable<String, CodiciStudio> letti = new Hashtable<String, CodiciStudio>();
				try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
					String riga;
					while ((riga = br.readLine()) != null) {
						if (riga.trim().length() > 0 && !riga.startsWith("#")) {
							// Limit 4 keeps semicolons inside the description; fewer than three
							// fields throws and fails the whole load.
							CodiciStudio studio = new CodiciStudio(riga.split(";", 4));
							// A repeated code replaces the earlier line.
							letti.put(studio.codice, studio);
						}
					}
				}
				// Assigned only after a complete read, so a failed read leaves the previous table
				// in place.
				studi = letti;
				fileLetto = SystemPath.FILE_STUDI;
			} catch (Exception e) {
				throw new IllegalStateException("Elenco degli studi non leggibile: " + e.getMessage(), e);
			}
			return studi;
		}

		private static CodiciStudio getStudio(String codice) {
			CodiciStudio studio = getStudi().get(codice.toUpperCase());
			// Unknown codes throw, so the has/is methods never return false for a missing study;
			// esisteStudio tests existence.
			if (studio == null)
				throw new IllegalArgumentException("Studio " + codice + " inesistente");
			return studio;
		}

		public static boolean esisteStudio(String codice) {
			return getStudi().containsKey(codice.toUpperCase());
		}

		/** Studio con quadro contabile sia d'impresa sia di lavoro autonomo. */
		public static boolean hasDoppioQuadroContabile(String codice) {
			return getStudio(codice).tipoReddito.equals("entrambi");
		}

		public static boolean isLavoroAutonomo(String codice) {
			return getStudio(codice).tipoReddito.equals("autonomo");
		}

		/** Studio la cui ultima evoluzione e' dell'anno indicato. */
		public static boolean isStudioEvolutoAnno(String codice, int anno) {
			return getStudio(codice).annoEvoluzione == anno;
		}
	}
}
