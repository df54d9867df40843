/*
 * Reads one site's named sys_parameter value, returning the first matching row's value as text, or
 * an empty string when none match.
 */
package beans.parameter;

import common.YosException;
import common.data.Rows;
import common.data.db.DBConnect;

public class Parameter {
    public static String get(String siteid, String name) throws YosException {
        Rows rows = new DBConnect().runSqlQuery("SELECT value from sys_parameter WHERE siteid=? and name=?", siteid, name);
        return rows.isEmpty() ? "" : String.valueOf(rows.get(0).get("value"));
    }
}
