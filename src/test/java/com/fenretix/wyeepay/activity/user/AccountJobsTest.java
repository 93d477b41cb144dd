/*
 * Walks the account flows through their real screens against a local mall backend seeded with one
 * merchant: three-step registration with a captcha and SMS codes, password reset, password change,
 * user info, a refused token, input checks and the hidden server switch. A click only records the
 * next started intent; nextIntent waits for it and next builds the target activity from it, so the
 * chain of screens is followed one step at a time. Codes a user would read come from the backend
 * through AccountRoutes: captchaCode for the image series a screen loaded, and lastMessage for the
 * SMS text. logIn is the shared check that a login reaches the main screen, and await runs the
 * main looper until replies arrive.
 */
package com.fenretix.wyeepay.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.CitySelectActivity;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.MainActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.engine.config.Configure;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.user.UserAccountManager;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wyeepay.stub.AccountRoutes;
import wyeepay.stub.MallBackend;

/** The account jobs through their screens and managers, against the mall backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String USER = "13800000000";
    private static final String PASSWORD = "12345678";
    private static final String SHOP = "Demo Shop";

    /**
     * A new one for each test, seeded with USER, PASSWORD and SHOP, and stopped in stopBackend so
     * the next test can bind the same port.
     */
    private MallBackend backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        BaseActivity.activityList.clear(); // screens a previous test left open in this JVM
        backend = new MallBackend(MallBackend.DEFAULT_PORT);
        backend.seedMerchant(USER, PASSWORD, SHOP);
        backend.start();
        app = RuntimeEnvironment.getApplication();
        // logIn waits for the progress dialog to close, so one left showing by an earlier test
        // must not carry over.
        DialogUtil.closeProgressDialog();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        // Not the seeded number, so registration creates a new merchant.
        String phone = "13912345678";
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_btn).performClick();
        final UserRegisterFirstActivity first = next(login, UserRegisterFirstActivity.class);
        final ImageView captcha = (ImageView) first.findViewById(R.id.register_first_img);
        // The wait ends once the image view holds a decoded bitmap; the width check then expects
        // the 100-pixel captcha from the backend.
        await(() -> captcha.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) captcha.getDrawable()).getBitmap() != null);
        assertEquals(100, ((BitmapDrawable) captcha.getDrawable()).getBitmap().getWidth());
        type(first, R.id.register_first_phone_edit, phone);
        // The code comes from the backend for the image series this screen loaded, as a user would
        // read it off the image.
        type(first, R.id.register_first_code_edit, AccountRoutes.captchaCode(backend, first.imageSeries));
        first.findViewById(R.id.register_first_submit).performClick();

        UserRegisterSecondActivity second = next(first, UserRegisterSecondActivity.class);
        // The six-digit code is the first such run of digits in the last SMS the backend sent to
        // this phone.
        type(second, R.id.register_second_code, smsNumber(phone, "\\d{6}"));
        second.findViewById(R.id.register_second_submit).performClick();

        UserRegisterThirdActivity third = next(second, UserRegisterThirdActivity.class);
        type(third, R.id.register_third_company_edit, "New Shop");
        third.findViewById(R.id.register_third_area_layout).performClick();
        // Robolectric records a start for result in both lists, so the plain list is drained too;
        // otherwise the later next call would find this start and fail its class check.
        Intent pick = shadowOf(third).getNextStartedActivityForResult().intent;
        shadowOf(third).getNextStartedActivity(); // the same start, in the plain list
        final CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        final ListView list = (ListView) city.findViewById(R.id.city_select_listview);
        // The picker fills its list from the backend: three entries at the first level, then two
        // after a pick; position 1 selects the entry named in the comment each time.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1); // 广东省
        await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1); // 深圳市
        // The second pick finishes the picker; its result is handed back to the third screen by
        // hand, which then shows both picks joined by a dash.
        assertTrue(city.isFinishing());
        shadowOf(third).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("广东省-深圳市", ((TextView) third.findViewById(R.id.register_third_area_text)).getText().toString());
        type(third, R.id.register_third_name_edit, "Li Lei");
        type(third, R.id.register_third_phone_edit, "13700000000");
        third.findViewById(R.id.register_third_btn).performClick();
        // Reaching the success screen and finding the shop name in the backend together show that
        // the registration was stored.
        next(third, UserRegisterSuccessActivity.class);
        assertEquals("New Shop", backend.merchant(phone).shopName);

        // The latest SMS now carries an eight-digit number, which the login uses as the password.
        assertTrue(logIn(phone, smsNumber(phone, "\\d{8}")));
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        final UserForgetPasswordActivity forget = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup().get();
        // The screen fetches its captcha on start, and imageSeries is set once that reply is
        // handled.
        await(() -> forget.imageSeries != null);
        type(forget, R.id.forget_pwd_phone_edit, USER);
        type(forget, R.id.forget_pwd_code_edit, AccountRoutes.captchaCode(backend, forget.imageSeries));
        forget.findViewById(R.id.forget_pwd_submit).performClick();

        UserSetNewPasswordActivity set = next(forget, UserSetNewPasswordActivity.class);
        type(set, R.id.set_new_pwd_code, smsNumber(USER, "\\d{6}"));
        type(set, R.id.set_new_pwd_new, "newpass99");
        type(set, R.id.set_new_pwd_confirm, "newpass99");
        set.findViewById(R.id.set_new_pwd_submit).performClick();
        // After the reset the screen returns to login, with the phone passed as an extra.
        Intent back = nextIntent(set);
        assertEquals(UserLoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(USER, back.getStringExtra("phone"));

        // The old password must now be refused and the new one accepted.
        assertFalse(logIn(USER, PASSWORD));
        assertTrue(logIn(USER, "newpass99"));
    }

    @Test
    public void changePasswordLogsOutAndTheNewOneWorks() throws Exception {
        assertTrue(logIn(USER, PASSWORD));
        final UserEditPasswordActivity edit = Robolectric.buildActivity(UserEditPasswordActivity.class).setup().get();
        type(edit, R.id.edit_password_old, PASSWORD);
        type(edit, R.id.edit_password_new, "changed123");
        type(edit, R.id.edit_password_new_confirm, "changed123");
        edit.findViewById(R.id.edit_password_submit).performClick();
        // The success dialog is read straight off the activity; auto-login is already off before
        // the user confirms it.
        await(() -> edit.singleBtnTextDialog != null && edit.singleBtnTextDialog.isShowing());
        assertFalse(UserAccountManager.getInstance().autoLogin());

        // Confirming the dialog is what opens the login screen.
        edit.singleBtnTextDialog.findViewById(R.id.single_btn_text_dialog_submit).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextIntent(edit).getComponent().getClassName());
        assertTrue(logIn(USER, "changed123"));
    }

    @Test
    public void userInfoShowsTheBackendsData() throws Exception {
        assertTrue(logIn(USER, PASSWORD));
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The fields fill only after the backend replies, so the wait is on the phone text
        // becoming non-empty.
        await(() -> text(info, R.id.user_info_phone).length() > 0);
        assertEquals(USER, text(info, R.id.user_info_phone));
        assertEquals(USER, text(info, R.id.user_info_account));
        assertEquals(SHOP, text(info, R.id.user_info_shop));
    }

    @Test
    public void refusedTokenLeadsToTheLoginScreen() throws Exception {
        assertTrue(logIn(USER, PASSWORD));
        // With the tokens expired, the next authenticated call is refused; the edit screen then
        // finishes and starts login with status token.
        backend.expireTokens(USER);
        UserEditPasswordActivity edit = Robolectric.buildActivity(UserEditPasswordActivity.class).setup().get();
        type(edit, R.id.edit_password_old, PASSWORD);
        type(edit, R.id.edit_password_new, "changed123");
        type(edit, R.id.edit_password_new_confirm, "changed123");
        edit.findViewById(R.id.edit_password_submit).performClick();
        Intent login = nextIntent(edit);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("token", login.getStringExtra("status"));
        assertTrue(edit.isFinishing());
        assertFalse(UserAccountManager.getInstance().autoLogin());

        // A login screen opened with that intent shows the account_kicked dialog as it is created.
        Robolectric.buildActivity(UserLoginActivity.class, login).setup();
        Dialog kicked = ShadowDialog.getLatestDialog();
        assertTrue(kicked.isShowing());
        assertEquals(app.getString(R.string.account_kicked),
                ((TextView) kicked.findViewById(R.id.single_btn_text_dialog_content)).getText().toString());
    }

    /** One refused input of each kind; none of them reaches the backend. */
    @Test
    public void inputChecksRefuseBadInput() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Each refusal is shown as a toast, so every case is checked right after its click; here
        // the phone is empty.
        type(login, R.id.login_phone, "");
        login.findViewById(R.id.login_submit).performClick();
        assertToast(R.string.login_edit_phone_prompt);
        type(login, R.id.login_phone, USER);
        // A seven-character password.
        type(login, R.id.login_password, "1234567");
        login.findViewById(R.id.login_submit).performClick();
        assertToast(R.string.login_edit_pwd_prompt2);

        UserRegisterFirstActivity first = Robolectric.buildActivity(UserRegisterFirstActivity.class).setup().get();
        // A five-digit phone number.
        type(first, R.id.register_first_phone_edit, "12345");
        first.findViewById(R.id.register_first_submit).performClick();
        assertToast(R.string.phone_edit_prompt2);

        UserRegisterThirdActivity third = Robolectric.buildActivity(UserRegisterThirdActivity.class).setup().get();
        // A company name but no area chosen.
        type(third, R.id.register_third_company_edit, "Shop");
        third.findViewById(R.id.register_third_btn).performClick();
        assertToast(R.string.register_third_area_prompt);

        UserEditPasswordActivity edit = Robolectric.buildActivity(UserEditPasswordActivity.class).setup().get();
        type(edit, R.id.edit_password_old, PASSWORD);
        // A new password of letters only, then a confirmation that differs from it.
        type(edit, R.id.edit_password_new, "onlyletters");
        edit.findViewById(R.id.edit_password_submit).performClick();
        assertToast(R.string.user_info_pwd_prompt3);
        type(edit, R.id.edit_password_new, "letters123");
        type(edit, R.id.edit_password_new_confirm, "letters124");
        edit.findViewById(R.id.edit_password_submit).performClick();
        assertToast(R.string.user_info_pwd_prompt4);

        // No progress dialog means no request was started, and the unchanged password still logs
        // in.
        assertFalse(DialogUtil.isShowProgressDialog());
        assertTrue(logIn(USER, PASSWORD));
    }

    @Test
    public void sixTapsOnTheHotlineSwitchTheServer() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Six taps on the hotline text switch the environment, and the toast names the new one,
        // DEV.
        for (int i = 0; i < 6; i++) {
            login.findViewById(R.id.login_tel_text).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Configure.DEV, ShadowToast.getTextOfLatestToast());
        // The configuration is a single instance shared by later tests in this JVM, so it is put
        // back to PRO.
        Configure.getConfigure().initConfigure(app, Configure.PRO);
    }

    // ---- helpers ----

    /** Logs in through the login screen; true when it goes on to the main screen. */
    private boolean logIn(String user, String password) throws Exception {
        // Builds a fresh login screen on each call, so repeated logins in one test don't share
        // state.
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.login_phone, user);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_submit).performClick();
        // The progress dialog closing marks the backend's reply as handled, whether the login
        // succeeded or not.
        await(() -> !DialogUtil.isShowProgressDialog());
        Intent main = shadowOf(login).getNextStartedActivity();
        // No started activity means the login was refused.
        if (main == null) {
            return false;
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login also leaves shop info loaded.
        assertNotNull(ShopManager.getInstance().getShopInfoBean());
        return true;
    }

    private String smsNumber(String phone, String digits) {
        // String.valueOf turns a missing message into the text null, so the find then fails the
        // assertion instead of throwing.
        Matcher m = Pattern.compile(digits).matcher(String.valueOf(AccountRoutes.lastMessage(backend, phone)));
        assertTrue(m.find());
        return m.group();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void assertToast(int message) {
        // Runs pending main-looper work first so that the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the screen a screen starts and opens it with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Fails when the started screen is not cls, then builds cls from the started intent.
        Intent intent = nextIntent(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent nextIntent(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper in real time until the backend's replies make the condition true. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Same loop as elsewhere: 20 ms steps, ten seconds in all, with the condition checked
        // before the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // the clock moves too, for posts with a delay (the image loader's batched replies)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
