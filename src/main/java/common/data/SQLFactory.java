/*
 * Builds QuerySQL objects from outside the package, since their constructor is package-private.
 */
package common.data;

import common.data.db.DBConnect;

public class SQLFactory {
    public static QuerySQL createQuerySQL(DBConnect dbConnect, String tablename, String fieldname) {
        return new QuerySQL(dbConnect, tablename, fieldname);
    }
}
