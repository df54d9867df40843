/*
 * Builds a one-table SELECT as a string, lets callers append joins and AND conditions, then runs
 * it with the base table's siteid bound as the first filter.
 */
package common.data;

import common.BaseClass;
import common.YosException;
import common.data.db.DBConnect;

public class QuerySQL {
    private final DBConnect dbConnect;
    private final String tablename;
    private String sql;
    private String where = "";
    private String siteid;

    QuerySQL(DBConnect dbConnect, String tablename, String fieldname) {
        this.dbConnect = dbConnect;
        this.tablename = tablename;
        sql = "SELECT " + tablename + "." + fieldname + " from " + tablename;
    }

    public QuerySQL setSiteid(String siteid) {
        this.siteid = siteid;
        return this;
    }

    public void addJoinTable(BaseClass.JOINTYPE jointype, String table, String alias, String on) {
        // Each col=:basecol in the on text becomes alias.col=table.basecol, so userid=:userid with
        // alias t on sys_x yields t.userid=sys_x.userid.
        sql += " " + jointype + " join " + table + " " + alias + " on " + on.replaceAll("(\\w+)=:(\\w+)", alias + ".$1=" + tablename + ".$2");
    }

    /**
     * One leading "and" is stripped, so a condition may be passed with or without it.
     */
    public void setWhere(String condition) {
        where += " and " + condition.replaceFirst("^\\s*and ", "");
    }

    public Rows query() throws YosException {
        return dbConnect.runSqlQuery(sql + " WHERE " + tablename + ".siteid=?" + where, siteid);
    }
}
