/*
 * Runs the CNM 2014 check from a desktop window and shows its diagnostics. parteControllo reads
 * the first 30 characters of the input file and takes characters 15–19 as a code. The static
 * description of class "M"+code labels the window. It presets the output dialog with the input's
 * folder and base name, then starts parteGauge. run works by parmThread: mode 1 calls the check
 * class's main with the input, diagnostic and optional .dcm paths, then resets the controls and
 * opens the results; mode 2 only polls progress. getControlli2014 lazily creates and reuses one
 * shared instance.
 */
package it.zallavo.entrate.sco.main;

import it.zallavo.entrate.sco.applet.AControlli2014;
import it.zallavo.entrate.sco.applet.VisualOldNoUnico;
import it.zallavo.entrate.sco.common.v1.MainException;
import it.zallavo.entrate.sco.common.v1.Util;

import java.io.File;
import java.io.FileReader;

public class ControlliCNM14 extends AControlli2014
{
	private static final long serialVersionUID = 5701049173387106926L;
	protected static ControlliCNM14 self=null;

	public ControlliCNM14(){
		String nameClass=getClass().getName()	;
		// The last five characters of the class name: "ControlliCNM14" gives "CNM14", so every
		// "M"+codFornitura call targets MCNM14.
		codFornitura=nameClass.substring(nameClass.length()-5);			
		titolo="Controlli " +MCNM14.descrizione.trim()+" versione "+MCNM14.versione;
		this.setTitle(titolo);		
	}
	public int parteControllo() throws Exception
	{
		FileReader fr=new FileReader(nomeFileInput);
		char [] modC= new char[30];
		fr.read(modC);
		fr.close();
		String primiXchar=new String(modC);
		String mainNome="";
		// Characters 15 to 19 of the file header become the class name, e.g. "CNM14" gives
		// "MCNM14".
		mainNome="M"+primiXchar.substring(15,20);
		descrizioneMain=getStaticStringDaClass(mainNome,"descrizione");
		// Returns 14 when the looked-up class yields a blank description.
		if (descrizioneMain.trim().length()==0) return (14);
		if (descrizioneMain.trim().length()>54){
			// Keeps the first 53 characters, then three slices of the text from character 55 on
			// (0–16, 23–28, and from 33), separated by spaces.
			descrizioneMain=descrizioneMain.substring(0,53)+"  - "+
			descrizioneMain.substring(55).substring(0,17)+"  "+
			descrizioneMain.substring(55).substring(23,29)+"  "+
			descrizioneMain.substring(55).substring(33);
		}			
		labelDescControlli.setText(descrizioneMain);
		fileDialogDgn.setDirectory(nomeFileInput.substring(0,nomeFileInput.lastIndexOf(File.separator)+1));
		String nomefile=nomeFileInput.substring(nomeFileInput.lastIndexOf(File.separator)+1);
		int x=nomefile.lastIndexOf(".");
		// Strips the extension so the dialog suggests only the base name, e.g. "dich.txt" becomes
		// "dich".
		if (x>=0) fileDialogDgn.setFile(nomefile.substring(0,x));
		else  fileDialogDgn.setFile(nomefile);
		gauge.setValue(0);
		// In drop mode the dialog is not shown, and the file name preset above is used.
		if(!modalitaDrop) fileDialogDgn.setVisible(true);
		// A null file means the dialog was cancelled, so no check starts.
		if (fileDialogDgn.getFile()!=null){
			this.parteGauge();
		}
		return 0;
	}

	public static ControlliCNM14 getControlli2014() {
		if (self==null){
			self = new ControlliCNM14();
		}
		return self;
	}
	public static void main(java.lang.String[] args) {
		init(args);
		getControlli2014().setVisible(true);
	}
	public void run(){
		String NomeDgn = fileDialogDgn.getDirectory()+fileDialogDgn.getFile();
		try{
			// Mode 1 performs the check; mode 2 only refreshes the progress bar and status text.
			if(parmThread	== 1){
				setThread(2);

				barra.start();
				try{
					String NomeDcm=Util.cambiaEstensione(NomeDgn,"dcm");

					if (checkAncheDCM.getState()){
						// With the checkbox ticked, a third path (the diagnostic name with a .dcm
						// extension) is passed.
						invokeClassWithParamArrStr("M"+codFornitura,"main", new Object[]{new String[]{nomeFileInput,NomeDgn,NomeDcm}});
					}else{
						invokeClassWithParamArrStr("M"+codFornitura,"main", new Object[]{new String[]{nomeFileInput,NomeDgn}});
					}
					// Resets the check class's progress counter to 0 after its main returns.
					invokeClassWithParamInt("M"+codFornitura,"setPercentuale",new Object[]{new Integer(0)});
					barra = null;
					labelPercentuale.setText("" );
					setThread(1);
					bControlla.setEnabled(true);
					bDiagnostici.setEnabled(true);
					gauge.setValue(0);
					dialogDiagn.setVisible(true);
					visualizza (Util.cambiaEstensione(NomeDgn,"dgn"),flagDiagnostico);

				}catch(Exception x){
					String messaggio="";
					// For paths on drive A the message adds a hint about write protection or a
					// full disk.
					char disco=NomeDgn.charAt(0);
					if ((disco=='A')||(disco=='a'))
						messaggio="\n\nControllare che il dischetto non sia protetto in scrittura oppure \nnon abbia esaurito lo spazio.";
					tArea.setText("Esecuzione Terminata con errore Irrecuperabile: \n"+x.toString()+messaggio+"\n\nPer problemi contattare l'Assistenza Tecnica alla \nE-mail helpdesk@support.example");
					dialogMes.setTitle("Errore!");
					dialogMes.setVisible(true);
				}
				barra = null;
				control = null;

			}
			if(parmThread == 2){
				aggiornaGauge();
			}
		}catch(Throwable e){}

	}

	/**
	 * Shows the file with VisualOldNoUnico. On MainException it reports the error and returns 16.
	 * Otherwise it returns the result of execute on the same path with a .wri extension.
	 */
	public int visualizza(String path,String flagDiagnostico){
		try {
			String[] parms = new String[2];
			parms[0]=path;
			parms[1]=flagDiagnostico;
			VisualOldNoUnico.main(parms);
		}
		catch (MainException exmain){
			dialogMes.setTitle("Errore!");
			tArea.setText("Il file selezionato non può essere Visualizzato.\n");
			System.out.println("Il file selezionato non può essere Visualizzato.\n"+exmain.getMessage());
			dialogMes.setVisible(true);
			return 16;
		}
		path=Util.cambiaEstensione(path,"wri");
		return (execute(path));
	}

	/**
	 * Polls the check class's percentage and status every millisecond. The loop ends only once the
	 * reported percentage exceeds 100.
	 */
	public void aggiornaGauge(){
		String stato="";
		int i=0;
		while(i<=100){
			i=getStaticIntDaClass("M"+codFornitura,"getPercentuale");
			stato=getStaticStringDaClass("M"+codFornitura,"getStato");
			statusBar.setText(stato);
			gauge.setValue(i);
			try {Thread.sleep(1);} catch (Exception e) {
			}
		}
	}


}
