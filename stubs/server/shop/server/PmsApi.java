/*
 * Stand-in for the PMS push-message server (part of ShopServer): the encrypted msg-api that the
 * app's push client (app/api, ApiClient) calls.
 */
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static shop.server.ShopServer.GSON;
import static shop.server.ShopServer.obj;
import static shop.server.ShopServer.str;

/**
 * The PMS push-message API of app/api (ApiClient): POST <base>/msg-api/<api>, form field d =
 * Base64(16-byte IV + AES/CBC/PKCS5 cipher text). deviceCert.m is sealed with the fixed cert key
 * (shop.json pms.certKey); every other call is {"id": appUserId, "data": params sealed with the
 * device's encKey} sealed with the cert key, and is answered sealed with the encKey. Answers are
 * {"code":"000","msg":..} on success; an unknown appUserId answers 105 (the app then certifies
 * again) and a request that does not decrypt answers 100, both as plain JSON.
 */
final class PmsApi {

    static final String[] APIS = {"deviceCert.m", "loginPms.m", "setConfig.m", "readMsg.m", "clickMsg.m", "collectLog.m"};

    private static final SecureRandom RANDOM = new SecureRandom();
    private final JsonObject conf;
    /** appUserId -> device record */
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, String> idByUuid = new HashMap<>();

    PmsApi(JsonObject conf) {
        this.conf = conf;
    }

    synchronized Object handle(ShopServer.Req r) {
        String api = r.path.substring(r.path.lastIndexOf('/') + 1);
        String certKey = str(conf, "certKey");
        JsonObject params;
        JsonObject device = null;
        try {
            JsonObject outer = JsonParser.parseString(decrypt(r.param("d"), certKey)).getAsJsonObject();
            if ("deviceCert.m".equals(api)) {
                params = outer;
            } else {
                device = devices.get(str(outer, "id"));
                if (device == null) {
                    return plain("105", "expired session");
                }
                params = JsonParser.parseString(decrypt(str(outer, "data"), str(device, "encKey"))).getAsJsonObject();
            }
        } catch (Exception e) {
            return plain("100", "invalid request");
        }
        JsonObject answer = obj("code", "000", "msg", "success");
        switch (api) {
            case "deviceCert.m":
                if (str(params, "appKey").isEmpty() || str(params, "uuid").isEmpty()) {
                    return plain("101", "appKey and uuid are required");
                }
                device = certify(params);
                answer.addProperty("appUserId", str(device, "appUserId"));
                answer.addProperty("encKey", str(device, "encKey"));
                answer.addProperty("collectApiLogFlag", str(conf, "collectApiLogFlag"));
                answer.addProperty("collectPrivateLogFlag", str(conf, "collectPrivateLogFlag"));
                return sealed(answer, certKey);
            case "loginPms.m":
                device.addProperty("custId", str(params, "custId"));
                break;
            case "setConfig.m":
                for (String flag : new String[]{"msgFlag", "notiFlag"}) {
                    String v = str(params, flag);
                    if (!v.equals("Y") && !v.equals("N")) {
                        return sealed(obj("code", "102", "msg", flag + " must be Y or N"), str(device, "encKey"));
                    }
                    device.addProperty(flag, v);
                    answer.addProperty(flag, v);
                }
                break;
            case "readMsg.m":
                answer.addProperty("readCnt", count(device, "readCnt", params, "reads", "userMsgIds", "msgIds"));
                break;
            case "clickMsg.m":
                answer.addProperty("clickCnt", count(device, "clickCnt", params, "clicks"));
                break;
            default: // collectLog.m: one count per day of logs
                int days = 0;
                for (String kind : new String[]{"apiLogs", "privateLogs"}) {
                    days += params.has(kind) ? params.getAsJsonObject(kind).size() : 0;
                }
                device.addProperty("logDays", device.has("logDays") ? device.get("logDays").getAsInt() + days : days);
                answer.addProperty("logDays", days);
        }
        return sealed(answer, str(device, "encKey"));
    }

    /** Same uuid, same appUserId; every certification issues a new encKey. */
    private JsonObject certify(JsonObject params) {
        String id = idByUuid.computeIfAbsent(str(params, "uuid"), u -> "PMS" + (100000 + idByUuid.size()));
        JsonObject device = devices.computeIfAbsent(id, k -> obj("appUserId", k, "msgFlag", "Y", "notiFlag", "Y"));
        for (String k : new String[]{"uuid", "custId", "pushToken", "appVer", "os", "osVer", "device"}) {
            device.addProperty(k, str(params, k));
        }
        StringBuilder key = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        while (key.length() < 16) {
            key.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        device.addProperty("encKey", key.toString());
        return device;
    }

    /** Adds the ids in the given arrays (or 1 for a group read by msgGrpCd) to the device's count. */
    private static int count(JsonObject device, String counter, JsonObject params, String... arrays) {
        int n = 0;
        for (String a : arrays) {
            JsonElement e = params.get(a);
            n += e != null && e.isJsonArray() ? ((JsonArray) e).size() : 0;
        }
        if (n == 0 && (params.has("msgGrpCd") || params.has("msgId"))) {
            n = 1;
        }
        int total = (device.has(counter) ? device.get(counter).getAsInt() : 0) + n;
        device.addProperty(counter, total);
        return total;
    }

    private static ShopServer.Reply plain(String code, String msg) {
        return ShopServer.Reply.text("application/json", GSON.toJson(obj("code", code, "msg", msg)));
    }

    private static ShopServer.Reply sealed(JsonObject answer, String key) {
        try {
            return ShopServer.Reply.text("text/plain", encrypt(GSON.toJson(answer), key));
        } catch (GeneralSecurityException e) {
            return plain("100", "cannot encrypt");
        }
    }

    static String encrypt(String plain, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String decrypt(String text, String key) throws GeneralSecurityException {
        byte[] data = Base64.getMimeDecoder().decode(text);
        if (data.length < 32 || data.length % 16 != 0) {
            throw new GeneralSecurityException("not a cipher text");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
