/*
 * Routes the three home buttons. My creations opens MyCreation1, and the frame buttons set the
 * static pos before opening Framelist. Framelist, the strips and the editors all read pos to
 * choose their asset folder and editor class. Each creation of this screen also raises the three
 * pick flags.
 */
package com.rensarel.lovephotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen: single frame, double frame and my creations. The static flags keep the photo
 * pickers open while true; the picks and Stickergroup clear them, and the editors' back keys and
 * this screen set them again.
 */
public class MainActivity extends Activity {
    public static int pos;
    public static boolean do1 = true, do2 = true, b1 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reaching home always reopens every picker, even when an editor or result screen left a
        // flag down.
        do1 = do2 = b1 = true;
        // The saves write to external storage, so the storage permissions are asked for once.
        if (Build.VERSION.SDK_INT >= 23 && savedInstanceState == null
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Dispatches the home buttons by view id, as set by android:onClick in activity_main.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.creations) {
            startActivity(new Intent(this, MyCreation1.class));
            return;
        }
        // Every id except creations and single gives pos 2, so the double frame button reaches
        // here with 2.
        pos = view.getId() == R.id.single ? 1 : 2;
        startActivity(new Intent(this, Framelist.class));
    }
}
