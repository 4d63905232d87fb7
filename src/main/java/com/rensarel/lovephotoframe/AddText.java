/*
 * Lets the user compose a text sticker by typing text and styling one shared TextView, edittext. A
 * text entry dialog opens at start and again when the text or the add button is tapped. Toolbar
 * buttons toggle a font grid, a size seek bar and a drop shadow, and open a color picker, with
 * toggle states kept in instance flags. Tapping done snapshots the styled TextView into a bitmap,
 * stores it in a static field of EditImage or EditDouble chosen by MainActivity.pos, and finishes
 * with RESULT_OK.
 */
package com.rensarel.lovephotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rensarel.sticker.Utilsdata;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddText extends Activity {

    ImageView addtext, setstyle, setcolor, setsize, done, back;
    ImageButton setgrad;
    TextView edittext;
    GridView list;
    StyleAdapter adapter2;
    Typeface custom_font;
    String[] fontlist, fontimage, colorimage;
    AlertDialog.Builder emptyalert;
    RelativeLayout tools;

    RecyclerView.LayoutManager lm, lm2;
    String[] values = {" Normal ", " Bold ", " Italic "};
    String[] textsize = {"22", "24", "26", "28", "30", "32", "34", "36", "38", "40", "42", "44"};


    AlertDialog alertDialog1;
    private int currentBackgroundColor = Color.WHITE;
    /**
     * 0 while the font grid is hidden and 1 while it is shown; each tap on setstyle flips it.
     */
    int sty = 0;
    SeekBar seek;
    /**
     * Stays true until text is first submitted, so cancelling the entry dialog before any
     * submission calls onBackPressed.
     */
    boolean first_time = true;
    /**
     * When boolshad is true, the next shadow tap adds the shadow; when booltsize is true, the next
     * size tap shows the seek bar.
     */
    boolean boolshad = true, booltsize = true;


    /**
     * Starting color of the picker; each confirmed pick replaces it, so the picker reopens on the
     * last chosen color.
     */
    int color1 = Color.YELLOW;
    /**
     * Last progress reported by the seek bar; onStopTrackingTouch puts the bar back to this value.
     */
    int sizeProgress = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtext);
        addtext = (ImageView) findViewById(R.id.addtext);
        setstyle = (ImageView) findViewById(R.id.setstyle);
        setcolor = (ImageView) findViewById(R.id.setcolor);
        setsize = (ImageView) findViewById(R.id.setsize);
        done = (ImageView) findViewById(R.id.done);
        back = (ImageView) findViewById(R.id.back);
        edittext = (TextView) findViewById(R.id.edittext);
        list = (GridView) findViewById(R.id.list1);
        seek = (SeekBar) findViewById(R.id.textOpacoty_seek);
        setgrad = (ImageButton) findViewById(R.id.gradient);
        emptyalert = new AlertDialog.Builder(this);

        tools = (RelativeLayout) findViewById(R.id.tools);
        // Sizes are screen fractions relative to 1920 by 1080: the tools bar takes the full width
        // and 150/1080 of the height, e.g. a 1920 px tall screen gives 1920*150/1080 = 266 after
        // integer division.
        LinearLayout.LayoutParams layoutParamsi = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 1920 / 1920
                , getResources().getDisplayMetrics().heightPixels * 150 / 1080);
        tools.setLayoutParams(layoutParamsi);

        // The back button is 70/1920 of the width by 70/1080 of the height, so on a 1080 by 1920
        // screen it is 39 by 124 px and only square when the screen has that ratio.
        RelativeLayout.LayoutParams layoutParamsback = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 70 / 1920
                , getResources().getDisplayMetrics().heightPixels * 70 / 1080);
        layoutParamsback.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsback.leftMargin = 30;
        back.setLayoutParams(layoutParamsback);

        RelativeLayout.LayoutParams layoutParamsback1 = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 70 / 1920
                , getResources().getDisplayMetrics().heightPixels * 70 / 1080);
        layoutParamsback1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsback1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsback1.rightMargin = 30;
        done.setLayoutParams(layoutParamsback1);

        RelativeLayout.LayoutParams mix = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 150 / 1920
                , getResources().getDisplayMetrics().heightPixels * 150 / 1080);

        mix.addRule(RelativeLayout.CENTER_IN_PARENT);

        // All five tool views share the one LayoutParams object mix, so a later change to it
        // affects every one of them.
        setcolor.setLayoutParams(mix);
        setstyle.setLayoutParams(mix);
        setsize.setLayoutParams(mix);
        setgrad.setLayoutParams(mix);
        addtext.setLayoutParams(mix);


        // If listing any folder throws, the exception is ignored and the arrays not yet assigned
        // stay null.
        try {
            fontlist = this.getAssets().list("fontstyle");
            fontimage = this.getAssets().list("font_icon");
            colorimage = this.getAssets().list("font_color");

        } catch (Exception e) {
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The grid shows fontlist in order, so grid position n loads the typeface from
        // "fontstyle/" plus fontlist[n].
        adapter2 = new StyleAdapter(AddText.this, fontlist);
        list.setAdapter(adapter2);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                custom_font = Typeface.createFromAsset(getAssets(), "fontstyle/" + fontlist[position]);
                edittext.setTypeface(custom_font);
            }
        });


        // Called right away so the entry prompt opens with the screen; later calls from the text
        // or add button prefill it with the current text.
        dialog();
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // sizeProgress holds the last progress reported, so the bar is left at the value
                // dragged to.
                seekBar.setProgress(sizeProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // larger text gets a smaller sticker scale factor
                if (progress <= 20) {
                    // Example: progress 50 falls in 41 to 60, so scalet becomes 5 and the text
                    // size becomes 50. Progress above 100 matches no branch and leaves scalet as
                    // it was.
                    Utilsdata.scalet = 10;
                } else if (progress > 20 && progress <= 40) {
                    Utilsdata.scalet = 7;
                } else if (progress > 40 && progress <= 60) {
                    Utilsdata.scalet = 5;
                } else if (progress > 60 && progress <= 80) {
                    Utilsdata.scalet = 4;
                } else if (progress > 80 && progress <= 100) {
                    Utilsdata.scalet = 2;
                }

                sizeProgress = progress;
                // setTextSize with a single float treats the value as scaled pixels (sp).
                edittext.setTextSize(sizeProgress);
            }
        });
        addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
        setgrad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on branch draws a black shadow with radius 1.9 offset 3 px right and down;
                // the off branch keeps a shadow layer but with color 0, which is fully
                // transparent, so nothing shows.
                if (boolshad) {
                    edittext.setShadowLayer(1.9f, 3.0f, 3.0f, getResources().getColor(R.color.black));
                    boolshad = false;

                } else {
                    edittext.setShadowLayer(1.5f, 3.0f, 3.0f, 0);
                    boolshad = true;
                }
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // render the styled text into a bitmap for the editor to use as a sticker
                edittext.setDrawingCacheEnabled(true);
                edittext.buildDrawingCache(true);
                // The snapshot is taken while the drawing cache is still enabled, before the next
                // line turns caching off.
                Bitmap b = Bitmap.createBitmap(edittext.getDrawingCache());
                edittext.setDrawingCacheEnabled(false);
                // A pos of 1 sends the bitmap to EditImage and any other value to EditDouble; the
                // bitmap travels in a static field because the result Intent carries no extras.
                if (MainActivity.pos == 1) {
                    EditImage.stickbit = b;
                } else {
                    EditDouble.stickbit = b;
                }
                Intent i = new Intent();
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });

        setsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (booltsize) {
                    // GONE removes the seek bar from the layout, while the font grid toggle uses
                    // INVISIBLE, which keeps the grid's space.
                    seek.setVisibility(View.VISIBLE);
                    booltsize = false;
                } else {
                    seek.setVisibility(View.GONE);
                    booltsize = true;

                }


            }
        });

        setstyle.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (sty == 0) {
                    list.setVisibility(View.VISIBLE);
                    sty = 1;
                } else {
                    list.setVisibility(View.INVISIBLE);
                    sty = 0;

                }
            }
        });


        setcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(false);
            }
        });
    }

    /**
     * Builds a non-cancelable custom dialog prefilled with the current text and the cursor at its
     * end. Submitting empty text shows a warning whose OK closes both dialogs and calls dialog()
     * again for a fresh prompt. Submitting non-empty text copies it into edittext and clears
     * first_time.
     */
    public void dialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        alert.setView(dialogView);
        alert.setCancelable(false);
        final EditText input = (EditText) dialogView.findViewById(R.id.entertext);
        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel);
        ImageView submit = (ImageView) dialogView.findViewById(R.id.submit);

        // Cancel and submit share one params object of 245/1920 of the screen width by 110/1080 of
        // its height, centered horizontally.
        RelativeLayout.LayoutParams layoutParamsback = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 245 / 1920
                , getResources().getDisplayMetrics().heightPixels * 110 / 1080);
        layoutParamsback.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cancel.setLayoutParams(layoutParamsback);
        submit.setLayoutParams(layoutParamsback);

        final AlertDialog alertDialog = alert.create();

        String s = edittext.getText().toString();
        input.setText(s);
        input.setSelection(input.getText().length());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String srt = input.getEditableText().toString();
                if (srt.equals("")) {
                    // The emptyalert builder is shared across submits; its message and button are
                    // set again each time before a new dialog is created from it.
                    emptyalert.setMessage("Enter Value !!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            alertDialog.dismiss();
                                            dialog();
                                        }
                                    });
                    AlertDialog alert = emptyalert.create();
                    alert.show();
                } else {
                    first_time = false;
                    edittext.setText(srt);
                    alertDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only a cancel before any text has been submitted leaves the activity; first_time
                // is then cleared, so later cancels just close the dialog.
                if (first_time) {
                    onBackPressed();
                    first_time = false;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Lists the textsize strings and applies the chosen one as a number, e.g. index 0, "22", gives
     * a text size of 22 sp.
     */
    private void SingleChoice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Size:");
        builder.setItems(textsize, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int i = Integer.parseInt(textsize[which]);
                edittext.setTextSize(i);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();

        alert.show();

    }


    /**
     * setcolor passes false, so the picker offers no alpha channel. OK stores the color and
     * applies it to the text, while cancel leaves both color1 and the text unchanged.
     */
    void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color1, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                color1 = color;
                edittext.setTextColor(color1);
                displayColor();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        dialog.show();
    }

    void displayColor() {
    }


    /**
     * Loads a typeface the same way as a grid click; position must be a valid index into fontlist.
     */
    public void setfontstyle(int position) {
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fontstyle/" + fontlist[position]);
        edittext.setTypeface(custom_font);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
