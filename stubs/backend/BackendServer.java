/*
 * Stand-in for the app's backend (the config server and the content hosts), which can't be had.
 * A small HTTP server on a loopback port that answers each endpoint by computing from its data
 * file (stubs/backend/backend.json). The config it serves maps every host key to this server's
 * own address. Tests and the start command run it, and point ConfigManager at it with the
 * system property ConfigManager.CONFIG_HOST_PROPERTY ("config.host") = getUrl().
 *
 * To add an endpoint: put its data in backend.json and register one handler method in
 * registerHandlers(), keyed by the endpoint name (the first path segment after the host).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String DEFAULT_DATA_FILE = "stubs/backend/backend.json";

    /** One endpoint: returns the reply (turned into JSON, or sent as is when it is a byte[]), or null for 404. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        /** The path after the endpoint name, without the leading '/' ("" when there is none). */
        public final String path;
        /** Query and form parameters together. */
        public final Map<String, String> params;
        /** The data file's root. */
        public final JsonObject data;

        Request(String path, Map<String, String> params, JsonObject data) {
            this.path = path;
            this.params = params;
            this.data = data;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null) throw new IllegalArgumentException("missing parameter " + name);
            return value;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    /** The statistics payloads received, decoded, oldest first. */
    public final List<JsonObject> receivedStats = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /** The login endpoints, with the OTPs they have sent. */
    public LoginEndpoints login;

    public BackendServer(String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        registerHandlers();
    }

    /** Starts a server on a free loopback port with the default data file. */
    public static BackendServer start() throws IOException {
        return new BackendServer(DEFAULT_DATA_FILE).listen();
    }

    public BackendServer listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The base URL of this server, ending in '/'. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void register(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    private void registerHandlers() {
        register("get-app-config", this::config);
        register("sync-multi-view-stats", this::syncStats);
        register("download-pdf", this::downloadPdf);
        register("get-sub-categories-by-category-id", this::boards);
        register("get-result-by-category-id", this::boardResult);
        register("get-homepage-json-by-package-id", this::homeJson);
        register("get-subcategories-tree-v3", this::subCategoriesTree);
        register("get-sub-cats-titles-with-ids", this::subjects);
        register("get-ncrt-content-v4", this::books);
        register("get-ncert-unique-title-by-cat-id", this::uniqueTitles);
        register("get-content-by-id", this::contentById);
        register("get-next-content-by-cat-id", this::nextContent);
        register("get-content-id-and-subcat-ids-by-cat-id", this::contentIds);
        register("get-content-by-product-ids-array", this::contentByIds);
        register("get-ncrt-daily-updates-v4", this::dailyUpdates);
        register("get-ncrt-daily-updates-by-ids-array", this::dailyUpdatesByIds);
        login = LoginEndpoints.register(this);
    }

    /** The config: every host key of the data file mapped to this server. */
    private Object config(Request request) {
        JsonObject hosts = new JsonObject();
        for (JsonElement key : request.data.getAsJsonObject("config").getAsJsonArray("host_keys")) {
            hosts.addProperty(key.getAsString(), getUrl());
        }
        JsonObject config = new JsonObject();
        config.add("hosts", hosts);
        return config;
    }

    /** The rows of a data-file list whose field equals the value. */
    private static JsonArray rowsWhere(JsonArray rows, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && cell.getAsString().equals(value)) found.add(row);
        }
        return found;
    }

    /** Board results: the boards under the category "parent_id", as {"status", "data": [...]}. */
    private Object boards(Request request) {
        return listReply(rowsWhere(request.data.getAsJsonArray("boards"), "parent_id", request.param("parent_id")));
    }

    /** The result text of the board category "category_id": the whole body is the result (404 when none). */
    private Object boardResult(Request request) {
        JsonArray found = rowsWhere(request.data.getAsJsonArray("results"), "category_id", request.param("category_id"));
        return found.size() > 0 ? found.get(0) : null;
    }

    // ---- Content endpoints (classes, subjects, books, articles, daily updates). Rows of the data file:
    // "categories" (the tree: id, parent_id, category_type, ranking, other_properties, ...), "pdf_books"
    // (books: id, category_id, pdf, pages, ...) and "contents" (articles and daily updates: id,
    // category_id, description, ...). Lists are replied as {"status", "data": [...]}.

    private static JsonArray rows(Request request, String name) {
        JsonArray rows = request.data.getAsJsonArray(name);
        return rows != null ? rows : new JsonArray();
    }

    private static int intField(JsonElement row, String field) {
        JsonElement cell = row.getAsJsonObject().get(field);
        return cell == null || cell.isJsonNull() ? 0 : cell.getAsInt();
    }

    private static int intParam(Request request, String name) {
        try {
            return Integer.parseInt(request.param(name).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("parameter " + name + " is no number: " + request.param(name));
        }
    }

    /** Every number in a parameter such as "27065", "27066,27068" or "[1, 2]". */
    private static Set<Integer> idsParam(Request request, String name) {
        Set<Integer> ids = new LinkedHashSet<>();
        Matcher matcher = Pattern.compile("\\d+").matcher(request.param(name));
        while (matcher.find()) ids.add(Integer.parseInt(matcher.group()));
        return ids;
    }

    private static JsonObject listReply(JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("data", data);
        return reply;
    }

    /** The categories whose parent is parentId, by ranking. */
    private static List<JsonObject> children(Request request, int parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : rows(request, "categories")) {
            if (intField(row, "parent_id") == parentId) found.add(row.getAsJsonObject());
        }
        found.sort(Comparator.comparingInt(row -> intField(row, "ranking")));
        return found;
    }

    /** The given category ids and the ids of their children. */
    private static Set<Integer> withChildren(Request request, Set<Integer> ids) {
        Set<Integer> all = new LinkedHashSet<>(ids);
        for (JsonElement row : rows(request, "categories")) {
            if (ids.contains(intField(row, "parent_id"))) all.add(intField(row, "id"));
        }
        return all;
    }

    /** Books and contents of the categories, by id, ascending. */
    private static List<JsonObject> contentsOf(Request request, Set<Integer> categoryIds) {
        List<JsonObject> found = new ArrayList<>();
        for (String table : new String[]{"pdf_books", "contents"}) {
            for (JsonElement row : rows(request, table)) {
                if (categoryIds.contains(intField(row, "category_id"))) found.add(row.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt(row -> intField(row, "id")));
        return found;
    }

    private static JsonArray after(List<JsonObject> rows, int maxId, int limit) {
        JsonArray page = new JsonArray();
        for (JsonObject row : rows) {
            if (intField(row, "id") > maxId && page.size() < limit) page.add(row);
        }
        return page;
    }

    /** The home screen JSON of the app "package_id", as a string in "home_json". */
    private Object homeJson(Request request) {
        JsonElement home = request.data.getAsJsonObject("home_json").get(request.param("package_id"));
        if (home == null) return null;
        JsonObject reply = new JsonObject();
        reply.addProperty("home_json", gson.toJson(home));
        return reply;
    }

    /** The children of the category "id" (one level), as ClassItem rows. */
    private Object subCategoriesTree(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject row : children(request, intParam(request, "id"))) data.add(row);
        return listReply(data);
    }

    /** The subjects of the class "id": its child categories, each with status 0 when it has sub-subjects, else 1 (books). */
    private Object subjects(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject row : children(request, intParam(request, "id"))) {
            JsonObject subject = row.deepCopy();
            subject.addProperty("status", children(request, intField(row, "id")).isEmpty() ? 1 : 0);
            data.add(subject);
        }
        return listReply(data);
    }

    /** The books (and articles) of the subject "id" after "max_content_id", at most "limit", with the base paths. */
    private Object books(Request request) {
        int limit = intParam(request, "limit");
        JsonObject reply = listReply(after(contentsOf(request, Collections.singleton(intParam(request, "id"))),
                intParam(request, "max_content_id"), limit));
        reply.addProperty("image_path", getUrl() + "uploads/images/");
        reply.addProperty("pdf_path", getUrl() + "download-pdf/");
        reply.addProperty("limit", limit);
        return reply;
    }

    /** The books of the category "id" after "max_content_id", one per title. */
    private Object uniqueTitles(Request request) {
        JsonArray data = new JsonArray();
        Set<String> titles = new HashSet<>();
        for (JsonElement row : after(contentsOf(request, Collections.singleton(intParam(request, "id"))),
                intParam(request, "max_content_id"), Integer.MAX_VALUE)) {
            if (titles.add(row.getAsJsonObject().get("title").getAsString())) data.add(row);
        }
        return listReply(data);
    }

    /** The contents of the category "id" after "max_content_id". */
    private Object nextContent(Request request) {
        return listReply(after(contentsOf(request, Collections.singleton(intParam(request, "id"))),
                intParam(request, "max_content_id"), Integer.MAX_VALUE));
    }

    /** The ids and categories of the contents in the category "id" and its children, after "max_content_id". */
    private Object contentIds(Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement row : after(contentsOf(request, withChildren(request, Collections.singleton(intParam(request, "id")))),
                intParam(request, "max_content_id"), Integer.MAX_VALUE)) {
            JsonObject item = new JsonObject();
            item.add("id", row.getAsJsonObject().get("id"));
            item.add("category_id", row.getAsJsonObject().get("category_id"));
            data.add(item);
        }
        return listReply(data);
    }

    /** The contents whose ids are in "id_array" ("[1, 2]"). */
    private Object contentByIds(Request request) {
        Set<Integer> ids = idsParam(request, "id_array");
        JsonArray data = new JsonArray();
        for (JsonElement row : rows(request, "contents")) {
            if (ids.contains(intField(row, "id"))) data.add(row);
        }
        return listReply(data);
    }

    /**
     * One page of the daily updates of the categories in "ids" (and their children), newest first:
     * the newest when "max_content_id" is 0, else those older than it (the app pages with the last id it holds).
     */
    private JsonObject dailyUpdatesPage(Request request, Set<Integer> ids) {
        int maxId = intParam(request, "max_content_id");
        int pageSize = request.data.get("daily_updates_page_size").getAsInt();
        List<JsonObject> all = contentsOf(request, withChildren(request, ids));
        Collections.reverse(all);
        JsonArray page = new JsonArray();
        for (JsonObject row : all) {
            if ((maxId == 0 || intField(row, "id") < maxId) && page.size() < pageSize) page.add(row);
        }
        JsonObject reply = listReply(page);
        reply.addProperty("limit_count", pageSize);
        return reply;
    }

    /** Daily updates of the categories "ids", with the page size and the articles' link prefix. */
    private Object dailyUpdates(Request request) {
        JsonObject reply = dailyUpdatesPage(request, idsParam(request, "ids"));
        reply.addProperty("update_pre_url", request.data.get("update_pre_url").getAsString());
        return reply;
    }

    /** Daily updates of the category "ids_array". */
    private Object dailyUpdatesByIds(Request request) {
        return dailyUpdatesPage(request, idsParam(request, "ids_array"));
    }

    /** One content row (an important-info article or a daily update) by "id", as {"status", "data": [row]}. */
    private Object contentById(Request request) {
        return listReply(rowsWhere(request.data.getAsJsonArray("contents"), "id", request.param("id")));
    }

    /** Statistics: "id" is a Base64 JSON payload; it is kept, and the count of its records returned. */
    private Object syncStats(Request request) {
        String json = new String(Base64.getMimeDecoder().decode(request.param("id")), StandardCharsets.UTF_8);
        JsonObject payload = JsonParser.parseString(json).getAsJsonObject();
        receivedStats.add(payload);
        int count = 0;
        for (Map.Entry<String, JsonElement> entry : payload.entrySet()) {
            if (entry.getValue().isJsonObject() && entry.getValue().getAsJsonObject().get("data") instanceof JsonArray) {
                count += entry.getValue().getAsJsonObject().getAsJsonArray("data").size();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("count", count);
        return reply;
    }

    /**
     * A book's PDF, "download-pdf/<id>/<file>": made from the book of that id and file name in
     * the data file's "pdf_books", one page per entry of its "pages".
     */
    private Object downloadPdf(Request request) {
        for (JsonElement element : request.data.getAsJsonArray("pdf_books")) {
            JsonObject book = element.getAsJsonObject();
            if (request.path.equals(book.get("id").getAsString() + "/" + book.get("pdf").getAsString())) {
                return makePdf(book.get("title").getAsString(), book.getAsJsonArray("pages"));
            }
        }
        return null;
    }

    /** A plain PDF: one Helvetica text line per page, the title above it. */
    static byte[] makePdf(String title, JsonArray pages) {
        int count = pages.size();
        List<String> objects = new java.util.ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < count; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < count; i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + escape(title) + ") Tj 0 -30 Td ("
                    + escape(pages.get(i).getAsString()) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        try {
            String fullPath = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            int slash = fullPath.indexOf('/');
            String endpoint = slash < 0 ? fullPath : fullPath.substring(0, slash);
            Map<String, String> params = new LinkedHashMap<>();
            parseParams(exchange.getRequestURI().getRawQuery(), params);
            String requestType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] requestBody = readAll(exchange.getRequestBody());
            if (requestType != null && requestType.startsWith("multipart/form-data")) {
                parseMultipart(new String(requestBody, StandardCharsets.ISO_8859_1), requestType.replaceFirst(".*boundary=", ""), params);
            } else {
                parseParams(new String(requestBody, StandardCharsets.UTF_8), params);
            }
            Handler handler = handlers.get(endpoint);
            Object reply = handler == null ? null
                    : handler.handle(new Request(slash < 0 ? "" : fullPath.substring(slash + 1), params, data));
            if (reply == null) {
                code = 404;
                body = ("{\"error\":\"not found: " + endpoint + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                body = (byte[]) reply;
                contentType = "application/octet-stream";
            } else {
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException | IllegalStateException | com.google.gson.JsonParseException e) {
            code = 400;
            body = gson.toJson(e.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = gson.toJson(e.toString()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseParams(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Multipart form parts: a text part under its name; a file part under its name, as its file name. */
    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            String value = file.find() ? file.group(1) : part.substring(headerEnd + 4).replaceFirst("\r\n$", "");
            params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
