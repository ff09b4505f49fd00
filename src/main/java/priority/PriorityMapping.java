/*
 * Two-way lookup between Priority constants and integers, filled once when the class loads: three
 * pairs go into priorityToValue, and valueToPriority is derived from them.
 */
package priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Iterator;

public final class PriorityMapping {

    public static SparseArray<Priority> valueToPriority;
    public static HashMap<Priority, Integer> priorityToValue;


    /**
     * Any Priority other than the three mapped ones throws IllegalStateException; HIGHEST gives 2.
     */
    public static final int toValue(Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * 1 gives VERY_LOW; an unmapped value such as 3 throws IllegalArgumentException.
     */
    public static final Priority fromValue(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }

    static {
        valueToPriority = new SparseArray();
        priorityToValue = new HashMap();
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        // HashMap key order is unspecified; SparseArray.append still keeps keys sorted when they
        // arrive out of order.
        Iterator iterator = priorityToValue.keySet().iterator();

        while(iterator.hasNext()) {
            Priority priority = (Priority)iterator.next();
            valueToPriority.append((Integer)priorityToValue.get(priority), priority);
        }
    }
}
