/*
 * Builds, in its constructor alone, the liquidation tree for the foreign tax credit quadri NR, MR,
 * NE and ME and the summary quadri MC and NC, adding them to this Liquidatore in that order. NR,
 * MR, NE and ME are attached only when their isAggiungibile flag is set, while MC and NC are
 * always attached. Within NE, and within each of the two halves of ME, one new
 * TabellaCreditiEsteriComma6 is created and handed to every section of that group, so those
 * sections work on the same instance. The tabellaEccedenze received from the caller is passed on
 * to the sections that handle prior-year excess.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Liquidatore;
import it.zallavo.entrate.sco.liquidatori.Quadro;
import it.zallavo.entrate.sco.liquidatori.QuadroRiepilogativo;
import it.zallavo.entrate.sco.liquidatori2014.SezioneCreditiRedditiEsteriComma6;
import it.zallavo.entrate.sco.liquidatori2014.SezioneDeterminazioneCreditiRedditiEsteri;
import it.zallavo.entrate.sco.liquidatori2014.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import it.zallavo.entrate.sco.liquidatori2014.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;

/**
 * Liquida i quadri dei crediti esteri NR, MR, NE, ME e i riepiloghi MC, NC
 */

// *****************************************

public class CreditiImpostaEsteri extends Liquidatore
{


  public CreditiImpostaEsteri(Trace d, ContenutoDocumento doc,String quadroDaLiquidare, TabellaCreditiEsteriComma6 tabellaEccedenze,boolean eseguiControlloNetta)
  {
    super(d, doc);

    // Quadro NR prima riga
    Quadro q= new Quadro(d, doc,"NR", quadroDaLiquidare);
    // Quadro sets isAggiungibile from its own code and quadroDaLiquidare; when it is false, no NR
    // section is created.
    if (q.isAggiungibile)
    {
      aggiungi(q);
      // NR rows 1 to 8 are checked, with three decimal values read through D passed along.
      q.aggiungi(new SezioneRedditiEsteriComma1(d, doc, q.getQuadro(), q.getNumMaxMod(),1,8,"CNM14_SezioneRedditiEsteri_NR", D("CN00400400000001"), D("CN00500100000001"), D("CN00700200000001")));
    }

    // Saves the requested quadro so that the NR-to-MR switch below affects only the construction
    // of the MR Quadro.
    String q_appoggio=quadroDaLiquidare;
    // In assistenza con dichiarazione nazionale e mondiale il quadro NR si liquida come MR
    if(d.getInf().ASSISTENZA && ((InfCNM)d.getInf()).NAZIONALE_MONDIALE && quadroDaLiquidare.equals("NR"))
          quadroDaLiquidare="MR";

    // Quadro MR
    q= new Quadro(d, doc,"MR", quadroDaLiquidare);
    if (q.isAggiungibile)
    {
      aggiungi(q);
      q.aggiungi(new SezioneIAQuadroMR(d, doc, q.getNumMaxMod(),"CNM14_SezioneRedditiEsteri_MR_IA", D("CN00400400000001"), D("CN00500100000001"), D("CN00700200000001")));
      q.aggiungi(new SezioneIBQuadroMR(d, doc, q.getNumMaxMod(),"CNM14_SezioneRedditiEsteri_MR_IB", D("CN00400400000001"), D("CN00500100000001"), D("CN00700200000001")));
      q.aggiungi(new SezioneIIQuadroMR(d, doc, q.getNumMaxMod()));
    }
    // Restoring here matters: otherwise, in assistenza on a national-and-worldwide return, the
    // "NR" test just below would fail and the NR determination section would be skipped.
    quadroDaLiquidare=q_appoggio;

    //Sezione Determinazione dei crediti imposta sui redditi esteri
    if (quadroDaLiquidare.equals("NR") || !((InfCNM)d.getInf()).MONDIALE && quadroDaLiquidare.equals(""))
      aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(d, doc,"NR",doc.dich.maxModuliDaQuadro("NR"), 9, 11));


    // Quadro NE prima riga
    q= new Quadro(d, doc,"NE", quadroDaLiquidare);
    if (q.isAggiungibile)
    {
      aggiungi(q);
      // This table is local to NE, so credits recorded by NE's comma-6 sections are kept apart
      // from those of ME.
      TabellaCreditiEsteriComma6 tabellaCrediti=new TabellaCreditiEsteriComma6();

      q.aggiungi(new SezioneCreditiRedditiEsteriComma6(d, doc, q.getQuadro(), q.getNumMaxMod(),2,6,"CNM14_SezioneRedditiEsteri_NE", L("CN00400400000001"), L("CN00500100000001"), tabellaCrediti));

      // Entries pair by index with ritenutaSegnalazione: columns 7, 8 and 9 are all tied to
      // NE001001. The true flag is passed here, while ME's second half passes false.
      int[]  colContrSegnalazione  =  {7,8,9};
      String[] ritenutaSegnalazione = {"NE001001","NE001001","NE001001"};
      q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(d, doc, q.getQuadro(), q.getNumMaxMod(),colContrSegnalazione,ritenutaSegnalazione,true,tabellaCrediti));

      // Columns 10, 16 and 22 pair by position with the same field code. This section also
      // receives tabellaEccedenze, the table ModelloCNM shares with NX and MX.
      int[]  colonneQuadroPrecedentiDichiarazioni  =  {10,16,22};
      String[] ritenutaPrecedentiDichiarazioni =     {"NE001001","NE001001","NE001001"};
      q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(d, doc, q.getQuadro(), q.getNumMaxMod(),colonneQuadroPrecedentiDichiarazioni,ritenutaPrecedentiDichiarazioni,tabellaCrediti,tabellaEccedenze));
    }

    // Quadro ME prima riga
    q= new Quadro(d, doc,"ME", quadroDaLiquidare);
    if (q.isAggiungibile)
    {
      aggiungi(q);

      // Sections IA, IB and IC of ME share this table, and IC also receives tabellaEccedenze.
      TabellaCreditiEsteriComma6 tabellaCrediti=new TabellaCreditiEsteriComma6();

      // 1° sezione
      q.aggiungi(new SezioneIAQuadroME(d, doc, q.getNumMaxMod(),"CNM14_SezioneRedditiEsteri_ME_I", L("CN00400400000001"), L("CN00500100000001"), tabellaCrediti));
      q.aggiungi(new SezioneIBQuadroME(d, doc, q.getNumMaxMod(), tabellaCrediti));
      q.aggiungi(new SezioneICQuadroME(d, doc, q.getNumMaxMod(), tabellaCrediti, tabellaEccedenze));

     // 2° sezione
     tabellaCrediti=new TabellaCreditiEsteriComma6();

     // A new table was created just above, so ME's second half (range 28 to 30) starts without the
     // entries written by the first half.
     q.aggiungi(new SezioneCreditiRedditiEsteriComma6(d, doc, q.getQuadro(), q.getNumMaxMod(),28,30,"CNM14_SezioneRedditiEsteri_ME_II", L("CN00400400000001"), L("CN00500100000001"), tabellaCrediti));

     // A single column, 31, paired with ME027001.
     int[] colContrSegnalazione = {31};
     String[] ritenutaSegnalazione = {"ME027001"};
     q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(d, doc, q.getQuadro(), q.getNumMaxMod(),colContrSegnalazione,ritenutaSegnalazione,false,tabellaCrediti));

     q.aggiungi(new SezioneIICQuadroME(d, doc, q.getQuadro(), q.getNumMaxMod()));
    }

    // Quadro MC prima riga
    q=new QuadroRiepilogativo(d, doc,"MC", quadroDaLiquidare);
    // MC is attached without an isAggiungibile check; the same holds for NC below.
    aggiungi(q);
    // eseguiControlloNetta is passed straight through; ModelloCNM builds this class with false.
    q.aggiungi(new SezioneRiepilogoCrediti165(d, doc,q.getQuadro(),eseguiControlloNetta));

    // Quadro NC prima riga
    q=new QuadroRiepilogativo(d, doc,"NC", quadroDaLiquidare);
    aggiungi(q);
    q.aggiungi(new SezioneRiepilogoCrediti165(d, doc,q.getQuadro(),eseguiControlloNetta));
  } //fine costruttore
}
