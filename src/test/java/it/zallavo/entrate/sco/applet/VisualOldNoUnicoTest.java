/*
 * Tests the report built from a diagnostic file. The .wri written beside the .dgn must match the
 * expected lines exactly, and a missing input must raise MainException.
 */
package it.zallavo.entrate.sco.applet;

import static org.junit.jupiter.api.Assertions.*;

import it.zallavo.entrate.sco.common.v1.MainException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VisualOldNoUnicoTest
{
	@Test
	void prospettoDalDiagnostico(@TempDir Path dir) throws Exception {
		Path dgn=dir.resolve("esempio.dgn");
		Files.copy(getClass().getResourceAsStream("/applet/esempio.dgn"),dgn);
		VisualOldNoUnico.main(new String[]{dgn.toString(),""});
		// Each message shows its severity in brackets. Declaration 1, with maximum 4, is expected
		// ACCOLTA, and declaration 2, with maximum 16, SCARTATA. The supply as a whole is still
		// ACCOLTA, with one of its two declarations rejected.
		assertLinesMatch(List.of(
			"ESITO DEI CONTROLLI - Dichiarazione Modello CNM/2014     1.0.1   25/07/2014",
			"File controllato: /dati/cnm14.txt",
			"Campo utente:     PRATICA 7",
			"",
			"Record di testa della fornitura:",
			"   [4] avvertimento         codice 1047  campo XXA",
			"",
			"Dichiarazione n. 1  codice fiscale RSSMRA80A01H501U  esito ACCOLTA (gravità massima 4)",
			"   [4] avvertimento         codice 1018  campo CN00500100000001 valori 100 / 120",
			"",
			"Dichiarazione n. 2  codice fiscale BNCLCU75B02F205X  esito SCARTATA (gravità massima 16)",
			"   [16] errore bloccante    codice 1016  campo CS00100200000001",
			"   [14] da confermare       codice 1020  campo NX01200100000002 valori 5",
			"",
			"ESITO DELLA FORNITURA: ACCOLTA",
			"Dichiarazioni: 2   accolte: 1   scartate: 1"),
			Files.readAllLines(dir.resolve("esempio.wri")));
	}

	@Test
	void diagnosticoIlleggibile(@TempDir Path dir) {
		// The file is never created in the temporary directory, so reading it must fail.
		assertThrows(MainException.class,()->VisualOldNoUnico.main(new String[]{dir.resolve("manca.dgn").toString(),""}));
	}
}
