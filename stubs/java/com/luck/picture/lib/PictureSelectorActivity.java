// Stand-in for PictureSelector's picker screen: lists the pictures/videos stored in the device's Pictures and DCIM folders, lets the user tick up to the maximum and returns them.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME = "picture_mime", EXTRA_MAX = "picture_max", EXTRA_THEME = "picture_theme";
    static final String EXTRA_PATHS = "picture_paths", EXTRA_TYPES = "picture_types";
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "webm", "mkv");

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private TextView count;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        int mime = getIntent().getIntExtra(EXTRA_MIME, 0);
        max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 9));

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mime, 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), mime, 0);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        count = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        count.setPadding(pad, pad, pad, pad);
        root.addView(count);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText(mime == 2 ? "没有找到视频" : "没有找到图片");
        empty.setPadding(pad, pad, pad, pad);
        root.addView(empty);
        listView.setEmptyView(empty);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        setContentView(root);
        showCount();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (max == 1) {
                    listView.clearChoices();
                    listView.setItemChecked(position, true);
                } else if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                }
                showCount();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void collect(File dir, int mime, int depth) {
        File[] list = dir == null || depth > 3 ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, mime, depth + 1);
            } else if (type(f) != null && (mime == 0 || type(f).startsWith(mime == 2 ? "video" : "image"))) {
                files.add(f);
            }
        }
    }

    private static String type(File f) {
        String name = f.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (IMAGES.contains(ext)) return "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        if (VIDEOS.contains(ext)) return "video/" + (ext.equals("3gp") ? "3gpp" : ext);
        return null;
    }

    private void showCount() {
        count.setText("已选 " + listView.getCheckedItemCount() + "/" + max);
    }

    private void finishWithResult() {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (listView.isItemChecked(i)) {
                paths.add(files.get(i).getAbsolutePath());
                types.add(type(files.get(i)));
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths).putStringArrayListExtra(EXTRA_TYPES, types));
        }
        finish();
    }
}
