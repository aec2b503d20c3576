package zallavo.IDTE.studi2014.motore.crisi.modelEntity;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Scrittura su file dei dati dei correttivi di crisi.
 */
public class CorrettiviSet {

	/**
	 * Scrive le righe della traccia nel file, in coda se append.
	 */
	public static void scriviTrace(Vector<String> trace, String file, boolean append) throws Exception {
		// UTF-8 is fixed rather than the platform default. With append false an existing file is
		// truncated. The writer is closed, and so flushed, even if a write fails.
		try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8))) {
			for (String riga : trace)
				pw.println(riga);
		}
	}
}
