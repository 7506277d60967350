/*
 * Two-column table that reuses its row views. setStats first grows or shrinks the list of children
 * to match the number of stat pairs. It then binds each row's text, font, padding and alternating
 * background.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;

public class StatsTableView extends TableLayout {
    public StatsTableView(Context context) {
        super(context);
        this.setOrientation(TableLayout.VERTICAL);
        // Column 1, the value column, stretches to take up the remaining width.
        this.setColumnStretchable(1, true);
    }

    private TableRow addRow(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow row = (TableRow) inflater.inflate(R.layout.stats_row, null);
        this.addView(row);
        return row;
    }

    /**
     * Expects stats[index] to hold at least two strings: a label and a value.
     */
    private void bindRow(TableRow row, int index, String[][] stats) {
        final int padding = (int) getResources().getDimension(R.dimen.default_padding);

        TextView firstView = (TextView) row.findViewById(R.id.stats_first_column);
        TextView secondView = (TextView) row.findViewById(R.id.stats_second_column);
        firstView.setTypeface(BlackjackKingGame.typeface);
        secondView.setTypeface(BlackjackKingGame.typeface);
        firstView.setText(stats[index][0]);
        secondView.setText(stats[index][1]);

        // Rows whose value contains a percent sign get triple left padding on the label, so they
        // sit indented under the row above.
        if (stats[index][1].contains("%")) {
            firstView.setPadding(padding * 3, padding, padding, padding);
        } else {
            firstView.setPadding(padding, padding, padding, padding);
        }

        // Index 0 is dark grey, index 1 black, index 2 dark grey, and so on.
        if (index % 2 == 0) {
            row.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        } else {
            row.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    public void highlightRow(int index, boolean scrollDown) {
        // Posted so it runs after the pending layout, when the row positions are known.
        this.post(new StatsScrollRunnable(this, index, this, scrollDown));
    }

    public void setStats(String[][] stats) {
        int childCount = getChildCount();
        // Example: with 5 rows and 3 pairs, the difference is -2, so removeViews(3, 2) drops the
        // last two rows. With 3 rows and 5 pairs, it adds two new rows.
        int difference = stats.length - childCount;
        if (difference > 0) {
            for (int i = 0; i < difference; i++) {
                addRow(getContext());
            }
        } else if (difference < 0) {
            removeViews(stats.length, difference * -1);
        }
        for (int i = 0; i < stats.length; i++) {
            this.bindRow((TableRow) getChildAt(i), i, stats);
        }
    }

}
