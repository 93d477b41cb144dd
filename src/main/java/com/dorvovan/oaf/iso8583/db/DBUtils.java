/*
 * Maps six SQLite tables (publicTable, loginTable, tradeTable, reversalTable, tcTable,
 * mainTagTable) to bean objects through one static TradeDbHelper, with insert, delete, update and
 * query methods for each table. Every data method takes a handle from the helper, runs one
 * statement or query, and closes the cursor and handle before returning. Query methods copy each
 * row into a fresh bean and DBBean, returning lists for whole-table or filtered reads and a single
 * bean for id lookups. The helper must be set through dbUtilsInit or a constructor taking a
 * Context before any data call. Reading publicTable by channel also advances that row's stored
 * voucher number.
 */
package com.dorvovan.oaf.iso8583.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvovan.oaf.iso8583.db.bean.DBBean;
import com.dorvovan.oaf.iso8583.db.bean.LoginBean;
import com.dorvovan.oaf.iso8583.db.bean.MainTagBean;
import com.dorvovan.oaf.iso8583.db.bean.PublicBean;
import com.dorvovan.oaf.iso8583.db.bean.ReversalBean;
import com.dorvovan.oaf.iso8583.db.bean.TcBean;
import com.dorvovan.oaf.iso8583.db.bean.TradeBean;

import java.util.ArrayList;

/**
 * Every data method reaches the database through the static helper, so each call uses whichever
 * helper was assigned last, whether it is made through an instance or statically.
 * getPublicDataByPid and deletePublicDataByPid are instance methods, but they read the same static
 * field, so any DBUtils object can serve them once the helper is set, including one built with the
 * no-argument constructor.
 */
public class DBUtils {

    /**
     * Shared by all instances and static calls. It stays null until dbUtilsInit or a constructor
     * taking a Context assigns it, and any data method called before then dereferences null and
     * throws NullPointerException. Each later assignment replaces the helper for every caller at
     * once.
     */
    private static TradeDbHelper helper;

    /**
     * Leaves the static helper as it is, so an object made this way only works after another
     * constructor or dbUtilsInit has set the helper.
     */
    public DBUtils() {

    }

    /**
     * Replaces the static helper with one built from this context and publicBean, so creating a
     * second DBUtils changes the helper that every earlier instance and every static call uses.
     */
    public DBUtils(Context context, PublicBean publicBean) {
        helper = new TradeDbHelper(context, publicBean);
    }

    /**
     * Same effect as the two-argument constructor, except the helper is built without a
     * PublicBean; how TradeDbHelper handles that case is decided inside TradeDbHelper.
     */
    public DBUtils(Context context) {
        helper = new TradeDbHelper(context);
    }

    /**
     * Sets the helper without creating an object, with the same effect as the two-argument
     * constructor; it must run before the first static data method.
     */
    public static void dbUtilsInit(Context context, PublicBean  publicBean) {
        helper = new TradeDbHelper(context, publicBean);
    }

    // publicTable的添删改查
    // 增
    public static void addPublicData(PublicBean publicBean) {
        // Writes one new publicTable row from the bean. pid is not in the column list, so its
        // value comes from the table definition, and the caller's bean is not given the new id.
        SQLiteDatabase db = helper.getWritableDatabase();
        // The nine columns listed here and the nine values in the array below are matched by
        // position, so adding a column means adding a placeholder and a value at the same index.
        String sql = "INSERT INTO publicTable(channelNo,voucherNo,batchNo," +
                "merchantNo,terminalNo,operatorNo,mkIndex,pkIndex" +
                ",keyType)values(?,?,?,?,?,?,?,?,?)";
        // Integers are bound as decimal text through + "", so channelNo 3 becomes "3". The bean
        // must carry a DBBean, because six of the nine values are read from it.
        db.execSQL(sql, new String[]{publicBean.getDbBean().getChannelNo() + "",
                publicBean.getDbBean().getVoucherNo() + "", publicBean.getDbBean().getBatchNo() + "",
                publicBean.getDbBean().getMerchantNo(), publicBean.getDbBean().getTerminalNo(), publicBean.getDbBean().getOperatorNo(),
                publicBean.getMkIndex() + "", publicBean.getPkIndex() + "",
                publicBean.getKeyType() + ""});
        db.close();
    }

    // 查
    public static ArrayList<PublicBean> getPublicDataAll() {
        // Returns a new list even when the table is empty, so callers can iterate without a null
        // check.
        ArrayList<PublicBean> publicList = new ArrayList<PublicBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM publicTable";
        // The empty argument array fits because this query has no placeholders.
        Cursor cursor = db.rawQuery(sql, new String[]{});
        // With no rows the loop is skipped, and only the closes below run.
        if (cursor != null && cursor.getCount() > 0) {
            // moveToFirst places the cursor on row one. The loop then runs until moveToNext steps
            // past the last row and isAfterLast turns true.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A fresh PublicBean and DBBean are made for each row. Reusing one pair of objects
                // would leave every list entry pointing at the values of the last row.
                PublicBean publicBean = new PublicBean();
                DBBean dbBean = new DBBean();
                // Columns are found by name, not by position, so these strings must match the
                // publicTable schema exactly. SELECT * returns every column, whatever order the
                // table defines them in.
                publicBean.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                publicBean.setDbBean(dbBean);
                publicBean.setMkIndex(cursor.getInt(cursor.getColumnIndex("mkIndex")));
                publicBean.setPkIndex(cursor.getInt(cursor.getColumnIndex("pkIndex")));
                publicBean.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
                // Rows are appended in the order the cursor returns them. The query has no ORDER
                // BY, so that order is whatever SQLite produces.
                publicList.add(publicBean);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the handle that produced it.
        if (cursor != null) cursor.close();
        db.close();
        return publicList;
    }

    /**
     * Reads the publicTable row for a channel, adds one to its voucher number, writes that back,
     * and returns the advanced bean. For example, a stored voucherNo of 41 becomes 42 in both the
     * table and the returned bean, so two calls in a row return 42 and then 43.
     */
    public static PublicBean getPublicDataByChannelNo(int channelNo) {
        // One bean is filled across all matching rows. If several rows share the channel, the last
        // one read wins, and only that row's pid is later updated.
        PublicBean publicBean = new PublicBean();
        DBBean dbBean = new DBBean();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM publicTable WHERE channelNo=?";
        Cursor cursor = db.rawQuery(sql, new String[]{channelNo + ""});
        // With no matching row, the bean keeps whatever state PublicBean's constructor gives it,
        // and this method attaches no DBBean to it.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                publicBean.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                publicBean.setDbBean(dbBean);
                publicBean.setMkIndex(cursor.getInt(cursor.getColumnIndex("mkIndex")));
                publicBean.setPkIndex(cursor.getInt(cursor.getColumnIndex("pkIndex")));
                publicBean.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        // Guards the increment and write. The loop is the only place in this method that attaches
        // dbBean, so a bean that never received one is returned without touching the table.
        if(publicBean.getDbBean() != null){
            int vouhcerNo = publicBean.getDbBean().getVoucherNo();
            // The incremented number is set on the bean first, so the write below stores it and
            // the caller receives the same value.
            publicBean.getDbBean().setVoucherNo(vouhcerNo + 1);
            // updatePublicData takes and closes its own handle from the same helper and matches
            // the row by the pid read above. The cursor is already closed at this point, and this
            // method's own handle is closed only after the update returns.
            updatePublicData(publicBean);
        }
        db.close();
        return publicBean;
    }

    /**
     * Loads one publicTable row by pid into a single bean without changing any stored value,
     * unlike the channel lookup above. When no row matches, this method attaches no DBBean to the
     * returned bean.
     */
    public PublicBean getPublicDataByPid(int pid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        PublicBean publicBean = new PublicBean();
        DBBean dbBean = new DBBean();
        String sql = "SELECT * FROM publicTable WHERE pid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{pid + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // pid is compared for equality, so at most the rows with that pid are read, and any
            // later row would overwrite the same bean.
            while (!cursor.isAfterLast()) {
                publicBean.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                publicBean.setDbBean(dbBean);
                publicBean.setMkIndex(cursor.getInt(cursor.getColumnIndex("mkIndex")));
                publicBean.setPkIndex(cursor.getInt(cursor.getColumnIndex("pkIndex")));
                publicBean.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return publicBean;
    }

    // 删
    public void deletePublicDataByPid(int pid) {
        // Removes the row whose pid equals the argument. A pid with no row deletes nothing, and
        // this code reports no difference between the two cases.
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "DELETE FROM publicTable WHERE pid=?";
        db.execSQL(sql, new String[]{pid + ""});
        db.close();
    }

    // 改
    public static void updatePublicData(PublicBean publicBean) {
        // Overwrites every stored column of the row identified by publicBean.getPid(). The bean
        // must carry a DBBean and the right pid; a pid with no row changes nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        // This UPDATE puts terminalNo before batchNo and merchantNo last, an order different from
        // the INSERT above. The array below follows this statement's order, not the insert's.
        String sql = "UPDATE publicTable SET channelNo=?,voucherNo=?,terminalNo=?,batchNo=?,operatorNo=?,merchantNo=?,"
        + "mkIndex=?,pkIndex=?,keyType=? WHERE pid=?";
        // Ten values for ten placeholders, with pid last for the WHERE clause.
        db.execSQL(sql, new String[]{publicBean.getDbBean().getChannelNo() + "",
                publicBean.getDbBean().getVoucherNo() + "", publicBean.getDbBean().getTerminalNo(),
                publicBean.getDbBean().getBatchNo() + "", publicBean.getDbBean().getOperatorNo(), publicBean.getDbBean().getMerchantNo(),
                publicBean.getMkIndex() + "",publicBean.getPkIndex() + "", publicBean.getKeyType() + "", publicBean.getPid() + ""});
        db.close();
    }

    // loginTable的添删改查
    // 增
    public static void addLoginData(LoginBean loginBean) {
        // Stores a login record holding the shared DBBean fields, the key indexes, the message
        // type, and the request and response packets as text. lid is not listed, so the table
        // definition supplies it.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Thirteen columns and thirteen placeholders; the values below follow this order one for
        // one.
        String sql = "INSERT INTO loginTable(channelNo,voucherNo,batchNo,"
        + "merchantNo,terminalNo,operatorNo,mkIndex,pkIndex,keyType,messageType,"
        +"requestPacket,responsePacket,loginDate)values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // messageType, both packets and loginDate are bound as the bean's strings without change,
        // while the numeric fields become decimal text.
        db.execSQL(sql, new String[]{loginBean.getDbBean().getChannelNo() + "",
                loginBean.getDbBean().getVoucherNo() + "", loginBean.getDbBean().getBatchNo() + "",
                loginBean.getDbBean().getMerchantNo(), loginBean.getDbBean().getTerminalNo(), loginBean.getDbBean().getOperatorNo(),
                loginBean.getMkIndex() + "", loginBean.getPkIndex() + "",loginBean.getKeyType() + "", loginBean.getMessageType(),
                loginBean.getRequestPacket(), loginBean.getResponsePacket(), loginBean.getLoginDate()});
        db.close();
    }

    // 删
    public static void deleteLoginDataByLid(int lid) {
        // Removes the login row whose lid equals the argument. A missing lid changes nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "DELETE FROM loginTable WHERE lid=?";
        db.execSQL(sql, new String[]{lid + ""});
        db.close();
    }

    // 查
    public static ArrayList<LoginBean> getLoginBeanDataAll() {
        // Returns every login record as its own LoginBean with its own DBBean; an empty table
        // gives an empty list.
        ArrayList<LoginBean> loginBeans = new ArrayList<LoginBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM loginTable";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LoginBean loginBean = new LoginBean();
                DBBean dbBean = new DBBean();
                loginBean.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                loginBean.setDbBean(dbBean);
                loginBean.setMkIndex(cursor.getInt(cursor.getColumnIndex("mkIndex")));
                loginBean.setPkIndex(cursor.getInt(cursor.getColumnIndex("pkIndex")));
                loginBean.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
                // The message type and both packets are read back as strings, the same form in
                // which addLoginData stored them.
                loginBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                loginBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                loginBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                loginBean.setLoginDate(cursor.getString(cursor.getColumnIndex("loginDate")));
                loginBeans.add(loginBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return loginBeans;
    }

    public static ArrayList<LoginBean> getLoginBeanDataByChannelNo(int channelNo) {
        // Same row mapping as getLoginBeanDataAll, limited to rows whose channelNo equals the
        // argument. The int is bound as text, so 2 becomes "2".
        ArrayList<LoginBean> loginBeans = new ArrayList<LoginBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM loginTable WHERE channelNo=?";
        Cursor cursor = db.rawQuery(sql, new String[]{channelNo + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LoginBean loginBean = new LoginBean();
                DBBean dbBean = new DBBean();
                loginBean.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                loginBean.setDbBean(dbBean);
                loginBean.setMkIndex(cursor.getInt(cursor.getColumnIndex("mkIndex")));
                loginBean.setPkIndex(cursor.getInt(cursor.getColumnIndex("pkIndex")));
                loginBean.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
                loginBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                loginBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                loginBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                loginBean.setLoginDate(cursor.getString(cursor.getColumnIndex("loginDate")));
                loginBeans.add(loginBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return loginBeans;
    }

    public static LoginBean getLoginDataByLid(int lid) {
        // Fills one LoginBean from the rows with this lid. If more than one matched, later rows
        // would overwrite earlier ones. With no match, the bean is returned as constructed, with
        // no DBBean set here.
        LoginBean loginBean = new LoginBean();
        DBBean dbBean = new DBBean();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM loginTable WHERE lid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{lid + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                loginBean.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                loginBean.setDbBean(dbBean);
                loginBean.setMkIndex(cursor.getInt(cursor.getColumnIndex("mkIndex")));
                loginBean.setPkIndex(cursor.getInt(cursor.getColumnIndex("pkIndex")));
                loginBean.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
                loginBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                loginBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                loginBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                loginBean.setLoginDate(cursor.getString(cursor.getColumnIndex("loginDate")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return loginBean;
    }

    // 改
    public static void updateLoginByLid(LoginBean loginBean) {
        // Rewrites all thirteen data columns of the row chosen by loginBean.getLid(). Whatever the
        // getters return for unset fields is written over the stored values.
        SQLiteDatabase db = helper.getWritableDatabase();
        // The SET order differs from addLoginData's column order: terminalNo comes before batchNo.
        // Keep the array below in this statement's order when editing.
        String sql = "UPDATE loginTable SET channelNo=?,voucherNo=?,terminalNo=?,batchNo=?,operatorNo=?,merchantNo=?,"
                + "mkIndex=?,pkIndex=?,keyType=?,messageType=?,requestPacket=?,responsePacket=?,loginDate=? WHERE lid=?";
        // Fourteen values: thirteen for the SET columns, then lid for the WHERE clause.
        db.execSQL(sql, new String[]{loginBean.getDbBean().getChannelNo() + "",
                loginBean.getDbBean().getVoucherNo() + "", loginBean.getDbBean().getTerminalNo(),
                loginBean.getDbBean().getBatchNo() + "", loginBean.getDbBean().getOperatorNo(), loginBean.getDbBean().getMerchantNo(),
                loginBean.getMkIndex() + "", loginBean.getPkIndex() + "", loginBean.getKeyType() + "",
                loginBean.getMessageType(), loginBean.getRequestPacket(), loginBean.getResponsePacket(), loginBean.getLoginDate(), loginBean.getLid() + ""});
        db.close();
    }

    // 增
    public static void addTradeData(TradeBean tradeBean) {
        // Inserts one trade row with the shared fields, message type, date, time, amount, return
        // code, both packets and the four state flags. tid is left to the table definition.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Seventeen columns and seventeen placeholders, matched by position to the array below.
        String sql = "INSERT INTO tradeTable(channelNo,voucherNo,batchNo,merchantNo,"
                +"terminalNo,operatorNo,messageType,tradeDate,tradeTime,tradeAmount,returnCode,requestPacket,responsePacket,"
                + "printState,successState,revokeState,reversalState)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // tradeAmount is a double turned into text through + "", so 12.5 binds as "12.5" and 100
        // binds as "100.0". The four state flags are ints bound as decimal text, for example 1 as
        // "1".
        db.execSQL(sql, new String[]{tradeBean.getDbBean().getChannelNo() + "",
                tradeBean.getDbBean().getVoucherNo() + "", tradeBean.getDbBean().getBatchNo() + "",
                tradeBean.getDbBean().getMerchantNo(), tradeBean.getDbBean().getTerminalNo(), tradeBean.getDbBean().getOperatorNo(),
                tradeBean.getMessageType(), tradeBean.getTradeDate(), tradeBean.getTradeTime(), tradeBean.getTradeAmount() + "",
                tradeBean.getReturnCode(), tradeBean.getRequestPacket(), tradeBean.getResponsePacket(),
                tradeBean.getPrintState() + "", tradeBean.getSuccessState() + "", tradeBean.getRevokeState() + "", tradeBean.getReversalState() + ""});
        db.close();
    }

    //删
    public static void deleteTradeDataByTid(int tid) {
        // Removes the trade row whose tid equals the argument. A tid with no row deletes nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "DELETE FROM tradeTable WHERE tid=?";
        db.execSQL(sql, new String[]{tid + ""});
        db.close();
    }

    // 查
    public static ArrayList<TradeBean> getTradeDataAll() {
        // Reads every trade row into its own TradeBean. tradeAmount is read with getDouble and the
        // four state flags with getInt, the same types addTradeData took them from.
        ArrayList<TradeBean> tradeBeans = new ArrayList<TradeBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM tradeTable";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TradeBean tradeBean = new TradeBean();
                DBBean dbBean = new DBBean();
                // The tid is kept on the bean so later updateTradeDataByTid or
                // deleteTradeDataByTid calls can address this same row.
                tradeBean.setTid(cursor.getInt(cursor.getColumnIndex("tid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                tradeBean.setDbBean(dbBean);
                tradeBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                tradeBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                tradeBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                tradeBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                tradeBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                tradeBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                tradeBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                tradeBean.setPrintState(cursor.getInt(cursor.getColumnIndex("printState")));
                tradeBean.setSuccessState(cursor.getInt(cursor.getColumnIndex("successState")));
                tradeBean.setRevokeState(cursor.getInt(cursor.getColumnIndex("revokeState")));
                tradeBean.setReversalState(cursor.getInt(cursor.getColumnIndex("reversalState")));
                tradeBeans.add(tradeBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return tradeBeans;
    }

    public static ArrayList<TradeBean> getTradeDataBychannelNo(int  channelNo) {
        // Same mapping as getTradeDataAll, for rows whose channelNo equals the argument. No
        // ordering is requested, so the list order is whatever SQLite returns.
        ArrayList<TradeBean> tradeBeans = new ArrayList<TradeBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM tradeTable WHERE channelNo=?";
        Cursor cursor = db.rawQuery(sql, new String[]{channelNo + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TradeBean tradeBean = new TradeBean();
                DBBean dbBean = new DBBean();
                tradeBean.setTid(cursor.getInt(cursor.getColumnIndex("tid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                tradeBean.setDbBean(dbBean);
                tradeBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                tradeBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                tradeBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                tradeBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                tradeBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                tradeBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                tradeBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                tradeBean.setPrintState(cursor.getInt(cursor.getColumnIndex("printState")));
                tradeBean.setSuccessState(cursor.getInt(cursor.getColumnIndex("successState")));
                tradeBean.setRevokeState(cursor.getInt(cursor.getColumnIndex("revokeState")));
                tradeBean.setReversalState(cursor.getInt(cursor.getColumnIndex("reversalState")));
                tradeBeans.add(tradeBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return tradeBeans;
    }

    public static TradeBean getTradeDataByTid(int tid) {
        // Fills one TradeBean from the rows with this tid, so a later row would overwrite an
        // earlier one. With no match, the bean is returned as constructed, without a DBBean set
        // here.
        TradeBean tradeBean = new TradeBean();
        DBBean dbBean = new DBBean();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM tradeTable WHERE tid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{tid + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tradeBean.setTid(cursor.getInt(cursor.getColumnIndex("tid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                tradeBean.setDbBean(dbBean);
                tradeBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                tradeBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                tradeBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                tradeBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                tradeBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                tradeBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                tradeBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                tradeBean.setPrintState(cursor.getInt(cursor.getColumnIndex("printState")));
                tradeBean.setSuccessState(cursor.getInt(cursor.getColumnIndex("successState")));
                tradeBean.setRevokeState(cursor.getInt(cursor.getColumnIndex("revokeState")));
                tradeBean.setReversalState(cursor.getInt(cursor.getColumnIndex("reversalState")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return tradeBean;
    }

    // 改
    public static void updateTradeDataByTid(TradeBean tradeBean) {
        // Overwrites every data column of the row whose tid matches tradeBean.getTid(), so the
        // bean must come from a read or otherwise hold the stored tid.
        SQLiteDatabase db = helper.getWritableDatabase();
        // In this statement the packets come after the four state flags, while the insert lists
        // them before printState. The array below follows this order.
        String sql = "UPDATE tradeTable SET channelNo=?,voucherNo=?,terminalNo=?,batchNo=?,operatorNo=?,merchantNo=?,"
                + "messageType=?,tradeDate=?,tradeTime=?,tradeAmount=?,returnCode=?,printState=?,successState=?," +
                "revokeState=?,reversalState=?,requestPacket=?,responsePacket=? WHERE tid=?";
        // Eighteen values: seventeen for the SET columns, then tid for the WHERE clause.
        db.execSQL(sql, new String[]{tradeBean.getDbBean().getChannelNo() + "",
                tradeBean.getDbBean().getVoucherNo() + "", tradeBean.getDbBean().getTerminalNo(),
                tradeBean.getDbBean().getBatchNo() + "", tradeBean.getDbBean().getOperatorNo(), tradeBean.getDbBean().getMerchantNo(),
                tradeBean.getMessageType(), tradeBean.getTradeDate(), tradeBean.getTradeTime(), tradeBean.getTradeAmount() + "",
                tradeBean.getReturnCode(), tradeBean.getPrintState() + "", tradeBean.getSuccessState() + "",
                tradeBean.getRevokeState() + "", tradeBean.getReversalState() + "", tradeBean.getRequestPacket(), tradeBean.getResponsePacket(), tradeBean.getTid() + ""});
        db.close();
    }

    // ReversalTable的添删改查
    // 增
    public static void addReversalData(ReversalBean reversalBean) {
        // Inserts a reversal record with the shared fields, message type, date, time, amount,
        // return code and both packets. rid comes from the table definition.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Thirteen columns and thirteen placeholders, matched by position to the array below.
        String sql = "INSERT INTO reversalTable(channelNo,voucherNo,batchNo,"
        + "merchantNo,terminalNo,operatorNo,messageType,tradeDate,tradeTime,tradeAmount,"
        + "returnCode,requestPacket,responsePacket)values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // The amount is a double bound as text, so 8.0 becomes "8.0". The other strings are passed
        // as the bean holds them.
        db.execSQL(sql, new String[]{reversalBean.getDbBean().getChannelNo() + "",
                reversalBean.getDbBean().getVoucherNo() + "", reversalBean.getDbBean().getBatchNo() + "",
                reversalBean.getDbBean().getMerchantNo(), reversalBean.getDbBean().getTerminalNo(), reversalBean.getDbBean().getOperatorNo(),
                reversalBean.getMessageType(), reversalBean.getTradeDate(), reversalBean.getTradeTime(), reversalBean.getTradeAmount() + "",
                reversalBean.getReturnCode(), reversalBean.getRequestPacket(), reversalBean.getResponsePacket()});
        db.close();
    }

    // 删
    public static void deleteReversalDataByRid(int rid) {
        // Removes the reversal row whose rid equals the argument. A missing rid changes nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "DELETE FROM reversalTable WHERE rid=?";
        db.execSQL(sql, new String[]{rid + ""});
        db.close();
    }

    // 查
    public static ArrayList<ReversalBean> getReversalDataAll() {
        // Returns every reversal row as its own ReversalBean. This table has no state flags, so
        // only the shared fields, message data, amount and packets are filled.
        ArrayList<ReversalBean> reversalBeans = new ArrayList<ReversalBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM reversalTable";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ReversalBean reversalBean = new ReversalBean();
                DBBean dbBean = new DBBean();
                reversalBean.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                reversalBean.setDbBean(dbBean);
                reversalBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                reversalBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                reversalBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                reversalBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                reversalBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                reversalBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                reversalBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                reversalBeans.add(reversalBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return reversalBeans;
    }

    public static ArrayList<ReversalBean> getReversalDataByChannelNo(int channelNo) {
        // Same mapping as getReversalDataAll, for rows whose channelNo equals the argument; an
        // unknown channel gives an empty list.
        ArrayList<ReversalBean> reversalBeans = new ArrayList<ReversalBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM reversalTable WHERE channelNo=?";
        Cursor cursor = db.rawQuery(sql, new String[]{channelNo + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ReversalBean reversalBean = new ReversalBean();
                DBBean dbBean = new DBBean();
                reversalBean.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                reversalBean.setDbBean(dbBean);
                reversalBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                reversalBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                reversalBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                reversalBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                reversalBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                reversalBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                reversalBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                reversalBeans.add(reversalBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return reversalBeans;
    }

    public static ReversalBean getReversalBeanByRid(int rid) {
        // Fills one ReversalBean from the rows with this rid. With no match, the bean is returned
        // as constructed, with no DBBean attached here.
        ReversalBean reversalBean = new ReversalBean();
        DBBean dbBean = new DBBean();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM reversalTable WHERE rid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{rid + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                reversalBean.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                reversalBean.setDbBean(dbBean);
                reversalBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                reversalBean.setRequestPacket(cursor.getString(cursor.getColumnIndex("requestPacket")));
                reversalBean.setResponsePacket(cursor.getString(cursor.getColumnIndex("responsePacket")));
                reversalBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                reversalBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                reversalBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                reversalBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return reversalBean;
    }

    // 改
    public static void updateReversalDataByTid(ReversalBean reversalBean) {
        // Chooses the row by reversalBean.getRid(), bound last, and rewrites its thirteen data
        // columns.
        SQLiteDatabase db = helper.getWritableDatabase();
        // terminalNo is placed before batchNo here, unlike the insert, so the value array follows
        // this statement's order.
        String sql = "UPDATE reversalTable SET channelNo=?,voucherNo=?,terminalNo=?,batchNo=?,operatorNo=?,merchantNo=?,"
                + "messageType=?,tradeDate=?,tradeTime=?,tradeAmount=?,returnCode=?,requestPacket=?,responsePacket=? WHERE rid=?";
        db.execSQL(sql, new String[]{reversalBean.getDbBean().getChannelNo() + "",
                reversalBean.getDbBean().getVoucherNo() + "", reversalBean.getDbBean().getTerminalNo(),
                reversalBean.getDbBean().getBatchNo() + "", reversalBean.getDbBean().getOperatorNo(), reversalBean.getDbBean().getMerchantNo(),
                reversalBean.getMessageType(), reversalBean.getTradeDate(), reversalBean.getTradeTime(), reversalBean.getTradeAmount() + "",
                reversalBean.getReturnCode(), reversalBean.getRequestPacket(), reversalBean.getResponsePacket(), reversalBean.getRid() + ""});
        db.close();
    }

    // tcTable的添删改查
    public static void addTcData(TcBean tcBean) {
        // Inserts a tcTable row with the shared fields, trade date, time, amount and the tcData
        // string. This table has no message type, return code or packet columns.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Ten columns and ten placeholders, matched by position to the array below.
        String sql = "INSERT INTO tcTable(channelNo,voucherNo,batchNo,merchantNo,terminalNo"
                + ",operatorNo,tradeDate,tradeTime,tradeAmount,tcData)values(?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new String[]{tcBean.getDbBean().getChannelNo() + "",
                tcBean.getDbBean().getVoucherNo() + "", tcBean.getDbBean().getBatchNo() + "",
                tcBean.getDbBean().getMerchantNo(), tcBean.getDbBean().getTerminalNo(), tcBean.getDbBean().getOperatorNo(),
                tcBean.getTradeDate(), tcBean.getTradeTime(), tcBean.getTradeAmount() + "",
                tcBean.getTcData()});
        db.close();
    }

    // 删
    public static void deleteTcDataByTcid(int tcid) {
        // Removes the tcTable row whose tcid equals the argument. A missing tcid changes nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "DELETE FROM tcTable WHERE tcid=?";
        db.execSQL(sql, new String[]{tcid + ""});
        db.close();
    }

    // 查
    public static ArrayList<TcBean> getTcDataAll() {
        // Returns every tcTable row as its own TcBean, with tcData read back as the string
        // addTcData stored.
        ArrayList<TcBean> tcBeans = new ArrayList<TcBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM tcTable";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TcBean tcBean = new TcBean();
                DBBean dbBean = new DBBean();
                tcBean.setTcid(cursor.getInt(cursor.getColumnIndex("tcid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                tcBean.setDbBean(dbBean);
                tcBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                tcBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                tcBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                tcBean.setTcData(cursor.getString(cursor.getColumnIndex("tcData")));
                tcBeans.add(tcBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return tcBeans;
    }

    public static ArrayList<TcBean> getTcDataByChannelNo(int channelNo) {
        // Same mapping as getTcDataAll, for rows whose channelNo equals the argument.
        ArrayList<TcBean> tcBeans = new ArrayList<TcBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM tcTable WHERE channelNo=?";
        Cursor cursor = db.rawQuery(sql, new String[]{channelNo + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TcBean tcBean = new TcBean();
                DBBean dbBean = new DBBean();
                tcBean.setTcid(cursor.getInt(cursor.getColumnIndex("tcid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                tcBean.setDbBean(dbBean);
                tcBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                tcBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                tcBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                tcBean.setTcData(cursor.getString(cursor.getColumnIndex("tcData")));
                tcBeans.add(tcBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return tcBeans;
    }

    // 查
    public static TcBean getTcBeanByTcid(int tcid) {
        // Fills one TcBean from the rows with this tcid. If several matched, the last one read
        // wins; with no match, the bean is returned as constructed.
        TcBean tcBean = new TcBean();
        DBBean dbBean = new DBBean();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM tcTable WHERE tcid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{tcid + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tcBean.setTcid(cursor.getInt(cursor.getColumnIndex("tcid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                tcBean.setDbBean(dbBean);
                tcBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                tcBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                tcBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                tcBean.setTcData(cursor.getString(cursor.getColumnIndex("tcData")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return tcBean;
    }

    // 改
    public static void updateTcDataByTid(TcBean tcBean) {
        // Chooses the row by tcBean.getTcid() and rewrites its ten data columns, binding eleven
        // values in all, with tcid last.
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "UPDATE tcTable SET channelNo=?,voucherNo=?,terminalNo=?,batchNo=?,operatorNo=?,merchantNo=?,"
                + "tradeDate=?,tradeTime=?,tradeAmount=?,tcData=? WHERE tcid=?";
        db.execSQL(sql, new String[]{tcBean.getDbBean().getChannelNo() + "",
                tcBean.getDbBean().getVoucherNo() + "", tcBean.getDbBean().getTerminalNo(),
                tcBean.getDbBean().getBatchNo() + "", tcBean.getDbBean().getOperatorNo(), tcBean.getDbBean().getMerchantNo(),
                tcBean.getTradeDate(), tcBean.getTradeTime(), tcBean.getTradeAmount() + "",  tcBean.getTcData(), tcBean.getTcid() + ""});
        db.close();
    }

    // mainTagTable的添删改查
    // 增
    public static void addMainTagData(MainTagBean mainTagBean) {
        // Inserts a row with the shared fields, message type, date, time, amount and return code.
        // mainTagTable stores no packets, so none are written here.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Eleven columns and eleven placeholders, matched by position to the array below.
        String sql = "INSERT INTO mainTagTable(channelNo,voucherNo,batchNo,merchantNo,"
                + "terminalNo,operatorNo,messageType,tradeDate,tradeTime,tradeAmount,returnCode)" +
                "values(?,?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new String[]{mainTagBean.getDbBean().getChannelNo() + "",
                mainTagBean.getDbBean().getVoucherNo() + "", mainTagBean.getDbBean().getBatchNo() + "",
                mainTagBean.getDbBean().getMerchantNo(), mainTagBean.getDbBean().getTerminalNo(), mainTagBean.getDbBean().getOperatorNo(),
                mainTagBean.getMessageType(), mainTagBean.getTradeDate(), mainTagBean.getTradeTime(),
                mainTagBean.getTradeAmount() + "", mainTagBean.getReturnCode()});
        db.close();
    }

    // 删
    public static void deleteMainTagDataByTid(int mtid) {
        // Removes the mainTagTable row whose mtid equals the argument. A missing mtid changes
        // nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "DELETE FROM mainTagTable WHERE mtid=?";
        db.execSQL(sql, new String[]{mtid + ""});
        db.close();
    }

    // 查
    public static ArrayList<MainTagBean> getMainTagDataAll() {
        // Returns every mainTagTable row as its own MainTagBean; an empty table gives an empty
        // list.
        ArrayList<MainTagBean> mainTagBeans = new ArrayList<MainTagBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM mainTagTable";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MainTagBean mainTagBean = new MainTagBean();
                DBBean dbBean = new DBBean();
                mainTagBean.setMtid(cursor.getInt(cursor.getColumnIndex("mtid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                mainTagBean.setDbBean(dbBean);
                mainTagBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                mainTagBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                mainTagBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                mainTagBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                mainTagBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                mainTagBeans.add(mainTagBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return mainTagBeans;
    }

    public static MainTagBean getMainTagDataByMtid(int mtid) {
        // Fills one MainTagBean from the rows with this mtid. With no match, the bean is returned
        // as constructed, without a DBBean set here.
        MainTagBean mainTagBean = new MainTagBean();
        DBBean dbBean = new DBBean();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM mainTagTable WHERE mtid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{mtid + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mainTagBean.setMtid(cursor.getInt(cursor.getColumnIndex("mtid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                mainTagBean.setDbBean(dbBean);
                mainTagBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                mainTagBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                mainTagBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                mainTagBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                mainTagBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return mainTagBean;
    }

    public static ArrayList<MainTagBean> getMainTagDataByChannelNo(int channelNo) {
        // Same mapping as getMainTagDataAll, for rows whose channelNo equals the argument.
        ArrayList<MainTagBean> mainTagBeans = new ArrayList<MainTagBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM mainTagTable WHERE channelNo=?";
        Cursor cursor = db.rawQuery(sql, new String[]{channelNo + ""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MainTagBean mainTagBean = new MainTagBean();
                DBBean dbBean = new DBBean();
                mainTagBean.setMtid(cursor.getInt(cursor.getColumnIndex("mtid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                mainTagBean.setDbBean(dbBean);
                mainTagBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                mainTagBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                mainTagBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                mainTagBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                mainTagBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                mainTagBeans.add(mainTagBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return mainTagBeans;
    }

    /**
     * This overload filters on tradeDate and tradeTime, not on channel. Both strings must equal
     * the stored text exactly, so callers must pass them in the same format addMainTagData stored
     * them in.
     */
    public static ArrayList<MainTagBean> getMainTagDataByChannelNo(String tradeDate, String tradeTime) {
        ArrayList<MainTagBean> mainTagBeans = new ArrayList<MainTagBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * FROM mainTagTable WHERE tradeDate=? AND tradeTime=?";
        // The two placeholders take the two arguments in this order: date first, then time.
        Cursor cursor = db.rawQuery(sql, new String[]{tradeDate, tradeTime});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MainTagBean mainTagBean = new MainTagBean();
                DBBean dbBean = new DBBean();
                mainTagBean.setMtid(cursor.getInt(cursor.getColumnIndex("mtid")));
                dbBean.setChannelNo(cursor.getInt(cursor.getColumnIndex("channelNo")));
                dbBean.setVoucherNo(cursor.getInt(cursor.getColumnIndex("voucherNo")));
                dbBean.setTerminalNo(cursor.getString(cursor.getColumnIndex("terminalNo")));
                dbBean.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
                dbBean.setOperatorNo(cursor.getString(cursor.getColumnIndex("operatorNo")));
                dbBean.setMerchantNo(cursor.getString(cursor.getColumnIndex("merchantNo")));
                mainTagBean.setDbBean(dbBean);
                mainTagBean.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                mainTagBean.setTradeDate(cursor.getString(cursor.getColumnIndex("tradeDate")));
                mainTagBean.setTradeTime(cursor.getString(cursor.getColumnIndex("tradeTime")));
                mainTagBean.setTradeAmount(cursor.getDouble(cursor.getColumnIndex("tradeAmount")));
                mainTagBean.setReturnCode(cursor.getString(cursor.getColumnIndex("returnCode")));
                mainTagBeans.add(mainTagBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        db.close();
        return mainTagBeans;
    }

    // 改
    public static void updateMainTagDataByMtid(MainTagBean mainTagBean) {
        // Chooses the row by mainTagBean.getMtid() and rewrites its eleven data columns; the bean
        // must hold the stored mtid, or nothing changes.
        SQLiteDatabase db = helper.getWritableDatabase();
        // terminalNo comes before batchNo here, unlike the insert. The array below follows this
        // statement's order, with mtid as the twelfth and last value.
        String sql = "UPDATE mainTagTable SET channelNo=?,voucherNo=?,terminalNo=?,batchNo=?,operatorNo=?,merchantNo=?,messageType=?,"
                + "tradeDate=?,tradeTime=?,tradeAmount=?,returnCode=? WHERE mtid=?";
        db.execSQL(sql, new String[]{mainTagBean.getDbBean().getChannelNo() + "",
                mainTagBean.getDbBean().getVoucherNo() + "", mainTagBean.getDbBean().getTerminalNo(),
                mainTagBean.getDbBean().getBatchNo() + "", mainTagBean.getDbBean().getOperatorNo(), mainTagBean.getDbBean().getMerchantNo(),
                mainTagBean.getMessageType(), mainTagBean.getTradeDate(), mainTagBean.getTradeTime(), mainTagBean.getTradeAmount() + "",
                mainTagBean.getReturnCode(), mainTagBean.getMtid() + ""});
        db.close();
    }
}
