package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.common.v1.UtilizzaRisorsa;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

/**
 * Checks the accounting-error section in three blocks of ten rows, starting at primaRiga. Each
 * block has a header row with dates 001 and 002 and nine detail rows.
 */
public class SezioneErroriContabiliCNM extends Sezione 
{	 
	 String codiceModello=null;
	 long numMaxMod=0L;

	/**
	 * Costruttore
	 * 
	 * @param d the trace object
	 * @param doc the content document
	 * @param quadro the quadro code
	 * @param numMaxMod the max number of modules
	 * @param primaRiga the first row
	 * @param codiceModello the modello's code
	 */
	 public SezioneErroriContabiliCNM (Trace d, ContenutoDocumento doc
			 							, String quadro, long numMaxMod, int primaRiga
			 							, String codiceModello) 
	 {
		 super (d, doc, quadro, numMaxMod, primaRiga);
		 this.codiceModello=codiceModello;
		 // Kept in this class as well as being passed to super, because the constructor used here
		 // takes no last-row argument.
		 this.numMaxMod=numMaxMod;
	 }
	 
	 
	 /**
	  * Restituisce il numero di riga, formattato su 3 cifre, spostato di offset
	  * rispetto a primaRiga.
	  * @param  primaRiga riga di partenza
	  * @param  offset    scostamento dalla riga di partenza
	  * @return           numero di riga formattato
	  */
	 protected String getRiga (int primaRiga, int offset) 
	 {
		return Util.formNum (3, primaRiga+offset);
	 }

	 protected void liquidaComponente ()
	 {
		 String codiceCampo=null;
		 
		 String nRiga1=this.getRiga(primaRiga);
		 String nRiga2=this.getRiga(primaRiga+1);
		 String nRiga3=this.getRiga(primaRiga+2);
		 String nRiga4=this.getRiga(primaRiga+3);
		 String nRiga5=this.getRiga(primaRiga+4);
		 String nRiga6=this.getRiga(primaRiga+5);
		 String nRiga7=this.getRiga(primaRiga+6);
		 String nRiga8=this.getRiga(primaRiga+7);
		 String nRiga9=this.getRiga(primaRiga+8);
		 String nRiga10=this.getRiga(primaRiga+9);
		 
		 String nRiga11=this.getRiga(primaRiga+10);
		 String nRiga12=this.getRiga(primaRiga+11);
		 String nRiga13=this.getRiga(primaRiga+12);
		 String nRiga14=this.getRiga(primaRiga+13);
		 String nRiga15=this.getRiga(primaRiga+14);
		 String nRiga16=this.getRiga(primaRiga+15);
		 String nRiga17=this.getRiga(primaRiga+16);
		 String nRiga18=this.getRiga(primaRiga+17);
		 String nRiga19=this.getRiga(primaRiga+18);
		 String nRiga20=this.getRiga(primaRiga+19);
		 
		 String nRiga21=this.getRiga(primaRiga+20);
		 String nRiga22=this.getRiga(primaRiga+21);
		 String nRiga23=this.getRiga(primaRiga+22);
		 String nRiga24=this.getRiga(primaRiga+23);
		 String nRiga25=this.getRiga(primaRiga+24);
		 String nRiga26=this.getRiga(primaRiga+25);
		 String nRiga27=this.getRiga(primaRiga+26);
		 String nRiga28=this.getRiga(primaRiga+27);
		 String nRiga29=this.getRiga(primaRiga+28);
		 String nRiga30=this.getRiga(primaRiga+29);
		 
		 /* BLOCCO A: QUADROA */

		 long dicIntegrativaFavore = L("B22");
		 long dicIntegrativa = L("B23");
		 long dicIntegrativaArt2 = L("B24");
		
		 // 5877 codice di errore da mostrare
		 if ( dicIntegrativaFavore==0L &&
			  dicIntegrativa==0L &&
			  dicIntegrativaArt2==0L &&
			  doc.esisteSezione(quadro,33,62) ) 
		 {
				 DIA( d.getInf().BLOCCANTE_NO_BP, "5877", quadro + nRiga1 + "001" + "00000001", "", "");
		 }

		codiceCampo=quadro+nRiga1+"001";
		String []arrayCampiCheck ={quadro+nRiga2+"005",
									quadro+nRiga3+"005",
									quadro+nRiga4+"005",
									quadro+nRiga5+"005",
									quadro+nRiga6+"005",
									quadro+nRiga7+"005",
									quadro+nRiga8+"005",
									quadro+nRiga9+"005",
									quadro+nRiga10+"005"
									};
		// The first block is checked only on module 1. The header dates are required when any
		// detail row has column 005 filled.
		controllaCampoObbligatorioSePresenteAlmenoUnoDeiCampi(codiceCampo,"00000001"
																, arrayCampiCheck);

		controllaDataMinoreData2( codiceCampo+"00000001"
								,S("B63")
								,d.getInf().CONFERMA
							);

		codiceCampo=quadro+nRiga1+"002";
		controllaCampoObbligatorioSePresenteAlmenoUnoDeiCampi(codiceCampo,"00000001"
																, arrayCampiCheck);

		// The second date of the header must not come before the first.
		controllaDataMaggioreUgualeData2( codiceCampo+"00000001"
										,S(quadro+nRiga1+"001"+"00000001")
										,d.getInf().BLOCCANTE_NO_BP
									);

		String rigaParam="";
		// This covers detail rows primaRiga+1 to primaRiga+9. The year of each row comes from the
		// header's second date.
		for(int i=1; i<10; i++)
		{
			rigaParam=Util.formNum(3,primaRiga+i);
			controllaRigaVariatoEC(  rigaParam
									,this.codiceModello
									,"00000001"
									,S(quadro+nRiga1+"002"+"00000001")
								);
		}

		/* BLOCCO QUADRO A */

		for(int indmod = 1; indmod <= this.getNumMaxMod(); indmod++)
		{
			
			String modulo = Util.formNum(8, indmod );
			codiceCampo=quadro+nRiga11+"001"+modulo;
			String []arrayCampiCheck2 ={quadro+nRiga12+"005",
									quadro+nRiga13+"005",
									quadro+nRiga14+"005",
									quadro+nRiga15+"005",
									quadro+nRiga16+"005",
									quadro+nRiga17+"005",
									quadro+nRiga18+"005",
									quadro+nRiga19+"005",
									quadro+nRiga20+"005"
									};
			if( controllaEsistenzaDiAlmenoUnCampo(modulo,arrayCampiCheck2) )
			{
				controllaCampoObbligatorio(codiceCampo);
				
				controllaDataMinoreData2( codiceCampo
								,S("B63")
								,d.getInf().CONFERMA
								);

				codiceCampo=quadro+nRiga11+"002"+modulo;
				controllaCampoObbligatorio(codiceCampo);
		
				controllaDataMaggioreUgualeData2( codiceCampo
								,S(quadro+nRiga11+"001"+modulo)
								,d.getInf().BLOCCANTE_NO_BP
								);

				// Checks the row-11 end date against the row-1 end date of the same module.
				controllaDataMaggioreUgualeData2( codiceCampo
								,S(quadro+nRiga1+"002"+modulo)
								,d.getInf().CONFERMA
								);

				// Raises 5812 when column 003 is set but the end date equals the previous block's
				// end date.
				if( this.L(quadro+nRiga11+"003"+modulo) != 0L 
					&& S(quadro+nRiga11+"002"+modulo).equals( S(quadro+nRiga1+"002"+modulo)))
				{
					DIA(d.getInf().BLOCCANTE_NO_BP, "5812", quadro+nRiga11+"003"+modulo,"", "");
				}
			}
			// Detail rows primaRiga+11 to primaRiga+19, as in the first block; the third block
			// likewise covers primaRiga+21 to primaRiga+29.
			for(int i=11; i<20; i++)
			{
				rigaParam=Util.formNum(3,primaRiga+i);
				controllaRigaVariatoEC(  rigaParam
										,this.codiceModello
										,modulo
										,S(quadro+nRiga11+"002"+modulo)
									);
			}
			codiceCampo=quadro+nRiga21+"001"+modulo;

			String []arrayCampiCheck3 ={quadro+nRiga22+"005",
									quadro+nRiga23+"005",
									quadro+nRiga24+"005",
									quadro+nRiga25+"005",
									quadro+nRiga26+"005",
									quadro+nRiga27+"005",
									quadro+nRiga28+"005",
									quadro+nRiga29+"005",
									quadro+nRiga30+"005"
									};
			if(controllaEsistenzaDiAlmenoUnCampo(modulo,arrayCampiCheck3))
			{
				controllaCampoObbligatorio(codiceCampo);
										
				controllaDataMinoreData2( codiceCampo
										,S("B63")
										,d.getInf().CONFERMA
										);
				
				codiceCampo=quadro+nRiga21+"002"+modulo;
				controllaCampoObbligatorio(codiceCampo);
	
				controllaDataMaggioreUgualeData2( codiceCampo
										,S(quadro+nRiga21+"001"+modulo)
										,d.getInf().BLOCCANTE_NO_BP
										);

				// The ordering against the previous block applies only when column 003 is zero.
				// When 003 is set and the end dates match, 5811 is raised below.
				if( L(quadro+nRiga21+"003"+modulo)==0L )
				{
					controllaDataMaggioreUgualeData2( codiceCampo
										,S(quadro+nRiga11+"002"+modulo)
										,d.getInf().CONFERMA
										);
				}
				
				if( this.L(quadro+nRiga21+"003"+modulo) != 0L 
					&& S(quadro+nRiga21+"002"+modulo).equals( S(quadro+nRiga11+"002"+modulo)))
				{
					DIA(d.getInf().BLOCCANTE_NO_BP, "5811", quadro+nRiga21+"003"+modulo,"", "");
				}

			}
			for(int i=21; i<30; i++)
			{
				rigaParam=Util.formNum(3,primaRiga+i);
				controllaRigaVariatoEC(  rigaParam
										,this.codiceModello
										,modulo
										,S(quadro+nRiga21+"002"+modulo)
									);
			}
		}    
	 }

	
	/**
	 * Se nel rigo è presente almeno un dato, controlla che i campi 001-004 siano
	 * compilati, che il campo 002 sia numerico, che la combinazione dei campi
	 * 001, 003 e 004 esista nella risorsa dei controlli dell'anno e che il
	 * campo 005 sia compilato.
	 *
	 * @param riga 				- identificativo della riga
	 * @param codiceModello 	- codice di modello
	 * @param moduloParam 		- modulo parametro per ciclare sui modelli disponibili
	 * @param dataFinePeriodoI 	- data di fine periodo da cui si ricava l'anno
	 */
	 protected void controllaRigaVariatoEC( String riga
			 								,String codiceModello
			 								,String moduloParam
			 								,String dataFinePeriodoI)
	 {

		 int anno = 0;
		 String annoStr = "";
		 // The first three characters of the model code are joined with the derived year to name
		 // the controls resource.
		 String codModelloSenzaAnno = codiceModello.substring(0,3);


		 String codiceRiga=quadro+riga;
		 		
		 if(isPresenteDatoNelRigo(codiceRiga,moduloParam))
		 {
			String []arrayCampi ={quadro+riga+"001"
								 ,quadro+riga+"002"
								 ,quadro+riga+"003"
								 ,quadro+riga+"004"
								};
			controllaCampiObbligatori(moduloParam,arrayCampi);

			controlloNumericitaRigaColModulo(quadro+riga+"002"
											, moduloParam);

			/* CODICE ERRORE GRUPPO C*/
			String codCampoErroreC = S( quadro+riga+"001" + moduloParam)
												+numFormat(quadro+riga+"003"+moduloParam,3)
												+numFormat(quadro+riga+"004"+moduloParam,3);
			
			if( dataFinePeriodoI!=null && !dataFinePeriodoI.equalsIgnoreCase("0") ) 
			{
				// The year is the two digits at positions 6 to 8 of the ddmmyyyy date, plus one.
				// For example, 31122014 gives 15, and 30062014 gives 14 because it is not 31
				// December.
				anno = Integer.parseInt(dataFinePeriodoI.substring(6,8)) + 1;
				if( !dataFinePeriodoI.startsWith("3112") )anno=anno-1;
				annoStr = String.valueOf(anno);
			}

			/* Cerco il codice campo dentro la risorsa dei controlli il cui nome
			 * è formato dal codice modello senza anno seguito dall'anno ricavato. */
			String codiceCampo=quadro+riga+"001";
			// With no usable end date the year is empty, and the resource name becomes the bare
			// prefix followed by _controlli.
			UtilizzaRisorsa ur = new UtilizzaRisorsa(codModelloSenzaAnno + annoStr + "_controlli");
			if( !ur.esisteCodice(codCampoErroreC) ) 
			{
				DIA( d.getInf().BLOCCANTE_NO_BP, "5877", codiceCampo + moduloParam, "", "");
			}
			/* fine codice errore */

			codiceCampo=quadro+riga+"005"+moduloParam;
			
			controllaCampoObbligatorio(codiceCampo); 
		 }
		 
	 }
	
	private void controlloNumericitaRigaColModulo(String codiceCampoModulo
												 , String moduloParam)
	{
		if( !Util.isNumericoAssoluto(S(codiceCampoModulo + moduloParam)) )
		{
			// The error is reported on the field code without the module suffix.
			DIA( d.getInf().BLOCCANTE_NO_BP, "1012", codiceCampoModulo, "");
		}
	}

	protected String numFormat( String codCampo
								, int lunghezza) 
	{
		 long valore = this.L(codCampo);
		 
		 return Util.formNum( lunghezza, valore );

	 }
}
