package zallavo.IDTE.studi2014.modelEntity;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Blocco delle operazioni fra postazioni: il file "macchine.lck" in GERICO_SISTEMA contiene
 * "codice operazione;postazione[;utente]" dell'operazione bloccante in corso.
 */
public class MacchinaSet {

	public static final String FILE_MACCHINE = "macchine.lck";

	private final File fileMacchine = new File(SystemPath.GERICO_SISTEMA, FILE_MACCHINE);

	/**
	 * @return true se l'operazione si puo' eseguire: nessun blocco o blocco di questa postazione
	 */
	public boolean operazioneFileMacchine(int codiceOperazione, String utente) {
		String postazione = getPostazioneBlocco();
		// null means there is no lock file. The workstation name comparison is case-sensitive.
		return postazione == null || postazione.equals(getNomePostazione());
	}

	/**
	 * Registra il blocco di questa postazione per l'operazione indicata.
	 */
	public void registraUtente(int codiceOperazione, String utente) {
		try {
			// Files.write replaces the whole file, so this registration overwrites any lock
			// already present.
			Files.write(fileMacchine.toPath(), (codiceOperazione + ";" + getNomePostazione()
					+ (utente == null ? "" : ";" + utente)).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			System.out.println("Impossibile registrare l'operazione in " + fileMacchine + ": " + e.getMessage());
		}
	}

	/**
	 * Toglie il blocco se e' di questa postazione.
	 */
	public void chiudiOperazione() {
		if (getNomePostazione().equals(getPostazioneBlocco()))
			fileMacchine.delete();
	}

	private String getPostazioneBlocco() {
		try {
			if (!fileMacchine.exists())
				return null;
			String[] campi = new String(Files.readAllBytes(fileMacchine.toPath()), StandardCharsets.UTF_8).trim().split(";");
			// A file with a single field, or one that cannot be read, gives "". That blocks every
			// workstation with a non-empty name, and chiudiOperazione then leaves the file in
			// place.
			return campi.length > 1 ? campi[1] : "";
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * @return il nome della postazione (variabili COMPUTERNAME/HOSTNAME, poi /etc/hostname)
	 */
	static String getNomePostazione() {
		String nome = System.getenv("COMPUTERNAME");
		if (nome == null)
			nome = System.getenv("HOSTNAME");
		try {
			if (nome == null)
				nome = new String(Files.readAllBytes(new File("/etc/hostname").toPath()), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			// Reached only when both environment variables are unset and /etc/hostname cannot be
			// read.
			nome = "localhost";
		}
		return nome;
	}
}
