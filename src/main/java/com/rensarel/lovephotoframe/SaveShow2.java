/*
 * Shows the saved image named by the "name" extra from the app's folder on external storage, with
 * share, delete and back controls, all acting on the full path kept in myDir. Unlike SaveShow, the
 * image is decoded through the Compressor library into a bitmap instead of being set from a URI.
 * Deleting or going back starts MainActivity and finishes this activity; only the system back key
 * first sets MainActivity's do1, do2 and b1 to true. Sizes are scaled from a 1920 by 1080
 * reference.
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

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class SaveShow2 extends Activity {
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


        // The extra holds only the file name; the following lines turn it into root + "/" +
        // app_name + "/" + name.
        myDir = getIntent().getStringExtra("name");
        RelativeLayout tools = (RelativeLayout) findViewById(R.id.tools);
        myDir = Environment.getExternalStorageDirectory() + "/" + folder_name + "/" + myDir;
        File f = new File(myDir);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Compressor decodes f into a bitmap for display; on IOException the trace is printed and
        // img keeps whatever the layout gave it.
        try {

            img.setImageBitmap(new Compressor(this).compressToBitmap(f));
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Width 1920*w/1920 equals the full screen width; height 150*h/1080 gives 266 on a
        // 1920-pixel-high screen.
        LinearLayout.LayoutParams layoutParamst = new LinearLayout.LayoutParams(
                1920 * getResources().getDisplayMetrics().widthPixels / 1920, 150 * getResources().getDisplayMetrics().heightPixels / 1080);
        tools.setLayoutParams(layoutParamst);

        // The back button is 70x70 at reference scale, e.g. 39 by 124 on a 1080x1920 screen,
        // centred vertically with a 20-pixel left margin.
        RelativeLayout.LayoutParams layoutParamsback = new RelativeLayout.LayoutParams(
                70 * getResources().getDisplayMetrics().widthPixels / 1920, 70 * getResources().getDisplayMetrics().heightPixels / 1080);
        layoutParamsback.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsback.leftMargin = 20;
        back.setLayoutParams(layoutParamsback);

        // A single params object sized 150x150 at reference scale is shared by share and delete.
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(150 * getResources().getDisplayMetrics().widthPixels / 1920, 150 * getResources().getDisplayMetrics().heightPixels / 1080);
        lay.topMargin = 20;
        share.setLayoutParams(lay);
        delete.setLayoutParams(lay);

        // This back button only navigates; unlike onBackPressed, it leaves MainActivity's static
        // flags alone.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SaveShow2.this, MainActivity.class);
                startActivity(i);
                finish();

            }
        });
        // The confirmation dialog uses dialog_delete; its box scales 1000x450 and its buttons
        // 246x110 against 1920x1080.
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(SaveShow2.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_delete);

                LinearLayout dibox = (LinearLayout) dialog.findViewById(R.id.dibox);

                LinearLayout.LayoutParams sd = new LinearLayout.LayoutParams(1000 * getResources().getDisplayMetrics().widthPixels / 1920,
                        450 * getResources().getDisplayMetrics().heightPixels / 1080);
                dibox.setLayoutParams(sd);

                ImageView no = (ImageView) dialog.findViewById(R.id.btncancel);
                ImageView yes = (ImageView) dialog.findViewById(R.id.btnok);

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

                        // exists() is checked first and && short-circuits, so a missing file is
                        // never passed to delete().
                        File file = new File(myDir);
                        // The toast tells whether the file was there and delete() removed it.
                        boolean deleted = file.exists() && file.delete();
                        // MainActivity is started and this activity finished before the toast
                        // appears.
                        Intent i = new Intent(SaveShow2.this,
                                MainActivity.class);
                        startActivity(i);
                        finish();

                        Toast.makeText(SaveShow2.this, deleted ? "Delete Succussfully" : "Delete failed", Toast.LENGTH_SHORT).show();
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
     * Stores one boolean under Key in the private "sp" preferences; commit() writes synchronously
     * and its boolean result is returned.
     */
    public boolean save_BOOLEAN(String Key, boolean text) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Key, text);
        return editor.commit();
    }

    @Override
    public void onBackPressed() {
        // The system back key resets these MainActivity statics before returning to MainActivity.
        MainActivity.do1 = true;
        MainActivity.do2 = true;
        MainActivity.b1 = true;
        // Restarts MainActivity after the flags are reset rather than popping back to it, then
        // finishes.
        Intent i = new Intent(SaveShow2.this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
