/*
 * Holds the state and progress shared between the processing thread and its readers; volatile
 * fields make each write visible without locks, though state and percentage are not read together
 * atomically.
 */
package zallavo.IDTE.studi2014.modelSession;

/**
 * Stato di un'elaborazione: 1 in attesa, 5 in corso, 2 terminata, 4 interrotta; percentuale di
 * avanzamento.
 */
public class StatoElaborazione {

	public static final int TERMINATA = 2;
	public static final int INTERROTTA = 4;
	public static final int IN_CORSO = 5;

	private volatile int stato;
	private volatile double percAvanzamento;

	public StatoElaborazione(int stato) {
		this.stato = stato;
	}

	public int getStato() {
		return stato;
	}

	public void setStato(int stato) {
		this.stato = stato;
	}

	public double getPercAvanzamento() {
		return percAvanzamento;
	}

	public void setPercAvanzamento(double percAvanzamento) {
		this.percAvanzamento = percAvanzamento;
	}
}
