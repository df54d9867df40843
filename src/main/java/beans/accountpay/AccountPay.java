/*
 * Decides whether the current user must pay before using a system app. isNeedPay reads the site's
 * pay switch and pay mode parameters. For user types 21 and 22 it first checks for an unexpired
 * trial and whether any site partition lists the app. It then looks for a paid, undeleted order
 * item that covers the app and has not yet passed its end date. It returns true only when such an
 * item is missing.
 */
package beans.accountpay;

import beans.parameter.Parameter;

import common.BaseClass;
import common.Controller;
import common.YosException;
import common.data.QuerySQL;
import common.data.SQLFactory;
import common.data.db.DBConnect;

public class AccountPay {
    public static boolean isNeedPay(Controller controller,String systemappid) throws YosException {
        final String siteid = controller.siteid;
        final int usertype = controller.usertype;
        final DBConnect dbConnect = controller.dbConnect;
        long userid = controller.userid;
        long sys_enterpriseid = controller.sys_enterpriseid;
        // The switch is on only for the values "1" or "true"; any other value means no user ever
        // has to pay.
        boolean sys_payswitch = Parameter.get(siteid,"sys_payswitch").equals("1") || Parameter.get(siteid,"sys_payswitch").equals("true");
        if(!sys_payswitch){
            return false;
        }
        // Pay mode: 1 matches order items by user and 2 by enterprise. Any other value adds no
        // owner filter, so any matching item on the site counts. A non-numeric value makes
        // parseInt throw.
        int sys_payincidence = Integer.parseInt(Parameter.get(siteid,"sys_payincidence"));
        // Every other user type falls through to false and never has to pay.
        if(usertype==21||usertype==22){
            long appid = Long.parseLong(systemappid);
            // A trial whose enddate is still after today waives payment.
            if(dbConnect.runSqlQuery(" SELECT 1 from sys_usertrialperiod WHERE siteid='"+siteid+"' and userid='"+userid+"' and CURRENT_DATE <enddate ").isNotEmpty()){
                return false;
            }
            // An app that no partition's systemappids contains has nothing to buy, so it is free.
            if(dbConnect.runSqlQuery("SELECT 1 from sys_site_systempartition WHERE siteid='"+siteid+"' and JSON_CONTAINS(systemappids, '"+appid+"') ").isEmpty()){
                return false;
            }

            //按用户付费时，企业成员（usertype 22）查询企业负责人是否有未到期的付款
            if(sys_payincidence == 1 && usertype == 22){
                // When the leader has paid, the code still goes on to the member's own check
                // below. A member therefore needs both the leader's order item and one of their
                // own.
                QuerySQL qsleader = SQLFactory.createQuerySQL(dbConnect,"sys_payorderitems","sys_payorderitemsid").setSiteid(siteid);
                qsleader.addJoinTable(BaseClass.JOINTYPE.inner,"sys_payorder","sys_payorder","sys_payorderid=:sys_payorderid and siteid=:siteid");
                qsleader.addJoinTable(BaseClass.JOINTYPE.inner,"sys_site_systempartition","sys_site_systempartition","sys_site_systempartition.sys_site_systempartitionid = sys_payorder.sys_site_systempartitionid and sys_site_systempartition.siteid = sys_payorder.siteid");
                qsleader.setWhere("CURRENT_DATE <= sys_payorderitems.enddate and sys_payorder.ispaid = 1  and sys_payorder.deleted = 0 and JSON_CONTAINS(sys_site_systempartition.systemappids, "+appid+")");
                qsleader.setWhere("sys_payorderitems.userid in (SELECT userid from sys_enterprise_hr WHERE sys_enterpriseid="+sys_enterpriseid+" and isleader=1)");
                if(qsleader.query().isEmpty()){
                    return true;
                }
            }

            QuerySQL qs = SQLFactory.createQuerySQL(dbConnect,"sys_payorderitems","sys_payorderitemsid").setSiteid(siteid);
            qs.addJoinTable(BaseClass.JOINTYPE.inner,"sys_payorder","sys_payorder","sys_payorderid=:sys_payorderid and siteid=:siteid");
            qs.addJoinTable(BaseClass.JOINTYPE.inner,"sys_site_systempartition","sys_site_systempartition","sys_site_systempartition.sys_site_systempartitionid = sys_payorder.sys_site_systempartitionid and sys_site_systempartition.siteid = sys_payorder.siteid");
            qs.setWhere("CURRENT_DATE <= sys_payorderitems.enddate and sys_payorder.ispaid = 1  and sys_payorder.deleted = 0 and JSON_CONTAINS(sys_site_systempartition.systemappids, "+appid+")");
            // For example, with mode 2 and enterprise 7, only items whose sys_enterpriseid is 7
            // count.
            if(sys_payincidence==1){
                qs.setWhere(" and sys_payorderitems.userid="+userid);
            }else if(sys_payincidence==2){
                qs.setWhere(" and sys_payorderitems.sys_enterpriseid="+sys_enterpriseid);
            }
            if(qs.query().isEmpty()){
                return true;
            }
        }
        return false;
    }
}
