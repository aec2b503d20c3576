package it.zallavo.entrate.sco.modCNM2014;

import it.zallavo.entrate.sco.liquidatori2014.Inf;

/**
 *  informazioni generali
 *
 */

public class InfCNM extends Inf
{
  /**
   * Set by impostaCostanti: exactly one of these three flags is true after it runs.
   */
  public boolean NAZIONALE=false;                                        // TRUE se B19=1 e B20 diverso da 1
  public boolean MONDIALE=false;                                         // TRUE se B19 diverso da 1
  public boolean NAZIONALE_MONDIALE=false;                               // TRUE se B19=1 e B20=1
  public int ANNO_MODELLO;
  public String DATA_FINE;
  public String DATA_INIZIO;
}
