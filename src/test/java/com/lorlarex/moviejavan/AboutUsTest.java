/*
 * A Robolectric test that creates, starts and resumes the AboutUs activity and checks that its
 * layout provides the content view.
 */
package com.lorlarex.moviejavan;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void opensFromItsLayoutUnderItsTheme() {
        AboutUs activity = Robolectric.buildActivity(AboutUs.class).setup().get();
        TextView content = activity.findViewById(R.id.content);
        assertNotNull(content);
    }
}
