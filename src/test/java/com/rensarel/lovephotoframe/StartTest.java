/*
 * Resolves the launcher intent from the package manager, starts whatever activity it names,
 * gathers the text of every visible TextView under the content view in depth-first order, and
 * checks that the home screen and its three labels came up.
 */
package com.rensarel.lovephotoframe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and prints what its home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the manifest rather than naming MainActivity, so the first assertion checks the
        // launcher entry too.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();

        List<String> shown = new ArrayList<String>();
        texts(home.findViewById(android.R.id.content), shown);
        System.out.println(home.getTitle() + " shows: " + shown);
        assertEquals(MainActivity.class, home.getClass());
        // The order is the view tree's depth-first order, so moving a button in the layout changes
        // this string.
        assertEquals("[Single frame, Double frame, My creations]", shown.toString());
    }

    private static void texts(View view, List<String> shown) {
        // isShown is false when the view or any ancestor is hidden, so labels of hidden views are
        // left out.
        if (view instanceof TextView && view.isShown()) shown.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), shown);
    }
}
