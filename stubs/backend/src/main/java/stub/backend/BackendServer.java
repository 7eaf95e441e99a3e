// Stand-in for the app's backend: an in-memory gRPC server for the Api service of api.proto, seeded from
// seed.json, plus the SSP ad endpoint (/ssp/ad, /ssp/event) that the platform banner asks over HTTP.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import com.huanxifin.sdk.rpc.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.grpc.*;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Keeps all backend state in memory, seeded once from seed.json, so whatever a test changes is
 * lost when the server stops. Each gRPC call passes through interceptCall, which puts the token
 * header into the Context, and then through answer, which holds the server's lock so calls never
 * interleave. caller() and account() look that token up in byToken, and a token exists only after
 * login. The counts map tallies ad events from reportAdEvent and from the SSP handlers for the
 * test accessors.
 */
public class BackendServer extends ApiGrpc.ApiImplBase implements ServerInterceptor {
    private static final Metadata.Key<String> TOKEN_HEADER = Metadata.Key.of("token", Metadata.ASCII_STRING_MARSHALLER);
    private static final Context.Key<String> TOKEN = Context.key("token");
    private static final int PAGE = 6;

    private static class Account {
        final User.Builder user;
        String day = "";
        final Map<Long, Integer> daily = new HashMap<>(), total = new HashMap<>();
        final Set<String> favourites = new HashSet<>();
        final List<WithdrawOrder> orders = new ArrayList<>();

        Account(User.Builder user) { this.user = user; }
    }

    private final Map<String, String> configs = new TreeMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<WithdrawItem> items = new ArrayList<>();
    private final Map<Integer, List<BannerEntry>> banners = new HashMap<>();
    private final List<Broadcast> broadcasts = new ArrayList<>();
    private final List<MyItem> myItems = new ArrayList<>();
    private final List<Feed> feeds = new ArrayList<>();
    private final AdListReply.Builder ads = AdListReply.newBuilder();
    private final Map<String, Account> byOpenId = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final String newUserAvatar;
    private long nextUserId = 1, nextOrderId = 1;
    private Server grpc;
    private HttpServer http;

    private BackendServer() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("configs").entrySet().forEach(e -> configs.put(e.getKey(), e.getValue().getAsString()));
        seed.getAsJsonArray("tasks").forEach(j -> tasks.add(merge(j, Task.newBuilder()).build()));
        seed.getAsJsonArray("withdraw_items").forEach(j -> items.add(merge(j, WithdrawItem.newBuilder()).build()));
        seed.getAsJsonObject("banners").entrySet().forEach(e -> banners.put(Integer.parseInt(e.getKey()),
                e.getValue().getAsJsonArray().asList().stream().map(j -> merge(j, BannerEntry.newBuilder()).build()).collect(Collectors.toList())));
        seed.getAsJsonArray("broadcasts").forEach(j -> broadcasts.add(merge(j, Broadcast.newBuilder()).build()));
        seed.getAsJsonArray("my_items").forEach(j -> myItems.add(merge(j, MyItem.newBuilder()).build()));
        seed.getAsJsonArray("feeds").forEach(j -> feeds.add(merge(j, Feed.newBuilder()).build()));
        feeds.sort(Comparator.comparingLong(Feed::getId));
        seed.getAsJsonArray("ads").forEach(j -> ads.addAds(merge(j, Ad.newBuilder())));
        seed.getAsJsonArray("providers").forEach(j -> ads.addProviders(merge(j, AdProvider.newBuilder())));
        for (JsonElement j : seed.getAsJsonArray("users")) {
            User.Builder u = merge(j.getAsJsonObject().get("user"), User.newBuilder());
            byOpenId.put(j.getAsJsonObject().get("open_id").getAsString(), new Account(u));
            // Moves the counter past the largest seeded id: a seeded user with id 7 makes the
            // first new login get id 8.
            nextUserId = Math.max(nextUserId, u.getId() + 1);
        }
        newUserAvatar = seed.get("new_user_avatar").getAsString();
    }

    /** Fills a message builder from JSON written with the proto field names (enums by constant name). */
    private static <B extends Message.Builder> B merge(JsonElement json, B b) {
        // Only INT, LONG, BOOLEAN, STRING, ENUM and nested MESSAGE fields are filled; any other
        // Java type throws IllegalArgumentException naming the field.
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            FieldDescriptor f = b.getDescriptorForType().findFieldByName(e.getKey());
            JsonElement v = e.getValue();
            switch (f.getJavaType()) {
                case INT: b.setField(f, v.getAsInt()); break;
                case LONG: b.setField(f, v.getAsLong()); break;
                case BOOLEAN: b.setField(f, v.getAsBoolean()); break;
                case STRING: b.setField(f, v.getAsString()); break;
                case ENUM: b.setField(f, f.getEnumType().findValueByName(v.getAsString())); break;
                case MESSAGE: b.setField(f, merge(v, b.newBuilderForField(f)).build()); break;
                default: throw new IllegalArgumentException(f.getFullName());
            }
        }
        return b;
    }

    /** Starts the gRPC server and the SSP endpoint on loopback; port 0 picks a free port. */
    public static BackendServer start(int grpcPort, int sspPort) throws IOException {
        BackendServer s = new BackendServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        s.grpc = NettyServerBuilder.forAddress(new InetSocketAddress(loopback, grpcPort))
                .addService(ServerInterceptors.intercept(s, s)).build().start();
        s.http = HttpServer.create(new InetSocketAddress(loopback, sspPort), 0);
        s.http.createContext("/ssp/ad", s::sspAd);
        s.http.createContext("/ssp/event", s::sspEvent);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        int grpcPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 50051);
        int sspPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("ssp.port", 8081);
        BackendServer s = start(grpcPort, sspPort);
        System.out.println("backend 127.0.0.1:" + s.port() + ", SSP http://127.0.0.1:" + s.sspPort() + "/ssp");
        s.grpc.awaitTermination();
    }

    public int port() { return grpc.getPort(); }

    public int sspPort() { return http.getAddress().getPort(); }

    public void stop() {
        grpc.shutdownNow();
        http.stop(0);
    }

    /** The ad config that Ads answers; tests may change it. */
    public synchronized AdListReply.Builder ads() { return ads; }

    /** How often the app reported this event for this backend ad. */
    public synchronized int adEventCount(long adId, AdEventType event) {
        return counts.getOrDefault("ad:" + adId + ":" + event, 0);
    }

    /** How often the SSP saw this kind (request, impr, click) for this placement. */
    public synchronized int sspEventCount(String kind, String placement) {
        return counts.getOrDefault("ssp:" + kind + ":" + placement, 0);
    }

    @Override
    public <Q, A> ServerCall.Listener<Q> interceptCall(ServerCall<Q, A> call, Metadata headers, ServerCallHandler<Q, A> next) {
        return Contexts.interceptCall(Context.current().withValue(TOKEN, headers.get(TOKEN_HEADER)), call, headers, next);
    }

    // ---- helpers ----

    private synchronized <T> void answer(StreamObserver<T> out, Supplier<T> body) {
        T reply;
        try {
            reply = body.get();
        } catch (StatusRuntimeException e) {
            out.onError(e);
            return;
        }
        out.onNext(reply);
        out.onCompleted();
    }

    private static StatusRuntimeException error(Status status, String message) {
        return status.withDescription(message).asRuntimeException();
    }

    /** The signed-in caller, or null; its daily counters start afresh on a new day. */
    private Account caller() {
        String token = TOKEN.get();
        Account a = token == null ? null : byToken.get(token);
        // The day comes from LocalDate.now() in the JVM's zone. The first call on a new day clears
        // the per-task daily counts and the daily news and video coins, while total counts and
        // coin stay.
        String today = LocalDate.now().toString();
        if (a != null && !today.equals(a.day)) {
            a.day = today;
            a.daily.clear();
            a.user.setDailyNewsCoin(0).setDailyVideoCoin(0);
        }
        return a;
    }

    private Account account() {
        Account a = caller();
        if (a == null) throw error(Status.UNAUTHENTICATED, "请先登录");
        return a;
    }

    private static Task view(Task t, Account a) {
        int daily = a == null ? 0 : a.daily.getOrDefault(t.getId(), 0);
        int total = a == null ? 0 : a.total.getOrDefault(t.getId(), 0);
        // A limit of 0 means no limit. With dailyCount 3, three grants today make the task
        // finished; totalCount 0 never finishes it.
        boolean finished = t.getDailyCount() > 0 && daily >= t.getDailyCount() || t.getTotalCount() > 0 && total >= t.getTotalCount();
        return t.toBuilder().setDailyFinishedCount(daily).setTotalFinishedCount(total).setFinished(finished).build();
    }

    private List<Task> tasksOf(Account a, TaskType type) {
        return tasks.stream().filter(t -> type == null || t.getType() == type).map(t -> view(t, a)).collect(Collectors.toList());
    }

    // ---- users ----

    @Override
    public void login(LoginRequest r, StreamObserver<User> out) {
        answer(out, () -> {
            if (r.getOpenId().isEmpty()) throw error(Status.INVALID_ARGUMENT, "缺少 open id");
            Account a = byOpenId.computeIfAbsent(r.getOpenId(), id -> {
                long uid = nextUserId++;
                return new Account(User.newBuilder().setId(uid).setNickname("用户" + uid).setAvatar(newUserAvatar)
                        .setInviteCode("INV" + uid).setCreatedAt(System.currentTimeMillis() / 1000));
            });
            // Each login issues a fresh token and leaves earlier tokens in byToken, so they keep
            // working.
            String token = UUID.randomUUID().toString();
            byToken.put(token, a);
            return a.user.setToken(token).build();
        });
    }

    @Override
    public void currentUser(EmptyRequest r, StreamObserver<User> out) {
        answer(out, () -> account().user.build());
    }

    @Override
    public void bindMobile(BindMobileRequest r, StreamObserver<EmptyReply> out) {
        answer(out, () -> {
            Account a = account();
            if (!r.getMobile().matches("1\\d{10}")) throw error(Status.INVALID_ARGUMENT, "手机号码格式不正确");
            a.user.setMobile(r.getMobile());
            return EmptyReply.getDefaultInstance();
        });
    }

    @Override
    public void fillInviteCode(InviteCodeRequest r, StreamObserver<EmptyReply> out) {
        answer(out, () -> {
            Account a = account();
            if (a.user.getParentId() != 0) throw error(Status.FAILED_PRECONDITION, "已经填写过邀请码");
            Account inviter = byOpenId.values().stream().filter(x -> x.user.getInviteCode().equals(r.getInviteCode()))
                    .findFirst().orElseThrow(() -> error(Status.NOT_FOUND, "邀请码不存在"));
            if (inviter == a) throw error(Status.INVALID_ARGUMENT, "不能填写自己的邀请码");
            a.user.setParentId(inviter.user.getId());
            return EmptyReply.getDefaultInstance();
        });
    }

    // ---- tasks ----

    @Override
    public void tasks(EmptyRequest r, StreamObserver<TaskReply> out) {
        answer(out, () -> TaskReply.newBuilder().addAllDailyTasks(tasksOf(caller(), null)).build());
    }

    @Override
    public void tasksByType(TaskByTypeRequest r, StreamObserver<TaskListReply> out) {
        answer(out, () -> TaskListReply.newBuilder().addAllTasks(tasksOf(caller(), r.getType())).build());
    }

    @Override
    public void grant(GrantRequest r, StreamObserver<GrantReply> out) {
        answer(out, () -> {
            Account a = account();
            Task t = tasks.stream().filter(x -> x.getId() == r.getTaskId()).findFirst()
                    .orElseThrow(() -> error(Status.NOT_FOUND, "任务不存在"));
            // Checked before counting, so with dailyCount 1 the first grant succeeds and the
            // second fails with FAILED_PRECONDITION.
            if (view(t, a).getFinished()) throw error(Status.FAILED_PRECONDITION, "任务次数已用完");
            a.daily.merge(t.getId(), 1, Integer::sum);
            a.total.merge(t.getId(), 1, Integer::sum);
            User.Builder u = a.user.setCoin(a.user.getCoin() + t.getCoin());
            if (t.getType() == TaskType.CheckIn) u.setTotalCheckInDays(u.getTotalCheckInDays() + 1);
            if (t.getType() == TaskType.ReadNews) u.setDailyNewsCoin(u.getDailyNewsCoin() + t.getCoin());
            if (t.getType() == TaskType.WatchVideo) u.setDailyVideoCoin(u.getDailyVideoCoin() + t.getCoin());
            return GrantReply.newBuilder().setCoin(t.getCoin()).build();
        });
    }

    // ---- withdraw ----

    @Override
    public void withdrawItems(EmptyRequest r, StreamObserver<WithdrawItemReply> out) {
        answer(out, () -> WithdrawItemReply.newBuilder().addAllItems(items).build());
    }

    @Override
    public void withdraw(WithdrawRequest r, StreamObserver<EmptyReply> out) {
        answer(out, () -> {
            Account a = account();
            // Amount and coin must match the same seeded item; the coin is deducted at once, and
            // each new order goes to the front, so the list is newest first.
            if (items.stream().noneMatch(i -> i.getAmount() == r.getAmount() && i.getCoin() == r.getCoin()))
                throw error(Status.INVALID_ARGUMENT, "没有这个兑换金额");
            if (a.user.getCoin() < r.getCoin()) throw error(Status.FAILED_PRECONDITION, "金币不足");
            a.user.setCoin(a.user.getCoin() - r.getCoin());
            a.orders.add(0, WithdrawOrder.newBuilder().setId(nextOrderId++).setAmount(r.getAmount()).setCoin(r.getCoin())
                    .setAlipay(r.getAlipay()).setPayType(r.getPayType()).setStatus("审核中")
                    .setCreatedAt(System.currentTimeMillis() / 1000).build());
            return EmptyReply.getDefaultInstance();
        });
    }

    @Override
    public void withdrawOrders(EmptyRequest r, StreamObserver<WithdrawOrderReply> out) {
        answer(out, () -> WithdrawOrderReply.newBuilder().addAllOrders(account().orders).build());
    }

    // ---- content ----

    @Override
    public void banners(BannerRequest r, StreamObserver<BannerEntryReply> out) {
        answer(out, () -> BannerEntryReply.newBuilder().addAllBanners(banners.getOrDefault(r.getPosition(), List.of())).build());
    }

    @Override
    public void broadcasts(EmptyRequest r, StreamObserver<BroadcastListReply> out) {
        answer(out, () -> BroadcastListReply.newBuilder().addAllBroadcasts(broadcasts).build());
    }

    @Override
    public void myItems(EmptyRequest r, StreamObserver<MyItemReply> out) {
        answer(out, () -> MyItemReply.newBuilder().addAllItems(myItems).build());
    }

    @Override
    public void config(ConfigRequest r, StreamObserver<ConfigReply> out) {
        answer(out, () -> {
            String value = configs.get(r.getKey());
            if (value == null) throw error(Status.NOT_FOUND, "没有配置 " + r.getKey());
            return ConfigReply.newBuilder().setValue(value).build();
        });
    }

    @Override
    public void configs(EmptyRequest r, StreamObserver<ConfigListReply> out) {
        answer(out, () -> ConfigListReply.newBuilder().putAllKvs(configs).build());
    }

    // ---- feeds ----

    /** checked is the caller's current state: true removes the favourite, false adds it. */
    @Override
    public void favorite(FavoriteRequest r, StreamObserver<EmptyReply> out) {
        answer(out, () -> {
            Set<String> favourites = account().favourites;
            String key = r.getType() + ":" + r.getId();
            if (r.getChecked()) favourites.remove(key); else favourites.add(key);
            return EmptyReply.getDefaultInstance();
        });
    }

    @Override
    public void isFavorite(IsFavoriteRequest r, StreamObserver<BoolReply> out) {
        answer(out, () -> BoolReply.newBuilder().setIsTrue(account().favourites.contains(r.getType() + ":" + r.getId())).build());
    }

    @Override
    public void shareUrl(ShareUrlRequest r, StreamObserver<ShareUrlReplay> out) {
        answer(out, () -> ShareUrlReplay.newBuilder().setUrl(configs.get("shareurl") + "?type=" + r.getType() + "&id=" + r.getId()).build());
    }

    /** The next page after last_id: feeds of the asked content type and ad feeds, by ascending id, without the asked item. */
    @Override
    public void recommendFeeds(RecommendFeedRequest r, StreamObserver<FeedListReply> out) {
        answer(out, () -> FeedListReply.newBuilder().addAllFeeds(feeds.stream()
                .filter(f -> f.getId() > r.getLastId() && f.getId() != r.getId()
                        && (f.getType() == r.getContentType() || f.getType() == ContentType.CAd))
                .limit(PAGE).collect(Collectors.toList())).build());
    }

    // ---- ads ----

    @Override
    public void ads(EmptyRequest r, StreamObserver<AdListReply> out) {
        answer(out, ads::build);
    }

    @Override
    public void reportAdEvent(AdEventRequest r, StreamObserver<EmptyReply> out) {
        answer(out, () -> {
            counts.merge("ad:" + r.getAdId() + ":" + r.getEvent(), 1, Integer::sum);
            return EmptyReply.getDefaultInstance();
        });
    }

    // ---- SSP over HTTP ----

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Length -1 tells HttpServer there is no body, which the empty 204 from sspEvent needs.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private void sspAd(HttpExchange ex) throws IOException {
        String placement = query(ex).getOrDefault("placement", "");
        if (placement.isEmpty()) { send(ex, 400, "{\"error\":\"placement missing\"}"); return; }
        // The HTTP handlers run outside answer, so they take the lock themselves around counts.
        synchronized (this) { counts.merge("ssp:request:" + placement, 1, Integer::sum); }
        // The event URLs use the request's Host header, so they point back at the address the
        // client used.
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/ssp/event?placement="
                + URLEncoder.encode(placement, StandardCharsets.UTF_8) + "&kind=";
        JsonObject ad = new JsonObject();
        // Taken from the placement's hashCode, so the same placement always gets the same
        // non-negative id.
        ad.addProperty("id", Math.abs((long) placement.hashCode()));
        ad.addProperty("placement", placement);
        ad.addProperty("title", "SSP " + query(ex).getOrDefault("type", "banner") + " " + placement);
        ad.addProperty("image", "https://static.example.com/ssp/" + placement + ".png");
        ad.addProperty("landing", "https://m.example.com/ssp/" + placement + ".html");
        for (String kind : new String[]{"impr", "click"}) {
            JsonArray urls = new JsonArray();
            urls.add(base + kind);
            ad.add(kind + "Urls", urls);
        }
        send(ex, 200, ad.toString());
    }

    private void sspEvent(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        // kind and placement are counted as sent; a missing one appears as "null" in the key.
        synchronized (this) { counts.merge("ssp:" + q.get("kind") + ":" + q.get("placement"), 1, Integer::sum); }
        send(ex, 204, "");
    }
}
