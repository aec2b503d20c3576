package it.zallavo.entrate.sco.liquidatori2014;

import it.zallavo.entrate.sco.common.v1.Trace;
import it.zallavo.entrate.sco.liquidatori.ContenutoDocumento;
import it.zallavo.entrate.sco.liquidatori.Sezione;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base delle sezioni del frontespizio (record B): voci lette da una risorsa "nome=campo" e
 * segnalazioni sui campi "B<n>" (nominati "XXB<n>").
 */
abstract class SezioneFrontespizio extends Sezione
{
	/** Voce della sezione -> campo del record B (es. comune=B67). */
	protected Properties voci;

	SezioneFrontespizio(Trace d, ContenutoDocumento doc, String quadro, String risorsa)
	{
		// Frontespizio sections always have a single module.
		super(d, doc, quadro, 1);
		// A null or missing resource leaves voci empty. Every campo() is then unnamed and the
		// mandatory checks skip it.
		voci = caricaRisorsa(risorsa);
	}

	/** Risorsa "nome=valore" del class path; vuota se assente o nome null. */
	static Properties caricaRisorsa(String nome)
	{
		Properties p = new Properties();
		if (nome != null)
			try (InputStream is = SezioneFrontespizio.class.getClassLoader().getResourceAsStream(nome))
			{
				if (is != null)
					p.load(is);
			}
			catch (IOException e)
			{
				System.out.println("Errore nel caricamento del file di risorse " + nome);
			}
		return p;
	}

	/** Campo B della voce, "" se la risorsa non la nomina. */
	protected String campo(String voce)
	{
		// Trimmed so that stray spaces in the resource do not alter the field name.
		return voci.getProperty(voce, "").trim();
	}

	/** Campo valorizzato: non vuoto e non fatto di soli zeri (i numerici vuoti valgono 0). */
	protected boolean presente(String campo)
	{
		// Empty and all-zero values both count as absent, so 0 and 000 both fail obbligatorio.
		return !S(campo).matches("0*");
	}

	/** Almeno una delle voci valorizzata. */
	protected boolean compilata(String... nomiVoci)
	{
		for (String v : nomiVoci)
			if (presente(campo(v)))
				return true;
		return false;
	}

	/** Segnala il campo (1016 mancante, 1012 non valido, 1020 incoerente). */
	protected void segnala(String codice, String campo, String valore2)
	{
		// Every frontespizio report uses CONFERMA severity and the field's external code.
		DIA(d.getInf().CONFERMA, codice, restituisciCodiceCampo(campo), S(campo), valore2);
	}

	/** Campo nominato e non valorizzato: 1016. */
	protected void obbligatorio(String campo)
	{
		// An unnamed field is skipped; this is how a model leaves out an item.
		if (!campo.equals("") && !presente(campo))
			segnala("1016", campo, "");
	}
}
