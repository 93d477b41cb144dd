/*
 * Creates and seeds the local SQLite database that backs the ISO 8583 layer. Android's
 * SQLiteOpenHelper calls onCreate the first time the database file is opened, and onCreate builds
 * six tables: public configuration, login records, trades, reversals, tc data and main tags. Most
 * tables repeat the same channel, voucher, batch, merchant, terminal and operator columns,
 * followed by the packet, amount and state columns each one needs. When a PublicBean was passed to
 * the constructor, its values become the first row of publicTable. Later changes to this schema
 * would have to go through onUpgrade, which is empty.
 */
package com.dorvovan.oaf.iso8583.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvovan.oaf.iso8583.db.bean.PublicBean;

public class TradeDbHelper extends SQLiteOpenHelper {


    /**
     * Used only inside onCreate to seed publicTable. It stays null when the one-argument
     * constructor is used, and then no row is inserted.
     */
    private PublicBean publicBean;

    /**
     * Opens database version 1 in the file xgdtradedb.db. The bean is kept only for onCreate,
     * which runs just when that file does not exist yet.
     */
    public TradeDbHelper(Context context, PublicBean publicBean) {
        super(context, "xgdtradedb.db", null, 1);
        this.publicBean = publicBean;
    }

    /**
     * With this constructor, a first-time onCreate still builds every table but leaves publicTable
     * empty.
     */
    public TradeDbHelper(Context context) {
        super(context, "xgdtradedb.db", null, 1);
    }



    /**
     * Each statement uses CREATE TABLE IF NOT EXISTS, so running it against a database that
     * already has some of these tables adds only the missing ones. SQLite does not enforce the
     * lengths in TEXT(n), so those widths are not checked when data is stored.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //公共表、用来保存公共配置
        String publicSql = "CREATE TABLE IF NOT EXISTS publicTable(" +
                "pid INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channelNo INTEGER NOT NULL," +
                "voucherNo INTEGER NOT NULL DEFAULT 0," +
                "batchNo INTEGER NOT NULL DEFAULT 0," +
                "merchantNo TEXT(15) NOT NULL DEFAULT '123456789012345'," +
                "terminalNo TEXT(8) NOT NULL DEFAULT '12345678'," +
                "operatorNo TEXT(3) NOT NULL DEFAULT '001'," +
                "mkIndex INTEGER NOT NULL," +
                "pkIndex INTEGER NOT NULL," +
                "keyType INTEGER NOT NULL)";
        // voucherNo and batchNo default to 0 only in publicTable; the other tables declare them
        // NOT NULL with no default, so every insert into those tables must supply them.
        db.execSQL(publicSql);

        //login
        String loginSql = "CREATE TABLE IF NOT EXISTS loginTable(" +
                "lid INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channelNo INTEGER NOT NULL," +
                "voucherNo INTEGER NOT NULL," +
                "batchNo INTEGER NOT NULL," +
                "merchantNo TEXT(15) NOT NULL DEFAULT '123456789012345'," +
                "terminalNo TEXT(8) NOT NULL DEFAULT '12345678'," +
                "operatorNo TEXT(3) NOT NULL DEFAULT '001'," +
                "mkIndex INTEGER NOT NULL," +
                "pkIndex INTEGER NOT NULL," +
                "keyType INTEGER NOT NULL," +
                "messageType TEXT(4) NOT NULL," +
                "requestPacket TEXT NOT NULL," +
                "responsePacket TEXT NOT NULL," +
                "loginDate TEXT NOT NULL)";
        // Every login column except the key is NOT NULL, and the packet, date and key columns have
        // no default, so a login row can be stored only once the request and response are both
        // known.
        db.execSQL(loginSql);

        //trade
        String tradeSql = "CREATE TABLE IF NOT EXISTS tradeTable(" +
                "tid INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channelNo INTEGER NOT NULL," +
                "voucherNo INTEGER NOT NULL," +
                "batchNo INTEGER NOT NULL," +
                "merchantNo TEXT(15) NOT NULL DEFAULT '123456789012345'," +
                "terminalNo TEXT(8) NOT NULL DEFAULT '12345678'," +
                "operatorNo TEXT(3) NOT NULL DEFAULT '001'," +
                "messageType TEXT(4) NOT NULL ," +
                "tradeDate String NOT NULL ," +
                "tradeTime String NOT NULL," +
                "tradeAmount REAL NOT NULL," +
                "returnCode TEXT(2) NOT NULL," +
                "requestPacket TEXT NOT NULL," +
                "responsePacket TEXT NOT NULL," +
                "printState INTEGER NOT NULL," +
                "successState INTEGER NOT NULL," +
                "revokeState INTEGER NOT NULL," +
                "reversalState INTEGER NOT NULL)";
        // The four state columns are plain integers with no default, so every trade insert must
        // give values for the print, success, revoke and reversal states.
        db.execSQL(tradeSql);

        //reversal
        String reversalSql = "CREATE TABLE IF NOT EXISTS reversalTable(" +
                "rid INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channelNo INTEGER NOT NULL," +
                "voucherNo INTEGER NOT NULL," +
                "batchNo INTEGER NOT NULL," +
                "merchantNo TEXT(15) NOT NULL DEFAULT '123456789012345'," +
                "terminalNo TEXT(8) NOT NULL DEFAULT '12345678'," +
                "operatorNo TEXT(3) NOT NULL DEFAULT '001'," +
                "messageType TEXT(4) NOT NULL ," +
                "tradeDate String NOT NULL ," +
                "tradeTime String NOT NULL," +
                "tradeAmount REAL NOT NULL," +
                "returnCode TEXT(2) NOT NULL," +
                "requestPacket TEXT NOT NULL," +
                "responsePacket TEXT NOT NULL)";
        db.execSQL(reversalSql);

        //tc
        String tcSql = "CREATE TABLE IF NOT EXISTS tcTable(" +
                "tcid INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channelNo INTEGER NOT NULL," +
                "voucherNo INTEGER NOT NULL," +
                "batchNo INTEGER NOT NULL," +
                "merchantNo TEXT(15) NOT NULL DEFAULT '123456789012345'," +
                "terminalNo TEXT(8) NOT NULL DEFAULT '12345678'," +
                "operatorNo TEXT(3) NOT NULL DEFAULT '001'," +
                "tradeDate String NOT NULL ," +
                "tradeTime String NOT NULL," +
                "tradeAmount REAL NOT NULL," +
                "tcData TEXT NOT NULL)";
        db.execSQL(tcSql);

        //mainTag
        String maintagSql = "CREATE TABLE IF NOT EXISTS mainTagTable(" +
                "mtid INTEGER PRIMARY KEY AUTOINCREMENT," +
                "channelNo INTEGER NOT NULL," +
                "voucherNo INTEGER NOT NULL," +
                "batchNo INTEGER NOT NULL," +
                "merchantNo TEXT(15) NOT NULL DEFAULT '123456789012345'," +
                "terminalNo TEXT(8) NOT NULL DEFAULT '12345678'," +
                "operatorNo TEXT(3) NOT NULL DEFAULT '001'," +
                "messageType TEXT(4) NOT NULL," +
                "tradeDate String NOT NULL ," +
                "tradeTime String NOT NULL," +
                "tradeAmount REAL NOT NULL," +
                "returnCode TEXT(2) NOT NULL)";
        db.execSQL(maintagSql);

        if (publicBean != null) {
            // The values are bound as strings, and SQLite converts them to the declared column
            // types; for example 1 becomes "1" and is stored as INTEGER 1. getDbBean() is called
            // with no null check, so a PublicBean whose DBBean is unset throws here and the whole
            // onCreate fails.
            db.execSQL("INSERT INTO publicTable(channelNo,voucherNo,batchNo,merchantNo,terminalNo,operatorNo,mkIndex,pkIndex,keyType)values(?,?,?,?,?,?,?,?,?)",
                    new String[]{publicBean.getDbBean().getChannelNo() + "", publicBean.getDbBean().getVoucherNo() + "",publicBean.getDbBean().getBatchNo() + "",
                            publicBean.getDbBean().getMerchantNo(), publicBean.getDbBean().getTerminalNo(), publicBean.getDbBean().getOperatorNo(),
                            publicBean.getMkIndex() + "", publicBean.getPkIndex() + "", publicBean.getKeyType() + ""});
        }
    }

    /**
     * The helper always passes version 1, so this never runs. If that number is raised, existing
     * databases would keep their old tables, because this method changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
