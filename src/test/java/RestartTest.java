/*
 * Plays Spider with its record stores kept in files, in a new empty temporary directory set as the
 * home directory. The first run sets a new high score, saves the name "Ann", turns sound off and
 * exits through the menu. A second MIDlet is then started in the same JVM, and the checks pass
 * only if the score, name and sound setting come back from the stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.nio.file.Files;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Spider with its record stores in files: what it saved is read again at the next start. */
public class RestartTest extends Phone {

	@Test
	public void highScoreAndSoundSettingAreReadAgainAfterExitAndRestart() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("spider").toString());
		start("--rms", "file");
		press(FIRE, FIRE);
		run(() -> {
			keys(FIRE);
			c.points = 35;
			c.lives = 1;
			// With one life left, this spider reaches the bottom within the two frames and ends
			// the game; fire then finds 35 above the best score and asks for a name.
			c.sp[0][1] = c.HEIGHT - 35 - c.spiderH;
			paint(2);
			keys(FIRE);
			paint(1);
		});
		Form form = (Form) waitFor(c, false);
		assertEquals("Please Enter Name", ((StringItem) form.get(0)).getText());
		midlet.highScoreName_TF.setString("Ann");
		choose("Save");
		waitFor(c, true);
		assertEquals(5, GameCanvas.gameState);
		assertEquals("Ann", GameCanvas.rname);
		assertEquals(35, c.rscore);

		press(FIRE, UP, UP, UP, FIRE, FIRE);
		assertFalse(GameCanvas.sndEnable);
		// Leaves settings for the menu, moves the highlight to exit and opens the exit dialog.
		press(DOWN, DOWN, FIRE, DOWN, DOWN, FIRE);
		waitFor(c, false);
		choose("Yes");
		for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			Thread.sleep(100);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

		// statics as a new start has them
		GameCanvas.rname = "";
		GameCanvas.sndEnable = true;
		start("--rms", "file");
		assertFalse(GameCanvas.sndEnable);
		press(FIRE, DOWN, DOWN, DOWN, FIRE);
		assertEquals(5, GameCanvas.gameState);
		assertEquals("Ann", GameCanvas.rname);
		assertEquals(35, c.rscore);
	}
}
