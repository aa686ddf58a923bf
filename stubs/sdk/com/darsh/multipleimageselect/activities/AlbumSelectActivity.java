// Stand-in for MultipleImageSelect's AlbumSelectActivity (com.darsh.multipleimageselect, not
// served here): lists the device's image albums from MediaStore, then the images of the chosen
// album, of which up to the "limit" extra may be picked; "Done" returns them as the "images"
// extra, an ArrayList of models.Image.
package com.darsh.multipleimageselect.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumSelectActivity extends Activity {
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    private final Map<String, List<Image>> albums = new LinkedHashMap<>();
    private ListView list;
    private Button done;
    private List<Image> albumImages;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        column.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> returnPicked());
        column.addView(done);
        setContentView(column);
        if (checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            showAlbums();
        } else {
            requestPermissions(new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showAlbums();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void showAlbums() {
        albums.clear();
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String album = cursor.getString(2) == null ? "" : cursor.getString(2);
                if (!albums.containsKey(album)) {
                    albums.put(album, new ArrayList<>());
                }
                albums.get(album).add(new Image(cursor.getString(0), cursor.getString(1)));
            }
        }
        final List<String> names = new ArrayList<>(albums.keySet());
        List<String> rows = new ArrayList<>();
        for (String name : names) {
            rows.add(name + " (" + albums.get(name).size() + ")");
        }
        albumImages = null;
        done.setEnabled(false);
        list.setChoiceMode(ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> showImages(albums.get(names.get(position))));
    }

    /**
     * The library shows an album's images in a separate ImageSelectActivity; this stub switches
     * its one list to multiple choice instead.
     */
    private void showImages(List<Image> images) {
        albumImages = images;
        done.setEnabled(true);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.isItemChecked(position) && list.getCheckedItemCount() > limit) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "You can pick " + limit + " images at most", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (albumImages != null) {
            showAlbums();
        } else {
            super.onBackPressed();
        }
    }

    private void returnPicked() {
        ArrayList<Image> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < albumImages.size(); i++) {
            if (checked.get(i)) {
                picked.add(albumImages.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        finish();
    }
}
