/*
 * Covers the anchor application flow from the My tab, using MyTab to log in, open the tab, tap
 * rows and pick pictures. The server's store keeps applications keyed by member id and uploads
 * keyed by stored path, and the tests read both directly. The tests check the upload toasts, the
 * enabling of the submit button, the state pages, and a refusal for an empty field. tearDown logs
 * out through MyTab after each test.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import stubserver.MyRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** Apply to be an anchor with the form and two card pictures; the application's state shows; an empty field is refused. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForAnchorActivityTest {

    @After
    public void tearDown() {
        MyTab.logout();
    }

    private static String shown(ApplyForAnchorActivity page) {
        return Harness.texts(page.findViewById(R.id.fl_layout));
    }

    private static void type(ApplyForAnchorActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String stored(String url) {
        return url.replace("https://img.sports-app.example/", "");
    }

    @Test
    public void formWithTwoCardPicturesIsSentThenItsReviewShows() throws Exception {
        Store.User user = MyTab.login();
        Store store = Harness.server().store();
        HomeMyFragment my = MyTab.open();
        MyTab.tap(my, R.id.rl_applyfor);
        ApplyForAnchorActivity page = Harness.next(my.getActivity(), ApplyForAnchorActivity.class);
        Harness.waitFor("form", () -> page.findViewById(R.id.et_name) != null);
        type(page, R.id.et_name, "张三");
        type(page, R.id.et_identity_card, "110101199001011234");
        type(page, R.id.et_we_chat, "zhangsan_live");
        for (int card : new int[]{R.id.ll_identity_card_1, R.id.ll_identity_card_2}) {
            // Takes the toast count before each card's click, so the wait ends only on a new toast
            // for that card.
            int toasts = ShadowToast.shownToastCount();
            page.findViewById(card).performClick();
            MyTab.pickPicture(page);
            Harness.waitFor("card uploaded", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        }
        View submit = page.findViewById(R.id.tv_next_button);
        // Submit stays disabled with the form filled and both cards uploaded until the agreement
        // box is ticked.
        assertFalse(submit.isEnabled());
        ((CheckBox) page.findViewById(R.id.cb_anchor)).setChecked(true);
        assertTrue(submit.isEnabled());
        submit.performClick();
        Harness.waitFor("under review", () -> shown(page).contains("审核中..."));
        JSONObject sent = store.applications.get(user.member_id);
        // Checks the submitted name and contact together, then confirms that both card URLs point
        // to uploads the store holds.
        assertEquals("张三 zhangsan_live", sent.getString("name") + " " + sent.getString("contact_num"));
        assertTrue(store.uploads.containsKey(stored(sent.getString("card_img_front"))));
        assertTrue(store.uploads.containsKey(stored(sent.getString("card_img_obverse"))));

        // Marks the stored application approved. Reopening the page then shows the approved text,
        // sets the user type to 2 in both the store and loginBean, and hides the application row
        // on the My page.
        sent.put("status", 1);
        MyTab.tap(my, R.id.rl_applyfor);
        ApplyForAnchorActivity again = Harness.next(my.getActivity(), ApplyForAnchorActivity.class);
        Harness.waitFor("approved", () -> shown(again).contains("恭喜成为主播！"));
        assertEquals(2, user.type);
        assertEquals(2, BaseApplication.loginBean.getType());
        Harness.waitFor("my page without the application row",
                () -> my.getView().findViewById(R.id.rl_applyfor).getVisibility() == View.GONE);
    }

    @Test
    public void cardUploadWithATokenTheServerDidNotGiveFails() throws Exception {
        MyTab.login();
        StubServer server = Harness.server();
        // Builds a URL-safe Base64 policy with a scope and a deadline, placed inside a token whose
        // middle part was not issued by the server.
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"gzj\",\"deadline\":4102444800}".getBytes());
        // Replaces the token route for every method. The finally block re-registers MyRoutes so
        // later tests get the normal route.
        server.route("*", "qiniu/token", ex -> ex.ok(JSONObject.parseObject(
                "{'token':'stub-ak:forged:" + policy + "','domain':'https://img.sports-app.example/'}")));
        try {
            ApplyForAnchorActivity page = Robolectric.buildActivity(ApplyForAnchorActivity.class).setup().get();
            Harness.waitFor("form", () -> page.findViewById(R.id.et_name) != null);
            int uploads = server.store().uploads.size();
            page.findViewById(R.id.ll_identity_card_1).performClick();
            MyTab.pickPicture(page);
            Harness.waitFor("refusal", () -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
            // The refused upload leaves the store's upload count unchanged.
            assertEquals(uploads, server.store().uploads.size());
        } finally {
            server.register(new MyRoutes());
        }
    }

    @Test
    public void rejectedApplicationReopensTheFilledFormAndAnEmptyFieldIsRefused() throws Exception {
        Store.User user = MyTab.login();
        JSONObject rejected = JSONObject.parseObject("{'name':'李四','card_id':'110101199001015678','contact_num':'lisi',"
                + "'card_img_front':'https://img.sports-app.example/upload/f.png','card_img_obverse':'https://img.sports-app.example/upload/b.png','status':3}");
        // Puts a rejected application with status 3 for the user before the page opens.
        Harness.server().store().applications.put(user.member_id, rejected);
        ApplyForAnchorActivity page = Robolectric.buildActivity(ApplyForAnchorActivity.class).setup().get();
        Harness.waitFor("rejection", () -> shown(page).contains("审核失败！"));
        // On the rejection page, the button reopens the form filled with the stored values.
        page.findViewById(R.id.tv_next_button).performClick();
        assertEquals("李四", ((EditText) page.findViewById(R.id.et_name)).getText().toString());

        type(page, R.id.et_name, "");
        View submit = page.findViewById(R.id.tv_next_button);
        assertFalse(submit.isEnabled());
        submit.performClick();
        Harness.waitFor("refusal", () -> "请填写完整的申请资料".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit leaves the stored application still rejected.
        assertEquals(3, rejected.getIntValue("status"));
    }
}
