/*
 * A plain Dialog subclass with only a context constructor; it adds no behaviour of its own.
 */
package com.rensarel.sticker;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that edits a text bubble's text. EditDouble only declares one; AddText enters text.
 */
public class BubbleInputDialog extends Dialog {

    public BubbleInputDialog(Context context) {
        super(context);
    }
}
