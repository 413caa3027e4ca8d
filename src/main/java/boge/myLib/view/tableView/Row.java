/*
 * A table row of Collumn cells that keeps its own list in step with its child views, so cells can
 * be read and written by index.
 */
package boge.myLib.view.tableView;

import android.content.Context;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.List;

public class Row extends TableRow{

    private List<Collumn> collumns;

    public Row(Context context, int collumnCount){
        super(context);
        collumns = new ArrayList<Collumn>(collumnCount);
        for(int i = 0; i < collumnCount; i++ ){
            Collumn collumn = new Collumn(context);
            addView(collumn);
            collumns.add(collumn);
        }
    }

    public List<Collumn> getCollumns(){
        // Returns a copy, so adding to or removing from it leaves the row unchanged; the cell
        // objects themselves are shared.
        return new ArrayList<Collumn>(collumns);
    }

    public void addCollumn(Collumn collumn){
        addView(collumn);
        collumns.add(collumn);
    }

    public Object getCollumnData(int collumn){
        // An index outside 0 to size-1 throws from List.get.
        return collumns.get(collumn).getData();
    }

    public void setCollumnData(int collumn, Object data){
        collumns.get(collumn).setData(data);
    }

}
