/*
 * Shows a grid of sticker images decoded from asset folders and passes the user's choice on.
 * onCreate sizes the header, the back button and four tab images against a 1920x1080 reference. It
 * wires each tab to reload the grid from its own asset folder, then loads category1 as the
 * default. A tap on a grid cell stores its index in the static pos or pos2, clears three static
 * flags in MainActivity and starts EditImage. A tap on the image inside a cell instead stores that
 * bitmap in Utilsdata.stickerBitmap and returns RESULT_OK to the caller; either way the activity
 * finishes.
 */
package com.rensarel.lovephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensarel.sticker.Utilsdata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Stickergroup extends Activity {
    /**
     * File names in the asset folder currently shown. Each tab tap replaces them, and the loaders
     * read them to build asset paths.
     */
    String[] images1;
    AssetManager assetManager;
    GridView gv;
    public static Bitmap bmp;
    /**
     * Index of the last cell picked, kept static so it outlives this activity. The classic and
     * funny tabs and the default grid write pos; the kids and words tabs write pos2.
     */
    public static int pos,pos2;
    public static int x = 0;
    RelativeLayout tools;
    /**
     * Decoded bitmaps in the same order as images1, handed to the grid's adapter.
     */
    Bitmap[] mBitArray;
    ArrayList prgmName;
    ImageView backbtn, classicTab, kidsTab, funnyTab, wordsTab;
    Context context;
    int width, twidth;

    private static final int CAMERA_PIC_REQUEST = 1;
    protected static final int PICK_CONTACT_REQUEST = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_create);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tools = (RelativeLayout) findViewById(R.id.tooltitle);

        RelativeLayout.LayoutParams layoutParamst;

        // Scales against a 1920x1080 design: the full screen width, and 150/1080 of the height, so
        // a 720-pixel-tall screen gives 720*150/1080 = 100 pixels. Integer division drops any
        // fraction.
        layoutParamst = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 1920 / 1920,
                getResources().getDisplayMetrics().heightPixels * 150 / 1080);


        tools.setLayoutParams(layoutParamst);


        backbtn = (ImageView) findViewById(R.id.backb);
        classicTab = (ImageView) findViewById(R.id.classic);
        kidsTab = (ImageView) findViewById(R.id.Kids);
        funnyTab = (ImageView) findViewById(R.id.cat3);
        wordsTab = (ImageView) findViewById(R.id.cat4);


        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        // On a 1280x720 screen this gives 1280*70/1920 = 46 by 720*70/1080 = 46 pixels, fractions
        // dropped.
        RelativeLayout.LayoutParams layoutParamsback = new RelativeLayout.LayoutParams(

                getResources().getDisplayMetrics().widthPixels * 70 / 1920,
                getResources().getDisplayMetrics().heightPixels * 70 / 1080);

        layoutParamsback.addRule(RelativeLayout.CENTER_VERTICAL);

        // This margin is in raw pixels and is not scaled like the sizes above.
        layoutParamsback.leftMargin = 20;

        backbtn.setLayoutParams(layoutParamsback);


        // All four tabs share this one params object, so changing it later would change every tab.
        // On 1280x720 it is 100 by 100 pixels.
        RelativeLayout.LayoutParams laystic = new RelativeLayout.LayoutParams(

                getResources().getDisplayMetrics().widthPixels * 150 / 1920,
                getResources().getDisplayMetrics().heightPixels * 150 / 1080);

        laystic.addRule(RelativeLayout.CENTER_IN_PARENT);

        classicTab.setLayoutParams(laystic);
        kidsTab.setLayoutParams(laystic);
        funnyTab.setLayoutParams(laystic);
        wordsTab.setLayoutParams(laystic);


        // Every tab handler runs the same steps in order. It swaps the four tab images so only the
        // tapped one shows its pressed art, lists its asset folder and decodes every file. Then it
        // gives the grid a new adapter and item listener. gv is assigned only later in onCreate,
        // which works because these handlers run on a tap after onCreate has returned.
        classicTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                classicTab.setImageResource(R.drawable.classic_presed);
                kidsTab.setImageResource(R.drawable.kids_unpresed);
                funnyTab.setImageResource(R.drawable.funny_unpresed);
                wordsTab.setImageResource(R.drawable.words_unpress);

                // If listing fails, images1 keeps the previous folder's names, and the loop below
                // builds paths under this folder from those names.
                try {

                    images1 = getResources().getAssets().list("category1");

                } catch (IOException e1) {
                    e1.printStackTrace();
                }


                // The empty catch swallows any failure. A decode error partway through leaves the
                // rest of the new array null, and decodeStream yields null for a file it cannot
                // decode, so such cells show no image.
                try {
                    // load images from directory
                    mBitArray = new Bitmap[images1.length];

                    for (int i = 0; i < images1.length; i++)
                        mBitArray[i] = getBitmapFromAsset("category1/" + images1[i]);

                } catch (Exception e) {
                }
                gv.setAdapter(new GalleryAdapter(Stickergroup.this,mBitArray));
                // Picks from this tab write pos; the kids and words tabs write pos2 instead.
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                        pos = position;
                        MainActivity.do1 = false;
                        MainActivity.do2 = false;
                        MainActivity.b1=false;
                        Intent i = new Intent(Stickergroup.this, EditImage.class);
                        // Starts the editor with these flags, and finish removes this activity
                        // from the back stack.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                        finish();

                    }

                });

            }
        });


        kidsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classicTab.setImageResource(R.drawable.classic_unpresed);
                kidsTab.setImageResource(R.drawable.kids_presed);
                funnyTab.setImageResource(R.drawable.funny_unpresed);
                wordsTab.setImageResource(R.drawable.words_unpress);

                try {

                    // Same steps as the classic tab, but reads category2 and records the pick in
                    // pos2.
                    images1 = getResources().getAssets().list("category2");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }


                try {
                    // load images from directory
                    mBitArray = new Bitmap[images1.length];

                    for (int i = 0; i < images1.length; i++)
                        mBitArray[i] = getBitmapFromAsset("category2/" + images1[i]);

                } catch (Exception e) {
                }

                gv.setAdapter(new GalleryAdapter(Stickergroup.this,mBitArray));
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                        pos2 = position;
                        MainActivity.do1 = false;
                        MainActivity.do2 = false;
                        MainActivity.b1=false;
                        Intent i = new Intent(Stickergroup.this, EditImage.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                        finish();

                    }

                });
            }
        });

        funnyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classicTab.setImageResource(R.drawable.classic_unpresed);
                kidsTab.setImageResource(R.drawable.kids_unpresed);
                funnyTab.setImageResource(R.drawable.funny_presed);
                wordsTab.setImageResource(R.drawable.words_unpress);

                try {

                    // Reads the funny folder; picks go to pos, as on the classic tab.
                    images1 = getResources().getAssets().list("funny");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }


                try {
                    // load images from directory
                    mBitArray = new Bitmap[images1.length];

                    for (int i = 0; i < images1.length; i++)
                        mBitArray[i] = getBitmapFromAsset("funny/" + images1[i]);

                } catch (Exception e) {
                }

                gv.setAdapter(new GalleryAdapter(Stickergroup.this,mBitArray));
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                        pos = position;
                        MainActivity.do1 = false;
                        MainActivity.do2 = false;
                        MainActivity.b1=false;
                        Intent i = new Intent(Stickergroup.this, EditImage.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                        finish();

                    }

                });
            }
        });
        wordsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                classicTab.setImageResource(R.drawable.classic_unpresed);
                kidsTab.setImageResource(R.drawable.kids_unpresed);
                funnyTab.setImageResource(R.drawable.funny_unpresed);
                wordsTab.setImageResource(R.drawable.words_press);

                try {

                    // Reads the words folder; picks go to pos2, as on the kids tab.
                    images1 = getResources().getAssets().list("words");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }


                try {
                    // load images from directory
                    mBitArray = new Bitmap[images1.length];

                    for (int i = 0; i < images1.length; i++)
                        mBitArray[i] = getBitmapFromAsset("words/" + images1[i]);

                } catch (Exception e) {
                }

                gv.setAdapter(new GalleryAdapter(Stickergroup.this,mBitArray));
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                        pos2 = position;
                        MainActivity.do1 = false;
                        MainActivity.do2 = false;
                        MainActivity.b1=false;
                        Intent i = new Intent(Stickergroup.this, EditImage.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                        finish();
                    }

                });
            }
        });



        // Reads the display width in pixels; twidth is half of it, for example 540 on a
        // 1080-pixel-wide screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        twidth = width / 2;

        // Must be assigned before the default load below, which calls gv.setAdapter directly.
        gv = (GridView) findViewById(R.id.gridView1);

        assetManager = getAssets();


        // Default grid: category1 with the same item handling as the classic tab, writing pos.
        try {

            images1 = getResources().getAssets().list("category1");
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            // load images from directory
            mBitArray = new Bitmap[images1.length];

            for (int i = 0; i < images1.length; i++)
                mBitArray[i] = getBitmapFromAsset("category1/" + images1[i]);

        } catch (Exception e) {
        }

        gv.setAdapter(new GalleryAdapter(this,mBitArray));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                pos = position;
                MainActivity.do1 = false;
                MainActivity.do2 = false;
                MainActivity.b1=false;
                Intent i = new Intent(Stickergroup.this, EditImage.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                finish();

            }

        });



    }
    /**
     * Both the system back key and backbtn land here. It only finishes, without calling super or
     * setting a result, so the caller receives the default RESULT_CANCELED.
     */
    public void onBackPressed() {
        finish();
    }



    /**
     * Adapter over a fixed bitmap array. getItem and getItemId both return the position, and
     * getCount reads the array length, so the array must not be null when the grid asks for its
     * size.
     */
    public class GalleryAdapter extends BaseAdapter {

        private Context mContext;
        private Bitmap[] mImageArray;

        public GalleryAdapter(Context c, Bitmap[] a) {
            mContext = c;
            mImageArray = a;
        }

        public int getCount() {
            return mImageArray.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fresh ImageView wrapped in a RelativeLayout on every call and ignores
         * convertView, so no cell view is recycled.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            ImageView imgView = new ImageView(mContext);
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // These grid params are replaced below by RelativeLayout params once the view sits
            // inside borderImg, so the 180x180 size does not last.
            imgView.setLayoutParams(new GridView.LayoutParams(180, 180));
            imgView.setImageBitmap(mImageArray[position]);
            RelativeLayout borderImg = new RelativeLayout(mContext);

            borderImg.setPadding(10, 10, 10, 10);
            borderImg.addView(imgView);

            // Cell image size is 190/1920 of the width by 190/1080 of the height; on 1280x720 that
            // is 126 by 126 pixels after truncation.
            RelativeLayout.LayoutParams laystic = new RelativeLayout.LayoutParams(

                    getResources().getDisplayMetrics().widthPixels * 190 / 1920,
                    getResources().getDisplayMetrics().heightPixels * 190 / 1080);

            laystic.addRule(RelativeLayout.CENTER_IN_PARENT);

            imgView.setLayoutParams(laystic);
            imgView.setPadding(10, 10, 10, 10);
            // The image has its own click listener, so a tap on it runs this handler and not the
            // grid's item click. The bitmap is handed back through Utilsdata.stickerBitmap, and
            // RESULT_OK goes to whichever activity started this one.
            imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Utilsdata.stickerBitmap = mImageArray[position];

                    final Intent in1 = new Intent(mContext, EditImage.class);

                    // The intent carries no extras and does not start EditImage; it only becomes
                    // the result data returned to the caller.
                    setResult(RESULT_OK, in1);
                    finish();

                }
            });
            return borderImg;
        }

    }




    /**
     * Opens the named path inside assets, decodes it and closes the stream. It throws IOException
     * when the asset cannot be opened and returns null when the data is not a decodable image.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }



}
