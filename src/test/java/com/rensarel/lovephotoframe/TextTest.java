/*
 * Opens AddText from a double-frame editor and drives its text dialog through Robolectric's record
 * of the latest AlertDialog, then its font, colour, size and shadow controls, checking each on the
 * preview TextView. Done hands the result back with answer, and the editor's addframe gains one
 * child whose kept bitmap is as wide as the preview. Dialog steps idle the main looper so
 * dismissals and newly shown dialogs have taken effect before the next lookup.
 */
package com.rensarel.lovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Text from AddText onto the editor: entered, styled, rendered and added as a sticker. */
@RunWith(RobolectricTestRunner.class)
public class TextTest extends Screens {

    static AddText addText(EditDouble editor) throws Exception {
        editor.findViewById(R.id.btntexts).performClick();
        return next(editor);
    }

    /** Enters text in the text dialog that shows, and submits it; gives that dialog. */
    static AlertDialog enter(String text) {
        // This is the newest dialog shown anywhere in the test, so call it only while the text
        // dialog is the latest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.entertext)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
        // Lets what the submit posted run before the caller looks for the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void emptyTextIsRefusedAndCancelBeforeAnyTextLeaves() throws Exception {
        AddText screen = addText(editor(R.id.doubleframe, 0));
        AlertDialog first = enter("");

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Value !!", shadowOf(warning).getMessage().toString());
        // Dismissing the warning must bring up a new text dialog rather than reopen the first,
        // which is gone by then.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(first.isShowing());
        assertTrue(again.isShowing() && again != warning && again != first);
        // Nothing reached the preview, since the empty entry was refused.
        assertEquals("", ((TextView) screen.findViewById(R.id.edittext)).getText().toString());

        again.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void typedTextWithFontColourSizeAndShadowLandsAsASticker() throws Exception {
        EditDouble editor = editor(R.id.doubleframe, 0);
        AddText screen = addText(editor);
        enter("Love");
        TextView text = screen.findViewById(R.id.edittext);
        assertEquals("Love", text.getText().toString());

        screen.findViewById(R.id.setstyle).performClick();
        GridView fonts = screen.findViewById(R.id.list1);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(3, fonts.getAdapter().getCount());
        // Picks the second of the three fonts; the check reads the asset path Robolectric records
        // as the typeface's family name.
        fonts.performItemClick(null, 1, 1);
        assertEquals("fontstyle/DejaVuSerif-Italic.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());

        screen.findViewById(R.id.setcolor).performClick();
        // Accepts the colour dialog as it opens, which must apply yellow to the preview.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.YELLOW, text.getCurrentTextColor());

        screen.findViewById(R.id.setsize).performClick();
        SeekBar size = screen.findViewById(R.id.textOpacoty_seek);
        assertEquals(View.VISIBLE, size.getVisibility());
        // The preview's size follows the progress: 50 gives 50.
        size.setProgress(50);
        assertEquals(50, text.getTextSize(), 0.01);

        // The button toggles: the first tap sets a shadow of radius 1.9, the second clears its
        // colour to 0.
        screen.findViewById(R.id.gradient).performClick();
        assertEquals(1.9f, text.getShadowRadius(), 0.01);
        screen.findViewById(R.id.gradient).performClick();
        assertEquals(0, text.getShadowColor());

        // Runs posted work first, so the preview has caught up with the last style change before
        // done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.done).performClick();
        answer(editor, screen);
        assertEquals(1, ((FrameLayout) editor.findViewById(R.id.addframe)).getChildCount());
        // The sticker bitmap has the preview's width, so it was drawn from that view.
        assertEquals(text.getWidth(), EditDouble.stickbit.getWidth());
    }
}
