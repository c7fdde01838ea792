package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PowerPointActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileOfAnotherTypeShowsTheMessageAndFinishes() throws Exception {
        File file = folder.newFile("notes.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerPointActivity.class);
        intent.setData(Uri.fromFile(file));

        PowerPointActivity activity = Robolectric.buildActivity(PowerPointActivity.class, intent).create().get();

        assertEquals(activity.getString(R.string.ppt_file_extension_not_correct), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
