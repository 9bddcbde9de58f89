/*
 * Runs a full-screen spider game on a FullCanvas. A Timer task repaints the canvas every 150 ms,
 * and paint dispatches on the shared gameState code to draw the title, menus, help, controls, high
 * score, settings, about text or the game. DrawGame both draws and advances play: spiders descend
 * on threads, a coin falls, checkTailHit resolves a tail throw, and lives, wins and game over are
 * decided there. keyPressed changes gameState, moves the player between columns and starts throws,
 * while move() randomly gives one spider more descent. init() allocates the per-level spider
 * arrays and must run before BuildLevel() writes into them, and LoadMedia must finish before the
 * first real paint.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds all game, menu and animation state in fields shared by the timer-driven paint pass and the
 * key callbacks. gameState codes, as used by paint and keyPressed: 0 title, 1 main menu, 2/21
 * help, 3/31 controls, 4 play, 5/51 high score, 6 in-game menu, 7/71 settings, 8/81 about. The
 * variants ending in 1 return to the in-game menu (6) rather than the main menu (1).
 */
class GameCanvas extends FullCanvas {

	/**
	 * Platform key codes for the game actions, read once in the constructor and compared against
	 * raw codes in keyPressed.
	 */
	protected int fireKey;
	protected int leftKey;
	protected int rightKey;
	protected int upKey;
	protected int downKey;
	public Spider parent;
	public int WIDTH;
	public int HEIGHT;
	/**
	 * Static, so it is read by GameTimer as GameCanvas.gameState; the constructor sets 4 and
	 * GameTimer switches to 0 (title) when it makes this canvas current.
	 */
	public static int gameState = 4;
	private Image offscreen;
	private Timer timer;

	/**
	 * Progress counter bumped through LoadMedia with a repaint of parent.lg after each step; the
	 * constructor forces it to totalMedia at the end and then sets medialoaded, which GameTimer
	 * waits for.
	 */
	public static int totalMedia = 20;
	public static int loadedMedia = 0;
	public static boolean medialoaded = false;

	/**
	 * Highest selRectPos index in the main menu, so rows 0..6 give seven items; the in-game menu
	 * uses TOTAL_MENU_ITEM + 1 for eight rows (0..7).
	 */
	static final int TOTAL_MENU_ITEM = 6;
	/**
	 * Highlighted row of whichever menu is showing; the same value is read by DrawMenu,
	 * DrawSubMenu and DrawSoundMenu, so it is reset whenever the menu changes.
	 */
	public static int selRectPos = 0;

	// Sound

	int SoundOn = 0;

	/**
	 * Created in the constructor; its GetRecords, getSettings, saveSettings, clearHighScore and
	 * nameStr are used by the menu and high-score code here.
	 */
	static GameDataManager gdm;
	static String rname = new String();
	int rscore;
	/**
	 * Set once a new high score is reached; while true, DrawGame calls parent.ShowForm every frame
	 * and the movement and fire branches of keyPressed do nothing. first makes DrawGame clear
	 * gdm.nameStr exactly once.
	 */
	boolean keyboardmode = false;
	boolean first = false;

	SoundPlayer gamesnds;

	/**
	 * Derived from SoundOn right after gdm.getSettings() in the constructor, then toggled and
	 * saved from the settings menu; every sound call is guarded by it.
	 */
	public static boolean sndEnable = true;
	public static final int MAX_SND = 2;

	// game

	static int keyHeld = 0;

	/**
	 * Number of spider rows in the current level (3, 4 or 5), set by init and used as the loop
	 * bound in DrawGame and move.
	 */
	static int numspi = 3;
	int spiderW = 20;
	int spiderH = 20;

	int gff = 0;
	int winFrame = 1;
	/**
	 * One row per spider: [0] x (0 skips drawing, -99 after newspi retires it), [1] top y, which
	 * is also the thread length, [2] a counter raised by move, [3] hits still needed and colour
	 * tier (3 red, 2 green, 1 grey), [4] pose 0..4, [5] descent budget drained 5 per frame.
	 */
	int sp[][];
	/**
	 * Death phase per spider: 0 alive, 1 climbing after its last hit, 2 fading, 3 ready to be
	 * replaced by newspi.
	 */
	int sd[];
	/**
	 * Pause state per spider near the bottom: -1 moving, 0..10 counting a pause frame by frame, 99
	 * pause finished so it keeps moving.
	 */
	int wsp[];
	int lives;
	/**
	 * Player sprite's top-left pixel; gy stays at HEIGHT - 55 and gx is recomputed from pos by the
	 * left and right keys.
	 */
	int gx, gy;
	/**
	 * Levels run 0..MAX_LEVEL-1; BuildLevel wraps any higher Level back to 0.
	 */
	public static final int MAX_LEVEL = 3;
	Image bkimgs;
	Image dsps[];

	static int Level = 0;

	Image titlename;

	/**
	 * Coin position; DrawGame parks it at (-20, -30) while it waits to respawn.
	 */
	int cx, cy;
	/**
	 * Becomes 1 once the coin is caught or lost and stays 1 until the respawn code in DrawGame
	 * places a new coin.
	 */
	int ccatch;
	Random rd;
	int coinColumn = 0;

	/**
	 * Becomes 1 on a throw key and is cleared by DrawGame in the same frame it draws the raised
	 * tail, so a throw lasts one frame.
	 */
	int tailThrown;
	/**
	 * Spiders still to defeat in the level (9, 12 or 15 from init); reaching 0 with lives left
	 * shows the win screen.
	 */
	int tot_spi;
	/**
	 * cpos cycles the coin animation 0..2; pos is the player's column index, 0..6 (0..8 on level
	 * 2), and checkTailHit maps it to a spider row.
	 */
	int cpos = 0;
	int pos = 0;
	int points = 0;
	int alert = 0;
	/**
	 * 3 after go() shows the level intro box and blocks move() until fire is pressed; DrawGame
	 * also shows the box for 1.
	 */
	int intr = 0;
	/**
	 * Countdown shared by all spiders in DrawGame's loop that gates pose changes; init sets it to
	 * 2.
	 */
	int tick = 0;
	int act = 0;
	int ax = 0;
	/**
	 * 0 lets DrawGame call move(); the win screen sets 1 (next level pending, then 10 once cick is
	 * 0) or -1 after the last level, which stops spider movement.
	 */
	int game = 0;
	/**
	 * When 1, move() returns at once; init resets it to 0.
	 */
	int stop = 0;

	int cick = 0;
	/**
	 * move() acts only when clock has counted down to 0, then reloads it from time, so with time 1
	 * it acts on every second call.
	 */
	int clock = -1;
	int time = 0;
	int px, py;
	/**
	 * Score popup countdown from 20: frames 20, 19 and 18 draw the one, two and three images at
	 * (cbx, cby), the remaining frames draw nothing.
	 */
	int pcount = 0;
	int ani;
	int aniy;
	/**
	 * Frames the "Oops" alert must be drawn before a fire press may clear it; set to 5 and
	 * decremented once per alert frame.
	 */
	int missit;
	int min;
	int glvx, glvy;
	int cby, cbx;
	/**
	 * 1 while the coin is falling and catchable, 0 after a catch or a miss.
	 */
	int ctime;
	/**
	 * Total successful tail hits; hflag marks a fresh hit so DrawGame can grant a coin respawn
	 * credit (noc) on each even count.
	 */
	int hit;

	int noc;

	int hflag;

	/**
	 * Per-level tuning from BuildLevel; up scales the knock-back height in checkTailHit and the
	 * respawn height in newspi.
	 */
	int up = 0, down = 0;
	/**
	 * Frame countdown before a caught or lost coin respawns; checkTailHit sets 1000, a missed coin
	 * sets 3000.
	 */
	static int delaytimer = 1000;
	/**
	 * Score at the start of the current level; init copies it into points, so losing a life
	 * restarts the level from that score.
	 */
	static int lastLevelScore = 0;
	/**
	 * Chooses the menu hideNotify returns to: the in-game menu when true, the main menu otherwise.
	 */
	boolean ingame = false;
	/**
	 * Count how often the win (music) and lose (music1) sounds were started, capping each at two
	 * per screen.
	 */
	int music = 0;
	int music1 = 0;

	/**
	 * Filled by readAbout and readHelp, one entry per ~-terminated line; the draw loops stop at
	 * the first null entry.
	 */
	String[] abtTextarr = new String[15];
	String[] helpTextarr = new String[20];

	/**
	 * Pixels the coin falls per frame: 5, 7 or 9 by level.
	 */
	static int coinSpeed = 5;

	// Menu Variables
	int gloveW = 20;
	int gloveH = 60;
	int cpage = 0;
	/**
	 * Shared by every screen with a blinking prompt: it cycles 0..5 and the prompt is skipped on
	 * the frame it wraps, so it vanishes one frame in six.
	 */
	static int blinker = 2;
	/**
	 * Help page 0..2; fire advances it and the third press leaves help.
	 */
	int helppage = 0;

	/**
	 * Reach of the thrown tail above gy; a spider is hit when sp[j][1] + spiderH >= gy - jumpH.
	 */
	int jumpH = 25;
	int ddf = 0;
	int tailFrame = 0;
	int oopsFrame = 0;

	// GameOver

	boolean gameOver = false;
	int sdtt = 0;

	/**
	 * Menu layout: row n's text sits at y = texttop + linegap * n, e.g. row 3 at 18 + 51 = 69.
	 */
	int texttop = 18, linex = 25, linegap = 17;

	int df = 0;

	Image ttsps[];
	/**
	 * Title spider animation: tsf picks one of three frames, tsy moves by tdy * 10 each frame.
	 */
	int tsf = 0, tsx = 42, tsy = 144, tdy = -1;

	Image title;
	Image spi_red, spi_l_red, spi_r_red;
	Image spi_green, spi_l_green, spi_r_green;
	Image spi_grey, spi_l_grey, spi_r_grey;
	Image coin1, coin2, coin3;
	Image one, two, three;
	Image strip;
	Image lifeImg;
	Image diffimg;
	Image winImg, loseImg, smashImg;
	Image spiImg;
	Image spfade[];
	Image devilimg[];
	Image tailImg[];

	/**
	 * The order of steps matters: images must load before spi_red's size is read, rd must exist
	 * before go() because init calls rd.nextInt(), and go() must precede BuildLevel() because init
	 * allocates the sp rows BuildLevel writes. A failure creating SoundPlayer is only printed,
	 * leaving gamesnds null.
	 */
	public GameCanvas(Spider parent) {
		this.parent = parent;
		timer = new Timer();
		// The task first fires at once and then every 150 ms, possibly before loading ends;
		// GameTimer only swaps the display once medialoaded is set at the end of this constructor.
		timer.schedule(new GameTimer(this), 0, 150);

		WIDTH = this.getWidth();
		HEIGHT = this.getHeight();
		fireKey = this.getKeyCode(FIRE);
		leftKey = this.getKeyCode(LEFT);
		rightKey = this.getKeyCode(RIGHT);
		upKey = this.getKeyCode(UP);
		downKey = this.getKeyCode(DOWN);

		// Init Sounds

		try {
			gamesnds = new SoundPlayer(parent);
		} catch (Exception e) {
			System.out.println("ERROR LOADING SOUNDS:" + e);
		}

		LoadMedia();

		rd = new Random();

		// Taken from the red sprite and used for all spiders: the thread's x offset, the tail hit
		// test and the bottom-reach test in DrawGame.
		spiderW = spi_red.getWidth();
		spiderH = spi_red.getHeight();

		Level = 0;

		go();

		// Make the Level

		BuildLevel();

		gdm = new GameDataManager(this);
		gdm.GetRecords();
		gdm.getSettings();

		// SoundOn starts at 0, so sound stays off unless gdm.getSettings() has set it non-zero.
		if (SoundOn == 0)
			sndEnable = false;
		else
			sndEnable = true;

		// gameState stays 4 here; GameTimer changes it to 0 when the display switches to this
		// canvas.
		gameState = 4;
		loadedMedia = totalMedia;
		parent.lg.repaint();
		medialoaded = true;

	}

	/**
	 * Sets level tuning: coinSpeed, up and down, and a move() throttle of one action per two calls
	 * via time and clock. It needs at least three sp rows, which init always allocates (3, 4 or
	 * 5). Example for level 0: up 4 gives sp[0..2][1] = 4 * 33 = 132.
	 */
	private void BuildLevel() {

		// Wraps past the last level, so Level 3 becomes 0.
		if (Level > MAX_LEVEL - 1)
			Level = 0;

		switch (Level) {

		case 0:
			coinSpeed = 5;
			up = 4;
			down = 2;
			time = 1;
			clock = 1;

			for (int xx = 0; xx < 3; xx++)
				sp[xx][1] = up * 33;

			break;

		case 1:
			coinSpeed = 7;
			up = 3;
			down = 4;
			time = 1;
			clock = 1;

			for (int xx = 0; xx < 3; xx++)
				sp[xx][1] = up * 33;

			break;

		case 2:
			coinSpeed = 9;
			up = 3;
			down = 6;
			time = 1;
			clock = 1;

			for (int xx = 0; xx < 3; xx++)
				sp[xx][1] = up * 33;

			break;

		}

	}

	/**
	 * Starts a game from full state: 3 lives, score cleared, intro box shown (intr 3), win/lose
	 * sound counters reset, then init() lays out the current Level.
	 */
	public void go() {

		points = 0;
		lives = 3;
		intr = 3;
		min = 120;
		game = 0;
		music = 0;
		cick = 0;
		alert = 0;
		init();

	}

	/**
	 * Lays out the current Level: allocates sp, sd and wsp for numspi spiders, places each above
	 * its column, picks a random coin column and resets the player, coin and throw state. Points
	 * restart from lastLevelScore. DrawGame calls this again after a lost life, which refills
	 * tot_spi and restores every spider.
	 */
	public void init() {

		points = lastLevelScore;

		switch (Level) {
		case 0:

			tot_spi = 9;
			numspi = 3;

			sp = new int[3][6];
			sd = new int[3];
			wsp = new int[3];

			for (int i = 0; i < 3; i++) {
				// Odd eighths of the width: with WIDTH 176, spiders sit at x = 22 + 22 - 12 = 32,
				// 76 and 120.
				sp[i][0] = WIDTH / 8 + (WIDTH / 8) * (2 * i + 1) - 12;

				// Staggered starting heights 8, 16 and 24 so the spiders begin at different
				// depths; each has one hit (grey).
				sp[i][1] = 8 * (i + 1);
				sp[i][2] = 1;
				sp[i][3] = 1;
				sp[i][4] = 1;
				sp[i][5] = 0;
				sd[i] = 0;
				wsp[i] = -1;
			}
			// nextInt() % 4 lies in -3..3; negating gives a column 0..3.
			coinColumn = rd.nextInt() % 4;
			if (coinColumn < 0)
				coinColumn = -coinColumn;
			// Even eighths for the coin: with WIDTH 176 and column 2, cx = 22 + 88 - 12 = 98.
			cx = WIDTH / 8 + (WIDTH / 8) * (2 * coinColumn) - 12;

			break;

		case 1:

			tot_spi = 12;
			numspi = 4;

			sp = new int[4][6];
			sd = new int[4];
			wsp = new int[4];

			for (int i = 0; i < 4; i++) {
				// Four green spiders needing two hits each, at even eighths, e.g. x = 10, 54, 98,
				// 142 for WIDTH 176.
				sp[i][0] = WIDTH / 8 + (WIDTH / 8) * (2 * i) - 12;

				sp[i][1] = 5 * (i + 1);
				sp[i][2] = 1;
				sp[i][3] = 2;
				sp[i][4] = 1;
				sp[i][5] = 0;
				sd[i] = 0;
				wsp[i] = -1;
			}
			coinColumn = rd.nextInt() % 4;
			if (coinColumn < 0)
				coinColumn = -coinColumn;
			cx = WIDTH / 12 + (WIDTH / 12) * (2 * coinColumn + 1) - 12;

			break;

		case 2:

			tot_spi = 15;
			numspi = 5;

			sp = new int[5][6];
			sd = new int[5];
			wsp = new int[5];

			for (int i = 0; i < 5; i++) {
				sp[i][0] = WIDTH / 10 + (WIDTH / 10) * (2 * i) - 12;

				// Five red spiders needing three hits, all at y 10, with poses 0..4 so their
				// animations start out of step.
				sp[i][1] = 10;
				sp[i][2] = 1;
				sp[i][3] = 3;
				sp[i][4] = i;
				sp[i][5] = 0;
				sd[i] = 0;
				wsp[i] = -1;
			}
			coinColumn = rd.nextInt() % 4;
			if (coinColumn < 0)
				coinColumn = -coinColumn;
			// Odd tenths: with WIDTH 176 and column 1, cx = 17 + 51 - 10 = 58.
			cx = WIDTH / 10 + (WIDTH / 10) * (2 * coinColumn + 1) - 10;

			break;

		}

		ani = 3;
		// The player starts under spider 1, and pos 3 is the column checkTailHit maps to that
		// spider on level 0.
		gx = sp[1][0];
		gy = HEIGHT - 55;
		tailThrown = 0;
		pos = 3;
		cy = 0;
		tick = 2;

		missit = 0;

		noc = 0;
		ctime = 1;
		hit = 0;
		hflag = 0;
		ccatch = 0;
		stop = 0;

	}

	/**
	 * Runs for every repaint, about every 150 ms from GameTimer. When the platform is not double
	 * buffered, LoadMedia created offscreen, and drawing goes there first and is copied to the
	 * screen in one drawImage.
	 */
	public void paint(Graphics g) {

		// Requested every title frame while sound is on; what a repeated call does is up to
		// SoundPlayer.
		if (gameState == 0 && sndEnable)
			gamesnds.playBg();

		Graphics temp_g = g;

		if (offscreen != null)
			g = offscreen.getGraphics();

		DrawBG(g);

		switch (gameState) {

		case 0:

			DrawTitle(g);
			break;

		case 1:

			DrawMenu(g);
			break;

		case 2:
		case 21:

			DrawHelp(g);
			break;

		case 3:
		case 31:

			DrawControl(g);
			break;

		case 4:

			DrawGame(g);
			break;

		case 5:
		case 51:

			DrawHallOfFame(g);
			break;

		case 6:

			DrawSubMenu(g);
			break;

		case 7:
		case 71:

			DrawSoundMenu(g);
			break;

		case 8:
		case 81:

			DrawCredits(g);
			break;

		}

		// g differs from temp_g only when drawing was redirected to offscreen, so the copy happens
		// only then.
		if (g != temp_g) {
			temp_g.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * Draws the controls page inside the double orange frame used by all text screens, with the
	 * title banner at y 156 and the blinking prompt.
	 */
	private void DrawControl(Graphics g) {

		int txtfh = 45;
		int lineX = 14;
		int lineY = 15;

		g.setColor(198, 93, 0);
		g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
		g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString("Game controls", lineX + 36, txtfh + lineY * 0 - 25,
				Graphics.TOP | Graphics.LEFT);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.drawString("Keys 1 : Move Scarleto left", lineX, txtfh + lineY * 0,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Keys 3 : Move Scarleto right", lineX, txtfh + lineY * 1,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Keys 2 : Throw tail up", lineX, txtfh + lineY * 2,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Left Option key : Menu", lineX, txtfh + lineY * 3,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Note: Alternatively, you may", lineX, txtfh + lineY * 4,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("use the joystick.", lineX, txtfh + lineY * 5,
				Graphics.TOP | Graphics.LEFT);

		g.drawImage(titlename, 0, 156, Graphics.TOP | Graphics.LEFT);

		g.setColor(0, 0, 0);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));

		// Shared blink counter: 0..4 draws the prompt and increments, 5 skips drawing and resets,
		// so the prompt is hidden one frame in six.
		if (blinker == 5)
			blinker = 0;
		else {
			blinker++;
			g.drawString("Press joystick", 95, 140, Graphics.TOP
					| Graphics.LEFT);
		}

	}

	/**
	 * Reads /about.txt one byte at a time, turning each byte into a one-character String and
	 * appending it to line; each ~ ends a line and stores it in the next abtTextarr slot. Text
	 * after the last ~ is not stored. IOException is only printed.
	 */
	public void readAbout() {

		int i = 0;
		String line = "";
		try {
			InputStream s = getClass().getResourceAsStream("/about.txt");
			byte[] buff = new byte[1];

			while (s.read(buff) != -1) {

				if (new String(buff).equals("~")) {
					abtTextarr[i] = line;
					line = "";
					i++;
				} else
					line = line + new String(buff);
			}
			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same byte-wise, ~-separated parsing as readAbout, into helpTextarr, which holds up to 20
	 * lines for the three help pages.
	 */
	public void readHelp() {

		int i = 0;
		String line = "";
		try {
			InputStream s = getClass().getResourceAsStream("/help.txt");

			byte[] buff = new byte[1];

			while (s.read(buff) != -1) {
				if (new String(buff).equals("~")) {
					helpTextarr[i] = line;
					line = "";
					i++;
				} else
					line = line + new String(buff);
			}

			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the about screen: one stored line every 15 px from y 30 until the first null entry.
	 */
	private void DrawCredits(Graphics g) {

		g.setColor(198, 93, 0);
		g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
		g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString("About", WIDTH / 2 - 30, 15, Graphics.TOP | Graphics.LEFT);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		int x = 15;
		int y = 30, lineH = 15;
		for (int i = 0; i < abtTextarr.length && abtTextarr[i] != null; i++) {
			g.drawString(abtTextarr[i] + "", x, y, Graphics.TOP
					| Graphics.LEFT);
			y = y + lineH;
		}

		g.drawImage(titlename, 0, 156, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);

		if (blinker == 5)
			blinker = 0;
		else {
			blinker++;
			g.drawString("Press joystick", 95, 140, Graphics.TOP
					| Graphics.LEFT);
		}

	}

	/**
	 * Called when the canvas is hidden; it moves play to a menu, the in-game one if a game is
	 * running, so returning never resumes straight into the action.
	 */
	public void hideNotify() {
		if (!ingame) {
			gameState = 1;
			selRectPos = 0;
		} else {
			gameState = 6;
			selRectPos = 0;
		}

	}

	private void DrawHelp(Graphics g) {

		g.setColor(198, 93, 0);
		g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
		g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

		int y = 30;
		int lineH = 15;
		int x = 15;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString("Help", WIDTH / 2 - 25, 15, Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		if (helppage == 0) {
			for (int i = 0; i < 7 && helpTextarr[i] != null; i++) {
				g.drawString(helpTextarr[i], x, y, Graphics.TOP
						| Graphics.LEFT);
				y = y + lineH;
			}
		} else if (helppage == 1) {
			for (int i = 7; i < 14 && helpTextarr[i] != null; i++) {
				g.drawString(helpTextarr[i], x, y, Graphics.TOP
						| Graphics.LEFT);
				y = y + lineH;
			}
		} else {
			for (int i = 14; i < helpTextarr.length && helpTextarr[i] != null; i++) {
				g.drawString(helpTextarr[i], x, y, Graphics.TOP
						| Graphics.LEFT);
				y = y + lineH;
			}
		}
		g.drawImage(titlename, 0, 156, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		if (blinker == 5)
			blinker = 0;
		else {
			blinker++;
			g.drawString("Press joystick", 95, 140, Graphics.TOP
					| Graphics.LEFT);
		}

	}

	/**
	 * Shows the stored high-score name and score; only a null rname produces "No records".
	 */
	private void DrawHallOfFame(Graphics g) {

		g.setColor(198, 93, 0);
		g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
		g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

		g.setColor(198, 93, 0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString("High score", 50, 25, Graphics.TOP | Graphics.LEFT);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));

		if (rname == null) {
			g.drawString("No records", 20, 50, Graphics.TOP
					| Graphics.LEFT);

		} else {
			g.drawString("Name  : " + rname, 20, 50, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("Score : " + rscore, 20, 70, Graphics.TOP
					| Graphics.LEFT);

		}

		g.drawImage(titlename, 0, 156, Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.setColor(0, 0, 0);

		if (blinker == 5)
			blinker = 0;
		else {
			blinker++;
			g.drawString("Press joystick", 95, 140, Graphics.TOP
					| Graphics.LEFT);
		}

	}

	/**
	 * Advances and draws one game frame: moves each spider, handles a spider reaching the bottom,
	 * then draws the game-over, win or normal player screen, runs the coin, checks for a
	 * high-score form and draws the status bar. The two early returns after lives reach 0 skip the
	 * status bar and move() for that frame.
	 */
	private void DrawGame(Graphics g) {

		// The level intro box is drawn first, so the spiders drawn afterwards paint over it.
		if (intr == 1 || intr == 3) {
			int boxW = 100;
			int boxH = 75;

			// Centred 100x75 box: with WIDTH 176, boxX = 88 - 50 = 38.
			int boxX = this.getWidth() / 2 - boxW / 2;
			int boxY = this.getHeight() / 2 - boxH / 2;

			g.setColor(0, 0, 0);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			g.fillRoundRect(boxX, boxY, boxW, boxH, 10, 10);

			g.setColor(255, 255, 204);
			g.fillRoundRect(boxX - 1, boxY - 1, boxW - 2, boxH - 2, 10, 10);

			g.setColor(198, 93, 0);
			g.drawString("Level : " + (Level + 1), boxX + 30, boxY + 5, Graphics.TOP
					| Graphics.LEFT);

			g.drawImage(spiImg, boxX + 20, boxY + 22, Graphics.TOP
					| Graphics.LEFT);

			g.drawString(": " + tot_spi, boxX + 55, boxY + 22, Graphics.TOP
					| Graphics.LEFT);

			g.drawImage(lifeImg, boxX + 23, boxY + 42, Graphics.TOP | Graphics.LEFT);

			// The lives figure in the intro box is the fixed text 3.
			g.drawString(": 3", boxX + 55, boxY + 42, Graphics.TOP | Graphics.LEFT);

			g.setColor(0, 0, 0);

			g.drawString("Press joystick", boxX + 12, boxY + 58, Graphics.TOP
					| Graphics.LEFT);
		}

		// Per-frame descent step: spiders fall spl - 1 = 4 px on levels 1 and 2 and spl - 2 = 3 px
		// on level 0, while each frame spends 5 from sp[j][5], so they move only while that budget
		// is positive.
		int spl = 5;

		for (int j = 0; j < numspi; j++) {

			// A spider above HEIGHT - 90 (e.g. y < 118 for HEIGHT 208) is back in the moving
			// state, re-arming the pause for its next approach.
			if (sp[j][1] < HEIGHT - 90)
				wsp[j] = -1;

			if ((Level > 0) && (sp[j][5] > 0) && sp[j][1] > 0 && (intr == 0)
					&& (alert == 0) && (lives > 0)) {
				if (wsp[j] == -1 || wsp[j] == 99) {
					sp[j][1] = sp[j][1] + spl - 1;
					sp[j][5] = sp[j][5] - spl;
				}

				// First crossing of HEIGHT - 80 starts a pause: wsp goes 0, is raised to 1 the
				// same frame and climbs each frame; on reaching 11 it becomes 99, so the spider
				// stands still for about ten frames and then keeps descending.
				if (sp[j][1] > HEIGHT - 80 && wsp[j] == -1)
					wsp[j] = 0;

				if (wsp[j] >= 0 && wsp[j] < 15)
					wsp[j]++;

				if (wsp[j] > 10)
					wsp[j] = 99;

			} else {
				if ((Level == 0) && sp[j][1] > 0 && (intr == 0)
						&& (alert == 0) && (lives > 0)) {
					if (wsp[j] == -1 || wsp[j] == 99) {
						sp[j][1] = sp[j][1] + spl - 2;
						sp[j][5] = sp[j][5] - spl;
					}

					if (sp[j][1] > HEIGHT - 80 && wsp[j] == -1)
						wsp[j] = 0;

					if (wsp[j] >= 0 && wsp[j] < 15)
						wsp[j]++;

					if (wsp[j] > 10)
						wsp[j] = 99;

				}
			}

			// Drawing happens after the move, so a sprite appears at its new y; sd 3 from the fade
			// is handled right after.
			DrawSpiders(g, j);

			if (sd[j] == 3) {
				newspi(j);
				sd[j] = 0;
				wsp[j] = -1;
			}

			// tick is shared: it starts at 2, so the first spider only counts it down, and from
			// then on it reaches 0 on every spider, stepping each pose every frame. Poses run 0,
			// 1, 2, 3, 4, then back to 0.
			tick--;

			if (tick == 0) {
				if (sp[j][4] > 4)
					sp[j][4]--;
				else if (sp[j][4] < 4)
					sp[j][4]++;
				else
					sp[j][4] = 0;
				tick = 1;
			}

			// A spider whose bottom edge reaches HEIGHT - 35 costs a life. On the last life the
			// frame ends with gameOver; otherwise init() restores the whole level from its
			// starting score and the "Oops" alert is held for at least 5 frames.
			if (lives > 0 && sp[j][1] + spiderH >= HEIGHT - 35) {
				lives--;
				if (lives == 0) {
					gameOver = true;
					return;
				} else {
					alert = 1;
					init();
					missit = 5;
				}

			}
		}

		int xShift = -7;

		// Lose screen; music1 caps the lose sound at two starts, and keyPressed resets music1 when
		// leaving.
		if (gameOver) {

			if (sndEnable) {
				if (music1 < 2) {
					gamesnds.stopSounds();
					gamesnds.playLose();
					music1++;
				}
			}

			g.drawImage(smashImg, 0, 8, Graphics.TOP | Graphics.LEFT);

			g.drawImage(devilimg[0], 20, 31, Graphics.TOP | Graphics.LEFT);
			g.drawImage(loseImg, 0, 0, Graphics.TOP | Graphics.LEFT);

			g.setColor(198, 93, 0);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			g.drawString("Game over! Press joystick", 25, HEIGHT - 45,
					Graphics.TOP | Graphics.LEFT);

		} else if (tot_spi == 0 && lives > 0) {

			if (sndEnable) {
				if (music < 2) {
					gamesnds.stopSounds();
					gamesnds.playWin();
					music++;
				}
			}

			g.drawImage(smashImg, 0, 8, Graphics.TOP | Graphics.LEFT);
			g.drawImage(winImg, 13, 59, Graphics.TOP | Graphics.LEFT);

			g.drawImage(devilimg[winFrame], 20, 31, Graphics.TOP
					| Graphics.LEFT);

			winFrame = (winFrame == 1) ? 2 : 1;

			g.setColor(198, 93, 0);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			// Levels 0 and 1 offer the next level (game 1); on level 2 game becomes -1, and
			// keyPressed then goes to the high-score check or the main menu.
			if (Level < 2) {
				g.drawString("Press joystick to play next level", 5,
						HEIGHT - 45, Graphics.TOP | Graphics.LEFT);
				if (game == 0)
					game = 1;
			} else if (Level >= 2) {
				g.drawString("Game over! Press joystick to replay", 2,
						HEIGHT - 45, Graphics.TOP | Graphics.LEFT);
				if (game == 0)
					game = -1;
			}
		} else {

			// ax swings between 0 and 6 in steps of 2 as act flips direction; neither value is
			// used for drawing in this method.
			if (tailThrown == 0) {

				if (act == 1) {
					ax += 2;
				} else {
					if (act == 0)
						ax -= 2;
				}

				if (ax <= 0) {
					act = 1;
				} else if (ax >= 6) {
					act = 0;
				}

				// While the alert shows, the player sprite alternates between two images at gx,
				// with no xShift, under the "Oops" text; missit counts down so fire can only clear
				// the alert after 5 frames.
				if (alert == 1 && lives > 0) {
					if (oopsFrame == 0)
						g.drawImage(devilimg[5], gx, gy, Graphics.TOP
								| Graphics.LEFT);
					else
						g.drawImage(devilimg[3], gx, gy, Graphics.TOP
								| Graphics.LEFT);

					oopsFrame = (oopsFrame == 0) ? 1 : 0;

					g.drawImage(smashImg, 0, 8, Graphics.TOP | Graphics.LEFT);

					g.setColor(0, 0, 0);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
							Font.SIZE_LARGE));
					g.drawString("Oops!", 47, 70, Graphics.TOP | Graphics.LEFT);
					g.drawString("It got u!", 47, 90, Graphics.TOP
							| Graphics.LEFT);
					g.setColor(255, 204, 51);

					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							Font.SIZE_SMALL));

					g.setColor(0, 0, 0);
					g.drawString("Press joystick", 56, 110, Graphics.TOP
							| Graphics.LEFT);
					if (missit > 0)
						missit--;
				} else {

					// Idle pose: tail and body frames alternate each paint, drawn 7 px right of gx
					// because xShift is -7.
					if (tailFrame == 0) {
						g.drawImage(tailImg[tailFrame], gx - xShift, gy - 10,
								Graphics.TOP | Graphics.LEFT);
						g.drawImage(devilimg[4], gx - xShift, gy, Graphics.TOP
								| Graphics.LEFT);
					} else {
						g.drawImage(tailImg[tailFrame], gx - xShift, gy - 10,
								Graphics.TOP | Graphics.LEFT);
						g.drawImage(devilimg[3], gx - xShift, gy, Graphics.TOP
								| Graphics.LEFT);
					}

					tailFrame = (tailFrame == 0) ? 1 : 0;

					gff = (gff == 0) ? 1 : 0;
				}

			} else {

				// tail thrown up
				g.drawImage(tailImg[2], gx - xShift, gy - jumpH,
						Graphics.TOP | Graphics.LEFT);

				if (tailFrame == 0)
					g.drawImage(devilimg[3], gx - xShift, gy, Graphics.TOP
							| Graphics.LEFT);
				else
					g.drawImage(devilimg[4], gx - xShift, gy, Graphics.TOP
							| Graphics.LEFT);

				tailFrame = (tailFrame == 0) ? 1 : 0;

				checkTailHit();

				tailThrown = 0;

			}

		}

		// Grants one coin respawn credit on each even hit count (2, 4, 6 ...); clearing hflag
		// stops the same count being granted twice.
		if (hit % 2 == 0 && hit != 0 && hflag == 1) {
			noc++;
			hflag = 0;

		}

		// Score popup at the catch point: "one", "two", "three" images on the first three of 20
		// frames.
		if (pcount > 0) {

			if (pcount == 20)
				g.drawImage(one, cbx, cby, Graphics.TOP | Graphics.LEFT);
			else {
				if (pcount == 19)
					g.drawImage(two, cbx, cby, Graphics.TOP
							| Graphics.LEFT);
				else if (pcount == 18)
					g.drawImage(three, cbx, cby, Graphics.TOP
							| Graphics.LEFT);
			}

			pcount--;
			py -= 2;

		}

		// The coin is processed only during active play: no intro, no alert, spiders left and
		// lives left.
		if (intr == 0 && alert == 0 && tot_spi > 0 && lives > 0) {

			// The coin image cycles through three frames and is drawn only while falling and not
			// yet caught.
			if (cpos == 0 && ccatch == 0 && ctime == 1) {
				g.drawImage(coin1, cx, cy, Graphics.TOP | Graphics.LEFT);
			} else {
				if (cpos == 1 && ccatch == 0 && ctime == 1)
					g.drawImage(coin2, cx, cy, Graphics.TOP
							| Graphics.LEFT);
				else {
					if (cpos == 2 && ccatch == 0 && ctime == 1)
						g.drawImage(coin3, cx, cy, Graphics.TOP
								| Graphics.LEFT);
				}

			}

			cpos++;

			g.setColor(255, 255, 255);

			if (cpos == 3)
				cpos = 0;

			if (ctime == 1)
				cy += coinSpeed;

			// coin fell past the bottom: lose two lives

			if (cy > HEIGHT - 20) {
				delaytimer = 3000;
				lives = lives - 2;
				if (lives < 0)
					lives = 0;

				if (lives == 0) {
					gameOver = true;
					return;
				} else {
					alert = 1;
					init();
					missit = 5;
				}

				px = cx;
				py = cy;
				pcount = 20;
				cby = cy;
				cbx = cx;

				ccatch = 1;
				ctime = 0;
				cy = -30;
				cx = -20;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
			}

			// delay timer and reset of coin

			if (ccatch > 0 && noc > 0) {

				if (delaytimer < 0) {
					coinColumn = rd.nextInt() % 4;
					if (coinColumn < 0)
						coinColumn = -coinColumn;

					// New coin column: even tenths on level 2, even eighths otherwise, e.g. column
					// 3 with WIDTH 176 gives 22 + 132 - 12 = 142.
					if (Level == 2)
						cx = WIDTH / 10 + (WIDTH / 10) * (2 * coinColumn) - 12;
					else
						cx = WIDTH / 8 + (WIDTH / 8) * (2 * coinColumn) - 12;

					cy = 0;
					ccatch = 0;
					ctime = 1;
					noc--;

					delaytimer = 3000;

				} else
					delaytimer--;

			}

		}

		// After a new high score the form is shown from here on every frame while keyboardmode
		// stays true; the name is cleared only on the first such frame.
		if (keyboardmode) {

			if (first) {
				gdm.nameStr = "";
				first = false;

			}

			parent.ShowForm();

		}

		DrawSB(g);

		// game 1 becomes 10 once cick has counted down to 0; any non-zero game keeps move() from
		// running.
		if (cick > 0)
			cick--;

		if (game != 0 && cick == 0 && game != 10) {

			if (game == 1)
				game = 10;
		}

		if (game == 0) {
			move();
		}

	}

	/**
	 * Catch test: the coin's 20 px span must lie strictly inside the player's 40 px span and its
	 * bottom (cy + 30) below gy, while falling. A catch scores (Level + 1) * 5, e.g. 15 on level
	 * 2, and starts the 3000-frame respawn wait and the popup.
	 */
	private void checkCoinHit() { // coin hit check

		if (cx > gx && cx + 20 < gx + 40 && cy + 30 > gy && ctime == 1) {

			points += (Level + 1) * 5;
			delaytimer = 3000;

			px = cx;
			py = cy;
			pcount = 20;
			cby = cy;
			cbx = cx;

			ccatch = 1;
			ctime = 0;
			if (sndEnable) {
				gamesnds.stopSounds();
				gamesnds.playHit();
			}

		}

	}

	/**
	 * Resolves one tail throw. The player's column pos picks the spider in reach: odd pos 1, 3, 5
	 * on level 0, even pos 0..6 (0..8 on level 2) on the others; at most one spider is hit. A hit
	 * knocks it up, sets its move counter to up and spends one of its hits; the last hit drops
	 * tot_spi and starts the climb (sd 1). A falling coin near the raised tail is also caught.
	 */
	private void checkTailHit() { // group of checks for spider hit checking by
		// the tail

		switch (Level) {

		case 0:

			// Reach test: with HEIGHT 208, gy = 153 and the tail tip at 128, so a 20 px spider is
			// hit once its y is 108 or more.
			if (pos == 1 && (sp[0][1] + spiderH >= gy - jumpH)) {

				// Level 0 knock-back to y = up * 10 = 40; setting sp[0][2] to up (4) means
				// move()'s next pick of this spider makes it 5 and sends it straight down.
				sp[0][1] = up * 10;
				sp[0][2] = up;
				sp[0][3]--;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				// Level 0 scores 5 for every hit; levels 1 and 2 score only for the final hit.
				points += 5;
				hit++;
				hflag = 1;
				wsp[0] = -1;

				if (sp[0][3] == 0) {
					tot_spi--;
					sd[0] = 1;
				}

			} else if (pos == 3 && (sp[1][1] + spiderH >= gy - jumpH)) {

				sp[1][1] = up * 10;
				sp[1][2] = up;
				sp[1][3]--;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				points += 5;
				hflag = 1;
				wsp[1] = -1;

				if (sp[1][3] == 0) {
					tot_spi--;
					sd[1] = 1;
				}

			} else if (pos == 5 && (sp[2][1] + spiderH >= gy - jumpH)) {

				sp[2][1] = up * 10;

				sp[2][2] = up;
				sp[2][3]--;
				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				points += 5;
				wsp[2] = -1;

				if (sp[2][3] == 0) {
					tot_spi--;
					sd[2] = 1;
				}

			}
			// The coin counts when it lies inside the player's span and its bottom is below gy -
			// 40, the raised tail's area; level 0 plays the life sound instead of the hit sound.
			if (cx > gx && cx + 20 < gx + 40 && cy + 20 > gy - 40 && ctime == 1) {

				points += (Level + 1) * 5;
				delaytimer = 1000;
				px = cx;
				py = cy;
				pcount = 20;
				cby = cy;
				cbx = cx;
				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playLife();
				}
				ccatch = 1;
				ctime = 0;

			}

			break;

		case 1:

			if (pos == 0 && (sp[0][1] + spiderH >= gy - jumpH)) {

				// Level 1 knock-back is only to up * 3 = 9 px.
				sp[0][1] = up * 3;
				sp[0][2] = up;
				sp[0][3]--;
				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[0] = -1;

				if (sp[0][3] == 0) {
					// 5 points per green spider defeated on level 1.
					points += 5;
					tot_spi--;
					sd[0] = 1;
				}

			} else if (pos == 2 && (sp[1][1] + spiderH >= gy - jumpH)) {

				sp[1][1] = up * 3;
				sp[1][2] = up;
				sp[1][3]--;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[1] = -1;

				if (sp[1][3] == 0) {
					points += 5;
					tot_spi--;
					sd[1] = 1;
				}

			} else if (pos == 4 && (sp[2][1] + spiderH >= gy - jumpH)) {

				sp[2][1] = up * 3;
				sp[2][2] = up;
				sp[2][3]--;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[2] = -1;

				if (sp[2][3] == 0) {
					points += 5;
					tot_spi--;
					sd[2] = 1;
				}

			} else if (pos == 6 && (sp[3][1] + spiderH >= gy - jumpH)) {

				sp[3][1] = up * 3;
				sp[3][2] = up;
				sp[3][3]--;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[3] = -1;

				if (sp[3][3] == 0) {
					points += 5;
					tot_spi--;
					sd[3] = 1;
				}

			}

			// Level 1 uses a narrower window: cx + 30 must stay inside gx + 40, so the coin must
			// sit within the first 10 px past gx.
			if (cx > gx && cx + 30 < gx + 40 && cy + 20 > gy - 40
					&& ctime == 1) {

				points += (Level + 1) * 5;
				delaytimer = 1000;
				px = cx;
				py = cy;
				pcount = 20;
				cby = cy;
				cbx = cx;
				ctime = 0;
				ccatch = 1;

			}
			break;

		case 2:

			if (pos == 0 && (sp[0][1] + spiderH >= gy - jumpH)) {

				sp[0][1] = up * 3;
				sp[0][2] = up;
				sp[0][3]--;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[0] = -1;

				if (sp[0][3] == 0) {
					// 10 points per red spider defeated on level 2.
					points += 10;
					tot_spi--;
					sd[0] = 1;
				}

			} else if (pos == 2 && (sp[1][1] + spiderH >= gy - jumpH)) {

				sp[1][1] = up * 3;
				sp[1][2] = up;
				sp[1][3]--;
				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[1] = -1;

				if (sp[1][3] == 0) {
					points += 10;
					tot_spi--;
					sd[1] = 1;
				}

			} else if (pos == 4 && (sp[2][1] + spiderH >= gy - jumpH)) {

				sp[2][1] = up * 3;
				sp[2][2] = up;
				sp[2][3]--;
				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[2] = -1;

				if (sp[2][3] == 0) {
					points += 10;
					tot_spi--;
					sd[2] = 1;
				}

			} else if (pos == 6 && (sp[3][1] + spiderH >= gy - jumpH)) {

				sp[3][1] = up * 3;
				sp[3][2] = up;
				sp[3][3]--;
				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[3] = -1;

				if (sp[3][3] == 0) {
					points += 10;
					tot_spi--;
					sd[3] = 1;
				}

			} else if (pos == 8 && (sp[4][1] + spiderH >= gy - jumpH)) {

				sp[4][1] = up * 3;
				sp[4][2] = up;
				sp[4][3]--;

				if (sndEnable) {
					gamesnds.stopSounds();
					gamesnds.playHit();
				}
				hit++;
				hflag = 1;
				wsp[4] = -1;

				if (sp[4][3] == 0) {
					points += 10;
					tot_spi--;
					sd[4] = 1;
				}

			}

			if (cx > gx && cx + 20 < gx + 40 && cy + 20 > gy - 40 && ctime == 1) {

				points += (Level + 1) * 5;
				delaytimer = 1000;
				// On level 2 the popup origin px, py is offset from the coin, while the images are
				// still drawn at cbx, cby.
				px = cx + 20;
				py = cy - 30;
				pcount = 20;
				cby = cy;
				cbx = cx;
				ctime = 0;
				ccatch = 1;

			}
			break;

		}

	}

	/**
	 * Draws spider j with its thread from the top of the screen to its y, picking the image set by
	 * hits left (3 red, 2 green, 1 grey) and the sprite by pose (0 or 4, 1 or 3, 2). It also
	 * advances the death sequence: climb, two fade frames, then sd 3 for DrawGame to respawn.
	 */
	private void DrawSpiders(Graphics g, int j) {

		g.setColor(255, 120, 0);
		if (sp[j][0] != 0)
			g.drawLine(sp[j][0] + spiderW / 2, 0, sp[j][0] + spiderW / 2,
					sp[j][1]);

		if (sp[j][3] == 3 && sp[j][0] != 0 && sd[j] == 0) {

			if (sp[j][4] == 0 || sp[j][4] == 4)
				g.drawImage(spi_l_red, sp[j][0], sp[j][1], Graphics.TOP
						| Graphics.LEFT);
			else if (sp[j][4] == 1 || sp[j][4] == 3)
				g.drawImage(spi_red, sp[j][0], sp[j][1], Graphics.TOP
						| Graphics.LEFT);
			else if (sp[j][4] == 2)
				g.drawImage(spi_r_red, sp[j][0], sp[j][1], Graphics.TOP
						| Graphics.LEFT);

		} else {
			if (sp[j][3] == 2 && sp[j][0] != 0 && sd[j] == 0) {

				if (sp[j][4] == 0 || sp[j][4] == 4)
					g.drawImage(spi_l_green, sp[j][0], sp[j][1],
							Graphics.TOP | Graphics.LEFT);
				else if (sp[j][4] == 1 || sp[j][4] == 3)
					g.drawImage(spi_green, sp[j][0], sp[j][1], Graphics.TOP
							| Graphics.LEFT);
				else if (sp[j][4] == 2)
					g.drawImage(spi_r_green, sp[j][0], sp[j][1],
							Graphics.TOP | Graphics.LEFT);

			} else {

				if (sp[j][3] == 1 && sp[j][0] != 0 && sd[j] == 0) {

					if (sp[j][4] == 0 || sp[j][4] == 4)
						g.drawImage(spi_l_grey, sp[j][0], sp[j][1],
								Graphics.TOP | Graphics.LEFT);
					else if (sp[j][4] == 1 || sp[j][4] == 3)
						g.drawImage(spi_grey, sp[j][0], sp[j][1],
								Graphics.TOP | Graphics.LEFT);
					else if (sp[j][4] == 2)
						g.drawImage(spi_r_grey, sp[j][0], sp[j][1],
								Graphics.TOP | Graphics.LEFT);

				}
			}

		}

		// a killed spider climbs up before fading out
		if (sd[j] == 1) {
			// The killed spider rises 2 px per frame and enters the fade phase once its y is 50 or
			// less.
			if (sp[j][1] > 50)
				sp[j][1] -= 2;
			else
				sd[j] = 2;
		}

		// Drawn again during the climb with the same tier and pose images, because the alive
		// branch above only draws when sd is 0.
		if (sp[j][3] == 3 && sp[j][0] != 0 && sd[j] == 1) {

			if (sp[j][4] == 0 || sp[j][4] == 4)
				g.drawImage(spi_l_red, sp[j][0], sp[j][1], Graphics.TOP
						| Graphics.LEFT);
			else if (sp[j][4] == 1 || sp[j][4] == 3)
				g.drawImage(spi_red, sp[j][0], sp[j][1], Graphics.TOP
						| Graphics.LEFT);
			else if (sp[j][4] == 2)
				g.drawImage(spi_r_red, sp[j][0], sp[j][1], Graphics.TOP
						| Graphics.LEFT);

		} else {
			if (sp[j][3] == 2 && sp[j][0] != 0 && sd[j] == 1) {

				if (sp[j][4] == 0 || sp[j][4] == 4)
					g.drawImage(spi_l_green, sp[j][0], sp[j][1],
							Graphics.TOP | Graphics.LEFT);
				else if (sp[j][4] == 1 || sp[j][4] == 3)
					g.drawImage(spi_green, sp[j][0], sp[j][1], Graphics.TOP
							| Graphics.LEFT);
				else if (sp[j][4] == 2)
					g.drawImage(spi_r_green, sp[j][0], sp[j][1],
							Graphics.TOP | Graphics.LEFT);

			} else {
				if (sp[j][3] == 1 && sp[j][0] != 0 && sd[j] == 1) {

					if (sp[j][4] == 0 || sp[j][4] == 4)
						g.drawImage(spi_l_grey, sp[j][0], sp[j][1],
								Graphics.TOP | Graphics.LEFT);
					else if (sp[j][4] == 1 || sp[j][4] == 3)
						g.drawImage(spi_grey, sp[j][0], sp[j][1],
								Graphics.TOP | Graphics.LEFT);
					else if (sp[j][4] == 2)
						g.drawImage(spi_r_grey, sp[j][0], sp[j][1],
								Graphics.TOP | Graphics.LEFT);

				}
			}

		}

		// Two fade images, one per frame, then sd 3. sdtt is one counter for all spiders, so
		// spiders fading together advance it jointly.
		if (sd[j] == 2) {
			g.drawImage(spfade[sdtt], sp[j][0], sp[j][1], Graphics.TOP
					| Graphics.LEFT);
			sdtt++;
			if (sdtt == 2) {
				sd[j] = 3;
				sdtt = 0;

			}
		}

	}

	/**
	 * Gives one randomly chosen spider more descent per action: below a threshold of the counter
	 * sp[2] it adds 10 px of budget, at or above it the budget is set to reach y = HEIGHT - 25.
	 * Example with every spider still needed (threshold 5): a spider reset to 1 gets 10 px on its
	 * 2nd, 3rd and 4th picks, and on the pick that makes it 5 it gets HEIGHT - 25 - y, e.g. 208 -
	 * 25 - 40 = 143 px.
	 */
	public void move() // main spiders movement for entire game
	{

		// No movement during the intro, after stop is set, or while the alert shows.
		if (intr > 0 || stop == 1 || alert == 1)
			return;

		if (clock > 0) {
			clock--;
			return;
		} else
			clock = time;

		// nextInt() % numspi may be negative, so it is negated to 0..numspi-1.
		int pick = rd.nextInt() % numspi;

		if (pick < 0)
			pick = -pick;

		// With fewer spiders left than rows, pick counts only rows whose x is not 0, and the
		// threshold rises to 9 picks before the plunge.
		if (tot_spi < numspi) {

			int t = -1;

			for (int i = 0; i < numspi; i++) {

				if (sp[i][0] != 0) {
					t++;
					if (t == pick) {
						sp[i][2]++;

						if (sp[i][2] < 9) {
							sp[i][5] += 10;
						} else
							sp[i][5] = HEIGHT - 25 - sp[i][1];

					}
				}

			}

		} else {

			sp[pick][2]++;

			if (sp[pick][2] < 5)
				sp[pick][5] += 10;
			else
				sp[pick][5] = HEIGHT - 25 - sp[pick][1];

		}

	}

	/**
	 * Replaces a spider after its fade with a fresh one high in its column, while enough spiders
	 * remain (tot_spi above 2, 3 or 4 for levels 0, 1, 2). Otherwise the row is moved to (-99,
	 * -99), off screen.
	 */
	public void newspi(int i) {

		if (tot_spi > 2 && Level == 0) {
			// Same column formulas as init for this level; the new y is up * 1 = 4 on level 0 and
			// up * 2 = 6 on the others.
			sp[i][0] = WIDTH / 8 + (WIDTH / 8) * (2 * i + 1) - 12;
			sp[i][1] = up * 1;
			sp[i][2] = 1;
			sp[i][3] = 1;
			sp[i][4] = i;
			sp[i][5] = 0;

		} else if (tot_spi > 3 && Level == 1) {
			sp[i][0] = WIDTH / 8 + (WIDTH / 8) * (2 * i) - 12;
			sp[i][1] = up * 2;
			sp[i][2] = 1;

			sp[i][3] = 2;
			sp[i][4] = i;
			sp[i][5] = 0;

		} else if (tot_spi > 4 && Level == 2) {
			sp[i][0] = WIDTH / 10 + (WIDTH / 10) * (2 * i) - 12;
			sp[i][1] = up * 2;
			sp[i][2] = 1;

			sp[i][3] = 3;
			sp[i][4] = i;
			sp[i][5] = 0;

		} else {
			sp[i][0] = -99;
			sp[i][1] = -99;
		}

	}

	/**
	 * Handles each key once per press: keyHeld blocks further presses until keyReleased. Fire is
	 * handled per gameState first; the direction checks and menu navigation below still run for
	 * the same key unless a branch returned.
	 */
	protected void keyPressed(int key) {

		if (keyHeld == 0) {
			keyHeld = 1;

			if (keyboardmode)
				this.repaint();

			if (key == fireKey) {

				// Fire pages through help; after page 2 it returns to the main menu (2) or the
				// in-game menu (21).
				if (gameState == 2 || gameState == 21) {
					if (helppage == 0) {
						blinker = 0;
						helppage++;
					} else if (helppage == 1) {
						blinker = 0;
						helppage++;
					} else {
						helppage = 0;
						if (gameState == 2)
							gameState = 1;
						else
							gameState = 6;
					}
					return;
				}

				if (gameState == 8 || gameState == 81) {
					if (gameState == 8)
						gameState = 1;
					else
						gameState = 6;
					return;
				}
				if (gameState == 31 || gameState == 51) {
					gameState = 6;
					return;
				} else if (gameState == 0 || gameState == 3 || gameState == 5) {
					gamesnds.stopSounds();
					gameState = 1;
					return;
				} else if (gameState == 1) {
					switch (selRectPos) {
					case 0:
						Level = 0;
						ingame = true;
						BuildLevel();
						lastLevelScore = 0;
						go();
						gameState = 4;
						break;
					case 1:
						blinker = 0;
						gameState = 2;
						break;
					case 2:
						blinker = 0;
						gameState = 3;
						break;
					case 3:
						blinker = 0;
						gdm.GetRecords();
						gameState = 5;
						if (sndEnable) {
							gamesnds.stopSounds();
							gamesnds.playHall();
						}
						break;
					case 4:
						selRectPos = 0;
						gameState = 7;
						break;
					case 5:
						blinker = 0;
						gameState = 8;
						break;
					case 6:
						parent.exitMIDlet();
						break;

					}
					return;
				} else if (gameState == 6) {
					switch (selRectPos) {
					case 0:
						blinker = 0;
						gameState = 4;
						break;
					case 1:
						Level = 0;
						BuildLevel();
						lastLevelScore = 0;
						go();
						gameState = 4;
						break;
					case 2:
						blinker = 0;
						gameState = 21;
						break;
					case 3:
						blinker = 0;
						gameState = 31;
						break;
					case 4:
						blinker = 0;
						gdm.GetRecords();
						gameState = 51;
						if (sndEnable) {
							gamesnds.stopSounds();
							gamesnds.playHall();
						}
						break;
					case 5:
						blinker = 0;
						selRectPos = 0;
						gameState = 71;
						break;
					case 6:
						blinker = 0;
						gameState = 81;
						break;
					case 7:
						parent.exitMIDlet();
						break;

					}
					return;
				} else if (gameState == 4) {

					// In play, fire first clears the intro box. This block does not return, so the
					// same press then reaches the throw branch below, where intr is now 0.
					if (intr == 3 || (intr == 1 && !keyboardmode)) {
						intr = 0;
					} else if (tot_spi == 0 && lives > 0 && !keyboardmode) {
						// Before the next level is built, lastLevelScore takes the current points,
						// which init restores.
						if (Level < 2) {
							lastLevelScore = points;
							Level++;
							music = 0;
							BuildLevel();
							go();

						} else {
							// After the last level, a new best score opens the name form and stays
							// in play; otherwise Level resets and the main menu opens.
							ingame = false;
							if (checkforhighscore()) {

								if (sndEnable) {
									gamesnds.stopSounds();
									gamesnds.playHighScore();
								}
								keyboardmode = true;
								gameOver = false;
								selRectPos = 0;
								return;
							}
							Level = 0;
							music1 = 0;
							gameState = 1;
						}
					}
					// On game over, a new best opens the name form; otherwise the game is reset
					// with go() and the main menu opens.
					if (gameOver && !keyboardmode) {
						ingame = false;
						if (checkforhighscore()) {
							keyboardmode = true;
							gameOver = false;
							Level = 0; // reset level
							music1 = 0;
							return;

						}

						gameOver = false;
						Level = 0; // reset level
						music1 = 0;
						go();
						gameState = 1;
					}

				}
			}

			// Left moves one column: gx uses the old pos, giving column width * (new pos + 1) -
			// 16, the same formula the right key uses. With WIDTH 176, pos 3 gives gx = 22 * 3 -
			// 16 = 50 and pos becomes 2. Moves are blocked during a throw frame or the alert.
			if (key == leftKey || key == Canvas.KEY_NUM1 || key == Canvas.KEY_NUM4) {

				if (!keyboardmode) {
					if (gameState == 4) {
						if (intr == 1)
							intr = 0;
						else {
							if (pos > 0 && tailThrown == 0 && alert == 0) {
								if (Level == 2)
									gx = (WIDTH / 10) * pos - 16;
								else
									gx = (WIDTH / 8) * pos - 16;
								pos--;
							}
						}
					}
				}

			} else {
				// Up, fire, 2 or 5 start a throw during active play; otherwise they clear the
				// intro box, or the alert once missit has reached 0.
				if (key == upKey || key == fireKey || key == Canvas.KEY_NUM2
						|| key == Canvas.KEY_NUM5) {
					if (!keyboardmode) {
						if (gameState == 4) {
							if (intr == 0 && alert == 0) {

								if (tailThrown == 0) {
									tailThrown = 1;
									if (sndEnable) {
										gamesnds.stopSounds();
										gamesnds.playSpring();
									}

								}

							} else {
								if (intr == 1)
									intr = 0;
								else if (alert == 1 && missit <= 0) {
									alert = 0;
								}
							}
						}
					}

				} else {
					// Right moves one column, up to pos 8 on level 2 or 6 otherwise, e.g. pos 2 to
					// 3 gives gx = 22 * 4 - 16 = 72 with WIDTH 176.
					if (key == rightKey || key == Canvas.KEY_NUM3
							|| key == Canvas.KEY_NUM6) {
						if (!keyboardmode) {
							if (gameState == 4) {
								if (intr == 1)
									intr = 0;

								if (Level == 2) {
									if (pos < 8 && tailThrown == 0
											&& alert == 0) {
										pos++;
										gx = (WIDTH / 10) * (pos + 1) - 16;
									}
								} else {
									if (pos < 6 && tailThrown == 0
											&& alert == 0) {
										pos++;
										gx = (WIDTH / 8) * (pos + 1) - 16;
									}
								}

							}
						}
					}
				}
			}

			// Main menu navigation wraps: up from row 0 goes to 6 and down from 6 goes to 0.
			if (gameState == 1) {

				if (key == upKey) {
					if (selRectPos > 0)
						selRectPos--;
					else
						selRectPos = TOTAL_MENU_ITEM;
				} else if (key == downKey) {
					if (selRectPos < TOTAL_MENU_ITEM)
						selRectPos++;
					else
						selRectPos = 0;
				}

			} else if (gameState == 7 || gameState == 71) {
				if (key == upKey) {
					if (selRectPos > 0)
						selRectPos--;
					else
						selRectPos = 2;
				} else if (key == downKey) {
					if (selRectPos < 2)
						selRectPos++;
					else
						selRectPos = 0;
				} else if (key == fireKey) {
					switch (selRectPos) {
					case 0:

						if (sndEnable == false) {
							sndEnable = true;
							gdm.saveSettings(1);
						} else if (sndEnable == true) {
							sndEnable = false;
							gdm.saveSettings(0);
						}
						break;

					case 1:
						gdm.clearHighScore();
						gameState = (gameState == 7) ? 5 : 51;
						selRectPos = 0;
						break;

					case 2:
						if (gameState == 7) {
							selRectPos = 4;
							gameState = 1;
						} else {
							selRectPos = 5;
							gameState = 6;
						}
						break;

					}
					return;

				}

			} else if (gameState == 6) {
				if (key == upKey) {
					if (selRectPos > 0)
						selRectPos--;
					else
						selRectPos = TOTAL_MENU_ITEM + 1;
				} else if (key == downKey) {
					if (selRectPos < TOTAL_MENU_ITEM + 1)
						selRectPos++;
					else
						selRectPos = 0;
				}
			}

			// soft keys open the menu
			if (key == -6 || key == -7) {
				// Play opens the in-game menu; other states below 20 except 6 open the main menu;
				// states above 21 (31, 51, 71, 81) open the in-game menu; 6 and 21 are left
				// unchanged.
				if (gameState == 4)
					gameState = 6;
				else if (gameState != 6 && gameState < 20)
					gameState = 1;
				else if (gameState > 21)
					gameState = 6;
			}

			// Key code -11 exits through the parent.
			if (key == -11) {
				parent.exitMIDlet();
			}

		}

	}

	/**
	 * A score of 0 on record, or points above it, counts as a new best: rscore takes points, the
	 * name form is armed when gdm exists, and true is returned. Example: rscore 120 and points 150
	 * give true and rscore 150; with points 100 the result is false.
	 */
	private boolean checkforhighscore() {

		if (rscore == 0 || (points > rscore && points > 0))
		{
			rscore = points;
			if (gdm != null) {
				keyboardmode = true;
				first = true;
			}
			return true;
		} else
			return false;

	}

	/**
	 * Re-arms keyPressed for the next press.
	 */
	protected void keyReleased(int key) {
		if (keyHeld == 1)
			keyHeld = 0;

	}

	/**
	 * Fills the screen with the background colour, then draws the background image at the
	 * top-left.
	 */
	private void DrawBG(Graphics g)
	{

		g.setColor(255, 204, 51);
		g.fillRect(0, 0, WIDTH, HEIGHT);

		g.drawImage(bkimgs, 0, 0, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Draws all eight rows, fills a highlight bar behind the selected row (starting 5 px above its
	 * text, e.g. row 2 at 18 + 34 - 5 = 47) in the current orange, then redraws that row's label
	 * in light yellow on top.
	 */
	public void DrawSubMenu(Graphics g) {

		g.setColor(198, 93, 0);
		g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
		g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString("     Continue", linex, texttop + linegap * 0,Graphics.TOP|Graphics.LEFT);
		g.drawString("     New game", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Help", linex, texttop + linegap * 2,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Game controls", linex, texttop + linegap * 3,Graphics.TOP|Graphics.LEFT);
		g.drawString("     High score", linex, texttop + linegap * 4,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Settings", linex, texttop + linegap * 5,Graphics.TOP|Graphics.LEFT);
		g.drawString("     About", linex, texttop + linegap * 6,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Exit", linex, texttop + linegap * 7,Graphics.TOP|Graphics.LEFT);

		g.fillRoundRect(20, texttop + linegap * selRectPos - 5, 136, 18, 5, 5);
		g.setColor(255, 255, 204);
		switch (selRectPos) {
		case 0:
			g.drawString("     Continue", linex, texttop + linegap * 0,Graphics.TOP|Graphics.LEFT);
			break;
		case 1:
			g.drawString("     New game", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
			break;
		case 2:
			g.drawString("     Help", linex, texttop + linegap * 2,Graphics.TOP|Graphics.LEFT);
			break;
		case 3:
			g.drawString("     Game controls", linex, texttop + linegap * 3,Graphics.TOP|Graphics.LEFT);
			break;
		case 4:
			g.drawString("    High score ", linex, texttop + linegap * 4,Graphics.TOP|Graphics.LEFT);
			break;
		case 5:
			g.drawString("     Settings", linex, texttop + linegap * 5,Graphics.TOP|Graphics.LEFT);
			break;
		case 6:
			g.drawString("     About", linex, texttop + linegap * 6,Graphics.TOP|Graphics.LEFT);
			break;
		case 7:
			g.drawString("     Exit", linex, texttop + linegap * 7,Graphics.TOP|Graphics.LEFT);
			break;
		}

		g.drawImage(titlename, 0, 156, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Same highlight scheme as DrawSubMenu for the seven main menu rows.
	 */
	public void DrawMenu(Graphics g) {

		g.setColor(198, 93, 0);
		g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
		g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString("     New game", linex, texttop + linegap * 0,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Help", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Game controls", linex, texttop + linegap * 2,Graphics.TOP|Graphics.LEFT);
		g.drawString("     High score", linex, texttop + linegap * 3,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Settings", linex, texttop + linegap * 4,Graphics.TOP|Graphics.LEFT);
		g.drawString("     About", linex, texttop + linegap * 5,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Exit", linex, texttop + linegap * 6,Graphics.TOP|Graphics.LEFT);

		g.fillRoundRect(20, texttop + linegap * selRectPos - 5, 136, 18, 5, 5);
		g.setColor(255, 255, 204);
		switch (selRectPos) {
		case 0:
			g.drawString("     New game", linex, texttop + linegap * 0,Graphics.TOP|Graphics.LEFT);
			break;
		case 1:
			g.drawString("     Help", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
			break;
		case 2:
			g.drawString("     Game controls", linex, texttop + linegap * 2,Graphics.TOP|Graphics.LEFT);
			break;
		case 3:
			g.drawString("     High score", linex, texttop + linegap * 3,Graphics.TOP|Graphics.LEFT);
			break;
		case 4:
			g.drawString("     Settings", linex, texttop + linegap * 4,Graphics.TOP|Graphics.LEFT);
			break;
		case 5:
			g.drawString("     About", linex, texttop + linegap * 5,Graphics.TOP|Graphics.LEFT);
			break;
		case 6:
			g.drawString("     Exit", linex, texttop + linegap * 6,Graphics.TOP|Graphics.LEFT);
			break;
		}

		g.drawImage(titlename, 0, 156, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * The heading uses row 0, so the three items sit on rows 1..3 and the bar is drawn at
	 * selRectPos + 1; the first item shows the current sound state.
	 */
	public void DrawSoundMenu(Graphics g) {

		g.setColor(198, 93, 0);
		g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
		g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString("Settings", linex + 30, 18, Graphics.TOP
				| Graphics.LEFT);
		if (sndEnable)
			g.drawString("     Sound on", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
		else
			g.drawString("     Sound off", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Reset high score", linex, texttop + linegap * 2,Graphics.TOP|Graphics.LEFT);
		g.drawString("     Main menu", linex, texttop + linegap * 3,Graphics.TOP|Graphics.LEFT);

		g.fillRoundRect(20, texttop + linegap * (selRectPos + 1) - 5, 136, 18,
				5, 5);
		g.setColor(255, 255, 204);
		switch (selRectPos) {
		case 0:
			if (sndEnable)
				g.drawString("     Sound on", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
			else
				g.drawString("     Sound off", linex, texttop + linegap * 1,Graphics.TOP|Graphics.LEFT);
			break;
		case 1:
			g.drawString("     Reset high score", linex, texttop + linegap * 2,Graphics.TOP|Graphics.LEFT);
			break;
		case 2:
			g.drawString("     Main menu", linex, texttop + linegap * 3,Graphics.TOP|Graphics.LEFT);
			break;

		}

	}

	/**
	 * Draws the title screen and advances its animation: the spider frame cycles 0, 1, 2 and moves
	 * 10 px per frame.
	 */
	private void DrawTitle(Graphics g) // title screen
	{

		g.drawImage(bkimgs, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.drawImage(title, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.drawImage(ttsps[tsf], tsx, tsy, Graphics.TOP | Graphics.LEFT);

		g.setColor(0, 0, 0);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		if (blinker == 5)
			blinker = 0;
		else {
			blinker++;
			g.drawString("Press joystick", 95, 190, Graphics.TOP
					| Graphics.LEFT);
		}

		// Starting from tsy 144 and tdy -1: 134, 124, then 114 flips the direction, then 124, 134
		// and 144 flips it back, so the spider swings between 114 and 144.
		tsy += tdy * 10;

		// bounce the title spider between 120 and 144
		if (tsy < 120 || tsy >= 144) {
			tdy *= -1;
		}

		tsf++;
		if (tsf == 3)
			tsf = 0;

	}

	/**
	 * Status bar on the strip at y 180: up to three life icons, the level as Level + 1, the points
	 * and the spiders left, shown as 0 when tot_spi is not positive.
	 */
	private void DrawSB(Graphics g) {

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));

		g.drawImage(strip, 0, 180, Graphics.TOP | Graphics.LEFT);

		if (lives > 0)
			g.drawImage(lifeImg, 140, 194, Graphics.TOP | Graphics.LEFT);

		if (lives > 1)
			g.drawImage(lifeImg, 151, 194, Graphics.TOP | Graphics.LEFT);

		if (lives > 2)
			g.drawImage(lifeImg, 161, 194, Graphics.TOP | Graphics.LEFT);

		g.setColor(0, 0, 0);
		g.drawString(String.valueOf(Level + 1), 52, 184, Graphics.TOP
				| Graphics.LEFT);
		if (points < 100)
			g.drawString(String.valueOf(points), 52, 196, Graphics.TOP
					| Graphics.LEFT);
		else
			g.drawString(String.valueOf(points), 52, 196, Graphics.TOP
					| Graphics.LEFT);

		if (tot_spi > 0)
			g.drawString(String.valueOf(tot_spi), 110, 196,  Graphics.TOP| Graphics.LEFT);
		else
			g.drawString("0", 110, 196,  Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Loads every image from the resources and the about and help texts, raising loadedMedia and
	 * repainting parent.lg between groups. Any exception stops the remaining loads and is only
	 * printed, leaving later fields null. offscreen is created only when the platform is not
	 * double buffered, which is what makes paint draw off-screen.
	 */
	private void LoadMedia() {
		try {

			loadedMedia = 1;
			parent.lg.repaint();

			devilimg = new Image[6];

			devilimg[0] = Image.createImage("/devil-lose.png");
			devilimg[1] = Image.createImage("/devil-win1.png");
			devilimg[2] = Image.createImage("/devil-win2.png");
			devilimg[3] = Image.createImage("/devil1.png");
			devilimg[4] = Image.createImage("/devil2.png");
			devilimg[5] = Image.createImage("/devil3.png");

			tailImg = new Image[3];

			tailImg[0] = Image.createImage("/tail.png");
			tailImg[1] = Image.createImage("/tail1.png");
			tailImg[2] = Image.createImage("/tail2.png");

			spfade = new Image[2];
			spfade[0] = Image.createImage("/spider1-fade1.png");
			spfade[1] = Image.createImage("/spider1-fade2.png");

			loadedMedia = 2;
			parent.lg.repaint();

			spiImg = Image.createImage("/icon.png");

			loadedMedia = 3;
			parent.lg.repaint();

			loadedMedia = 4;
			parent.lg.repaint();

			lifeImg = Image.createImage("/life.png");

			loadedMedia = 5;
			parent.lg.repaint();

			titlename = Image.createImage("/title-name.png");

			loadedMedia++;
			parent.lg.repaint();

			strip = Image.createImage("/score.png");

			loadedMedia++;
			parent.lg.repaint();

			bkimgs = Image.createImage("/bg1.png");

			loadedMedia++;
			parent.lg.repaint();

			loadedMedia++;
			parent.lg.repaint();

			title = Image.createImage("/title-2.png");

			ttsps = new Image[3];
			dsps = new Image[3];

			// Three title-spider frames and three images for dsps; spi_red, spi_l_red and
			// spi_r_red below load those same three image files again.
			for (int i = 0; i < 3; i++) {
				ttsps[i] = Image
						.createImage("/spider/title-spider" + (i + 1) + ".png");

				dsps[i] = Image.createImage("/spider/power" + (i + 1) + ".png");
			}

			spi_red = Image.createImage("/spider/power1.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_l_red = Image.createImage("/spider/power2.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_r_red = Image.createImage("/spider/power3.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_green = Image.createImage("/spider/medium1.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_l_green = Image.createImage("/spider/medium2.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_r_green = Image.createImage("/spider/medium3.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_grey = Image.createImage("/spider/dull1.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_l_grey = Image.createImage("/spider/dull2.png");

			loadedMedia++;
			parent.lg.repaint();

			spi_r_grey = Image.createImage("/spider/dull3.png");

			loadedMedia++;
			parent.lg.repaint();

			coin1 = Image.createImage("/spider/coin1.png");
			coin2 = Image.createImage("/spider/coin2.png");
			coin3 = Image.createImage("/spider/coin3.png");

			loadedMedia++;
			parent.lg.repaint();

			one = Image.createImage("/spider/one.png");
			two = Image.createImage("/spider/two.png");
			three = Image.createImage("/spider/three.png");

			winImg = Image.createImage("/win.png");
			loseImg = Image.createImage("/lose.png");
			smashImg = Image.createImage("/smash.png");

			readAbout();
			readHelp();

			if (!isDoubleBuffered()) {
				offscreen = Image.createImage(WIDTH, HEIGHT);
			}

			loadedMedia++;
			parent.lg.repaint();

		} catch (Exception e) {
			System.out.println(e);
			System.out.println("ERROR LOADING IMAGES");
		}

	}

	/**
	 * Drives the game clock: each 150 ms run requests a repaint of the canvas and, once the
	 * parent.lg conditions, medialoaded and LogoCanvas.logoAniDone all hold, swaps the display to
	 * this canvas.
	 */
	static class GameTimer extends TimerTask {

		private GameCanvas game;

		public GameTimer(GameCanvas g) {
			game = g;

		}

		public final void run() {

			// Reading parent.lg only when it is not null matters because the swap below sets it to
			// null, which also keeps the swap from running again.
			if (game.parent.lg != null && game.parent.lg.barShown && game.parent.lg.animEnd && GameCanvas.medialoaded) {

				// switch from the logo screen to the game once everything is ready
				if (LogoCanvas.logoAniDone)
				{
					// Shows the title screen as the canvas becomes current.
					gameState = 0;
					game.parent.display.setCurrent(game);
					game.parent.lg = null;

				}
			}

			// Every run requests a paint, whether or not the display has switched yet.
			game.repaint();

		}

	}

}
