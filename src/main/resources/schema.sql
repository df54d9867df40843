DROP DATABASE IF EXISTS accountpay;
CREATE DATABASE accountpay;
USE accountpay;
CREATE TABLE sys_parameter (siteid varchar(32), name varchar(64), value varchar(255));
CREATE TABLE sys_usertrialperiod (siteid varchar(32), userid bigint, enddate date);
CREATE TABLE sys_site_systempartition (sys_site_systempartitionid bigint, siteid varchar(32), systemappids json);
CREATE TABLE sys_payorder (sys_payorderid bigint, siteid varchar(32), sys_site_systempartitionid bigint, ispaid int, deleted int);
CREATE TABLE sys_payorderitems (sys_payorderitemsid bigint, sys_payorderid bigint, siteid varchar(32), userid bigint, sys_enterpriseid bigint, enddate date);
CREATE TABLE sys_enterprise_hr (sys_enterpriseid bigint, userid bigint, isleader int);
