// Stand-in for the host platform (kd.bos): rows held in memory.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

public class CachedDataSet {

    private final List<Object[]> rows;

    public CachedDataSet(List<Object[]> rows) {
        this.rows = rows;
    }

    /**
     * A data set over these rows, made in the given context.
     */
    public DataSet toDataSet(Algo algo, boolean dynamic) {
        return new DataSet(new ArrayList<>(rows));
    }
}
