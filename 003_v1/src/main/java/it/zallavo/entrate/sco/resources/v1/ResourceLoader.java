package it.zallavo.entrate.sco.resources.v1;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Carica una risorsa del class path riga per riga in una Hashtable ("chiave=valore") o in un
 * Vector (una riga per elemento).
 */
public abstract class ResourceLoader implements Serializable {
	private static final long serialVersionUID = 1L;

	protected Object resourceData;

	protected ResourceLoader(Object data) {
		resourceData = data;
	}

	/** Valore da memorizzare per il testo dato (dopo '=' o la riga intera). */
	protected abstract Object createValue(String value);

	/**
	 * Hashtable lines must contain '='; with none, substring(0, -1) throws.
	 */
	@SuppressWarnings("unchecked")
	protected void loadData(String line) {
		if (resourceData instanceof Hashtable) {
			int i = line.indexOf('=');
			((Hashtable<Object, Object>) resourceData).put(line.substring(0, i).trim(), createValue(line.substring(i + 1).trim()));
		} else {
			((Vector<Object>) resourceData).addElement(createValue(line));
		}
	}

	/** Legge la risorsa nome dal class path; le righe vuote sono saltate. */
	public void load(String name) throws IOException {
		// Resolved through the class loader, so the name is absolute and has no leading '/'.
		InputStream is = ResourceLoader.class.getClassLoader().getResourceAsStream(name);
		// A missing resource surfaces as FileNotFoundException, an IOException.
		if (is == null) throw new FileNotFoundException(name);
		try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().length() > 0) loadData(line);
			}
		}
	}
}
