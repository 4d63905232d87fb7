/*
 * Displays one saved image from the app's folder on external storage, named by the "name" intent
 * extra, with share, delete and back controls. onCreate builds the full path into myDir once, and
 * the delete confirmation and the share action both reopen the file from that field. Deleting or
 * leaving returns to MainActivity by starting it and finishing this activity; only the system back
 * key also sets MainActivity's do1, do2 and b1 to true. Layout sizes are scaled from a 1920 by
 * 1080 reference to the real screen pixels.
 */
package com.rensarel.lovephotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class SaveShow extends Activity {
    /**
     * Holds the bare file name from the intent at first, then the full path once onCreate rewrites
     * it.
     */
    String myDir;
    ImageView img, delete, share;
    public static Bitmap bit;
    Button remind;
    ImageButton back;
    String folder_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myworkshow);
        folder_name = getResources().getString(R.string.app_name);
        delete = (ImageView) findViewById(R.id.delete);
        share = (ImageView) findViewById(R.id.share);
        img = (ImageView) findViewById(R.id.img);
        back = (ImageButton) findViewById(R.id.back);
        // If "name" is missing, string concatenation below yields a path ending in "null".
        myDir = getIntent().getStringExtra("name");
        RelativeLayout tools = (RelativeLayout) findViewById(R.id.tools);

        // Example: name "photo.jpg" gives the external storage root + "/" + app_name +
        // "/photo.jpg".
        myDir = Environment.getExternalStorageDirectory() + "/" + folder_name + "/" + myDir;
        File f = new File(myDir);

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        img.setImageURI(Uri.parse(f.getAbsolutePath()));


        // The toolbar width is 1920*width/1920, i.e. the full screen width, while its height
        // scales 150 against 1080, e.g. 266 on a 1920-high screen.
        LinearLayout.LayoutParams layoutParamst = new LinearLayout.LayoutParams(
                1920 * getResources().getDisplayMetrics().widthPixels / 1920, 150 * getResources().getDisplayMetrics().heightPixels / 1080);
        tools.setLayoutParams(layoutParamst);

        RelativeLayout.LayoutParams layoutParamsback = new RelativeLayout.LayoutParams(
                70 * getResources().getDisplayMetrics().widthPixels / 1920, 70 * getResources().getDisplayMetrics().heightPixels / 1080);
        layoutParamsback.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsback.leftMargin = 20;
        back.setLayoutParams(layoutParamsback);

        // share and delete share one params object, so both icons get identical size and the same
        // 20-pixel top margin.
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(150 * getResources().getDisplayMetrics().widthPixels / 1920, 150 * getResources().getDisplayMetrics().heightPixels / 1080);
        lay.topMargin = 20;
        share.setLayoutParams(lay);
        delete.setLayoutParams(lay);

        // Unlike onBackPressed, this button leaves the MainActivity static flags for MainActivity
        // to set.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts MainActivity as a new activity, then finishes this one.
                Intent i = new Intent(SaveShow.this, MainActivity.class);
                startActivity(i);
                finish();

            }
        });
        // Delete asks for confirmation in a dialog_delete dialog; only its ok button removes the
        // file.
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(SaveShow.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_delete);

                LinearLayout dibox = (LinearLayout) dialog.findViewById(R.id.dibox);
                LinearLayout.LayoutParams sd = new LinearLayout.LayoutParams(1000 * getResources().getDisplayMetrics().widthPixels / 1920,
                        450 * getResources().getDisplayMetrics().heightPixels / 1080);
                dibox.setLayoutParams(sd);

                ImageView no = (ImageView) dialog.findViewById(R.id.btncancel);
                ImageView yes = (ImageView) dialog.findViewById(R.id.btnok);

                // Both dialog buttons scale 246x110 against 1920x1080, e.g. 138 by 195 on a
                // 1080x1920 screen.
                RelativeLayout.LayoutParams layoutParamsi = new RelativeLayout.LayoutParams(
                        246 * getResources().getDisplayMetrics().widthPixels / 1920, 110 * getResources().getDisplayMetrics().heightPixels / 1080);
                no.setLayoutParams(layoutParamsi);

                RelativeLayout.LayoutParams layoutParamsi2 = new RelativeLayout.LayoutParams(
                        246 * getResources().getDisplayMetrics().widthPixels / 1920, 110 * getResources().getDisplayMetrics().heightPixels / 1080);
                yes.setLayoutParams(layoutParamsi2);

                no.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                yes.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Uses the full path kept in myDir, so it targets the same file shown in
                        // img.
                        File file = new File(myDir);
                        // The toast below tells whether the file existed and delete() returned
                        // true.
                        boolean deleted = file.exists() && file.delete();
                        // MainActivity is started and this activity finished before the toast is
                        // shown; the toast uses this activity as its context.
                        Intent i = new Intent(SaveShow.this,
                                MainActivity.class);
                        startActivity(i);
                        finish();

                        Toast.makeText(SaveShow.this, deleted ? "Delete Succussfully" : "Delete failed", Toast.LENGTH_SHORT).show();

                    }
                });
                dialog.show();
            }
        });

        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                File f = new File(myDir);
                Uri uri = Uri.parse("file://" + f.getAbsolutePath());
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

    }

    /**
     * Writes one boolean to the private prefs file "sp". commit() is synchronous and returns
     * whether the write succeeded.
     */
    public boolean save_BOOLEAN(String Key, boolean text) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Key, text);
        return editor.commit();
    }

    @Override
    public void onBackPressed() {

        // These MainActivity statics are reset on the system back key, just before returning
        // there.
        MainActivity.do1 = true;
        MainActivity.do2 = true;
        MainActivity.b1 = true;
        // After the flags are set, MainActivity is started fresh and this activity finished.
        Intent i = new Intent(SaveShow.this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
