// Stand-in for pl.pawelkleczkowski.customgauge.CustomGauge: a plain View keeping the gauge's
// range, colours, start angle and value (it draws nothing).
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {
    private int startValue;
    private int endValue;
    private int pointStartColor;
    private int pointEndColor;
    private int dividerColor;
    private int startAngle;
    private int value;

    public CustomGauge(Context context) {
        super(context);
    }

    /**
     * The gauge attributes set in a layout are ignored here, so every field stays 0 until its
     * setter is called; the library reads them from attrs.
     */
    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public void setPointStartColor(int color) {
        this.pointStartColor = color;
    }

    public void setPointEndColor(int color) {
        this.pointEndColor = color;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }
}
