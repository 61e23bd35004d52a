/*
 * The file browser that FilePicker opens. It starts in the external storage folder and lists the
 * folders and the files that EssFileFilter lets through (the extensions FilePicker was given),
 * folders first, each group by name. A tap on a folder opens it, a tap on a file ticks or unticks
 * it (at most the maximum count), the back key goes up one folder (or cancels at the top), and the
 * confirm button returns the ticked files as EssFile entries under
 * FilePicker.EXTRA_RESULT_SELECTION. Folder rows show how many files and folders they hold, counted
 * in the background (EssFileCountCallBack); listing a folder also runs in the background
 * (EssFileListCallBack).
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.h3c.oasis.other.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists one folder at a time below external storage and lets the user tick files, up to maxCount,
 * returning them as a parcelable list. onCreate reads the limit and the extensions from the
 * intent, builds the layout in code and opens the root. openFolder hands the listing to a single
 * background thread, and the result comes back on the main thread. There it replaces entries and
 * queues one child count per folder row. Because one executor runs every job in order, a folder's
 * counts are always computed after its listing. selected outlives folder changes and is the source
 * of the tick marks.
 */
public class SelectFileByBrowserActivity extends Activity {

    /**
     * Ticked files from every folder visited, in the order they were ticked. This is the list
     * returned, and re-listed rows get their tick state back from it by path.
     */
    private final ArrayList<EssFile> selected = new ArrayList<>();
    /**
     * Rows of the folder on screen, folders first. It is written only on the main thread, which is
     * where the adapter reads it.
     */
    private final List<EssFile> entries = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so listing and counting jobs run one after another in the order they were
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private File rootFolder;
    private File currentFolder;
    private int maxCount;
    private EssFileFilter filter;
    private TextView pathView;
    private Button confirmButton;
    private FileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(FilePicker.EXTRA_MAX_COUNT, 1);
        String[] types = getIntent().getStringArrayExtra(FilePicker.EXTRA_FILE_TYPES);
        filter = new EssFileFilter(types);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        pathView.setPadding(24, 24, 24, 24);
        root.addView(pathView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(entries.get(position)));
        // Height 0 with weight 1 lets the list take all the space left between the path text and
        // the button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        confirmButton = new Button(this);
        confirmButton.setOnClickListener(v -> finishWithSelection());
        root.addView(confirmButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        rootFolder = Environment.getExternalStorageDirectory();
        // Runs before the first listing, so the button shows 0 of maxCount and starts disabled.
        updateConfirm();
        openFolder(rootFolder);
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Goes up only while below the root and a parent exists. For example, in root/Download
        // back opens root, and back again at root cancels the picker.
        if (currentFolder != null && !currentFolder.equals(rootFolder) && currentFolder.getParentFile() != null) {
            openFolder(currentFolder.getParentFile());
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    private void onEntryClick(EssFile entry) {
        if (entry.isDirectory()) {
            openFolder(entry.getFile());
            return;
        }
        // Matched by path rather than by object, because every listing builds new EssFile objects
        // for the same files.
        EssFile ticked = findSelected(entry.getAbsolutePath());
        if (ticked != null) {
            selected.remove(ticked);
            entry.setChecked(false);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.file_picker_max_count, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            entry.setChecked(true);
            selected.add(entry);
        }
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    private EssFile findSelected(String path) {
        for (EssFile file : selected) {
            if (file.getAbsolutePath().equals(path)) {
                return file;
            }
        }
        return null;
    }

    private void updateConfirm() {
        confirmButton.setText(getString(R.string.file_picker_confirm, selected.size(), maxCount));
        // Disabled while nothing is ticked, so confirming always returns at least one file.
        confirmButton.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(FilePicker.EXTRA_RESULT_SELECTION, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private void openFolder(File folder) {
        currentFolder = folder;
        pathView.setText(folder.getAbsolutePath());
        final String path = folder.getAbsolutePath();
        listFiles(path, (parentPath, list) -> {
            // Drops a listing that arrives after the user has moved on. For example, tapping A and
            // then B quickly posts A's result while currentFolder is B, so A's list is ignored.
            if (!parentPath.equals(currentFolder.getAbsolutePath())) {
                return;
            }
            entries.clear();
            entries.addAll(list);
            adapter.notifyDataSetChanged();
            // Folder rows have their counts filled in later. File rows take their tick from
            // selected, since the new objects start unticked.
            for (EssFile entry : list) {
                if (entry.isDirectory()) {
                    // The count callback only redraws, because the counts are already stored on
                    // the entry before it runs.
                    countChildren(entry, (childCount, parent, name) -> adapter.notifyDataSetChanged());
                } else {
                    entry.setChecked(findSelected(entry.getAbsolutePath()) != null);
                }
            }
        });
    }

    private void listFiles(String path, EssFileListCallBack callBack) {
        executor.execute(() -> {
            // The filter decides what is listed. A null array, such as for an unreadable folder,
            // gives an empty list.
            File[] files = new File(path).listFiles(filter);
            List<EssFile> list = new ArrayList<>();
            if (files != null) {
                List<File> folders = new ArrayList<>();
                List<File> plain = new ArrayList<>();
                for (File file : files) {
                    (file.isDirectory() ? folders : plain).add(file);
                }
                // Each group is sorted by name, ignoring case, and folders are added before files.
                Collections.sort(folders, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                Collections.sort(plain, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                for (File file : folders) {
                    list.add(new EssFile(file));
                }
                for (File file : plain) {
                    EssFile entry = new EssFile(file);
                    list.add(entry);
                }
            }
            // Posted to the main thread because the callback changes entries and the adapter. The
            // path goes along so the caller can spot stale results.
            handler.post(() -> callBack.onFindFileList(path, list));
        });
    }

    private void countChildren(EssFile folder, EssFileCountCallBack callBack) {
        executor.execute(() -> {
            // Counts only the direct children that the same filter passes, so the numbers match
            // what opening the folder shows.
            File[] children = folder.getFile().listFiles(filter);
            int fileCount = 0;
            int folderCount = 0;
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        folderCount++;
                    } else {
                        fileCount++;
                    }
                }
            }
            final int files = fileCount;
            final int folders = folderCount;
            handler.post(() -> {
                // Stored on the main thread, where getView reads it. The files count is passed
                // first, then the folders count.
                folder.setChildCounts(String.valueOf(files), String.valueOf(folders));
                callBack.onFindChildFileAndFolderCount(files + folders, folder.getAbsolutePath(), folder.getName());
            });
        });
    }

    private final class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is given, since every row is a single plain
            // text.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(24, 28, 24, 28);
            view.setGravity(Gravity.CENTER_VERTICAL);
            EssFile entry = entries.get(position);
            if (entry.isDirectory()) {
                // A folder row reads like "Music/  (12, 3)" for 12 files and 3 folders, or shows
                // the loading text until the count finishes.
                view.setText(entry.getName() + "/  (" + entry.getChildFileCount() + ", " + entry.getChildFolderCount() + ")");
            } else {
                view.setText((entry.isChecked() ? "[x] " : "[ ] ") + entry.getName());
            }
            return view;
        }
    }
}
