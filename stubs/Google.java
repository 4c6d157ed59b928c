// Stand-in for Google Drive (www.googleapis.com, the Drive v3 files calls) and its sign-in
// (accounts.google.com, the approval page; oauth2.googleapis.com, the token endpoint), not part of
// j-Kontó: the plain stand-in that lets io.GoogleDrive run, not Google's sign-in. It knows one OAuth
// client, the program's built-in one (images/gd.json on the jar's class path), and refuses others.
// The approval page approves at once, redirecting to the redirect_uri with a new code; the token
// endpoint exchanges the codes it issued and refreshes the refresh tokens it issued (refresh_tokens.txt);
// the Drive calls list (pageSize, pageToken, orderBy=name and the q clauses io.GoogleDrive builds:
// 'id' in parents, name/mimeType = or != 'x', trashed=false), create a file or folder (metadata),
// upload its content (uploadType=media), download it (alt=media) and delete it, on the files kept in
// its folder (files.json, the content of each under its id).
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Google implements HttpHandler {

    static final Pattern CLAUSE = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)' in parents|(\\w+) *(!?=) *(?:'((?:[^'\\\\]|\\\\.)*)'|(\\w+))");
    static final Gson GSON = new Gson();

    static class F {
        String id, name, mimeType;
        List<String> parents;
    }

    private final Path store;
    private final Map<?, ?> client;
    private final Map<String, String> codes = new HashMap<>();      // code -> redirect_uri
    private final Map<String, Long> access = new HashMap<>();       // access token -> expiry
    private final Set<String> refresh = new HashSet<>();
    private final List<F> files;

    Google(Path store) throws IOException {
        this.store = store;
        Files.createDirectories(store);
        try (InputStreamReader r = new InputStreamReader(Google.class.getResourceAsStream("/images/gd.json"), StandardCharsets.UTF_8)) {
            client = (Map<?, ?>) GSON.fromJson(r, Map.class).get("installed");
        }
        Path t = store.resolve("refresh_tokens.txt"), f = store.resolve("files.json");
        if (Files.exists(t)) {
            refresh.addAll(Files.readAllLines(t));
        }
        files = Files.exists(f) ? GSON.fromJson(Files.readString(f), new TypeToken<List<F>>() {}.getType()) : new ArrayList<>();
    }

    public synchronized void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Map<String, String> q = Stubs.query(ex.getRequestURI().getRawQuery());
        if (host.startsWith("accounts.")) {
            approve(ex, q);
        } else if (host.startsWith("oauth2.")) {
            token(ex, Stubs.query(new String(Stubs.body(ex), StandardCharsets.UTF_8)));
        } else {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            Long exp = access.get(auth.replaceFirst("^Bearer ", ""));
            if (exp == null || exp < System.currentTimeMillis()) {
                error(ex, 401, "Invalid Credentials");
            } else {
                drive(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), q);
            }
        }
    }

    // accounts.google.com/o/oauth2/auth: the user approves at once
    private void approve(HttpExchange ex, Map<String, String> q) throws IOException {
        String redirect = q.get("redirect_uri");
        if (!client.get("client_id").equals(q.get("client_id")) || !"code".equals(q.get("response_type")) || redirect == null) {
            Stubs.send(ex, 400, "text/plain", "Error 400: invalid_request or invalid_client");
            return;
        }
        String code = "4/" + UUID.randomUUID();
        codes.put(code, redirect);
        ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code="
                + URLEncoder.encode(code, StandardCharsets.UTF_8) + "&scope=" + URLEncoder.encode(q.getOrDefault("scope", ""), StandardCharsets.UTF_8));
        Stubs.send(ex, 302, "text/plain", "approved");
    }

    // oauth2.googleapis.com/token: a code issued above, or a refresh token issued here
    private void token(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!client.get("client_id").equals(p.get("client_id")) || !client.get("client_secret").equals(p.get("client_secret"))) {
            Stubs.send(ex, 401, "application/json", "{\"error\":\"invalid_client\"}");
            return;
        }
        Map<String, Object> t = new LinkedHashMap<>();
        String grant = p.get("grant_type");
        // A refresh token is returned on every code exchange, whatever access_type was asked,
        // whereas Google returns one only for offline access.
        if ("authorization_code".equals(grant) && codes.containsKey(p.get("code")) && codes.remove(p.get("code")).equals(p.get("redirect_uri"))) {
            String r = "1//" + UUID.randomUUID();
            refresh.add(r);
            Files.write(store.resolve("refresh_tokens.txt"), refresh);
            t.put("refresh_token", r);
        } else if (!"refresh_token".equals(grant) || !refresh.contains(p.get("refresh_token"))) {
            Stubs.send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        String a = "ya29." + UUID.randomUUID();
        access.put(a, System.currentTimeMillis() + 3599000L);
        t.put("access_token", a);
        t.put("expires_in", 3599);
        t.put("token_type", "Bearer");
        Stubs.send(ex, 200, "application/json", GSON.toJson(t));
    }

    private void drive(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        Matcher m = Pattern.compile("(/upload)?/drive/v3/files(?:/([^/]+))?").matcher(path);
        F f = null;
        if (!m.matches()) {
            error(ex, 404, "Not Found");
            return;
        } else if (m.group(2) != null && (f = find(m.group(2))) == null) {
            error(ex, 404, "File not found: " + m.group(2) + ".");
            return;
        }
        // Only the simple media upload, a PATCH on an existing file, is taken here. Other uploads
        // get 400, while Drive also takes multipart and resumable uploads and media on create.
        if (m.group(1) != null && method.equals("PATCH") && f != null && "media".equals(q.get("uploadType"))) {
            Files.write(store.resolve(f.id), Stubs.body(ex));
            f.mimeType = ex.getRequestHeaders().getFirst("Content-Type").replaceFirst(";.*", "").trim();
        } else if (m.group(1) != null) {
            error(ex, 400, "Invalid upload request");
            return;
        } else if (method.equals("GET") && f == null) {
            list(ex, q);
            return;
        } else if (method.equals("GET") && "media".equals(q.get("alt"))) {
            Path c = store.resolve(f.id);
            Stubs.send(ex, 200, f.mimeType, Files.exists(c) ? Files.readAllBytes(c) : new byte[0]);
            return;
        } else if (method.equals("POST") && f == null) {
            f = GSON.fromJson(new String(Stubs.body(ex), StandardCharsets.UTF_8), F.class);
            f.id = UUID.randomUUID().toString().replace("-", "");
            f.mimeType = f.mimeType == null ? "application/octet-stream" : f.mimeType;
            f.parents = f.parents == null ? List.of("root") : f.parents;
            files.add(f);
        } else if (method.equals("DELETE") && f != null) {
            // Only this entry is removed, so a deleted folder's children stay listed. Drive also
            // deletes a folder's descendants owned by the user.
            files.remove(f);
            Files.deleteIfExists(store.resolve(f.id));
            save();
            Stubs.send(ex, 204, "text/plain", new byte[0]);
            return;
        } else if (!method.equals("GET")) {
            error(ex, 405, "Method not allowed");
            return;
        }
        save();
        Stubs.send(ex, 200, "application/json", GSON.toJson(f));
    }

    private void list(HttpExchange ex, Map<String, String> q) throws IOException {
        Predicate<F> test = x -> true;
        String query = q.getOrDefault("q", "");
        Matcher m = CLAUSE.matcher(query);
        while (m.find()) {
            if (m.group(1) != null) {
                String parent = unescape(m.group(1));
                test = test.and(x -> x.parents.contains(parent));
            } else {
                String field = m.group(2), value = m.group(4) != null ? unescape(m.group(4)) : m.group(5);
                boolean eq = m.group(3).equals("=");
                // Any field but name and mimeType is compared with the fixed text false. So
                // trashed=false always matches and trashed=true never does, unlike Drive, which
                // can list trashed files. The check below also rejects or, not and the other
                // operators Drive accepts.
                test = test.and(x -> eq == value.equals(field.equals("name") ? x.name : field.equals("mimeType") ? x.mimeType : "false"));
            }
        }
        if (!CLAUSE.matcher(query).replaceAll("").replace("and", "").isBlank()) {
            error(ex, 400, "Invalid Value");
            return;
        }
        List<F> l = new ArrayList<>(files.stream().filter(test).toList());
        if ("name".equals(q.get("orderBy"))) {
            l.sort(Comparator.comparing(x -> x.name));
        }
        // The page token is the plain numeric offset into the filtered list, unlike Drive's opaque
        // tokens, and pageSize has no upper limit here.
        int from = Integer.parseInt(q.getOrDefault("pageToken", "0")), size = Integer.parseInt(q.getOrDefault("pageSize", "100"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (from + size < l.size()) {
            r.put("nextPageToken", String.valueOf(from + size));
        }
        r.put("files", l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
        Stubs.send(ex, 200, "application/json", GSON.toJson(r));
    }

    private F find(String id) {
        return files.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    private void save() throws IOException {
        Files.writeString(store.resolve("files.json"), GSON.toJson(files));
    }

    private static String unescape(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        Stubs.send(ex, code, "application/json", GSON.toJson(Map.of("error", Map.of("code", code, "message", message))));
    }
}
