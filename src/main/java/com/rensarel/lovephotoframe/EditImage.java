/*
 * Opens the gallery picker from part1 while MainActivity.b1 is true and lowers that flag once a
 * pick with request code 111 succeeds, so later touches on part1 start no second picker. Back
 * raises the flag again before EditDouble's own back runs, so the next editor can pick. Everything
 * else, including loading the picked photo, is left to EditDouble.
 */
package com.rensarel.lovephotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

/**
 * Editor for a one-photo frame: EditDouble's screen with part2 hidden. Its photo part is guarded
 * by MainActivity.b1, and its save is shown by SaveShow. EditImage.stickbit, which AddText sets
 * when pos == 1, is the inherited EditDouble.stickbit.
 */
public class EditImage extends EditDouble {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        part2.setVisibility(View.GONE);
        part1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on part1 first takes the sticker being edited out of edit mode,
                // whether or not a picker opens.
                if (mCurrentView != null) mCurrentView.setInEdit(false);
                if (MainActivity.b1) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 111);
                }
                // Returning false does not consume the touch, so part1's own touch handling still
                // receives it.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag drops before super runs, so it is already down while EditDouble handles the
        // photo; a cancelled pick leaves b1 set and the next touch opens the picker again.
        if (requestCode == 111 && resultCode == RESULT_OK) MainActivity.b1 = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    Class<?> showClass() {
        return SaveShow.class;
    }

    @Override
    public void onBackPressed() {
        MainActivity.b1 = true;
        super.onBackPressed();
    }
}
