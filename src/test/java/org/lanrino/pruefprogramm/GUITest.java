/*
 * Checks that start titles the window with name and version and that a click runs the task on its
 * own thread, its output reaching the text area.
 */
package org.lanrino.pruefprogramm;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class GUITest {

	@Test
	public void buttonRunsTheCheckAndShowsItsLog() throws Exception {
		GUI gui = new GUI();
		gui.start(() -> gui.outln("Pruefe \"a.xml\"..."), Main.NAME, Main.VERSION);
		SwingUtilities.invokeAndWait(gui.startButton::doClick);
		// outln appends through invokeLater, so the test polls up to 50 times 100 ms before
		// comparing.
		for (int i = 0; i < 50 && gui.logArea.getText().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("Datenpruefprogramm 4.0.3", gui.getTitle());
		assertEquals("Pruefe \"a.xml\"...\n", gui.logArea.getText());
		gui.dispose();
	}
}
