/*
 * Runs a two-photo frame editor. Touching either of two areas opens the gallery, and Glide loads
 * the picked image into a movable ImageView, while two horizontal strips, fed by asset file
 * listings, swap the frame overlay and the border image. Text and sticker screens report back
 * through onActivityResult, which turns the static stickbit into a StickerView layered in
 * addframe; sticker_Views tracks the stickers, and mCurrentView marks the one in edit.
 * MainActivity's static do1 and do2 flags gate each picker: they are cleared after a pick and
 * restored on back. Saving captures savelayout as a JPEG in an app-named folder on external
 * storage, then opens the show screen with the file name.
 */
package com.rensarel.lovephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rensarel.sticker.BubbleInputDialog;
import com.rensarel.sticker.BubbleTextView;
import com.rensarel.sticker.StickerView;
import com.rensarel.sticker.Utilsdata;
import com.rensarel.zoomview.Devsoft_MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Several fields are static, so mCurrentView, stickbit, spos, bitmap and bitmap2 are shared by
 * every instance and can be read from other classes.
 */
public class EditDouble extends Activity {
    ImageView movimg,movimg2,iv;
    ImageView borderlay;
    ImageView btnsticker,btnsave,btntext,btnborder,btnframe;
    FrameLayout addframe;
    private BubbleTextView mCurrentEditTextView;
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * The sticker now in edit. setCurrentEdit and onEdit switch it, and the save and area-touch
     * handlers turn its edit state off.
     */
    public static StickerView mCurrentView;
    /**
     * The bitmap that the next addStickerView call uses. The sticker result copies
     * Utilsdata.stickerBitmap into it, while the text result uses whatever it already holds.
     */
    public static Bitmap stickbit;
    /**
     * Set by onEdit to the sticker's index in sticker_Views, or -1 when indexOf finds no match.
     */
    public static int spos;
    /** Whether this editor's border and frame strips are open. */
    int borderStripOpen=0,frameStripOpen=0;
    /**
     * The stickers of this editor, in the order that onTop keeps.
     */
    ArrayList<View> sticker_Views = new ArrayList<View>();
    String path,fileName;
    public static boolean myBool = true;
    public static boolean myBool2 = true;
    WindowManager wm;
    Display display;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    int dispWidth,dispHeight;
    File myDir ;
    Uri selectedImage,selectedImage2;
    LinearLayout part1,part2;
    RecyclerView recycleeffect,recycleglare;
    String[] effect,borders;
    public static Bitmap bitmap,bitmap2;
    Bitmap result,bitx;
    RecyclerView.LayoutManager  lm,lm2,lm3;

    RelativeLayout savelayout;

    String folder_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_double);
        iv = (ImageView) findViewById(R.id.frame);
        movimg = (ImageView)findViewById(R.id.movimg);
        movimg2 = (ImageView)findViewById(R.id.movimg2);
        borderlay = (ImageView)findViewById(R.id.borderlay);
        recycleeffect = (RecyclerView)findViewById(R.id.recycleeffect);
        recycleglare = (RecyclerView)findViewById(R.id.recycleglary);
        btnborder =(ImageView)findViewById(R.id.btnborder);
        btnframe =(ImageView)findViewById(R.id.btnframes);
        btnsticker =(ImageView)findViewById(R.id.btnsticker);
        btntext =(ImageView)findViewById(R.id.btntexts);
        btnsave =(ImageView)findViewById(R.id.btnsave);
        addframe = (FrameLayout)findViewById(R.id.addframe);
        savelayout = (RelativeLayout)findViewById(R.id.savelay);

        // Scales a 150-pixel button from a 1920x1080 design to the real screen; multiplying before
        // dividing keeps integer precision, so a 1280x720 screen gives 1280*150/1920 = 100 by
        // 720*150/1080 = 100.
        RelativeLayout.LayoutParams buttonParams=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*150/1920,getResources().getDisplayMetrics().heightPixels*150/1080);
        btnborder.setLayoutParams(buttonParams);
        btnframe.setLayoutParams(buttonParams);
        btnsticker.setLayoutParams(buttonParams);
        btntext.setLayoutParams(buttonParams);
        btnsave.setLayoutParams(buttonParams);

        // Reads the default display's size into dispWidth and dispHeight.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        display.getMetrics( displayMetrics );
        dispWidth = displayMetrics.widthPixels;
        dispHeight = displayMetrics.heightPixels;

        part1 = (LinearLayout)findViewById(R.id.part1);
        part2 = (LinearLayout)findViewById(R.id.part2);

        folder_name=getResources().getString(R.string.app_name);

        // Any exception while listing the assets is ignored and leaves effect or borders null,
        // which is what the adapters below then receive.
        try {
            effect = getAssets().list("doubleframe");
            borders = getAssets().list("borderimg");
        }catch (Exception ex){}
        // Shows the frame thumbnail chosen in Framelist, read from its static list at its static
        // selected index.
        Glide.with(this)
                .load(Uri.parse(Framelist.fileThumbs2.get(Framelist.selected)))
                .into(iv);
        // Each photo gets its own listener instance, so the two images are moved independently.
        movimg.setOnTouchListener(new Devsoft_MultiTouchListener());
        movimg2.setOnTouchListener(new Devsoft_MultiTouchListener());

        // Returns false so the touch isn't consumed. The picker opens only while MainActivity.do1
        // is true; a pick clears it, so later touches stop opening the picker until onBackPressed
        // sets it again.
        part1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentView != null) mCurrentView.setInEdit(false);

                if (MainActivity.do1) {
                    try {
                        Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 111);
                    } catch (Exception e) {
                        Log.i("Error", e.toString());
                    }
                }
                return false;
            }
        });
        // Same as part1, but gated by do2 and returning under request code 112.
        part2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentView != null) mCurrentView.setInEdit(false);
                if (MainActivity.do2) {
                    try {
                        Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 112);
                    } catch (Exception e) {
                        Log.i("Error", e.toString());
                    }
                }
                return false;
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Hides both strips and ends sticker editing before capture, because the
                    // drawing cache records the layout as it looks at this moment.
                    recycleglare.setVisibility(View.GONE);
                    recycleeffect.setVisibility(View.GONE);

                    if (mCurrentView != null) mCurrentView.setInEdit(false);

                    // getDrawingCache returns the bitmap built here, which is then compressed at
                    // JPEG quality 100.
                    savelayout.setDrawingCacheEnabled(true);
                    savelayout.buildDrawingCache();

                    Calendar c = Calendar.getInstance();
                    // The timestamp resolves to seconds, so two saves in the same second get the
                    // same name, and the delete below makes the later one replace the earlier.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    String formattedDate = df.format(c.getTime());
                    Bitmap bm = savelayout.getDrawingCache();
                    fileName = "Img_" + formattedDate + ".jpg";
                    myDir = new File(Environment.getExternalStorageDirectory() + "/" + folder_name);
                    myDir.mkdirs();
                    File file = new File(myDir, fileName);
                    if (file.exists()) file.delete();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        Log.e("e1-->", e.toString());
                        if (out != null) try { out.close(); } catch (Exception e3) {}
                        throw e;
                    }
                    Toast.makeText(EditDouble.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("e2-->", e.toString());
                    // The picture was not saved, so the editor stays open with it.
                    Toast.makeText(EditDouble.this, "Save failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // It passes only the file name, not the folder.
                Intent i = new Intent(EditDouble.this, showClass());
                i.putExtra("name", fileName);
                startActivity(i);
                finish();
            }
        });

        btntext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recycleglare.setVisibility(View.GONE);
                recycleeffect.setVisibility(View.GONE);
                // Request code 12345 comes back to onActivityResult, which then adds a sticker.
                Intent i = new Intent(EditDouble.this,AddText.class);
                startActivityForResult(i, 12345);

            }
        });
        btnsticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Request code 69 comes back to onActivityResult, which copies the chosen sticker
                // bitmap and adds it.
                Intent in=new Intent(EditDouble.this,Stickergroup.class);
                startActivityForResult(in,69);

            }
        });
        // borderStripOpen tracks whether the border strip is open. Opening it clears
        // frameStripOpen, so the next frame press opens the frame strip rather than closing it.
        btnborder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (borderStripOpen == 0) {
                    recycleglare.setVisibility(View.VISIBLE);
                    recycleeffect.setVisibility(View.GONE);
                    frameStripOpen = 0;
                    borderStripOpen = 1;
                } else {
                    // Each open clears the other flag, so at most one of the two flags is 1 at a
                    // time.
                    recycleglare.setVisibility(View.GONE);
                    borderStripOpen = 0;
                }
            }
        });

        // This mirrors btnborder. Opening the frame strip clears borderStripOpen.
        btnframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (frameStripOpen == 0) {
                    recycleeffect.setVisibility(View.VISIBLE);
                    recycleglare.setVisibility(View.GONE);
                    frameStripOpen=1;
                    borderStripOpen=0;
                } else {
                    recycleeffect.setVisibility(View.GONE);
                    frameStripOpen = 0;
                }
            }
        });

        // Both strips scroll horizontally, and each adapter gets the asset name array its strip
        // shows.
        EffectAdapter adapter2 = new EffectAdapter(this, effect);
        recycleeffect.setAdapter(adapter2);
        lm2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycleeffect.setLayoutManager(lm2);

        GlareAdapter glareAdapter=new GlareAdapter(this,borders);
        recycleglare.setAdapter(glareAdapter);
        lm3 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recycleglare.setLayoutManager(lm3);
    }


    /** The screen that shows the saved picture; EditImage shows it in SaveShow. */
    Class<?> showClass() {
        return SaveShow2.class;
    }

    /**
     * Restores do1 and do2 so both pickers work in the next editor, then opens Framelist and ends
     * this activity.
     */
    public void onBackPressed(){
        super.onBackPressed();
        MainActivity.do1=true;
        MainActivity.do2=true;
        Intent in=new Intent(this, Framelist.class);
        startActivity(in);
        finish();
    }
    /**
     * Writes to the private "sp" preferences with commit, which writes synchronously and returns
     * whether the write succeeded.
     */
    public boolean save_BOOLEAN(String key, boolean value) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    /**
     * Returns the stored flag, or the passed value when the key was never saved.
     */
    public boolean get_BOOLEAN(String key, boolean value) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        return settings.getBoolean(key, value);
    }

    /**
     * p indexes the borderimg listing made in onCreate, so it must lie within borders.
     */
    public void setglare(int p) {
        Glide.with(this).load("file:///android_asset/borderimg/" + borders[p]).into(borderlay);
    }

    /**
     * When MainActivity.pos is 1 it loads from singleframe, otherwise from doubleframe, using the
     * name effect holds at index p in both cases.
     */
    public void seteffect(int p){
        if (MainActivity.pos == 1)
                Glide.with(this).load("file:///android_asset/singleframe/" + effect[p]).into(iv);
        else
        Glide.with(this).load("file:///android_asset/doubleframe/" + effect[p]).into(iv);
    }

    /**
     * Each request code has its own branch. Apart from 12345, the branches check only the result
     * code before acting.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        if (requestCode == 12345 && resultCode == RESULT_OK &&
                null != data) {
            addStickerView();
        }
        // Copies the sticker bitmap left in Utilsdata before building the view, because
        // addStickerView reads stickbit.
        if(requestCode==69&&resultCode==RESULT_OK){

            stickbit=Utilsdata.stickerBitmap;
            addStickerView();
        }

        // Clearing do1 stops part1's touch handler from opening the picker again, and the picked
        // image replaces whatever movimg showed.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            MainActivity.do1 =false;

            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
            cursor.moveToFirst();
            cursor.close();

            Glide.with(this).load(selectedImage).into(movimg);
        }
        if (requestCode == 112 && resultCode == RESULT_OK) {
            selectedImage2 = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            MainActivity.do2 = false;

            Cursor cursor = getContentResolver().query(selectedImage2,filePathColumn, null, null, null);
            cursor.moveToFirst();
            cursor.close();

            Glide.with(this).load(selectedImage2).into(movimg2);
        }

    }
    /**
     * Each new sticker fills addframe, is appended to sticker_Views and becomes the one in edit.
     */
    private void addStickerView() {

        final StickerView stickerView = new StickerView(this);
        stickerView.SetStickBitmap(stickbit);

        // Deleting removes the sticker from both the list and addframe, so the two stay in step.
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                sticker_Views.remove(stickerView);
                addframe.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Turns off the text view's and the current sticker's edit state, so only the
                // touched sticker stays in edit.
                spos=sticker_Views.indexOf(stickerView);
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }

                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // moves the sticker to the end of the list
                int position = sticker_Views.indexOf(stickerView);
                if (position == sticker_Views.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) sticker_Views.remove(position);
                sticker_Views.add(sticker_Views.size(), stickerTemp);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions gives the sticker all of addframe to draw and be touched
        // in.
        addframe.addView(stickerView, lp);
        sticker_Views.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Turns off edit on the previous sticker and the text view, so the given sticker ends up the
     * only one in edit.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

}
