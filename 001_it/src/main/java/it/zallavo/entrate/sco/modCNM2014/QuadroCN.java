/*
 * Works out and checks the summary CN fields of the return from values in other quadros: NF or MF,
 * NX or MX, CS, CC, CK and NI. Each computed value is inserted into the field and compared with
 * the declared one, or the declared value is only checked against a computed limit.
 * preliquidaComponente sets the computed fields to zero and deletes rows 5 to 13.
 * liquidaComponente then moves through the rows in order, and later rows read rows written earlier
 * in the same pass, so the block order matters. The NAZIONALE and MONDIALE flags choose the source
 * quadros. ASSISTENZA also liquidates MF first and, at the end, the NI section, the excess
 * transfer and CC, using the dates kept from the constructor.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Liquidatore;
import it.zallavo.entrate.sco.liquidatori.Quadro;
import it.zallavo.entrate.sco.liquidatori.QuadroRiepilogativo;
import it.zallavo.entrate.sco.liquidatori.Riga;
import it.zallavo.entrate.sco.liquidatori.Sezione;
import it.zallavo.entrate.sco.liquidatori2014.SezioneIQuadroNI;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;

/**
 * Quadro CN
 *
 */
public class QuadroCN extends QuadroRiepilogativo {
	/**
	 * Period bounds taken by the constructor and only passed on to SezioneIQuadroNI in
	 * controllaCoerenzaQuadri.
	 */
	String dataInizio, dataFine;
	
	/**
	 * Resets to "0" the fields that liquidaComponente later inserts, and deletes rows 5 to 13, so
	 * no value declared there survives into the calculation.
	 */
	protected void preliquidaComponente() {
		// imposto a valore di default i campi di CN calcolati in liquidazione
		// ed elimino le righe da 5 a 13
		inserisciCampo("CN00100100000001","0");
		inserisciCampo("CN00100200000001","0");
		inserisciCampo("CN00200100000001","0");
		inserisciCampo("CN00300300000001","0");
		inserisciCampo("CN00400100000001","0");
		inserisciCampo("CN00400400000001","0");
		inserisciCampo("CN00700100000001","0");
		
		for (int r=5;r<=13;r++) {
			// Util.formNum(3, r) writes the row number in the same form as the row part of the
			// field keys, such as the "001" in quadro+"001002"+"00000001".
			doc.dich.eliminaQuadroRiga(quadro, Util.formNum(3, r));
		}
		
		inserisciCampo("CN01700200000001","0");
		inserisciCampo("CN01800100000001","0");
		inserisciCampo("CN01800200000001","0");
		inserisciCampo("CN01800300000001","0");
		inserisciCampo("CN01900100000001","0");
		inserisciCampo("CN02000100000001","0");
		inserisciCampo("CN02200100000001","0");
		inserisciCampo("CN02200300000001","0");
		
	}
	/**
	 * Field keys are made of the quadro code, a row part, a column part and an eight-character
	 * module part. Before computing anything, DIA is called with code 5711 at blocking level when
	 * both the income field (001002) and the loss field (002001) are present, because the steps
	 * below fill only one of the two.
	 */
	protected void liquidaComponente() {
		// Dichiarazione di variabili
		double calcolato = 0, credito = 0, debito =0;
		long reddito = 0, perdita =0;
		String codice;
				
		// Preliquidazione
		if (doc.dich.esisteCampo(quadro+"001002"+"00000001")
				&&doc.dich.esisteCampo(quadro+"002001"+"00000001"))
			DIA(d.getInf().BLOCCANTE_NO_BP,"5711",quadro+"001002"+"00000001","","");
		
		// With assistance and the combined national-worldwide flag, MF is liquidated here, before
		// any MF field is read further down.
		if (d.getInf().ASSISTENZA && // Frontespizio assistenza
			((InfCNM) d.getInf()).NAZIONALE_MONDIALE) {
			Quadro q;
			// liquidazione del quadro MF
			{
			q = new QuadroMF(d,doc,"MF");
			q.liquida();
			}
		}
		
		// Liquidazione
		
// Primo blocco: reddito da NF o MF
		
		if (((InfCNM) d.getInf()).NAZIONALE) {
			// National case: row 1 column 1 comes from NF row 8, and the sign of NF row 12 column
			// 2 decides between income and loss.
			codice=quadro+"001001"+"00000001";
			calcolato = L("NF00800300000001");
			// Inseriamo
			inserisciCampo(codice, calcolato);
			// controllo
			controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
			
			// Reddito Perdita
			if (L("NF01200200000001")>0) reddito = L("NF01200200000001");
			else perdita = Math.abs(L("NF01200200000001"));
		}
		else {
			// Other cases read the matching MF fields. A zero result gives zero income and zero
			// loss.
			codice=quadro+"001001"+"00000001";
			calcolato = L("MF00700300000001");
			// Inseriamo
			inserisciCampo(codice, calcolato);
			// controllo
			controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
			
			// Reddito Perdita
			if (L("MF00900200000001")>0) reddito = L("MF00900200000001");
			else perdita = Math.abs(L("MF00900200000001"));
			
		}
		
		// inserisco Reddito
		codice=quadro+"001002"+"00000001";
		// Only one of income and loss can be non-zero. For example, NF01200200000001 = -1500 gives
		// income 0 and loss 1500.
		inserisciCampo(codice, reddito);
		controllaUguaglianza(codice, reddito, d.getInf().CONFERMA);
		
		// inserisco perdita
		codice=quadro+"002001"+"00000001";
		inserisciCampo(codice, perdita);
		controllaUguaglianza(codice, perdita, d.getInf().CONFERMA);
		
		// Code 5730 is raised if 003001 is filled while income minus 001001 is negative.
		codice=quadro+"003001"+"00000001";
		if(doc.dich.esisteCampo(codice) &&
				(D(quadro+"001002"+"00000001")-D(quadro+"001001"+"00000001"))<0) 
			DIA(d.getInf().CONFERMA,"5730",codice,S(codice),"");
		// The limit for 003001 is the smaller of income minus 001001 and 80% of income. For
		// example, income 10000 and 001001 = 3000 give min(7000, 8000) = 7000, and a declared
		// value above it raises code 5731.
		calcolato = Math.min (D(quadro+"001002"+"00000001")-D(quadro+"001001"+"00000001"),Math.round(D(quadro+"001002"+"00000001")*0.8));
		if(doc.dich.esisteCampo(codice) &&
				D(codice) > calcolato) 
			DIA(d.getInf().CONFERMA,"5731",codice,S(codice),"");
		// 003002 may not be filled without income (code 5807), and it may not exceed what remains
		// after 001001 and 003001 (code 5808).
		codice=quadro+"003002"+"00000001";
		if (doc.dich.esisteCampo(codice)&&!doc.dich.esisteCampo(quadro+"001002"+"00000001")) 
			DIA(d.getInf().CONFERMA,"5807",codice,S(codice),"");
		calcolato = D(quadro+"001002"+"00000001")-D(quadro+"001001"+"00000001")-D(quadro+"003001"+"00000001");
		if(doc.dich.esisteCampo(codice) && 
				D(codice) > calcolato) 
			DIA(d.getInf().CONFERMA,"5808", codice,S(codice),"");
		
		codice=quadro+"003003"+"00000001";
		// Total of the two deductions. 004001 below subtracts it from income.
		calcolato = L(quadro+"003001"+"00000001") + L(quadro+"003002"+"00000001");
		// Inseriamo
		inserisciCampo(codice, calcolato);
		// controllo
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);

		codice=quadro+"004001"+"00000001";
		calcolato = L(quadro+"001002"+"00000001")-L(quadro+"003003"+"00000001");
		// Inseriamo
		inserisciCampo(codice, calcolato);
		// controllo
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
		
		codice=quadro+"004002"+"00000001";
		// Limit for 004002. Example: NX08700200000001 = 5000, CN004001 = 3000 and CS071001 = 1000
		// give min(5000, 2000) = 2000. A negative limit is raised to 0.
		if (((InfCNM) d.getInf()).NAZIONALE) calcolato = Math.min(L("NX08700200000001"), L("CN00400100000001")-L("CS07100100000001"));
		else calcolato = Math.min(L("MX02500100000001"), L("CN00400100000001")-L("CS07100100000001"));
		if (calcolato<0) calcolato = 0;
		if (L(codice) > calcolato) DIA(d.getInf().CONFERMA,"4658",codice,S(codice),"");
		
		codice=quadro+"004003"+"00000001";
		// Same scheme for 004003, which also subtracts 004002 and picks the MX field only under
		// MONDIALE.
		if (((InfCNM) d.getInf()).MONDIALE) calcolato = Math.min(D("MX02400100000001"), D("CN00400100000001")-D("CS07100100000001")-D("CN00400200000001"));
		else calcolato = Math.min(D("NX08000200000001"), D("CN00400100000001")-D("CS07100100000001")-D("CN00400200000001"));
		if (calcolato<0) calcolato = 0;
		if (D(codice) > calcolato) DIA(d.getInf().CONFERMA,"5809",codice,S(codice),"");
		
		codice = quadro+"004004"+"00000001";
		// The taxable amount never falls below CS07100100000001. For example, 10000 - 2000 - 1000
		// = 7000 against CS 500 gives 7000.
		calcolato = Math.max(L("CS07100100000001"),L(quadro+"004001"+"00000001")-L(quadro+"004002"+"00000001")-L(quadro+"004003"+"00000001"));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
		
		codice=quadro+"005001"+"00000001";
		// Tax at 27.5%, rounded. For example, 7000 gives 1925. It is checked with
		// controllaMoltiplicazione, not with an equality check.
		calcolato = Math.round(D(quadro+"004004"+"00000001")*0.275);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, d.getInf().CONFERMA);

		codice=quadro+"006001"+"00000001";
		if (((InfCNM) d.getInf()).MONDIALE) 
		{
			double calcolatoA, calcolatoB;
			// Weighted sum of the sources at rates of 19%, 26%, 65% and 25%, plus CS01700800000001
			// counted in full. It is capped by CN005001 minus CS07100200000001.
			calcolatoA = D("MX00100500000001")*0.19+D("MX00100600000001")*0.26+
					D("CS01700800000001")+D("CS02200500000001")*0.65+D("MX02500200000001")*0.25+
					D("MX02500300000001")*0.19;
			calcolatoB = D("CN00500100000001")-D("CS07100200000001");
			calcolato = Math.min(calcolatoA,calcolatoB);
		}
		else {
			double calcolatoA, calcolatoB;
			calcolatoA = D("NX00700100000001")*0.19+D("NX00700200000001")*0.26+
					D("CS01700800000001")+D("CS02200500000001")*0.65+D("NX08700300000001")*0.25+
					D("NX08700400000001")*0.19;
			calcolatoB = D("CN00500100000001")-D("CS07100200000001");
			calcolato = Math.min(calcolatoA,calcolatoB);
		}
		// Rounding is applied after the min, so the capped value can also carry decimals before
		// this point.
		calcolato = Math.round(calcolato);
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
		
		codice=quadro+"007002"+"00000001";
		// The tax net of 006001 is floored at 0. It is written before 007001 because 007001 reads
		// CN00700200000001.
		calcolato = Math.max(0, D(quadro+"005001"+"00000001")-D(quadro+"006001"+"00000001"));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
		
		codice=quadro+"007001"+"00000001";
		// 007001 is limited by the net tax just computed in 007002.
		calcolato = Math.min(D("CS03100200000001"), D("CN00700200000001"));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
		
		codice=quadro+"008001"+"00000001";
		if ( ((InfCNM) d.getInf()).MONDIALE ) calcolato = L("MX00200100000001");
		else calcolato = L("NX01400100000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
		
		codice=quadro+"009001"+"00000001";
		// liquidazione crediti d'imposta esteri
		TabellaCreditiEsteriComma6 tabellaEccedenze = new TabellaCreditiEsteriComma6();
		Liquidatore creditiEsteri = new CreditiImpostaEsteri(d, doc, "", tabellaEccedenze, true );
		creditiEsteri.liquida();
		if ( ((InfCNM) d.getInf()).MONDIALE ) calcolato = L("MX00300100000001")+L("MC00400100000001");
		else calcolato = L("NX02100100000001")+L("NC00400100000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);

		codice=quadro+"010001"+"00000001";
		{
			long somma = 0;	    		
    		// Adds CS row 18 column 7 across every CS module, from module 1 to the count that
    		// maxModuliDaQuadro returns. A count of zero leaves the sum at 0.
    		int numMaxMod = doc.dich.maxModuliDaQuadro("CS");
    		for (int indmod=1;indmod<=numMaxMod;indmod++) {
    			String modello = Util.formNum(8,indmod);
    			somma += L("CS018007"+modello);	 
    		}
    		
    		// The sum is capped by net tax minus CS07100200000001.
    		calcolato = Math.min(somma,L("CN00700200000001")-L("CS07100200000001"));
		}
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);

		codice=quadro+"010002"+"00000001";
		// Reads CN01000100000001, which was written just above, so this step must stay after
		// 010001.
		if (((InfCNM) d.getInf()).MONDIALE) calcolato = L("MX00400200000001")+ L("CN01000100000001");
		else calcolato = L("NX02800100000001")+ L("CN01000100000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);
		
		codice=quadro+"011001"+"00000001";
		if (((InfCNM) d.getInf()).MONDIALE) calcolato = L("MX00500100000001");
		else calcolato = L("NX03500100000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);

		codice=quadro+"012001"+"00000001";
		{
			// Total of rows 8 to 11. A mismatch is checked at blocking level.
			calcolato = D(quadro+"008001"+"00000001")+
					D(quadro+"009001"+"00000001")+
					D(quadro+"010002"+"00000001")+
					D(quadro+"011001"+"00000001");
		}
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato,
				d.getInf().BLOCCANTE_NO_BP);
		
		codice=quadro+"013001"+"00000001";
		{
			// Net tax minus 007001 and the total in row 12. It can be negative, which affects the
			// 014001 check below.
			calcolato = D(quadro+"007002"+"00000001")-
					D(quadro+"007001"+"00000001")-
					D(quadro+"012001"+"00000001");
		}
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato,
				d.getInf().BLOCCANTE_NO_BP);
		
//Secondo Blocco da CN01400100000001
	
		codice=quadro+"014001"+"00000001";
		// A non-zero 014001 combined with a negative 013001 raises code 5732.
		calcolato = L(quadro+"013001"+"00000001");
		if ((L(codice)!=0)&&(calcolato < 0))
			DIA(d.getInf().CONFERMA,"5732",codice, S(codice) );

		// Somma retrocessioni
		{calcolato = 0;
    		// Adds column 4 of CC rows 1 to 5 over all CC modules.
    		int numMaxMod = doc.dich.maxModuliDaQuadro("CC");
    		for (int indmod=1;indmod<=numMaxMod;indmod++) {
    			String modello = Util.formNum(8,indmod);
    			for (int indriga=1;indriga<=5;indriga++) {
    				calcolato += D("CC"+Util.formNum(3, indriga)+"004"+modello);
    			}
    		}
		}

		// The limit is the CC sum capped by 013001 minus 071002, floored at 0. A declared 014001
		// above it raises code 5712.
		calcolato=Math.min(calcolato,L(quadro+"013001"+"00000001")-L(quadro+"071002"+"00000001"));
		if (calcolato < 0) calcolato = 0;
		if ( L(codice) > calcolato ) 
			DIA(d.getInf().CONFERMA,"5712",codice, S(codice), calcolato );
		
// Crediti vari
			codice=quadro+"015001"+"00000001";
			// 015001 must be at least the MX or NX value (code 5733). Unlike the rows above, it is
			// not inserted.
			if ( ((InfCNM) d.getInf()).MONDIALE ) {
					calcolato = L("MX00600100000001");
			}
			else calcolato = L("NX04700100000001");
			if ( L(codice) < calcolato )
					DIA(d.getInf().CONFERMA,"5733",codice, S(codice), calcolato );
		
//Terzo Blocco da CN01700100000001
		codice=quadro+"017001"+"00000001";
			// 017001 may not exceed the sum of the two source fields (code 5713).
			if ( ((InfCNM) d.getInf()).MONDIALE ) {
				calcolato = L("MX00700400000001")+L("MX00800100000001");
			}
			else calcolato = L("NX05500300000001")+ L("NX06200100000001");
			if ( L(codice) > calcolato )
				DIA(d.getInf().CONFERMA,"5713",codice, S(codice), calcolato );

			codice=quadro+"017002"+"00000001";
			if ( ((InfCNM) d.getInf()).MONDIALE) {
				calcolato = L("MX00800200000001")+L("MX00800300000001");
				}
			else {
				// The national value subtracts NI amounts and is floored at 0. The MONDIALE branch
				// has no floor.
				calcolato = L("NX06200200000001")+L("NX06200300000001") -
					(L("NI00100100000001")+L("NI00100200000001")-L("NI00200100000001")+
							L("NI00200200000001"));
				if (calcolato <0 ) calcolato = 0;
			}
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);

			codice=quadro+"017005"+"00000001";
			// 017005 must be at least the sum of 017001 to 017004 (code 5734).
			calcolato = L("CN01700100000001")+L("CN01700200000001")+L("CN01700300000001")+L("CN01700400000001");
			if ( L(codice) < calcolato )
				DIA(d.getInf().CONFERMA,"5734",codice, S(codice), calcolato );

		codice=quadro+"018001"+"00000001";
			// A positive balance caps 018001 at the lower of the two values. For example, a
			// balance of 500 and CS03100400000001 = 800 give 500. A balance of zero or less takes
			// the CS value in full.
			long sottr = L("CN01300100000001")-L("CN01400100000001")
				-L("CN01500100000001")+L("CN01600100000001")-L("CN01700500000001");
			if ( sottr > 0 ) calcolato = Math.min(L("CS03100400000001"),sottr);
			else calcolato = L("CS03100400000001");

			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, d.getInf().CONFERMA);

			// Final balance. For example, 5000 - 1000 - 0 + 0 - 500 - 800 = 2700 becomes a debt in
			// 018003. A negative result becomes a credit, stored in 019001 further down.
			calcolato = D(quadro+"013001"+"00000001")-
			D(quadro+"014001"+"00000001")-
			D(quadro+"015001"+"00000001")+
			D(quadro+"016001"+"00000001")-
			D(quadro+"017005"+"00000001")-
			D(quadro+"018001"+"00000001");

			if (calcolato > 0) {
				debito = calcolato;
				credito = 0;
			}
			else {
				debito = 0;
				credito = Math.abs(calcolato);
			}
			codice=quadro+"018003"+"00000001";
				inserisciCampo(codice, debito);
				controllaUguaglianza(codice, debito, d.getInf().CONFERMA);
	
	// Quarto Blocco da CN01800200000001
			codice=quadro+"018002"+"00000001";
			if ( ((InfCNM) d.getInf()).MONDIALE ) {
				// The excess still available from MX or NX after 017001, floored at 0.
				calcolato = L("MX00700400000001")-(L("CN01700100000001")-L("MX00800100000001"));
			}
			else calcolato = L("NX05500300000001")-(L("CN01700100000001")- L("NX06200100000001"));
			
			if (calcolato < 0) calcolato=0;
			inserisciCampo(codice, calcolato);
			if (L(codice) != calcolato )
				DIA(d.getInf().CONFERMA,"5736",codice, S(codice), calcolato);

			// In assistance mode only, code 5768 is raised when 018002 is larger than the debt in
			// 018003.
			if ( d.getInf().ASSISTENZA  )
			if ( L(quadro+"018002"+"00000001") > L(quadro+"018003"+"00000001") )
			DIA(d.getInf().CONFERMA,"5768",codice, Util.format(calcolato), L(quadro+"018003"+"00000001"));

			codice=quadro+"019001"+"00000001";
			// The credit worked out from the final balance is written only here, after the 018002
			// checks.
			inserisciCampo(codice, credito);
			controllaUguaglianza(codice, credito, d.getInf().CONFERMA);
	
	// Quinto Blocco da CN02000100000001

			codice=quadro+"020001"+"00000001";
	
			{calcolato = 0;
				// Adds column 2 of CK rows 1 to 20 over all CK modules. The sum may not exceed the
				// credit in 019001 (code 5715).
				int numMaxMod = doc.dich.maxModuliDaQuadro("CK");
				for (int indmod=1;indmod<=numMaxMod;indmod++) {
					String modello = Util.formNum(8,indmod);
					for (int indriga=1;indriga<=20;indriga++) {
						calcolato += D("CK"+Util.formNum(3, indriga)+"002"+modello);
						}
					}
			}
			inserisciCampo(codice, calcolato);
			if ( L(codice) != calcolato) 
				DIA(d.getInf().CONFERMA,"5714",codice,S(codice),calcolato);
			// 5715 is raised using the same sum, checked against the credit written just above.
			if (D(codice) > D(quadro+"019001"+"00000001"))
				DIA(d.getInf().CONFERMA,"5715",codice,S(codice),calcolato);

// Sesto Blocco numero 22

			codice=quadro+"022001"+"00000001";
			// Credit minus the compensated amount plus 021002, floored at 0.
			calcolato = D(quadro+"019001"+"00000001")-D(quadro+"020001"+"00000001")+
					D(quadro+"021002"+"00000001");
			if (calcolato<0) calcolato = 0;

			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, d.getInf().BLOCCANTE_NO_BP);

	    	// A non-zero value below 13 in 022002 or 022003 raises code 4633.
	    	if (D(quadro+"022002"+"00000001")<13.0&&D(quadro+"022002"+"00000001")!=0)
	        	 	DIA(d.getInf().CONFERMA,"4633",quadro+"022002"+"00000001","","");
			if (D(quadro+"022003"+"00000001")<13.0&&D(quadro+"022003"+"00000001")!=0)
				DIA(d.getInf().CONFERMA,"4633",quadro+"022003"+"00000001","","");

			
			if ( d.getInf().ASSISTENZA  )
				{
					if (L(quadro+"022002"+"00000001") > L(codice))
					DIA(d.getInf().WARNING_CONTROLLI,"5707",quadro+"022002"+"00000001",S(quadro+"022002"+"00000001"),S(codice));
					
					// Assistance mode refills 022003 with the rest of 022001. For example, 100 -
					// 90 = 10 is below 13, so 022003 becomes 0.
					calcolato = L(codice)-L(quadro+"022002"+"00000001");
					if ( calcolato >= 13 )
						inserisciCampo(quadro+"022003"+"00000001",calcolato);
					else inserisciCampo(quadro+"022003"+"00000001",0.0);
				}
			
			// Code 5716 is raised when 022002 + 022003 differs from 022001 and either side reaches
			// 13. For example, 0 + 0 against 20 triggers it.
			calcolato = D(quadro+"022002"+"00000001")+D(quadro+"022003"+"00000001");
			if ( (calcolato >= 13 || L(codice) >= 13)
				&& (L(codice) != calcolato) ) 
				DIA(d.getInf().CONFERMA,"5716",quadro+"022003"+"00000001",
						Util.format(calcolato), S(codice));
			
			
			 // With B24 equal to "1", 022003 must be present (code 4636).
			 if (S("B24").equals("1")&& !(doc.dich.esisteCampo(quadro+"022003"+"00000001")))
		    	 DIA(d.getInf().CONFERMA,"4636",quadro+"022003"+"00000001","","");
			 
			// Runs after every CN row is done, since the sub-liquidations follow the rows written
			// above.
			if ( d.getInf().ASSISTENZA  )
			 controllaCoerenzaQuadri();
	}
	
	/**
	 * liquida la sezione I del quadro NI, il trasferimento dell'eccedenza
	 * dal quadro NX o MX e il quadro CC
	 */
	private void controllaCoerenzaQuadri() {
		// Row 55 of NX and row 7 of MX are the rows that 017001 and 018002 read for the excess.
		String quadroX = "NX";
		int rigaX = 55;
		if (((InfCNM) d.getInf()).MONDIALE) { quadroX="MX"; rigaX=7; }
		{
			// The NI section receives the number of NI modules and the period dates from the
			// constructor.
			Sezione sez = new SezioneIQuadroNI(d,doc,doc.dich.maxModuliDaQuadro("NI"),dataInizio,dataFine);
			sez.liquida();
		}
		{
			Riga riga = new TrasferimentoEccedenza(d,doc,quadroX,rigaX,
					d.getInf().BLOCCANTE_NO_BP);
			riga.liquida();
		}
		{
			Quadro q = new QuadroCC(d,doc,"CC",
					d.getInf().BLOCCANTE_NO_BP);
			q.liquida();
		}
	}
	
	/**
	 * The dates are only kept here and are used later by controllaCoerenzaQuadri.
	 */
	public QuadroCN(Trace d, ContenutoDocumento doc, String quadroDaLiquidare, String dataInizio, String dataFine) {

		// The quadro code is fixed to "CN", whatever quadroDaLiquidare holds.
		super(d, doc, "CN", quadroDaLiquidare);
			this.dataInizio=dataInizio;
			this.dataFine=dataFine;
			}
}
