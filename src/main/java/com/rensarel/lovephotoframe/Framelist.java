/*
 * Lists the asset names of the folder chosen by MainActivity.pos into the static fileThumbs2 as
 * full asset URIs and shows them through ThumbAdapter. A tap stores its index in the static
 * selected, starts EditImage or EditDouble, and finishes this screen. The editor reads both
 * statics, so they are set before it starts. ThumbAdapter takes any string Glide can load, which
 * lets MyCreation1 show file paths with it.
 */
package com.rensarel.lovephotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the frames for MainActivity.pos: singleframe when it is 1, else doubleframe. A tap keeps
 * its index in selected and opens the matching editor, which loads fileThumbs2.get(selected).
 */
public class Framelist extends Activity {
    public static ArrayList<String> fileThumbs2 = new ArrayList<String>();
    public static int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid);
        String folder = MainActivity.pos == 1 ? "singleframe" : "doubleframe";
        // The list is static and would otherwise still hold the last folder's entries, so selected
        // would point at the wrong frame.
        fileThumbs2.clear();
        try {
            // Entries keep the order AssetManager.list returns; FrameTest expects frame1, frame2,
            // frame3.
            for (String name : getAssets().list(folder))
                fileThumbs2.add("file:///android_asset/" + folder + "/" + name);
        } catch (IOException e) {
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ThumbAdapter(fileThumbs2));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                startActivity(new Intent(Framelist.this, MainActivity.pos == 1 ? EditImage.class : EditDouble.class));
                // Finishing takes the grid off the back stack, leaving the editor directly above
                // the screen that opened the grid.
                finish();
            }
        });
    }

    /**
     * Grid adapter that loads each entry, an asset URI or a file path, with Glide. MyCreation1
     * uses it too.
     */
    static class ThumbAdapter extends BaseAdapter {
        private final List<String> items;

        ThumbAdapter(List<String> items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a new cell gets its layout and scale type; a recycled cell keeps them and only
            // gets a new Glide load.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(parent.getContext());
                // Cells fill the column width at 200 px high, and FIT_CENTER shows the whole image
                // inside that box.
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            Glide.with(parent.getContext()).load(items.get(position)).into(view);
            return view;
        }
    }
}
