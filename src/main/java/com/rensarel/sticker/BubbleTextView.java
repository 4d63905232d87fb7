/*
 * A StickerView with only a context constructor, so all drawing and touch handling is inherited.
 */
package com.rensarel.sticker;

import android.content.Context;

/**
 * A text bubble on the editor. EditDouble only holds one and turns its edit mode off, so it is a
 * StickerView.
 */
public class BubbleTextView extends StickerView {

    public BubbleTextView(Context context) {
        super(context);
    }
}
