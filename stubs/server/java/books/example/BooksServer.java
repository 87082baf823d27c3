/*
 * Stand-in for the app's remote server http://books.example/ (every URL in MyParam). A small HTTP
 * server on the loopback interface (JDK com.sun.net.httpserver + Gson), seeded from
 * stubs/server/books.json and keeping its state in memory. The app reaches it as an HTTP proxy
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()), so request URIs may be absolute.
 */
package books.example;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The books.example server. Routes are keyed by the path without its leading slash, e.g.
 * "AuthorBook/bookList"; unknown paths get a plain HTML page naming the path.
 */
public class BooksServer {
    /**
     * Prefix of the cover URLs that editBook stores on a book; the rest of such a URL is the key
     * under which covers keeps the image, so handle can serve it back.
     */
    private static final String DOMAIN = "http://books.example/";
    private final Gson gson = new Gson();
    private final HttpServer server;
    /** 全部数据（books.json），由请求修改 */
    private final JsonObject data;
    /** 上传的封面，按路径保存 */
    private final Map<String, byte[]> covers = new HashMap<>();
    /**
     * One counter gives ids to new drafts and books and numbers to cover file names, so a cover
     * upload also uses up a value.
     */
    private long nextId = 1;

    private BooksServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        // Seeds the counter past the largest stored id: chapters and drafts use "id", books only
        // "bookId". With largest id "42" the next record gets 43; a non-numeric id makes
        // construction throw NumberFormatException.
        for (String name : new String[]{"books", "chapters", "drafts"}) {
            for (JsonElement e : arr(name)) {
                JsonObject o = e.getAsJsonObject();
                nextId = Math.max(nextId, Long.parseLong(str(o, o.has("id") ? "id" : "bookId")) + 1);
            }
        }
    }

    /**
     * Starts on 127.0.0.1:port (0 = a free port) with the data of system property books.data
     * (default stubs/server/books.json).
     */
    public static BooksServer start(int port) {
        // The reader closes once the JSON is parsed; after that only the in-memory object changes,
        // and the file is never written back.
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("books.data", "stubs/server/books.json")), UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BooksServer s = new BooksServer(http, JsonParser.parseReader(r).getAsJsonObject());
            // the default executor runs one request at a time, so the state needs no locking
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            // A missing data file or a port already in use surfaces as an unchecked exception.
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BooksServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("books.example stand-in on 127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        // An absolute proxy URI and a plain path give the same getPath, e.g.
        // "/AuthorBook/bookList", and dropping one leading slash makes it the route key
        // "AuthorBook/bookList".
        String key = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        Map<String, String> p = new HashMap<>();
        parseForm(uri.getRawQuery(), p);
        // The body is parsed after the query into the same map, so a form field overrides a query
        // parameter of the same name.
        parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        // Uploaded covers are checked before the routes, so a cover path is answered with its
        // image bytes and never reaches route.
        if (covers.containsKey(key)) {
            send(ex, "image/jpeg", covers.get(key));
            return;
        }
        JsonElement json;
        try {
            json = route(key, p);
        } catch (RuntimeException e) {
            // Route failures (missing parameter, unknown id, bad number) still answer with HTTP
            // 200, as a Result whose success is false.
            json = result(false, e.getMessage() != null ? e.getMessage() : e.toString());
        }
        // Only an unknown path yields null here; a JsonNull reply, such as a failed login, is sent
        // as the JSON text null.
        if (json == null) {
            String path = uri.getRawPath();
            send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                    + "</title></head><body><h1>books.example" + path + "</h1></body></html>").getBytes(UTF_8));
        } else {
            send(ex, "application/json; charset=utf-8", gson.toJson(json).getBytes(UTF_8));
        }
    }

    /**
     * The reply of one route, or null when the path is no route. A failed request throws; its
     * message becomes the errorMsg of a failed Result.
     */
    private JsonElement route(String key, Map<String, String> p) {
        long now = System.currentTimeMillis();
        switch (key) {
            case "charmword/loginUser.action": {
                JsonObject u = find("users", "userName", p.get("userName"));
                // A matching login returns the whole stored user record; an unknown name or a
                // wrong password returns JSON null rather than a failed Result.
                return u != null && str(u, "password").equals(p.get("password")) ? u : JsonNull.INSTANCE;
            }
            case "User/redpoint": {
                // The time of the user's newest message, or 0 when they have none.
                long latest = 0;
                for (JsonObject m : where("messages", "userId", str(user(p), "userId"))) {
                    latest = Math.max(latest, m.get("addTime").getAsLong());
                }
                return new JsonPrimitive(latest);
            }
            case "Topic/notice":
                return json(where("communityNotices", "friendId", need(p, "friend_id")), "message", "comment", "commentRid");
            case "Book/collectUpdateCount": {
                // A missing or non-numeric last_exit_time ends in a failed Result; otherwise the
                // collects updated strictly after it are counted and the count is sent as text.
                long last = Long.parseLong(need(p, "last_exit_time"));
                long count = where("collects", "userId", need(p, "user_id")).stream()
                        .filter(c -> c.get("updateTime").getAsLong() > last).count();
                return result(true, String.valueOf(count));
            }
            case "Book/collectFeatureFloat": {
                // 还没到期的精选
                JsonArray list = new JsonArray();
                // endTime is in seconds while now is in milliseconds, hence the division; an entry
                // ending in the current second still counts.
                arr("featured").asList().stream().filter(f -> endTime(f) >= now / 1000).forEach(list::add);
                return list;
            }
            case "Book/exitFeatured":
                // 到期最晚的一条，过期与否由应用判断
                return arr("featured").asList().stream().max(Comparator.comparingLong(BooksServer::endTime)).orElse(JsonNull.INSTANCE);
            case "App/checkUpdate":
                // If the data has no latestVersion this yields null, and the request gets the HTML
                // page for unknown paths.
                return data.get("latestVersion");
            case "Help/helpList":
                // These four routes return the stored arrays as they are, with every field.
                return arr("help");
            case "AuthorBook/bookListNotice":
                return arr("notices");
            case "AuthorBook/bookListBanner":
                return arr("banners");
            case "AuthorBook/typeList":
                return arr("categories");
            case "AuthorBook/bookList": {
                JsonArray rows = new JsonArray();
                // Books are matched through the userId of the user whose encryptId is given;
                // lastMenuName is the last chapter in stored order, and both counts go out as
                // strings.
                for (JsonObject b : where("books", "userId", str(user(p), "userId"))) {
                    List<JsonObject> menus = where("chapters", "bookId", str(b, "bookId"));
                    JsonObject row = pick(b, "bookId", "bookName", "webface", "menuCheck");
                    row.addProperty("lastMenuName", menus.isEmpty() ? "" : str(menus.get(menus.size() - 1), "menuName"));
                    row.addProperty("menuCount", String.valueOf(menus.size()));
                    row.addProperty("wordCount", str(b, "wordCount"));
                    rows.add(row);
                }
                return rows;
            }
            case "AuthorBook/bookInfo": {
                JsonObject b = book(p);
                JsonObject w = pick(b, "bookId", "bookName", "webface", "detail", "deputyTitle", "categoryName",
                        "collectCount", "pv", "commentCount", "menuCheck", "publishStatus");
                w.addProperty("menuCount", String.valueOf(where("chapters", "bookId", str(b, "bookId")).size()));
                w.addProperty("draftMenuCount", String.valueOf(where("drafts", "bookId", str(b, "bookId")).size()));
                w.addProperty("wordCount", str(b, "wordCount"));
                return w;
            }
            case "AuthorBook/menuList":
                return json(page(menus("chapters", book(p), false), p));
            case "AuthorBook/menuContent": {
                JsonObject m = find("chapters", "id", p.get("menu_id"));
                // Text is given only when the chapter exists and belongs to book_id; otherwise,
                // including when either parameter is missing, the reply is an empty string.
                return new JsonPrimitive(m != null && str(m, "bookId").equals(p.get("book_id")) ? str(m, "menuContent") : "");
            }
            case "AuthorBook/menuDraftList":
                return json(page(menus("drafts", book(p), true), p));
            case "AuthorBook/menuDraftAll": {
                List<JsonObject> drafts = new ArrayList<>();
                for (JsonObject b : where("books", "userId", str(user(p), "userId"))) {
                    drafts.addAll(menus("drafts", b, true));
                }
                return json(drafts);
            }
            case "AuthorBook/addMenudraft": {
                // A new draft starts empty with a fresh id; the reply is a copy carrying bookName
                // and encryptId, like the draft lists.
                JsonObject d = obj("id", String.valueOf(nextId++), "bookId", str(book(p), "bookId"),
                        "menuName", "", "menuContent", "", "wordCount", 0, "editTime", now);
                arr("drafts").add(d);
                return menu(d, true);
            }
            case "AuthorBook/editMenudraft":
                // Drafts do not count toward the book's wordCount, so the delta that write returns
                // is dropped here.
                write(get("drafts", "id", need(p, "id"), "草稿"), p);
                return result(true, "草稿已保存");
            case "AuthorBook/addMenu": {
                JsonObject d = get("drafts", "id", need(p, "id"), "草稿");
                // The book is looked up before write, so an unknown book fails the request before
                // the draft is changed or moved.
                JsonObject b = get("books", "bookId", str(d, "bookId"), "作品");
                write(d, p);
                // The draft object itself moves to chapters and keeps its id, so the menu_id for
                // editMenu is the former draft id.
                arr("drafts").remove(d);
                d.addProperty("lock", false);
                arr("chapters").add(d);
                // The book grows by the chapter's full length, e.g. a 1500-character chapter adds
                // 1500 to wordCount.
                addWords(b, d.get("wordCount").getAsInt());
                return result(true, "章节已发布");
            }
            case "AuthorBook/editMenu": {
                JsonObject m = get("chapters", "id", need(p, "menu_id"), "章节");
                // The book's count moves by the change in length: a 1200-character chapter
                // rewritten to 1000 characters subtracts 200.
                addWords(get("books", "bookId", str(m, "bookId"), "作品"), write(m, p));
                return result(true, "章节已修改");
            }
            case "AuthorBook/delMenuDraft": {
                String bookId = str(book(p), "bookId");
                // id is a comma-separated list such as "3,7"; the value "-1" anywhere in it
                // deletes every draft of the book.
                List<String> ids = Arrays.asList(need(p, "id").split(","));
                int count = 0;
                // Removing inside the loop works because the loop walks the new list from where,
                // not the stored array.
                for (JsonObject d : where("drafts", "bookId", bookId)) {
                    if (ids.contains("-1") || ids.contains(str(d, "id"))) {
                        arr("drafts").remove(d);
                        count++;
                    }
                }
                return result(true, "已删除" + count + "个草稿");
            }
            case "AuthorBook/editBook": {
                JsonObject b = book(p);
                // The required texts are read before anything changes, so a missing one leaves the
                // book untouched; an empty webface keeps the old cover.
                String detail = need(p, "detail"), deputyTitle = need(p, "deputy_title"), webface = p.get("webface");
                if (webface != null && !webface.isEmpty()) {
                    // the cover is served back under a new path, so image caches see the change
                    String path = "webface/" + str(b, "bookId") + "-" + (nextId++) + ".jpg";
                    // The MIME decoder skips line breaks in the Base64 text; text it cannot decode
                    // throws, and the request fails before detail is saved.
                    covers.put(path, Base64.getMimeDecoder().decode(webface));
                    b.addProperty("webface", DOMAIN + path);
                }
                b.addProperty("detail", detail);
                b.addProperty("deputyTitle", deputyTitle);
                return result(true, "作品信息已修改");
            }
            case "AuthorBook/applyContract": {
                JsonObject b = book(p);
                arr("applications").add(obj("bookId", str(b, "bookId"), "detail", need(p, "detail"),
                        "plan_word_count", need(p, "plan_word_count"), "contact", need(p, "contact"), "addTime", now));
                b.addProperty("applied", true);
                return result(true, "签约申请已提交");
            }
            case "AuthorBook/addBook": {
                // User and category are resolved first, so an unknown encryptId or category_id
                // fails before a book is added.
                JsonObject u = user(p), c = get("categories", "id", need(p, "category_id"), "类型");
                // The new book starts with no cover, chapters or words; its categoryName is copied
                // from the category's name.
                arr("books").add(obj("bookId", String.valueOf(nextId++), "userId", str(u, "userId"),
                        "bookName", need(p, "book_name"), "webface", "", "detail", need(p, "detail"), "deputyTitle", "",
                        "categoryName", str(c, "name"), "collectCount", 0, "pv", 0, "commentCount", 0,
                        "menuCheck", "1", "publishStatus", "0", "wordCount", 0));
                return result(true, "作品已创建");
            }
            case "AuthorBook/getBookPay":
                return json(where("money", "bookId", str(book(p), "bookId")), "title", "time", "money");
            case "AuthorBook/messageList": {
                long last = Long.parseLong(need(p, "last_time"));
                List<JsonObject> msgs = where("messages", "userId", str(user(p), "userId"));
                // Only messages newer than last_time remain, newest first, then paged: with pn 2
                // and ps 10 the reply holds the 11th to 20th newest.
                msgs.removeIf(m -> m.get("addTime").getAsLong() <= last);
                msgs.sort(Comparator.comparingLong((JsonObject m) -> m.get("addTime").getAsLong()).reversed());
                return json(page(msgs, p), "id", "title", "content", "addTime");
            }
            default:
                return null;
        }
    }

    /** 用新的章节名和内容更新章节或草稿，返回字数的变化 */
    private int write(JsonObject m, Map<String, String> p) {
        // Both parameters are read before any change, so a missing one leaves the record as it
        // was.
        String name = need(p, "menu_name"), content = need(p, "menu_content");
        // Word counts are content lengths in UTF-16 chars; the delta is the new length minus the
        // stored count.
        int delta = content.length() - m.get("wordCount").getAsInt();
        m.addProperty("menuName", name);
        m.addProperty("menuContent", content);
        m.addProperty("wordCount", content.length());
        m.addProperty("editTime", System.currentTimeMillis());
        return delta;
    }

    /** 精选的到期时间（秒） */
    private static long endTime(JsonElement featured) {
        return featured.getAsJsonObject().get("endTime").getAsLong();
    }

    private void addWords(JsonObject book, int words) {
        book.addProperty("wordCount", book.get("wordCount").getAsInt() + words);
    }

    /** 某作品的章节或草稿，带上作品名和作者 encryptId */
    private List<JsonObject> menus(String name, JsonObject book, boolean withContent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : where(name, "bookId", str(book, "bookId"))) {
            list.add(menu(m, withContent));
        }
        return list;
    }

    private JsonObject menu(JsonObject m, boolean withContent) {
        // The deep copy keeps the added bookName and encryptId, and the removed menuContent, out
        // of the stored record; a missing book or author fails the request.
        JsonObject book = get("books", "bookId", str(m, "bookId"), "作品"), r = m.deepCopy();
        r.addProperty("bookName", str(book, "bookName"));
        r.addProperty("encryptId", str(get("users", "userId", str(book, "userId"), "用户"), "encryptId"));
        if (!withContent) {
            r.remove("menuContent");
        }
        return r;
    }

    private JsonObject user(Map<String, String> p) {
        return get("users", "encryptId", need(p, "encryptId"), "用户");
    }

    private JsonObject book(Map<String, String> p) {
        return get("books", "bookId", need(p, "book_id"), "作品");
    }

    /** 第 pn 页（从 1 开始），每页 ps 条；不带参数时为全部 */
    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> p) {
        // Pages count from 1, and a pn below 1 acts as 1; without ps one page holds the whole
        // list. With 25 items, pn 3 and ps 10 give items 21 to 25, and pn 4 gives an empty list.
        int pn = Integer.parseInt(p.getOrDefault("pn", "1"));
        int ps = Integer.parseInt(p.getOrDefault("ps", String.valueOf(list.size())));
        int from = Math.min(Math.max(pn - 1, 0) * ps, list.size());
        return list.subList(from, Math.min(from + ps, list.size()));
    }

    private JsonArray arr(String name) {
        // Null when the data has no such array, so lookups on it throw NullPointerException.
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(name)) {
            // Values compare as strings, so a number 5 matches "5"; a null value matches records
            // that lack the field.
            if (Objects.equals(str(e.getAsJsonObject(), field), value)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(String name, String field, String value) {
        List<JsonObject> list = where(name, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject get(String name, String field, String value, String what) {
        JsonObject o = find(name, field, value);
        if (o == null) {
            // The message names what was not found and becomes the errorMsg of the failed Result.
            throw new IllegalArgumentException("未知的" + what + "：" + value);
        }
        return o;
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) {
            throw new IllegalArgumentException("缺少参数 " + name);
        }
        return v;
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        // Missing fields and JSON null both give null; numbers and booleans come back as their
        // text.
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** 列表转为 JSON 数组，给出字段时只保留这些字段 */
    private static JsonArray json(List<JsonObject> list, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            // Without field names the stored objects themselves go into the array, not copies.
            a.add(fields.length == 0 ? o : pick(o, fields));
        }
        return a;
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                r.add(f, o.get(f));
            }
        }
        return r;
    }

    private JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Arguments alternate key and value; each value goes through Gson, so a Long becomes a
            // JSON number and a Boolean a JSON boolean.
            o.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    private JsonObject result(boolean success, String message) {
        // Success puts the text under content, failure under errorMsg, e.g.
        // {"success":false,"errorMsg":"缺少参数 id"}.
        return obj("success", success, success ? "content" : "errorMsg", message);
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            // A pair without '=' gets an empty value; names and values are URL-decoded, so '+'
            // becomes a space, and a repeated name keeps its last value.
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Every reply, failures included, goes out with status 200 and a fixed Content-Length.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
