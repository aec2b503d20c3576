package zallavo.IDTE.studi2014.libreria.io;

import java.io.File;

/**
 * Metodi di utilita' sui file.
 */
public class MyFile {

	/**
	 * @return il nome del file senza l'estensione
	 */
	public static String getNameLessExtension(File file) {
		String nome = file.getName();
		int punto = nome.lastIndexOf('.');
		// punto > 0 keeps dot files whole: ".txt" stays ".txt", "a.b.c" gives "a.b".
		return punto > 0 ? nome.substring(0, punto) : nome;
	}
}
