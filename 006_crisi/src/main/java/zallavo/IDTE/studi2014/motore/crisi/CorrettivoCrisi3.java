/*
 * Computes an adjustment amount scaled from the KGRIST value, for cases where the current variable
 * costs fall below the higher of two prior years' variable costs. The constructor first gathers
 * current and historic costs from hashCampi, or zeroes both for excluded studies. It then loads
 * the territorial file list from the jar and parses this studio's territorial parameters. Callers
 * must supply the discriminant vector, the two calculation modules and the territorial weights
 * through the setters before calling getCorrettivoCrisi3, because the coefficient readers receive
 * those fields as they stand. getCorrettivoCrisi3 derives VAR_CCI, then a weighting coefficient
 * and a rigidity weight, and applies their capped product to KGRIST.
 */
package zallavo.IDTE.studi2014.motore.crisi;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.R_COSTI_NO_SPSDIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.crisi.io.LettoreCoeffCorrettivi;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class CorrettivoCrisi3 extends CorrettivoCrisi implements GericoConstants
{
  /**
   * Static list shared by all instances and matched case-insensitively in isStudioEscluso; VK23U
   * is listed here but is excluded there only under one tipoReddito value.
   */
  private static Vector<String> studiEsclusi 												= new Vector<String>();
  static
  {
    studiEsclusi.add("UK29U");
    studiEsclusi.add("VK01U");
    studiEsclusi.add("VK23U");
    studiEsclusi.add("VK24U");
    studiEsclusi.add("VK25U");
    studiEsclusi.add("WK02U");
    studiEsclusi.add("WK03U");
    studiEsclusi.add("WK04U");
    studiEsclusi.add("WK05U");
    studiEsclusi.add("WK06U");
    studiEsclusi.add("WK17U");
    studiEsclusi.add("WK18U");
  }
  /**
   * Higher of COSTI_VAR_2010 and COSTI_VAR_2011, which setCostiVarStorici fills as a side effect;
   * stays 0 for excluded studies.
   */
  protected double COSTI_VAR_STORICI												  		  = 0d;
  protected double COSTI_VAR_2010															= 0d;
  protected double COSTI_VAR_2011															= 0d;
  
  protected double COSTI_VARIABILI														      = 0d;
  private Properties fileTerrList													          = new Properties();
  /**
   * Stays null until setPonderazioneTerritoriale is called, and is then passed unchanged to the
   * territorial coefficient reader.
   */
  private double[] ponderazioneTerritoriale									                = null;
  private Vector analisiDiscriminante															= null;
  
  private String nomeFileTerr																		  = "";
  private boolean isTerrComunale															    = false;
  private boolean isTerrRegionale															    = false;
  private String  codComuneProvincia														    = "";
  
  private CalcoloDiscriminante mModuloCalcoloDiscriminante;
  private CaricatoreMatrici mModuloCaricatoreMatriciRegressione; 
  
  public CorrettivoCrisi3(Hashtable hashCampi) throws Exception
  { 	
  	super( hashCampi, "CORR3" );
  	// Excluded studies get zero costs, so confrontoCostiVariabili would be false for them;
  	// isCrisiApplicabile also rejects them directly.
  	if ( isStudioEscluso( hashCampi.get("CodiceStudio").toString() ) )
  	{
  		COSTI_VARIABILI = 0d;
    	COSTI_VAR_STORICI = 0d;
    	trace("----- correttivo 3 -------- ");
    	trace("correttivo non applicabile, studio escluso");
  	}
  	else
  	{
    	COSTI_VARIABILI = setCostiVariabili();
    	// Must run before the traces below, because it is what fills COSTI_VAR_2010 and
    	// COSTI_VAR_2011.
    	COSTI_VAR_STORICI = setCostiVarStorici();
    	trace("----- inizio correttivo 3 -------- ");
    	trace("Costi variabili 2012   : "+COSTI_VARIABILI);
			trace("Costi storici 2011\t  : "+COSTI_VAR_2011);
			trace("Costi storici 2010\t  : "+COSTI_VAR_2010);
			trace("Costi var storici \t  : "+COSTI_VAR_STORICI);
			trace("Ric. puntuale rif.: "+CalcoliUtili.getDoubleValue("KNRIST",hashCampi));
  	}
  	// The list is loaded for excluded studies too, and try-with-resources closes the stream even
  	// if load throws.
  	try (InputStream in = new LettoreRisorse().creaInputStreamDaJar(SystemPath.FILE_CORRETTIVO_CRISI3_LISTA_FILE_TER)) {
  		fileTerrList.load( in );
  	}
  	
  	// Depends on fileTerrList having just been loaded; the studio code must have an entry there.
  	leggiParametriTerritorialita();
  }
  
  
  private double formulaVarCostiGeneraleImpresa
	  						  ( double QF_ACQ_EURO,
	  						  		double QF_PRODSER_EURO,
	  						  		double QF_EI_PRIME_EURO,
	  						  	    double QF_RF_PRIME_EURO,
	  						  		double QF_EI_ART93_EURO,
	  						  	    double QF_RF_ART93,
	  						  		double QF_SERVIZI_EURO,
	  						  	    double QF_CST_SERVIZIO_EURO )
  {
	 // Only the goods part is floored at zero; services are added after the floor. Example: ACQ
	 // 100, EI_PRIME 10, RF_PRIME 150 gives max(-40, 0) = 0, and adding SERVIZI 20 and
	 // CST_SERVIZIO 5 gives 25.
	 double costiVar = Math.max( QF_ACQ_EURO + QF_PRODSER_EURO + QF_EI_PRIME_EURO - QF_RF_PRIME_EURO + QF_EI_ART93_EURO - QF_RF_ART93 , 0d) +
	 					QF_SERVIZI_EURO + QF_CST_SERVIZIO_EURO;
				
	 return costiVar;
  }
  
  private double formulaVarCostiGeneraleAutonomo( double QG_COMP_TERZ_EURO,
	  										      double QG_CONS_EURO,
	  										      double QG_ALTRO_SPS_EURO)
  {
     double costiVar= QG_COMP_TERZ_EURO + QG_CONS_EURO + QG_ALTRO_SPS_EURO;

	 return costiVar;
  }
  
  private double setCostiVariabili() throws Exception
  {
	double costi = 0;
	
	// With tipoReddito 2, the value is the sum of the G007, G008 and G009 figures from
	// CalcoliQuadroG. Otherwise the R_COSTI_NO_SPSDIP calculation supplies it.
	if (tipoReddito == 2)
	  {	
  	  CalcoliQuadroG quadroG = new CalcoliQuadroG(hashCampi);    
	  double G07 = quadroG.getG00701(hashCampi);
	  double G08 = quadroG.getG00801(hashCampi);
	  double G09 = quadroG.getG00901(hashCampi);
  	  costi=G07+G08+G09;
	  }
	else
	  {
  	  R_COSTI_NO_SPSDIP rCosti=new R_COSTI_NO_SPSDIP(hashCampi,false);
	  costi=rCosti.getCostiVariabiliCorrettivo3();
	  }
	
    return costi;
  }
  
  private double setCostiVarStorici() throws Exception
  {
	 // Suffix "2" fills the 2010 field and suffix "1" fills the 2011 field. Taking the maximum
	 // means the current costs must fall below the higher of the two years.
	 COSTI_VAR_2010 = calcolaCostiVarAnnualitaPregressa("2");
	 COSTI_VAR_2011 = calcolaCostiVarAnnualitaPregressa("1");
	 
	 return Math.max(COSTI_VAR_2010, COSTI_VAR_2011);
  }
  
	private double calcolaCostiVarAnnualitaPregressa(String annualita) throws Exception
	{
		double costi = 0d;
		// Field keys are built as prefix + annualita + "AP_EURO", so ACQ_ with "1" reads
		// ACQ_1AP_EURO.
		String AP_EURO = "AP_EURO";
	
		if(tipoReddito == 2)
		{
			
			double COMP_TERZ_EURO = CalcoliUtili.getDoubleValue("COMP_TERZ_".concat(annualita).concat(AP_EURO),hashCampi);
			double CONS_EURO = CalcoliUtili.getDoubleValue("CONS_".concat(annualita).concat(AP_EURO),hashCampi);
			double ALTRO_SPS_EURO = CalcoliUtili.getDoubleValue("ALTRO_SPS_".concat(annualita).concat(AP_EURO),hashCampi);
			costi = formulaVarCostiGeneraleAutonomo( COMP_TERZ_EURO,CONS_EURO,ALTRO_SPS_EURO);
		}
		else
		{
		  
			
		  double ACQ_EURO = CalcoliUtili.getDoubleValue("ACQ_".concat(annualita).concat(AP_EURO), hashCampi);
		  double PRODSER_EURO = CalcoliUtili.getDoubleValue("PRODSER_".concat(annualita).concat(AP_EURO),hashCampi);
			double EI_PRIME_EURO = CalcoliUtili.getDoubleValue("EI_PRIME_".concat(annualita).concat(AP_EURO),hashCampi);
			double RF_PRIME_EURO = CalcoliUtili.getDoubleValue("RF_PRIME_".concat(annualita).concat(AP_EURO),hashCampi);
			double EI_ART93_EURO = CalcoliUtili.getDoubleValue("EI_ART93_".concat(annualita).concat(AP_EURO),hashCampi);
			double RF_ART93 = CalcoliUtili.getDoubleValue("RF_ART93_".concat(annualita).concat(AP_EURO),hashCampi);
			double SERVIZI_EURO = CalcoliUtili.getDoubleValue("SERVIZI_".concat(annualita).concat(AP_EURO),hashCampi);
			double CST_SERVIZIO_EURO = CalcoliUtili.getDoubleValue("CST_SERVIZIO_".concat(annualita).concat(AP_EURO),hashCampi);
			
			costi = formulaVarCostiGeneraleImpresa(ACQ_EURO, PRODSER_EURO,
												   EI_PRIME_EURO, RF_PRIME_EURO,
												   EI_ART93_EURO, RF_ART93,
												   SERVIZI_EURO, CST_SERVIZIO_EURO);
		}
			
		
	return costi;
		 
	}
	

  private double getCoeffPondCrisi(double VAR_CCI) throws Exception
  {
	double COEFF_STR = 0d, COEFF_TER = 0d, COEFF_CORR3 = 0d, coeff_pond = 0d;
  	COEFF_STR = getCoeff_str();
  	COEFF_TER = getCoeff_ter();
  	// The sum of the cluster and territorial coefficients only produces a weight when it is
  	// negative; zero or positive gives 0.
  	COEFF_CORR3 = COEFF_STR + COEFF_TER;
  	if(COEFF_CORR3 < 0)
  		coeff_pond = Math.min(VAR_CCI * COEFF_CORR3/ (1 + VAR_CCI + VAR_CCI*COEFF_CORR3),-COEFF_CORR3);
  	else coeff_pond = 0d;
  	trace("COEFF_STR: "+COEFF_STR);
  	trace("COEFF_TER: "+COEFF_TER);
  	trace("COEFF_CORR3: "+COEFF_CORR3);
  	trace("Ric. dich. Anno Corrente   : "+RIC_CONG_ANNO_CORRENTE);
  	trace("Coeff_pond -> Math.min((VAR_CCI * COEFF_CORR3)/ (1 + VAR_CCI + VAR_CCI * COEFF_CORR3), -COEFF_CORR3): "+coeff_pond);
  	
  	return coeff_pond;
  }
    
  private double calcolaVAR_CCI() throws Exception 
  {
  	 double VAR_CCI = 0d, VAR_CCS = 0d, VAR_CST = 0d;

     // Only reached through getCorrettivoCrisi3 after isCrisiApplicabile, which requires
     // COSTI_VARIABILI < COSTI_VAR_STORICI. Example: 80 against 100 gives -0.2.
     VAR_CST = (COSTI_VARIABILI - COSTI_VAR_STORICI)/COSTI_VAR_STORICI;
     
     
     // The VAR_CCS file is chosen by the superclass's corr2 selector, not the corr3 one used for
     // the coefficients.
     String nomeFile = super.discriminaFileCorr2PerTipologia();
     LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(nomeFile);
     VAR_CCS = lettore.getVarCCSPonderazioneCluster(hashCampi,
     												numeroCluster,
     												this.analisiDiscriminante, mModuloCalcoloDiscriminante, mModuloCaricatoreMatriciRegressione);
	 
	 // VAR_CCI is the shortfall of this subject's cost change below the cluster reference, and is
	 // otherwise 0, so it is never positive. Example: VAR_CST -0.2 and VAR_CCS -0.05 give -0.15.
	 VAR_CCI = (VAR_CST < VAR_CCS) ? (VAR_CST - VAR_CCS) : 0.0d;
	 
	 
     	
	 trace("VAR_CST -> (COSTI_VARIABILI - COSTI_VAR_STORICI) / COSTI_VAR_STORICI "+VAR_CST);
	 trace("VAR_CCS: "+VAR_CCS);
	 trace("VAR_CCI: "+VAR_CCI);

	 return VAR_CCI;
  }
  
  private double getCoeff_ter() throws Exception
  {
	double coeff = 0d;
	String codiceStudio = hashCampi.get("CodiceStudio").toString();
	
    // Passing false selects the territorial coefficient file; getCoeff_str passes true for the
    // cluster file.
    String nomeFile = discriminaFileCorr3PerTipologia(false);
    LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(nomeFile);
    // The territorial weights set by setPonderazioneTerritoriale are used here as given.
    coeff = lettore.getCoeffPonderazioneTerr(codiceStudio,this.ponderazioneTerritoriale);
  	
  	return coeff;
  }
  private double getCoeff_str() throws Exception
  {
  	double coeff = 0d;
  	   
   	String nomeFile = discriminaFileCorr3PerTipologia(true);
    LettoreCoeffCorrettivi lettore = new LettoreCoeffCorrettivi(nomeFile);
    // Gets the cluster-weighted coefficient using numeroCluster and the discriminant objects set
    // by the setters.
    coeff = lettore.getCoeffPonderazioneCluster(hashCampi,
    		                                      numeroCluster,
    		                                      this.analisiDiscriminante, mModuloCalcoloDiscriminante, mModuloCaricatoreMatriciRegressione);
    
  	return coeff;
  }

  public double getCorrettivoCrisi3() throws Exception
  {
	double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST",hashCampi);
	double coeff_pond = 0d, peso_rigidita = 0d, ABB_CORR3 = 0d, VAR_CCI = 0d;
	// When the conditions fail, ABB_CORR3 stays 0 and so does the result.
	if(isCrisiApplicabile())
	{
	  // VAR_CCI must be computed first, because both the weighting coefficient and the rigidity
	  // weight are derived from it.
	  VAR_CCI = calcolaVAR_CCI();
	  coeff_pond = getCoeffPondCrisi(VAR_CCI);
	  peso_rigidita = calcolaPesoRigidita(VAR_CCI);
	  // The product is capped at 1, so the adjustment never exceeds RIC_TEO. Example: 0.111 *
	  // 1.162 = 0.129, and with RIC_TEO 1000 the result is 129.
	  ABB_CORR3 = RIC_TEO * (Math.min(coeff_pond*peso_rigidita,1d));
	  trace("Correttivo 3 applicabile");
	  trace("coeff_pond "+coeff_pond);
	  trace("peso_rigidita "+peso_rigidita);
	  trace("ABB_CORR3 --> RIC_TEO * Math.min(coeff_pond*peso_rigidita,1d) = "+ABB_CORR3);
	}

	trace("RIC_TEO   : "+RIC_TEO);
 	trace("ABB_CORR3 : "+ABB_CORR3);
	
  	// The floor at zero keeps a negative RIC_TEO from producing a negative adjustment.
  	return Math.max(ABB_CORR3, 0d);
  }
  
  private double calcolaPesoRigidita(double VAR_CCI) throws Exception
  {
	double peso_rigidita = 0d;
	
	// With VAR_CCI at or below zero, the exponential is at least 1, and the 1.5 cap applies once
	// VAR_CCI is at or below about -0.405. Example: -0.15 gives 1.162.
	peso_rigidita = Math.min(Math.exp(-VAR_CCI)
								,1.5d);
	trace("VAR_CCI: "+VAR_CCI);
	trace("peso_rigidita': "+peso_rigidita);
	return peso_rigidita;
  }
  
  @Override
  public boolean isCrisiApplicabile() throws Exception 
  {
	boolean esito = false;
	String codiceStudio = hashCampi.get("CodiceStudio").toString();
	
	// The exclusion check comes first, so neither the cost comparison nor isCongruoNormalita runs
	// for excluded studies.
	if(isStudioEscluso(codiceStudio))
		return false;
	else
	{
	  if(confrontoCostiVariabili() && !isCongruoNormalita())
		esito = true;  
	  else 
	  {
	    // This branch only builds a trace; it re-evaluates both conditions to word the message.
	    trace("Correttivo 3 non applicabile: posizione "+((isCongruoNormalita())?"":"non ")+"congrua, >COSTI_VARIABILI < COSTI_VAR_STORICI"+
	          ((confrontoCostiVariabili())?"":"non ")+"soddisfatto");
	  }
	} 	
	
	return esito;
  }
  
  private boolean confrontoCostiVariabili()
  {
	boolean esito = false;
	
	// Strict comparison: current costs equal to the historic maximum do not qualify.
	esito = ( COSTI_VARIABILI < COSTI_VAR_STORICI );
	
	return esito;
		
  }
  
  private void leggiParametriTerritorialita() throws Exception 
  {
      String parametriTerritorialita = fileTerrList.getProperty(hashCampi.get("CodiceStudio").toString());
      
      // The property value is a file base name, optionally followed by '*' and a code; ".txt" is
      // appended to the name before it is compared with the known file names.
      StringTokenizer tokenizer = new StringTokenizer(parametriTerritorialita,"*");
      nomeFileTerr = tokenizer.nextToken()+ ".txt";
      
      if((this.nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_GENTR)) ||
    	 (this.nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_COMTR)))
      {
    	this.isTerrComunale = true;
		  trace("Terr Comunale: "+this.nomeFileTerr);
      }
	  else if((this.nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_SGPROVTR)) ||
			  (this.nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_SM21TER)))
	  {
		// The provincial branch leaves isTerrRegionale at its default false; a name matching none
		// of the known files leaves both flags false.
		this.isTerrComunale = false;  
		trace("Terr Provinciale: "+this.nomeFileTerr);
      }
	  else if(this.nomeFileTerr.equalsIgnoreCase(SystemPath.FILE_SG50TREG))
	  {
		this.isTerrRegionale = true;
		trace("Terr Regionale: "+this.nomeFileTerr);
      }
      
	  // The part after '*' is optional, and without it codComuneProvincia stays empty.
	  if(tokenizer.hasMoreTokens() == true)
	  {
		  this.codComuneProvincia  = tokenizer.nextToken();
		  trace("codComuneProvincia: "+this.codComuneProvincia);
	  }
  }

  public void setPonderazioneTerritoriale(double [] TERPOND)
  {
	this.ponderazioneTerritoriale = TERPOND;    
  }
  
  
  public String getNomeFileTerr()
  	{
  	return this.nomeFileTerr;
  	}
  
  public boolean isTerrComunale()
  	{
  	return this.isTerrComunale;
  	}
  
  public boolean isTerrRegionale()
  	{
  	return this.isTerrRegionale;
  	}
  
  public String getCodComuneProvincia()
  	{
  	return this.codComuneProvincia;
  	}
  
  public void setAnalisiDiscriminante(Vector analisiDiscriminante)
	{
	  this.analisiDiscriminante = analisiDiscriminante;
	}
  
  private boolean isStudioEscluso( String codiceStudio )
  {
	boolean esito = false;
	
  	// The loop does not stop at the first match; a match anywhere sets esito to true.
  	for(int i = 0; i < studiEsclusi.size(); i++)
	{
			if(studiEsclusi.get(i).equalsIgnoreCase(codiceStudio))
				esito = true;
	}
  	
  	// This check is case-sensitive, unlike the list check above. It overrides the list: VK23U is
  	// excluded only when tipoReddito is 2. With any other value, the true set by the loop becomes
  	// false.
  	if (codiceStudio.equals("VK23U"))
  	{
  		esito = tipoReddito == 2;
  	}
  	
	return esito;
  }
  
  public static String getDescrizione(String codiceStudio)
  	{
  	// Static and case-insensitive: only these seven codes get the longer description.
  	if(codiceStudio.equalsIgnoreCase("UD07A") ||
  	   codiceStudio.equalsIgnoreCase("UD07B") ||
  	   codiceStudio.equalsIgnoreCase("UD08U") ||
  	   codiceStudio.equalsIgnoreCase("UD13U") ||
  	   codiceStudio.equalsIgnoreCase("UD14U") ||
  	   codiceStudio.equalsIgnoreCase("UD18U") ||
  	   codiceStudio.equalsIgnoreCase("UM05U"))
  		return "Correttivo congiunturale individuale (applicazione del coefficiente "+
			   "congiunturale territoriale)";
  	else return "Correttivo congiunturale individuale";
  	}
  
  public double[] getClustersGenReg() throws Exception
	{
	  // Five slots filled in order from the cluster getters. Slot 3 is always 0, since neither
	  // class returns anything else for the fourth cluster.
	  double[] TERPOND = new double[5];
	 	    
	    String codiceStudio = hashCampi.get("CodiceStudio").toString();
	    ClusterRegionali clusterRegionali = null;
	    // WG61F reads a different set of Z fields through the subclass; every other studio uses
	    // the base field set.
	    if(codiceStudio.equalsIgnoreCase("WG61F"))
	    	clusterRegionali = new ClusterRegionaliWG61F(hashCampi);
	    else
	    	clusterRegionali = new ClusterRegionali(hashCampi);
	    
	    TERPOND[0] = clusterRegionali.getProbClusterUno();
	    TERPOND[1] = clusterRegionali.getProbClusterDue();
	    TERPOND[2] = clusterRegionali.getProbClusterTre();
	    TERPOND[3] = clusterRegionali.getProbClusterQuattro();
	    TERPOND[4] = clusterRegionali.getProbClusterCinque();

	    return TERPOND;
	}
    class ClusterRegionali
    {
    	Hashtable hc = null;
    	
    	ClusterRegionali(Hashtable hashCampi)
    	{
    		hc = hashCampi;
    	}
    
	    public double getProbClusterUno() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z01601",hc)+
	    				  CalcoliUtili.getDoubleValue("Z01201",hc);
	    	// Fields are summed as percentages and divided by 100. Example: Z01601 30 and Z01201
	    	// 20 give 0.5.
	    	return prob/100;
	    }
	    
	    public double getProbClusterDue() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z02401",hc)+
						  CalcoliUtili.getDoubleValue("Z02301",hc)+
						  CalcoliUtili.getDoubleValue("Z02501",hc)+
						  CalcoliUtili.getDoubleValue("Z02601",hc)+
						  CalcoliUtili.getDoubleValue("Z03001",hc)+
						  CalcoliUtili.getDoubleValue("Z02901",hc);
	    	return prob/100;
	    }
	    
	    public double getProbClusterTre() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z01801",hc)+
						  CalcoliUtili.getDoubleValue("Z02201",hc)+
						  CalcoliUtili.getDoubleValue("Z01701",hc)+
						  CalcoliUtili.getDoubleValue("Z01301",hc)+
						  CalcoliUtili.getDoubleValue("Z02101",hc)+
						  CalcoliUtili.getDoubleValue("Z01101",hc)+
						  CalcoliUtili.getDoubleValue("Z01901",hc)+
						  CalcoliUtili.getDoubleValue("Z01401",hc)+
						  CalcoliUtili.getDoubleValue("Z02001",hc)+
						  CalcoliUtili.getDoubleValue("Z01501",hc);
	    	return prob/100;
	    }
	    
	    public double getProbClusterQuattro() throws Exception
	    {
	    	return 0d;
	    }
	    
	    public double getProbClusterCinque() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z02701",hc)+
	    				  CalcoliUtili.getDoubleValue("Z02801",hc);
	    	return prob/100;
	    }
    }

    /**
     * Same groupings as the base class, but each getter reads different field codes.
     * getProbClusterQuattro is inherited and so also returns 0.
     */
    class ClusterRegionaliWG61F extends ClusterRegionali
    {
    	ClusterRegionaliWG61F(Hashtable hashCampi)
    	{
    		super(hashCampi);
    	}
    
	    @Override
	    public double getProbClusterUno() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z00601",hc)+
	    				  CalcoliUtili.getDoubleValue("Z00201",hc);
	    	return prob/100;
	    }
	    
	    @Override
	    public double getProbClusterDue() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z01401",hc)+
						  CalcoliUtili.getDoubleValue("Z01301",hc)+
						  CalcoliUtili.getDoubleValue("Z01501",hc)+
						  CalcoliUtili.getDoubleValue("Z01601",hc)+
						  CalcoliUtili.getDoubleValue("Z02001",hc)+
						  CalcoliUtili.getDoubleValue("Z01901",hc);
	    	return prob/100;
	    }
	    
	    @Override
	    public double getProbClusterTre() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z00801",hc)+
						  CalcoliUtili.getDoubleValue("Z01201",hc)+
						  CalcoliUtili.getDoubleValue("Z00701",hc)+
						  CalcoliUtili.getDoubleValue("Z00301",hc)+
						  CalcoliUtili.getDoubleValue("Z01101",hc)+
						  CalcoliUtili.getDoubleValue("Z00101",hc)+
						  CalcoliUtili.getDoubleValue("Z00901",hc)+
						  CalcoliUtili.getDoubleValue("Z00401",hc)+
						  CalcoliUtili.getDoubleValue("Z01001",hc)+
						  CalcoliUtili.getDoubleValue("Z00501",hc);
	    	return prob/100;
	    }
	    
	    @Override
	    public double getProbClusterCinque() throws Exception
	    {
	    	double prob = CalcoliUtili.getDoubleValue("Z01701",hc)+
	    				  CalcoliUtili.getDoubleValue("Z01801",hc);
	    	return prob/100;
	    }
    }
    
	/**
	 * Passed unchanged to the coefficient readers, so it must be set before getCorrettivoCrisi3 is
	 * called.
	 */
	public void setModuloCalcoloDiscriminante( CalcoloDiscriminante moduloCalcoloDiscriminante)
	{
		this.mModuloCalcoloDiscriminante = moduloCalcoloDiscriminante;
	}

	public void setModuloCaricatoreMatriciRegressione( CaricatoreMatrici moduloCaricatoreMatriciRegressione)
	{
		this.mModuloCaricatoreMatriciRegressione = moduloCaricatoreMatriciRegressione;
	}
    
}
