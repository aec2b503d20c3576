package it.zallavo.entrate.sco.common.v1;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

/**
 * Funzioni di servizio: formattazione di numeri e stringhe, date ggmmaaaa.
 */
public class Util {
	/**
	 * STRICT with uuuu rejects impossible dates such as 31022014 instead of adjusting them.
	 */
	private static final DateTimeFormatter GGMMAAAA = DateTimeFormatter.ofPattern("ddMMuuuu").withResolverStyle(ResolverStyle.STRICT);

	/** Numero allineato a destra con zeri fino a n cifre. */
	public static String formNum(int n, long v) {
		return formNum(n, String.valueOf(v));
	}

	/** Stringa (senza spazi, vuota = 0) completata con zeri a sinistra fino a n caratteri. */
	public static String formNum(int n, String v) {
		String s = v == null || v.trim().length() == 0 ? "0" : v.trim();
		boolean neg = s.startsWith("-");
		if (neg) s = s.substring(1);
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < n - (neg ? 1 : 0)) sb.insert(0, '0');
		return (neg ? "-" : "") + sb;
	}

	/** 'R': spazi a destra fino a n, 'L': spazi a sinistra; tagliata a n se piu' lunga. */
	public static String formStr(int n, String s, char c) {
		StringBuilder sb = new StringBuilder(s == null ? "" : s);
		// Longer strings are cut, never padded: formStr(3, "ABCDE", 'R') gives "ABC".
		if (sb.length() > n) return sb.substring(0, n);
		while (sb.length() < n) {
			if (c == 'L') sb.insert(0, ' ');
			else sb.append(' ');
		}
		return sb.toString();
	}

	public static String format(long v) {
		return String.valueOf(v);
	}

	/** Valore arrotondato all'intero, senza separatori. */
	public static String format(double v) {
		// Math.round rounds halves up: 2.5 gives "3", -2.5 gives "-2".
		return String.valueOf(Math.round(v));
	}

	private static LocalDate data(String ggmmaaaa) {
		try {
			return ggmmaaaa == null ? null : LocalDate.parse(ggmmaaaa.trim(), GGMMAAAA);
		} catch (RuntimeException ex) {
			return null;
		}
	}

	public static boolean isDataValida(String ggmmaaaa) {
		return data(ggmmaaaa) != null;
	}

	/** Falso se una delle due date non e' valida. */
	public static boolean isData1MinoreData2(String data1, String data2) {
		LocalDate d1 = data(data1), d2 = data(data2);
		return d1 != null && d2 != null && d1.isBefore(d2);
	}

	public static boolean isData1minoreUgualeData2(String data1, String data2) {
		LocalDate d1 = data(data1), d2 = data(data2);
		return d1 != null && d2 != null && !d1.isAfter(d2);
	}

	/** Non vuota e di sole cifre. */
	public static boolean isNumericoAssoluto(String s) {
		if (s == null || s.length() == 0) return false;
		for (int i = 0; i < s.length(); i++) {
			// Only ASCII 0-9; MyString.isDigit also accepts other Unicode digits.
			if (s.charAt(i) < '0' || s.charAt(i) > '9') return false;
		}
		return true;
	}

	/** Sostituisce (o aggiunge) l'estensione; est con o senza punto. */
	public static String cambiaEstensione(String path, String est) {
		String e = est.startsWith(".") ? est : "." + est;
		int punto = path.lastIndexOf('.');
		// A dot before the last separator belongs to a directory: "a.b/c" with "txt" gives
		// "a.b/c.txt".
		int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return (punto > sep ? path.substring(0, punto) : path) + e;
	}

	public static String versionWithoutPoint(String versione) {
		return versione.replace(".", "");
	}

	public static String dateWithoutSlash(String data) {
		return data.replace("/", "");
	}

	/** Data odierna come numero aaaammgg. */
	public static long getDataCorrenteRovesciataNumerica() {
		LocalDate oggi = LocalDate.now();
		// Example: 5 March 2014 gives 20140305.
		return oggi.getYear() * 10000L + oggi.getMonthValue() * 100 + oggi.getDayOfMonth();
	}
}
