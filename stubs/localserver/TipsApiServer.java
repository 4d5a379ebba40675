// Stand-in for the tips API the app (com.torroren) talks to, which can't be had: a small working
// replacement on loopback with its own state (users, tokens, follows, tipsters' tips, seen
// notifications, the competition ranking), seeded from stubs/localserver/tips-seed.json and changed
// by the requests. Its API lives under /api (set bettingexpert.apiBaseUrl to
// http://127.0.0.1:<port>/api). Requests that arrive through the HTTP proxy setting
// (http.proxyHost/http.proxyPort = this port) carry an absolute URI: images get a small PNG, anything
// else (the reachability check) a 200. The JDK HttpServer finds no context for an absolute URI
// without a path ("GET http://www.google.com HTTP/1.1"), so a plain socket on port() answers the
// proxied requests itself and hands the others, one per connection, to the HttpServer behind it.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@SuppressWarnings("unchecked")
public final class TipsApiServer {

    /** Host of the pages and pictures the data links to; reached only through the proxy setting. */
    static final String SITE = "http://www.sportstips.example";
    static final String[] BET_TYPES = {"1x2", "ou", "ah"};
    /** Closed tips a tipster needs to be ranked in the competition. */
    static final int RANKED_TIPS = 4;

    static final class User {
        long id, rating;
        String email, username, password, token, text, tag;
        boolean verified;
    }

    static final class Tip {
        long id, time, stake;
        int sport, result; // result: 0 open, 1 won, 2 lost, 3 void
        User tipster;
        String tag, league, country, home, away, betType, pick;
        double odds;
        JSONObject bookmaker;
    }

    private final HttpServer server;
    private final ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TipsApiServer");
        t.setDaemon(true);
        return t;
    });
    private final List<User> users = new ArrayList<>();
    private final List<Tip> tips = new ArrayList<>();
    private final Set<String> follows = new HashSet<>(); // "followerId>followedId"
    private final Set<String> seen = new HashSet<>(); // "userId>tipId"
    private final JSONObject prizes;
    private final long now = System.currentTimeMillis() / 3600000L * 3600L;

    private TipsApiServer(int port) throws IOException {
        // Users, follows and tips come from the seed file and live only in memory, so every start
        // begins again from the seed, while the real API keeps its data between requests and
        // restarts.
        JSONObject seed = loadSeed();
        for (Object o : (JSONArray) seed.get("users")) {
            JSONObject u = (JSONObject) o;
            addUser((String) u.get("email"), (String) u.get("username"), (String) u.get("password"),
                    (Long) u.get("rating"), (Boolean) u.get("verified"), (String) u.get("text"), (String) u.get("tag"));
        }
        for (Object o : (JSONArray) seed.get("follows")) {
            JSONArray f = (JSONArray) o;
            follows.add(find((String) f.get(0)).id + ">" + find((String) f.get(1)).id);
        }
        JSONArray bookmakers = (JSONArray) seed.get("bookmakers");
        for (int i = 0; i < bookmakers.size(); i++) {
            JSONObject b = (JSONObject) bookmakers.get(i), bm = new JSONObject();
            bm.put("intId", i + 1);
            bm.put("strName", b.get("name"));
            // the app opens this as the partner (bookmaker) page
            bm.put("strLogo", SITE + "/bookmaker/" + (i + 1));
            bm.put("intRating", b.get("rating"));
            bm.put("strDeposit", b.get("deposit"));
            bm.put("strValue", b.get("value"));
            bookmakers.set(i, bm);
        }
        // Every tipster tips every fixture of the leagues of his sports, in his language; a
        // league's teams play in turn (team k at home to team k+1), the first "past" ones closed.
        for (Object o : (JSONArray) seed.get("users")) {
            JSONObject su = (JSONObject) o;
            User u = find((String) su.get("username"));
            for (Object s : (JSONArray) su.get("sports")) {
                for (Object l : (JSONArray) seed.get("leagues")) {
                    JSONObject league = (JSONObject) l;
                    if (!s.equals(league.get("sport"))) {
                        continue;
                    }
                    JSONArray teams = (JSONArray) league.get("teams");
                    long past = (Long) league.get("past");
                    for (int k = 0; k < teams.size(); k++) {
                        Tip t = new Tip();
                        t.id = tips.size() + 1;
                        t.tipster = u;
                        t.sport = ((Long) s).intValue();
                        t.tag = u.tag;
                        t.league = (String) league.get("league");
                        t.country = (String) league.get("country");
                        t.home = (String) teams.get(k);
                        t.away = (String) teams.get((k + 1) % teams.size());
                        // Kick-off times move with each start, while real fixtures keep fixed
                        // times. With past = 2, tip 0 falls two days before now, and tip 3 falls
                        // one day after now plus 3 hours. The away team wraps round, so teams A, B
                        // and C give A–B, B–C and C–A rather than a real schedule.
                        t.time = now + (k - past) * 86400L + 3600L * (k % 4);
                        // The odds, stake, pick, bookmaker and outcome are computed from k and the
                        // tipster's id rather than given by a tipster. For k = 0 and id 1, v = 1,
                        // so the pick is draw, the odds are 1.5 + 11/10 = 2.6 and the stake is 2.
                        // If the tip is closed, its result is 1 + 1 % 3 = 2 (lost).
                        int v = (int) (k + u.id);
                        t.betType = BET_TYPES[k % 3];
                        t.pick = t.betType.equals("1x2") ? new String[] {"home", "draw", "away"}[v % 3]
                                : t.betType.equals("ou") ? (v % 2 == 0 ? "over" : "under") : (v % 2 == 0 ? "home" : "away");
                        t.odds = 1.5 + ((k * 37 + u.id * 11) % 20) / 10.0;
                        t.stake = 1 + v % 10;
                        t.bookmaker = (JSONObject) bookmakers.get(v % bookmakers.size());
                        t.result = k < past ? 1 + v % 3 : 0;
                        tips.add(t);
                    }
                }
            }
        }
        prizes = (JSONObject) seed.get("prizes");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public static TipsApiServer start(int port) {
        try {
            return new TipsApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
        pool.shutdownNow();
    }

    /** One request from the front socket: a proxied one is answered here, any other is passed on. */
    private void serve(Socket socket) {
        try (Socket client = socket; InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream()) {
            StringBuilder head = new StringBuilder();
            int b;
            while (head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1) {
                head.append((char) b);
            }
            String[] lines = head.toString().split("\r\n");
            String target = lines[0].split(" ")[1];
            // The host is never looked at. Every proxied request is answered here and never
            // reaches the real site, so the reachability check always passes, whatever the
            // network.
            if (target.startsWith("http://")) {
                String path = URI.create(target).getRawPath();
                byte[] body = path.endsWith(".png") ? picture(path) : "ok".getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (path.endsWith(".png") ? "image/png" : "text/plain")
                        + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                return;
            }
            StringBuilder request = new StringBuilder(lines[0]).append("\r\n");
            int length = 0;
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(lines[i].substring(15).trim());
                }
                if (!lines[i].toLowerCase(Locale.ROOT).startsWith("connection:")) {
                    request.append(lines[i]).append("\r\n");
                }
            }
            request.append("Connection: close\r\n\r\n");
            try (Socket api = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                api.getOutputStream().write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
                api.getOutputStream().write(in.readNBytes(length));
                api.getInputStream().transferTo(out);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    private static JSONObject loadSeed() throws IOException {
        InputStream in = TipsApiServer.class.getResourceAsStream("tips-seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/localserver/tips-seed.json"));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return (JSONObject) JSONValue.parseWithException(reader);
        } catch (org.json.simple.parser.ParseException e) {
            throw new IOException(e);
        }
    }

    private User addUser(String email, String username, String password, long rating, boolean verified,
            String text, String tag) {
        User u = new User();
        u.id = users.size() + 1;
        u.email = email;
        u.username = username;
        u.password = password;
        u.rating = rating;
        u.verified = verified;
        u.text = text;
        u.tag = tag;
        users.add(u);
        return u;
    }

    /** A user by e-mail, username or id. */
    private User find(String name) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(name) || u.username.equalsIgnoreCase(name) || String.valueOf(u.id).equals(name)) {
                return u;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (!path.startsWith("/api/")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Object answer;
        synchronized (this) {
            answer = api(ex, path.substring(5).split("/", -1));
        }
        byte[] body = JSONValue.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> result(Object value) {
        Map<String, Object> m = new JSONObject();
        m.put("result", value);
        return m;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = new JSONObject();
        m.put("error", message);
        return m;
    }

    private Object api(HttpExchange ex, String[] raw) {
        String[] seg = new String[raw.length + 7];
        for (int i = 0; i < seg.length; i++) {
            seg[i] = i < raw.length ? URLDecoder.decode(raw[i], StandardCharsets.UTF_8) : "";
        }
        String route = seg[0] + "/" + seg[1];
        boolean post = ex.getRequestMethod().equals("POST");
        if (seg[0].equals("token") && post) {
            User u = find(seg[1]);
            if (u == null || !u.password.equals(seg[2])) {
                return error("Wrong e-mail or password");
            }
            u.token = UUID.randomUUID().toString();
            return result(u.token);
        }
        if (route.equals("user/signup") && post) {
            return signUp(seg[2], seg[3], seg[4], seg[5]);
        }
        // A request that names a user must carry that user's current token.
        String name = ex.getRequestHeaders().getFirst("X-Username");
        String token = ex.getRequestHeaders().getFirst("X-Api-Token");
        User me = name == null ? null : find(name);
        if ((name != null || token != null) && (me == null || me.token == null || !me.token.equals(token))) {
            return error("Invalid token");
        }
        switch (route) {
            case "user/info":
            case "user/profile": {
                User u = find(seg[2]);
                return u == null ? error("No such user") : result(userJson(u));
            }
            case "user/text": {
                User u = find(seg[2]);
                return u == null ? error("No such user") : result(u.text);
            }
            case "competition/ranking":
                return result(ranking(seg[2], Integer.parseInt(seg[3].isEmpty() ? "0" : seg[3])));
            default:
        }
        if (seg[0].equals("tips")) {
            return result(tips(seg));
        }
        if (me == null) {
            return error("Not signed in");
        }
        User other = find(seg[2]);
        switch (route) {
            case "user/isfollowing":
                return other == null ? error("No such user") : result(follows.contains(me.id + ">" + other.id));
            case "user/follow":
            case "user/unfollow": {
                if (!post) {
                    break;
                }
                JSONObject status = new JSONObject();
                boolean done = other != null && other != me;
                if (done && seg[1].equals("follow")) {
                    follows.add(me.id + ">" + other.id);
                } else if (done) {
                    follows.remove(me.id + ">" + other.id);
                }
                status.put("status", done ? "1" : "0");
                return result(status);
            }
            case "user/followers":
            case "user/followings": {
                JSONArray list = new JSONArray();
                for (User u : users) {
                    if (follows.contains(seg[1].equals("followers") ? u.id + ">" + me.id : me.id + ">" + u.id)) {
                        JSONObject f = new JSONObject();
                        f.put("id", String.valueOf(u.id));
                        f.put("username", u.username);
                        f.put("thumbnail", thumbnail(u));
                        f.put("verified", u.verified);
                        list.add(f);
                    }
                }
                return result(list);
            }
            case "user/notifications":
                return result(notifications(me));
            default:
        }
        return error("Unknown request");
    }

    private Object signUp(String email, String username, String password, String terms) {
        if (!terms.equals("1")) {
            return error("The terms must be accepted");
        }
        // Field codes as the app reads them: "0" not valid (or password too short), "1" taken.
        String emailCode = !email.matches("[^@\\s/]+@[^@\\s/]+\\.[^@\\s/]+") ? "0" : find(email) != null ? "1" : "ok";
        String nameCode = !username.matches("[A-Za-z][A-Za-z0-9_]{2,19}") ? "0" : find(username) != null ? "1" : "ok";
        String passwordCode = password.length() < 6 ? "0" : "ok";
        if (!(emailCode + nameCode + passwordCode).equals("okokok")) {
            JSONObject fields = new JSONObject();
            fields.put("email", emailCode);
            fields.put("username", nameCode);
            fields.put("password", passwordCode);
            return result(fields);
        }
        User u = addUser(email, username, password, 0, false, "", "EN");
        return result(String.valueOf(u.id));
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static double profit(Tip t) {
        return t.result == 1 ? t.stake * (t.odds - 1) : t.result == 2 ? -t.stake : 0;
    }

    /** Closed-tip figures of a user since the given time: count, stake, odds, profit, returned. */
    private double[] figures(User u, long since) {
        double[] f = new double[5];
        for (Tip t : tips) {
            if (t.tipster == u && t.result != 0 && t.time >= since) {
                f[0]++;
                f[1] += t.stake;
                f[2] += t.odds;
                f[3] += profit(t);
                f[4] += t.result == 2 ? 0 : t.stake + profit(t);
            }
        }
        return f;
    }

    private static Object yieldOf(double[] f) {
        return f[0] == 0 ? null : money(f[3] * 100 / f[1]);
    }

    private String thumbnail(User u) {
        return SITE + "/images/users/" + u.id + ".png";
    }

    private JSONObject userJson(User u) {
        double[] f = figures(u, 0);
        int count = 0, following = 0, followers = 0;
        for (Tip t : tips) {
            count += t.tipster == u ? 1 : 0;
        }
        for (String pair : follows) {
            following += pair.startsWith(u.id + ">") ? 1 : 0;
            followers += pair.endsWith(">" + u.id) ? 1 : 0;
        }
        JSONObject stats = new JSONObject();
        stats.put("tips", count);
        stats.put("following", following);
        stats.put("followers", followers);
        stats.put("stake", f[0] == 0 ? null : money(f[1] / f[0]));
        stats.put("odds", f[0] == 0 ? null : money(f[2] / f[0]));
        stats.put("profit", f[0] == 0 ? null : money(f[3]));
        stats.put("yield", yieldOf(f));
        JSONObject json = new JSONObject();
        json.put("id", String.valueOf(u.id));
        json.put("thumbnail", thumbnail(u));
        json.put("rating", u.rating);
        json.put("verified", u.verified);
        json.put("stats", stats);
        return json;
    }

    private String oneliner(Tip t) {
        switch (t.pick) {
            case "home":
                return t.home + " to win";
            case "away":
                return t.away + " to win";
            case "draw":
                return "Draw";
            default:
                return (t.pick.equals("over") ? "Over" : "Under") + " 2.5 goals";
        }
    }

    private JSONObject tipJson(Tip t) {
        double[] f = figures(t.tipster, 0);
        JSONObject user = new JSONObject();
        user.put("intUserId", String.valueOf(t.tipster.id));
        user.put("strUsername", t.tipster.username);
        user.put("strThumbnail", thumbnail(t.tipster));
        user.put("blnTrial", t.tipster.verified);
        user.put("blnVerified", t.tipster.verified);
        user.put("fltTotalYield", yieldOf(f));
        user.put("intRating", t.tipster.rating);
        JSONObject result = new JSONObject();
        result.put("fltYield", t.result == 0 ? null : money(profit(t) * 100 / t.stake));
        JSONObject json = new JSONObject();
        json.put("intMatchTime", t.time);
        json.put("strHomeTeam", t.home);
        json.put("strAwayTeam", t.away);
        json.put("intSportId", t.sport);
        json.put("strLeague", t.league);
        json.put("strCountry", t.country);
        json.put("fltOdds", money(t.odds));
        json.put("strAnalysisUrl", SITE + "/tip/" + t.id);
        json.put("intScopeId", 1 + Arrays.asList(BET_TYPES).indexOf(t.betType));
        json.put("strBetType", t.betType);
        // Selection codes: 1x2 home 1, away 2, draw 3; handicap home 1, away 3; over 1, under 2.
        json.put("intSelectionType", t.betType.equals("ou") ? (t.pick.equals("over") ? 1 : 2)
                : t.pick.equals("home") ? 1 : t.pick.equals("draw") ? 3 : t.betType.equals("ah") ? 3 : 2);
        json.put("strSelectionType", t.pick);
        json.put("strHandicap", t.betType.equals("ah") ? (t.pick.equals("home") ? "-0.5" : "+0.5") : "");
        json.put("fltGoals", t.betType.equals("ou") ? "2.5" : "0");
        json.put("intResultStatus", t.result);
        json.put("arrResult", result);
        json.put("arrUser", user);
        json.put("arrBookmaker", t.bookmaker);
        return json;
    }

    /** tips/{sport, 0 = all}/{offset}/{limit, 0 = all}/{tag}[/{user id}[/closed]] */
    private JSONArray tips(String[] seg) {
        int sport = Integer.parseInt(seg[1].isEmpty() ? "0" : seg[1]);
        User tipster = seg[5].isEmpty() ? null : find(seg[5]);
        boolean closed = seg[6].equals("closed");
        List<Tip> found = new ArrayList<>();
        for (Tip t : tips) {
            if ((sport == 0 || t.sport == sport) && t.tag.equalsIgnoreCase(seg[4]) && (t.result != 0) == closed
                    && (seg[5].isEmpty() || t.tipster == tipster)) {
                found.add(t);
            }
        }
        Comparator<Tip> byTime = Comparator.comparingLong((Tip t) -> t.time).thenComparingLong(t -> t.id);
        found.sort(closed ? byTime.reversed() : byTime);
        int offset = Integer.parseInt(seg[2].isEmpty() ? "0" : seg[2]), limit = Integer.parseInt(seg[3].isEmpty() ? "0" : seg[3]);
        JSONArray list = new JSONArray();
        for (int i = offset; i < found.size() && (limit == 0 || i < offset + limit); i++) {
            list.add(tipJson(found.get(i)));
        }
        return list;
    }

    /**
     * The users of a language ranked by yield on their closed tips, keyed "0", "1", ...; those with
     * fewer than RANKED_TIPS closed tips come last, unranked. The ranks that win a prize carry
     * intRanking, and "prizes" holds the prize list of the month.
     */
    private JSONObject ranking(String tag, int count) {
        List<User> ranked = new ArrayList<>();
        for (User u : users) {
            if (u.tag.equalsIgnoreCase(tag) && figures(u, 0)[0] > 0) {
                ranked.add(u);
            }
        }
        ranked.sort(Comparator.comparing((User u) -> figures(u, 0)[0] < RANKED_TIPS)
                .thenComparingDouble(u -> -figures(u, 0)[3] / figures(u, 0)[1]));
        JSONObject json = new JSONObject();
        for (int i = 0; i < ranked.size() && (count == 0 || i < count); i++) {
            User u = ranked.get(i);
            double[] f = figures(u, 0);
            JSONObject row = new JSONObject();
            row.put("intUserId", String.valueOf(u.id));
            row.put("strUsername", u.username);
            row.put("fltTotalYield", yieldOf(f));
            row.put("fltMonthYield", yieldOf(figures(u, now - 30 * 86400L)));
            row.put("blnVerified", u.verified);
            row.put("intTotalTips", (long) f[0]);
            row.put("fltTotalProfit", money(f[3]));
            row.put("intRanking", f[0] >= RANKED_TIPS && prizes.containsKey(String.valueOf(i + 1)) ? String.valueOf(i + 1) : null);
            row.put("strThumbnail", thumbnail(u));
            row.put("intRating", u.rating);
            row.put("fltTotalReturn", money(f[4]));
            row.put("intTotalStake", (long) f[1]);
            json.put(String.valueOf(i), row);
        }
        JSONObject prizeList = new JSONObject();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) prizes).entrySet()) {
            if (!e.getKey().equals("currency")) {
                prizeList.put(e.getKey(), e.getValue());
            }
        }
        JSONObject month = new JSONObject();
        month.put("arrPrizes", prizeList);
        month.put("strCurrency", prizes.get("currency"));
        JSONObject all = new JSONObject();
        all.put("1", month);
        json.put("prizes", all);
        return json;
    }

    /** The latest open tips of the tipsters the user follows; listing them marks them seen. */
    private JSONArray notifications(User me) {
        List<Tip> found = new ArrayList<>();
        for (Tip t : tips) {
            if (t.result == 0 && follows.contains(me.id + ">" + t.tipster.id)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingLong((Tip t) -> -t.time));
        JSONArray list = new JSONArray();
        for (Tip t : found.subList(0, Math.min(10, found.size()))) {
            JSONObject sender = new JSONObject(), tip = new JSONObject(), n = new JSONObject();
            sender.put("id", String.valueOf(t.tipster.id));
            sender.put("username", t.tipster.username);
            sender.put("image", thumbnail(t.tipster));
            sender.put("rating", t.tipster.rating);
            sender.put("verified", t.tipster.verified);
            tip.put("oneliner", oneliner(t));
            tip.put("home_team", t.home);
            tip.put("away_team", t.away);
            tip.put("country", t.country);
            tip.put("league_name", t.league);
            tip.put("sport_id", t.sport);
            tip.put("link", SITE + "/tip/" + t.id);
            n.put("sender", sender);
            n.put("tip", tip);
            n.put("seen", seen.add(me.id + ">" + t.id) ? "0" : "1");
            n.put("time", String.valueOf(t.time - 2 * 86400L));
            list.add(n);
        }
        return list;
    }

    /** A small PNG whose colour follows the picture's path (a user's or a bookmaker's). */
    private static byte[] picture(String path) throws IOException {
        // Every picture is a 16×16 square of one colour taken from the low 24 bits of the path's
        // hash, so the same path always gets the same colour, while the real site serves user
        // pictures and bookmaker logos.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
