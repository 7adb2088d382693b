// Stand-in for ExoPlayer's com.google.android.exoplayer2.ui.TrackSelectionView: a list of checkable
// rows for one renderer: "Disable" (when shown), "Auto" (no override) and one row per track. A tap
// on a row changes the selection and tells the TrackSelectionListener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;

import java.util.Collections;
import java.util.List;

public class TrackSelectionView extends LinearLayout {

    public interface TrackSelectionListener {
        void onTrackSelectionChanged(boolean isDisabled, List<SelectionOverride> overrides);
    }

    private boolean showDisableOption;
    private boolean allowMultipleOverrides;
    private boolean allowAdaptiveSelections;
    private TrackSelectionListener listener;
    private boolean disabled;
    private List<SelectionOverride> overrides = Collections.emptyList();

    public TrackSelectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Read only by init, so a change shows at the next init; ExoPlayer's view shows or hides the
     * row at once.
     */
    public void setShowDisableOption(boolean show) {
        this.showDisableOption = show;
    }

    /**
     * Stored but never read here, and neither is the adaptive flag, so a tapped track always
     * replaces the selection with that one track; ExoPlayer's view can keep overrides for several
     * groups or several tracks of one group.
     */
    public void setAllowMultipleOverrides(boolean allow) {
        this.allowMultipleOverrides = allow;
    }

    public void setAllowAdaptiveSelections(boolean allow) {
        this.allowAdaptiveSelections = allow;
    }

    public void init(MappedTrackInfo mappedTrackInfo, int rendererIndex, boolean isDisabled,
                     List<SelectionOverride> overrides, TrackSelectionListener listener) {
        this.listener = listener;
        this.disabled = isDisabled;
        this.overrides = overrides;
        removeAllViews();
        if (showDisableOption) {
            addRow("Disable", () -> select(true, Collections.emptyList()), () -> disabled);
        }
        addRow("Auto", () -> select(false, Collections.emptyList()), () -> !disabled && this.overrides.isEmpty());
        TrackGroupArray groups = mappedTrackInfo.getTrackGroups(rendererIndex);
        for (int g = 0; g < groups.length; g++) {
            String[] labels = groups.getTrackLabels(g);
            for (int t = 0; t < labels.length; t++) {
                SelectionOverride override = new SelectionOverride(g, t);
                addRow(labels[t], () -> select(false, Collections.singletonList(override)),
                        () -> !disabled && this.overrides.contains(override));
            }
        }
    }

    private interface Checked {
        boolean get();
    }

    private void addRow(String label, Runnable onTap, Checked checked) {
        CheckedTextView row = new CheckedTextView(getContext());
        row.setText(label);
        row.setTag(checked);
        row.setChecked(checked.get());
        row.setOnClickListener(v -> onTap.run());
        addView(row);
    }

    private void select(boolean isDisabled, List<SelectionOverride> newOverrides) {
        disabled = isDisabled;
        overrides = newOverrides;
        for (int i = 0; i < getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) getChildAt(i);
            row.setChecked(((Checked) row.getTag()).get());
        }
        if (listener != null) listener.onTrackSelectionChanged(disabled, overrides);
    }
}
