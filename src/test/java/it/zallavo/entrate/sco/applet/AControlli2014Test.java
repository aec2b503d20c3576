/*
 * Runs the CNM 2014 checks on a sample supply copied to a temporary directory. It then waits for
 * the result window and checks the .dgn and .wri files written beside the input.
 */
package it.zallavo.entrate.sco.applet;

import static org.junit.jupiter.api.Assertions.*;

import it.zallavo.entrate.sco.main.ControlliCNM14;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Richiede un display (xvfb-run). */
class AControlli2014Test
{
	@Test
	void controlloInModalitaDrop(@TempDir Path dir) throws Exception {
		Path fornitura=dir.resolve("fornitura.txt");
		Files.copy(getClass().getResourceAsStream(FORNITURA),fornitura);
		String wri=dir.resolve("fornitura.wri").toString();
		ControlliCNM14.main(new String[]{fornitura.toString()});
		try{
			// Polls every 100 ms, at most 600 times (about 60 seconds), for a showing frame titled
			// with the .wri path. On timeout the loop just ends and the assertions decide.
			for (int i=0; i<600 && Arrays.stream(Frame.getFrames()).noneMatch(f->f.isShowing() && f.getTitle().equals(wri)); i++)
				Thread.sleep(100);
			assertTrue(Files.readString(dir.resolve("fornitura.dgn")).startsWith("INTESTAZIONE;Dichiarazione Modello CNM/2014"));
			assertTrue(Files.readString(Path.of(wri)).contains("ESITO DELLA FORNITURA: "));
		}finally{
			// Disposes every frame even when an assertion fails, so no window stays open after the
			// test.
			for (Frame f: Frame.getFrames()) f.dispose();
		}
	}
	private static final String FORNITURA="/cnm/CNM14_fornitura.txt";
}
