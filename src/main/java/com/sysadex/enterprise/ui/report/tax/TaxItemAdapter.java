/*
 * Backs a list of tax rows, each showing a coloured dot, the tax kind, its share of a caller-set
 * base as a percentage, and the formatted amount. Items are appended one at a time or cleared
 * together, and each change notifies the list to redraw. Percentages are computed while a row is
 * bound, against whatever base is current at that moment.
 */
package com.sysadex.enterprise.ui.report.tax;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.model.entity.tax.TaxItem;
import com.sysadex.enterprise.common.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TaxItemAdapter extends BaseAdapter {
    private Context context;
    private List<TaxItem> data;
    /**
     * Divisor for row percentages; it starts at 1, so until it is set an amount of 0.5 shows as
     * 50.00%.
     */
    private float percentBase = 1;

    public TaxItemAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    private String formatPercent(float val, float total) {
        // A zero total becomes 1 to avoid an Infinity or NaN result, so the value itself is
        // formatted as the fraction.
        if (total == 0)
            total = 1;
        float p = val / total;
        // The percent pattern multiplies by 100 and keeps two decimals, so 30 of 120 is 0.25 and
        // shows as 25.00%.
        DecimalFormat df = new DecimalFormat("#0.00%");
        return df.format(p);
    }

    /**
     * Maps a row position to a colour resource id, cycling through nine dot colours so row 9
     * reuses row 0's colour.
     */
    private int getColor(int index) {
        int res;
        switch (index % 9) {
            case 0:
                res = R.color.zwy_report_dot1;
                break;
            case 1:
                res = R.color.zwy_report_dot2;
                break;
            case 2:
                res = R.color.zwy_report_dot3;
                break;
            case 3:
                res = R.color.zwy_report_dot4;
                break;
            case 4:
                res = R.color.zwy_report_dot5;
                break;
            case 5:
                res = R.color.zwy_report_dot6;
                break;
            case 6:
                res = R.color.zwy_report_dot7;
                break;
            case 7:
                res = R.color.zwy_report_dot8;
                break;
            case 8:
                res = R.color.zwy_report_dot9;
                break;
            // Reached only for negative indexes, since index % 9 is negative there; those rows get
            // the total colour.
            default:
                res = R.color.zwy_report_dotTotal;
                break;
        }
        return res;
    }

    public void addItem(TaxItem ti) {
        data.add(ti);
        notifyDataSetChanged();
    }

    /**
     * Setting the base does not call notifyDataSetChanged, so visible rows keep their old
     * percentages until the list redraws.
     */
    public void setPercentBase(float percentBase) {
        this.percentBase = percentBase;
    }

    public float getPercentBase() {
        return percentBase;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are cleared and added again.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when no recycled view is given; recycled rows are fully rebound
        // below.
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_report_tax, null);

        View dot = view.findViewById(R.id.vDot);
        TextView tvName = (TextView) view.findViewById(R.id.tvTaxName);
        TextView tvPercent = (TextView) view.findViewById(R.id.tvPercent);
        TextView tvPayable = (TextView) view.findViewById(R.id.tvMoney);

        TaxItem ti = getItemAt(position);
        ((GradientDrawable) dot.getBackground().mutate()).setColor(context.getResources().getColor(getColor(position)));

        tvName.setText(ti.getTaxKind());
        // The percent column and the money column both use getTaxAmount: one divides it by the
        // base, the other formats it as an amount.
        tvPercent.setText(this.formatPercent(ti.getTaxAmount(), this.percentBase));
        tvPayable.setText(NumberUtils.formatAmount(ti.getTaxAmount()));

        return view;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus 1.
     */
    public TaxItem getItemAt(int position) {
        return data.get(position);
    }
}
