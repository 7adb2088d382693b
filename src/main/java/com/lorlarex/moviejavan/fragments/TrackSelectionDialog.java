/*
 * Lets the user pick audio tracks for a player through a dialog with one tab per audio renderer
 * that has tracks. newInstance reads the selector's current mapped track info and parameters.
 * setup then builds a TrackSelectionFragment for each shown renderer, holding that renderer's
 * disabled flag and override. Each tab's TrackSelectionView writes user changes back into its
 * fragment. Pressing OK reads those states through isRendererDisabled and getOverrides and writes
 * them into the selector's parameters, while Cancel only dismisses, and both paths end in the
 * dismiss listener.
 */
package com.lorlarex.moviejavan.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.tabs.TabLayout;
import com.lorlarex.moviejavan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog for selecting tracks.
 */

public final class TrackSelectionDialog extends DialogFragment {

    /**
     * Creates a dialog for a given {@link DefaultTrackSelector}, whose current selections will be
     * reflected by the dialog.
     *
     * @param trackSelector         The {@link DefaultTrackSelector}.
     * @param onTracksSelectedListener Listener called when the dialog is dismissed.
     * @return The dialog.
     */

    public static TrackSelectionDialog newInstance(
            final DefaultTrackSelector trackSelector,
            DialogInterface.OnDismissListener onTracksSelectedListener) {
        // Throws if the selector has no mapped track info, so call this only after the selector
        // has mapped tracks.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        Assertions.checkNotNull(trackInfo);

        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackInfo;
        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();

        // Adaptive selections are allowed and multiple overrides are not, so each tab is set up
        // for a single override, and only the first one returned is applied below.
        trackSelectionDialog.setup(R.string.track_selection_title, mappedTrackInfo, parameters,
                true, false, (dialog, which) -> {
                    // The update starts from the parameters read when the dialog was created, not
                    // from any later change to the selector.
                    DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
                    // Renderers without a tab keep their disabled state and overrides as they are.
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (trackSelectionDialog.tabFragments.get(i) == null) continue;
                        // The renderer's overrides are cleared before the tab's choice is set, so
                        // an empty choice leaves the renderer with no override.
                        builder.clearSelectionOverrides(i);
                        builder.setRendererDisabled(i, trackSelectionDialog.isRendererDisabled(i));
                        List<DefaultTrackSelector.SelectionOverride> overrides = trackSelectionDialog.getOverrides(i);
                        if (!overrides.isEmpty()) {
                            builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
                        }
                    }
                    trackSelector.setParameters(builder);
                }, onTracksSelectedListener);

        return trackSelectionDialog;
    }

    /**
     * Keyed by renderer index; only renderers that have a tab get an entry.
     */
    private final SparseArray<TrackSelectionFragment> tabFragments;
    /**
     * Holds track types in the same order as tabFragments' keys, so pager position N is labelled
     * with the type of the Nth tab.
     */
    private final ArrayList<Integer> trackTypes;

    private int titleRes;
    private DialogInterface.OnClickListener onClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Creates an empty track selection dialog.
     */

    public TrackSelectionDialog() {
        tabFragments = new SparseArray<>();
        trackTypes = new ArrayList<>();

        // Retaining the instance keeps the fields filled by setup, which are not saved to a
        // Bundle, across configuration changes.
        setRetainInstance(true);
    }

    private void setup(
            int titleId,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters parameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener dismissListener) {
        this.titleRes = titleId;
        this.onClickListener = onClickListener;
        this.dismissListener = dismissListener;

        // Renderers are visited in increasing index order, so the SparseArray keys and the
        // trackTypes entries line up position by position.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (shouldShowTrackType(mappedTrackInfo, i)) {
                int trackType = mappedTrackInfo.getRendererType(i);
                TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(i);
                TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment();

                // Each tab starts from the renderer's current disabled flag and from its override
                // for the renderer's track groups, if there is one.
                trackSelectionFragment.configure(mappedTrackInfo, i,
                        parameters.getRendererDisabled(i), parameters.getSelectionOverride(i, trackGroup),
                        allowAdaptiveSelections, allowMultipleOverrides);

                tabFragments.put(i, trackSelectionFragment);
                trackTypes.add(trackType);
            }
        }
    }

    private static boolean shouldShowTrackType(MappingTrackSelector.MappedTrackInfo trackInfo, int trackIndex) {
        // A renderer gets a tab only if it has at least one track group and is an audio renderer,
        // so video and text renderers are never shown.
        return trackInfo.getTrackGroups(trackIndex).length != 0 && (isAudioType(trackInfo.getRendererType(trackIndex)));
    }

    /**
     * With tabs built by setup, only the audio case is reached; any type other than audio, video
     * or text throws.
     */
    private static String getTrackTypeName(Resources resources, int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                throw new IllegalArgumentException();
        }
    }

    private static boolean isAudioType(int trackType) {
        return trackType == C.TRACK_TYPE_AUDIO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // With one tab or none, the tab strip is hidden.
        tabLayout.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);

        cancelButton.setOnClickListener(v -> dismiss());

        okButton.setOnClickListener(v -> {
            // OK runs the parameter update before dismissing; Cancel skips it, and both then reach
            // onDismiss.
            onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });

        return dialogView;
    }

    public boolean isRendererDisabled(int rendererIndex) {
        TrackSelectionFragment rendererView = tabFragments.get(rendererIndex);
        // A renderer without a tab reports that it is not disabled.
        return rendererView != null && rendererView.disabled;
    }

    public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        TrackSelectionFragment rendererView = tabFragments.get(rendererIndex);
        // A renderer without a tab reports no overrides.
        return rendererView == null ? Collections.emptyList() : rendererView.overrides;
    }

    // Internal classes.

    private final class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTrackTypeName(getResources(), trackTypes.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            // The position selects the SparseArray's entry at that index in key order, which
            // matches trackTypes.get(position) in getPageTitle.
            return tabFragments.valueAt(position);
        }
    }

    /**
     * Fragment to show a track selection in tab of the track selection dialog.
     */

    public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {

        /**
         * Read directly by the outer dialog when OK is pressed.
         */
        List<DefaultTrackSelector.SelectionOverride> overrides;
        boolean disabled;

        private MappingTrackSelector.MappedTrackInfo trackGroups;
        private boolean allowAdaptiveSelections;
        private boolean allowMultipleOverrides;
        private int rendererIndex;

        public TrackSelectionFragment() {
            // Retained so the values set by configure survive a configuration change, since they
            // are not kept in arguments.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.track_selection_dialog_content, container, false);
            TrackSelectionView selectionView = rootView.findViewById(R.id.track_selection_dialog_fragment);
            selectionView.setShowDisableOption(true);
            selectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            selectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            // configure must run before this view is created, because init reads the fields it
            // sets.
            selectionView.init(trackGroups, rendererIndex, disabled, overrides, this);
            return rootView;
        }

        public void configure(MappingTrackSelector.MappedTrackInfo trackGroups,
                              int rendererIndex,
                              boolean disabled,
                              DefaultTrackSelector.SelectionOverride override,
                              boolean allowAdaptiveSelections,
                              boolean allowMultipleOverrides) {
            this.trackGroups = trackGroups;
            this.rendererIndex = rendererIndex;
            this.disabled = disabled;
            // A stored override becomes a one-item list, and no override becomes an empty list.
            this.overrides = override == null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        @Override
        public void onTrackSelectionChanged(boolean disabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
            // Called by the TrackSelectionView on each user change, replacing the state that OK
            // later applies.
            this.disabled = disabled;
            this.overrides = overrides;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title comes from titleRes, set in setup.
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.DarkDialogTheme);
        dialog.setTitle(titleRes);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Passes the dismissal on to the listener given to newInstance, after OK or Cancel.
        dismissListener.onDismiss(dialogInterface);
    }
}
