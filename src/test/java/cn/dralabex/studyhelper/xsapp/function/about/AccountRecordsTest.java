/*
 * Seeds account-detail and recharge records for one user and checks how the two list screens page
 * through them and group each page's rows into month reports, with the page size set to 2. Each of
 * the account screen's three tabs (all, income, payout) restarts paging at its first page. A
 * pull-up appends the next page, and a record in the same month as the last group on screen joins
 * that group instead of opening a new one.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import static org.junit.Assert.assertEquals;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import com.google.gson.JsonObject;

import app.paths.SysConfig;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recharge.MouthReport;
import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeMouthReport;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Account detail and recharge records, as the server keeps them for the account: a tab tapped, the
 * next page pulled up.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

    /**
     * Builds one record for u-records in the named list. The id and time field names differ per
     * list: id and createTime for account details, recordID and updateTime for recharges. symbol
     * is '+' only for type '1'. typeName is the recharge label for '1', the material-purchase
     * label for '10' and the course-purchase label for anything else.
     */
    private static void add(BackendServer server, String list, String idField, String id, String timeField,
                            String time, String price, String type) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", "u-records");
        r.addProperty(idField, id);
        r.addProperty(timeField, time);
        r.addProperty("price", price);
        r.addProperty("type", type);
        r.addProperty("symbol", "1".equals(type) ? "+" : "-");
        r.addProperty("typeName", "1".equals(type) ? "充值" : "10".equals(type) ? "购买资料" : "购买课程");
        server.store.add(list, null, r);
    }

    @Test
    public void accountDetailAndRechargesLoadPageByPageGroupedByMonth() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-records");
        // Set before any screen opens, so every list below is fetched two records a page.
        SysConfig.setValue(SysConfig.pageSizeKey, "2");
        add(server, "accountDetails", "id", "d1", "createTime", "2026-12-02 10:00:00", "6", "1");
        add(server, "accountDetails", "id", "d2", "createTime", "2026-12-01 10:00:00", "2", "2");
        add(server, "accountDetails", "id", "d3", "createTime", "2026-11-20 10:00:00", "30", "1");
        add(server, "accountDetails", "id", "d4", "createTime", "2026-10-05 10:00:00", "12", "1");
        add(server, "accountDetails", "id", "d5", "createTime", "2026-10-01 10:00:00", "8", "10");
        add(server, "rechargeRecords", "recordID", "r1", "updateTime", "2026-12-02 10:00:00", "6", "1");
        add(server, "rechargeRecords", "recordID", "r2", "updateTime", "2026-11-20 10:00:00", "30", "1");
        add(server, "rechargeRecords", "recordID", "r3", "updateTime", "2026-11-02 10:00:00", "6", "1");

        OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
        // First tab, first page: d1 and d2, the two newest, both fall in December, so one report
        // holds two details.
        waitFor(() -> orders.reportAdapter.getItemCount() == 1);
        MouthReport december = orders.reportAdapter.getReport(0);
        assertEquals(2, december.getDetails().size());
        // The second tab (income only) starts again at its first page: December's and November's.
        orders.findViewById(R.id.btn_tab_2).performClick();
        waitFor(() -> orders.reportAdapter.getItemCount() == 2);
        assertEquals(1, orders.reportAdapter.getReport(0).getDetails().size());
        ScreenTestSupport.pullUp(orders, orders.findViewById(R.id.rv_list));
        // The income rows are d1, d3 and d4. The second page holds only d4, which is in October
        // and so opens a third report.
        waitFor(() -> orders.reportAdapter.getItemCount() == 3);
        assertEquals("d4", orders.reportAdapter.getReport(2).getDetails().get(0).getId());
        // The payout tab: the course purchase and the material purchase, no income.
        orders.findViewById(R.id.btn_tab_3).performClick();
        waitFor(() -> orders.reportAdapter.getItemCount() == 2);
        assertEquals("d2", orders.reportAdapter.getReport(0).getDetails().get(0).getId());
        assertEquals("d5", orders.reportAdapter.getReport(1).getDetails().get(0).getId());

        RechargeHistoryActivity history = Robolectric.setupActivity(RechargeHistoryActivity.class);
        // The history's first page is r1 (December) and r2 (November), giving two reports.
        waitFor(() -> history.historyAdapter.getItemCount() == 2);
        ScreenTestSupport.pullUp(history, history.findViewById(R.id.rv_list));
        // The third record joins November, the month the first page ended with.
        waitFor(() -> history.historyAdapter.getReport(1).getDetails().size() == 2);
        RechargeMouthReport november = history.historyAdapter.getReport(1);
        assertEquals(2, history.historyAdapter.getItemCount());
        assertEquals("r3", november.getDetails().get(1).getRecordID());
        // November's total adds r2 and r3, 30 + 6 = 36, and is kept as a string.
        assertEquals("36", november.getTotalRecharge());
    }
}
