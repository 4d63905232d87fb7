/*
 * Fills a list with font previews. Each row shows the text ABC in a typeface loaded from the
 * fontstyle asset folder, using the file name from the title array at that row's index. Rows are
 * inflated from list_text only when convertView is null and are reused otherwise. The text view's
 * size is recomputed against a 1920x1080 reference on every call.
 */
package com.rensarel.lovephotoframe;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class StyleAdapter extends BaseAdapter {
    /**
     * Held as a field, so when loading a font fails, the row gets whichever typeface the previous
     * call loaded.
     */
    Typeface custom_font;

    private Context mContext;
    private ArrayList<String> image;
    private String[] title;
    LayoutInflater inflater = null;

    public StyleAdapter(Context context, String[] mytitle) {
        mContext = context;
        title = mytitle;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_text, null);



        TextView t = (TextView) vi.findViewById(R.id.text);

        // On 1280x720 this is 1280*236/1920 = 157 by 720*118/1080 = 78 pixels, fractions dropped.
        RelativeLayout.LayoutParams layoutParamsback1 = new RelativeLayout.LayoutParams(

                mContext.getResources().getDisplayMetrics().widthPixels * 236 / 1920,
                mContext.getResources().getDisplayMetrics().heightPixels * 118 / 1080);

        layoutParamsback1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParamsback1.topMargin=5;
        layoutParamsback1.bottomMargin=5;
        t.setLayoutParams(layoutParamsback1);

        t.setText("ABC");
        try {
            custom_font = Typeface.createFromAsset(mContext.getAssets(), "fontstyle/"+title[position]);

        } catch (Exception e) {
        }
        t.setTypeface(custom_font);

        return vi;
    }
}
