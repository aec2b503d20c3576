/*
 * Validates and recomputes the CS section of a declaration held in a ContenutoDocumento. It raises
 * diagnostics through DIA, writes derived values with inserisciCampo and then compares them with
 * the declared ones. liquidaComponente runs the whole pass: it may first run QuadroCX, then walks
 * every module through groups of rows in a fixed order. Totals from earlier groups feed checks or
 * fields written later: the sum of column 009, the column 006 values of rows 020 and 021, and the
 * income total of rows 065 to 070. impostaPerdite fills the perdite field from the NF section for
 * a given code, and the row 002 to 005 checks read it right after each call.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Quadro;
import it.zallavo.entrate.sco.liquidatori.QuadroRiepilogativo;

import java.util.ArrayList;

/**
 * Field codes are built as section, three-character row, three-character column and eight-digit
 * module, as in CS01700900000001.
 */
public class QuadroCS extends QuadroRiepilogativo{
	/**
	 * Scratch pair reset and refilled by every impostaPerdite call, so it is only meaningful right
	 * after that call and nothing carries over between rows.
	 */
	long[] perdite = new long[2];
	
	
	public QuadroCS(Trace d, ContenutoDocumento doc, String quadroDaLiquidare) {
		super(d, doc, "CS", quadroDaLiquidare);
	}
	
	protected void liquidaComponente() {	
		String codice, riga, modulo;
		double calcolato=0, somma=0;
		 
		// QuadroCX is run first unless the ASSISTENZA flag is set and this instance is liquidating
		// CS itself; only in that case are the CX checks skipped.
		if (!d.getInf().ASSISTENZA || !this.quadro.equals("CS")){
			Quadro q = new QuadroCX(d, doc, "CX");
			q.liquida();
		}
		
		for (int indmod=1; indmod<=this.getNumMaxMod(); indmod++){			
			modulo=Util.formNum(8,indmod);
			// Rows 002 to 005: column 001 holds a code that selects NF rows, and declared columns
			// 002 and 003 may not fall below the matching losses.
			for (int indriga=2; indriga<=5;indriga++){
				riga = Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(this.quadro+riga+modulo)){
					///VERIFICHE COMPLETEZZA DATI
					codice=this.quadro+riga+"001"+modulo;
					
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
					
					// Loss floor checks run only when the NAZIONALE flag is set; the cast throws
					// ClassCastException if getInf returns something other than an InfCNM.
					if (((InfCNM)d.getInf()).NAZIONALE){
					
					// Must precede the two comparisons below because perdite is rebuilt for this
					// row's code, e.g. a matching NF amount of -3000 without flag 1 gives
					// perdite[1]=3000, so a column 002 of 2500 raises 5718.
					this.impostaPerdite(S(codice));
					codice=this.quadro+riga+"002"+modulo;
					if (L(codice)<perdite[1]) 
						DIA(d.getInf().CONFERMA,"5718",codice,S(codice),perdite[1]);
					codice=this.quadro+riga+"003"+modulo;
					if (L(codice)<perdite[0]) 
						DIA(d.getInf().CONFERMA,"5718",codice,S(codice),perdite[0]);	
																		
				}	}
       
            }
			
			// Rows 008 to 011 only require columns 001 and 003 to be nonzero.
			for (int indriga=8; indriga<=11;indriga++){
				riga = Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(this.quadro+riga+modulo)){			
					///VERIFICHE COMPLETEZZA DATI
					codice=this.quadro+riga+"001"+modulo;
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
					codice=this.quadro+riga+"003"+modulo;
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
				}
			}
			
			// Rows 012 to 016: column 002 is a year that drives the expected values of columns
			// 005, 006 and 008.
			for (int indriga=12; indriga<=16;indriga++){
				boolean dataMaggiore=false;
				riga = Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(this.quadro+riga+modulo)){	
					///VERIFICHE COMPLETEZZA DATI
					codice=this.quadro+riga+"001"+modulo;
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
					codice=this.quadro+riga+"002"+modulo;
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
					// With column 003 equal to 5 the lowest accepted year is 2012 (4645);
					// otherwise it is 2008 (5801).
					if (L(this.quadro+riga+"003"+modulo)==5){
						if (L(codice)<2012) DIA(d.getInf().CONFERMA,"4645",codice,"");
					}
					else if (L(codice)<2008) 
						DIA(d.getInf().CONFERMA,"5801",codice,"");
					// A year of 2009 is blocking when B63 is later than 31122013.
					if (L(codice)==2009 && !Util.isData1minoreUgualeData2(S("B63"),"31122013")) DIA(d.getInf().BLOCCANTE_NO_BP,"1020",codice,"");
					codice=this.quadro+riga+"003"+modulo;
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
					
					codice=this.quadro+riga+"004"+modulo;
					// A nonzero column 004 is accepted only for year 2013; column 004 also selects
					// the rate for column 008 below.
					if (L(codice)!=0 && L(this.quadro+riga+"002"+modulo)!=2013) DIA(d.getInf().CONFERMA,"4652",codice,""); 
							
					
					codice=this.quadro+riga+"005"+modulo;
					// calcolato starts as the declared column 005. For 2008 it is kept and only
					// range-checked between 3 and 10. For 2009 and 2010 it is forced to 5, and for
					// any other year to 10, so the equality check fails whenever the declared
					// value differs from the forced one.
					calcolato = L(this.quadro+riga+"005"+modulo); 
					if (calcolato<L(this.quadro+riga+"006"+modulo)) 
						DIA(d.getInf().CONFERMA,"4659",codice,"");
					
					if (L(this.quadro+riga+"002"+modulo)==2008){
						if (calcolato < 3 || calcolato >10) 
							DIA(d.getInf().CONFERMA,"4627",codice,"");
					}
						else{
						if (L(this.quadro+riga+"002"+modulo)==2009 || L(this.quadro+riga+"002"+modulo)==2010)
							calcolato = 5;
						else calcolato = 10; 
					}
					inserisciCampo(codice,calcolato);
					this.controllaUguaglianza(codice, calcolato,d.getInf().BLOCCANTE_NO_BP);

					if (!Util.isData1minoreUgualeData2(S("B63"),"31122013")) dataMaggiore=true;
                    codice=this.quadro+riga+"006"+modulo;
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
					
					// dataMaggiore picks the year-to-column-006 table: after 31122013 it maps 2008
					// to 7, 2009 and 2010 to 5, 2011 to 4, 2012 to 3, 2013 to 2 and 2014 to 1;
					// otherwise it maps 2008 to 6 down to 2013 to 1.
					if (dataMaggiore) {
						if (L(this.quadro+riga+"002"+modulo)==2008 && L(codice)!=7) 
							DIA(d.getInf().CONFERMA,"4637",codice,"");
						if (L(this.quadro+riga+"002"+modulo)==2009 && L(codice)!=5) 
							DIA(d.getInf().CONFERMA,"4638",codice,"");
						if (L(this.quadro+riga+"002"+modulo)==2010 && L(codice)!=5) 
							DIA(d.getInf().CONFERMA,"4639",codice,"");
						if (L(this.quadro+riga+"002"+modulo)==2011 && L(codice)!=4) 
							DIA(d.getInf().CONFERMA,"4643",codice,"");
						if (L(this.quadro+riga+"002"+modulo)==2012 && L(codice)!=3) 
							DIA(d.getInf().CONFERMA,"4646",codice,"");
						if (L(this.quadro+riga+"002"+modulo)==2013 && L(codice)!=2) 
							DIA(d.getInf().CONFERMA,"4649",codice,"");
						if (L(this.quadro+riga+"002"+modulo)==2014 && L(codice)!=1) 
							DIA(d.getInf().CONFERMA,"4660",codice,"");
					} 
					else { 						
		if (L(this.quadro+riga+"002"+modulo)==2008 && L(codice)!=6) 
	   	DIA(d.getInf().CONFERMA,"4640",codice,"");
	    if (L(this.quadro+riga+"002"+modulo)==2009 && L(codice)!=5) 
		DIA(d.getInf().CONFERMA,"4641",codice,"");
					    if (L(this.quadro+riga+"002"+modulo)==2010 && L(codice)!=4) 
						DIA(d.getInf().CONFERMA,"4644",codice,"");
					    if (L(this.quadro+riga+"002"+modulo)==2011 && L(codice)!=3) 
						DIA(d.getInf().CONFERMA,"4647",codice,"");
					    if (L(this.quadro+riga+"002"+modulo)==2012 && L(codice)!=2) 
						DIA(d.getInf().CONFERMA,"4650",codice,"");
					    if (L(this.quadro+riga+"002"+modulo)==2013 && L(codice)!=1) 
						DIA(d.getInf().CONFERMA,"4661",codice,"");
					    
					}
					codice=this.quadro+riga+"007"+modulo;
					if (L(codice)==0) DIA(d.getInf().CONFERMA,"1016",codice,"");
					// Column 007 is capped by column 003: 181818 for 1, 109091 for 2 or 3, and
					// 54545 for 4 or 5; any other value of 003 leaves it uncapped.
					if (L(this.quadro+riga+"003"+modulo)==1 && L(this.quadro+riga+"007"+modulo)>181818) 
						DIA(d.getInf().CONFERMA,"5787",this.quadro+riga+"007"+modulo,"");
					if (((L(this.quadro+riga+"003"+modulo)==2)||(L(this.quadro+riga+"003"+modulo)==3)) && L(this.quadro+riga+"007"+modulo)>109091) 
						DIA(d.getInf().CONFERMA,"5788",this.quadro+riga+"007"+modulo,"");
					if (((L(this.quadro+riga+"003"+modulo)==4)||(L(this.quadro+riga+"003"+modulo)==5)) && L(this.quadro+riga+"007"+modulo)>54545) 
						DIA(d.getInf().CONFERMA,"5789",this.quadro+riga+"007"+modulo,"");
					
					//rigo CS(n)008
					codice=this.quadro+riga+"008"+modulo;
					String codError ="";
					// Column 008 is 55% of column 007 for years before 2014 with column 004 zero,
					// and 65% otherwise or for 2014; e.g. 007=10000, year 2012 and 004=0 give
					// 5500.
					if (L(this.quadro+riga+"002"+modulo)<2014){
					 if(L(this.quadro+riga+"004"+modulo) == 0){
					  	codError ="4630";
						calcolato = L(this.quadro+riga+"007"+modulo) * 0.55;
					        } else{
					  	codError ="4662";
						calcolato = L(this.quadro+riga+"007"+modulo) * 0.65;
					        }						
					}
					else if(L(this.quadro+riga+"002"+modulo)==2014){
						codError ="4662";
						calcolato = L(this.quadro+riga+"007"+modulo) * 0.65;
					}
					
					// Rounded to a whole amount before writing; a mismatch with the declared value
					// is blocking (1018).
					calcolato =Math.round(calcolato);
					inserisciCampo(codice,calcolato);
					if (L(codice)!=calcolato)DIA(d.getInf().BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
              		
					//rigo CS(n)009
					codice=this.quadro+riga+"009"+modulo;
					// Column 009 is column 008 divided by column 005, rounded; with the example
					// above and 005=10 it is 550. Each result is added to somma for row 017.
					calcolato = Math.round(D(this.quadro+riga+"008"+modulo) / D(this.quadro+riga+"005"+modulo));	
					inserisciCampo(codice,calcolato);
				    controllaMoltiplicazione(codice, calcolato,d.getInf().BLOCCANTE_NO_BP);	
				    somma+=D("CS"+Util.formNum(3, indriga)+"009"+Util.formNum(8, indmod));
				}
			}
			
			
			// Row 018 is checked once per module: column 004 must be 5 or 10, column 005 must be 1
			// to 6 when present, and column 006 may not exceed 80000; all of these are blocking.
			if (doc.dich.esisteQuadroRigaModello(this.quadro,"018",modulo)){				
				codice=this.quadro+"018001"+modulo;
				if (L(codice)==0) DIA(d.getInf().BLOCCANTE_NO_BP,"1016",codice,"");
			
				codice=this.quadro+"018004"+modulo;
				// The requirement on column 004 applies only when column 001 exists, but the
				// 5-or-10 test on the next line runs regardless, so a zero 004 also raises 1012.
				if (L(codice)==0 && doc.esisteCampo(this.quadro+"018001"+modulo)) DIA(d.getInf().BLOCCANTE_NO_BP,"1016",codice,"");
				if (L(codice)!=5 && L(codice)!=10) DIA(d.getInf().BLOCCANTE_NO_BP,"1012",codice,"");
		
				codice=this.quadro+"018005"+modulo;
				if (L(codice)==0 && doc.esisteCampo(this.quadro+"018001"+modulo)) DIA(d.getInf().BLOCCANTE_NO_BP,"1016",codice,"");
				if (doc.dich.esisteCampo(codice) && L(codice)!=1 && L(codice)!= 2 && L(codice)!= 3 &&  L(codice)!= 4 && L(codice)!= 5 && L(codice)!= 6) 
					DIA(d.getInf().BLOCCANTE_NO_BP,"1012",codice,"");
				
				codice=this.quadro+"018006"+modulo;
				if (D(codice)==0 && doc.esisteCampo(this.quadro+"018001"+modulo)) DIA(d.getInf().BLOCCANTE_NO_BP,"1016",codice,"");
				if (D(codice)>80000) DIA(d.getInf().BLOCCANTE_NO_BP,"4642",codice,"");
				
				codice=this.quadro+"018007"+modulo;
				// Column 007 is the unrounded quotient of 006 by 004, e.g. 50000/10 = 5000 or
				// 33333/10 = 3333.3.
				calcolato = D(this.quadro+"018006"+modulo) / D(this.quadro+"018004"+modulo); 
				inserisciCampo(codice,calcolato);
			    controllaMoltiplicazione(codice, calcolato,d.getInf().BLOCCANTE_NO_BP);
				
			}				
			
		}
		// somma runs over every module, so the total in row 017 of module 1 is written and compared
		// once, after the last module.
		inserisciCampo("CS01700900000001",somma);
		controllaUguaglianza("CS01700900000001", somma,d.getInf().BLOCCANTE_NO_BP);
		
				
		// State for the pass over rows 020 and 021: numImmobili gathers each column 006 value,
		// which column 001 of rows 023 to 025 must later match.
		boolean esisteAlmenoUnRigo = false;
		double totaleDetraibile = 0;
		ArrayList<Long> numImmobili = new ArrayList<Long>();
		for (int indmod=1; indmod<=this.getNumMaxMod(); indmod++)
	{			
			modulo=Util.formNum(8,indmod);
	
			for (int indriga=20; indriga<=21;indriga++){
				riga = Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(this.quadro,riga,modulo)){
					esisteAlmenoUnRigo = true;
					String annoCod = this.quadro+riga+"001"+modulo;
					// Column 001 of rows 020 and 021 may only be zero or 2013.
					if (this.I(annoCod)!=0 && this.I(annoCod)!=2013)DIA(d.getInf().BLOCCANTE_NO_BP,"1012",annoCod,S(annoCod),2013L);
					
					// Columns 001 and 003 become mandatory once any of columns 001 to 006 is
					// nonzero, and 003 may not exceed 96000.
					if (L(this.quadro+riga+"001"+modulo)!=0 || L(this.quadro+riga+"002"+modulo)!=0 || L(this.quadro+riga+"003"+modulo)!=0 || L(this.quadro+riga+"004"+modulo)!=0 || L(this.quadro+riga+"005"+modulo)!=0 || L(this.quadro+riga+"006"+modulo)!=0)
					{
						controllaCampoObbligatorio(this.quadro+riga+"001"+modulo);
						controllaCampoObbligatorio(this.quadro+riga+"003"+modulo);
						
						codice=this.quadro+riga+"003"+modulo;
						if (this.L(codice)!=0 && this.L(codice)>96000) DIA(d.getInf().BLOCCANTE_NO_BP,"4667",codice,"");	
					}
					
					codice=this.quadro+riga+"004"+modulo;
				    // When B63 is after 31122013, column 004 must equal 2.
				    if (Util.isData1MinoreData2("31122013",this.S("B63")) && this.I(codice)!=2) DIA(d.getInf().BLOCCANTE_NO_BP,"1020",codice,"");
					
					// divisione intera tra valori long
					codice=this.quadro+riga+"005"+modulo;
					// e.g. 003=95999 gives 9599, because the fraction is gone before Math.round
					// sees the value.
					calcolato = L(this.quadro+riga+"003"+modulo) / 10;
					calcolato =Math.round(calcolato);
					inserisciCampo(codice,calcolato);
					this.controllaUguaglianza(codice, calcolato,d.getInf().BLOCCANTE_NO_BP);
					
					numImmobili.add(L(this.quadro+riga+"006"+modulo));
				}
			}
			// Column 005 of rows 020 and 021, as recomputed above, is added for every module
			// whether or not the row exists; absent fields read as their L value.
			totaleDetraibile += L(this.quadro+"020005"+modulo) + L(this.quadro+"021005"+modulo);
		}
		
		// Row 019 column 001 of the first module is required as soon as any module has row 020 or
		// 021.
		if (esisteAlmenoUnRigo) controllaCampoObbligatorio(this.quadro+"019001"+"00000001");
		codice=this.quadro+"022005"+"00000001";
		// The total of the column 005 values goes into row 022 of module 1 and must match the
		// declared figure.
		inserisciCampo(codice,totaleDetraibile);
		this.controllaUguaglianza(codice, totaleDetraibile,d.getInf().BLOCCANTE_NO_BP);
				
		for (int indmod=1; indmod<=this.getNumMaxMod(); indmod++){
			modulo=Util.formNum(8,indmod);
			for (int indriga=23; indriga <=24; indriga++){
				riga= Util.formNum(3,indriga);
				if (doc.dich.esisteQuadroRigaModello(this.quadro,riga,modulo)){	
					// Column 001 is required once it is nonzero itself or any other column of the
					// row is present.
					if ((L(this.quadro+riga+"001"+modulo)!=0 || doc.dich.esisteCampo(this.quadro+riga+"002"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"003"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"004"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"005"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"006"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"007"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"A08"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"B08"+modulo) || doc.dich.esisteCampo(this.quadro+riga+"009"+modulo) ))							
						controllaCampoObbligatorio(this.quadro+riga+"001"+modulo);
					
					codice=this.quadro+riga+"001"+modulo;
					// Column 001 must equal a column 006 value from rows 020 or 021 of any module;
					// the boxed Long from L is matched by equals. A miss here is blocking, while
					// the same miss on row 025 only asks for confirmation.
					if (!numImmobili.contains(this.L(codice))) DIA(d.getInf().BLOCCANTE_NO_BP,"1020",codice,"");	
					codice=this.quadro+riga+"002"+modulo;
					
					// A nonzero column 002 together with any other column present raises 4668. A
					// zero 002 instead makes 003, 004, 005, 007 and A08 mandatory and passes 003
					// to controllaCodiceComune.
					if ((L(codice)!=0 && (doc.dich.esisteCampo(this.quadro+riga+"003"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+riga+"004"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+riga+"005"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+riga+"006"+modulo)  
							|| doc.dich.esisteCampo(this.quadro+riga+"007"+modulo)	
							|| doc.dich.esisteCampo(this.quadro+riga+"A08"+modulo)	
							|| doc.dich.esisteCampo(this.quadro+riga+"B08"+modulo)		
							|| doc.dich.esisteCampo(this.quadro+riga+"009"+modulo) )))
					
							DIA(d.getInf().CONFERMA,"4668",codice,"");
					
					if (L(codice)==0){
						controllaCampoObbligatorio(this.quadro+riga+"003"+modulo);
						controllaCampoObbligatorio(this.quadro+riga+"004"+modulo);
						controllaCampoObbligatorio(this.quadro+riga+"005"+modulo);
						controllaCampoObbligatorio(this.quadro+riga+"007"+modulo);
						controllaCampoObbligatorio(this.quadro+riga+"A08"+modulo);
						
						codice=this.quadro+riga+"003"+modulo;
						controllaCodiceComune(codice);
					}
				}
			}
		}
		
		for (int indmod=1; indmod<=this.getNumMaxMod(); indmod++){	
			modulo=Util.formNum(8,indmod);
			if (doc.dich.esisteQuadroRigaModello(this.quadro+"025"+modulo))
			{
				
				// Same trigger as rows 023 and 024: column 001 is required once 002 is nonzero or
				// any other column exists.
				if (L(this.quadro+"025002"+modulo)!=0 || doc.dich.esisteCampo(this.quadro+"025003"+modulo) || doc.dich.esisteCampo(this.quadro+"025004"+modulo) || doc.dich.esisteCampo(this.quadro+"025A05"+modulo) || doc.dich.esisteCampo(this.quadro+"025B05"+modulo) || doc.dich.esisteCampo(this.quadro+"025006"+modulo) || doc.dich.esisteCampo(this.quadro+"025007"+modulo) || doc.dich.esisteCampo(this.quadro+"025008"+modulo) || doc.dich.esisteCampo(this.quadro+"025009"+modulo)) controllaCampoObbligatorio(this.quadro+"025001"+modulo);
				
				codice=this.quadro+"025001"+modulo;
				if (!numImmobili.contains(this.L(codice))) DIA(d.getInf().CONFERMA,"1020",codice,"");
				codice=this.quadro+"025002"+modulo;
				if ((L(codice)!=0 && (doc.dich.esisteCampo(this.quadro+"025003"+modulo) 
						|| doc.dich.esisteCampo(this.quadro+"025004"+modulo) 
						|| doc.dich.esisteCampo(this.quadro+"025A05"+modulo) 
						|| doc.dich.esisteCampo(this.quadro+"025B05"+modulo)
						|| doc.dich.esisteCampo(this.quadro+"025006"+modulo) 
						|| doc.dich.esisteCampo(this.quadro+"025007"+modulo) 
						|| doc.dich.esisteCampo(this.quadro+"025008"+modulo) 
						|| doc.dich.esisteCampo(this.quadro+"025009"+modulo) )))
				
						DIA(d.getInf().CONFERMA,"4668",codice,"");
			
					// Columns are all-or-nothing groups: if any of 003, 004, A05 or 006 exists all
					// four are required, and likewise for 007, 008 and 009; B05 only counts toward
					// the 4668 check above.
					if (doc.dich.esisteCampo(this.quadro+"025003"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+"025004"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+"025A05"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+"025006"+modulo)){ 
						controllaCampoObbligatorio(this.quadro+"025003"+modulo);
						controllaCampoObbligatorio(this.quadro+"025004"+modulo);
						controllaCampoObbligatorio(this.quadro+"025A05"+modulo);
						controllaCampoObbligatorio(this.quadro+"025006"+modulo);
					}
					if(doc.dich.esisteCampo(this.quadro+"025007"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+"025008"+modulo) 
							|| doc.dich.esisteCampo(this.quadro+"025009"+modulo) ){ 
							controllaCampoObbligatorio(this.quadro+"025007"+modulo);
							controllaCampoObbligatorio(this.quadro+"025008"+modulo);
							controllaCampoObbligatorio(this.quadro+"025009"+modulo);
					}

			
			
			}
		}
		
 //Inizio Quadro G
		if (doc.dich.esisteQuadroRigaModello(this.quadro,"031","00000001")){
			// Within row 031, 002 may not exceed 001, 004 may not exceed 003, and 005 may not
			// exceed 004; each violation is blocking with 4663.
			codice=this.quadro+"031002"+"00000001";
			if (L(codice)>L(this.quadro+"031001"+"00000001"))DIA(d.getInf().BLOCCANTE_NO_BP,"4663",codice,"");
			codice=this.quadro+"031004"+"00000001";
			if (L(codice)>L(this.quadro+"031003"+"00000001"))DIA(d.getInf().BLOCCANTE_NO_BP,"4663",codice,"");
			codice=this.quadro+"031005"+"00000001";
			if (this.L(codice)>L(this.quadro+"031004"+"00000001"))DIA(d.getInf().BLOCCANTE_NO_BP,"4663",codice,"");
		}
	
		codice=this.quadro+"032002"+"00000001";
		// Row 032 is checked even when the row is absent, but only when its column 001 is
		// positive.
		if (this.L(this.quadro+"032001"+"00000001")>0) 
			if (this.L(codice)>this.L(this.quadro+"032001"+"00000001"))DIA(d.getInf().BLOCCANTE_NO_BP,"4664",codice,"");

		if (doc.dich.esisteQuadroRigaModello(this.quadro,"063","00000001")){
				codice=this.quadro+"063001"+"00000001";
				// The upper bound is 25% of NX087003 plus 19% of NX087004, e.g. 1000 and 1000
				// allow up to 440; row 064 applies the same rates to MX025002 and MX025003.
				if (this.L(codice)>(this.L("NX08700300000001")*0.25+this.L("NX08700400000001")*0.19)) DIA(d.getInf().CONFERMA,"4665",codice,"");
				
				}
		if (doc.dich.esisteQuadroRigaModello(this.quadro,"064","00000001")){
				codice=this.quadro+"064001"+"00000001";
				if (this.L(codice)>(this.L("MX02500200000001")*0.25+this.L("MX02500300000001")*0.19)) DIA(d.getInf().CONFERMA,"4666",codice,"");	
				
				}

 //Inizio Quadro H
		
		long totaleReddito = 0;
		// totaleReddito collects column 003 of rows 065 to 070 across all modules and becomes row
		// 071 column 001.
		for (int indmod=1; indmod<=this.getNumMaxMod(); indmod++)
		{
						
					modulo=Util.formNum(8,indmod);
					
					for (int indriga=65; indriga<=70;indriga++){
						riga = Util.formNum(3,indriga);
						String preCodice = this.quadro+riga;
						
						if (doc.dich.esisteQuadroRigaModello(this.quadro,riga,modulo)){
							codice = preCodice + "001" + modulo;
							controllaCampoObbligatorio(codice);
						
							codice = preCodice + "002" + modulo;
							controllaCampoObbligatorio(codice);
								// Column 002 must be 1 when B63 is on or before 31122013.
								if (L(codice)!=1 && Util.isData1minoreUgualeData2(S("B63"),"31122013")) DIA(d.getInf().BLOCCANTE_NO_BP,"1020",codice,"");
						
							codice = preCodice + "003" + modulo;
							controllaCampoObbligatorio(codice);
						    totaleReddito += L(preCodice + "003" + modulo);

							codice = preCodice + "006" + modulo;
							// Column 006 shares row 071 column 002 in proportion to this row's 003
							// against 071001, e.g. 40000 / 100000 * 27500 = 11000. Both row 071
							// fields are read as they stand here, since they are recomputed only
							// after this loop.
							calcolato = D(preCodice + "003" + modulo) /  D(this.quadro+"071001"+"00000001") * D(this.quadro+"071002"+"00000001");
							calcolato =Math.round(calcolato);	
							inserisciCampo(codice,calcolato);
							this.controllaUguaglianza(codice, calcolato,d.getInf().BLOCCANTE_NO_BP);
						    codice = preCodice + "008" + modulo;
							// Column 008 is written and checked only when 007 exceeds 006; a zero
							// or negative difference leaves the field untouched.
							calcolato = L(preCodice + "007" + modulo) - L(preCodice + "006" + modulo) ;  
							if (calcolato>0)
							{
							inserisciCampo(codice,calcolato);
							this.controllaUguaglianza(codice, calcolato,d.getInf().BLOCCANTE_NO_BP);
							}
						}
					}

			}
		
		if (doc.dich.esisteQuadroRigaModello(this.quadro,"071","00000001")){
			
			codice = this.quadro+"071001" + "00000001";
			inserisciCampo(codice,totaleReddito);
			this.controllaUguaglianza(codice, totaleReddito, d.getInf().BLOCCANTE_NO_BP);
			
			codice = this.quadro+"071002" + "00000001";
			// 27.5% of column 001 as read from the document, rounded, e.g. 100000 gives 27500.
			calcolato = D(this.quadro+"071001" + "00000001") * 0.275;
			calcolato =Math.round(calcolato);	
			inserisciCampo(codice,calcolato);
		    this.controllaUguaglianza(codice, calcolato,d.getInf().BLOCCANTE_NO_BP);
			codice = this.quadro+"071003" + "00000001";
			// Column 003 adds CN002001 to the row 071 total and subtracts CN001002, and like
			// column 008 above it is written only when positive.
			calcolato = L(this.quadro+"071001" + "00000001") - L("CN00100200000001") + L("CN00200100000001");
			if (calcolato>0){
			inserisciCampo(codice,calcolato);
			this.controllaUguaglianza(codice, calcolato, d.getInf().BLOCCANTE_NO_BP);	}
		}
	}
	
	// perdite[0]: perdite con indicatore art. 84 pari a 1, perdite[1]: altre perdite
	private void impostaPerdite(String codiceFiscale){
		// Before the loop these hold B2 and the module 1 row 001 NF fields; row 001 is not reread
		// inside the loop, and only rows 002 to 007 are loaded from NF.
		String codiceFiscaleSocietàNF = this.S("B2");
		long importo = this.L("NF00100200000001");
		long perditeArt84 = this.L("NF00100400000001");
		perdite[0] = 0;
		perdite[1] = 0;
		
		for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro("NF");indmod++){
			String modulo = Util.formNum(8, indmod);
			for (int indriga=1; indriga<=7;indriga++){			
				String riga = Util.formNum(3, indriga);
				if (indriga != 1){
					codiceFiscaleSocietàNF = this.S("NF"+riga+"001"+modulo);
					importo = this.L("NF"+riga+"002"+modulo);
					perditeArt84 = this.L("NF"+riga+"004"+modulo);
				}
				if (codiceFiscaleSocietàNF.equals(codiceFiscale)){
					// e.g. importo -3000 with flag 1 sets perdite[0]=3000; a zero or positive
					// amount is ignored.
					if (importo < 0){
						if (perditeArt84 == 1){
							perdite[0] = Math.abs(importo);
						}
						else{
							perdite[1] = Math.abs(importo);
						}
					}
				}			
			}
		}
	}
}
