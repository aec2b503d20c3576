/*
 * Command-line launcher for gerinv. It overrides the MainTemplate startup hooks to validate the
 * arguments, set the application name and general properties, check the required directories and
 * file, load property resources and register filters in ApplicationContext. It then hands the
 * unchanged argument array to InvisibileCtrl.main. Argument, resource and filter failures are
 * exceptions that main prints as messages, while a failed file-system check ends the process with
 * status 1.
 */
package zallavo.IDTE.studi2014.invisibile.avvio;

import zallavo.IDTE.studi2014.avvio.EsitiControlliAvvio;
import zallavo.IDTE.studi2014.avvio.EsitoControlliAvvioBean;
import zallavo.IDTE.studi2014.avvio.IllegalArgomentiAvvioException;
import zallavo.IDTE.studi2014.avvio.MainTemplate;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.invisibile.controller.InvisibileCtrl;
import zallavo.IDTE.studi2014.libreria.common.ApplicationContext;
import zallavo.IDTE.studi2014.libreria.gerico.Applicazioni;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.CaricamentoFiltriException;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.Filtro;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.CaricaRisorseException;
import zallavo.IDTE.studi2014.libreria.risorse.CaricatoreRisorseProperty;
import zallavo.IDTE.studi2014.libreria.risorse.controlli.CaricaRisorseControlli;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.modelEntity.SistemaSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainInvisibile extends MainTemplate {

	/**
	 * The three checked exceptions raised through the inherited avvia are reported by message
	 * only, so a bad command line prints the usage text instead of a stack trace.
	 */
	public static void main(String[] args) {
		try {
			new MainInvisibile().avvia(args);
		} catch (IllegalArgomentiAvvioException | CaricaRisorseException | CaricamentoFiltriException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Throws IllegalArgomentiAvvioException with a KO outcome and the usage text on the first
	 * problem found. The archive is always the last argument, and options are read from index 1 up
	 * to the one before it, so args[0] is never examined: {"x", "-elabora", "/dati/f.txt"} passes
	 * if the file exists.
	 */
	@Override
	public void controllaArgs(String[] args) throws IllegalArgomentiAvvioException {
        String elabora = "-elabora";
        String memorizza = "-memorizza";
        String istruzioni = "Uso: gerinv -opzioni archivio" + "\n" + "\n"
                + "dove le opzioni possibili sono:" + "\n"
                + "    -elabora      elabora le posizioni dell'archivio indicato" + "\n"
                + "    -memorizza    memorizza le posizioni su base informativa locale" + "\n"
                + "\n" + "per archivio si intende il percorso completo del file da processare";

        boolean isElabora = false;
        boolean isMemorizza = false;

        // Exactly two arguments also fail, at the final check, because no slot is left for an
        // option.
        if (args.length < 2) {
            EsitoControlliAvvioBean esitoControlliAvvio = new EsitoControlliAvvioBean(EsitiControlliAvvio.KO,
                    "Sintassi non valida." + GericoConstants.LINE_SEPARATOR + istruzioni);
            throw new IllegalArgomentiAvvioException(esitoControlliAvvio);
        }

        String archivio = args[args.length - 1];
        // A last argument starting with '-' is read as an option given without its archive.
        if (archivio.charAt(0) == '-') {
            EsitoControlliAvvioBean esitoControlliAvvio = new EsitoControlliAvvioBean(EsitiControlliAvvio.KO,
                    "Archivio mancante." + GericoConstants.LINE_SEPARATOR + istruzioni);
            throw new IllegalArgomentiAvvioException(esitoControlliAvvio);
        }

        // A plain name such as f.txt is refused; only a value containing the platform separator
        // passes this step.
        if (archivio.lastIndexOf(File.separator) == -1) {
            EsitoControlliAvvioBean esitoControlliAvvio = new EsitoControlliAvvioBean(EsitiControlliAvvio.KO,
                    "Inserire il percorso completo del file." + GericoConstants.LINE_SEPARATOR + istruzioni);
            throw new IllegalArgomentiAvvioException(esitoControlliAvvio);
        }

        File temp = new File(archivio);

        if (!temp.exists()) {
            EsitoControlliAvvioBean esitoControlliAvvio = new EsitoControlliAvvioBean(EsitiControlliAvvio.KO,
                    "Il file di archivio e' inesistente." + GericoConstants.LINE_SEPARATOR + istruzioni);
            throw new IllegalArgomentiAvvioException(esitoControlliAvvio);
        }

        // Options are compared ignoring case and may repeat; any other token in the range stops
        // validation, and the message names that token.
        for (int i = 1, j = args.length - 1; i < j; i++) {
            String parametro = args[i];
            if (parametro.equalsIgnoreCase(elabora)) {
                isElabora = true;
            } else if (parametro.equalsIgnoreCase(memorizza)) {
                isMemorizza = true;
            } else {
                EsitoControlliAvvioBean esitoControlliAvvio = new EsitoControlliAvvioBean(EsitiControlliAvvio.KO,
                        parametro + ": opzione non valida." + GericoConstants.LINE_SEPARATOR + istruzioni);
                throw new IllegalArgomentiAvvioException(esitoControlliAvvio);

            }
        }

        // At least one of the two operations must be requested; here the message carries only the
        // usage text.
        if (!isElabora && !isMemorizza) {
            EsitoControlliAvvioBean esitoControlliAvvio = new EsitoControlliAvvioBean(EsitiControlliAvvio.KO,
                    "" + GericoConstants.LINE_SEPARATOR + istruzioni);
            throw new IllegalArgomentiAvvioException(esitoControlliAvvio);
        }

    }

    @Override
    public void initNomeApplicazione(String[] args) {
        ApplicationContext.setNomeApplicazione(Applicazioni.GERICO);
    }

    @Override
    public void initApplicazione(String[] args) {
        // impostazione delle variabili di sistema
        ApplicationContext.impostaProprietaGenerali();
        // impostazione del path dei file
        new SystemPath();

    }
    
    /**
     * On a failed check of the listed directories and file, the process exits with status 1 at
     * once instead of throwing, so the remaining startup hooks never run.
     */
    @Override
	public void verificaRisorseBase(String[] args) {
		// definisco le directory necessarie per il proseguimento del ciclo di
		// vita dell'applicazione

		String[] dirsNecessarie = { SystemPath.GERICO_ARCHIVI, SystemPath.GERICO_STAMPE,
				SystemPath.GERICO_ARCHIVI_PER_UNICO, SystemPath.GERICO_SISTEMA };

		// creo un array di file necessari per il funzionamento dell'applicazione
		String[] filesNecessari = { SystemPath.FILE_STUDI };

		// gestione dati sistema
		SistemaSet sistemaSet = new SistemaSet();
		if (!sistemaSet.controlloDatiSistema(dirsNecessarie, filesNecessari)) {
			System.out.println("Errore nella gestione del file system.");
			System.exit(1);
		}
	}
    
    @Override
   	public void loadRisorseBase(String[] args) throws CaricaRisorseException {
   		// carico le informazioni
   		PosizioneSet posizioneSet = new PosizioneSet();

   		// carico i vari file property nell'applicazione
   		List<CaricatoreRisorseProperty> listaCaricatori = new ArrayList<CaricatoreRisorseProperty>();

   		listaCaricatori.add(new CaricaRisorseControlli());

   		// ciclo sui caricatori
   		for (CaricatoreRisorseProperty caricatoreRisorseProperty : listaCaricatori) {
   			caricatoreRisorseProperty.caricaRisorse();
   		}
   	}

	/**
	 * Collects filter descriptors from ManagerFiltri, choosing the set by
	 * SettaggiSviluppo.getEsito. It then instantiates each filter by class name and registers it
	 * in ApplicationContext under its tipologia.
	 */
	@Override
	public void caricaFiltri(String[] args) throws CaricamentoFiltriException {
        ManagerFiltri managerFiltri = new ManagerFiltri();
        //recupero il nome dei filtri da inserire nel client e li creo
        List<ManagerFiltri.FiltroInfo> listaFiltriInfo = new ArrayList<ManagerFiltri.FiltroInfo>();
        // se ho esito conositvo di calcolo li carico
        if (SettaggiSviluppo.getEsito("")) {
            List<ManagerFiltri.FiltroInfo> listaFiltriInfoCalcolo = managerFiltri.caricaFiltriCrisiCalcolo();
            listaFiltriInfo.addAll(listaFiltriInfoCalcolo);
        }
        // Repeats the previous call with the opposite sense, so if the call answers the same both
        // times, exactly one of the two lists is added.
        if (!SettaggiSviluppo.getEsito("")) {
            // se non ho calcolo salvo tutto
            List<ManagerFiltri.FiltroInfo> listaAltriFiltriCalcolo = managerFiltri.caricaFiltriModificaElencoNormalitaEliminaVbsNE();
            listaFiltriInfo.addAll(listaAltriFiltriCalcolo);
        }
        // Filters are created and registered in the order of the collected list.
        for (ManagerFiltri.FiltroInfo filtroInfo : listaFiltriInfo) {
            Filtro filtro = managerFiltri.creaIstanzaFiltro(filtroInfo.getClassName());
            ApplicationContext.addFiltro(filtroInfo.getTipologia(), filtro);
        }
	}

    /**
     * The controller parses the same options again itself; it does not reuse what controllaArgs
     * found.
     */
    @Override
    public void avviaApplicazione(String[] args) {
        InvisibileCtrl.main(args);
    }

}
