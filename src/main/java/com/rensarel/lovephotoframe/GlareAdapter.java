/*
 * Reuses EffectAdapter's cells and click wiring, changing only the asset folder and the editor
 * method that a tap calls.
 */
package com.rensarel.lovephotoframe;

import android.content.Context;

/**
 * Border strip of the editors: EffectAdapter over borderimg, whose tap calls setglare.
 */
public class GlareAdapter extends EffectAdapter {

    public GlareAdapter(Context context, String[] names) {
        super(context, names);
    }

    @Override
    String folder() {
        return "borderimg";
    }

    @Override
    void select(int position) {
        editor.setglare(position);
    }
}
