/*
 * Stands in for the app's API server, the hosts api.backend.example, api.service.example and api.host.example
 * (one server, paths are host-independent; HttpApi points those hosts here through the lbsguard.backend property).
 * A JDK HttpServer on 127.0.0.1 that opens HttpApi's request envelope with the project's CryptoUtils, keeps the
 * parent side's data in memory (seeded from stubs/backend/seed.json) and answers {"code","msg","data"} (200 =
 * success) from that state and from what the app sent. isVip is always 0 unless a test calls setVip.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";
    /** App rules per application/disableChildConfig page. */
    private static final int RULES_PER_PAGE = 10;
    private static final long DAY_MS = 86400000L;

    private final HttpServer server;
    /** {config, parents[], devices[], uploads[]} */
    private final JSONObject state;
    private final JSONArray requests = new JSONArray();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> paidDevices = new HashSet<>();
    private long nextId;

    /** Starts on a free port of 127.0.0.1 and sets the lbsguard.backend property to its base URL. */
    public static BackendServer start(String seedPath) throws IOException {
        BackendServer backend = new BackendServer(seedPath == null ? DEFAULT_SEED : seedPath);
        backend.server.start();
        System.setProperty("lbsguard.backend", backend.baseUrl());
        return backend;
    }

    private BackendServer(String seedPath) throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        nextId = state.getLongValue("nextId");
        state.put("uploads", new JSONArray());
        for (Object o : state.getJSONArray("devices")) {
            JSONObject device = (JSONObject) o;
            device.put("boundAt", System.currentTimeMillis() - device.getLongValue("boundDaysAgo") * DAY_MS);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("lbsguard.backend");
    }

    /** A copy of the whole state: config, parents (rules, overruns, steps, agreements, contacts), devices, uploads. */
    public synchronized JSONObject state() {
        return JSON.parseObject(state.toJSONString());
    }

    /** Every request so far: path, vapi, pkg, authorization, data (caller's fields), query (common params). */
    public synchronized JSONArray requests() {
        return JSON.parseArray(requests.toJSONString());
    }

    /** The only way to make a device paid (isVip 1); the seed cannot. */
    public synchronized void setVip(String userDeviceId, boolean paid) {
        if (paid) {
            paidDevices.add(userDeviceId);
        } else {
            paidDevices.remove(userDeviceId);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            out = files.get(path);
            if (out != null) {
                type = "application/octet-stream";
            } else {
                JSONObject reply;
                try {
                    reply = answer(path, exchange.getRequestHeaders(), body);
                } catch (Exception e) {
                    reply = reply(400, "请求数据有误", null);
                }
                out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, Headers headers, byte[] body) throws Exception {
        JSONObject data;
        String query;
        String contentType = headers.getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            data = parseMultipart(body, contentType.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1"));
            query = CryptoUtils.decrypt((String) data.remove("query"), CryptoUtils.getKey());
        } else {
            String encoded = JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getString("data");
            JSONObject envelope = JSON.parseObject(CryptoUtils.decrypt(encoded, CryptoUtils.getKey()));
            String callerData = envelope.getString("data");
            data = callerData == null || callerData.isEmpty() ? new JSONObject() : JSON.parseObject(callerData);
            query = envelope.getString("query");
        }
        JSONObject request = new JSONObject();
        request.put("path", path);
        request.put("vapi", headers.getFirst("vapi"));
        request.put("pkg", headers.getFirst("pkg"));
        request.put("authorization", headers.getFirst("Authorization"));
        request.put("data", data);
        request.put("query", JSON.parseObject(query));
        requests.add(request);

        if (path.equals("/config/configinfo")) {
            return ok(state.getJSONObject("config"));
        }
        if (path.equals("/child/adddevice")) {
            return bind(data.getString("passWord"));
        }
        JSONObject device = deviceByAuthorization(headers.getFirst("Authorization"));
        if (device == null) {
            return reply(401, "设备未绑定或登录已失效，请重新绑定", null);
        }
        JSONObject parent = find(state.getJSONArray("parents"), "id", device.getString("parentId"));
        switch (path) {
            case "/child/userinfo":
                return ok(userInfo(device, parent));
            case "/child/updatenickname":
                device.put("name", data.getString("name"));
                return ok(null);
            case "/child/updateparentnickname":
                device.put("parentDeviceName", data.getString("name"));
                return ok(null);
            case "/huanxin/getImChatInfo":
                JSONObject im = new JSONObject();
                im.put("fromImUsername", encrypt(device.getString("imUsername")));
                im.put("fromImPassword", encrypt(device.getString("imPassword")));
                im.put("toImUsername", encrypt(parent.getString("imUsername")));
                return ok(im);
            case "/child/homepageinfo":
                return ok(homePage(parent));
            case "/application/disableChildConfig":
                return ok(appRules(parent, data.getIntValue("key")));
            case "/child/overtimelist":
                return ok(overruns(parent));
            case "/child/walksteps":
                return ok(steps(parent));
            case "/agreement/agreementList":
                return ok(agreements(parent, data));
            case "/agreement/updateagreement":
                JSONObject agreement = find(parent.getJSONArray("agreements"), "id", data.getString("agreementId"));
                if (agreement == null) {
                    return reply(404, "约定不存在", null);
                }
                agreement.put("appointState", data.getIntValue("status"));
                return ok(null);
            case "/agreement/addagreement":
                return ok(addAgreement(parent, device, data));
            case "/agreement/feedback":
                return addFeedback(parent, device, data);
            case "/agreement/feedbacklist":
                return feedbackList(parent, data.getString("agreementId"));
            case "/child/familycall":
                return ok(parent.getJSONArray("contacts"));
            case "/child/addcall":
                return addCall(parent, data);
            case "/child/destoryaccount":
                state.getJSONArray("devices").remove(device);
                return ok(null);
            case "/child/getParentPassword":
                JSONObject result = new JSONObject();
                result.put("status", parent.getString("password").equals(data.getString("password")) ? 1 : 0);
                return ok(result);
            default:
                return reply(404, "接口不存在", null);
        }
    }

    private JSONObject bind(String bindCode) {
        JSONObject parent = find(state.getJSONArray("parents"), "bindCode", bindCode);
        if (parent == null) {
            return reply(1001, "绑定码错误，请核对后重新输入", null);
        }
        String id = String.valueOf(nextId++);
        JSONObject device = new JSONObject();
        device.put("userDeviceId", id);
        device.put("parentId", parent.getString("id"));
        device.put("name", parent.getString("childName"));
        device.put("parentDeviceName", parent.getString("name"));
        device.put("tokenType", "Bearer");
        device.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        device.put("imUsername", "child" + id);
        device.put("imPassword", UUID.randomUUID().toString().substring(0, 8));
        device.put("boundAt", System.currentTimeMillis());
        state.getJSONArray("devices").add(device);
        JSONObject token = new JSONObject();
        token.put("tokenType", device.getString("tokenType"));
        token.put("accessToken", device.getString("accessToken"));
        return ok(token);
    }

    private JSONObject deviceByAuthorization(String authorization) {
        for (Object o : state.getJSONArray("devices")) {
            JSONObject device = (JSONObject) o;
            if ((device.getString("tokenType") + " " + device.getString("accessToken")).equals(authorization)) {
                return device;
            }
        }
        return null;
    }

    private JSONObject userInfo(JSONObject device, JSONObject parent) {
        int complete = 0;
        int incomplete = 0;
        for (Object o : parent.getJSONArray("agreements")) {
            if (((JSONObject) o).getIntValue("appointState") == 2) {
                complete++;
            } else {
                incomplete++;
            }
        }
        JSONObject user = new JSONObject();
        user.put("userDeviceId", device.getString("userDeviceId"));
        user.put("userId", parent.getString("id"));
        user.put("name", device.getString("name"));
        user.put("isVip", paidDevices.contains(device.getString("userDeviceId")) ? 1 : 0);
        user.put("completeAgreeNum", complete);
        user.put("inCompleteAgreeNum", incomplete);
        user.put("parentDeviceName", device.getString("parentDeviceName"));
        user.put("dateNum", (System.currentTimeMillis() - device.getLongValue("boundAt")) / DAY_MS + 1);
        return user;
    }

    private JSONObject homePage(JSONObject parent) {
        JSONObject home = new JSONObject();
        for (Object o : sortedDesc(parent.getJSONArray("agreements"), "id")) {
            if (((JSONObject) o).getIntValue("appointState") == 1) {
                home.put("agreement", agreementView((JSONObject) o));
                break;
            }
        }
        JSONArray steps = steps(parent);
        home.put("userDeviceSteps", steps.isEmpty() ? null : steps.get(0));
        JSONArray overruns = overruns(parent);
        home.put("applicationTimeOut", overruns.isEmpty() ? null : overruns.get(0));
        JSONArray limited = new JSONArray();
        for (Object o : parent.getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            if (app.getIntValue("limitType") == 1) {
                limited.add(pick(app, "appIcon", "appName", "limitType", "duration", "musedTime"));
            }
        }
        home.put("applicationLimitList", limited);
        home.put("updateTime", System.currentTimeMillis());
        return home;
    }

    private JSONObject appRules(JSONObject parent, int page) {
        JSONArray apps = parent.getJSONArray("apps");
        JSONArray list = new JSONArray();
        for (int i = page * RULES_PER_PAGE; i < Math.min(apps.size(), (page + 1) * RULES_PER_PAGE); i++) {
            list.add(pick(apps.getJSONObject(i), "appIcon", "appName", "isEnable", "limitType", "duration"));
        }
        JSONObject rules = new JSONObject();
        rules.put("list", list);
        rules.put("num", apps.size());
        return rules;
    }

    private JSONArray overruns(JSONObject parent) {
        return sortedDesc(parent.getJSONArray("overruns"), "createTime");
    }

    /** Step days are kept as daysAgo, so createDay (yyyyMMdd) is counted from today; newest first. */
    private JSONArray steps(JSONObject parent) {
        JSONArray steps = new JSONArray();
        for (Object o : sorted(parent.getJSONArray("steps"), "daysAgo", 1)) {
            JSONObject step = new JSONObject();
            step.put("createDay", yyyyMMdd(LocalDate.now().minusDays(((JSONObject) o).getLongValue("daysAgo"))));
            step.put("walkNum", ((JSONObject) o).getIntValue("walkNum"));
            steps.add(step);
        }
        return steps;
    }

    /** Newest first; lastId "0" is the first page, else the page after that id; agreementStatus -1 = all. */
    private JSONArray agreements(JSONObject parent, JSONObject data) {
        int status = data.getIntValue("agreementStatus");
        long lastId = data.getLongValue("lastId");
        int pageSize = data.containsKey("pageSize") ? data.getIntValue("pageSize") : 8;
        JSONArray page = new JSONArray();
        for (Object o : sortedDesc(parent.getJSONArray("agreements"), "id")) {
            JSONObject agreement = (JSONObject) o;
            if ((status == -1 || agreement.getIntValue("appointState") == status)
                    && (lastId == 0 || agreement.getLongValue("id") < lastId) && page.size() < pageSize) {
                page.add(agreementView(agreement));
            }
        }
        return page;
    }

    private JSONObject agreementView(JSONObject agreement) {
        JSONObject view = (JSONObject) agreement.clone();
        JSONArray feedbacks = (JSONArray) view.remove("feedbacks");
        view.put("feedBackCount", feedbacks.size());
        view.put("feedBackInfo", feedbacks.isEmpty() ? null
                : feedbackView(agreement, sortedDesc(feedbacks, "createTime").getJSONObject(0)));
        return view;
    }

    private JSONObject feedbackView(JSONObject agreement, JSONObject feedback) {
        JSONObject view = (JSONObject) feedback.clone();
        view.put("agreementId", agreement.getLongValue("id"));
        return view;
    }

    private JSONObject addAgreement(JSONObject parent, JSONObject device, JSONObject data) {
        int type = Integer.parseInt(data.getString("agreementType"));
        JSONObject agreement = new JSONObject();
        agreement.put("id", nextId++);
        agreement.put("deviceName", device.getString("name"));
        agreement.put("appointType", type);
        agreement.put("appointContent", data.getString("content"));
        agreement.put("makeTime", System.currentTimeMillis());
        agreement.put("appointState", 1);
        if (type == 2) {
            agreement.put("appTime", data.getLongValue("duration"));
            agreement.put("appName", data.getString("applicationName"));
        } else if (type == 3) {
            agreement.put("planType", data.getIntValue("planType"));
            agreement.put("startTime", data.getLongValue("startTime"));
        }
        JSONArray photos = data.getJSONArray("file");
        agreement.put("photoUri", photos == null ? null : photos.getString(0));
        agreement.put("feedbacks", new JSONArray());
        parent.getJSONArray("agreements").add(agreement);
        return agreementView(agreement);
    }

    private JSONObject addFeedback(JSONObject parent, JSONObject device, JSONObject data) {
        JSONObject agreement = find(parent.getJSONArray("agreements"), "id", data.getString("agreementId"));
        if (agreement == null) {
            return reply(404, "约定不存在", null);
        }
        JSONObject feedback = new JSONObject();
        feedback.put("id", nextId++);
        feedback.put("operatorId", device.getLongValue("userDeviceId"));
        feedback.put("deviceName", data.getString("deviceName"));
        feedback.put("feedbackContent", data.getString("feedbackContent"));
        feedback.put("createTime", System.currentTimeMillis());
        JSONArray photos = data.getJSONArray("fileList");
        feedback.put("photoUrl", (photos == null ? new JSONArray() : photos).toJSONString());
        agreement.getJSONArray("feedbacks").add(feedback);
        return ok(feedbackView(agreement, feedback));
    }

    private JSONObject feedbackList(JSONObject parent, String agreementId) {
        JSONObject agreement = find(parent.getJSONArray("agreements"), "id", agreementId);
        if (agreement == null) {
            return reply(404, "约定不存在", null);
        }
        JSONArray dates = new JSONArray();
        JSONArray reports = new JSONArray();
        for (Object o : sortedDesc(agreement.getJSONArray("feedbacks"), "createTime")) {
            JSONObject feedback = (JSONObject) o;
            reports.add(feedbackView(agreement, feedback));
            long day = yyyyMMdd(Instant.ofEpochMilli(feedback.getLongValue("createTime"))
                    .atZone(ZoneId.systemDefault()).toLocalDate());
            if (!dates.contains(day)) {
                dates.add(0, day);
            }
        }
        JSONObject list = new JSONObject();
        list.put("agreementFeedbackDates", dates);
        list.put("agreementFeedBacks", reports);
        return ok(list);
    }

    /** status 1 adds the contact, status 0 deletes the one with that phone; answers the contact. */
    private JSONObject addCall(JSONObject parent, JSONObject data) {
        JSONArray contacts = parent.getJSONArray("contacts");
        JSONObject contact = pick(data, "remark", "phone");
        if (data.getIntValue("status") == 1) {
            contacts.add(contact);
        } else if (!contacts.remove(find(contacts, "phone", data.getString("phone")))) {
            return reply(404, "联系人不存在", null);
        }
        return ok(contact);
    }

    /** Multipart fields as strings; file parts as lists of their URLs here (GET serves them; names, sizes in uploads). */
    private JSONObject parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        JSONObject fields = new JSONObject();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int headStart = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = param(head, "name");
            String fileName = param(head, "filename");
            if (fileName == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String url = "/files/" + nextId++;
                files.put(url, content);
                JSONObject upload = new JSONObject();
                upload.put("field", name);
                upload.put("name", fileName);
                upload.put("size", content.length);
                upload.put("url", baseUrl() + url);
                state.getJSONArray("uploads").add(upload);
                if (!fields.containsKey(name)) {
                    fields.put(name, new JSONArray());
                }
                fields.getJSONArray(name).add(baseUrl() + url);
            }
            at = next;
        }
        return fields;
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        for (Object o : array) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray sortedDesc(JSONArray array, String key) {
        return sorted(array, key, -1);
    }

    private static JSONArray sorted(JSONArray array, String key, int sign) {
        JSONArray sorted = new JSONArray(new ArrayList<>(array));
        sorted.sort(Comparator.comparingLong(o -> sign * ((JSONObject) o).getLongValue(key)));
        return sorted;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            if (from.containsKey(key)) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private static long yyyyMMdd(LocalDate day) {
        return Long.parseLong(day.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    private static String encrypt(String plain) throws Exception {
        return CryptoUtils.encode(CryptoUtils.encrypt(plain, CryptoUtils.getKey()));
    }

    private static JSONObject ok(Object data) {
        return reply(200, "成功", data);
    }

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
