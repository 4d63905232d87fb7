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
        assertTrue(wide(loaded((ImageView) editor.findViewById(R.id.movimg))));
        assertFalse(wide(loaded((ImageView) editor.findViewById(R.id.movimg2))));
        // A photo dragged aside leaves its part bare, and a touch there opens no second picker.
        editor.findViewById(R.id.movimg).setTranslationY(100);
        editor.findViewById(R.id.movimg2).setTranslationY(100);
        assertFalse(pick(editor, R.id.part1, photo(40, 30)));
        assertFalse(pick(editor, R.id.part2, photo(40, 30)));

        editor.onBackPressed();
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
        assertTrue(pick(editor(R.id.single, 0), R.id.part1, photo(40, 30)));
    }
}
