/*
 * Shows the PNG files in the folder named by AsciiImageWriter.PATH_IMAGE as a vertical list,
 * newest first. onCreate sets up the toolbar with an up arrow and the RecyclerView with a linear
 * layout manager before calling loadImages, which needs recyclerView already assigned. loadImages
 * keeps only plain files ending in .png, sorts them by modification time and hands the list to a
 * GalleryAdapter. If the folder does not exist, it shows the empty view instead.
 */
package dall.ascii.art.image.gallery;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import dall.ascii.art.R;
import dall.ascii.art.image.converter.AsciiImageWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    private void loadImages() {
        File dir = new File(AsciiImageWriter.PATH_IMAGE);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            ArrayList<File> fileList = new ArrayList<>();
            // listFiles can return null, for example on an I/O error. The adapter then gets an
            // empty list and the empty view is not made visible.
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        // The match is case-sensitive, so a name ending in ".PNG" is left out.
                        if (file.getPath().endsWith(".png")) {
                            fileList.add(file);
                        }
                    }
                }
            }
            // newest files first
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o, File o1) {
                    return compareFiles(o, o1);
                }

                private int compareFiles(File file, File file2) {
                    // Negating reverses the order. For times 200 and 100, compareTo gives 1,
                    // negated to -1, so 200 sorts first.
                    return -Long.valueOf(file.lastModified()).compareTo(file2.lastModified());
                }
            });
            GalleryAdapter adapter = new GalleryAdapter(this, fileList);
            recyclerView.setAdapter(adapter);
        } else {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadImages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and just closes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
