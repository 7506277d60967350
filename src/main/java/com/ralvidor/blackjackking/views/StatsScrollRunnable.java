/*
 * Highlights one row of a stats table in orange and, if asked, scrolls the parent ScrollView so
 * that row sits in the middle.
 */
package com.ralvidor.blackjackking.views;

import android.widget.ScrollView;
import android.widget.TableLayout;

import com.ralvidor.blackjackking.R;

class StatsScrollRunnable implements Runnable {
    final StatsTableView view;
    private final int index;
    private final boolean scroll;
    private final TableLayout table;

    StatsScrollRunnable(StatsTableView statstableview, int i, TableLayout tablelayout, boolean flag){
    super();
    view = statstableview;
    index = i;
    table = tablelayout;
    scroll = flag;
}

@Override
public void run() {
    // An index of -1 means no row is highlighted, but the scroll back to the top below still
    // happens.
    if(index != -1)
        table.getChildAt(index).setBackgroundColor(view.getResources().getColor(R.color.orange));
    // The parent must be a ScrollView. It is reset to the top first so the later scrollBy offset
    // is absolute, with row 0's height used for every row; for example, 40 px rows, index 10 and a
    // 300 px view give 10.5 × 40 − 150 = 270.
    ScrollView parent = (ScrollView)table.getParent();
    ((ScrollView)table.getParent()).scrollTo(0, 0);
    // Center the highlighted row in the scroll view
    if(scroll)
        parent.scrollBy(0, (int)((index + 0.5D) * (double)table.getChildAt(0).getHeight()) - parent.getHeight() / 2);
    }
}
