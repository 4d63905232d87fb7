/*
 * Shows one saved image picked from a list of file paths and lets the user share it, delete it, or
 * go back to MyCreation1. onCreate reads the "position" and "filepath" extras into position and
 * array, and later share and delete calls reuse them to find the same file. Delete goes through a
 * confirmation dialog built by open; deleteImage then removes the file, tells the media scanner
 * and starts MyCreation1. Button sizes are scaled from a 1920 by 1080 reference to the screen's
 * actual pixel size.
 */
package com.rensarel.lovephotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MyPreview extends Activity {
    ImageView share, delete;
    int position;
    View v;
    ArrayList<String> filepath;
    String[] array;
    public static Bitmap bmp, resize;
    TextView text;
    ImageView imageview;
    ImageButton remind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ashley_spinner_color_activity_preview);
        Intent i = getIntent();
        // The extras must be present and position must index into filepath, or array[position]
        // below throws.
        position = i.getExtras().getInt("position");
        filepath = i.getStringArrayListExtra("filepath");

        // The list is copied once into array; every later click indexes array with the same
        // position.
        array = filepath.toArray(new String[filepath.size()]);
        share = (ImageView) findViewById(R.id.share);
        delete = (ImageView) findViewById(R.id.delete);
        imageview = (ImageView) findViewById(R.id.imageView1);


        // Glide shows the image from a file URI, while the same file is also decoded into the
        // static bmp, which stays reachable through the class after this activity is gone;
        // decodeFile returns null if the file can't be decoded.
        Glide.with(this).load("file://" + array[position]).into(imageview);
        bmp = BitmapFactory.decodeFile(array[position]);

        ImageView back = (ImageView) findViewById(R.id.back);
        // Sizes scale a 70-pixel reference against 1920x1080, multiplying before the integer
        // division: on a 1080x1920 screen the width is 70*1080/1920 = 39 and the height
        // 70*1920/1080 = 124.
        RelativeLayout.LayoutParams layoutParamsback = new RelativeLayout.LayoutParams(
                70 * getResources().getDisplayMetrics().widthPixels / 1920, 70 * getResources().getDisplayMetrics().heightPixels / 1080);
        layoutParamsback.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsback.leftMargin = 20;
        back.setLayoutParams(layoutParamsback);

        // One params object is shared by share and delete, so both get the same 150-based size and
        // 20-pixel top margin.
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(150 * getResources().getDisplayMetrics().widthPixels / 1920, 150 * getResources().getDisplayMetrics().heightPixels / 1080);
        lay.topMargin = 20;
        share.setLayoutParams(lay);
        delete.setLayoutParams(lay);
    }

    /**
     * Dispatches by view id; ids other than share, delete and back do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.share) {
            shareImage(array[position]);
        } else if (view.getId() == R.id.delete) {
            // open does not use its argument; it builds the confirmation dialog on its own.
            open(v);
        } else if (view.getId() == R.id.back) {
            Intent i = new Intent(MyPreview.this, MyCreation1.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to MyCreation1 by starting it anew instead of relying on the back stack,
        // then finishes this activity.
        Intent i = new Intent(MyPreview.this, MyCreation1.class);
        startActivity(i);
        finish();
    }

    public void open(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        ImageView no = (ImageView) dialog.findViewById(R.id.btncancel);
        ImageView yes = (ImageView) dialog.findViewById(R.id.btnok);

        LinearLayout dibox = (LinearLayout) dialog.findViewById(R.id.dibox);
        // The dialog box and buttons use the same 1920x1080 scaling as onCreate, e.g.
        // 1000*1080/1920 = 562 wide on a 1080-wide screen.
        LinearLayout.LayoutParams sd = new LinearLayout.LayoutParams(1000 * getResources().getDisplayMetrics().widthPixels / 1920, 450 * getResources().getDisplayMetrics().heightPixels / 1080);
        dibox.setLayoutParams(sd);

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
                // Order: dismiss, then deleteImage removes the file and starts MyCreation1, then
                // this preview finishes.
                dialog.dismiss();
                deleteImage(array[position]);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * The result of delete() is not used; the broadcast and the jump to MyCreation1 happen either
     * way.
     */
    private void deleteImage(String filePath) {
        File file = new File(filePath);

        file.delete();

        // Let the media store know the file is gone
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on only this file's URI is scanned; older versions get a mounted
            // broadcast for the whole external storage root.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
        }

        Intent i = new Intent(getApplicationContext(), MyCreation1.class);
        startActivity(i);

    }

    public void shareImage(String filePath) {
        File f = new File(filePath);
        Uri uri = Uri.parse("file://" + f.getAbsolutePath());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image File"));
    }
}
