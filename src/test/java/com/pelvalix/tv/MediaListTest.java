package com.pelvalix.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.tv.view.activity.ActivityFileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The photo list: the device's pictures from MediaStore, each cell showing its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void photoListShowsThePictures() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "red.png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        String path;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File png = new File(path);
        png.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(app, ActivityFileList.class).putExtra("title", app.getString(R.string.photo));
        ActivityFileList list = Robolectric.buildActivity(ActivityFileList.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        ImageView cell = null;
        for (int i = 0; i < 50 && (cell == null || centre(cell) != Color.RED); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            cell = rv.getChildCount() > 0 ? rv.getChildAt(0).findViewById(R.id.icon_item) : null;
        }
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(Color.RED, centre(cell));
    }

    /** The colour at the centre of the picture the view shows. */
    private static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
