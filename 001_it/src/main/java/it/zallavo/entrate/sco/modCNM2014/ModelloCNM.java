/*
 * Builds the full liquidation tree for the consolidated national and worldwide return: the
 * frontispiece, then quadri NF, NX, NI, MF and MX, the foreign-credit quadri in assistenza, and
 * CC, CK, CN, CS and CX. The private constructor calls impostaCostanti first, because that method
 * writes the shared InfCNM flags, period dates, reference year, ASSISTENZA and CONFERMA that the
 * rest of the constructor reads. A non-empty quadroDaLiquidare turns on assistenza, and each
 * Quadro also uses it to decide whether to attach. liquidaComponente adds one diagnostic that
 * compares two frontispiece fields.
 */
package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.common.v1.BaseTelem;
import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.common.v1.Util;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Frontespizio;
import it.zallavo.entrate.sco.liquidatori.Liquidatore;
import it.zallavo.entrate.sco.liquidatori.Quadro;
import it.zallavo.entrate.sco.liquidatori.Riga;
import it.zallavo.entrate.sco.liquidatori.Sezione;
import it.zallavo.entrate.sco.liquidatori2014.AnagraficaPNFContribuente;
import it.zallavo.entrate.sco.liquidatori2014.CodiciStatistici;
import it.zallavo.entrate.sco.liquidatori2014.ColonneSezioneTuttePresenti;
import it.zallavo.entrate.sco.liquidatori2014.CorrettivaIntegrativa;
import it.zallavo.entrate.sco.liquidatori2014.DatePeriodoImposta;
import it.zallavo.entrate.sco.liquidatori2014.FirmaDichiarante;
import it.zallavo.entrate.sco.liquidatori2014.FirmaDichiarazione;
import it.zallavo.entrate.sco.liquidatori2014.ImpegnoTrasmettere;
import it.zallavo.entrate.sco.liquidatori2014.QuadriCompilati;
import it.zallavo.entrate.sco.liquidatori2014.Rappresentante;
import it.zallavo.entrate.sco.liquidatori2014.ResidenzaPNFContribuente;
import it.zallavo.entrate.sco.liquidatori2014.SezioneConImportoObbligatorio;
import it.zallavo.entrate.sco.liquidatori2014.SezioneIIIQuadroNI;
import it.zallavo.entrate.sco.liquidatori2014.SezioneIQuadroNI;
import it.zallavo.entrate.sco.liquidatori2014.SezioneRedditiEsteriComma6DaImputare;
import it.zallavo.entrate.sco.liquidatori2014.TabellaCreditiEsteriComma6;
import it.zallavo.entrate.sco.liquidatori2014.TelefonoFaxEmail;
import it.zallavo.entrate.sco.liquidatori2014.TipoDichiarazione;

/**
 * Modulo unico della Dichiarazione Consolidati Nazionale e Mondiale
 */

public class ModelloCNM extends Liquidatore
{
  /**
   * Field codes of the period start and end dates; they are read in impostaCostanti and passed to
   * the date, NI and CN sections.
   */
  String dataInizio="B62";
  String dataFine="B63";

  /**
   * Single-quadro entry point: passes provider type 1 and a fixed provider code.
   */
  public ModelloCNM(Trace d,ContenutoDocumento doc,String quadroDaLiquidare)
  {
    this(d,doc,quadroDaLiquidare,1,"XXXXXXXXXXX");
  }

  /**
   * Full-document entry point: the empty quadroDaLiquidare keeps ASSISTENZA unset in
   * impostaCostanti.
   */
  public ModelloCNM(Trace d,ContenutoDocumento doc,int tipo_fornitore,String cf_fornitore)
  {
    this(d,doc,"",tipo_fornitore,cf_fornitore);
  }

  private ModelloCNM(Trace d,ContenutoDocumento doc,String quadroDaLiquidare,int tipo_fornitore,String cf_fornitore)
  {
    super(d, doc);


    // prog_invio and num_invio stay 0 and are handed as they are to TipoDichiarazione and
    // QuadriCompilati.
    int prog_invio=0;
    int num_invio=0;
    final  String quadro_maschera_integrativa="MS";

    // Must run before anything below, which reads ASSISTENZA, CONFERMA and the InfCNM flags that
    // it sets.
    impostaCostanti(quadroDaLiquidare);

    // A non-empty B5 raises diagnostic 5720 at level 16, carrying B5's value.
    if(!S("B5").equals(""))
      DIA(16,"5720","XXB",S("B5"));

    Frontespizio frontespizio=new Frontespizio(d, doc,quadroDaLiquidare);
    aggiungi(frontespizio);

    //Frontespizio
    TipoDichiarazione dichiarazione=new TipoDichiarazione(d, doc, frontespizio.getQuadro(),new String[]{"NF","NX","NI","NR","NE","NC"},prog_invio,num_invio,"B19");
    // B19 drives the national quadri list above, and B20 drives this worldwide list.
    TipoDichiarazione dichiarazione1=new TipoDichiarazione(d, doc, frontespizio.getQuadro(),new String[]{"MF","MX","MR","ME","MC"},prog_invio,num_invio,"B20");

    Sezione sezNazionaleMondiale=new NazionaleMondiale(d, doc, frontespizio.getQuadro(),"B19","B20");
    // The quadri codes 141 to 155 handled by the integrativa mask; they are reused at the end to
    // form the B and MS field codes.
    String[] quadri_da_integrare= {"141","142","143","144","145","146","147","148","149","150","151","152","153","154","155"};
    CorrettivaIntegrativa integrativa=new CorrettivaIntegrativa(d, doc, frontespizio.getQuadro(),"B21","B22","B23","B24","153",S(dataFine),quadri_da_integrare,quadro_maschera_integrativa);

    // Outside assistenza, these four sections go on the frontispiece. In assistenza with CX
    // requested, compilati and integrativa are attached to the model at the end instead.
    if(!d.getInf().ASSISTENZA)
    {
      frontespizio.aggiungi(dichiarazione);
      frontespizio.aggiungi(dichiarazione1);
      frontespizio.aggiungi(sezNazionaleMondiale);
      frontespizio.aggiungi(integrativa);
    }
    frontespizio.aggiungi(new AnagraficaPNFContribuente(d, doc, frontespizio.getQuadro(),tipo_fornitore,"B2","B27"));

    frontespizio.aggiungi(new ResidenzaPNFContribuente(d, doc,frontespizio.getQuadro(),"CNM14_ResidenzaPNFContribuente",false));
    frontespizio.aggiungi(new DatePeriodoImposta(d, doc, frontespizio.getQuadro(),dataInizio,dataFine,((InfCNM)d.getInf()).ANNO_MODELLO));
    // The last argument is true only when B20 equals 1.
    frontespizio.aggiungi(new CodiciStatistici(d, doc, frontespizio.getQuadro(),"","B65","B66","B75",L("B20")==1));
    frontespizio.aggiungi(new TelefonoFaxEmail(d, doc, frontespizio.getQuadro(),"CNM14_TelefonoFaxEmail"));
    frontespizio.aggiungi(new Rappresentante(d, doc, frontespizio.getQuadro(),tipo_fornitore,"CNM14_Rappresentante",true));


    frontespizio.aggiungi(new ImpegnoTrasmettere(d, doc, frontespizio.getQuadro(),"CNM14_ImpegnoTrasmettere",tipo_fornitore,cf_fornitore,"01012013"));

    // The return counts as integrativa when either B23 or B24 equals 1.
    boolean is_integrativa=I("B23")==1 || I("B24")==1;
    String[] modelliCompilati={"NF","NX","NI","NR","NE","NC","MF","MX","MR","ME","MC","CC","CN","CK","CS"};
    // modelliCompilati has fifteen entries, as many as the numbers 141 to 155.
    QuadriCompilati compilati=new QuadriCompilati(d, doc,frontespizio.getQuadro(),modelliCompilati,141,155,prog_invio,num_invio,is_integrativa,quadro_maschera_integrativa);
    frontespizio.aggiungi(compilati);

    frontespizio.aggiungi(new FirmaDichiarante(d, doc,frontespizio.getQuadro(),"B159"));
    // FirmaDichiarazione is added to the model itself, not to the frontispiece.
    aggiungi(new FirmaDichiarazione(d, doc,frontespizio.getQuadro(),90));

    // *****************************************************
    // Quadri
    // *****************************************************
    boolean solo_rc=BaseTelem.currentSystem==6;

    // in assistenza il livello bloccante è 4
    int rcAppoBlok=d.getInf().ASSISTENZA?4:d.getInf().BLOCCANTE_NO_BP;

// Quadro NF
    Quadro q=new Quadro(d, doc,"NF", quadroDaLiquidare);
    Sezione sez;
    
    if(q.isAggiungibile)
    {
      // Section II is attached last, after sections III, IV and V.
      aggiungi(q);
      q.aggiungi(new SezioneIQuadroNF(d, doc,q.getNumMaxMod()));
      sez=new SezioneIIIQuadroNF(d, doc);
      q.aggiungi(sez);
      sez=new SezioneIVQuadroNF(d, doc,q.getNumMaxMod());
      q.aggiungi(sez);
      sez=new SezioneVQuadroNF(d, doc,q.getNumMaxMod());
      q.aggiungi(sez);
      sez=new SezioneIIQuadroNF(d, doc);
      q.aggiungi(sez);
    }

    // Created outside the NX block because MX and CreditiImpostaEsteri receive this same instance,
    // even when NX is not attached.
    TabellaCreditiEsteriComma6 tabellaEccedenze=new TabellaCreditiEsteriComma6(); // condivisa tra i quadri NX, MX e i crediti esteri

// Quadro NX
    q=new Quadro(d, doc,"NX", quadroDaLiquidare);
    
    if(q.isAggiungibile)
    {
      aggiungi(q);

      sez=new SezioneIQuadroNX(d, doc,q.getNumMaxMod());
      q.aggiungi(sez);

      // Each SezioneConImportoObbligatorio covers a row range (here 8 to 14, then 15 to 21) with
      // the column array {2}.
      q.aggiungi(new SezioneConImportoObbligatorio(d, doc,q.getQuadro(),q.getNumMaxMod(),8,14,new int[]{2},true));
      q.aggiungi(new SezioneConImportoObbligatorio(d, doc,q.getQuadro(),q.getNumMaxMod(),15,21,new int[]{2},true));

      sez=new SezioneIVQuadroNX(d, doc, q.getNumMaxMod());
      q.aggiungi(sez);
      q.aggiungi(new SezioneConImportoObbligatorio(d, doc,q.getQuadro(),q.getNumMaxMod(),29,35,new int[]{2},true));


      // Rows 36 to 40 with codes 001 to 004; MX uses the same section with an empty third code.
      sez=new SezioneCreditiImpostaImpreseTrasferite(d, doc, q.getQuadro(),q.getNumMaxMod(),36,40,"001","002","003","004");
      q.aggiungi(sez);

      q.aggiungi(new SezioneConImportoObbligatorio(d, doc,q.getQuadro(),q.getNumMaxMod(),41,47,new int[]{2},true));
      q.aggiungi(new SezioneConImportoObbligatorio(d, doc,q.getQuadro(),q.getNumMaxMod(),48,54,new int[]{2},true));

      // Row 55, with rcAppoBlok as the blocking level: 4 in assistenza, BLOCCANTE_NO_BP otherwise.
      Riga riga=new TrasferimentoEccedenza(d, doc,q.getQuadro(),55,rcAppoBlok);
      q.aggiungi(riga);

      q.aggiungi(new SezioneAccontiVersati(d, doc,q.getNumMaxMod()));


      sez=new SezioneEccedenzeNoIres(d, doc, q.getQuadro(),q.getNumMaxMod(),63,68,"001","002","003");
      q.aggiungi(sez);

      // The comma-6 section is built only in assistenza. NX passes an extra true that the MX call
      // omits.
      if(d.getInf().ASSISTENZA)
        q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(d, doc, q.getQuadro(),q.getNumMaxMod(),69,73,d.getInf().CONFERMA,tabellaEccedenze,true));

      sez=new SezioneXIIQuadroNX(d, doc,q.getQuadro(),q.getNumMaxMod(),74, 80, new int[]{1,2},d.getInf().CONFERMA);
      q.aggiungi(sez);
      sez=new SezioneXIIIQuadroNX(d, doc,q.getQuadro(),q.getNumMaxMod(),81, 87);
      q.aggiungi(sez);
      sez=new SezioneXIVQuadroNX(d, doc,q.getQuadro(),q.getNumMaxMod(),88, 94);
      q.aggiungi(sez);
    }

// Quadro NI
    q=new Quadro(d, doc,"NI", quadroDaLiquidare);
    if(q.isAggiungibile)
    {
      aggiungi(q);
      
      sez=new SezioneIQuadroNI(d, doc,q.getNumMaxMod(),dataInizio,dataFine);
      q.aggiungi(sez);

      // Here the quadro is passed by its literal code "NI", and the last flag is false, unlike the
      // true used in NX.
      q.aggiungi(new SezioneConImportoObbligatorio(d, doc,"NI",q.getNumMaxMod(),8,13,new int[]{2},false));

      sez=new SezioneIIIQuadroNI(d, doc,q.getNumMaxMod());
      q.aggiungi(sez);
    }


// Quadro MF
    q=new QuadroMF(d, doc,quadroDaLiquidare);
    // QuadroMF is attached with no isAggiungibile check.
    aggiungi(q);


// Quadro MX
    q=new Quadro(d, doc,"MX", quadroDaLiquidare);
    if(q.isAggiungibile)
    {

        // When MX is attachable on a national-and-worldwide return, this raises diagnostic 5710,
        // except when currentSystem is 6.
        if(((InfCNM)d.getInf()).NAZIONALE_MONDIALE && !solo_rc)
          DIA(d.getInf().BLOCCANTE_NO_BP,"5710",q.getQuadro(),"");

        aggiungi(q);

        sez=new SezioneIQuadroMX(d, doc,q.getNumMaxMod());
        q.aggiungi(sez);

        Riga riga=new TrasferimentoEccedenza(d, doc,q.getQuadro(),7,rcAppoBlok);
        q.aggiungi(riga);


        // The same section type as NX rows 36 to 40, here on rows 9 to 13 with the third code
        // empty.
        sez=new SezioneCreditiImpostaImpreseTrasferite(d, doc, q.getQuadro(),q.getNumMaxMod(),9,13,"001","002","","003");
        q.aggiungi(sez);

        sez=new SezioneEccedenzeNoIres(d, doc, q.getQuadro(),q.getNumMaxMod(),14,18,"001","","002");
        q.aggiungi(sez);

        if(d.getInf().ASSISTENZA)
          q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(d, doc, q.getQuadro(),q.getNumMaxMod(),19,23,d.getInf().CONFERMA,tabellaEccedenze));

        sez=new SezioneVIIQuadroMX(d, doc,q.getNumMaxMod());
        q.aggiungi(sez);
    }


    // Quadri NR MR NE ME MC NC, solo in assistenza
    if(d.getInf().ASSISTENZA)
    {
      // Receives tabellaEccedenze, which links the foreign-credit quadri to the excess tables of
      // NX and MX; eseguiControlloNetta is false.
      Liquidatore creditiEsteri=new CreditiImpostaEsteri(d, doc,quadroDaLiquidare, tabellaEccedenze, false);
      aggiungi(creditiEsteri);
    }

    // Same rule as rcAppoBlok: 4 in assistenza, BLOCCANTE_NO_BP otherwise.
    int rcAppoBloccante=d.getInf().ASSISTENZA?4:d.getInf().BLOCCANTE_NO_BP;

// Quadro CC
    q=new QuadroCC(d, doc, quadroDaLiquidare,rcAppoBloccante);
    aggiungi(q);

// Quadro CK
    q=new Quadro(d, doc,"CK", quadroDaLiquidare);
    if(q.isAggiungibile)
    {
      aggiungi(q);
      // Rows 1 to 20, with columns 1 and 2 passed, and CONFERMA as the level.
      ColonneSezioneTuttePresenti cK=new ColonneSezioneTuttePresenti(d, doc, q.getQuadro(),q.getNumMaxMod(),1,20,new int[]{1,2}, d.getInf().CONFERMA);
      q.aggiungi(cK);
    }

// quadro CN
    q=new QuadroCN(d, doc,quadroDaLiquidare,dataInizio,dataFine);
    aggiungi(q);


// Quadro CS
    q=new QuadroCS(d, doc, quadroDaLiquidare);
    if(q.isAggiungibile)
    {
      aggiungi(q);
      // Passes 33 together with the model code "CNM".
      sez=new SezioneErroriContabiliCNM(d, doc,q.getQuadro(),q.getNumMaxMod(),33,"CNM");
      q.aggiungi(sez);
    }

    // Quadro CX
     if(d.getInf().ASSISTENZA)
     {
       // CX is built only in assistenza.
       q=new QuadroCX(d, doc, quadroDaLiquidare);
       aggiungi(q);
     }


   // riporta lo stato dei quadri da integrare nella maschera integrativa
   if(quadroDaLiquidare.equals("AN") && (L("B23")==0 || L("B24")==0))
   {
     // For AN with B23 or B24 at zero, each mask field is remapped. For example, code 141 reads
     // B141: a 2 is written as 1 and a 3 as 0. The value is then copied into the field formed from
     // MS, Util.formNum(6, "141") and 00000001.
     for(int ind=0; ind<quadri_da_integrare.length; ind++)
     {
      String codice_casella_quadro="B"+quadri_da_integrare[ind];

      if(I(codice_casella_quadro)==2)
          inserisciCampo(codice_casella_quadro,"1");
      if(I(codice_casella_quadro)==3)
          inserisciCampo(codice_casella_quadro,"0");

      inserisciCampo(quadro_maschera_integrativa+Util.formNum(6,quadri_da_integrare[ind])+"00000001",I(codice_casella_quadro));
     }
   }

   // With CX requested, assistenza is on, so compilati and integrativa were kept off the
   // frontispiece; they are attached to the model here instead.
   if(quadroDaLiquidare.equals("CX"))
   {
      aggiungi(compilati);
      aggiungi(integrativa);
   }
  }

  /**
   * Clears all three InfCNM flags, then sets one of them: B19=1 with B20=1 gives
   * NAZIONALE_MONDIALE, B19=1 alone gives NAZIONALE, and anything else gives MONDIALE.
   */
  private void impostaCostanti(String quadroDaLiquidare)
  {
    // *****************************************************
    // Frontespizio
    // *****************************************************
    ((InfCNM)d.getInf()).ANNO_MODELLO=2014;

    ((InfCNM)d.getInf()).NAZIONALE_MONDIALE=false;
    ((InfCNM)d.getInf()).NAZIONALE=false;
    ((InfCNM)d.getInf()).MONDIALE=false;

    if(L("B19")==1 && L("B20")==1)                         ((InfCNM)d.getInf()).NAZIONALE_MONDIALE=true;
    else if(L("B19")==1)                                   ((InfCNM)d.getInf()).NAZIONALE=true;
    else                                                   ((InfCNM)d.getInf()).MONDIALE=true;

    // A zero start date defaults to "0101" followed by ANNO_MODELLO-1, so 01012013 for model year
    // 2014.
    if(L(dataInizio)==0)                     ((InfCNM)d.getInf()).DATA_INIZIO="0101"+(((InfCNM)d.getInf()).ANNO_MODELLO-1);
    else                                                                   ((InfCNM)d.getInf()).DATA_INIZIO= S(dataInizio);

    // Likewise, a zero end date becomes 31122013.
    if(L(dataFine)==0)        ((InfCNM)d.getInf()).DATA_FINE=    "3112"+(((InfCNM)d.getInf()).ANNO_MODELLO-1);
    else                                                                   ((InfCNM)d.getInf()).DATA_FINE=    S(dataFine);

    
      // The year is taken from characters 4 to 8 of DATA_INIZIO and floored at 2010. For example,
      // 01012013 gives 2013 and 01012008 gives 2010, and the presentation year below becomes 2014
      // and 2011 respectively.
      d.getInf().ANNO_RIFERIMENTO     =Math.max(2010,Integer.parseInt(((InfCNM)d.getInf()).DATA_INIZIO.substring(4,8)));
      
    d.getInf().ANNO_PRESENTAZIONE   =d.getInf().ANNO_RIFERIMENTO  +1;

    d.azzeraRC();


    // An empty quadroDaLiquidare means full liquidation. CONFERMA is 14 when currentSystem is 6,
    // which also sets WARNING_CONTROLLI to 14; it is 8 when B8 equals 1, and 14 otherwise.
    if(quadroDaLiquidare.equals(""))
    {
      if(BaseTelem.currentSystem==6)
        d.getInf().CONFERMA=d.getInf().WARNING_CONTROLLI=14;
      else if(L("B8")==1)
        d.getInf().CONFERMA=8;
      else
        d.getInf().CONFERMA=14;
    }
    else                                                  // con un quadro da liquidare si opera in assistenza
    {
      // ASSISTENZA is only ever set here and is never cleared in this class.
      d.getInf().ASSISTENZA=true;

      d.getInf().WARNING_CONTROLLI=16;
      d.getInf().CONFERMA=16;
    }
  }


  // ---------------------------------------------------------------------
  // liquidaComponente
  // ---------------------------------------------------------------------
  protected void liquidaComponente()
  {
    // Raises diagnostic 1649 at level 16 when B181 holds the same value as B2.
    if(S("B181").equals(S("B2")))
      DIA(16,"1649",restituisciCodiceCampo("XXB181"),"");
  }
}
