package com.elnevo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnevo.DriftRace.DirtRace;
import com.elnevo.Helper.ADs.MultiAds;
import com.elnevo.Helper.ADs.Addapptr.AddapptrController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/**
 * Starts DirtRace as Android would. The program's static singletons outlive each test's
 * activity, so they are first pointed at the new one, as in a fresh process.
 */
public final class GameRun {
	public static DirtRace start() throws Exception {
		ActivityController<DirtRace> controller = Robolectric.buildActivity(DirtRace.class);
		// _controller is a static singleton. Clearing it makes onCreate build a new ad controller
		// for this activity, as in a fresh process.
		Field shared = AddapptrController.class.getDeclaredField("_controller");
		shared.setAccessible(true);
		shared.set(null, null);
		// Set before setup() runs onCreate, because the ad controller is created there.
		MultiAds.activity = controller.get();
		return controller.setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the job printed on System.out, where the game's native stand-in reports too. */
	public static String printed(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Autoflush, so nothing printed is left in the buffer when System.out is restored.
		System.setOut(new PrintStream(text, true));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		// The captured text is echoed, so it still shows in the test output.
		out.print(text);
		return text.toString();
	}
}
