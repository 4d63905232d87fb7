/*
 * Collects the .jpg paths in the app_name folder on external storage, sorted, and shows them
 * through Framelist.ThumbAdapter. A tap passes the whole list as "filepath" and the tapped index
 * as "position" to MyPreview, so the preview can page through every creation. The list is rebuilt
 * from disk on every creation, so a file deleted elsewhere drops out the next time this screen
 * opens.
 */
package com.rensarel.lovephotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * My creations: the JPEGs saved under <external storage>/<app_name>, oldest first. A tap opens
 * MyPreview on the whole list at that position; back returns to MainActivity.
 */
public class MyCreation1 extends Activity {
    ArrayList<String> filepath = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid);
        // listFiles gives null when the folder does not exist yet.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)).listFiles();
        if (files != null) {
            // File compares by path name, so names of Img_ plus fourteen digits sort in numeric
            // order.
            Arrays.sort(files);
            for (File f : files)
                if (f.getName().endsWith(".jpg")) filepath.add(f.getAbsolutePath());
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new Framelist.ThumbAdapter(filepath));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MyCreation1.this, MyPreview.class);
                i.putStringArrayListExtra("filepath", filepath);
                i.putExtra("position", position);
                startActivity(i);
                // This screen finishes and is not kept, so the next visit lists the folder afresh;
                // SavedTest checks this after a delete.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts a fresh MainActivity instead of returning, so its onCreate raises the pick
        // flags again.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
