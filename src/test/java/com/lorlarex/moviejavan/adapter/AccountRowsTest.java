/*
 * Binds DateRowAdapter and PlanAdapter into a laid-out list through Rows.show and reads the row
 * views back. Date rows show a one-based index, the title, the price and both dates in the Solar
 * Hijri calendar. Plan rows pass the tapped plan to the listener.
 */
package com.lorlarex.moviejavan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.api.model.DatedItem;
import com.lorlarex.moviejavan.api.model.Plan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** DateRowAdapter and PlanAdapter rows: bind and taps. */
@RunWith(RobolectricTestRunner.class)
public class AccountRowsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dateRowsNumberFromOneAndShowSolarHijriDates() {
        RecyclerView list = Rows.show(activity, new DateRowAdapter(Arrays.asList(
                new DatedItem("Monthly", "50000", "2024-01-01", "2024-01-31"),
                new DatedItem("Yearly", "450000", "2024-03-20", "2025-03-20")), activity));
        // The second row shows index 2, one more than its position.
        View row = list.getChildAt(1);
        assertEquals("2", text(row, R.id.rowIndex));
        assertEquals("Yearly", text(row, R.id.rowTitle));
        assertEquals("450000", text(row, R.id.rowSubtitle));
        // Gregorian 2024-03-20 is 1403/01/01, 2025-03-20 is 1403/12/30 in that leap year, and
        // 2024-01-01 is 1402/10/11.
        assertEquals("1403/01/01", text(row, R.id.startDate));
        assertEquals("1403/12/30", text(row, R.id.endDate));
        assertEquals("1402/10/11", text(list.getChildAt(0), R.id.startDate));
    }

    @Test
    public void planRowShowsTitleAndPriceAndTapHandsThePlanOn() {
        Plan[] plans = new Gson().fromJson("[{\"plan_id\":\"1\",\"name\":\"Monthly\",\"price\":\"50000\",\"day\":\"30\"},"
                + "{\"plan_id\":\"2\",\"name\":\"Yearly\",\"price\":\"450000\",\"day\":\"365\"}]", Plan[].class);
        // A one-element array lets the lambda record the picked plan.
        Plan[] picked = new Plan[1];
        PlanAdapter adapter = new PlanAdapter(activity, Arrays.asList(plans), "");
        adapter.setListener(plan -> picked[0] = plan);
        RecyclerView list = Rows.show(activity, adapter);
        // The price line joins the plan name, the currency word and the price, in that order.
        assertEquals("Monthly تومان - 50000", text(list.getChildAt(0), R.id.txt_price));
        list.getChildAt(1).findViewById(R.id.lyt_plan).performClick();
        assertSame(plans[1], picked[0]);

        // While the list is being refreshed a tap picks nothing.
        adapter.notifyDataSetChanged();
        // notifyDataSetChanged without a layout pass leaves the holders with no adapter position,
        // and the test expects the tap to be dropped then.
        list.getChildAt(0).findViewById(R.id.lyt_plan).performClick();
        assertSame(plans[1], picked[0]);
    }
}
