package com.sollanex.lials;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.lials.droid.z.playw.j2me.util.MultiPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a device does: starts the launcher and the activity it starts, then keeps the
 * main looper going and draws the window every frame, in real time. Needs Robolectric with
 * NATIVE graphics.
 */
public class GameHost {
	/**
	 * About 60 frames a second.
	 */
	public static final long FRAME_MS = 16;
	/** How long key() holds a key: longer than a game tick (80 ms), as a finger's press is. */
	public static final long KEY_MS = 100;
	public static final File SHOTS = new File("target/play");

	public final Activity launcher;
	/** The activity the launcher started, or null (not-supported screen). */
	public final Activity game;
	private final ActivityController<?> launcherControl, gameControl;
	private final Intent gameIntent;
	private boolean resultGiven;

	private Bitmap frame;
	private long lastStep;
	private long downTime, keyDownTime;
	private Activity touched;

	public GameHost() throws Exception {
		this(854, 480);
	}

	public GameHost(int width, int height) throws Exception {
		// At mdpi a dp is one pixel, so width and height are the screen size in pixels. The
		// orientation follows from which side is longer.
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-" + (width >= height ? "land" : "port") + "-mdpi");
		// Registered before the activities are built, since they may create their players while
		// starting.
		acceptMusic(RuntimeEnvironment.getApplication());
		// Set before setup, so the first step runs the looper for the time setup took.
		lastStep = System.currentTimeMillis();
		launcherControl = Robolectric.buildActivity(LifeIsALoveStory.class).setup();
		launcher = launcherControl.get();
		// Null when the launcher shows its not-supported screen and starts nothing.
		Intent next = gameIntent = shadowOf(launcher).getNextStartedActivity();
		if (next != null) {
			Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			gameControl = Robolectric.buildActivity(c, next).setup();
			game = gameControl.get();
		} else {
			gameControl = null;
			game = null;
		}
		step();
	}

	/**
	 * Robolectric's MediaPlayer.create(context, id) sets the data source
	 * "android.resource://PACKAGE/ID"; known sources play, others fail.
	 */
	private static void acceptMusic(Context context) {
		for (int id : MultiPlayer.soundFiles) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}
	}

	/** The activity on screen: the game until it finishes, else the launcher. */
	public Activity shown() {
		return game != null && !game.isFinishing() ? game : launcher;
	}

	/**
	 * Runs the main looper for the real time gone since the last step and draws a frame. The shown
	 * window gets the input focus, as the window manager gives it.
	 */
	public void step() {
		// isFinishing stays true, so resultGiven keeps the result from being delivered twice.
		if (game != null && game.isFinishing() && !resultGiven) {
			// as the system does, the finished game's result goes back to the launcher
			resultGiven = true;
			shadowOf(launcher).receiveResult(gameIntent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		}
		View root = shown().getWindow().getDecorView();
		if (!root.hasWindowFocus()) {
			(shown() == game ? gameControl : launcherControl).windowFocusChanged(true);
		}
		long now = System.currentTimeMillis();
		// Advances the main looper's clock by the real time elapsed, so delayed posts fire when
		// they would on a device.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - lastStep));
		lastStep = now;
		// Fetched again because the looper may have finished the game, changing which activity is
		// shown.
		root = shown().getWindow().getDecorView();
		// Before the first layout the view measures 0, so the display size stands in.
		int w = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
		int h = root.getHeight() > 0 ? root.getHeight() : root.getResources().getDisplayMetrics().heightPixels;
		if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
			frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		// Cleared so pixels not drawn this frame are not left over from the last one.
		frame.eraseColor(0xFF000000);
		root.draw(new Canvas(frame));
	}

	/** Keeps the app running for ms of real time, a frame every FRAME_MS. */
	public void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		long now;
		while ((now = System.currentTimeMillis()) < end) {
			long next = now + FRAME_MS;
			step();
			// If the step took longer than a frame there is no sleep, and frames fall behind
			// rather than pile up.
			long rest = Math.min(next, end) - System.currentTimeMillis();
			if (rest > 0) {
				Thread.sleep(rest);
			}
		}
		// A last frame, so callers see the state at the end even when ms is 0.
		step();
	}

	/** Keeps the app running until the condition holds or ms of real time have passed; tells which. */
	public boolean until(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			// The condition is checked before the deadline, so a condition that holds at the
			// deadline still returns true.
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			idle(FRAME_MS);
		}
		return true;
	}

	public void down(int x, int y) {
		downTime = SystemClock.uptimeMillis();
		// The up goes to the same activity as the down, even if the game finished in between.
		touched = shown();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void up(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(int x, int y) throws InterruptedException {
		down(x, y);
		// One frame between down and up so the game sees the press.
		idle(FRAME_MS);
		up(x, y);
	}

	private void touch(int action, int x, int y) {
		// Down and up share downTime, making them one gesture, as the input system builds it.
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		input(touched != null ? touched : shown(), e);
	}

	/**
	 * Presses a key (KeyEvent.KEYCODE_*), holds it for a finger's press, and releases it. As on a
	 * device, a first arrow or center key while nothing has focus only leaves touch mode and
	 * focuses the game view.
	 */
	public void key(int code) throws InterruptedException {
		keyDown(code);
		idle(KEY_MS);
		keyUp(code);
	}

	/** Presses a key and holds it until keyUp: she walks while an arrow is held. */
	public void keyDown(int code) {
		// Kept so keyUp reports the same down time as its press.
		keyDownTime = SystemClock.uptimeMillis();
		input(shown(), new KeyEvent(keyDownTime, keyDownTime, KeyEvent.ACTION_DOWN, code, 0));
	}

	public void keyUp(int code) {
		input(shown(), new KeyEvent(keyDownTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
	}

	/** Delivers an event to the window as the device's input does; the window passes it to the activity. */
	private void input(Activity a, InputEvent e) {
		// Going through ViewRootImpl applies focus and touch mode as the device's input does,
		// before the activity gets the event.
		a.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(e);
		step();
	}

	public void back() throws InterruptedException {
		key(KeyEvent.KEYCODE_BACK);
	}

	/** A copy of the last frame drawn. */
	public Bitmap screen() {
		// A copy, so later frames do not change it.
		return frame.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** Draws a frame and writes it as target/play/NAME.png. */
	public File shot(String name) throws IOException {
		step();
		SHOTS.mkdirs();
		File f = new File(SHOTS, name + ".png");
		try (OutputStream out = new FileOutputStream(f)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
