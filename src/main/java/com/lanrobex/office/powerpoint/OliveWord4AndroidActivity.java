/*
 * Builds its whole screen in code. onCreate reads the folder's entry names once, shows them in a
 * ListView and wires item clicks to the same array.
 */
package com.lanrobex.office.powerpoint;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;

/**
 * Lists the files of the "wf" folder on external storage; a tap opens one in PowerPointActivity.
 */
public class OliveWord4AndroidActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = new File(Environment.getExternalStorageDirectory(), "wf").list();
        // File.list returns null when the folder is missing or cannot be read; an empty array then
        // gives an empty list instead of a crash.
        if (names == null) {
            names = new String[0];
        }
        ListView listView = new ListView(this);
        // The adapter sorts names in place, and the click listener indexes the same array.
        listView.setAdapter(new FileListAdapter(this, names));
        listView.setOnItemClickListener(new FileItemClickListener(this, names));
        setContentView(listView);
    }
}
