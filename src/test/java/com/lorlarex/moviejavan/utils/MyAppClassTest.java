/*
 * Robolectric tests for the application class: a launch count kept in the "push" preferences
 * decides when onCreate clears the cache, and deleteDirectory removes a file tree. The first test
 * calls onCreate twice on the same application so that the stored count moves from 3 to 5.
 */
package com.lorlarex.moviejavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyAppClassTest {

    /**
     * Makes any missing parent folders, then an empty file; the test fails if the file already
     * exists, because createNewFile then returns false.
     */
    private static File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void laterLaunchesKeepSettingsAndEveryFifthClearsTheCache() throws Exception {
        MyAppClass app = (MyAppClass) RuntimeEnvironment.getApplication();
        SharedPreferences push = app.getSharedPreferences("push", 0);
        // Seeds state as if three launches had happened, with push and dark mode off; commit
        // writes synchronously, so onCreate reads these values.
        push.edit().putBoolean("status", false).putBoolean("dark", false).putInt("launchcount", 3).commit();

        File kept = touch(new File(app.getCacheDir(), "img"), "a.png");
        // The count becomes 4, not a multiple of five, so the cached image must survive and the
        // stored flags must stay as seeded.
        app.onCreate(); // launch 4
        assertTrue(kept.exists());
        assertFalse(OneSignal.isSubscribed());
        assertFalse(push.getBoolean("dark", true));

        app.onCreate(); // launch 5
        assertEquals(5, push.getInt("launchcount", 0));
        // At count 5 the cache folder is emptied.
        assertFalse(kept.exists());
    }

    @Test
    public void deleteDirectoryRemovesATreeDepthFirst() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        touch(new File(root, "a/b"), "deep.txt");
        File single = touch(root, "top.txt");
        // Deleting only the "a" subtree must leave its sibling top.txt in place.
        assertTrue(MyAppClass.deleteDirectory(new File(root, "a")));
        assertTrue(single.exists());
        assertTrue(MyAppClass.deleteDirectory(root));
        assertFalse(root.exists());
        // Once the root is gone, a second call returns false, as does a null argument.
        assertFalse(MyAppClass.deleteDirectory(root));
        assertFalse(MyAppClass.deleteDirectory(null));
    }
}
