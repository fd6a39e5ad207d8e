/*
 * Part of the README's start command (not a stand-in): under Robolectric, the Android host here,
 * it starts the app as a launcher would. Robolectric builds the Application named in the manifest
 * (HttpBasic); the launcher entry of the manifest (MAIN/LAUNCHER) names the first activity; each
 * activity that one starts is launched in turn, with the main looper running, until the screens
 * settle. Then it prints the screen reached: the activity and its visible texts.
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartScreen {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		StringBuilder out = new StringBuilder();
		out.append("Application: ").append(app.getClass().getName()).append('\n');
		Activity current = null;
		// Each started activity is launched the way Android would; the splash's 2 s delay and the
		// network answers pass while the main looper runs.
		for (int step = 0; launch != null && step < 5; step++) {
			Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
			current = controller.get();
			out.append("Started: ").append(cls.getName()).append('\n');
			launch = null;
			long deadline = System.currentTimeMillis() + 4000;
			while (launch == null && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				launch = shadowOf(app).getNextStartedActivity();
				if (launch == null) {
					Thread.sleep(100);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		out.append("Screen reached: ").append(current.getClass().getName()).append('\n');
		List<String> texts = new ArrayList<String>();
		collectTexts(current.getWindow().getDecorView(), texts);
		for (String t : texts) {
			out.append("  | ").append(t).append('\n');
		}
		System.out.print(out);
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
