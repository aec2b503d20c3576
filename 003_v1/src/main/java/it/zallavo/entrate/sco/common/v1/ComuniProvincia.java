/*
 * Loads two resource files into static tables and answers lookups between provinces, names,
 * cadastral codes and region codes. The province file gives, per province key, an inclusive index
 * range into parallel arrays plus a region code. The other file fills those arrays row by row:
 * name, code, start and end of validity, and a 0/1 suppression flag. Most lookups call load()
 * first, which fills everything once under lock until unload() clears it. A separate code-only set
 * serves esisteCodCat, and two methods reparse the file to overwrite the shared date and flag
 * arrays for a given date.
 */
package it.zallavo.entrate.sco.common.v1;

import it.zallavo.entrate.sco.resources.v1.ResourceLoader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ComuniProvincia {
    /**
     * ProvLoad parses each value of this resource in the form first,last*region into a ProvComIn.
     */
    public static final String fileResProvince = "province_range.res";

    /**
     * Rows of four star-separated fields (name, code, start, end) are read by ComCat; CodCatL
     * reads the same file but keeps only the second field.
     */
    public static final String fileResComCCat = "comuni_ccat.res";

    /**
     * Parallel arrays in file order: index i in comuni, codCatastali, comuniSoppressi,
     * dataInizioComune and dataFineComune describes the same row, and province ranges index into
     * them.
     */
    private static String[] comuni = null;
    private static String[] codCatastali = null;
    /**
     * 0 when the row's validity window contains the reference date, 1 otherwise; set by both load
     * methods and rewritten by getComSoppDaProvConAnno.
     */
    public static int[] comuniSoppressi = null;
    public static long[] dataInizioComune = null;
    public static long[] dataFineComune = null;
    /**
     * A row index is mapped back to its province by scanning these ranges until one contains it.
     */
    private static Hashtable<String, ProvComIn> provinceRange = null;
    /**
     * Only the keys matter; every value is the same dummy Integer.
     */
    private static Hashtable<String, Integer> ricercaCodCat = null;

    /**
     * Taken by loading and by the methods that read or rewrite the flag arrays; it is public, so
     * outside code can synchronize on it too.
     */
    public static final Object lock = new Object();

    /**
     * Positions of the four fields in a row, in the order ComCat splits them;
     * NUMERO_COLONNE_COM_PROV is their count.
     */
    public static final int COMUNE = 0;

    public static final int COD_CAT = 1;

    public static final int DATA_INIZIO_COMUNE = 2;

    public static final int DATA_FINE_COMUNE = 3;

    public static final int NUMERO_COLONNE_COM_PROV = 4;

    private static UtilizzaRisorsa codCatRes = null;

    /**
     * One province: inclusive indexes primo..ultimo into the parallel arrays, plus its numeric
     * region code.
     */
    static final class ProvComIn {
        int primo = 0;
        int ultimo = 0;
        int codRegione = 0;

        public ProvComIn(final int primo, final int ultimo, final int codRegione) {
            this.primo = primo;
            this.ultimo = ultimo;
            this.codRegione = codRegione;
        }
    }

    static class ProvLoad extends ResourceLoader {
        private static final long serialVersionUID = -731122390329228669L;

        public ProvLoad(final Object resourceData) {
            super(resourceData);
        }

        @Override
        protected Object createValue(final String value) {
            // Splits at the first comma and first star: "12,45*3" gives primo 12, ultimo 45,
            // region 3. A missing comma or star, or a star before the comma, makes substring
            // throw; non-digits throw NumberFormatException.
            int sep_pos = 0;
            int sep_pos_2 = 0;

            sep_pos = value.indexOf(",");
            sep_pos_2 = value.indexOf("*");
            final String da = value.substring(0, sep_pos);
            final String a = value.substring(sep_pos + 1, sep_pos_2);
            final String codReg = value.substring(sep_pos_2 + 1);
            return new ProvComIn(Integer.parseInt(da), Integer.parseInt(a), Integer.parseInt(codReg));
        }
    }

    static class ComCat extends ResourceLoader {
        private static final long serialVersionUID = -6935966076657982919L;

        public ComCat(final Object resourceData) {
            super(resourceData);
        }

        /**
         * Drops the loader's reference to the collected rows once they have been copied into the
         * arrays.
         */
        public void resetData() {
            resourceData = null;
        }

        @Override
        /**
         * Carica i comuni con il relativo codice catastale e le date di inizio e fine validita'
         */
        protected Object createValue(final String value) {
            final String[] valTkns = new String[4];
            int i = 0;
            int j = 0;
            int currIndex = 0;
            // Each pass takes text up to the next star; when none is left (j == -1) the rest of
            // the line is the last field and the loop ends, so i is the number of fields read, at
            // most four. "A*B*C" ends with i == 3 and throws below; text after a fourth star is
            // dropped.
            for (i = 0; (i < 4) && (j >= 0); i++) {
                j = value.indexOf("*", currIndex);
                valTkns[i] = (j == -1) ? value.substring(currIndex) : value.substring(currIndex, j);
                currIndex = j + 1;
            }

            if (i < 4) {
                throw new RuntimeException("Impossibile costruire la tabella Comuni/Cod.Catastali: parametri insufficienti");
            }
            return new String[]{valTkns[0], valTkns[1], valTkns[2], valTkns[3] };
        }
    }

    /**
     * Builds only the code set: loadData writes straight into the static ricercaCodCat, so that
     * table must exist before load is called, and createValue keeps no row.
     */
    static class CodCatL extends ResourceLoader {
        private static final long serialVersionUID = -2537751845798794000L;
        private String sep = "*";
        private Integer dummyInt = new Integer(0);

        public CodCatL() {
            super(new Vector<>());
        }

        @Override
        protected void loadData(final String line) {
            // The code is the text between the first and second star: "NAME*A001*..." gives
            // "A001". With fewer than two stars end is -1 and substring throws.
            final int init = line.indexOf(sep);
            final int end = line.indexOf(sep, init + 1);
            final String codCat = line.substring(init + 1, end);
            // A repeated code just overwrites the same key.
            ricercaCodCat.put(codCat, dummyInt);

        }

        @Override
        protected Object createValue(final String value) {
            return null;
        }
    }

    /**
     * Checks the code-only set, loading it on first use; dates and suppression flags play no part.
     */
    public static final boolean esisteCodCat(final String codCat) {

        loadRicercaCodCat();
        return ricercaCodCat.containsKey(codCat);

    }

    public static boolean esisteComune(final String comune) {
        // Exact, case-sensitive match against every row, suppressed ones included.
        ComuniProvincia.load();
        for (int i = 0; i < comuni.length; i++) {
            if (comune.equals(comuni[i])) {
                return true;
            }
        }
        return false;
    }

    public static final String[] getComDaProv(final String prov) {
        ComuniProvincia.load();
        // An unknown province returns null here and the next line throws NullPointerException.
        final ProvComIn pci = provinceRange.get(prov);
        // Inclusive bounds: primo 12, ultimo 45 give 34 names, in file order.
        final int range = pci.ultimo - pci.primo + 1;
        final String[] comDaProv = new String[range];
        System.arraycopy(comuni, pci.primo, comDaProv, 0, range);
        return comDaProv;
    }

    /**
     * Case-insensitive search limited to the province's range; the first match wins and "" means
     * none was found.
     */
    public static final String getCodCatastale(final String prov, final String com) {
        ComuniProvincia.load();
        final ProvComIn pci = provinceRange.get(prov);
        for (int da = pci.primo; da <= pci.ultimo; da++) {
            if (comuni[da].equalsIgnoreCase(com)) {
                return codCatastali[da];
            }
        }
        return "";
    }

    /**
     * Like getComProvDaCodCat but also matches suppressed rows; returns {name, province} for the
     * first row with the code, or null if the code is absent or no range covers that row.
     */
    public static String[] getComProvDaCodCatTutti(final String codcat) {
        ComuniProvincia.load();
        final String[] retComProv = new String[2];
        int index = -1;

        final int len = codCatastali.length;
        for (int i = 0; i < len; i++) {
            if (codCatastali[i].equals(codcat)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return null;
        }

        retComProv[0] = comuni[index];

        final Enumeration<String> codProvs = provinceRange.keys();
        String prov;
        ProvComIn range;
        while (codProvs.hasMoreElements()) {
            prov = codProvs.nextElement();
            range = provinceRange.get(prov);
            if ((index >= range.primo) && (index <= range.ultimo)) {
                retComProv[1] = prov;
                return retComProv;
            }
        }
        return null;
    }

    public static String[] getComProvDaCodCat(final String codcat) {
        // Load and search run under one lock, the same lock held by the methods that rewrite
        // comuniSoppressi.
        synchronized (lock) {
            ComuniProvincia.load();
            return coreGetComProvDaCodCat(codcat);
        }
    }

    public static String[] getComProvDaCodCat(final String codcat, final long date) {
        synchronized (lock) {
            // The date only sets the flags when this call is the one that fills the tables; if
            // they are already loaded, the existing flags are used.
            ComuniProvincia.load(date);
            return coreGetComProvDaCodCat(codcat);
        }
    }

    /**
     * Callers must hold lock and have loaded the tables.
     */
    private static String[] coreGetComProvDaCodCat(final String codcat) {
        final String[] retComProv = new String[2];
        int index = -1;

        final int len = codCatastali.length;
        for (int i = 0; i < len; i++) {
            // Takes the first row with the code whose flag is 0, so a code whose rows are all
            // suppressed yields null.
            if (codCatastali[i].equals(codcat) && comuniSoppressi[i] == 0) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return null;
        }

        retComProv[0] = comuni[index];

        final Enumeration<String> codProvs = provinceRange.keys();
        String prov;
        ProvComIn range;
        while (codProvs.hasMoreElements()) {
            prov = codProvs.nextElement();
            range = provinceRange.get(prov);
            if ((index >= range.primo) && (index <= range.ultimo)) {
                retComProv[1] = prov;
                return retComProv;
            }
        }
        return null;
    }

    /**
     * Returns flags in the same order as getComDaProv, so element k tells whether the k-th name of
     * that province is suppressed.
     */
    public static final int[] getComSoppDaProv(final String prov) {
        synchronized (lock) {
            ComuniProvincia.load();
            final ProvComIn pci = provinceRange.get(prov);
            final int range = pci.ultimo - pci.primo + 1;
            final int[] comSoppDaProv = new int[range];
            System.arraycopy(comuniSoppressi, pci.primo, comSoppDaProv, 0, range);
            return comSoppDaProv;
        }
    }

    public static int[] getComSoppDaProv(final String prov, final long date) {
        synchronized (lock) {
            // As in the date variant of getComProvDaCodCat, the date matters only if the tables
            // are not yet loaded.
            ComuniProvincia.load(date);
            final ProvComIn pci = provinceRange.get(prov);
            final int range = pci.ultimo - pci.primo + 1;
            final int[] comSoppDaProv = new int[range];
            System.arraycopy(comuniSoppressi, pci.primo, comSoppDaProv, 0, range);
            return comSoppDaProv;
        }
    }

    /**
     * Returns one province per matching row, in row order: a name found in rows 3 and 40 gives a
     * two-element array; null when no row matches.
     */
    public static String[] getProvDaCom(final String com) {
        ComuniProvincia.load();
        final Vector<String> vecindex = new Vector<>();
        int index = -1;

        final int len = comuni.length;
        for (int i = 0; i < len; i++) {
            if (comuni[i].equals(com)) {
                index = i;
                vecindex.addElement(Integer.toString(index));
            }
        }

        if (index == -1) {
            return null;
        }

        final String[] provincie = new String[vecindex.size()];
        for (int i = 0; i < provincie.length; i++) {
            final Enumeration<String> codProvs = provinceRange.keys();
            index = Integer.parseInt(vecindex.elementAt(i));
            while (codProvs.hasMoreElements()) {
                final String prov = codProvs.nextElement();
                final ProvComIn range = provinceRange.get(prov);
                // No break here, so every range is tested; a slot stays null if no range covers
                // its row.
                if ((index >= range.primo) && (index <= range.ultimo)) {
                    provincie[i] = prov;
                }
            }

        }
        return provincie;
    }

    /**
     * Returns "" for an unknown province, otherwise the region code formatted by Util.formNum with
     * width 2.
     */
    public static final String getRegDaProv(final String prov) {
        ComuniProvincia.load();
        final ProvComIn pci = provinceRange.get(prov);
        if (pci == null) {
            return "";
        }
        return Util.formNum(2, pci.codRegione);
    }

    public static final String getRegDaCodCat(final String codCat) {
        // These seven codes return "06" before any lookup, without loading the tables.
        final String[] comuniModReg = new String[]{"C080", "E838", "F137", "G433", "H949", "I201", "L034" };
        for (int i = 0; i < comuniModReg.length; i++) {
            if (comuniModReg[i].equals(codCat)) {
                return "06";
            }
        }
        final String[] comProv = getComProvDaCodCat(codCat);
        // Reached when the code is absent or all its rows are suppressed; the result is then this
        // message, not a code.
        if (comProv == null) {
            return "codice catastale assente";
        }
        final ProvComIn pci = provinceRange.get(comProv[1]);
        return Util.formNum(2, pci.codRegione);
    }

    /**
     * Same as getRegDaCodCat except that suppressed rows also count, through
     * getComProvDaCodCatTutti.
     */
    public static final String getRegDaCodCatTutti(final String codCat) {
        final String[] comuniModReg = new String[]{"C080", "E838", "F137", "G433", "H949", "I201", "L034" };
        for (int i = 0; i < comuniModReg.length; i++) {
            if (comuniModReg[i].equals(codCat)) {
                return "06";
            }
        }
        final String[] comProv = getComProvDaCodCatTutti(codCat);
        if (comProv == null) {
            return "codice catastale assente";
        }
        final ProvComIn pci = provinceRange.get(comProv[1]);
        return Util.formNum(2, pci.codRegione);
    }

    public static void load() {
        synchronized (lock) {
            // Fills only when a table is null; once filled, later calls do nothing until unload().
            if (provinceRange == null || comuni == null) {
                System.out.println("Caricamento delle province dal file di risorse " + fileResProvince);
                provinceRange = new Hashtable<>();
                final ProvLoad provLoader = new ProvLoad(provinceRange);
                try {
                    // On a read error provinceRange stays an empty, non-null table, so this file
                    // is not retried while comuni is set.
                    provLoader.load(fileResProvince);
                } catch (final IOException ex) {
                    System.out.println("Errore nel caricamento del file di risorse " + fileResProvince);
                }
                System.out.println("OK, province caricate.");

                System.out.println("Caricamento di comuni, cod.catastali e aliquote dal file di risorse " + fileResComCCat);
                final Vector<String[]> v = new Vector<>();
                final ComCat comccaLoader = new ComCat(v);
                try {
                    comccaLoader.load(fileResComCCat);
                    // Sized after the loader has filled v; if load throws, comuni keeps its
                    // previous value, so a null comuni makes the next call reload both files.
                    comuni = new String[v.size()];
                    codCatastali = new String[v.size()];
                    comuniSoppressi = new int[v.size()];
                    dataInizioComune = new long[v.size()];
                    dataFineComune = new long[v.size()];
                    for (int i = 0; i < v.size(); i++) {
                        final String[] elemento = v.elementAt(i);
                        comuni[i] = elemento[0];
                        codCatastali[i] = elemento[1];
                        dataInizioComune[i] = Long.parseLong(elemento[2]);
                        dataFineComune[i] = Long.parseLong(elemento[3]);
                        // Strict bounds: start 100, end 300 and reference 200 give 0, but a
                        // reference equal to 100 or 300 gives 1. A bad date field throws
                        // NumberFormatException, which is not caught.
                        comuniSoppressi[i] = (dataInizioComune[i] < Util.getDataCorrenteRovesciataNumerica() &&
                                        Util.getDataCorrenteRovesciataNumerica() < dataFineComune[i]) ? 0 : 1;
                    }
                    comccaLoader.resetData();
                    System.out.println("OK, comuni, cod.catastali e aliquote caricati.");
                } catch (final IOException ex) {
                    System.out.println("Errore nel caricamento del file di risorse " + fileResComCCat);
                }
            }
        }
    }

    /**
     * Same as load() except that the flags are computed against the given date, with the same
     * strict bounds.
     */
    public static void load(final long date) {
        synchronized (lock) {
            if (provinceRange == null || comuni == null) {
                System.out.println("Caricamento delle province dal file di risorse " + fileResProvince);
                provinceRange = new Hashtable<>();
                final ProvLoad provLoader = new ProvLoad(provinceRange);
                try {
                    provLoader.load(fileResProvince);
                } catch (final IOException ex) {
                    System.out.println("Errore nel caricamento del file di risorse " + fileResProvince);
                }
                System.out.println("OK, province caricate.");

                System.out.println("Caricamento di comuni, cod.catastali e aliquote dal file di risorse " + fileResComCCat);
                final Vector<String[]> v = new Vector<>();
                final ComCat comccaLoader = new ComCat(v);
                try {
                    comccaLoader.load(fileResComCCat);
                    comuni = new String[v.size()];
                    codCatastali = new String[v.size()];
                    comuniSoppressi = new int[v.size()];
                    dataInizioComune = new long[v.size()];
                    dataFineComune = new long[v.size()];
                    for (int i = 0; i < v.size(); i++) {
                        final String[] elemento = v.elementAt(i);
                        comuni[i] = elemento[0];
                        codCatastali[i] = elemento[1];
                        dataInizioComune[i] = Long.parseLong(elemento[2]);
                        dataFineComune[i] = Long.parseLong(elemento[3]);
                        // Start 100, end 300: date 150 gives 0, date 300 gives 1.
                        comuniSoppressi[i] = (dataInizioComune[i] < date && date < dataFineComune[i]) ? 0 : 1;
                    }
                    comccaLoader.resetData();
                    System.out.println("OK, comuni, cod.catastali e aliquote caricati.");
                } catch (final IOException ex) {
                    System.out.println("Errore nel caricamento del file di risorse " + fileResComCCat);
                }
            }
        }
    }

    public static void unload() {
        unload(true);
    }

    public static void unload(final boolean invokeGC) {
        // Only these three are cleared, which is enough for the next load to reread both files;
        // the date and flag arrays keep their contents.
        provinceRange = null;
        comuni = null;
        codCatastali = null;
        System.out.println("OK, province, comuni, cod.catastali e aliquote scaricati" + (invokeGC ? " ed eliminati dalla memoria." : "."));
        // Only asks the JVM to collect; no memory is guaranteed to be freed.
        if (invokeGC) {
            System.gc();
        }
    }

    public static void unloadRicercaCodCat() {
        unloadRicercaCodCat(true);
    }

    public static void unloadRicercaCodCat(final boolean invokeGC) {
        // The next esisteCodCat or loadRicercaCodCat rebuilds the set from the file.
        ricercaCodCat = null;
        System.out.println("OK, codici catastali scaricati" + (invokeGC ? " ed eliminati dalla memoria." : "."));
        if (invokeGC) {
            System.gc();
        }
    }

    /**
     * Synchronized on lock, like load(), so that no caller sees the table half filled.
     */
    public static void loadRicercaCodCat() {
        synchronized (lock) {
            if (ricercaCodCat == null) {
                System.out.println("Caricamento dei codici catastali dal file di risorse " + fileResComCCat);
                // Created before loading because CodCatL.loadData writes into this static table
                // directly.
                ricercaCodCat = new Hashtable<>();
                final CodCatL codCatLoader = new CodCatL();
                try {
                    codCatLoader.load(fileResComCCat);
                } catch (final IOException ex) {
                    System.out.println("Errore nel caricamento del file di risorse " + fileResComCCat);
                }
                System.out.println("OK, codici catastali caricati.");
            }
        }
    }

    /**
     * Reparses the file on every call and overwrites the shared suppression and date arrays with
     * flags for dataComune, inclusive of both ends. Later lookups see these flags; the lookups
     * that read them take the same lock. Relies on provinceRange already being loaded.
     */
    public static int[] getComSoppDaProvConAnno(final String prov, final long dataComune) {
        synchronized (lock) {

            final Vector<String[]> v = new Vector<>();
            final ComCat comccaLoader = new ComCat(v);
            try {
                comccaLoader.load(fileResComCCat);

                // Only the flag and date arrays are replaced; comuni and codCatastali keep
                // whatever the last load put there.
                comuniSoppressi = new int[v.size()];
                dataInizioComune = new long[v.size()];
                dataFineComune = new long[v.size()];
                for (int i = 0; i < v.size(); i++) {
                    final String[] elemento = v.elementAt(i);

                    dataInizioComune[i] = Long.parseLong(elemento[2]);
                    dataFineComune[i] = Long.parseLong(elemento[3]);
                    // Both ends inclusive: start 100, end 300 and date 300 give 0 here, while load
                    // flags the same row 1.
                    comuniSoppressi[i] = (dataInizioComune[i] <= dataComune && dataComune <= dataFineComune[i]) ? 0 : 1;

                }
                comccaLoader.resetData();
                System.out.println("OK, comuni, cod.catastali e aliquote caricati.");
            } catch (final IOException ex) {
                // On a read failure the old arrays stay in place and the slice below is taken from
                // them.
                System.out.println("Errore nel caricamento del file di risorse " + fileResComCCat);
            }

            // Needs provinceRange filled; an unknown province makes pci null and the next line
            // throw.
            final ProvComIn pci = provinceRange.get(prov);
            final int range = pci.ultimo - pci.primo + 1;
            final int[] comSoppDaProv = new int[range];
            System.arraycopy(comuniSoppressi, pci.primo, comSoppDaProv, 0, range);
            return comSoppDaProv;
        }
    }

    /**
     * Reparses the file on every call. True if any row with this code is valid on dataComune, both
     * ends included. Overwrites the shared date arrays, filling only the matching rows, under lock.
     */
    public static boolean esisteCodCatResidenza(final String codCat, final int dataComune) {
        synchronized (lock) {
            // il codice catastale deve esistere e la data deve ricadere nel periodo di validita'
            final boolean trovato = false;
            final Vector<String[]> v = new Vector<>();
            final ComCat comccaLoader = new ComCat(v);
            try {
                comccaLoader.load(fileResComCCat);
                dataInizioComune = new long[v.size()];
                dataFineComune = new long[v.size()];
                for (int i = 0; i < v.size(); i++) {
                    final String[] elemento = v.elementAt(i);
                    // Only the code field is compared; rows with other codes leave 0 in both new
                    // date arrays.
                    if (elemento[1].equals(codCat)) {
                        dataInizioComune[i] = Long.parseLong(elemento[2]);
                        dataFineComune[i] = Long.parseLong(elemento[3]);
                        // Returns at the first matching row whose window covers the date: windows
                        // 100-200 and 250-300 with date 260 fail on the first row and succeed on
                        // the second.
                        if (dataInizioComune[i] <= dataComune && dataComune <= dataFineComune[i]) {
                            return true;
                        }
                    }
                }

            } catch (final IOException ex) {
                System.out.println("Errore nel caricamento del file di risorse " + fileResComCCat);
            }

            // Reached when no matching row covers the date or the file could not be read; the
            // value is always false.
            return trovato;
        }
    }
}
