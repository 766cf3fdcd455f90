// Stand-in for the app's web API, for tests and local runs; not the real service. Data: stubs/webapi/data (-Dispaapp.webapiData).
package stub.webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebApiServer {
    /** One received request: method, raw path+query, body and the Token/RoleId headers. */
    public static final class Req {
        public final String method, path, body, token, roleId;
        Req(String m, String p, String b, String t, String r) { method = m; path = p; body = b; token = t; roleId = r; }
        @Override public String toString() { return method + " " + path + (body.isEmpty() ? "" : " " + body); }
    }

    private static final String[] TABLES = {"meta", "companies", "suppliers", "forms", "records", "notifs", "users"};
    private static final Pattern NOTIF_IDS = Pattern.compile("CustomerIds[\"']?\\s*:\\s*[\"']([^\"']*)");
    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dir;
    private final Map<String, Object> data = new HashMap<>();
    private final Set<String> done = new HashSet<>();
    private final List<Req> requests = new CopyOnWriteArrayList<>();

    public static WebApiServer start(int port) throws IOException { return new WebApiServer(port); }

    public static void main(String[] args) throws Exception {
        WebApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    private WebApiServer(int port) throws IOException {
        dir = Paths.get(System.getProperty("ispaapp.webapiData", "stubs/webapi/data"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try { load("http://127.0.0.1:" + port()); } catch (Exception e) { throw new IOException("stub data: " + e, e); }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "webapi-stub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/api"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    /** The requests received so far, oldest first. */
    public List<Req> requests() { return Collections.unmodifiableList(requests); }
    /** The live rows of a data table (companies, suppliers, forms, records, notifs, users); edit under the server's lock. */
    public synchronized JSONArray table(String name) { return (JSONArray) data.get(name); }

    /** Makes the newest app-version record (codId 3032) report this version code. */
    public synchronized void setVersionCode(int code) throws Exception {
        List<JSONObject> v = versions();
        v.get(0).put("cdValue1_txt", "" + code).put("cdValue2_txt", "ispa" + code + ".apk");
    }

    private void load(String root) throws Exception {
        LocalDate d = LocalDate.now();
        int year = d.getYear() - (d.isBefore(LocalDate.of(d.getYear(), 3, 21)) ? 622 : 621);
        for (String n : TABLES) {
            String s = new String(Files.readAllBytes(dir.resolve(n + ".json")), StandardCharsets.UTF_8)
                    .replace("{root}", root).replace("{year}", "" + year).replace("{lastyear}", "" + (year - 1));
            data.put(n, n.equals("meta") ? new JSONObject(s) : new JSONArray(s));
        }
        Map<String, String> regions = new HashMap<>(), names = new HashMap<>();
        for (JSONObject r : rows(meta("/MetaData/0/61"))) regions.put(r.optString("Id"), r.optString("Title"));
        for (JSONObject c : rows(table("companies"))) {
            c.put("cName", c.opt("cuName")).put("cDes", c.opt("cuProducts")).put("cRegion", regions.get(c.optString("cRegionId")));
            names.put(c.optString("Id"), c.optString("cuName"));
        }
        for (JSONObject s : rows(table("suppliers"))) {
            s.put("cRegion", regions.get(s.optString("cRegionId")));
            names.put(s.optString("tCustomerId"), s.optString("cuName"));
        }
        Map<String, JSONObject> forms = new HashMap<>();
        for (JSONObject f : rows(table("forms"))) {
            def(f, "Checked", "true"); def(f, "showInApp", 1); def(f, "odDes1", ""); def(f, "tMDId85_AppShowType", ""); def(f, "odColor", "#000000");
            forms.put(f.optString("tCustomerODataId"), f);
        }
        for (JSONObject r : rows(table("records"))) {
            JSONObject f = forms.get(r.optString("codId"));
            def(r, "tODataId", f == null ? 0 : f.opt("Id")); def(r, "tCustomerId", f == null ? 0 : f.opt("tCustomerId"));
            def(r, "cuName", names.getOrDefault(r.optString("tCustomerId"), "")); def(r, "odTitle", f == null ? "" : f.opt("odTitle"));
            for (String k : new String[]{"odLabel1", "cdValue1", "cdValue1_txt", "odLabel2", "cdValue2", "cdValue2_txt"}) def(r, k, "");
            def(r, "odLanguage1", "fa"); def(r, "odLanguage2", "fa"); def(r, "DetailedForm", new JSONArray());
            for (JSONObject e : rows(r.optJSONArray("DetailedForm"))) {
                for (String k : new String[]{"oddLabel", "cddValue", "cddValue_txt", "tDataTypeId_Type"}) def(e, k, "");
                def(e, "oddLanguage", "fa");
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), q = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Req(ex.getRequestMethod(), path + (q == null ? "" : "?" + q), body,
                ex.getRequestHeaders().getFirst("Token"), ex.getRequestHeaders().getFirst("RoleId")));
        int code = 200;
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/api/")) {
                String a = api(path.substring(4), query(q), body);
                if (a == null) code = 404;
                else out = new JSONObject().put("a_responce", "0").put("a_Data", a).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Path f = path.matches("/android/logo\\d{4}\\.ico") ? dir.resolve("files/book.pdf")
                        : path.startsWith("/Files/") && !path.contains("..") ? dir.resolve("files").resolve(path.substring(7)) : null;
                if (f == null || !Files.isRegularFile(f)) code = 404;
                else {
                    out = Files.readAllBytes(f);
                    String n = f.toString();
                    type = n.endsWith(".png") ? "image/png" : n.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8";
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    /** Answers one API call (path after "/api") with the a_Data array text, or null for an unknown path. */
    private synchronized String api(String p, Map<String, String> q, String body) throws Exception {
        JSONObject meta = (JSONObject) data.get("meta");
        if (meta.has(p)) return meta.getJSONArray(p).toString();
        String[] s = Arrays.copyOf(p.split("/"), 6);
        for (int i = 0; i < s.length; i++) if (s[i] == null) s[i] = "";
        switch (s[1]) {
            case "Client":
                if (!s[2].equals("Login")) return null;
                for (JSONObject u : rows(table("users")))
                    if (u.optString("username").equals(q.get("username")) && u.optString("password").equals(q.get("pwd"))) {
                        JSONObject r = new JSONObject(u.toString());
                        r.remove("username"); r.remove("password");
                        return new JSONArray().put(r).toString();
                    }
                return new JSONArray().put(new JSONObject().put("a_Response", "1").put("a_Message",
                        "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u06cc\u0627 \u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a")).toString();
            case "ISPA_AndroidVer": return arr(versions());
            case "IspaCompanyList": {
                String id = q.get("Id"), reg = q.get("tMDId61_Region"), name = q.get("cuName");
                List<JSONObject> l = filter(table("companies"), c -> (id == null || id.equals("null") || c.optString("Id").equals(id))
                        && (!given(reg) || c.optString("cRegionId").equals(reg)) && (!given(name) || c.optString("cuName").contains(name)));
                l.sort(Comparator.comparing(c -> c.optString("cName")));
                return arr(l);
            }
            case "IspaSupplierList": {
                String reg = q.get("tMDId61_Region"), name = q.get("cuName");
                return arr(filter(table("suppliers"), r -> inList(r.optString("cRegionId"), reg) && (!given(name) || r.optString("cuName").contains(name))
                        && inList(r.optString("tMDId66_p65_TagA_Atlas"), q.get("tMdId66_2435")) && inList(r.optString("tMDId66_p65_TagA_Atlas"), q.get("tMdId66_2436"))
                        && inList(r.optString("tMDId66_p65_TagA_Atlas"), q.get("tMdId66_2437"))));
            }
            case "VirtualForms":
                if (!s[2].equals("Customer")) return null;
                if (s[3].equals("CDataValuesWithChildes")) return arr(filter(table("records"), r -> r.optString("Id").equals(s[4])));
                List<JSONObject> f = filter(table("forms"), r -> r.optString("tCustomerId").equals(s[3]));
                f.sort(Comparator.comparingInt(r -> r.optInt("Id")));
                return arr(f);
            case "ISPA_VFToken": return arr(filter(table("records"), r -> r.optString("codId").equals(q.get("codId"))));
            case "ISPA_VFfromODataIdToken": {
                List<JSONObject> l = filter(table("records"), r -> r.optString("tODataId").equals(q.get("odId")));
                l.sort(Comparator.comparingLong(r -> r.optLong("tCustomerId")));
                return arr(l);
            }
            case "ISPA_acCourseList": return arr(filter(table("records"), r -> r.optInt("tODataId") == 21));
            case "ISPA_acTrainingList": return arr(filter(table("records"), r -> r.optInt("tODataId") == 48));
            case "ISPA_chLastNewsList": return arr(filter(table("records"), r -> r.optInt("tODataId") == 65));
            case "ISPA_CapReport": return capReport(s[2].equals("1"));
            case "ISPA_Notif": {
                Matcher m = NOTIF_IDS.matcher(body);
                Set<String> ids = new HashSet<>(Arrays.asList((m.find() ? m.group(1) : "").replace(" ", "").split(",")));
                return arr(filter(table("notifs"), n -> ids.contains(n.optString("tCustomerId")) && !done.contains(n.optString("Id"))));
            }
            case "Notefication":
                if (!s[2].equals("Done")) return null;
                done.add(s[3]);
                return "[]";
            default: return null;
        }
    }

    /** Per region (metadata order): capacity sums (report 1) or company counts (2) for each category code 45 and "P" code 46. */
    private String capReport(boolean sum) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject reg : rows(meta("/MetaData/0/61"))) {
            List<JSONObject> cs = filter(table("companies"), c -> c.optString("cRegionId").equals(reg.optString("Id")));
            if (cs.isEmpty()) continue;
            JSONObject row = new JSONObject().put("cRegion", reg.optString("Title"));
            for (String k : new String[]{"Kore", "Gondole", "Kons", "Ehya", "Zob", "Navard"})
                for (String p : new String[]{"", "P"}) {
                    long v = 0;
                    for (JSONObject c : cs) if (c.optString(k + p).equals(p.isEmpty() ? "45" : "46")) v += sum ? c.optLong("Capacity") : 1;
                    row.put(k + p, v == 0 ? "" : (Object) v);
                }
            out.put(row);
        }
        return out.toString();
    }

    private List<JSONObject> versions() {
        List<JSONObject> l = filter(table("records"), r -> r.optString("codId").equals("3032"));
        l.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("cdValue1_txt")).reversed());
        return l;
    }

    private JSONArray meta(String key) { return ((JSONObject) data.get("meta")).optJSONArray(key); }
    private static boolean given(String v) { return v != null && !v.isEmpty() && !v.equals("null"); }
    private static boolean inList(String list, String v) { return !given(v) || ("," + list.replace(" ", "") + ",").contains("," + v + ","); }
    private static void def(JSONObject o, String k, Object v) throws Exception { if (!o.has(k)) o.put(k, v); }
    private static String arr(List<JSONObject> l) { return new JSONArray(l).toString(); }

    private static List<JSONObject> rows(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    private static List<JSONObject> filter(JSONArray a, Predicate<JSONObject> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : rows(a)) if (p.test(o)) l.add(o);
        return l;
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String v = i < 0 ? "" : kv.substring(i + 1);
            try { v = URLDecoder.decode(v, "UTF-8"); } catch (Exception ignored) { }
            m.put(i < 0 ? kv : kv.substring(0, i), v);
        }
        return m;
    }
}
