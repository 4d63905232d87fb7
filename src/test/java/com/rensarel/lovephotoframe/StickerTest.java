/*
 * Walks from the home screen into an editor, opens the sticker picker, picks from a category's
 * grid and passes the result back with answer, then checks the stickers added to the editor's
 * addframe layout. Later steps tap and drag on a placed StickerView through touch, so hit-testing
 * runs from the window's root, and read static fields of EditDouble and Utilsdata that picking and
 * placing set.
 */
package com.rensarel.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.rensarel.sticker.StickerView;
import com.rensarel.sticker.Utilsdata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stickers from the sticker screen on the editors: added, put in edit, deleted. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest extends Screens {

    /** Opens the sticker screen from editor, taps tab (0: none) and sticker index, hands the result back. */
    static Stickergroup sticker(EditDouble editor, int tab, int index) throws Exception {
        editor.findViewById(R.id.btnsticker).performClick();
        Stickergroup group = next(editor);
        // Tab 0 leaves the picker on the category it opens with.
        if (tab != 0) group.findViewById(tab).performClick();
        GridView grid = group.findViewById(R.id.gridView1);
        ((ViewGroup) grid.getAdapter().getView(index, null, grid)).getChildAt(0).performClick();
        assertTrue(group.isFinishing());
        answer(editor, group);
        return group;
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Only the down must be taken; the move and up go to the view that took the down.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, fromX, fromY));
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static int shownResource(Stickergroup group, int tab) {
        // Robolectric records the resource a drawable was made from, which tells a pressed tab
        // image from an unpressed one.
        return shadowOf(((ImageView) group.findViewById(tab)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aStickerFromTheFirstCategoryLandsOnTheSingleEditor() throws Exception {
        EditDouble editor = editor(R.id.single, 0);
        sticker(editor, 0, 0);

        FrameLayout stickers = editor.findViewById(R.id.addframe);
        assertEquals(1, stickers.getChildCount());
        assertSame(EditDouble.mCurrentView, stickers.getChildAt(0));
        // Reads the bitmap the editor kept for the sticker, so this checks what was drawn as well
        // as the view count.
        assertEquals(0xffe53935, EditDouble.stickbit.getPixel(50, 50));
    }

    @Test
    public void stickersTakeTheEditInTurnAndTheDeleteHandleRemovesOne() throws Exception {
        EditDouble editor = editor(R.id.doubleframe, 0);
        Stickergroup group = sticker(editor, R.id.cat3, 1);
        // Picking from cat3 marks that tab pressed and leaves classic unpressed.
        assertEquals(R.drawable.funny_presed, shownResource(group, R.id.cat3));
        assertEquals(R.drawable.classic_unpresed, shownResource(group, R.id.classic));
        assertEquals(0xff8e24aa, Utilsdata.stickerBitmap.getPixel(50, 50));
        sticker(editor, R.id.cat4, 0);

        FrameLayout stickers = editor.findViewById(R.id.addframe);
        StickerView diamond = (StickerView) stickers.getChildAt(0);
        assertEquals(2, stickers.getChildCount());
        // The newest sticker takes the edit.
        assertSame(stickers.getChildAt(1), EditDouble.mCurrentView);
        // Both start at the centre. The 100 x 100 diamond's top left corner is clear of the 140 x
        // 60 word above it, so the touch falls through to the diamond, which takes the edit...
        float x = (diamond.getWidth() - 100) / 2f, y = (diamond.getHeight() - 100) / 2f;
        assertTrue(touch(diamond, MotionEvent.ACTION_DOWN, x, y));
        touch(diamond, MotionEvent.ACTION_UP, x, y);
        assertSame(diamond, EditDouble.mCurrentView);
        assertEquals(2, stickers.getChildCount());
        // Dragged by (10, 20) by its body below the word, then scaled twice and turned a quarter
        // by its bottom right handle, its delete handle stands at (100, -100) from its centre.
        float cx = diamond.getWidth() / 2f + 10, cy = diamond.getHeight() / 2f + 20;
        // Grabs the body 50 left of and 20 below the old centre and moves it by (10, 20), so the
        // centre ends at cx, cy.
        drag(diamond, cx - 50, cy + 20, cx - 40, cy + 40);
        // Pulls the handle from (50, 50) to (-100, 100) about the centre: its distance grows from
        // about 71 to about 141, doubling the size, and its angle goes from 45 to 135 degrees, a
        // quarter turn; the top left corner (-50, -50) thereby lands at (100, -100).
        drag(diamond, cx + 50, cy + 50, cx - 100, cy + 100);
        assertEquals(2, stickers.getChildCount());
        // A down alone on the delete handle removes the sticker at once.
        touch(diamond, MotionEvent.ACTION_DOWN, cx + 100, cy - 100);
        assertEquals(1, stickers.getChildCount());
    }
}
