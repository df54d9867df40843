/*
 * Query result as a list of rows, each mapping column label to value.
 */
package common.data;

import java.util.ArrayList;
import java.util.Map;

public class Rows extends ArrayList<Map<String, Object>> {
    public boolean isNotEmpty() {
        return !isEmpty();
    }
}
