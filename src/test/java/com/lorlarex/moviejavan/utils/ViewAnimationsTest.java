/*
 * Checks that ViewAnimations.animateItem puts a view at a start offset chosen by its type (slide
 * up, fade, slide left, slide right) and then animates it back to full alpha and no translation.
 * The start values are read at once, and the end values only after the paused Robolectric main
 * looper has been run on.
 */
package com.lorlarex.moviejavan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationsTest {

    /**
     * Builds a bare view and starts its animation for the given list position and type.
     */
    private static View animated(int position, int type) {
        View v = new View(RuntimeEnvironment.getApplication());
        ViewAnimations.animateItem(v, position, type);
        return v;
    }

    @Test
    public void eachTypeStartsFromItsOffsetAndEndsInPlace() {
        View up = animated(0, 1);
        // Position -1 gets a longer upward start offset than position 0: 800 instead of 500.
        View firstUp = animated(-1, 1);
        View fade = animated(2, 2);
        View left = animated(3, 3);
        View right = animated(0, 4);
        View other = new View(RuntimeEnvironment.getApplication());
        other.setAlpha(0.5f);
        ViewAnimations.animateItem(other, 0, 7);

        assertEquals(500f, up.getTranslationY(), 0f);
        assertEquals(800f, firstUp.getTranslationY(), 0f);
        assertEquals(0f, fade.getAlpha(), 0f);
        assertEquals(-400f, left.getTranslationX(), 0f);
        assertEquals(400f, right.getTranslationX(), 0f);

        // Robolectric's main looper does not advance on its own; running it on by 3 seconds lets
        // every animation finish before the end state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        for (View v : new View[]{up, firstUp, fade, left, right}) {
            assertEquals(1f, v.getAlpha(), 0f);
            assertEquals(0f, v.getTranslationX(), 0f);
            assertEquals(0f, v.getTranslationY(), 0f);
        }
        // An unknown type leaves the view as it was.
        assertEquals(0.5f, other.getAlpha(), 0f);
        assertEquals(0f, other.getTranslationY(), 0f);
    }
}
