// ExchangeServer: a stand-in for the public REST endpoints of HitBTC (API v2) and Kraken that the app
// calls. Every answer (symbols, tickers, candles, errors) is computed from the data file.
//
// Run from the project root:  java stubs/ExchangeServer.java [port] [maxRequestsPerSecond] [dataFile]
// Defaults: 8089, 50, stubs/exchange-data.csv (resolved against the working directory); port 0 picks
// a free port. It binds 127.0.0.1 only and, once listening, prints one line to stdout:
//   listening on http://127.0.0.1:<port>/
// Plain JDK 17, no dependencies.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.LongUnaryOperator;
import java.util.stream.Collectors;

public class ExchangeServer {

    record Trade(long time, BigDecimal price, BigDecimal volume) {}

    /** One pair as both exchanges know it; the columns of a "symbol" row, in order. */
    record Pair(String id, String base, String quote, BigDecimal quantityIncrement, BigDecimal tickSize,
                BigDecimal takeRate, BigDecimal provideRate, String feeCurrency, String krakenKey,
                String krakenAlt, String krakenBase, String krakenQuote, int lotMultiplier,
                String feeVolumeCurrency, List<Trade> trades) {}

    /** Aggregate of a run of trades: a whole pair's history (ticker) or one candle. */
    record Stats(long start, BigDecimal open, BigDecimal close, BigDecimal high, BigDecimal low,
                 BigDecimal volume, BigDecimal volumeQuote, int count, Trade last) {
        static Stats of(long start, List<Trade> ts) {
            BigDecimal high = ts.get(0).price(), low = high, vol = BigDecimal.ZERO, quote = BigDecimal.ZERO;
            for (Trade t : ts) {
                high = high.max(t.price());
                low = low.min(t.price());
                vol = vol.add(t.volume());
                quote = quote.add(t.price().multiply(t.volume()));
            }
            Trade last = ts.get(ts.size() - 1);
            return new Stats(start, ts.get(0).price(), last.price(), high, low, vol, quote, ts.size(), last);
        }

        /** Volume-weighted average price: at most 8 decimals, at least the price's. */
        BigDecimal vwap() {
            if (volume.signum() == 0) return close;
            BigDecimal v = volumeQuote.divide(volume, 8, RoundingMode.HALF_UP).stripTrailingZeros();
            return v.scale() < close.scale() ? v.setScale(close.scale()) : v;
        }
    }

    record Reply(int status, String body) {}

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /** HitBTC periods in seconds; 0 stands for calendar months. */
    static final Map<String, Long> HITBTC_PERIODS = new LinkedHashMap<>();
    static final Set<Integer> KRAKEN_INTERVALS = Set.of(1, 5, 15, 30, 60, 240, 1440, 10080, 21600);
    static {
        String[] names = {"M1", "M3", "M5", "M15", "M30", "H1", "H4", "D1", "D7", "1M"};
        long[] seconds = {60, 180, 300, 900, 1800, 3600, 14400, 86400, 604800, 0};
        for (int i = 0; i < names.length; i++) HITBTC_PERIODS.put(names[i], seconds[i]);
    }

    static final Map<String, Pair> byId = new LinkedHashMap<>();
    static final Map<String, Pair> byKraken = new HashMap<>();
    static final ArrayDeque<Long> recent = new ArrayDeque<>();
    static int maxPerSecond;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        maxPerSecond = args.length > 1 ? Integer.parseInt(args[1]) : 50;
        load(Path.of(args.length > 2 ? args[2] : "stubs/exchange-data.csv"));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ExchangeServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.flush();
    }

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] c = line.trim().split(",", -1);
            if (c[0].equals("symbol")) {
                Pair p = new Pair(c[1], c[2], c[3], new BigDecimal(c[4]), new BigDecimal(c[5]), new BigDecimal(c[6]),
                        new BigDecimal(c[7]), c[8], c[9], c[10], c[11], c[12], Integer.parseInt(c[13]), c[14], new ArrayList<>());
                byId.put(p.id(), p);
                byKraken.put(p.krakenKey().toUpperCase(Locale.ROOT), p);
                byKraken.put(p.krakenAlt().toUpperCase(Locale.ROOT), p);
            } else if (c[0].equals("trade")) {
                Pair p = byId.get(c[1]);
                if (p == null) throw new IllegalArgumentException("trade for an undeclared symbol: " + line);
                p.trades().add(new Trade(Long.parseLong(c[2]), new BigDecimal(c[3]), new BigDecimal(c[4])));
            }
        }
        for (Pair p : byId.values()) {
            if (p.trades().isEmpty()) throw new IllegalArgumentException("no trades for " + p.id());
            p.trades().sort(Comparator.comparingLong(Trade::time));
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            boolean hit = path.startsWith("/api/2/public/"), kraken = path.startsWith("/0/public/");
            if (!hit && !kraken) r = new Reply(404, "{\"error\":\"Not found\"}");
            else if (!allow()) r = hit ? new Reply(429, "{\"error\":{\"code\":429,\"message\":\"Too many requests\"}}")
                    : new Reply(429, "{\"error\":[\"EAPI:Rate limit exceeded\"]}");
            else r = hit ? hitbtc(path.substring("/api/2/public/".length()), q) : kraken(path.substring("/0/public/".length()), q);
        } catch (RuntimeException e) {
            r = new Reply(500, "{\"error\":\"" + esc(String.valueOf(e)) + "\"}");
        }
        byte[] body = r.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(r.status(), body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sliding one-second window over the requests that were let through. */
    static synchronized boolean allow() {
        long now = System.nanoTime();
        while (!recent.isEmpty() && now - recent.peekFirst() >= 1_000_000_000L) recent.pollFirst();
        if (recent.size() >= maxPerSecond) return false;
        recent.addLast(now);
        return true;
    }

    // ---- HitBTC v2 ----

    static Reply hitbtc(String rest, Map<String, String> q) {
        String[] parts = rest.split("/", -1);
        if (parts.length == 1 && parts[0].equals("symbol"))
            return ok(byId.values().stream().map(ExchangeServer::hitSymbol).collect(Collectors.joining(",", "[", "]")));
        if (parts.length != 2) return hitNotFound();
        if (!Set.of("symbol", "ticker", "candles").contains(parts[0])) return hitNotFound();
        Pair p = byId.get(parts[1].toUpperCase(Locale.ROOT));
        if (p == null) return hitError(2001, "Symbol not found",
                "Try get /api/2/public/symbol, to get list of all available symbols.");
        if (parts[0].equals("symbol")) return ok(hitSymbol(p));
        if (parts[0].equals("ticker")) {
            Stats s = Stats.of(p.trades().get(0).time(), p.trades());
            // Here ask and bid are the last price plus and minus one tick, and open, low, high and
            // volume cover every trade in the file. HitBTC instead takes ask and bid from its
            // order book and the other fields from the last 24 hours.
            return ok("{\"ask\":" + str(s.close().add(p.tickSize())) + ",\"bid\":" + str(s.close().subtract(p.tickSize()))
                    + ",\"last\":" + str(s.close()) + ",\"open\":" + str(s.open()) + ",\"low\":" + str(s.low())
                    + ",\"high\":" + str(s.high()) + ",\"volume\":" + str(s.volume()) + ",\"volumeQuote\":" + str(s.volumeQuote())
                    + ",\"timestamp\":\"" + ISO.format(Instant.ofEpochSecond(s.last().time())) + "\",\"symbol\":\"" + p.id() + "\"}");
        }
        String period = q.getOrDefault("period", "M30");
        Long seconds = HITBTC_PERIODS.get(period);
        if (seconds == null) return hitError(10001, "Validation error",
                "period must be one of " + String.join(", ", HITBTC_PERIODS.keySet()));
        int limit;
        try {
            limit = Integer.parseInt(q.getOrDefault("limit", "100"));
        } catch (NumberFormatException e) {
            limit = -1;
        }
        if (limit < 1 || limit > 1000) return hitError(10001, "Validation error", "limit must be between 1 and 1000");
        List<Stats> all = candles(p.trades(), seconds == 0 ? ExchangeServer::monthStart : t -> t - Math.floorMod(t, seconds));
        return ok(all.subList(Math.max(0, all.size() - limit), all.size()).stream()
                .map(c -> "{\"timestamp\":\"" + ISO.format(Instant.ofEpochSecond(c.start())) + "\",\"open\":" + str(c.open())
                        + ",\"close\":" + str(c.close()) + ",\"min\":" + str(c.low()) + ",\"max\":" + str(c.high())
                        + ",\"volume\":" + str(c.volume()) + ",\"volumeQuote\":" + str(c.volumeQuote()) + "}")
                .collect(Collectors.joining(",", "[", "]")));
    }

    static String hitSymbol(Pair p) {
        return "{\"id\":\"" + p.id() + "\",\"baseCurrency\":\"" + p.base() + "\",\"quoteCurrency\":\"" + p.quote()
                + "\",\"quantityIncrement\":" + str(p.quantityIncrement()) + ",\"tickSize\":" + str(p.tickSize())
                + ",\"takeLiquidityRate\":" + str(p.takeRate()) + ",\"provideLiquidityRate\":" + str(p.provideRate())
                + ",\"feeCurrency\":\"" + p.feeCurrency() + "\"}";
    }

    static Reply hitError(int code, String message, String description) {
        return new Reply(400, "{\"error\":{\"code\":" + code + ",\"message\":\"" + message
                + "\",\"description\":\"" + esc(description) + "\"}}");
    }

    static Reply hitNotFound() {
        return new Reply(404, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}");
    }

    // ---- Kraken ----

    static Reply kraken(String method, Map<String, String> q) {
        if (!Set.of("AssetPairs", "Ticker", "OHLC").contains(method))
            return new Reply(404, "{\"error\":[\"EGeneral:Unknown method\"]}");
        String arg = q.get("pair");
        List<Pair> pairs = new ArrayList<>();
        if (arg == null || arg.isBlank()) {
            if (method.equals("OHLC")) return krakenUnknownPair();
            pairs.addAll(byId.values());
        } else {
            for (String name : arg.split(",")) {
                Pair p = byKraken.get(name.trim().toUpperCase(Locale.ROOT));
                if (p == null) return krakenUnknownPair();
                if (!pairs.contains(p)) pairs.add(p);
            }
        }
        if (method.equals("OHLC")) {
            if (pairs.size() != 1) return krakenUnknownPair();
            int minutes;
            try {
                minutes = Integer.parseInt(q.getOrDefault("interval", "1"));
            } catch (NumberFormatException e) {
                return krakenUnknownPair();
            }
            if (!KRAKEN_INTERVALS.contains(minutes)) return krakenUnknownPair();
            long seconds = minutes * 60L;
            Pair p = pairs.get(0);
            // Kraken's OHLC accepts a since argument that limits the answer to newer candles. This
            // stub ignores it and returns at most the latest 720 buckets of the whole history.
            List<Stats> all = candles(p.trades(), t -> t - Math.floorMod(t, seconds));
            List<Stats> kept = all.subList(Math.max(0, all.size() - 720), all.size());
            return ok("{\"error\":[],\"result\":{\"" + p.krakenKey() + "\":" + kept.stream()
                    .map(c -> "[" + c.start() + "," + str(c.open()) + "," + str(c.high()) + "," + str(c.low()) + ","
                            + str(c.close()) + "," + str(c.vwap()) + "," + str(c.volume()) + "," + c.count() + "]")
                    .collect(Collectors.joining(",", "[", "]")) + ",\"last\":" + kept.get(kept.size() - 1).start() + "}}");
        }
        boolean ticker = method.equals("Ticker");
        return ok(pairs.stream().map(p -> "\"" + p.krakenKey() + "\":" + (ticker ? krakenTicker(p) : krakenAssetPair(p)))
                .collect(Collectors.joining(",", "{\"error\":[],\"result\":{", "}}")));
    }

    static String krakenAssetPair(Pair p) {
        String ws = p.base().replace("BTC", "XBT") + "/" + p.quote().replace("BTC", "XBT");
        // Kraken lists several volume tiers in fees and fees_maker, while this stub gives every
        // pair a single tier starting at volume 0.
        return "{\"altname\":\"" + p.krakenAlt() + "\",\"wsname\":\"" + ws + "\",\"aclass_base\":\"currency\",\"base\":\""
                + p.krakenBase() + "\",\"aclass_quote\":\"currency\",\"quote\":\"" + p.krakenQuote() + "\",\"lot\":\"unit\""
                + ",\"pair_decimals\":" + Math.max(0, p.tickSize().stripTrailingZeros().scale()) + ",\"lot_decimals\":8"
                + ",\"lot_multiplier\":" + p.lotMultiplier() + ",\"leverage_buy\":[],\"leverage_sell\":[]"
                + ",\"fees\":[[0," + percent(p.takeRate()) + "]],\"fees_maker\":[[0," + percent(p.provideRate()) + "]]"
                + ",\"fee_volume_currency\":\"" + p.feeVolumeCurrency() + "\",\"margin_call\":80,\"margin_stop\":40"
                + ",\"ordermin\":" + str(p.quantityIncrement()) + "}";
    }

    static String krakenTicker(Pair p) {
        Stats s = Stats.of(p.trades().get(0).time(), p.trades());
        // In Kraken, a and b carry the order book's whole-lot and lot volumes, each of v, p, t, l
        // and h pairs today with the last 24 hours, and o is today's opening price. This stub
        // fixes those volumes at 1, puts one value computed over the whole trade history in both
        // slots, and takes o from the first trade in the file.
        return "{\"a\":[" + str(s.close().add(p.tickSize())) + ",\"1\",\"1.000\"],\"b\":[" + str(s.close().subtract(p.tickSize()))
                + ",\"1\",\"1.000\"],\"c\":[" + str(s.close()) + "," + str(s.last().volume()) + "],\"v\":[" + twice(s.volume())
                + "],\"p\":[" + twice(s.vwap()) + "],\"t\":[" + s.count() + "," + s.count() + "],\"l\":[" + twice(s.low())
                + "],\"h\":[" + twice(s.high()) + "],\"o\":" + str(s.open()) + "}";
    }

    static Reply krakenUnknownPair() {
        return ok("{\"error\":[\"EQuery:Unknown asset pair\"],\"result\":{}}");
    }

    // ---- helpers ----

    /** Trades (in time order) grouped by bucket start, oldest first; empty buckets are left out. */
    static List<Stats> candles(List<Trade> ts, LongUnaryOperator startOf) {
        List<Stats> out = new ArrayList<>();
        for (int i = 0, j; i < ts.size(); i = j) {
            long start = startOf.applyAsLong(ts.get(i).time());
            for (j = i + 1; j < ts.size() && startOf.applyAsLong(ts.get(j).time()) == start; j++) ;
            out.add(Stats.of(start, ts.subList(i, j)));
        }
        return out;
    }

    static long monthStart(long t) {
        return YearMonth.from(LocalDateTime.ofEpochSecond(t, 0, ZoneOffset.UTC)).atDay(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static Reply ok(String body) {
        return new Reply(200, body);
    }

    static String str(BigDecimal n) {
        return "\"" + n.toPlainString() + "\"";
    }

    static String twice(BigDecimal n) {
        return str(n) + "," + str(n);
    }

    static String percent(BigDecimal rate) {
        return rate.movePointRight(2).stripTrailingZeros().toPlainString();
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.toString();
    }
}
