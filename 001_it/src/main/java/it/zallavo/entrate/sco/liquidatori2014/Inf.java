package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Information;

/**
 * Informazioni generali comuni ai modelli 2014 (gravita', assistenza, anni): quelle di
 * Information; i modelli aggiungono le proprie (es. InfCNM).
 */
public class Inf extends Information
{
	/**
	 * No fields of its own; everything comes from Information.
	 */
	public Inf()
	{
	}
}
