/*
 * Checks AccountPay.isNeedPay against a live database: setUp clears and seeds the sys_ tables,
 * each test adds rows for one case, then asks about partition 7 for user 10 of enterprise 1 on
 * site s1.
 */
package beans.accountpay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Controller;
import common.YosException;
import common.data.db.DBConnect;
import org.junit.Before;
import org.junit.Test;

public class AccountPayTest {
    private final DBConnect db = new DBConnect();

    private void sql(String sql, Object... values) throws YosException {
        db.runSqlQuery(sql, values);
    }

    /**
     * The item ends days from today; the fifth column is userid / 10, which is 1 for both user 10
     * and user 11.
     */
    private void item(long userid, int days) throws YosException {
        sql("INSERT INTO sys_payorderitems VALUES (1,1,'s1',?,?,CURRENT_DATE + INTERVAL ? DAY)", userid, userid / 10, days);
    }

    private boolean needPay(int usertype) throws YosException {
        Controller controller = new Controller();
        controller.siteid = "s1";
        controller.usertype = usertype;
        controller.userid = 10;
        controller.sys_enterpriseid = 1;
        controller.dbConnect = db;
        return AccountPay.isNeedPay(controller, "7");
    }

    @Before
    public void setUp() throws YosException {
        // Clearing all six tables stops rows from earlier tests from leaking in before the switch,
        // incidence, partition list [7,8] and one pay order are seeded.
        for (String table : "parameter usertrialperiod payorderitems enterprise_hr site_systempartition payorder".split(" ")) {
            sql("DELETE FROM sys_" + table);
        }
        sql("INSERT INTO sys_parameter VALUES ('s1','sys_payswitch','1'),('s1','sys_payincidence','1')");
        sql("INSERT INTO sys_site_systempartition VALUES (1,'s1','[7,8]')");
        sql("INSERT INTO sys_payorder VALUES (1,'s1',1,1,0)");
    }

    @Test
    public void userPaysUntilPaidItemThroughEnddate() throws YosException {
        // An item ending yesterday still requires payment; one ending today does not.
        assertTrue(needPay(21));
        item(10, -1);
        assertTrue(needPay(21));
        item(10, 0);
        assertFalse(needPay(21));
    }

    @Test
    public void onlyOneOrTrueTurnsSwitchOn() throws YosException {
        // Only '1' or 'true' turn the switch on, and a missing row reads as an empty string.
        sql("UPDATE sys_parameter SET value='true' WHERE name='sys_payswitch'");
        assertTrue(needPay(21));
        sql("UPDATE sys_parameter SET value='yes' WHERE name='sys_payswitch'");
        assertFalse(needPay(21));
        sql("DELETE FROM sys_parameter WHERE name='sys_payswitch'");
        assertFalse(needPay(21));
    }

    @Test
    public void freeCases() throws YosException {
        // Usertype 20 is free, and so is 21 once s1 has no partition row.
        assertFalse(needPay(20));
        sql("UPDATE sys_site_systempartition SET siteid='s2'");
        assertFalse(needPay(21));
    }

    @Test
    public void trialEndsOnItsEnddate() throws YosException {
        // A trial ending today no longer exempts, but one ending tomorrow does.
        sql("INSERT INTO sys_usertrialperiod VALUES ('s1',10,CURRENT_DATE)");
        assertTrue(needPay(21));
        sql("UPDATE sys_usertrialperiod SET enddate=CURRENT_DATE + INTERVAL 1 DAY");
        assertFalse(needPay(21));
    }

    @Test
    public void perUserAgainstPerEnterprise() throws YosException {
        // Another user's item counts only when incidence is '2'.
        item(11, 5);
        assertTrue(needPay(21));
        sql("UPDATE sys_parameter SET value='2' WHERE name='sys_payincidence'");
        assertFalse(needPay(21));
    }

    @Test
    public void memberNeedsPaidLeaderAndOwnItem() throws YosException {
        // Usertype 22 needs its own item as well as user 11 in sys_enterprise_hr with an item.
        item(10, 5);
        assertTrue(needPay(22));
        sql("INSERT INTO sys_enterprise_hr VALUES (1,11,1)");
        item(11, 5);
        assertFalse(needPay(22));
        sql("DELETE FROM sys_payorderitems WHERE userid=10");
        assertTrue(needPay(22));
    }
}
