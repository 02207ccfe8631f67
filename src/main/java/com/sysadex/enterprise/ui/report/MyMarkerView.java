package com.sysadex.enterprise.ui.report;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.model.entity.tax.TaxItem;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView contentText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentText = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries are checked first and show their high value.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            contentText.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else if (e.getData() instanceof TaxItem) {
            TaxItem ti = (TaxItem) e.getData();
            // The amount is printed raw, without the formatting used in the fragment.
            contentText.setText(ti.getTaxKind() + "：" + ti.getTaxAmount());
        } else {

            // The value is shown with zero decimals and separated thousands.
            contentText.setText("" + Utils.formatNumber(e.getVal(), 0, true));
        }
    }

    /**
     * A negative offset of half the width centers the marker on the touched point.
     */
    @Override
    public int getXOffset() {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
