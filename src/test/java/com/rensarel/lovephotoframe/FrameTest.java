/*
 * Drives the home buttons through to an editor and checks which frame list and which editor class
 * result. It then reads pixels of the loaded frame assets to tell frames and borders apart by
 * colour. The strip buttons are tapped to check that the frame strip and the border strip are
 * never shown together.
 */
package com.rensarel.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The frame lists, the editors they open, and the frame and border strips. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest extends Screens {
    /**
     * These are full ARGB values compared with getPixel, so alpha must match as well as colour.
     */
    static final int RED = 0xffc62828, GREEN = 0xff2e7d32, BLUE = 0xff1565c0, GOLD = 0xffffd54f;

    /** The colour at x, y of the 150 x 200 asset that view shows, which Glide leaves unscaled. */
    static int shown(ImageView view, int x, int y) throws InterruptedException {
        return loaded(view).getPixel(x, y);
    }

    static void pick(RecyclerView strip, int position) {
        // Idling the main looper lets the RecyclerView lay out its cells; until then getChildAt
        // can return null.
        shadowOf(Looper.getMainLooper()).idle();
        strip.getChildAt(position).performClick();
    }

    @Test
    public void singleFrameListsSingleFramesAndOpensEditImageOnTheTappedOne() throws Exception {
        EditDouble editor = editor(R.id.single, 1);

        assertEquals(Arrays.asList("file:///android_asset/singleframe/frame1.png", "file:///android_asset/singleframe/frame2.png",
                "file:///android_asset/singleframe/frame3.png"), Framelist.fileThumbs2);
        assertEquals(EditImage.class, editor.getClass());
        ImageView frame = editor.findViewById(R.id.frame);
        assertEquals(GREEN, shown(frame, 5, 5));
        // The frame strip of the single editor shows single frames: one window, clear in the middle.
        editor.findViewById(R.id.btnframes).performClick();
        // The frame is cleared first, so the next reading comes from the picked strip entry and
        // not from the frame the editor opened with.
        frame.setImageDrawable(null);
        pick(editor.findViewById(R.id.recycleeffect), 0);
        assertEquals(RED, shown(frame, 5, 5));
        // The shift keeps only the alpha byte; 0 means the middle of the single frame is fully
        // transparent, where the photo shows through.
        assertEquals(0, shown(frame, 75, 100) >>> 24);
    }

    @Test
    public void doubleFrameOpensEditDoubleOnTheTappedOne() throws Exception {
        EditDouble editor = editor(R.id.doubleframe, 2);

        assertEquals(EditDouble.class, editor.getClass());
        // A double frame has a bar between its two windows.
        assertEquals(BLUE, shown((ImageView) editor.findViewById(R.id.frame), 75, 100));
    }

    @Test
    public void stripsChangeTheFrameAndLayABorder() throws Exception {
        EditDouble editor = editor(R.id.doubleframe, 0);
        RecyclerView frames = editor.findViewById(R.id.recycleeffect), borders = editor.findViewById(R.id.recycleglary);
        ImageView frame = editor.findViewById(R.id.frame);
        loaded(frame);

        editor.findViewById(R.id.btnframes).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());
        frame.setImageDrawable(null);
        pick(frames, 1);
        // Picking strip entry 1 replaced the frame's image, which the reading at the centre shows.
        assertEquals(GREEN, shown(frame, 75, 100));

        editor.findViewById(R.id.btnborder).performClick();
        // Opening the border strip hides the frame strip, so the two strips are never visible
        // together.
        assertEquals(View.GONE, frames.getVisibility());
        assertEquals(View.VISIBLE, borders.getVisibility());
        pick(borders, 0);
        // x = 15 lies near the left edge, where the border asset is coloured.
        assertEquals(GOLD, shown((ImageView) editor.findViewById(R.id.borderlay), 15, 100));
        // A second tap on the border button closes the border strip again.
        editor.findViewById(R.id.btnborder).performClick();
        assertEquals(View.GONE, borders.getVisibility());
    }
}
