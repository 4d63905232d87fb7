/*
 * Drives the app's screens from tests under Robolectric, which records a started activity instead
 * of opening it. next turns the recorded intent into a running activity, answer passes a finished
 * child's result to its parent, touch sends a motion event down from the window's root, and loaded
 * waits for a bitmap. The @Before and @After hooks reset state that would otherwise leak from one
 * test to the next in the same JVM. Subclasses chain editor, next and answer in the order a user
 * moves through the screens.
 */
package com.rensarel.lovephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests share: starting the screen that another one started, handing a result
 * back, touching a view where it shows, and waiting for Glide.
 */
public abstract class Screens {

    /** The statics the screens share start as in a new process, whose storage was granted once. */
    @Before
    public void newProcess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static fields outlive each test's activities, so all three are set to true again before
        // every test.
        MainActivity.do1 = MainActivity.do2 = MainActivity.b1 = true;
    }

    @After
    public void tearDownGlide() {
        // Glide keeps one instance for the process; tearing it down lets the next test's
        // application build a fresh one.
        Glide.tearDown();
    }

    /** Taps button on a new home screen, then frame index in the list it opens, and gives the editor. */
    static EditDouble editor(int button, int index) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records the intent, so next has to start the list screen.
        home.findViewById(button).performClick();
        Framelist list = next(home);
        ((GridView) list.findViewById(R.id.grid)).performItemClick(null, index, index);
        return next(list);
    }

    /** Starts the activity that from started last, with its intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // Takes the recorded intent off the queue, so a second call gives another one or null;
        // null fails on the next line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // T is not checked here; a wrong type at the call site fails there with
        // ClassCastException.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands what child set as its result to parent, which started it for a result. */
    static void answer(Activity parent, Activity child) {
        // child.getIntent() is the intent parent started, which is how the pending request is
        // matched; child must have set its result first.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A touch at x, y of view, sent through its window, so the views above it see it first. */
    static boolean touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Adds view's window position so x, y count from its top left: a view at (30, 40) touched
        // at (5, 5) gets (35, 45).
        boolean taken = view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
        // Runs what the event posted to the main thread before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** Waits for Glide to put a bitmap into view, and gives it. */
    static Bitmap loaded(ImageView view) throws InterruptedException {
        // Up to 250 tries 20 ms apart, about five seconds; idling first lets Glide's main-thread
        // callback set the drawable, and a drawable of another kind keeps it waiting.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
            Thread.sleep(20);
        }
        throw new AssertionError("Glide loaded nothing");
    }
}
