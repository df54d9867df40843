/*
 * Runs one prepared SQL statement on a new JDBC connection per call, binding values by position
 * and copying each result row into Rows.
 */
package common.data.db;

import common.YosException;
import common.data.Rows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DBConnect {
    public Rows runSqlQuery(String sql, Object... values) throws YosException {
        // The URL comes from the db.url system property, with a local MariaDB default; the
        // connection and statement close when the block exits.
        try (Connection conn = DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/accountpay?user=root"));
             PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ResultSet rs = ps.executeQuery();
            Rows rows = new Rows();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<>();
                // Keys are column labels, so SELECT aliases become map keys, and a repeated label
                // keeps the later column's value.
                for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                    row.put(rs.getMetaData().getColumnLabel(c), rs.getObject(c));
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new YosException(e);
        }
    }
}
