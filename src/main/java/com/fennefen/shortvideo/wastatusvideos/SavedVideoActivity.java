/*
 * Lists the .mp4 files the download flow saved in the app's videostore folder, newest first, and
 * opens a tapped one in the device's video player through the FileProvider. An empty folder, or
 * one that cannot be read, shows the empty text.
 */
package com.fennefen.shortvideo.wastatusvideos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fennefen.shortvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * video_list and the shown names are filled in the same order, so a tapped row's position indexes
 * its file directly.
 */
public class SavedVideoActivity extends AppCompatActivity {
    ArrayList<File> video_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_video);

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.app_name) + File.separator + getResources().getString(R.string.videostore));
        // listFiles gives null for a missing or unreadable folder; the list then stays empty and
        // the empty view shows.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive, so "clip.MP4" is left out.
                if (file.getName().endsWith(".mp4")) video_list.add(file);
            }
        }
        Collections.sort(video_list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by modification time, newest first: files changed at
                // 1000 and 2000 list as 2000, then 1000.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File file : video_list) names.add(file.getName());

        ListView listView = findViewById(R.id.saved_list);
        listView.setEmptyView(findViewById(R.id.no_data_text));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A FileProvider content URI with a read grant lets the player open the file
                // without its own storage permission.
                intent.setDataAndType(FileProvider.getUriForFile(SavedVideoActivity.this, getString(R.string.file_provider_authority), video_list.get(position)), "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
    }
}
