/*
 * Starts MainInvisibile in a child java process with gerico.dir set to a temporary directory and
 * captures its merged console output. It then checks that text and the files written under that
 * directory: stampe/esito.txt, archivi and the sistema/macchine.lck lock. The tests cover
 * elaboration, storage, refusal while another station's lock exists, and, in-process through
 * controllaArgs, the usage error for bad arguments.
 */
package zallavo.IDTE.studi2014.invisibile.avvio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.studi2014.avvio.IllegalArgomentiAvvioException;

/**
 * gerinv avviato come dall'utente, in una JVM figlia (InvisibileCtrl termina con System.exit).
 */
class MainInvisibileTest {

	/**
	 * A new directory per test, so the lock file, archives and prints always start absent.
	 */
	@TempDir
	Path home;

	private String archivio() throws Exception {
		return Paths.get(getClass().getResource("/gerinv/archivio.txt").toURI()).toString();
	}

	private String gerinv(String... argomenti) throws Exception {
		// The child gets the test JVM's classpath, so MainInvisibile and its resources load
		// exactly as in the test.
		StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
		// The extra URLs are added only when the loader is a URLClassLoader; on other loaders the
		// java.class.path property alone is used.
		if (getClass().getClassLoader() instanceof URLClassLoader)
			for (URL url : ((URLClassLoader) getClass().getClassLoader()).getURLs())
				cp.append(File.pathSeparator).append(Paths.get(url.toURI()));
		// Uses the java executable of the running JVM; "gerinv" is the first program argument and
		// the options follow it.
		List<String> comando = new ArrayList<String>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dgerico.dir=" + home, "-cp", cp.toString(), MainInvisibile.class.getName(), "gerinv"));
		comando.addAll(Arrays.asList(argomenti));
		// redirectErrorStream merges stderr into the same stream, so reading one stream collects
		// all messages and the child cannot stall on an unread error pipe.
		Process processo = new ProcessBuilder(comando).directory(home.toFile()).redirectErrorStream(true).start();
		// readAllBytes blocks until the child closes its output; waitFor then checks that it
		// actually ended within 60 seconds.
		String uscita = new String(processo.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(processo.waitFor(60, TimeUnit.SECONDS));
		return uscita;
	}

	/**
	 * Splits "k=v" pairs on ';'. A segment without '=' maps to an empty value, so
	 * "X;CONGRUA;DICHIARATO=120000.00" gives CONGRUA -> "" and DICHIARATO -> "120000.00". Only the
	 * text before a second '=' is kept as the value.
	 */
	private static Map<String, String> campi(String riga) {
		Map<String, String> campi = new HashMap<String, String>();
		for (String coppia : riga.split(";"))
			campi.put(coppia.split("=")[0], coppia.contains("=") ? coppia.split("=")[1] : "");
		return campi;
	}

	@Test
	void elabora() throws Exception {
		String uscita = gerinv("-elabora", archivio());
		// Five positions are read and four elaborated; esito.txt still holds five lines, because
		// the rejected position gets its own SCARTATA line.
		assertTrue(uscita.contains("Posizioni presenti in archivio: 5"), uscita);
		assertTrue(uscita.contains("Posizioni elaborate: 4"), uscita);
		assertTrue(uscita.contains("congrue: 3"), uscita);
		assertTrue(uscita.contains("non congrue: 1"), uscita);
		List<String> esito = Files.readAllLines(home.resolve("stampe/esito.txt"));
		assertEquals(5, esito.size());
		assertTrue(esito.get(0).startsWith("RSSMRA70A01H501S;VG68U;CONGRUA;"));
		Map<String, String> nonCongrua = campi(esito.get(1));
		assertTrue(nonCongrua.containsKey("NON CONGRUA"));
		assertTrue(Double.parseDouble(nonCongrua.get("CRISI_CORR4")) > 0);
		// congrua solo perche' i correttivi di crisi abbassano la stima
		Map<String, String> congrua = campi(esito.get(2));
		assertTrue(congrua.containsKey("CONGRUA"));
		assertTrue(Double.parseDouble(congrua.get("DICHIARATO")) < Double.parseDouble(congrua.get("KGRIST")));
		assertEquals("NREFNC65D04A944P;VG68U;SCARTATA;campo obbligatorio mancante: D04601", esito.get(3));
		// dichiarato come in isCongruoNormalita: ricavi 100000 + rimanenze F00701 20000, sopra la stima
		Map<String, String> rimanenze = campi(esito.get(4));
		assertTrue(rimanenze.containsKey("CONGRUA"), esito.get(4));
		assertEquals("120000.00", rimanenze.get("DICHIARATO"));
		// A normal run must delete its own lock on completion.
		assertFalse(Files.exists(home.resolve("sistema/macchine.lck")));
	}

	@Test
	void memorizza() throws Exception {
		String uscita = gerinv("-memorizza", archivio());
		assertTrue(uscita.contains("Posizioni memorizzate: 4"), uscita);
		// Storage writes one file per stored position, named by fiscal code and study.
		assertEquals(4, home.resolve("archivi").toFile().list().length);
		assertTrue(Files.readAllLines(home.resolve("archivi/BNCLGU75B02F205X_WK02U.txt")).get(0).contains(";G00101=40000;"));
	}

	@Test
	void bloccoDiUnAltraPostazione() throws Exception {
		Files.createDirectories(home.resolve("sistema"));
		// A lock already written by another station must stop the run. No esito is produced and
		// the existing lock is left in place.
		Files.write(home.resolve("sistema/macchine.lck"), "3;altra-postazione".getBytes(StandardCharsets.UTF_8));
		assertTrue(gerinv("-elabora", archivio()).contains("Sono in corso operazioni bloccanti"));
		assertFalse(Files.exists(home.resolve("stampe/esito.txt")));
		assertTrue(Files.exists(home.resolve("sistema/macchine.lck")));
	}

	@Test
	void argomentiNonValidi() throws Exception {
		// Cases: unknown option, missing archive, a relative name instead of the resource path,
		// and no option at all.
		String[][] casi = { { "gerinv", "-xx", archivio() }, { "gerinv", "-elabora" }, { "gerinv", "-elabora", "archivio.txt" },
				{ "gerinv", archivio() } };
		// assertThrows returns the thrown exception, so its message can be checked for the usage
		// text.
		for (String[] args : casi)
			assertTrue(assertThrows(IllegalArgomentiAvvioException.class, () -> new MainInvisibile().controllaArgs(args))
					.getMessage().contains("Uso: gerinv -opzioni archivio"));
	}
}
