/*
 * Sends the app's POST requests through OkGo on a shared OkHttp client, so initHttpClient must run
 * first: it sets timeouts, an in-memory cookie jar and a host-rewrite interceptor, then hands the
 * client to OkGo. The JSON senders (postEncrypted, postWithAuth, postWithAuthPackage) each check
 * the network, wrap the caller's string together with buildCommonParams, encrypt it through
 * encryptPayload, and post it with fixed vapi and pkg headers. uploadQuery instead encrypts only
 * the common parameters into a multipart "query" field, and it sends only when a token exists.
 * Without network, or in uploadQuery without a token, the callback gets onError(null) and nothing
 * is sent.
 */
package com.fensarel.lbsguard.app.net;

import android.text.TextUtils;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSON;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpApi {


    /**
     * 初始化OkHttp请求对象
     */
    public static void initHttpClient() {
        // A new builder is made on each call, so calling initHttpClient again builds a fresh
        // client and cookie jar, replaces OkGo's client and drops the cookies held by the old one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 35000 ms, that is 35 seconds each for read, write and connect.
        builder.readTimeout(35000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(35000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(35000, TimeUnit.MILLISECONDS);

        //使用cookie
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        // -Dlbsguard.backend=http://host:port (read per request) sends the requests for the API
        // hosts there, path kept
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it takes effect
            // without rebuilding the client.
            String backend = System.getProperty("lbsguard.backend");
            // String.matches needs the whole host to match, so api.service.example is redirected
            // but a.api.service.example is not; the escaped dots match only literal dots.
            if (!TextUtils.isEmpty(backend) && request.url().host().matches("api\\.(backend|service|host)\\.example")) {
                // HttpUrl.get throws IllegalArgumentException when the property is not a valid
                // http or https URL, and that exception fails this request.
                HttpUrl base = HttpUrl.get(backend);
                HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        });
        // OkGo must be initialised with the application here before any OkGo.post in this class
        // runs.
        OkGo.getInstance().init(LbsApp.getInstance()).setOkHttpClient(builder.build());

    }


    /**
     * 上传参数加密并请求
     */
    public static void postEncrypted(String url, String data, ResponseCallback cb) {
        // Returns early when there is no network; ensureNetwork has then already passed null to
        // cb.onError.
        if (!ensureNetwork(cb)) {
            return;
        }
        // From here on the body is the encrypted envelope string from encryptPayload, not the
        // caller's data.
        data = encryptPayload(data);
        // retryCount(2) lets OkGo repeat a failed call up to two more times, and upJson sends the
        // string as a JSON body.
        OkGo.post(url).retryCount(2).headers("vapi", "2").headers("pkg", AppConfig.getInstance().AppPackageName).upJson(data).execute(cb);
    }

    /**
     * header中添加认证并请求
     */
    public static void postWithAuth(String url, String data, ResponseCallback cb) {
        if (!ensureNetwork(cb)) {
            return;
        }
        data = encryptPayload(data);
        TokenBean tokenBean = TokenManager.getToken();
        // The value stays empty unless a token exists with both a type and an access token that
        // are non-empty; the Authorization header call still runs, with the empty string.
        String authorization = "";
        if (DataUtils.isNotNull(tokenBean) && !TextUtils.isEmpty(tokenBean.getTokenType()) &&
                !TextUtils.isEmpty(tokenBean.getAccessToken())) {
            // Example: type Bearer and access token abc give the header value "Bearer abc".
            authorization = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
        }
        OkGo.post(url)
                .retryCount(2)
                .headers("Authorization", authorization)
                .headers("vapi", "2")
                .headers("pkg", AppConfig.getInstance().AppPackageName)
                .upJson(data)
                .execute(cb);
    }


    /**
     * Returns true when NetworkUtils reports a network. Otherwise it reports through
     * cb.onError(null) and returns false, so callbacks must accept a null argument. A null cb is
     * skipped.
     */
    public static boolean ensureNetwork(ResponseCallback cb) {
        if (NetworkUtils.isNetworkAvailable()) {
            return true;
        }

        if (DataUtils.isNotNull(cb)) {
            cb.onError(null);
        }
        return false;
    }


    /**
     * 带认证的请求，query中附加加密后的公共参数；没有token时不发送
     */
    public static void uploadQuery(String url, HttpParams params, FileCallback cb) {

        if (!ensureNetworkForCallback(cb)) {
            return;
        }
        try {
            // Only the common parameters are encrypted here; the caller's params are posted as
            // they are, next to this field.
            Map<String, Object> query = buildCommonParams();
            String bodyData = JSON.toJSONString(query);
            byte[] key = CryptoUtils.getKey();
            byte[] encrypted = CryptoUtils.encrypt(bodyData, key);
            // The empty boolean array passes no replace flag, which leaves that choice to
            // HttpParams. If any step above throws, the exception is printed and the request goes
            // on without the query field.
            params.put("query", CryptoUtils.encode(encrypted), new boolean[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置认证
        TokenBean tokenBean = TokenManager.getToken();
        // Only a null token is checked here, so an empty type or access token is still joined into
        // the value. With no token nothing is sent and cb is called with null, as without network.
        String authorization = "";
        if (DataUtils.isNotNull(tokenBean)) {
            authorization = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
            // Builds a multipart form from the caller's params; unlike the JSON senders, it sets
            // no pkg header.
            OkGo.post(url)
                    .isMultipart(true)
                    .retryCount(2)
                    .headers("vapi", "2")
                    .headers("Authorization", authorization)
                    .params(params)
                    .execute(cb);
        } else if (DataUtils.isNotNull(cb)) {
            cb.onError(null);
        }

    }


    /**
     * Does the same check as ensureNetwork, for a FileCallback: it calls onError(null) and returns
     * false when there is no network.
     */
    public static boolean ensureNetworkForCallback(FileCallback cb) {
        if (NetworkUtils.isNetworkAvailable()) {
            return true;
        }

        if (DataUtils.isNotNull(cb)) {
            cb.onError(null);
        }
        return false;
    }

    /**
     * header中添加认证并请求
     */
    public static void postWithAuthPackage(String url, String data, ResponseCallback cb) {
        // Follows the same steps as postWithAuth: network check, encryption, Authorization only
        // with a complete token, then the vapi and pkg headers.
        if (!ensureNetwork(cb)) {
            return;
        }
        data = encryptPayload(data);
        TokenBean tokenBean = TokenManager.getToken();
        String authorization = "";
        if (DataUtils.isNotNull(tokenBean) && !TextUtils.isEmpty(tokenBean.getTokenType()) &&
                !TextUtils.isEmpty(tokenBean.getAccessToken())) {
            authorization = tokenBean.getTokenType() + " " + tokenBean.getAccessToken();
        }
        OkGo.post(url)
                .retryCount(2)
                .headers("Authorization", authorization)
                .headers("vapi", "2")
                .headers("pkg", AppConfig.getInstance().AppPackageName)
                .upJson(data)
                .execute(cb);
    }

    /**
     * 对请求体加密，失败时返回空字符串
     */
    public static String encryptPayload(String data) {
        String payload = "";
        try {
            // In the inner map, data is the caller's string as is, and query is the
            // common-parameter map already turned into a JSON string, so query is nested as a
            // string, not as an object.
            Map<String, Object> post = new HashMap<>();
            Map<String, Object> query = buildCommonParams();
            post.put("data", data);
            post.put("query", JSON.toJSONString(query));

            String postData = JSON.toJSONString(post);

            byte[] key = CryptoUtils.getKey();
            // Key and cipher come from CryptoUtils; the ciphertext bytes are then encoded to text
            // so they fit inside JSON.
            byte[] encrypted = CryptoUtils.encrypt(postData, key);
            // The parameter variable is reused to hold the encoded ciphertext; the caller's own
            // variable is unaffected.
            data = CryptoUtils.encode(encrypted);

            Map<String, Object> envelope = new HashMap<>();
            envelope.put("data", data);
            // The result is a one-key JSON object whose data value is the encoded ciphertext.
            payload = JSON.toJSONString(envelope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * 公共参数
     * av：版本号
     * bundleid：包名
     * oaid：oaid
     * imei：imei
     * mac：mac地址
     * ai：android id
     * sv：系统版本号
     * mt：机型
     * pid：产品ID
     * ns：网络类型
     * c：渠道号
     * ts：当前时间戳（秒）
     * n：应用名称
     */
    public static Map<String, Object> buildCommonParams() {
        // A new map is built on each call, so ts is fresh for every request.
        Map<String, Object> query = new HashMap<>();
        query.put("av", AppConfig.getInstance().AppVersionName);
        query.put("bundleid", AppConfig.getInstance().AppPackageName);
        query.put("oaid", AppConfig.getInstance().OAID);
        query.put("imei", AppConfig.getInstance().IMEI);
        query.put("mac", AppConfig.getInstance().MacAddress);
        query.put("ai", AppConfig.getInstance().AndroidId);
        query.put("sv", AppConfig.getInstance().SDKIncremental);
        query.put("mt", AppConfig.getInstance().SystemModel);
        // pid is read from the string resources, not from AppConfig.
        String pid = ResourceUtil.getString(R.string.pid);
        query.put("pid", pid);
        query.put("ns", AppConfig.getInstance().APNType);
        query.put("c", AppConfig.getInstance().ChannelName);
        // Integer division gives whole seconds: 1700000000999 ms gives 1700000000.
        query.put("ts", System.currentTimeMillis() / 1000);
        query.put("n",AppConfig.getInstance().AppName);
        return query;

    }


}
