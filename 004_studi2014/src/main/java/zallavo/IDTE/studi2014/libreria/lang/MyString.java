package zallavo.IDTE.studi2014.libreria.lang;

/**
 * Metodi di utilita' sulle stringhe.
 */
public class MyString {

	/**
	 * @return true se la stringa non e' vuota ed e' fatta di sole cifre
	 */
	public static boolean isDigit(String s) {
		// Character.isDigit accepts any Unicode digit, not only 0-9.
		return s != null && s.length() > 0 && s.chars().allMatch(Character::isDigit);
	}
}
