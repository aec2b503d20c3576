/*
 * Runs MCNM14.main end to end on a sample supply file and checks three results: the .dgn
 * diagnostic lines it writes, whether a .dcm file appears, and the completion percentage. Every
 * run goes through controlla, which passes the input, .dgn and .dcm paths inside a per-test
 * temporary directory and then reads the .dgn back. Two tests first patch single fixed-width
 * records of the sample at given character offsets. They then write a modified copy and run it. A
 * missing input file must end in MainException.
 */
package it.zallavo.entrate.sco.main;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import it.zallavo.entrate.sco.common.v1.MainException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MCNM14Test {
	/**
	 * JUnit creates a new directory for each test, so .dgn and .dcm outputs from one test are
	 * never seen by another.
	 */
	@TempDir
	Path dir;

	/**
	 * The sample is found through the classpath, and Paths.get on its URI only works while test
	 * resources sit on disk as plain files.
	 */
	private Path campione() throws Exception {
		return Paths.get(getClass().getResource("/cnm/CNM14_fornitura.txt").toURI());
	}

	/** Esegue il controllo e restituisce le righe del .dgn. */
	private List<String> controlla(Path input) throws Exception {
		// Arguments are positional: input file, .dgn output, .dcm output.
		MCNM14.main(new String[]{input.toString(), dir.resolve("f.dgn").toString(), dir.resolve("f.dcm").toString()});
		return Files.readAllLines(dir.resolve("f.dgn"));
	}

	/** Una dichiarazione accolta, una scartata con i suoi errori; nessun .dcm. */
	@Test
	void controllaFornitura() throws Exception {
		Path input = campione();
		List<String> dgn = controlla(input);
		// The header carries MCNM14.descrizione() and the input path exactly as passed, so the
		// expected text depends on the temporary path.
		assertEquals(List.of("INTESTAZIONE;" + MCNM14.descrizione() + ";" + input + ";PROVA",
				"DICHIARAZIONE;01234567890;0;ACCOLTA",
				"DICHIARAZIONE;02345678901;14;SCARTATA",
				"MESSAGGIO;14;02345678901;1016;NF01700100000001;;",
				"MESSAGGIO;14;02345678901;1018;NF02300200000001;400;300",
				"FORNITURA;ACCOLTA;2;1;1"), dgn);
		assertFalse(Files.exists(dir.resolve("f.dcm")));
		// getPercentuale is called on the class, so it reports state left by the main run just
		// made in this JVM.
		assertEquals(101, MCNM14.getPercentuale());
	}

	/** B8 = 1 abbassa la conferma a 8 (fornitura pulita: .dcm); contatori del record A: fornitura scartata. */
	@Test
	void esitoFornitura() throws Exception {
		// ISO-8859-1 maps each byte to one char and back, so substring offsets equal byte columns
		// and the file is rewritten byte for byte.
		List<String> rec = Files.readAllLines(campione(), ISO_8859_1);
		Path input = dir.resolve("b8.txt");
		String b = rec.get(3);
		// Replaces only the character at index 89 (the 90th column) of the fourth line, keeping
		// the record length unchanged.
		rec.set(3, b.substring(0, 89) + "1" + b.substring(90));
		Files.write(input, rec, ISO_8859_1);
		assertEquals("DICHIARAZIONE;02345678901;8;ACCOLTA", controlla(input).get(2));
		// With that single change the .dcm written is a byte-for-byte copy of the patched input.
		assertArrayEquals(Files.readAllBytes(input), Files.readAllBytes(dir.resolve("f.dcm")));

		// Removed so the later assertFalse proves the second run wrote no .dcm, instead of finding
		// the leftover file.
		Files.delete(dir.resolve("f.dcm"));
		String a = rec.get(0);
		// rec still holds the B8 edit, so this run sees both changes: four characters at indices
		// 1793 to 1796 of the first line are overwritten.
		rec.set(0, a.substring(0, 1793) + "0001" + a.substring(1797));
		Files.write(input, rec, ISO_8859_1);
		List<String> dgn = controlla(input);
		// The message sits right after the header, before any DICHIARAZIONE line, and is attached
		// to the first declaration's code.
		assertEquals("MESSAGGIO;24;01234567890;1047;XXA;;", dgn.get(1));
		assertEquals("FORNITURA;SCARTATA;2;2;0", dgn.get(dgn.size() - 1));
		assertFalse(Files.exists(dir.resolve("f.dcm")));

		// Only two arguments and a nonexistent input; the assertion accepts MainException from
		// either cause.
		assertThrows(MainException.class, () -> MCNM14.main(new String[]{dir.resolve("assente.txt").toString(), "x.dgn"}));
	}

	/** Integrativa (B23, CS barrato 2): rigo 34 con combinazione di CNM14_controlli, rigo 35 non elencata (5877). */
	@Test
	void erroriContabiliCS() throws Exception {
		List<String> rec = Files.readAllLines(campione(), ISO_8859_1);
		String b = rec.get(1);
		// Sets single characters at indices 104 and 532 of the first declaration's record B,
		// preserving every other column.
		b = b.substring(0, 104) + "1" + b.substring(105, 532) + "2" + b.substring(533);
		String[] campi = {"CS033001", "01012013", "CS033002", "31122013", "CS034001", "1", "CS034002", "2012",
				"CS034003", "1", "CS034004", "2", "CS034005", "500", "CS035001", "9", "CS035002", "2012",
				"CS035003", "9", "CS035004", "9", "CS035005", "500"};
		StringBuilder cs = new StringBuilder(rec.get(2).substring(0, 89));
		// Each field is its 8-character code followed by its value right-aligned in 16 characters,
		// for example "CS034005" plus 13 spaces and "500", so every field takes 24 characters.
		for (int i = 0; i < campi.length; i += 2) cs.append(campi[i]).append(String.format("%16s", campi[i + 1]));
		Path input = dir.resolve("cs.txt");
		Files.write(input, List.of(rec.get(0), b, rec.get(2), String.format("%-1900s", cs), rec.get(5)), ISO_8859_1);
		List<String> dgn = controlla(input);
		// subList(1, size - 1) strips the header and the closing FORNITURA line, leaving only this
		// declaration's lines.
		assertEquals(List.of("DICHIARAZIONE;01234567890;16;SCARTATA", "MESSAGGIO;16;01234567890;5877;CS03500100000001;;"),
				dgn.subList(1, dgn.size() - 1));
	}
}
