package org.lanrino.pruefprogramm;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.lanrino.pruefprogramm.logging.Logger;

/**
 * Fenster mit der Ausgabe des Pruefvorgangs und einem Knopf, der ihn startet
 */
public class GUI extends JFrame implements Logger {

	private static final long serialVersionUID = 1L;

	final JTextArea logArea = new JTextArea(25, 80);

	final JButton startButton = new JButton("Pruefung starten");

	/**
	 * Haengt die Zeile an die Ausgabe an, auch aus dem Thread des Pruefvorgangs
	 */
	@Override
	public void outln(String line) {
		SwingUtilities.invokeLater(() -> this.logArea.append(line + "\n"));
	}

	/**
	 * Zeigt das Fenster; der Knopf startet main in einem neuen Thread
	 */
	public void start(Runnable main, String name, String version) {
		SwingUtilities.invokeLater(() -> {
			setTitle(name + " " + version);
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			this.logArea.setEditable(false);
			this.startButton.addActionListener(e -> new Thread(main).start());
			add(new JScrollPane(this.logArea), BorderLayout.CENTER);
			add(this.startButton, BorderLayout.SOUTH);
			pack();
			setVisible(true);
		});
	}
}
