/*
 * Checks the track selection dialog against a DefaultTrackSelector fed with hand-built mapped
 * track info. That info has one video renderer and three audio renderers, the last with no groups.
 * show opens the dialog in a fresh activity and idles the main looper so the tab fragments exist;
 * tab then reaches each tab's TrackSelectionView by fragment position. Choices made on the tabs
 * reach the selector only through the OK button, and each button counts one dismissal through the
 * callback.
 */
package com.lorlarex.moviejavan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.lorlarex.moviejavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionDialogTest {

    private final TrackGroupArray video = new TrackGroupArray(new String[]{"720p"});
    private final TrackGroupArray audioA = new TrackGroupArray(new String[]{"fa", "en"});
    private final TrackGroupArray audioB = new TrackGroupArray(new String[]{"stereo"});
    private final TrackGroupArray emptyAudio = new TrackGroupArray();
    private final DefaultTrackSelector selector = new DefaultTrackSelector();
    /**
     * Incremented by the dismiss callback given to newInstance; each test expects exactly one.
     */
    private int dismissals;

    private TrackSelectionDialog show() {
        // Renderer indexes follow array order: video is 0, audioA is 1, audioB is 2 and the empty
        // audio group is 3. The assertions below use those indexes.
        selector.setCurrentMappedTrackInfo(new MappedTrackInfo(
                new int[]{C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_AUDIO},
                new TrackGroupArray[]{video, audioA, audioB, emptyAudio}));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TrackSelectionDialog dialog = TrackSelectionDialog.newInstance(selector, d -> dismissals++);
        dialog.show(activity.getSupportFragmentManager(), "tracks");
        // Idling runs the pending fragment transactions, so the dialog view and its tab fragments
        // exist before they are queried.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static TrackSelectionView tab(TrackSelectionDialog dialog, int position) {
        List<Fragment> tabs = dialog.getChildFragmentManager().getFragments();
        // Tab fragments are read in the order the child fragment manager holds them, so position 0
        // is the first tab.
        return tabs.get(position).getView().findViewById(R.id.track_selection_dialog_fragment);
    }

    @Test
    public void oneTabPerAudioRendererAndOkAppliesTheChoices() {
        TrackSelectionDialog dialog = show();
        TabLayout tabLayout = dialog.getView().findViewById(R.id.track_selection_dialog_tab_layout);
        // Only audioA and audioB get tabs. The video renderer and the audio renderer with no
        // groups get none, which is why tab 1 is titled audio.
        assertEquals(2, tabLayout.getTabCount());
        assertEquals(View.VISIBLE, tabLayout.getVisibility());
        assertEquals(dialog.getString(R.string.exo_track_selection_title_audio), tabLayout.getTabAt(1).getText());

        // Rows: Disable, Auto, then the tracks. Pick "en" on the first tab, disable the second.
        tab(dialog, 0).getChildAt(3).performClick();
        // Row 0 of the second tab is Disable, so renderer 2 should end up disabled.
        tab(dialog, 1).getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DefaultTrackSelector.Parameters applied = selector.getParameters();
        // Row 3 is "en", which is track 1 of group 0 (rows are Disable, Auto, fa, en), hence
        // SelectionOverride(0, 1) on renderer 1.
        assertEquals(new DefaultTrackSelector.SelectionOverride(0, 1), applied.getSelectionOverride(1, audioA));
        assertFalse(applied.getRendererDisabled(1));
        assertTrue(applied.getRendererDisabled(2));
        // Disabling a renderer leaves no override on its group.
        assertNull(applied.getSelectionOverride(2, audioB));
        // The video renderer had no tab, so its state is untouched.
        assertFalse(applied.getRendererDisabled(0));
        assertEquals(1, dismissals);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelDismissesWithoutApplying() {
        TrackSelectionDialog dialog = show();
        // Snapshot used to prove that Cancel leaves the parameters unchanged.
        DefaultTrackSelector.Parameters before = selector.getParameters();
        // Row 2 of the first tab is "fa", a pending choice that Cancel must discard.
        tab(dialog, 0).getChildAt(2).performClick();
        dialog.getView().findViewById(R.id.track_selection_dialog_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dismissals);
        assertFalse(dialog.isAdded());
        assertEquals(before, selector.getParameters());
        assertNull(selector.getParameters().getSelectionOverride(1, audioA));
    }
}
