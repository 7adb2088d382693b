// Stand-in for the range seek bar library's seekbar.range.widget.listener.RangeChangeListener:
// told the new minimum and maximum when the range changes.
package seekbar.range.widget.listener;

public interface RangeChangeListener {
    void onRangeChanged(Number minValue, Number maxValue);
}
