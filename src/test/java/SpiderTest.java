/*
 * Drives one Spider MIDlet, started once for the whole class, through its menus and its play by
 * pressing keys and painting frames on the event thread, then checks GameCanvas fields,
 * SoundPlayer states and screen pixels. All tests share the MIDlet, its canvas and the GameCanvas
 * statics, so the @Before method returns them to the main menu with sound on and no game under
 * way. The helpers play() and gameOver() build common starting points. The game moves on only
 * while a frame is painted, so positions set between keys and a paint are what the next frame
 * uses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of ../shared/JOBS.md, played on one Spider started in MicroEmulator. */
public class SpiderTest extends Phone {

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	/** Each test begins on the main menu, the canvas shown, sound on, no game under way. */
	@Before
	public void mainMenu() throws Exception {
		// A test may end with a dialog or another form shown, so the canvas is put back first. The
		// reset comes after waitFor, which lets the canvas handle being shown before the fields
		// are set.
		midlet.display.setCurrent(c);
		waitFor(c, true);
		run(() -> {
			GameCanvas.gameState = 1;
			GameCanvas.selRectPos = 0;
			GameCanvas.sndEnable = true;
			c.ingame = false;
			c.keyboardmode = false;
			c.gameOver = false;
		});
	}

	/** New game from the main menu, past the level box, the coin back at the top. */
	static void play() {
		run(() -> {
			// Fire opens the level box (state 4) and fire again closes it. Keeping the keys, the
			// frame and the reset in one run means no other frame is painted between them.
			keys(FIRE, FIRE);
			paint(1);
			c.cy = 0;
		});
	}

	@Test
	public void startShowsTheLogoWithItsBarFilledThenTheTitle() throws Exception {
		// start() kept the logo canvas, but by now the MIDlet has cleared its own reference, so
		// the logo is painted through the saved one.
		assertNull(midlet.lg);
		Image screen = Image.createImage(c.WIDTH, c.HEIGHT);
		run(() -> logo.paint(screen.getGraphics()));
		assertEquals(colour("/iglogo1.png"), pixel(screen, c.WIDTH / 2, c.HEIGHT / 2));
		assertEquals(0xFF0000, pixel(screen, 28 + 119, 175));
		run(() -> GameCanvas.gameState = 0);
		assertEquals(colour("/title-2.png"), pixel(frames(1), 5, 5));
	}

	@Test
	public void fireOnTheTitleOpensTheMenuWhoseHighlightWraps() {
		run(() -> GameCanvas.gameState = 0);
		press(FIRE);
		assertEquals(1, GameCanvas.gameState);
		press(UP);
		// The menu has items 0 to 6, so up from 0 wraps to 6, and down from 6 wraps back to 0.
		assertEquals(6, GameCanvas.selRectPos);
		press(DOWN);
		assertEquals(0, GameCanvas.selRectPos);
		// Down three times goes from item 0 to item 3, which opens the high score screen (state
		// 5).
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(5, GameCanvas.gameState);
	}

	@Test
	public void newGameShowsTheLevelBoxThenSpidersDrop() throws Exception {
		int life = colour("/life.png");
		press(FIRE);
		assertEquals(4, GameCanvas.gameState);
		assertEquals(3, c.intr);
		// Level 0 starts with 9 spiders; each later level adds three (12, then 15).
		assertEquals(9, c.tot_spi);
		assertEquals(3, c.lives);
		run(() -> {
			keys(FIRE);
			c.cy = 0;
			int y = c.sp[0][1];
			Image screen = paint(1);
			// One painted frame moves spider 0 down the screen.
			assertTrue(c.sp[0][1] > y);
			assertEquals(life, pixel(screen, 165, 198));
		});
		assertEquals(0, c.intr);
	}

	@Test
	public void tailHitsTheSpiderInScarletosColumnOnlyWhenLowEnough() {
		play();
		run(() -> {
			c.sp[1][1] = 90;
			keys(UP);
			paint(1);
			// Spider 1 at y 90 is too high to be hit, and spider 0 at 130 is outside the column;
			// only spider 1 at 130 is hit. Its flag goes to 0, points go from 0 to 5 and spiders
			// left from 9 to 8, and two frames later it is back.
			assertEquals(1, c.sp[1][3]);
			c.sp[0][1] = 130;
			keys(UP);
			paint(1);
			assertEquals(1, c.sp[0][3]);
			c.sp[1][1] = 130;
			keys(UP);
			paint(1);
			assertEquals(0, c.sp[1][3]);
			assertEquals(5, c.points);
			assertEquals(8, c.tot_spi);
			paint(2);
			assertEquals(0, c.sd[1]);
			assertEquals(1, c.sp[1][3]);
		});
	}

	@Test
	public void spiderReachingTheBottomCostsALifeAndStartsTheLevelAgain() throws Exception {
		int strip = colour("/score.png");
		play();
		run(() -> {
			c.points = 10;
			// The spider's bottom edge is placed 35 pixels above the screen bottom. One frame
			// takes a life (3 to 2), raises the alert and clears the 10 points.
			c.sp[2][1] = c.HEIGHT - 35 - c.spiderH;
			paint(1);
			assertEquals(2, c.lives);
			assertEquals(1, c.alert);
			assertEquals(0, c.points);
			// Five frames after the loss, the spot that showed a life icon shows the score strip.
			assertEquals(strip, pixel(paint(5), 165, 198));
			keys(FIRE);
			assertEquals(0, c.alert);
		});
	}

	@Test
	public void coinCaughtScoresComesBackAfterTwoHitsAndOneMissedCostsTwoLives() {
		play();
		run(() -> {
			keys(LEFT);
			c.cx = 54;
			c.cy = 110;
			keys(UP);
			paint(1);
			// The coin caught at (54, 110) scores 5. It stays away (ctime 0) after one spider hit
			// and is back (ctime 1) after the second.
			assertEquals(5, c.points);
			assertEquals(0, c.ctime);
			keys(LEFT);
			c.sp[0][1] = 130;
			keys(UP);
			paint(3);
			GameCanvas.delaytimer = 0;
			paint(2);
			assertEquals(0, c.ctime);
			c.sp[0][1] = 130;
			keys(UP);
			paint(2);
			assertEquals(1, c.ctime);
			c.cy = c.HEIGHT - 20;
			paint(1);
			// Missing the coin at the bottom takes lives from 3 to 1.
			assertEquals(1, c.lives);
			assertEquals(1, c.alert);
		});
	}

	@Test
	public void noLivesLeftIsGameOverThenTheMenu() {
		play();
		run(() -> {
			c.rscore = 1000;
			c.lives = 1;
			c.points = 10;
			c.sp[0][1] = c.HEIGHT - 35 - c.spiderH;
			paint(2);
			assertTrue(c.gameOver);
			// Unlike a lost life, game over keeps the points; with a best score of 1000, fire goes
			// straight to the menu.
			assertEquals(10, c.points);
			keys(FIRE);
			assertEquals(1, GameCanvas.gameState);
			assertFalse(c.keyboardmode);
		});
	}

	/** A game over with the best score and the points given, then fire. */
	static void gameOver(int best, int points) {
		play();
		run(() -> {
			c.rscore = best;
			c.points = points;
			c.gameOver = true;
			keys(FIRE);
			paint(1);
		});
	}

	@Test
	public void onlyANewBestScoreAsksForTheName() throws Exception {
		// A score equal to the best (50) goes back to the menu; only 60, above it, opens the name
		// form, and Save makes it the best.
		gameOver(50, 50);
		assertEquals(1, GameCanvas.gameState);
		gameOver(50, 60);
		assertEquals("    High Score    ", waitFor(c, false).getTitle());
		choose("Save");
		assertEquals(60, c.rscore);
	}

	@Test
	public void clearingALevelLeadsToTheNextWithMoreSpidersAndTheLastEndsTheGame() {
		play();
		run(() -> {
			c.rscore = 1000;
			c.tot_spi = 0;
			paint(1);
			keys(FIRE, FIRE);
			assertEquals(1, GameCanvas.Level);
			assertEquals(12, c.tot_spi);
			paint(1);
			c.cy = 0;
			keys(LEFT);
			c.sp[1][1] = 130;
			keys(UP);
			paint(1);
			// The first shot at spider 1 leaves 12 spiders, and only the second takes one.
			assertEquals(12, c.tot_spi);
			c.sp[1][1] = 130;
			keys(UP);
			paint(1);
			assertEquals(11, c.tot_spi);
			c.tot_spi = 0;
			paint(1);
			keys(FIRE, FIRE);
			assertEquals(2, GameCanvas.Level);
			assertEquals(15, c.tot_spi);
			c.tot_spi = 0;
			paint(2);
			// Clearing level 2 ends the game (game -1), and fire resets Level to 0. A new game
			// with its first level cleared starts the win sound (state 0).
			assertEquals(-1, c.game);
			keys(FIRE);
			assertEquals(1, GameCanvas.gameState);
			assertEquals(0, GameCanvas.Level);
			keys(FIRE, FIRE);
			paint(1);
			c.tot_spi = 0;
			paint(1);
			assertEquals(0, SoundPlayer.winSound.getState());
		});
	}

	@Test
	public void softKeyInPlayOpensTheInGameMenuWhoseItemsReturnToIt() {
		play();
		// In MicroEmulator, -6 is the left soft key, which FullCanvas passes to keyPressed.
		press(-6);
		assertEquals(6, GameCanvas.gameState);
		int y = c.sp[0][1];
		press(DOWN, DOWN, FIRE, FIRE, FIRE, FIRE);
		assertEquals(6, GameCanvas.gameState);
		press(DOWN, FIRE, FIRE, DOWN, FIRE, FIRE);
		assertEquals(6, GameCanvas.gameState);
		press(DOWN, FIRE);
		assertEquals(71, GameCanvas.gameState);
		assertTrue(GameCanvas.sndEnable);
		press(UP, FIRE, DOWN, FIRE, FIRE);
		assertEquals(6, GameCanvas.gameState);
		// The in-game menu keeps its highlight at 6, so it is set to 0 to resume. No frame was
		// painted while the menu was shown, so spider 0 is still at y.
		assertEquals(6, GameCanvas.selRectPos);
		run(() -> {
			GameCanvas.selRectPos = 0;
			keys(FIRE);
			assertEquals(4, GameCanvas.gameState);
			assertEquals(y, c.sp[0][1]);
		});
	}

	@Test
	public void helpTurnsItsThreePagesThenGoesBack() {
		press(DOWN, FIRE);
		assertEquals(2, GameCanvas.gameState);
		assertEquals("Scarleto the devil must", c.helpTextarr[0]);
		press(FIRE, FIRE);
		// Two fires turn from page 0 to page 2, the last one; the next fire returns to the menu.
		assertEquals(2, c.helppage);
		assertEquals("Good luck!", c.helpTextarr[19]);
		press(FIRE);
		assertEquals(1, GameCanvas.gameState);
	}

	@Test
	public void gameControlsGoBackToTheMenu() {
		press(DOWN, DOWN, FIRE);
		assertEquals(3, GameCanvas.gameState);
		press(FIRE);
		assertEquals(1, GameCanvas.gameState);
	}

	@Test
	public void aboutShowsItsTextThenGoesBack() {
		press(UP, UP, FIRE);
		assertEquals(8, GameCanvas.gameState);
		assertEquals("Spider", c.abtTextarr[0]);
		press(FIRE);
		assertEquals(1, GameCanvas.gameState);
	}

	@Test
	public void settingsToggleTheSavedSoundAndResetClearsTheHighScore() {
		run(() -> {
			// A saved score and name give the reset something to clear.
			c.rscore = 70;
			GameCanvas.gdm.nameStr = "Ann";
			GameCanvas.gdm.saveRecords();
		});
		press(UP, UP, UP, FIRE, FIRE);
		assertFalse(GameCanvas.sndEnable);
		run(() -> GameCanvas.gdm.getSettings());
		// Reading the stored settings back gives SoundOn 0, so the sound toggle was saved to the
		// store.
		assertEquals(0, c.SoundOn);
		press(FIRE);
		assertTrue(GameCanvas.sndEnable);
		press(DOWN, FIRE);
		assertEquals(5, GameCanvas.gameState);
		run(() -> GameCanvas.gdm.GetRecords());
		// After the reset, the stored records come back with no name and a score of 0.
		assertNull(GameCanvas.rname);
		assertEquals(0, c.rscore);
		run(() -> {
			// Item 2 of the settings screen (state 7) returns to the menu.
			GameCanvas.gameState = 7;
			GameCanvas.selRectPos = 2;
			keys(FIRE);
		});
		assertEquals(1, GameCanvas.gameState);
		run(() -> GameCanvas.selRectPos = 0);
		play();
		press(-6, UP, UP, UP, FIRE, DOWN, FIRE);
		// The same settings reached from the in-game menu are state 51, and fire there returns to
		// the in-game menu (6).
		assertEquals(51, GameCanvas.gameState);
		press(FIRE);
		assertEquals(6, GameCanvas.gameState);
	}

	@Test
	public void exitAsksAndNoReturnsToTheGameCanvas() throws Exception {
		// Up from item 0 wraps to the exit item, whose dialog replaces the canvas.
		press(UP, FIRE);
		Form dialog = (Form) waitFor(c, false);
		assertEquals("Do you want to exit?", ((StringItem) dialog.get(0)).getText());
		choose("No");
		waitFor(c, true);
		play();
		// During play, key -11 also opens the exit dialog; No returns to the in-game menu (state
		// 6).
		press(-11);
		waitFor(c, false);
		choose("No");
		waitFor(c, true);
		assertEquals(6, GameCanvas.gameState);
		press(UP, FIRE);
		waitFor(c, false);
		choose("No");
		waitFor(c, true);
	}

	@Test
	public void coveredCanvasGoesToTheMenuOrDuringAGameToTheInGameMenu() throws Exception {
		Form other = new Form("Other");
		// Covering the canvas sends the help screen (2) and a finished game to the menu (1), but a
		// game in play to the in-game menu (6).
		run(() -> GameCanvas.gameState = 2);
		midlet.display.setCurrent(other);
		waitFor(other, true);
		assertEquals(1, GameCanvas.gameState);
		midlet.display.setCurrent(c);
		waitFor(c, true);
		gameOver(1000, 10);
		midlet.display.setCurrent(other);
		waitFor(other, true);
		assertEquals(1, GameCanvas.gameState);
		midlet.display.setCurrent(c);
		waitFor(c, true);
		play();
		midlet.display.setCurrent(other);
		waitFor(other, true);
		assertEquals(6, GameCanvas.gameState);
	}

	@Test
	public void soundsPlayOnlyWhileSoundIsOn() {
		run(() -> {
			GameCanvas.gameState = 0;
			paint(1);
			assertEquals(0, SoundPlayer.titleSound.getState());
			keys(FIRE, FIRE, FIRE);
			// Three fires go from the title to play: the title sound stops (1) and the spring
			// sound starts (0).
			assertEquals(1, SoundPlayer.titleSound.getState());
			assertEquals(0, SoundPlayer.springSound.getState());
			c.cy = 0;
			c.sp[1][1] = 130;
			paint(1);
			assertEquals(0, SoundPlayer.hitSound.getState());
			GameCanvas.sndEnable = false;
			c.gamesnds.stopSounds();
			keys(UP);
			paint(1);
			GameCanvas.gameState = 0;
			paint(1);
			// With sound off, neither a shot nor the title frame starts a sound, so both stay
			// stopped.
			assertEquals(1, SoundPlayer.springSound.getState());
			assertEquals(1, SoundPlayer.titleSound.getState());
			// as the player leaves them when /hall.ott can't be read: the game goes on silent
			SoundPlayer.hallSound = SoundPlayer.highscoreSound = null;
			keys(FIRE);
			assertEquals(1, GameCanvas.gameState);
			GameCanvas.sndEnable = true;
			GameCanvas.selRectPos = 3;
			keys(FIRE);
			assertEquals(5, GameCanvas.gameState);
			// A new player replaces the one whose sounds were set to null, so later tests have all
			// their sounds again.
			c.gamesnds = new SoundPlayer(midlet);
		});
	}
}
