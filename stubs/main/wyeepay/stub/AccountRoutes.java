/*
 * Account endpoints of the mall backend stand-in (engine-api §1 and the city lists O14/O15): image
 * captchas (a PNG drawn from the code), SMS codes kept per phone and printed as the phone would
 * show them, registration (the new account's password comes by SMS), forgotten-password reset,
 * password change, member details, and the province / city / region lists of the city picker.
 */
package wyeepay.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;


public final class AccountRoutes {

    /** id, parent id ("" for a province), code, name */
    private static final String[][] AREAS = {
            {"1", "", "110000", "北京市"}, {"2", "", "440000", "广东省"}, {"3", "", "310000", "上海市"},
            {"11", "1", "110100", "北京市"}, {"21", "2", "440100", "广州市"}, {"22", "2", "440300", "深圳市"},
            {"31", "3", "310100", "上海市"},
            {"111", "11", "110101", "东城区"}, {"112", "11", "110105", "朝阳区"},
            {"211", "21", "440106", "天河区"}, {"212", "21", "440104", "越秀区"},
            {"221", "22", "440305", "南山区"}, {"222", "22", "440304", "福田区"},
            {"311", "31", "310101", "黄浦区"}, {"312", "31", "310115", "浦东新区"},
    };

    /** Seven-segment masks of the digits, bits a..g = top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private static final Map<MallBackend, AccountRoutes> INSTALLED = new WeakHashMap<MallBackend, AccountRoutes>();

    private final MallBackend b;
    /** Codes and passwords; with -Dwyeepay.backend.seed=N the same from run to run (for start steps). */
    private final Random random = System.getProperty("wyeepay.backend.seed") != null
            ? new Random(Long.getLong("wyeepay.backend.seed", 0L)) : new SecureRandom();
    /** captcha id -> the code its image shows */
    private final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
    /** phone -> {kaptchaId, code} of the last SMS code sent to it */
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<String, String[]>();
    /** phone or mail address -> the texts sent to it, oldest first */
    private final Map<String, List<String>> inbox = new ConcurrentHashMap<String, List<String>>();
    /** user name -> member details as GET /member gives them */
    private final Map<String, JsonObject> members = new ConcurrentHashMap<String, JsonObject>();

    private AccountRoutes(MallBackend b) {
        this.b = b;
    }

    public static void install(final MallBackend b) {
        final AccountRoutes a = new AccountRoutes(b);
        synchronized (INSTALLED) {
            INSTALLED.put(b, a);
        }
        b.route("GET", "/image/generation", false, a::captcha);
        b.route("POST", "/send/smskaptcha", false, a::sendRegisterSms);
        b.route("POST", "/verifymsg", false, call -> a.checkSms(call.param("phoneNumber"),
                call.param("smsKaptchaId"), call.param("smsKaptcha"), false));
        b.route("GET", "/register/validatePhone/{phone}", false, call -> {
            JsonObject o = new JsonObject();
            // "1": the number already has an account (log in); "0": free to register
            o.addProperty("status", b.merchant(call.pathParams.get(0)) != null ? "1" : "0");
            return new MallBackend.Reply(200, o.toString());
        });
        b.route("POST", "/register/createRegister", false, a::register);
        b.route("POST", "/verifymessage", false, a::verifyAccount);
        b.route("GET", "/sms/smskaptcha", false, a::sendResetSms);
        b.route("POST", "/password", false, a::resetPassword);
        b.route("POST", "/updatePass", true, a::changePassword);
        b.route("GET", "/member", true, call -> new MallBackend.Reply(200, a.member(b.merchantOf(call).userName).toString()));
        b.route("GET", "/mallCommon/province", false, call -> areas(""));
        b.route("GET", "/mallCommon/city/{id}", false, call -> areas(call.pathParams.get(0)));
    }

    /** The code the captcha image of this id shows, or null. */
    public static String captchaCode(MallBackend b, String kaptchaId) {
        return kaptchaId == null ? null : of(b).captchas.get(kaptchaId);
    }

    /** The last text sent to a phone or mail address, or null. */
    public static String lastMessage(MallBackend b, String to) {
        List<String> l = of(b).inbox.get(to);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static AccountRoutes of(MallBackend b) {
        synchronized (INSTALLED) {
            return INSTALLED.get(b);
        }
    }

    // ---- captcha and SMS ----

    /** A11: a new four-digit code, its image stored and served like any other picture. */
    private MallBackend.Reply captcha(MallBackend.Call call) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        captchas.put(id, code.toString());
        System.out.println("[mall backend] captcha " + id + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("kaptchaUrl", b.storeImage(draw(code.toString())));
        o.addProperty("kaptchaId", id);
        return new MallBackend.Reply(200, o.toString());
    }

    /** Draws the digits as seven-segment figures over a few noise lines (no font needed). */
    private byte[] draw(String code) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2E6));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < code.length(); i++) {
            int m = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 22, y = 7 + random.nextInt(4), w = 14, h = 12;
            g.setColor(new Color(random.nextInt(90), random.nextInt(90), 60 + random.nextInt(100)));
            int[][] seg = {{x, y, x + w, y}, {x + w, y, x + w, y + h}, {x + w, y + h, x + w, y + 2 * h},
                    {x, y + 2 * h, x + w, y + 2 * h}, {x, y + h, x, y + 2 * h}, {x, y, x, y + h}, {x, y + h, x + w, y + h}};
            for (int s = 0; s < 7; s++) {
                if ((m & (1 << s)) != 0) {
                    g.drawLine(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
                }
            }
        }
        g.dispose();
        return MallBackend.png(img);
    }

    private boolean captchaMatches(String id, String typed) {
        String code = id == null ? null : captchas.get(id);
        return code != null && typed != null && code.equals(typed.trim());
    }

    /** A13: register step 1, an SMS code for a phone once the image code is right. */
    private MallBackend.Reply sendRegisterSms(MallBackend.Call call) {
        String phone = call.param("phoneNumber");
        if (!captchaMatches(call.param("kaptchaId"), call.param("kaptcha"))) {
            return MallBackend.error(422, "图形验证码错误");
        }
        if (b.merchant(phone) != null) {
            return MallBackend.error(422, "该手机号已注册");
        }
        return smsReply(phone);
    }

    /** A12: forgotten password, an SMS code for the phone of an existing account. */
    private MallBackend.Reply sendResetSms(MallBackend.Call call) {
        String phone = call.param("phoneNumber");
        if (phone == null || b.merchant(phone) == null) {
            return MallBackend.error(422, "该手机号未注册");
        }
        return smsReply(phone);
    }

    private MallBackend.Reply smsReply(String phone) {
        if (phone == null || phone.isEmpty()) {
            return MallBackend.error(422, "手机号不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String id = UUID.randomUUID().toString().replace("-", "");
        smsCodes.put(phone, new String[]{id, code});
        send(phone, "您的验证码是 " + code + "，请勿告诉他人。");
        JsonObject o = new JsonObject();
        o.addProperty("kaptchaId", id);
        return new MallBackend.Reply(200, o.toString());
    }

    /** Checks an SMS code against the last one sent to the phone; null when it is right (then used up if consume). */
    private String smsError(String phone, String id, String code, boolean consume) {
        String[] sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || !sent[0].equals(id) || !sent[1].equals(code)) {
            return "短信验证码错误";
        }
        if (consume) {
            smsCodes.remove(phone);
        }
        return null;
    }

    /** A6: register step 2, the SMS code typed is the one sent. */
    private MallBackend.Reply checkSms(String phone, String id, String code, boolean consume) {
        String err = smsError(phone, id, code, consume);
        return err != null ? MallBackend.error(422, err) : new MallBackend.Reply(200, "{}");
    }

    private void send(String to, String text) {
        inbox.computeIfAbsent(to, k -> new ArrayList<String>()).add(text);
        System.out.println("[mall backend] SMS to " + to + ": " + text);
    }

    // ---- accounts ----

    /** A15: register step 3, the account with its shop; its password is sent by SMS. */
    private MallBackend.Reply register(MallBackend.Call call) {
        String phone = call.param("registerPhone");
        String company = call.param("companyPersonalName");
        if (company == null || company.isEmpty() || call.param("province") == null
                || call.param("contactName") == null) {
            return MallBackend.error(422, "注册信息不完整");
        }
        String err = smsError(phone, call.param("smsKaptchaId"), call.param("smsKaptcha"), true);
        if (err != null) {
            return MallBackend.error(422, err);
        }
        String password = String.format("%08d", random.nextInt(100000000));
        try {
            b.seedMerchant(phone, password, company);
        } catch (IllegalStateException e) {
            return MallBackend.error(422, "该手机号已注册");
        }
        JsonObject m = member(phone);
        m.addProperty("name", call.param("contactName"));
        send(phone, "注册成功，您的登录密码是 " + password + "，请登录后修改。");
        return new MallBackend.Reply(200, "{}");
    }

    /** A5: forgotten password step 1, the account exists and the image code is right. */
    private MallBackend.Reply verifyAccount(MallBackend.Call call) {
        String user = call.param("userName");
        if (!captchaMatches(call.param("kaptchaId"), call.param("kaptcha"))) {
            return MallBackend.error(422, "图形验证码错误");
        }
        MallBackend.Merchant m = user == null ? null : b.merchant(user);
        if (m == null && user != null) {
            for (Map.Entry<String, JsonObject> e : members.entrySet()) {
                if (user.equals(e.getValue().get("email").getAsString())) {
                    m = b.merchant(e.getKey());
                }
            }
        }
        if (m == null) {
            return MallBackend.error(422, "账号不存在");
        }
        if (user.contains("@")) {
            send(user, "请点击邮件中的链接重设账号 " + m.userName + " 的密码。");
        }
        return new MallBackend.Reply(200, "{}");
    }

    /** A3: forgotten password step 2, the new password with the SMS code. */
    private MallBackend.Reply resetPassword(MallBackend.Call call) {
        String phone = call.param("phoneNumber");
        String password = call.param("password");
        MallBackend.Merchant m = phone == null ? null : b.merchant(phone);
        if (m == null) {
            return MallBackend.error(422, "账号不存在");
        }
        if (password == null || password.isEmpty() || !password.equals(call.param("rePassword"))) {
            return MallBackend.error(422, "两次输入的密码不一致");
        }
        String err = smsError(phone, call.param("smsKaptchaId"), call.param("smsKaptcha"), true);
        if (err != null) {
            return MallBackend.error(422, err);
        }
        m.password = password;
        return new MallBackend.Reply(200, "{}");
    }

    /** A4: the signed-in account's password, given the old one. */
    private MallBackend.Reply changePassword(MallBackend.Call call) {
        MallBackend.Merchant m = b.merchantOf(call);
        String password = call.param("password");
        if (!m.password.equals(call.param("oldPassword"))) {
            return MallBackend.error(422, "原密码错误");
        }
        if (password == null || password.isEmpty() || !password.equals(call.param("rePassword"))) {
            return MallBackend.error(422, "两次输入的密码不一致");
        }
        m.password = password;
        return new MallBackend.Reply(200, "{}");
    }

    /** A7's body for an account, made on first use from its user name (a phone or a mail address). */
    private JsonObject member(String userName) {
        return members.computeIfAbsent(userName, u -> {
            JsonObject o = new JsonObject();
            boolean mail = u.contains("@");
            o.addProperty("name", "");
            o.addProperty("phonenNumber", mail ? "" : u);
            o.addProperty("email", mail ? u : "");
            return o;
        });
    }

    /** O14/O15: the areas under a parent ("" gives the provinces), as a bare array. */
    private static MallBackend.Reply areas(String parent) {
        JsonArray a = new JsonArray();
        for (String[] r : AREAS) {
            if (r[1].equals(parent)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r[0]);
                o.addProperty("code", r[2]);
                o.addProperty("name", r[3]);
                a.add(o);
            }
        }
        return new MallBackend.Reply(200, a.toString());
    }
}
