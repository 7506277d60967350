/*
 * Draws a line chart on a black background: a left axis with 21 ticks and three value labels, a
 * bottom axis whose labels are thinned out so they do not overlap, and a green line through the
 * values. applyData fills in default values and labels, and setData calls it and then asks for a
 * redraw. onDraw recomputes the plot rectangle on every draw before drawing anything, because the
 * axis and line methods read the plot fields that computeLayout sets. createMessageView uses the
 * same fields, so its margins follow the last layout, or are 0 before the first draw.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;

public class GraphView extends View
{
    /**
     * Width in pixels of the widest x-axis label; computeLayout only ever raises it and never
     * lowers it.
     */
    private float maxLabelWidth;

    /**
     * Size of the last y label, used as the width of the y-label column and to centre the labels
     * on their ticks.
     */
    private float labelHeight;
    private float labelWidth;

    /**
     * Plot rectangle in view pixels, set by computeLayout and read by every draw method.
     */
    private float plotLeft;
    private float plotHeight;
    private float plotWidth;
    private float plotTop;

    private Paint paint;

    private float margin;
    private long[] values;
    private String[] xLabels;
    private String[] yLabels;

    public GraphView(Context context, long[] values, final String[] xlabels, final String[] ylabels)
    {
        super(context);
        maxLabelWidth = 0;
        paint = new Paint();
        applyData(values, xlabels, ylabels);
    }

    /**
     * Measures the labels with the chart font and derives the plot rectangle from the view size.
     * It also fills the canvas with black and sets the paint back to FILL, which drawGraphLine
     * left as STROKE on the previous draw.
     */
    private void computeLayout(Canvas canvas)
    {
        margin = this.getResources().getDimension(R.dimen.default_margin);

        Typeface typeface = Typeface.createFromAsset(
                getContext().getAssets(), "fonts/TrebuchetMS.ttf");

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawColor(Color.BLACK);

        paint.setTextSize(getResources().getDimension(R.dimen.default_font_size));
        paint.setTypeface(typeface);
        Rect r = new Rect();

        // first from y axis labels
        paint.getTextBounds(yLabels[yLabels.length - 1], 0,
                yLabels[yLabels.length - 1].length(), r);
        labelWidth = r.width();
        labelHeight = r.height();
        // find longest label in x axis
        for (int i = 0; i < xLabels.length; i++) {
            paint.getTextBounds(xLabels[i], 0, xLabels[i].length(), r);
            if (maxLabelWidth < r.width())
                maxLabelWidth = r.width();
        }
        // plot area, leaving room for the axis labels and ticks
        plotLeft = maxLabelWidth / 2 > labelWidth ? (maxLabelWidth / 2) : labelWidth;
        plotLeft += margin * 2 + 10;
        plotTop = margin + labelHeight / 2;

        // Reserves the bottom for two margins, one label height and the 10 px tick that hangs
        // below the axis.
        plotHeight = getHeight() - margin * 2 - labelHeight - 10 - plotTop;
        // Half the widest label is kept free on the right so the last x label, centred on the
        // right edge, still fits.
        plotWidth = (getWidth() -
                margin -
                (maxLabelWidth / 2 * 1) -
                plotLeft);
    }

    /**
     * Returns the largest value, but never less than 0, so an all-negative series gives 0.
     */
    private float getMaxValue()
    {
        float max = 0;
        int i;
        for (i = 0; i < values.length; i++)
        {
            if (values[i] > max)
            {
                max = values[i];
            }
        }
        return max;
    }

    /**
     * Walks 21 tick positions from top to bottom. Only ticks 0, 10 and 20 get labels: tick 0 is
     * moved to the bottom, where it also draws the full-width x axis and gets yLabels[0]; tick 10
     * is the middle; tick 20 is moved to the top and gets yLabels[2]. yLabels needs at least three
     * entries.
     */
    private void drawYAxis(Canvas canvas)
    {
        int labelIndex = 0;
        for (int i = 0; i <= 20; i++)
        {
            float x = plotLeft;
            float y = plotHeight / 20 * i;
            y += plotTop;

            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(2);

            if (i == 0 || i == 10 || i == 20)
            {
                if (i == 0)
                {
                    y = plotHeight;
                    y += plotTop;
                    canvas.drawLine(x - 10, y, x + plotWidth, y, paint);
                }
                else if (i == 20)
                {
                    y = plotTop;
                    canvas.drawLine(x - 10, y, x + 10, y, paint);
                }
                else
                {
                    canvas.drawLine(x - 10, y, x + 10, y, paint);
                }

                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.RIGHT);
                // The label is right-aligned to the end of the label column, and its baseline is
                // moved down half a label height to centre it on the tick.
                canvas.drawText
                        (
                                yLabels[labelIndex],
                                margin + labelWidth,
                                y + (labelHeight / 2),
                                paint
                        );

                labelIndex++;

            }
            else
            {
                // Unlabelled ticks are thinner and half as wide as the labelled ones.
                paint.setStrokeWidth(1);
                canvas.drawLine
                        (x - 5, y, x + 5, y, paint
                        );
            }

        }
    }

    /**
     * Normalises the inputs: a null or empty series becomes a single 0, and missing x labels
     * become "0", "1", and so on. Values must be set first because the default y labels come from
     * getMaxValue. Only null y labels get defaults; an empty array is kept as it is.
     */
    private void applyData(long[] newValues, final String[] newxlabels, final String[] newylabels)
    {
        // verification 1st values
        if (newValues == null || newValues.length == 0)
        {
            values = new long[1];
            values[0] = 0;
        }
        else
        {
            values = newValues;
        }

        // verification 2nd xlabels
        if (newxlabels == null || newxlabels.length == 0)
        {
            xLabels = new String[values.length];
            // set as numbers
            for (int i = 0; i < values.length; i++)
            {
                xLabels[i] = String.format("%d", i);
            }
        }
        else
        {
            xLabels = newxlabels;
        }
        // verification 3rd ylabels
        if (newylabels == null)
        {
            // Default labels are 0, half the max and the max, with no decimals. Example: max 200
            // gives "0", "100", "200".
            yLabels = new String[3];
            float max = getMaxValue();
            yLabels[0] = String.format("%.0f", 0.0);
            yLabels[1] = String.format("%.0f", max / 2);
            yLabels[2] = String.format("%.0f", max);
        }
        else
        {
            yLabels = newylabels;
        }
    }

    private void drawXAxis(Canvas canvas)
    {
        // here find the maximum labels number before overlapping
        int steps = 1;
        // Increases steps until every (steps*2)-th label fits across the plot width. Example: 20
        // labels, widest 50, margin 10, plotWidth 300: steps 1 gives 10*60-10 = 590 > 350, and
        // steps 2 gives 5*60-10 = 290, so every 4th label is drawn.
        while ((xLabels.length) / (steps * 2) * (maxLabelWidth + margin) - margin > plotWidth + maxLabelWidth)
        {
            steps++;
        }
        // must have labels.length = values.length or at the
        // end can not set the last element if this is bigger
        // we can repeat labels but not recomended
        for (int i = 0; i < values.length; i++)
        {
            float x = plotLeft;
            float y = plotHeight + plotTop + 10;
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(2);

            // Index 0 draws the vertical axis from 10 px below the baseline up to plotTop instead
            // of a tick.
            if (i == 0)
            {
                // draw y vertical axis
                canvas.drawLine(x, y, x, y - plotHeight - 10, paint);
            }
            else
            {
                // draw tick on x axis
                if (i == xLabels.length - 1)
                {
                    x = x + plotWidth;
                }
                else
                {
                    x = x + plotWidth / (xLabels.length - 1) * i;
                }
                if (steps == 0 || i % (steps * 2) == 0)
                {
                    // Labelled positions get a 20 px tick that crosses the axis, and the others
                    // get a shorter tick that floats 5 to 15 px above its foot.
                    canvas.drawLine(x, y, x, y - 20, paint);
                }
                else
                {
                    canvas.drawLine(x, y - 5, x, y - 15, paint);
                }
            }

            // draw label
            if (steps == 0 || i % (steps * 2) == 0)
            {
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xLabels[i], x, y + margin + 3 * labelHeight / 4, paint);
            }
        }
    }

    /**
     * Joins every value with straight segments, spaced evenly from plotLeft to the right edge,
     * with the higher values nearer plotTop.
     */
    private void drawGraphLine(Canvas canvas)
    {
        float max = getMaxValue();
        float step = plotWidth / (values.length - 1);
        // Maps max to plotTop and 0 to the x axis. Example: max 200, height 400 gives 2; value 50
        // lies 300 px below the top. A max of 0 is scaled as 1, so zeros lie on the x axis.
        float verticalstep = plotHeight / Math.max(max, 1);

        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();

        path.moveTo(
                plotLeft,
                (max - values[0]) * verticalstep + plotTop
        );

        for (int i = 0; i < values.length; i++)
        {
            if (i > 0)
            {
                // The x step comes from values.length, while the ticks come from xLabels.length,
                // so they only line up when the two lengths match.
                path.lineTo(
                        plotLeft + i * step,
                        (max - values[i]) * verticalstep + plotTop
                );
            }
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Builds a full-size, centred "not enough data" TextView. Its left and top margins are taken
     * from the plot origin of the last layout.
     */
    public TextView createMessageView()
    {
        TextView message_label = new TextView(getContext());
        message_label.setId(R.id.graphview_message);
        message_label.getPaint().setTextSize(getResources().getDimension(R.dimen.default_title_font_size));
        message_label.getPaint().setColor(Color.WHITE);
        message_label.setTypeface(BlackjackKingGame.typeface);
        message_label.setText(getResources().getString(R.string.not_enough_data_yet));
        message_label.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins((int) plotLeft, (int) plotTop, 0, 0);
        message_label.setLayoutParams(params);

        return message_label;
    }


    /**
     * The new data only shows after invalidate triggers onDraw, which recomputes the layout.
     */
    public void setData(long[] values, final String[] xlabels, final String[] ylabels)
    {
        applyData(values, xlabels, ylabels);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (canvas != null)
        {
            computeLayout(canvas);
            drawYAxis(canvas);
            drawXAxis(canvas);
            drawGraphLine(canvas);
        }
    }
}
