/*
 * Interface for the calls made in assistance mode; implementers supply all four, and only
 * controllaFissaBAssistenza declares checked I/O exceptions.
 */
package it.zallavo.entrate.sco.common.v1;

import it.zallavo.entrate.sco.resources.v1.RecordParser;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Chiamate dei programmi di compilazione (assistenza).
 */
public interface Assistenza {
	int liquidaTRecBAssistenza();

	void liquidaAssistenza(String quadro, String modulo);

	int controllaFissaBAssistenza() throws FileNotFoundException, IOException;

	void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario);
}
