/*
 * Carries the site, user, enterprise and database handle as public fields.
 */
package common;

import common.data.db.DBConnect;

public class Controller {
    public String siteid;
    public int usertype;
    public long userid;
    public long sys_enterpriseid;
    public DBConnect dbConnect;
}
