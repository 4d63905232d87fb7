/*
 * Checks the pick rule of both editors. A touch on a part opens ACTION_PICK once, the answer loads
 * the photo, and later touches open nothing until back raises the flags. Photos are JPEGs written
 * to the cache and served through a stub media provider; after loading, their width against height
 * tells them apart. fingers builds multi-pointer MotionEvents, so moving, zooming and turning a
 * picked photo can be checked with exact numbers.
 */
package com.rensarel.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rensarel.stubs.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Picking the photos of the editors from the gallery, once for each part until back. */
@RunWith(RobolectricTestRunner.class)
public class PickTest extends Screens {

    @Before
    public void gallery() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** A width x height JPEG in the gallery, as the URI that a pick gives. */
    static Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff8e24aa);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The URI path is the file's absolute path under the media authority.
        return Uri.parse("content://media" + file.getAbsolutePath());
    }

    /** Glide fits a photo to the screen: its shape tells which one it is. */
    static boolean wide(Bitmap shown) {
        return shown.getWidth() > shown.getHeight();
    }

    /** Touches part near its corner, clear of its photo, answers the picker with photo if one opened. */
    static boolean pick(Activity editor, int part, Uri photo) {
        View view = editor.findViewById(part);
        touch(view, MotionEvent.ACTION_DOWN, 4, 4);
        touch(view, MotionEvent.ACTION_UP, 4, 4);
        Intent request = shadowOf(editor).getNextStartedActivity();
        // No started activity means the editor kept the picker closed for this part.
        if (request == null) return false;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        return true;
    }

    @Test
    public void eachHalfOfADoubleFrameTakesOnePhotoUntilBack() throws Exception {
        EditDouble editor = editor(R.id.doubleframe, 0);

        assertTrue(pick(editor, R.id.part1, photo(40, 30)));
        assertTrue(pick(editor, R.id.part2, photo(30, 40)));
        // 40 x 30 went to part1 and 30 x 40 to part2, so each image's shape shows which pick it
        // received.
        assertTrue(wide(loaded((ImageView) editor.findViewById(R.id.movimg))));
        assertFalse(wide(loaded((ImageView) editor.findViewById(R.id.movimg2))));
        // A photo dragged aside leaves its part bare, and a touch there opens no second picker.
        editor.findViewById(R.id.movimg).setTranslationY(100);
        editor.findViewById(R.id.movimg2).setTranslationY(100);
        assertFalse(pick(editor, R.id.part1, photo(40, 30)));
        assertFalse(pick(editor, R.id.part2, photo(40, 30)));

        editor.onBackPressed();
        // Back must raise both flags, or a later double editor could never pick.
        assertTrue(MainActivity.do1 && MainActivity.do2);
        assertEquals(Framelist.class, next(editor).getClass());
    }

    @Test
    public void singleFrameTakesOnePhotoUntilBack() throws Exception {
        EditDouble editor = editor(R.id.single, 0);

        assertEquals(View.GONE, editor.findViewById(R.id.part2).getVisibility());
        assertTrue(pick(editor, R.id.part1, photo(40, 30)));
        assertTrue(wide(loaded((ImageView) editor.findViewById(R.id.movimg))));
        editor.findViewById(R.id.movimg).setTranslationY(100);
        assertFalse(pick(editor, R.id.part1, photo(40, 30)));

        editor.onBackPressed();
        // A fresh single editor picks again, which shows back raised b1.
        assertTrue(pick(editor(R.id.single, 0), R.id.part1, photo(40, 30)));
    }

    /** Fingers at x, y pairs of view, sent through its window; pointer is the one going down or up. */
    static void fingers(View view, int action, int pointer, float... xy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // xy holds one x, y pair per finger, so half its length is the pointer count; pointer ids
        // run 0, 1 and so on.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xy[2 * i];
            coords[i].y = at[1] + xy[2 * i + 1];
        }
        // The pointer index goes into the action's index bits, which POINTER_DOWN and POINTER_UP
        // need to say which finger changed.
        action |= pointer << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Coordinates are offset by getLocationInWindow and sent from the root view, so the event
        // passes through the normal view hierarchy down to part.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void fingersMoveZoomAndTurnThePickedPhoto() throws Exception {
        EditDouble editor = editor(R.id.doubleframe, 0);
        pick(editor, R.id.part1, photo(40, 30));
        View part = editor.findViewById(R.id.part1), photo = editor.findViewById(R.id.movimg);
        loaded((ImageView) photo);

        fingers(part, MotionEvent.ACTION_DOWN, 0, 20, 20);
        // One finger moving from (20, 20) to (50, 60) is a step of (30, 40), which the next
        // asserts read back as the photo's translation.
        fingers(part, MotionEvent.ACTION_MOVE, 0, 50, 60);
        fingers(part, MotionEvent.ACTION_UP, 0, 50, 60);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);

        fingers(part, MotionEvent.ACTION_DOWN, 0, 60, 100);
        // The second finger landing changes the pointer count, which only reseeds the listener's
        // points, so nothing moves yet.
        fingers(part, MotionEvent.ACTION_POINTER_DOWN, 1, 60, 100, 110, 100);
        // The fingers go from 50 px to 100 px apart along x, so the scale becomes 100 / 50 = 2.
        fingers(part, MotionEvent.ACTION_MOVE, 0, 60, 100, 160, 100);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        // The second finger swings from (160, 100) to (60, 200) around the first, turning the
        // vector from (100, 0) to (0, 100): a 90 degree turn at the same length, so the scale
        // stays 2.
        fingers(part, MotionEvent.ACTION_MOVE, 0, 60, 100, 60, 200);
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(2, photo.getScaleX(), 0.01);
        // Two-finger steps change only scale and rotation, so the earlier one-finger translation
        // of 30 is unchanged.
        assertEquals(30, photo.getTranslationX(), 0.01);
    }
}
