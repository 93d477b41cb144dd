/*
 * Stores one trade with its terminal data through DBUtils, then reads it back by channel number
 * and by the id the store assigns, checking that amount, terminal, voucher, state and response
 * packet survive the round trip. A different channel finds nothing, and deleting by id leaves the
 * table empty.
 */
package com.dorvovan.oaf.iso8583.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvovan.oaf.iso8583.db.bean.DBBean;
import com.dorvovan.oaf.iso8583.db.bean.TradeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The trade database: a trade stored, found by channel and by its key, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {

    @Test
    public void storesFindsAndDeletesATrade() {
        // Initialises the store against the test application's context before any other DBUtils
        // call.
        DBUtils.dbUtilsInit(RuntimeEnvironment.getApplication(), null);
        DBBean db = new DBBean();
        db.setChannelNo(3);
        db.setVoucherNo(17);
        db.setBatchNo(1);
        db.setMerchantNo("898310048161234");
        db.setTerminalNo("10700001");
        db.setOperatorNo("01");
        TradeBean trade = new TradeBean();
        trade.setDbBean(db);
        trade.setMessageType("0200");
        trade.setTradeDate("1215");
        trade.setTradeTime("103000");
        trade.setTradeAmount(12.5);
        trade.setReturnCode("00");
        trade.setRequestPacket("0200702404C0");
        trade.setResponsePacket("0210703E0081");
        trade.setSuccessState(1);
        DBUtils.addTradeData(trade);

        List<TradeBean> found = DBUtils.getTradeDataBychannelNo(3);
        assertEquals(1, found.size());
        // The id is taken from the query result because the bean passed in was never given one.
        TradeBean stored = DBUtils.getTradeDataByTid(found.get(0).getTid());
        assertEquals(12.5, stored.getTradeAmount(), 0);
        assertEquals("10700001", stored.getDbBean().getTerminalNo());
        assertEquals(17, stored.getDbBean().getVoucherNo());
        assertEquals(1, stored.getSuccessState());
        assertEquals("0210703E0081", stored.getResponsePacket());
        assertTrue(DBUtils.getTradeDataBychannelNo(4).isEmpty());

        DBUtils.deleteTradeDataByTid(stored.getTid());
        // The table is expected to hold only this trade, so deleting it must leave getTradeDataAll
        // empty.
        assertTrue(DBUtils.getTradeDataAll().isEmpty());
    }
}
