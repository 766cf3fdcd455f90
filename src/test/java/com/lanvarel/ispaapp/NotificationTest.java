/*
 * Exercises the notification flow end to end under Robolectric. A boot broadcast must arm a
 * half-hourly repeating alarm, and firing that alarm must poll the notification endpoint, store
 * the returned rows where cNotif counts them and post one system notification per row. The list
 * test skips the poller and seeds rows through the rows helper, then drives cNotifList_act's grid:
 * a tap on a news row opens the news list and marks that row viewed, and delete-all empties the
 * table so the menu's notification button only toasts. Both tests read the requests recorded by
 * the base class's server.
 */
package com.lanvarel.ispaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanvarel.ispaapp.Entity.cNotif;
import com.lanvarel.ispaapp.ui.ActivityList.cCH_NewsList_act;
import com.lanvarel.ispaapp.ui.ActivityList.cMenu_act;
import com.lanvarel.ispaapp.ui.ActivityList.cNotifList_act;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.webapi.WebApiServer;

public class NotificationTest extends JobTestBase {
    /** Unread rows as the poller stores them: even ids are news (65), odd ids training (48). */
    static List<HashMap<String, Object>> rows(int... ids) {
        List<HashMap<String, Object>> l = new ArrayList<>();
        for (int id : ids) {
            HashMap<String, Object> r = new HashMap<>();
            // tODataId is picked by parity, so rows(9102, 9103) gives 65 then 48; the list test
            // relies on 9102 being the 65 row routed to the news list, with its FK2Id 70031 passed
            // on as tCDataId.
            r.put("Id", id); r.put("tCustomerId", 21180); r.put("cuName", "رسانه"); r.put("tODataId", id % 2 == 0 ? 65 : 48);
            r.put("odTitle", "آخرین اخبار"); r.put("nfTableName", "tCData"); r.put("nfText", "خبر " + id); r.put("FKId", 7003); r.put("FK2Id", 70031);
            l.add(r);
        }
        return l;
    }

    // Boot re-arms the alarm; the alarm's broadcast POSTs the settings' CustomerIds, stores the rows, notifies each and refreshes the badge.
    @Test
    public void bootArmsPollerThatStoresAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Checked first so that the alarm found below can only have been armed by the boot
        // broadcast.
        assertNull(alarms.getNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric delivers the broadcast through the main looper, so it is idled before the
        // alarm is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_HOUR / 2, alarm.getIntervalMs());
        // Counting requests before firing lets the lookup below skip calls made earlier in the
        // test.
        int before = server.requests().size();
        alarm.operation.send();
        // The stored count is awaited rather than asserted once, because the rows arrive only
        // after the request completes.
        waitFor(() -> cNotif.a_getCount(app) == 5);
        WebApiServer.Req post = server.requests().stream().skip(before).filter(r -> r.path.equals("/api/ISPA_Notif")).findFirst().get();
        assertEquals("POST", post.method);
        // The body lists the settings' CustomerIds in this exact order and quoting, so any change
        // to how the ids are joined fails here.
        assertEquals("{CustomerIds:'20396,21180,20400,20399'}", post.body);
        waitFor(() -> shadowOf(app.getSystemService(NotificationManager.class)).size() == 5);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.lanvarel.ispaapp.ui.ActivityList".equals(i.getAction())));
    }

    // The list shows unread rows with their theme; a news tap opens the news list, marks it viewed and reports it done; delete all clears the rest.
    @Test
    public void listRoutesAndClears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Rows go straight into the table, bypassing the poller, so the grid starts with exactly
        // these two.
        cNotif.a_Insert(app, rows(9102, 9103));
        cNotifList_act list = open(cNotifList_act.class);
        GridView grid = list.findViewById(R.id.grd);
        assertEquals(2, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertTrue(texts(row).contains("خبر 9102"));
        // Row 0 is id 9102, even, so tODataId 65 must map to the ic_chilan_c icon.
        assertEquals(R.drawable.ic_chilan_c, shadowOf(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.pnlmain).performClick();
        Intent news = started(list);
        assertEquals(cCH_NewsList_act.class.getName(), news.getComponent().getClassName());
        assertEquals("70031", news.getStringExtra("tCDataId"));
        // Only 9103 is still unread, which shows the tap marked 9102 viewed.
        assertEquals(1, cNotif.a_getCount(app));
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/Notefication/Done/9102")));
        // The grid dropped the tapped row as well, not just the table.
        assertEquals(1, grid.getAdapter().getCount());
        list.a_DelAllNotif(grid);
        assertEquals(0, cNotif.a_getCount(app));
        assertEquals("کلیه هشدار ها با موفقیت حذف گردید", toast());
        cMenu_act m = open(cMenu_act.class);
        click(m, R.id.btnShowNotif);
        assertEquals("هشداری برای نمایش موجود نمی باشد", toast());
    }
}
