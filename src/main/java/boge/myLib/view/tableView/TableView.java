/*
 * A scrollable grid of Rows inside a HorizontalScrollView nested in a ScrollView, centred in this
 * layout. Cells are addressed as (row, column). addRow and addCollumn grow the grid and keep
 * rowCount and collumnCount in step, so new rows match the current width. Both scroll views share
 * one touch listener that turns finger movement into scrolling on both axes at once.
 */
package boge.myLib.view.tableView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class TableView extends RelativeLayout {

    /**
     * Rows in display order, kept in step with tableLayout's children so a row can be found by
     * index.
     */
    private List<Row> rows = new ArrayList<Row>();
    private TableLayout tableLayout;
    private ScrollView scrollView;
    private HorizontalScrollView horizontalScrollView;
    private LayoutParams params;
    private int collumnCount;
    private int rowCount;

    private TouchListener scrollListener;


    public TableView(Context context, int rows, int collumns) {
        super(context);
        rowCount = rows;
        collumnCount = collumns;
        tableLayout = new TableLayout(context);
        scrollView = new ScrollView(context);
        horizontalScrollView = new HorizontalScrollView(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);

        // Inside this constructor, rows is the requested count, and this.rows is the list field.
        for(int i = 0; i < rows; i++){
            Row row = new Row(context,collumns);
            tableLayout.addView(row);
            this.rows.add(row);
        }

        scrollListener = new TouchListener(scrollView,horizontalScrollView);
        // Nesting the horizontal scroller inside the vertical one lets the table scroll both ways,
        // since each scroller moves on only one axis.
        horizontalScrollView.addView(tableLayout);
        horizontalScrollView.setOnTouchListener(scrollListener);
        scrollView.addView(horizontalScrollView);
        scrollView.setOnTouchListener(scrollListener);
        addView(scrollView,params);
    }

    public List<Row> getRows(){
        return new ArrayList<Row>(rows);
    }

    public Row getRow(int index){
        return rows.get(index);
    }

    public List<Collumn> getCollumns(int index){
        List<Collumn> collumns = new ArrayList<Collumn>();
        for(Row row : rows){
            // Takes the cell at index from each row in turn; a row with fewer than index+1 cells
            // throws.
            collumns.add(row.getCollumns().get(index));
        }
        return collumns;
    }

    public Row addRow(){
        // New rows take collumnCount cells, so rows added after addCollumn match the wider grid.
        Row row = new Row(getContext(),collumnCount);
        rows.add(row);
        tableLayout.addView(row);
        rowCount++;
        return row;
    }

    public List<Collumn> addCollumn(){
        List<Collumn> collumns = new ArrayList<Collumn>();
        for(Row row : rows){
            Collumn collumn = new Collumn(getContext());
            row.addCollumn(collumn);
            collumns.add(collumn);
        }
        collumnCount++;
        return collumns;
    }

    public Object getData(int row, int collumn){
        return rows.get(row).getCollumnData(collumn);
    }

    public void setData(int row, int collumn, Object data){
        rows.get(row).setCollumnData(collumn,data);
    }

    public int getRowCount(){
        return rowCount;
    }

    public int getCollumnCount(){
        return collumnCount;
    }

    /**
     * Scrolls both scroll views together by tracking the finger's raw screen position from one
     * event to the next.
     */
    private class TouchListener implements OnTouchListener {

        private float x0;
        private float y0;

        private final ScrollView scrollView;
        private final HorizontalScrollView horizontalScrollView;

        public TouchListener(ScrollView scrollView, HorizontalScrollView horizontalScrollView){
            this.scrollView = scrollView;
            this.horizontalScrollView = horizontalScrollView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                x0 = event.getRawX();
                y0 = event.getRawY();
            } else if(event.getAction() == MotionEvent.ACTION_MOVE){
                // Each delta is the last position minus the current one. A finger moving up from y
                // 500 to 480 gives y_diff 20, which advances the vertical scroll by 20 so the
                // content follows the finger.
                float x_diff = x0 - event.getRawX();
                float y_diff = y0 - event.getRawY();
                // The position is stored even when a jump is ignored, so the next move is measured
                // from the new point.
                x0 = event.getRawX();
                y0 = event.getRawY();
                // ignore jumps of 100 pixels or more
                if(x_diff < 100 && x_diff > -100 && y_diff < 100 && y_diff > -100) {
                    scrollView.scrollBy(0, (int) y_diff);
                    horizontalScrollView.scrollBy((int) x_diff, 0);
                }
            }
            // Returning true consumes every event, so the scroll views' own touch scrolling does
            // not run as well.
            return true;
        }
    }
}
