import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Spider in MicroEmulator without a window and plays it as a player would. */
class Phone {

	static Spider midlet;
	static GameCanvas c;
	static LogoCanvas logo;
	static int FIRE, UP, DOWN, LEFT, RIGHT;

	/** Starts the MIDlet as MicroEmulator does and waits for the title screen. */
	static void start(String... options) throws Exception {
		// MicroEmulator's arguments: the class-loader flag first, the caller's options in between,
		// the MIDlet class name last.
		String[] args = new String[options.length + 2];
		args[0] = "--usesystemclassloader";
		System.arraycopy(options, 0, args, 1, options.length);
		args[args.length - 1] = "Spider";
		Headless.main(args);
		midlet = (Spider) MIDletBridge.getCurrentMIDlet();
		logo = midlet.lg;
		// Polls up to 200 times at 100 ms, about 20 seconds, until the canvas is current and
		// showing the title, state 0.
		for (int i = 0; i < 200 && !(midlet.canvas != null
				&& midlet.display.getCurrent() == midlet.canvas && GameCanvas.gameState == 0); i++)
			Thread.sleep(100);
		c = midlet.canvas;
		// The loop can also end by timing out, so the condition is checked once more.
		if (c == null || midlet.display.getCurrent() != c || GameCanvas.gameState != 0)
			throw new AssertionError("the title screen did not show");
		FIRE = c.fireKey;
		UP = c.upKey;
		DOWN = c.downKey;
		LEFT = c.leftKey;
		RIGHT = c.rightKey;
	}

	/** Runs r on the phone's event thread, so that the game does not paint meanwhile. */
	static void run(final Runnable r) {
		final CountDownLatch done = new CountDownLatch(1);
		// A failure inside r is caught on the event thread and thrown again here, so a failed
		// assertion in r fails the calling test.
		final Throwable[] failure = new Throwable[1];
		midlet.display.callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			// Counted down after the catch, so await returns even when r throws.
			done.countDown();
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		// Runnable.run declares no checked exception, so anything that is not an Error is a
		// RuntimeException.
		if (failure[0] != null)
			throw (RuntimeException) failure[0];
	}

	/**
	 * Calls the canvas directly on the caller's thread; tests call it inside run.
	 */
	static void keys(int... keys) {
		for (int key : keys) {
			c.keyPressed(key);
			c.keyReleased(key);
		}
	}

	/** Presses and releases the keys one after the other. */
	static void press(int... keys) {
		run(() -> keys(keys));
	}

	/** Paints n frames into a screen image; the game advances as it paints. */
	static Image paint(int n) {
		Image screen = Image.createImage(c.WIDTH, c.HEIGHT);
		for (int i = 0; i < n; i++)
			c.paint(screen.getGraphics());
		return screen;
	}

	static Image frames(int n) {
		Image[] screen = new Image[1];
		run(() -> screen[0] = paint(n));
		return screen[0];
	}

	static int pixel(Image screen, int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte so colours compare as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}

	/** The colour at the middle of one of the game's images. */
	static int colour(String image) throws IOException {
		Image art = Image.createImage(image);
		return pixel(art, art.getWidth() / 2, art.getHeight() / 2);
	}

	static Displayable current() {
		return midlet.display.getCurrent();
	}

	/** Waits until the display shows d (or, with shown false, another screen) and has told them so. */
	static Displayable waitFor(Displayable d, boolean shown) throws InterruptedException {
		// Up to 50 tries at 100 ms, about 5 seconds.
		for (int i = 0; i < 50 && (current() == d) != shown; i++)
			Thread.sleep(100);
		if ((current() == d) != shown)
			throw new AssertionError((shown ? "not shown: " : "still shown: ") + d);
		// The empty serial call returns only once the event thread reaches it, so events queued
		// before it have been handled.
		run(() -> {
		});
		return current();
	}

	/** Chooses the command labelled label on the current screen, as its soft key does. */
	static void choose(String label) throws Exception {
		Displayable d = current();
		// Displayable gives no public way to list its commands, so getCommands is called by
		// reflection.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object command : (Vector) commands.invoke(d))
			if (((Command) command).getLabel().equals(label)) {
				run(() -> MIDletBridge.getMIDletAccess(midlet).getDisplayAccess()
						.commandAction((Command) command, d));
				return;
			}
		throw new AssertionError("no command " + label + " on " + d);
	}
}
