/*
 * Renders each survey question as a list row showing its number, its title, a donut pie chart of
 * answer counts and up to six legend rows. getView inflates or recycles a row, takes the
 * ViewHolder kept in the row's tag, and rebuilds the llItems, tvTexts and ivIcons arrays from that
 * holder. It then configures the chart, and setupChart draws from those shared arrays. setupChart
 * therefore relies on getView having just filled the arrays for the same row; called on its own,
 * it uses whichever row was bound last.
 */
package com.cynolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppLog;
import app.util.AppUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.SurveySummaryVO;

import java.util.ArrayList;

public class SurveySummaryAdapter extends ArrayAdapter<SurveySummaryVO.SurveySummaryDataVO> {

    public final transient Context context;
    /**
     * Six legend slots of the row being bound, in order. They are replaced on every getView call
     * and indexed by answer position in setupChart.
     */
    public LinearLayout[] llItems;
    public CirculerTextView[] tvTexts;
    public ImageView[] ivIcons;

    public SurveySummaryAdapter(Context context, int viewResourceId, SurveySummaryVO.SurveySummaryDataVO[] objects) {
        super(context, viewResourceId, objects);

        this.context = context;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView = convertView;
        try {
            SurveySummaryVO.SurveySummaryDataVO rowData = getItem(position);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // A row is inflated and bound only when there is nothing to recycle; otherwise the
            // holder saved in its tag is reused. Recycled rows must therefore come from
            // list_item_survey.
            if (cellView == null) {
                cellView = mInflater.inflate(R.layout.list_item_survey, parent, false);
                holder = new ViewHolder(cellView);

                cellView.setTag(holder);
            } else {
                holder = (ViewHolder) cellView.getTag();
            }

            llItems = new LinearLayout[]{holder.llOne, holder.llTwo, holder.llThree, holder.llFour, holder.llFive, holder.llSix};
            tvTexts = new CirculerTextView[]{holder.tvOne, holder.tvTwo, holder.tvThree, holder.tvFour, holder.tvFive, holder.tvSix};
            ivIcons = new ImageView[]{holder.ivOne, holder.ivTwo, holder.ivThree, holder.ivFour, holder.ivFive, holder.ivSix};

            // Questions are numbered from one, so position 0 shows Q.1.
            holder.tvQueNo.setText("Q." + (position + 1));
            holder.tvQuestion.setText(rowData.getQueTitle());

            PieChart mChart = holder.mChart;
            // With percent values on and the PercentFormatter set in setupChart, slices show
            // shares of the total. For example, counts 3 and 1 read 75% and 25%.
            mChart.setUsePercentValues(true);
            mChart.setExtraOffsets(0f, 0f, 0f, 0f);
            mChart.setDrawHoleEnabled(true);
            mChart.setHoleColor(context.getResources().getColor(R.color.light_gray));
            mChart.setTransparentCircleColor(Color.WHITE);
            mChart.setDrawCenterText(true);
            mChart.setHighlightPerTapEnabled(true);

            mChart.setRotationAngle(0);
            mChart.setRotationEnabled(false);

            mChart.getDescription().setEnabled(false);

            setupChart(rowData.getDetail(), mChart);
            mChart.getLegend().setEnabled(false);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
        // The row is returned even if binding stopped partway. It keeps whatever values were set
        // before the exception was logged.
        return cellView;
    }

    public static class ViewHolder {
        @BindView(R.id.textView_que_no) public transient CirculerTextView tvQueNo;
        @BindView(R.id.textView_que) public transient CirculerTextView tvQuestion;
        @BindView(R.id.pie_chart) public transient PieChart mChart;
        @BindView(R.id.ll_one) public transient LinearLayout llOne;
        @BindView(R.id.ll_two) public transient LinearLayout llTwo;
        @BindView(R.id.ll_three) public transient LinearLayout llThree;
        @BindView(R.id.ll_four) public transient LinearLayout llFour;
        @BindView(R.id.ll_five) public transient LinearLayout llFive;
        @BindView(R.id.ll_six) public transient LinearLayout llSix;
        @BindView(R.id.tv_one) public transient CirculerTextView tvOne;
        @BindView(R.id.tv_two) public transient CirculerTextView tvTwo;
        @BindView(R.id.tv_three) public transient CirculerTextView tvThree;
        @BindView(R.id.tv_four) public transient CirculerTextView tvFour;
        @BindView(R.id.tv_five) public transient CirculerTextView tvFive;
        @BindView(R.id.tv_six) public transient CirculerTextView tvSix;
        @BindView(R.id.iv_one) public transient ImageView ivOne;
        @BindView(R.id.iv_two) public transient ImageView ivTwo;
        @BindView(R.id.iv_three) public transient ImageView ivThree;
        @BindView(R.id.iv_four) public transient ImageView ivFour;
        @BindView(R.id.iv_five) public transient ImageView ivFive;
        @BindView(R.id.iv_six) public transient ImageView ivSix;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public final void setupChart(SurveySummaryVO.SurveySummaryDataVO.Detail[] data, PieChart mChart) {
        try {
            ArrayList<PieEntry> yVals1 = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            // A recycled row may still show slots from an earlier question, so all six are hidden
            // first. Only the slots that have answers are shown again.
            for (LinearLayout llItem : llItems) {
                llItem.setVisibility(View.GONE);
            }
            // Entry i, its slice color, its legend row and its swatch all use index i, so swatch i
            // matches slice i. The data may hold at most six details, one per slot, and each count
            // must be an integer string.
            for (int i = 0; i < data.length; i++) {
                yVals1.add(new PieEntry(Integer.parseInt(data[i].getCount()), i));
                colors.add(AppUtils.colorPalette[i]);
                llItems[i].setVisibility(View.VISIBLE);
                tvTexts[i].setText(data[i].getKey());
                ((GradientDrawable) ivIcons[i].getBackground().getCurrent()).setColor(AppUtils.colorPalette[i]);
            }

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            colors.add(ColorTemplate.getHoloBlue());
            dataSet.setColors(colors);

            PieData data2 = new PieData(dataSet);
            data2.setValueFormatter(new PercentFormatter());
            data2.setValueTextSize(11f);
            data2.setValueTextColor(Color.WHITE);

            // The new data replaces whatever the recycled chart held before, and invalidate then
            // redraws it.
            mChart.setData(data2);
            // undo all highlights
            mChart.highlightValues(null);
            mChart.invalidate();
        } catch (NumberFormatException e) {
            // A non-numeric count ends the loop early. The chart then keeps its earlier data, and
            // legend rows already made visible stay shown.
            AppLog.logException("Velvavel", e);
        }

    }
}
