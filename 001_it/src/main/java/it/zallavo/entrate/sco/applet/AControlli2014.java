/*
 * Builds the AWT window that lets a user pick a supply file, run its check on a separate thread
 * and then view the diagnostic result. Subclasses supply parteControllo and visualizza, and this
 * class wires the buttons to them. It reports failures in a modal message dialog. It reaches the
 * per-supply classes by reflection, resolving simple names in the package of the running subclass.
 * Static fields carry a file given on the command line, so the check starts as soon as the window
 * opens.
 */
package it.zallavo.entrate.sco.applet;

import it.zallavo.entrate.sco.common.v1.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Finestra AWT dei controlli di una fornitura: la sottoclasse (ControlliCNM{anno}) esegue il
 * controllo chiamando per riflessione la classe "M"+codFornitura del proprio package.
 */
public abstract class AControlli2014 extends Frame implements Runnable
{
	private static final long serialVersionUID = 1L;
	/** Fornitura passata come argomento: il controllo parte subito, senza finestre di dialogo. */
	protected static boolean modalitaDrop=false;
	/**
	 * Set either by init from the command line or by the Controlla button, and quoted in every
	 * message avviaControllo shows.
	 */
	protected static String nomeFileInput;

	protected String titolo="";
	protected String codFornitura="";
	protected String descrizioneMain="";
	protected String flagDiagnostico="";
	/** 1: thread del controllo; 2: thread della barra. */
	protected volatile int parmThread=1;
	/**
	 * Both threads are built on this object, so they run the same run method; parmThread is the
	 * only thing that separates their roles.
	 */
	protected Thread control;
	protected Thread barra;

	protected Label labelDescControlli=new Label("",Label.CENTER);
	protected Button bControlla=new Button("Controlla fornitura");
	protected Button bDiagnostici=new Button("Visualizza diagnostico");
	protected Checkbox checkAncheDCM=new Checkbox("Crea anche il file .dcm");
	/**
	 * BorderLayout.EAST honours the preferred width, so the 50x20 override keeps the percentage
	 * text from resizing the gauge as it changes.
	 */
	protected Label labelPercentuale=new Label("",Label.RIGHT){
		public Dimension getPreferredSize(){ return new Dimension(50,20); }
	};
	protected Gauge gauge=new Gauge(labelPercentuale);
	protected Label statusBar=new Label("Pronto");
	protected FileDialog fileDialogInput=new FileDialog(this,"Fornitura da controllare",FileDialog.LOAD);
	/**
	 * Created in SAVE mode; the diagnostics button switches it to LOAD only while it is open.
	 */
	protected FileDialog fileDialogDgn=new FileDialog(this,"File diagnostico",FileDialog.SAVE);
	protected TextArea tArea=new TextArea("",8,60,TextArea.SCROLLBARS_VERTICAL_ONLY);
	/**
	 * dialogMes is modal, so messaggio blocks its caller until the user closes it; dialogDiagn is
	 * not modal.
	 */
	protected Dialog dialogMes=new Dialog(this,"Messaggio",true);
	protected Dialog dialogDiagn=new Dialog(this,"Controllo terminato",false);

	protected AControlli2014(){
		// A single-column grid gives each add below one equal-height row: description, buttons,
		// checkbox, gauge row, status bar.
		setLayout(new GridLayout(0,1,4,4));
		labelDescControlli.setFont(new Font(Font.MONOSPACED,Font.BOLD,13));
		add(labelDescControlli);
		Panel p=new Panel(new FlowLayout());
		p.add(bControlla);
		p.add(bDiagnostici);
		add(p);
		p=new Panel(new FlowLayout());
		p.add(checkAncheDCM);
		add(p);
		p=new Panel(new BorderLayout(6,0));
		p.add(gauge,BorderLayout.CENTER);
		p.add(labelPercentuale,BorderLayout.EAST);
		// Wrapping the gauge panel in a FlowLayout keeps the Gauge at its preferred 360x20 instead
		// of stretching it to the whole grid cell.
		Panel pg=new Panel(new FlowLayout());
		pg.add(p);
		add(pg);
		add(statusBar);
		setSize(560,240);

		tArea.setEditable(false);
		dialogMes.add(tArea,BorderLayout.CENTER);
		dialogMes.add(bottoneChiudi(dialogMes),BorderLayout.SOUTH);
		dialogMes.pack();
		dialogDiagn.add(new Label("Controllo terminato. Il file diagnostico è stato creato.",Label.CENTER),BorderLayout.CENTER);
		dialogDiagn.add(bottoneChiudi(dialogDiagn),BorderLayout.SOUTH);
		dialogDiagn.pack();
		// Closing either dialog from its title bar disposes it, while its OK button only hides it.
		chiudiCon(dialogMes);
		chiudiCon(dialogDiagn);

		bControlla.addActionListener(e->{
			fileDialogInput.setVisible(true);
			// getFile returns null when the dialog is cancelled, and then no check starts.
			if (fileDialogInput.getFile()==null) return;
			nomeFileInput=fileDialogInput.getDirectory()+fileDialogInput.getFile();
			avviaControllo();
		});
		bDiagnostici.addActionListener(e->{
			// LOAD lets the user open an existing diagnostic file; the dialog goes back to SAVE
			// because parteGauge takes the .dgn name from this same dialog.
			fileDialogDgn.setMode(FileDialog.LOAD);
			fileDialogDgn.setVisible(true);
			fileDialogDgn.setMode(FileDialog.SAVE);
			if (fileDialogDgn.getFile()!=null)
				visualizza(fileDialogDgn.getDirectory()+fileDialogDgn.getFile(),flagDiagnostico);
		});
		addWindowListener(new WindowAdapter(){
			public void windowOpened(WindowEvent e){
				// windowOpened fires after the subclass constructor has set codFornitura, so the
				// name "M"+codFornitura is complete here; if that class or its descrizione method
				// is missing, the label stays empty.
				labelDescControlli.setText(getStaticStringDaClass("M"+codFornitura,"descrizione"));
				if (modalitaDrop) avviaControllo();
			}
			public void windowClosing(WindowEvent e){
				// Closing the main window ends the whole JVM, including a check thread that is
				// still running.
				System.exit(0);
			}
		});
	}

	/** Argomenti: l'eventuale fornitura da controllare subito. */
	protected static void init(String[] args){
		// A null, empty or blank first argument leaves drop mode off; otherwise the trimmed path
		// is made absolute.
		if (args!=null && args.length>0 && args[0].trim().length()>0){
			nomeFileInput=new File(args[0].trim()).getAbsolutePath();
			modalitaDrop=true;
		}
	}

	public abstract int parteControllo() throws Exception;

	public abstract int visualizza(String path,String flagDiagnostico);

	private void avviaControllo(){
		try{
			// A result of 14 is reported as a file that does not hold a recognised supply; other
			// results show nothing here, and an exception shows its text with the file name.
			if (parteControllo()==14)
				messaggio("Attenzione","Il file "+nomeFileInput+"\nnon contiene una fornitura riconosciuta.");
		}catch(Exception x){
			messaggio("Errore!","Impossibile controllare il file "+nomeFileInput+":\n"+x);
		}
	}

	/** Avvia il thread del controllo e prepara quello della barra; il diagnostico prende l'estensione .dgn. */
	protected void parteGauge() throws Exception{
		// The buttons are disabled and the status text changed before the control thread starts,
		// so neither button can be pressed during the check.
		fileDialogDgn.setFile(Util.cambiaEstensione(fileDialogDgn.getFile(),"dgn"));
		bControlla.setEnabled(false);
		bDiagnostici.setEnabled(false);
		statusBar.setText("Controllo in corso...");
		setThread(1);
		// barra is only created here; control is the only thread started.
		barra=new Thread(this);
		control=new Thread(this);
		control.start();
	}

	protected void setThread(int parm){
		parmThread=parm;
	}

	/** Mostra il file (il .wri) in una finestra propria; 16 se non si può leggere. */
	protected int execute(String path){
		String testo;
		try{
			// The whole file is read at once and decoded as UTF-8; any failure while opening or
			// reading it returns 16 after a message.
			testo=new String(Files.readAllBytes(Paths.get(path)),StandardCharsets.UTF_8);
		}catch(Exception e){
			messaggio("Errore!","Il file "+path+" non può essere letto.\n"+e);
			return 16;
		}
		Frame f=new Frame(path);
		TextArea t=new TextArea(testo,30,100);
		t.setEditable(false);
		t.setFont(new Font(Font.MONOSPACED,Font.PLAIN,12));
		f.add(t);
		f.pack();
		chiudiCon(f);
		f.setVisible(true);
		return 0;
	}

	protected void invokeClassWithParamArrStr(String classe,String metodo,Object[] parametri) throws Exception{
		invoca(classe,metodo,String[].class,parametri);
	}

	protected void invokeClassWithParamInt(String classe,String metodo,Object[] parametri) throws Exception{
		// la barra deve leggere la fine del controllo (oltre 100) prima che il valore cambi
		if (barra!=null) barra.join(2000);
		invoca(classe,metodo,int.class,parametri);
	}

	/** Valore del metodo statico membro; "" se manca. */
	protected String getStaticStringDaClass(String classe,String membro){
		// statico turns every failure into null, so this gives "" and getStaticIntDaClass gives 0;
		// a method that returns the String "5" also gives 0 there, since only a Number is
		// converted.
		Object o=statico(classe,membro);
		return o==null? "": o.toString();
	}

	protected int getStaticIntDaClass(String classe,String membro){
		Object o=statico(classe,membro);
		return o instanceof Number? ((Number)o).intValue(): 0;
	}

	private Object statico(String classe,String membro){
		try{
			// Only public no-argument methods are found, and invoke(null) needs them to be static.
			return classe(classe).getMethod(membro).invoke(null);
		}catch(Exception e){
			return null;
		}
	}

	private void invoca(String classe,String metodo,Class<?> tipo,Object[] parametri) throws Exception{
		try{
			classe(classe).getMethod(metodo,tipo).invoke(null,parametri);
		}catch(InvocationTargetException e){
			// Unwrapping the cause lets callers see the exception the invoked method threw; a
			// cause that is an Error stays wrapped.
			if (e.getCause() instanceof Exception) throw (Exception)e.getCause();
			throw e;
		}
	}

	/** La classe di nome semplice nome nel package della finestra in esecuzione. */
	private Class<?> classe(String nome) throws ClassNotFoundException{
		// getClass() is the concrete subclass, so the looked-up class must sit in the subclass's
		// package, not in the package of this class.
		return Class.forName(getClass().getPackageName()+"."+nome);
	}

	private void messaggio(String titolo,String testo){
		tArea.setText(testo);
		dialogMes.setTitle(titolo);
		dialogMes.setVisible(true);
	}

	private static Panel bottoneChiudi(Window w){
		Panel p=new Panel(new FlowLayout());
		Button b=new Button("OK");
		// Hiding rather than disposing keeps the dialog and its contents ready for the next
		// message.
		b.addActionListener(e->w.setVisible(false));
		p.add(b);
		return p;
	}

	private static void chiudiCon(Window w){
		w.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				w.dispose();
			}
		});
		w.setLocationByPlatform(true);
	}
}
