package com.rensarel.lovephotoframe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Frame strip of the editors: one thumbnail for each name, from singleframe when
 * MainActivity.pos == 1, else from doubleframe. A tap calls seteffect of the editor that made it.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    final EditDouble editor;
    private final String[] names;

    public EffectAdapter(Context context, String[] names) {
        // Any other kind of context throws ClassCastException here.
        editor = (EditDouble) context;
        this.names = names;
    }

    /**
     * Read on every bind, so a change of MainActivity.pos affects cells bound after it.
     */
    String folder() {
        return MainActivity.pos == 1 ? "singleframe" : "doubleframe";
    }

    void select(int position) {
        editor.seteffect(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // The side scales with screen height: 150 px on a 1080 px tall screen, and 1920 * 150 /
        // 1080 = 266 px on a 1920 px one, after integer division.
        int side = parent.getResources().getDisplayMetrics().heightPixels * 150 / 1080;
        view.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Glide.with(editor).load("file:///android_asset/" + folder() + "/" + names[position]).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
