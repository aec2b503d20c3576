package zallavo.IDTE.studi2014.modelEntity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Controllo delle cartelle e dei file di sistema dell'applicazione.
 */
public class SistemaSet {

	/**
	 * Crea le cartelle mancanti e installa i file mancanti dalla risorsa del class path con lo
	 * stesso nome.
	 *
	 * @return false se una cartella non si puo' creare o un file non si puo' installare
	 */
	public boolean controlloDatiSistema(String[] dirsNecessarie, String[] filesNecessari) {
		for (String dir : dirsNecessarie) {
			File cartella = new File(dir);
			// Stops at the first directory that cannot be created; later directories and files are
			// not checked.
			if (!cartella.isDirectory() && !cartella.mkdirs())
				return false;
		}
		for (String nomeFile : filesNecessari) {
			File file = new File(nomeFile);
			if (file.exists())
				continue;
			// The resource is looked up by file name only, so "conf/a.txt" is installed from the
			// resource "a.txt".
			try (InputStream in = SistemaSet.class.getClassLoader().getResourceAsStream(file.getName())) {
				if (in == null)
					return false;
				file.getAbsoluteFile().getParentFile().mkdirs();
				Files.copy(in, file.toPath());
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
}
