// Stand-in for com.jem.rubberpicker.RubberRangePicker: a plain View holding a start and an end
// pin index; moving a pin tells the OnRubberRangePickerChangeListener.
package com.jem.rubberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RubberRangePicker extends View {

    public interface OnRubberRangePickerChangeListener {
        void onProgressChanged(RubberRangePicker rubberRangePicker, int newStartPinIndex, int newEndPinIndex, boolean byUser);

        void onStartTrackingTouch(RubberRangePicker rubberRangePicker, boolean byUser);

        void onStopTrackingTouch(RubberRangePicker rubberRangePicker, boolean byUser);
    }

    private OnRubberRangePickerChangeListener listener;

    public RubberRangePicker(Context context) {
        super(context);
    }

    public RubberRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRubberRangePickerChangeListener(OnRubberRangePickerChangeListener listener) {
        this.listener = listener;
    }

    /** Moves both pins as a user drag would. */
    public void moveTo(int start, int end) {
        if (listener != null) listener.onStartTrackingTouch(this, true);
        if (listener != null) {
            listener.onProgressChanged(this, start, end, true);
            listener.onStopTrackingTouch(this, true);
        }
    }
}
