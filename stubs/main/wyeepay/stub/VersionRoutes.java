/*
 * Stand-in part of the mall backend: the update server behind the version_update base URL. It
 * serves the version file of the latest release (GET /version, engine-api V1; 404 while nothing
 * is released) and the release's package at the applicationUrl the file names (V2).
 */
package wyeepay.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VersionRoutes {

    /** The latest release of each backend: its version file and package bytes. */
    private static final Map<MallBackend, Object[]> RELEASES = new ConcurrentHashMap<MallBackend, Object[]>();

    private VersionRoutes() {
    }

    public static void install(final MallBackend b) {
        // -Dwyeepay.release=N: version N is out from the start (for the start command's steps)
        Integer code = Integer.getInteger("wyeepay.release");
        if (code != null) {
            release(b, code, code + ".0", "OPTIONAL", "wyeepay " + code + ".0",
                    ("wyeepay " + code + ".0 package").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        b.route("GET", "/version", false, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                Object[] r = RELEASES.get(b);
                return r == null ? MallBackend.error(404, "no release") : new MallBackend.Reply(200, r[0].toString());
            }
        });
        b.route("GET", "/package/{file}", false, new MallBackend.Handler() {
            public MallBackend.Reply handle(MallBackend.Call call) {
                Object[] r = RELEASES.get(b);
                if (r == null || !((JsonObject) r[0]).get("applicationUrl").getAsString()
                        .endsWith("/" + call.pathParams.get(0))) {
                    return MallBackend.error(404, "no such package");
                }
                return new MallBackend.Reply(200, "", (byte[]) r[1], "application/vnd.android.package-archive");
            }
        });
    }

    /**
     * Releases a version: its code (compared with the installed versionCode), name, rank (MUST or
     * OPTIONAL), description and package; the version file then offers it.
     */
    public static JsonObject release(MallBackend b, int versionCode, String versionNumber, String rank,
                                     String description, byte[] apk) {
        JsonObject v = new JsonObject();
        v.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        v.addProperty("applicationName", "wyeepay");
        v.addProperty("versionNumber", versionNumber);
        v.addProperty("systemPlatform", "ANDROID");
        v.addProperty("updateRank", rank);
        v.addProperty("status", "ENABLE");
        v.addProperty("description", description);
        v.addProperty("applicationUrl", b.baseUrl() + "/settings/package/wyeepay-" + versionNumber + ".apk");
        v.addProperty("createDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        v.addProperty("versionCode", versionCode);
        RELEASES.put(b, new Object[] {v, apk});
        return v;
    }
}
