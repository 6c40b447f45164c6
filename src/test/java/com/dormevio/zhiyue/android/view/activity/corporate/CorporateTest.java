/*
 * Exercises the shop-home flows against a stub backend, with one user signed in and the main
 * activity launched before each test. The chooser screen is checked for where its company and
 * personal choices lead and which result codes it returns; the home editor for its refusals,
 * gallery logo, map address and what it saves, including the certified case; the jobs list for
 * retry and paging. Each screen is built from the intent the previous one recorded, and results
 * are fed back by hand with receiveResult, so every hop between activities is explicit in the
 * test.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import static com.brarolia.library.TestPhone.waitFor;
import static com.dormevio.zhiyue.android.ListGestures.scrollToFooter;
import static com.dormevio.zhiyue.android.TestBackend.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.view.activity.MainActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditAddrMapActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.WhatICanDoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CorporateTest {
    /**
     * Shared by every test: the stub backend, the launcher used to start screens, and the id
     * returned by signing in, used as the owner of seeded items.
     */
    StubServer server;
    MainActivity launcher;
    String me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signIn("13800000001");
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(launcher).getNextStartedActivityForResult(); // the splash ad
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void companyEntryOpensTheEditorAndPersonalEntryWhatICanDo() {
        // Robolectric only records the started intent on the launcher; the chooser is then built
        // from that intent, so the arguments given here reach it.
        CorporateOrPersonalActivity.start(launcher, 5);
        CorporateOrPersonalActivity choose = Robolectric.buildActivity(CorporateOrPersonalActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        // Submitting without touching the personal option takes the company path and starts the
        // home editor.
        choose.findViewById(R.id.tv_btn_submit).performClick();
        // The test waits for the started intent rather than reading it at once, since it is not
        // there right after the click.
        waitFor(() -> shadowOf(choose).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult edit = shadowOf(choose).getNextStartedActivityForResult();
        // The editor request code and the signed-in user id extra are pinned, and a stats item has
        // to be recorded before the editor's reply is delivered.
        assertEquals(10086, edit.requestCode);
        assertEquals(me, edit.intent.getStringExtra("userId"));
        waitFor(() -> !server.items("stats").isEmpty());
        // An OK reply from the editor makes the chooser set result 10081, whereas the personal
        // path below ends with 10082.
        shadowOf(choose).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(10081, shadowOf(choose).getResultCode());

        // A second chooser, built without an intent, is used for the personal path.
        CorporateOrPersonalActivity personal = Robolectric.buildActivity(CorporateOrPersonalActivity.class).setup().get();
        personal.findViewById(R.id.ll_cop_is_personal).performClick();
        // Selecting personal swaps in the selected drawable, checked through the resource id the
        // shadow drawable was created from.
        assertEquals(R.drawable.corporate_or_personal_selected,
                shadowOf(((android.widget.ImageView) personal.findViewById(R.id.iv_cop_is_personal)).getDrawable()).getCreatedFromResId());
        personal.findViewById(R.id.tv_btn_submit).performClick();
        ShadowActivity.IntentForResult whatICanDo = shadowOf(personal).getNextStartedActivityForResult();
        // The personal submit opens the skills screen with request code 4 instead of the editor.
        assertEquals(4, whatICanDo.requestCode);

        WhatICanDoActivity write = Robolectric.buildActivity(WhatICanDoActivity.class, whatICanDo.intent).setup().get();
        ((EditText) write.findViewById(R.id.et_what_i_can_do)).setText("修电脑");
        write.findViewById(R.id.btn_what_i_can_do_submit).performClick();
        // Submitting the text stores it as a skills item and finishes the screen; only after that
        // is the OK reply passed back to the chooser.
        waitFor(write::isFinishing);
        assertEquals("修电脑", server.items("skills").get(0).get("text").getAsString());
        shadowOf(personal).receiveResult(whatICanDo.intent, Activity.RESULT_OK, null);
        assertEquals(10082, shadowOf(personal).getResultCode());
    }

    @Test
    public void existingShopHomeOpensTheEditorFilledIn() {
        // An existing company for this user; the editor the chooser opens must carry its name and
        // auth value as extras.
        add(server, "corporates", "ownerId", me, "name", "街角咖啡", "auth", 1);
        CorporateOrPersonalActivity choose = Robolectric.buildActivity(CorporateOrPersonalActivity.class).setup().get();
        choose.findViewById(R.id.tv_btn_submit).performClick();
        waitFor(() -> shadowOf(choose).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals("街角咖啡", edit.getStringExtra("shopName"));
        assertEquals(1, edit.getIntExtra("corporateAuth", 0));
    }

    @Test
    public void newShopHomeIsRefusedWithoutNameAndLogoThenSavedWithItsAddress() throws Exception {
        // startWithUserId opens the editor for a new home, whose publish button reads submit.
        CorporateHomeEditActivity.startWithUserId(launcher, 10086, me);
        CorporateHomeEditActivity edit = Robolectric.buildActivity(CorporateHomeEditActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("提交", edit.publishButton.getText().toString());
        // Publish checks the name before the logo: each missing field gives its own toast, and
        // with only the name filled the logo toast follows.
        edit.publishButton.performClick();
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.ch_ev_shopName)).setText("街角咖啡");
        edit.publishButton.performClick();
        assertEquals("请选择商家Logo", ShadowToast.getTextOfLatestToast());

        // the logo from the gallery
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = edit.findViewById(R.id.ache_grid_post_img);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(10, gallery.requestCode);
        // A real 4x4 PNG is written to the cache directory so the file URI returned from the
        // gallery points at a readable image.
        File logo = new File(TestBackend.app().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery reply carries the file URI as its data; the saved logo field is expected to
        // equal that URI string.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));

        // the address where the phone is
        edit.findViewById(R.id.ch_ev_corporate_address).performClick();
        // Tapping the address field starts the map picker with request code 10527.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(10527, pick.requestCode);
        // Granting fine location and seeding a last-known GPS fix gives the map screen a position
        // without a real provider; the saved lbs later reads longitude first, 121.5,31.2.
        shadowOf(TestBackend.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        shadowOf((LocationManager) TestBackend.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ServiceProductEditAddrMapActivity map = Robolectric.buildActivity(ServiceProductEditAddrMapActivity.class,
                pick.intent).setup().get();
        ((EditText) map.findViewById(R.id.et_address_name)).setText("中山路 1 号");
        // The map screen's own result code and intent are passed back to the editor as its
        // activity result, as the system would do, and the typed name then shows in the address
        // field.
        map.findViewById(R.id.btn_address_done).performClick();
        shadowOf(edit).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("中山路 1 号", ((TextView) edit.findViewById(R.id.ch_ev_corporate_address)).getText().toString());

        // With name, logo and address set, publish saves the home and the editor finishes with
        // RESULT_OK.
        edit.publishButton.performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The new item holds the owner id, the logo URI string and the position as
        // longitude,latitude.
        JsonObject saved = server.items("corporates").get(0);
        assertEquals(me, saved.get("ownerId").getAsString());
        assertEquals(Uri.fromFile(logo).toString(), saved.get("logo").getAsString());
        assertEquals("121.5,31.2", saved.get("lbs").getAsString());
    }

    @Test
    public void certifiedShopHomeIsManagedWithItsNameAndLogoFixed() {
        // add returns the stored item, and its generated id is passed to start so that saving
        // updates this item instead of adding one.
        JsonObject stored = add(server, "corporates", "ownerId", me, "name", "街角咖啡", "desc", "老店");
        // Opened with an existing id and 1 as the last argument, the editor shows the management
        // title and refuses a name edit with a toast.
        CorporateHomeEditActivity.start(launcher, 10086, stored.get("id").getAsString(), "街角咖啡",
                server.url() + "logo.png", me, "老店", "中山路", "121.5,31.2", "021-1234", 1);
        CorporateHomeEditActivity edit = Robolectric.buildActivity(CorporateHomeEditActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("商家主页管理", ((TextView) edit.findViewById(R.id.tv_real_header_title)).getText().toString());
        edit.findViewById(R.id.ch_ev_shopName).performClick();
        assertEquals("认证商家的名称不能修改", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.ch_ev_corporate_desc)).setText("百年老店");
        edit.publishButton.performClick();
        waitFor(edit::isFinishing);
        // Publishing updates the seeded item in place: there is still one item, now with the new
        // description.
        assertEquals(1, server.items("corporates").size());
        assertEquals("百年老店", server.items("corporates").get(0).get("desc").getAsString());
    }

    @Test
    public void jobsArePagedAndAFailedLoadRetries() {
        // 23 jobs for one shop, enough for the list to show a first page and then the rest.
        for (int i = 0; i < 23; i++) {
            add(server, "jobs", "userId", "shop-1", "title", "店员" + i, "salary", "4000");
        }
        // The first load fails, so the screen shows its retry button.
        server.failing = true;
        CorporateHomeJobsActivity.start(launcher, "shop-1");
        CorporateHomeJobsActivity jobs = Robolectric.buildActivity(CorporateHomeJobsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        waitFor(() -> jobs.findViewById(R.id.btn_load_failed_retry) != null);
        server.failing = false;
        jobs.findViewById(R.id.btn_load_failed_retry).performClick();
        android.widget.ListView rows = jobs.jobsListView.getRefreshableView();
        // Row counts include one row that is not a job: 20 jobs give 21, and all 23 give 24.
        waitFor(() -> rows.getCount() == 21);
        assertTrue(jobs.hasMore());

        // Scrolling to the footer loads the last 3 jobs, after which hasMore turns false.
        scrollToFooter(jobs.jobsListView);
        waitFor(() -> rows.getCount() == 24);
        assertTrue(!jobs.hasMore());
    }
}
