/*
 * Runs one gerinv elaboration from the console. main reads the options and archive path and
 * decides whether the run is multitasking or must first pass the shared machine lock. The
 * constructor then runs acquisizione, which starts a Fornitura worker sharing a StatoElaborazione,
 * spins until that state is TERMINATA or INTERROTTA, and prints the totals. Meanwhile update, as
 * Fornitura's Observer, redraws a percentage line, and the Barrette thread draws a spinner until
 * inizio is cleared.
 */
package zallavo.IDTE.studi2014.invisibile.controller;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.MyFile;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.lang.MyString;
import zallavo.IDTE.studi2014.modelEntity.MacchinaSet;
import zallavo.IDTE.studi2014.modelSession.Fornitura;
import zallavo.IDTE.studi2014.modelSession.StatoElaborazione;

import java.io.File;
import java.io.PrintStream;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * controller principale del pacchetto gerinv la classe interagisce con le
 * opzioni proposte, i parametri passati e richiama l'oggetto Fornitura
 * per eseguire le azioni riguardanti 
 * l'elaborazione o il salvataggio delle posizioni presenti nel file
 * 
 */

public class InvisibileCtrl implements Observer, GericoConstants {

	private boolean elabora;

	private String fileFornitura;

	/**
	 * Set by the first IN_CORSO change, so the elaboration header prints once.
	 */
	private boolean inizioElab = false;

	private MacchinaSet macchinaSet;

	private boolean memorizza;

	/**
	 * Last percentage drawn; it is static, so it is shared across instances.
	 */
	private static long percentualeAvanzamento = 0;

	/**
	 * Progress bar
	 */
	private volatile StatoElaborazione statoElab;
	
	//gerinv
	private boolean multitasking = false;

	class Barrette extends Thread {

		@Override
		public synchronized void run() {

			// Each pass prints a character followed by a backspace so the next one overwrites it.
			// j covers indices 0 to 4 of perc and is then reset, and each frame lasts 300 ms.
			while (inizio) {

				try {

					p.print(new char[] { perc[j], '\b' });
					j++;
					Thread.sleep(300);
					p.print(new char[] { perc[j], '\b' });
					j++;
					Thread.sleep(300);
					p.print(new char[] { perc[j], '\b' });
					j++;
					Thread.sleep(300);
					p.print(new char[] { perc[j], '\b' });
					j++;
					Thread.sleep(300);
					p.print(new char[] { perc[j], '\b' });
					j = 0;
					Thread.sleep(300);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * Prints "\r %", then the digits at the line start: 7 gives "\r7%", 42 gives "\r42%" and
		 * 100 gives "\r100%". Only the first three digits are ever shown.
		 */
		public void percentuale(int i) {
			String temp = "" + i;
			char[] riga = { '\r', ' ', '%' };
			System.out.print(riga);
			char[] cifre = temp.toCharArray();
			if (cifre.length > 2) {
				riga = new char[] { '\r', cifre[0], cifre[1], cifre[2], '%' };
			} else if (cifre.length > 1) {
				riga = new char[] { '\r', cifre[0], cifre[1], '%' };
			} else {
				riga[1] = cifre[0];
			}

			System.out.print(riga);

		}

	}

	Barrette barrette = null;

	/**
	 * Cleared when the elaboration ends or is interrupted; it is volatile so the spinner thread
	 * sees the change and leaves its loop.
	 */
	volatile boolean inizio = true;

	/**
	 * emulazione progress Bar
	 */

	PrintStream p = System.out;

	private char[] perc = {
		'|', '/', '-', '\\', '|'
	};

	int j = 0;

	public InvisibileCtrl() {

	}

	/**
	 * Costruttore della classe <code>InvisibileCtrl</code> la quale controlla
	 * in base agli argomenti passati l'operazione fornitura da eseguire e il
	 * file da considerare
	 * 
	 * @param fileFornitura
	 *            path del file
	 * @param elabora
	 *            true-si false-no
	 * @param memorizza
	 *            true-si false-no
	 */
	public InvisibileCtrl(String fileFornitura, boolean elabora, boolean memorizza,
			boolean multiTasking) {

		this.fileFornitura = fileFornitura;
		this.elabora = elabora;
		this.memorizza = memorizza;
		this.multitasking =  multiTasking;

		// acquisizione runs the whole operation synchronously, and the process then ends, so this
		// constructor never returns.
		acquisizione();

		// 0 only when the elaboration ended (stato 2); a refused or interrupted one gives 1
		System.exit(statoElab.getStato() == StatoElaborazione.TERMINATA ? 0 : 1);
	}

	private void acquisizione() {

		macchinaSet = new MacchinaSet();
		// Shared with Fornitura, which advances it; the loop below and update both read it.
		statoElab = new StatoElaborazione(1);
		Fornitura fornitura = new Fornitura(statoElab, this.fileFornitura, this.elabora,
				this.memorizza, multitasking);
		fornitura.addObserver(this);
		
		// CONTROLLO DEL FILE DI FORNITURA
		if (!controllaFileFornitura()) {
			
			// A missing path or a directory ends the run before the worker is started, leaving the
			// state unchanged.
			macchinaSet.chiudiOperazione();
			return;
		}
		
		System.out.println("Verifica della fornitura in corso");

			barrette = new Barrette();
			barrette.start();

		boolean controlli = true;

		
		// CONTROLLO SULLO STATO DELL'ELABORAZIONE: si attende lo stato 2 o 4
		while (controlli) {

			// Busy-waits for a final state; fornitura is started whenever it reports not alive,
			// and yield gives other threads a turn.
			if (statoElab.getStato() == StatoElaborazione.INTERROTTA
					|| statoElab.getStato() == StatoElaborazione.TERMINATA) {

				controlli = false;

			} else {

				if (!fornitura.isAlive())
					fornitura.start();
				Thread.yield();
			}
		}

		
		// CONTROLLO DEI FILE DI ESITO
		if (statoElab.getStato() == StatoElaborazione.INTERROTTA) {

			inizio = false;

			// The interruption message appears only when Fornitura collected errors; otherwise
			// control falls through to the last chiudiOperazione silently.
			if (!fornitura.getMessaggiErrore().isEmpty()) {

				System.out.println("");
				System.out
						.println("Attenzione! L'elaborazione e' stata interrotta. Controllare il file esito"
								+ SystemPath.FILE_ESITO);

				macchinaSet.chiudiOperazione();
				return;

			}

		}

		// STATO DELL'ELABORAZIONE
		if (statoElab.getStato() == StatoElaborazione.TERMINATA) {
			
			inizio = false;

			if (!fornitura.getElaboraRecord().getConsuntivoStudi().isEmpty()) {
				System.out.println();
				System.out.println("Posizioni presenti in archivio: "
						+ fornitura.getElaboraRecord().contaStudi());

				if (this.elabora) {
					// stampa del conteggio degli studi elaborati correttamente
					// (al netto di quelli non elaborati)
					int studiElab = fornitura.getElaboraRecord().contaStudi()
							- fornitura.getElaboraRecord()
									.contaStudiNonElaborati();
					int studiCongrui = fornitura.getElaboraRecord()
							.contaStudiCongrui();

					System.out
							.println("Posizioni elaborate: " + studiElab);
					System.out.println("          congrue: " + (studiCongrui));
					System.out.println("          non congrue: "
							+ (studiElab - studiCongrui));

				}

				if (this.memorizza) {
					// stampa del conteggio degli studi memorizzati
					int studiMemo = fornitura.getElaboraRecord().contaStudi()
							- fornitura.getElaboraRecord()
									.contaStudiNonMemorizzati();
					System.out.println("Posizioni memorizzate: " + studiMemo);
					System.out.println();
				}

				macchinaSet.chiudiOperazione();
				return;

			} else {

				System.out.println();
				System.out
						.println("Attenzione! Non e' stata individuata nessuna posizione da elaborare. Controllare il file"
								+ SystemPath.FILE_ESITO);

				macchinaSet.chiudiOperazione();
				return;
			}

		}

		macchinaSet.chiudiOperazione();
	}

	/**
	 * aggiornamento della baretta dopo una elaborazion
	 * 
	 * @param nuovaPercentuale
	 *            intero con la percentuale correttta
	 * @param stato
	 *            stato elabroraizone
	 */
	private void aggiornaAvanzamento(int nuovaPercentuale, int stato) {

		// Acts only on a changed percentage; the first IN_CORSO change resets the stored value to
		// 0 and prints the header. The line is redrawn once per point gained: going from 10 to 13
		// draws "13%" three times, and a lower value draws nothing.
		if (percentualeAvanzamento != nuovaPercentuale) {

			if (stato == StatoElaborazione.IN_CORSO
					&& !inizioElab) {
				percentualeAvanzamento = 0;
				System.out.println();
				System.out.println("Elaborazione della fornitura in corso");
				inizioElab = true;

			}
			for (int i = 0; i < nuovaPercentuale - percentualeAvanzamento; i++)
				barrette.percentuale(nuovaPercentuale);
			percentualeAvanzamento = nuovaPercentuale;
			return;
		}

	}

	/**
	 * Returns false for a missing path and for a directory, printing the same message in both
	 * cases.
	 */
	private boolean controllaFileFornitura() {

		File fileTemp;

		fileTemp = new File(this.fileFornitura);

		if (!fileTemp.exists()) {
			System.out.println("Il file digitato e' inesistente");
			return false;
		}

		if (fileTemp.isDirectory()) {
			System.out.println("Il file digitato e' inesistente");
			return false;
		}

		return true;
	}

	public static void main(String[] args) {

        String elabora = "-elabora";
        String memorizza = "-memorizza";

        boolean isElabora = false;
        boolean isMemorizza = false;
        boolean isMultiTasking = false;

        // Scans the same index range as the launcher's check, but unknown tokens are ignored here.
        for (int i = 1, j = args.length - 1; i < j; i++) {
            String parametro = args[i];
            if (parametro.equalsIgnoreCase(elabora)) {
                isElabora = true;
            } else if (parametro.equalsIgnoreCase(memorizza)) {
                isMemorizza = true;
            }
        }

        String archivio = args[args.length - 1];
        String nomeArchivio = MyFile.getNameLessExtension(new File(archivio));
        // Checks whether the archive name, without its extension, ends in two digits:
        // "fornitura07.txt" qualifies, "fornitura7.txt" does not.
        boolean isFineNumerica = nomeArchivio.length() >= 2
                && MyString.isDigit(nomeArchivio.substring(nomeArchivio.length() - 2));

        // A multitasking run skips the cross-machine lock check and the registration; any other
        // run must pass operazioneFileMacchine and is registered first.
        if (isElabora && !isMemorizza && isFineNumerica) {

            isMultiTasking = true;

        } else {

            // controllo se non ci sono operazioni bloccanti in corso in altre macchine
            MacchinaSet macchinaSet = new MacchinaSet();
            if (!macchinaSet.operazioneFileMacchine(3, null)) {
                System.out
                        .println("Sono in corso operazioni bloccanti presso un'altra postazione. Impossibile eseguire l'operazione");
                System.exit(1);
            }
            macchinaSet.registraUtente(3, null);

        }

        new InvisibileCtrl(archivio, isElabora, isMemorizza, isMultiTasking);

	}

	@Override
	public void update(Observable observable, Object arg) {
		// The arguments are ignored; progress and state are read from the shared statoElab, and
		// the percentage is truncated to an int.
		int nuovaPercentuale = (int) statoElab.getPercAvanzamento();
		int stato = statoElab.getStato();
		aggiornaAvanzamento(nuovaPercentuale, stato);

	}

}
