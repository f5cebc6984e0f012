// Stand-in for the host platform (kd.bos): rows read in order.
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterable<Object[]> {

    private final List<Object[]> rows;

    DataSet(List<Object[]> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<Object[]> iterator() {
        return rows.iterator();
    }
}
