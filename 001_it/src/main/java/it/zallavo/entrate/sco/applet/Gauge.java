/*
 * Draws a horizontal progress bar for a value clamped to 0–100 and mirrors that value as text in
 * the label it is given.
 */
package it.zallavo.entrate.sco.applet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;

/**
 * Barra di avanzamento AWT (0-100); aggiorna anche l'etichetta della percentuale.
 */
public class Gauge extends Canvas
{
	private static final long serialVersionUID = 1L;
	private int valore=0;
	private Label etichetta;

	public Gauge(Label etichetta){
		this.etichetta=etichetta;
		setForeground(new Color(0,0,160));
	}

	/** Valori oltre 100 valgono 100; 0 svuota l'etichetta. */
	public void setValue(int v){
		// For example, setValue(101) stores 100 and setValue(-3) stores 0; an unchanged value
		// skips the label update and the repaint.
		v=Math.max(0,Math.min(v,100));
		if (v==valore) return;
		valore=v;
		if (etichetta!=null) etichetta.setText(v>0? v+" %": "");
		repaint();
	}

	public Dimension getPreferredSize(){
		return new Dimension(360,20);
	}

	public void paint(Graphics g){
		int larghezza=getWidth()-1, altezza=getHeight()-1;
		g.setColor(Color.white);
		g.fillRect(0,0,larghezza,altezza);
		g.setColor(getForeground());
		// The fill scales with integer division: at 361 px wide, larghezza is 360 and value 50
		// fills 359*50/100 = 179 px.
		g.fillRect(1,1,(larghezza-1)*valore/100,altezza-1);
		g.setColor(Color.gray);
		g.drawRect(0,0,larghezza,altezza);
	}
}
