// Stand-in for the host platform (kd.bos): the rows of one entry.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    DynamicObjectCollection copy() {
        DynamicObjectCollection copy = new DynamicObjectCollection();
        for (DynamicObject row : this) {
            copy.add(row.copy());
        }
        return copy;
    }
}
