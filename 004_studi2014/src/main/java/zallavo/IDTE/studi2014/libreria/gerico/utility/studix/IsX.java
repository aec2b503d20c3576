package zallavo.IDTE.studi2014.libreria.gerico.utility.studix;

import zallavo.IDTE.studi2014.libreria.gerico.TipoReddito;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup table between activity codes with and without the X prefix and the study codes for
 * business and self-employment income; every method scans the same static list in insertion order.
 */
public class IsX {

	private static class CodiceStudioX {

		String codiceAttivitaSenzaX;

		String codiceAttivitaConX;

		String codiceStudioTipoRedditoImpresa;

		String codiceStudioTipoRedditoAutonomo;

		public CodiceStudioX(String pCodiceAttivitaSenzaX,
				String pCodiceAttivitaConX,
				String pCodiceStudioTipoRedditoImpresa,
				String pCodiceStudioTipoRedditoAutonomo) {

			codiceAttivitaSenzaX = pCodiceAttivitaSenzaX;
			codiceAttivitaConX = pCodiceAttivitaConX;
			codiceStudioTipoRedditoImpresa = pCodiceStudioTipoRedditoImpresa;
			codiceStudioTipoRedditoAutonomo = pCodiceStudioTipoRedditoAutonomo;

		}

	}

	/**
	 * Filled once in the static block and never changed afterwards; a code repeated in the list
	 * would be matched only by its first entry, since every lookup stops at the first hit.
	 */
	private static final List<CodiceStudioX> LISTA_CODICI_ATTIVITA_DA_X = new ArrayList<CodiceStudioX>();

	static {

		// 582100 X82100 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("582100", "X82100",
				"WG66U", "VK27U"));

		// 582900 X82900 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("582900", "X82900",
				"WG66U", "VK27U"));

		// 620100 X20100 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("620100", "X20100",
				"WG66U", "VK27U"));

		// 620200 X20200 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("620200", "X20200",
				"WG66U", "VK27U"));

		// 620300 X20300 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("620300", "X20300",
				"WG66U", "VK27U"));

		// 620909 X20909 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("620909", "X20909",
				"WG66U", "VK27U"));

		// 631111 X31111 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("631111", "X31111",
				"WG66U", "VK27U"));

		// 631119 X31119 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("631119", "X31119",
				"WG66U", "VK27U"));

		// 631130 X31130 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("631130", "X31130",
				"WG66U", "VK27U"));

		// 692013 X92013 VG92U WK06U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("692013", "X92013",
				"VG92U", "WK06U"));

		// 741021 X41021 WG66U VK27U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("741021", "X41021",
				"WG66U", "VK27U"));

		// 862203 X62203 UG57U VK10U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("862203", "X62203",
				"UG57U", "VK10U"));

		// 862206 X62206 UG57U VK10U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("862206", "X62206",
				"UG57U", "VK10U"));

		// 862209 X62209 UG57U VK10U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("862209", "X62209",
				"UG57U", "VK10U"));

		// 869011 X69011 UG57U VK10U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("869011", "X69011",
				"UG57U", "VK10U"));

		// 869012 X69012 UG57U VK56U
		LISTA_CODICI_ATTIVITA_DA_X.add(new CodiceStudioX("869012", "X69012",
				"UG57U", "VK56U"));

	}

	/**
	 * Funzione che restituisce "true" se il parametro "codiceAttivitaSenzaX"
	 * e' un codice attivita' relativo a studi isX
	 * 
	 * @param codiceAttivitaSenzaX
	 * @return true se il codice attivita' e' presente nella lista
	 */
	public static boolean isPotenzialmenteCodiceAttivitaDaStudioX(
			final String codiceAttivitaSenzaX) {

		// Comparison is case-insensitive and is called on the table value, so a null argument
		// simply yields false.
		for (CodiceStudioX lCodiceStudioX : LISTA_CODICI_ATTIVITA_DA_X) {

			if (lCodiceStudioX.codiceAttivitaSenzaX
					.equalsIgnoreCase(codiceAttivitaSenzaX)) {
				return true;
			}

		}

		return false;

	}

	/**
	 * Funzione che traduce un codice attivita' con X nel corrispondente codice
	 * attivita' senza X; se non trovato restituisce il codice ricevuto
	 * 
	 * @param codiceAttivita
	 * @return il codice attivita' tradotto
	 */
	public static String traduciCodiceAttivita(final String codiceAttivita) {

		String codiceAttivitaTradotto = codiceAttivita;

		// Only the "con X" column is compared; a code that is already without X, or that is
		// unknown, is returned unchanged.
		for (CodiceStudioX lCodiceStudioX : LISTA_CODICI_ATTIVITA_DA_X) {

			if (lCodiceStudioX.codiceAttivitaConX
					.equalsIgnoreCase(codiceAttivita)) {
				codiceAttivitaTradotto = lCodiceStudioX.codiceAttivitaSenzaX;
				break;
			}

		}

		return codiceAttivitaTradotto;

	}

	/**
	 * Funzione che restituisce "true" se il parametro "codiceStudio" e' il
	 * codice studio isX (reddito autonomo) del codice attivita' indicato
	 * 
	 * @param codiceStudio
	 * @param codiceAttivitaSenzaX
	 * @return true se la coppia e' presente nella lista
	 */
	public static boolean isX(final String codiceStudio,
			String codiceAttivitaSenzaX) {

		for (CodiceStudioX lCodiceStudioX : LISTA_CODICI_ATTIVITA_DA_X) {

			// Here equalsIgnoreCase is called on the argument, so a null codiceStudio throws
			// NullPointerException, while a null activity code only fails to match.
			if (codiceStudio
					.equalsIgnoreCase(lCodiceStudioX.codiceStudioTipoRedditoAutonomo)
					&& lCodiceStudioX.codiceAttivitaSenzaX
							.equalsIgnoreCase(codiceAttivitaSenzaX)) {
				return true;
			}

		}

		return false;

	}

	/**
	 * Returns the study code for the given activity code and income type; throws
	 * IllegalArgumentException when the code is not in the table, so call
	 * isPotenzialmenteCodiceAttivitaDaStudioX first when that can happen. E.g. "692013" with
	 * IMPRESA gives "VG92U", with AUTONOMO "WK06U".
	 */
	public static String getCodiceStudio(String codiceAttivitaSenzaX,
			TipoReddito tipologiaReddito) {

		String codiceStudio = null;

		for (CodiceStudioX lCodiceStudioX : LISTA_CODICI_ATTIVITA_DA_X) {

			// The argument is the receiver, so a null activity code raises NullPointerException
			// rather than the IllegalArgumentException below.
			if (codiceAttivitaSenzaX
					.equalsIgnoreCase(lCodiceStudioX.codiceAttivitaSenzaX)) {

				// A null income type makes the switch throw NullPointerException; any value other
				// than IMPRESA and AUTONOMO reaches the default branch.
				switch (tipologiaReddito) {
				
				case IMPRESA:
					codiceStudio = lCodiceStudioX.codiceStudioTipoRedditoImpresa;
					break;
					
				case AUTONOMO:
					codiceStudio = lCodiceStudioX.codiceStudioTipoRedditoAutonomo;
					break;
				
				default:
					throw new IllegalArgumentException("IsX, tipologia reddito non valida");

					
				}

				return codiceStudio;

			}

		}

		throw new IllegalArgumentException(
				"Il codice attivita non e' relativo a studi di tipo \"isX\"");

	}

}
