/*
 * Presses the save button of both editors and follows the result screens. The saved file must be a
 * JPEG named Img_ plus fourteen digits in the Photo Frame folder on external storage, the same
 * size as savelay. The result screen must show it, share it by path and delete it only on yes. A
 * plain file put where the folder belongs makes a save fail, and the editor must stay open with a
 * toast. JPEGs written into the folder check that my creations lists, previews, shares and deletes
 * them.
 */
package com.rensarel.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Saving a picture, the screens that show, share and delete it, and my creations. */
@RunWith(RobolectricTestRunner.class)
public class SavedTest extends Screens {

    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Photo Frame");
    }

    /** Saves editor's picture and gives the screen that shows it. */
    static Activity save(EditDouble editor) throws Exception {
        editor.findViewById(R.id.btnsave).performClick();
        // A successful save finishes the editor before the result screen is read.
        assertTrue(editor.isFinishing());
        return next(editor);
    }

    static File shown(Activity screen) {
        // Result screens receive only the file name, in the "name" extra, and this joins it to the
        // folder.
        return new File(folder(), screen.getIntent().getStringExtra("name"));
    }

    /** The file that screen's share button sends, through a chooser. */
    static String shared(Activity screen, int share) {
        screen.findViewById(share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is compared by path, so it must point to the saved file itself.
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
    }

    /** Opens the delete dialog of screen and answers it. */
    static void delete(Activity screen, boolean yes) {
        screen.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(yes ? R.id.btnok : R.id.btncancel).performClick();
        // On no the dialog must close by itself; on yes the callers check the file and the next
        // screen.
        if (!yes) assertFalse(dialog.isShowing());
    }

    @Test
    public void doubleFrameSaveWritesTheJpegThatSaveShow2ShowsAndShares() throws Exception {
        EditDouble editor = editor(R.id.doubleframe, 0);
        View picture = editor.findViewById(R.id.savelay);
        Activity screen = save(editor);

        assertEquals(SaveShow2.class, screen.getClass());
        File file = shown(screen);
        assertTrue(file.getName().matches("Img_\\d{14}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // 0xff 0xd8 is the JPEG start-of-image marker, so the content is a JPEG whatever the name
        // says.
        assertTrue(jpeg[0] == (byte) 0xff && jpeg[1] == (byte) 0xd8);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image matches savelay's pixel size, so the save draws that view at 1:1.
        assertEquals(picture.getWidth(), saved.getWidth());
        assertEquals(picture.getHeight(), saved.getHeight());
        Bitmap img = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img)).getDrawable()).getBitmap();
        assertEquals(picture.getWidth(), img.getWidth());

        assertEquals(file.getPath(), shared(screen, R.id.share));
        // The flags are lowered first, so the asserts after back prove SaveShow2 raises all three
        // again.
        MainActivity.do1 = MainActivity.b1 = false;
        screen.onBackPressed();
        assertTrue(MainActivity.do1 && MainActivity.do2 && MainActivity.b1);
        assertEquals(MainActivity.class, next(screen).getClass());
    }

    @Test
    public void singleFrameSaveShowsInSaveShowAndDeletesOnlyOnYes() throws Exception {
        EditDouble editor = editor(R.id.single, 0);
        // b1 is lowered as if a photo had been picked, so the final assert proves the delete path
        // raises it again.
        MainActivity.b1 = false;
        Activity screen = save(editor);
        assertEquals(SaveShow.class, screen.getClass());
        File file = shown(screen);
        assertNotNull(((ImageView) screen.findViewById(R.id.img)).getDrawable());

        delete(screen, false);
        assertTrue(file.exists());
        delete(screen, true);
        assertFalse(file.exists());
        assertEquals(MainActivity.class, next(screen).getClass());
        assertTrue(MainActivity.do1 && MainActivity.do2 && MainActivity.b1);
    }

    @Test
    public void aSaveThatCannotWriteStaysInTheEditor() throws Exception {
        folder().getParentFile().mkdirs();
        // A plain file where the folder belongs makes the save unable to write, without changing
        // permissions.
        new FileOutputStream(folder()).close();
        EditDouble editor = editor(R.id.doubleframe, 0);
        editor.findViewById(R.id.btnsave).performClick();
        assertFalse(editor.isFinishing());
        // Nothing is started after the failed save, so the editor stays on screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
    }

    static void jpeg(String name) throws Exception {
        folder().mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder(), name));
        // Blank 30 x 20 images; only their names and order matter to these checks.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    static MyCreation1 myCreations() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.creations).performClick();
        return next(home);
    }

    @Test
    public void myCreationsListsTheSavedPicturesAndPreviewsSharesAndDeletesOne() throws Exception {
        MyCreation1 empty = myCreations();
        // Before anything is saved the grid is empty, and back from it still leads home.
        assertEquals(0, ((GridView) empty.findViewById(R.id.grid)).getCount());
        empty.onBackPressed();
        assertEquals(MainActivity.class, next(empty).getClass());
        jpeg("Img_20261201100000.jpg");
        jpeg("Img_20261201110000.jpg");
        File second = new File(folder(), "Img_20261201110000.jpg");

        MyCreation1 list = myCreations();
        GridView grid = list.findViewById(R.id.grid);
        assertEquals(2, grid.getCount());
        // Position 1 is the later of the two names, since the list is sorted by file name.
        grid.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        MyPreview preview = next(list);
        loaded((ImageView) preview.findViewById(R.id.imageView1));
        assertEquals(second.getPath(), shared(preview, R.id.share));

        delete(preview, false);
        assertTrue(second.exists());
        delete(preview, true);
        assertFalse(second.exists());
        // Deleting from the preview opens my creations again, read from disk, with one file left.
        assertEquals(1, ((GridView) next(preview).findViewById(R.id.grid)).getCount());
    }
}
