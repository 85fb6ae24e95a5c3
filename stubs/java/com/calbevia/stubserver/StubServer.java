/*
 * Stands in for the app's two API servers, which cannot be had here: the figure-shop server
 * (RetrofitWrapper's apiHost, the calls of net/api/*Api.java) and the Youku open API's comment call
 * (VideoApi.queryVideoComments). It serves both on 127.0.0.1, the catalogue from a JSON data file
 * (stubs/shop-data.json) and users with their state in memory. The app reaches it through the
 * system properties api.base.url (apiUrl()) and youku.api.base.url (youkuUrl()).
 */
package com.calbevia.stubserver;

import com.calbevia.model.APIResult;
import com.calbevia.model.BannerBean;
import com.calbevia.model.NewsBean;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.NewsCommentReplyBean;
import com.calbevia.model.NewsScanBean;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;
import com.calbevia.model.TagBean;
import com.calbevia.model.UserBean;
import com.calbevia.model.Video;
import com.calbevia.model.VideoCommentBean;
import com.calbevia.model.VideoCommentPage;
import com.calbevia.model.VideoTagBean;
import com.calbevia.net.RetrofitWrapper;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {
    /** The calls the app posts as form fields; every other call is a GET with query values. */
    private static final List<String> POSTS = Arrays.asList("user/getShortMsgCode.json", "user/checkSmsCode.json",
            "user/register.json", "user/resetPwd.json", "user/figureLogin.json", "user/login.json",
            "user/figureLogout.json", "news/queryUserNewsCollection.json", "feedback/saveFeedback.json");

    /** A refused call: code and message go back in the envelope (Youku: an error object). */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // The app's own mapper, so the JSON fields are the model fields; nulls left out, zeros kept.
    private final ObjectMapper mapper = RetrofitWrapper.getObjectMapper().copy().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    private final HttpServer server;
    private final Random random = new Random();

    // The catalogue, from the data file.
    private ArrayList<TagBean> categories;
    private final Map<Integer, ArrayList<TagBean>> children = new HashMap<>();
    private ArrayList<TagBean> tags;
    private ArrayList<BannerBean> banners;
    private ArrayList<ProductBean> products;
    private List<String> recommended;
    private JsonNode keywords;
    private JsonNode version;
    private ArrayList<NewsBean> news;
    private ArrayList<VideoTagBean> videoTags;
    private ArrayList<Video> videos;
    private Map<String, ArrayList<VideoCommentBean>> videoComments;

    // Users and their state, in memory (the data file may seed users, comments and replies).
    private final Map<String, UserBean> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> thirdParty = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private String lastSmsCode;
    private final Map<String, NewsScanBean> scans = new HashMap<>();
    private final Map<String, List<Integer>> userTags = new HashMap<>();
    private ArrayList<NewsCommentBean> comments;
    private ArrayList<NewsCommentReplyBean> replies;
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private long nextId;
    private int answered;

    /**
     * Loads the data and serves on 127.0.0.1:port (0: a free port).
     */
    public StubServer(int port, InputStream data) throws IOException {
        load(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", handler(false));
        server.createContext("/youku/", handler(true));
        server.start();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public String youkuUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youku/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Replaces the catalogue with the given data and forgets every user and their state.
     */
    public synchronized void load(InputStream data) throws IOException {
        JsonNode root = mapper.readTree(data);
        data.close();
        categories = read(root, "categories", new TypeReference<ArrayList<TagBean>>() {});
        children.clear();
        for (TagBean category : categories) {
            children.put(category.id, category.tabs == null ? new ArrayList<TagBean>() : category.tabs);
            for (TagBean child : children.get(category.id)) {
                children.put(child.id, new ArrayList<TagBean>());
            }
            category.tabs = null;
        }
        tags = read(root, "tags", new TypeReference<ArrayList<TagBean>>() {});
        banners = read(root, "banners", new TypeReference<ArrayList<BannerBean>>() {});
        products = read(root, "products", new TypeReference<ArrayList<ProductBean>>() {});
        recommended = read(root, "recommended", new TypeReference<ArrayList<String>>() {});
        keywords = root.path("keywords");
        version = root.path("version");
        news = read(root, "news", new TypeReference<ArrayList<NewsBean>>() {});
        videoTags = read(root, "videoTags", new TypeReference<ArrayList<VideoTagBean>>() {});
        videos = read(root, "videos", new TypeReference<ArrayList<Video>>() {});
        videoComments = root.has("videoComments") ? mapper.convertValue(root.get("videoComments"),
                new TypeReference<Map<String, ArrayList<VideoCommentBean>>>() {}) : new HashMap<String, ArrayList<VideoCommentBean>>();
        comments = read(root, "newsComments", new TypeReference<ArrayList<NewsCommentBean>>() {});
        replies = read(root, "commentReplies", new TypeReference<ArrayList<NewsCommentReplyBean>>() {});
        users.clear();
        passwords.clear();
        thirdParty.clear();
        smsCodes.clear();
        lastSmsCode = null;
        scans.clear();
        userTags.clear();
        feedback.clear();
        nextId = 10000;
        for (JsonNode node : root.path("users")) {
            UserBean user = mapper.convertValue(node, UserBean.class);
            users.put(user.id, user);
            passwords.put(user.id, node.path("pwd").asText());
        }
    }

    private <T> T read(JsonNode root, String name, TypeReference<T> type) {
        return mapper.convertValue(root.has(name) ? root.get(name) : mapper.createArrayNode(), type);
    }

    /** The last SMS code issued, to any mobile. */
    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** The SMS code waiting for this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** How many calls have come in since the start (a caller waits for it to settle). */
    public synchronized int answered() {
        return answered;
    }

    /** The feedback received so far: mobile, email, descp and userId of each. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private HttpHandler handler(final boolean youku) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
                Map<String, String> params = new HashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                if ("POST".equals(exchange.getRequestMethod())) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    InputStream in = exchange.getRequestBody();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    parse(body.toString("UTF-8"), params);
                }
                int status = 200;
                Object answer;
                byte[] bytes;
                synchronized (StubServer.this) {
                    answered++;
                    try {
                        answer = youku ? youkuComments(path, params) : answer(path, exchange.getRequestMethod(), params);
                        if (!youku && !(answer instanceof APIResult)) answer = result(0, "成功", answer);
                    } catch (Failure f) {
                        if (youku) {
                            ObjectNode error = mapper.createObjectNode();
                            error.putObject("error").put("code", f.code).put("type", "ParameterError").put("description", f.getMessage());
                            answer = error;
                            status = 400;
                        } else {
                            answer = result(f.code, f.getMessage(), null);
                            status = f.code >= 400 ? f.code : 200;
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        answer = result(500, String.valueOf(e), null);
                        status = 500;
                    }
                    bytes = mapper.writeValueAsBytes(answer);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static <T> APIResult<T> result(int code, String message, T data) {
        APIResult<T> result = new APIResult<>();
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }

    private Object answer(String path, String method, Map<String, String> p) {
        if (!POSTS.contains(path) && !"GET".equals(method) || POSTS.contains(path) && !"POST".equals(method)) {
            throw new Failure(405, "请求方式错误: " + method + " " + path);
        }
        switch (path) {
            case "category/getLevelCategorys.json":
                if (p.get("id") == null) return categories;
                ArrayList<TagBean> level = children.get(number(p, "id"));
                if (level == null) throw new Failure(1, "分类不存在");
                return level;
            case "category/getItemTag.json":
                return tags;
            case "item/getBanners.json":
                return banners;
            case "item/getRecommendItems.json": {
                List<ProductBean> list = new ArrayList<>();
                for (ProductBean product : products) {
                    if (recommended.contains(product.getOpenIid())) list.add(product);
                }
                return page(list, p);
            }
            case "item/getHotItems.json":
                return page(sorted(products, 1), p);
            case "item/getFigureItems.json":
                return figureItems(p);
            case "keyword/getFigureKeyword.json":
                return keywords;
            case "version/getVersion.json":
                return version;
            case "news/queryNews.json":
                return page(news, p);
            case "video/queryVideoByTagId.json": {
                VideoTagBean tag = videoTag(number(p, "id"));
                List<Video> list = new ArrayList<>();
                for (Video video : videos) {
                    if (video.tags != null && Arrays.asList(video.tags.split(",")).contains(tag.key)) list.add(video);
                }
                return page(list, p);
            }
            case "videocategory/getUserVideoCategory.json":
            case "videocategory/getUserNotCheckedVideoCategory.json": {
                List<Integer> chosen = chosenTags(p.get("userId") == null ? null : user(p).id);
                ArrayList<VideoTagBean> list = new ArrayList<>();
                if (path.contains("NotChecked")) {
                    for (VideoTagBean tag : videoTags) {
                        if (!chosen.contains(tag.id)) list.add(tag);
                    }
                } else {
                    for (Integer id : chosen) list.add(videoTag(id));
                }
                return list;
            }
            case "videocategory/saveUserVideoCategory.json": {
                UserBean user = user(p);
                List<Integer> chosen = new ArrayList<>();
                for (String id : need(p, "videoCategoryIds").split(",")) {
                    chosen.add(videoTag(number(id.trim())).id);
                }
                userTags.put(user.id, chosen);
                return p.get("videoCategoryIds");
            }
            default:
                return userAnswer(path, p);
        }
    }

    private Object userAnswer(String path, Map<String, String> p) {
        switch (path) {
            case "user/getShortMsgCode.json": {
                String mobile = need(p, "mobile");
                int doType = flag(p, "doType");
                if (doType == 0 && byMobile(mobile) != null) throw new Failure(150, "该手机号已注册");
                if (doType == 1 && byMobile(mobile) == null) throw new Failure(156, "该手机号未注册");
                lastSmsCode = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, lastSmsCode);
                // The code is only printed and kept for lastSmsCode() and smsCode(). No text
                // message goes to the phone, as one would from the real server.
                System.out.println("[stub server] SMS to " + mobile + ": 验证码 " + lastSmsCode);
                return null;
            }
            case "user/checkSmsCode.json":
                checkCode(p);
                return null;
            case "user/register.json": {
                checkCode(p);
                String mobile = p.get("mobile");
                if (byMobile(mobile) != null) throw new Failure(150, "该手机号已注册");
                UserBean user = newUser(need(p, "pwd"));
                user.mobile = mobile;
                user.userName = mobile;
                user.nick = mobile;
                user.uuid = p.get("uuid");
                smsCodes.remove(mobile);
                return user;
            }
            case "user/resetPwd.json": {
                checkCode(p);
                UserBean user = byMobile(p.get("mobile"));
                if (user == null) throw new Failure(156, "该手机号未注册");
                passwords.put(user.id, need(p, "pwd"));
                smsCodes.remove(user.mobile);
                user.token = UUID.randomUUID().toString();
                return user;
            }
            case "user/figureLogin.json": {
                UserBean user = byMobile(need(p, "mobile"));
                if (user == null) throw new Failure(156, "该手机号未注册");
                if (!need(p, "pwd").equals(passwords.get(user.id))) throw new Failure(1, "密码错误");
                user.token = UUID.randomUUID().toString();
                return user;
            }
            case "user/login.json": {
                String key = p.get("plateformType") + ":" + need(p, "id");
                UserBean user = users.get(thirdParty.get(key));
                if (user == null) {
                    user = newUser(null);
                    thirdParty.put(key, user.id);
                    user.mobile = p.get("mobilePhone");
                    user.userName = p.get("usrName");
                }
                user.nick = p.get("nick");
                user.imgUrl = p.get("imgUrl");
                user.token = UUID.randomUUID().toString();
                return user;
            }
            case "user/figureLogout.json": {
                String token = need(p, "token");
                for (UserBean user : users.values()) {
                    if (token.equals(user.token)) {
                        user.token = null;
                        return null;
                    }
                }
                throw new Failure(1, "token 无效");
            }
            default:
                return newsAnswer(path, p);
        }
    }

    private Object newsAnswer(String path, Map<String, String> p) {
        switch (path) {
            case "news/updateNewsScan.json": {
                NewsScanBean scan = scan(p);
                scan.scan = 1;
                news(number(p, "newsId")).scan++;
                return scan;
            }
            case "news/updateNewsLikes.json": {
                NewsScanBean scan = scan(p);
                int mark = flag(p, "isLikes");
                news(scan.newsId).likes += mark - scan.isLikes;
                scan.isLikes = mark;
                return result(0, mark == 1 ? "点赞成功" : "已取消点赞", null);
            }
            case "news/updateNewsCollection.json": {
                NewsScanBean scan = scan(p);
                int mark = flag(p, "isCollection");
                news(scan.newsId).collection += mark - scan.isCollection;
                scan.isCollection = mark;
                return result(0, mark == 1 ? "收藏成功" : "已取消收藏", null);
            }
            case "news/queryUserNewsCollection.json": {
                UserBean user = user(p);
                List<NewsBean> list = new ArrayList<>();
                for (NewsBean item : news) {
                    NewsScanBean scan = scans.get(user.id + "/" + item.id);
                    if (scan != null && scan.isCollection == 1) list.add(item);
                }
                return page(list, p);
            }
            case "news/saveNewsComment.json": {
                NewsScanBean scan = scan(p);
                UserBean user = users.get(scan.userId);
                NewsCommentBean comment = new NewsCommentBean();
                comment.id = nextId++;
                comment.newsId = scan.newsId;
                comment.userId = user.id;
                comment.userName = user.nick != null ? user.nick : user.mobile;
                comment.imgUrl = user.imgUrl;
                comment.comment = need(p, "comment");
                comment.createTime = now();
                comments.add(0, comment);
                news(scan.newsId).comment++;
                scan.isComment = 1;
                return null;
            }
            case "news/queryNewsComment.json": {
                NewsBean item = news(number(p, "newsId"));
                List<NewsCommentBean> list = new ArrayList<>();
                for (NewsCommentBean comment : comments) {
                    if (comment.newsId == item.id) list.add(comment);
                }
                return page(list, p);
            }
            case "news/saveCommentReply.json": {
                UserBean user = user(p);
                NewsCommentBean comment = comment(p);
                NewsCommentReplyBean reply = new NewsCommentReplyBean();
                reply.id = nextId++;
                reply.commentId = comment.id;
                reply.userId = user.id;
                reply.userName = user.nick != null ? user.nick : user.mobile;
                reply.content = need(p, "content");
                reply.createTime = now();
                replies.add(0, reply);
                comment.replyNum++;
                return null;
            }
            case "news/queryCommentReply.json": {
                NewsCommentBean comment = comment(p);
                List<NewsCommentReplyBean> list = new ArrayList<>();
                for (NewsCommentReplyBean reply : replies) {
                    if (reply.commentId == comment.id) list.add(reply);
                }
                return page(list, p);
            }
            case "feedback/saveFeedback.json": {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("mobile", p.get("mobile"));
                item.put("email", p.get("email"));
                item.put("descp", need(p, "descp"));
                item.put("userId", p.get("userId") == null ? null : user(p).id);
                feedback.add(item);
                System.out.println("[stub server] feedback: " + item);
                return null;
            }
            default:
                throw new Failure(404, "接口不存在: " + path);
        }
    }

    /** Products of a category (and its children) whose title holds the text, in tab order. */
    private PageBean<ProductBean> figureItems(Map<String, String> p) {
        List<Integer> ids = null;
        if (p.get("categoryId") != null) {
            int id = number(p, "categoryId");
            if (!children.containsKey(id)) throw new Failure(1, "分类不存在");
            ids = new ArrayList<>();
            ids.add(id);
            for (TagBean child : children.get(id)) ids.add(child.id);
        }
        String title = p.get("title");
        List<ProductBean> list = new ArrayList<>();
        for (ProductBean product : products) {
            if ((ids == null || ids.contains((int) product.getCategoryId()))
                    && (title == null || product.getTitle() != null && product.getTitle().contains(title))) {
                list.add(product);
            }
        }
        return page(sorted(list, number(p, "orderType")), p);
    }

    /** orderType, the ProductListActivity tab: 0 综合 (data order), 1 销量, 2 价格 low to high, 3 high to low. */
    private static List<ProductBean> sorted(List<ProductBean> list, final int orderType) {
        if (orderType < 0 || orderType > 3) throw new Failure(1, "排序方式不存在");
        List<ProductBean> copy = new ArrayList<>(list);
        if (orderType > 0) {
            Collections.sort(copy, new Comparator<ProductBean>() {
                @Override
                public int compare(ProductBean a, ProductBean b) {
                    if (orderType == 1) return Long.compare(b.getVolume(), a.getVolume());
                    return orderType == 2 ? Double.compare(a.getPrice(), b.getPrice()) : Double.compare(b.getPrice(), a.getPrice());
                }
            });
        }
        return copy;
    }

    private <T> PageBean<T> page(List<T> list, Map<String, String> p) {
        PageBean<T> page = new PageBean<>();
        page.pageNum = Math.max(1, p.get("pageNo") == null ? 1 : number(p, "pageNo"));
        page.pageSize = p.get("pageSize") == null ? 20 : Math.max(1, number(p, "pageSize"));
        page.total = list.size();
        page.pages = (list.size() + page.pageSize - 1) / page.pageSize;
        int from = Math.min(list.size(), (page.pageNum - 1) * page.pageSize);
        page.resultList = new ArrayList<>(list.subList(from, Math.min(list.size(), from + page.pageSize)));
        return page;
    }

    private Object youkuComments(String path, Map<String, String> p) {
        if (!"v2/comments/by_video.json".equals(path)) throw new Failure(404, "no such api: " + path);
        need(p, "client_id");
        String videoId = need(p, "video_id");
        boolean known = videoComments.containsKey(videoId);
        for (Video video : videos) {
            known |= videoId.equals(video.id);
        }
        if (!known) throw new Failure(1, "video not found: " + videoId);
        Map<String, String> paging = new HashMap<>();
        paging.put("pageNo", p.get("page"));
        paging.put("pageSize", p.get("count"));
        List<VideoCommentBean> all = videoComments.containsKey(videoId) ? videoComments.get(videoId) : new ArrayList<VideoCommentBean>();
        PageBean<VideoCommentBean> page = page(all, paging);
        VideoCommentPage answer = new VideoCommentPage();
        answer.videoId = videoId;
        answer.total = String.valueOf(page.total);
        answer.page = page.pageNum;
        answer.count = page.resultList.size();
        answer.comments = page.resultList;
        return answer;
    }

    private void checkCode(Map<String, String> p) {
        String code = smsCodes.get(need(p, "mobile"));
        if (code == null || !code.equals(need(p, "smsCode"))) throw new Failure(1, "验证码错误");
    }

    private UserBean newUser(String pwd) {
        UserBean user = new UserBean();
        user.id = String.valueOf(nextId++);
        user.createTime = now();
        user.token = UUID.randomUUID().toString();
        users.put(user.id, user);
        passwords.put(user.id, pwd);
        return user;
    }

    /** The user registered with this mobile (third-party users have no password and don't count). */
    private UserBean byMobile(String mobile) {
        for (UserBean user : users.values()) {
            if (mobile.equals(user.mobile) && passwords.get(user.id) != null) return user;
        }
        return null;
    }

    private UserBean user(Map<String, String> p) {
        UserBean user = users.get(need(p, "userId"));
        if (user == null) throw new Failure(1, "用户不存在");
        return user;
    }

    private List<Integer> chosenTags(String userId) {
        if (userTags.containsKey(userId)) return userTags.get(userId);
        List<Integer> defaults = new ArrayList<>();
        for (VideoTagBean tag : videoTags) {
            if (tag.normal == 1) defaults.add(tag.id);
        }
        return defaults;
    }

    private VideoTagBean videoTag(int id) {
        for (VideoTagBean tag : videoTags) {
            if (tag.id == id) return tag;
        }
        throw new Failure(1, "视频标签不存在");
    }

    private NewsBean news(int id) {
        for (NewsBean item : news) {
            if (item.id == id) return item;
        }
        throw new Failure(1, "新闻不存在");
    }

    private NewsCommentBean comment(Map<String, String> p) {
        int id = number(p, "commentId");
        for (NewsCommentBean comment : comments) {
            if (comment.id == id) return comment;
        }
        throw new Failure(1, "评论不存在");
    }

    /** The user's record of a news item (userId and newsId), made on first use. */
    private NewsScanBean scan(Map<String, String> p) {
        UserBean user = user(p);
        NewsBean item = news(number(p, "newsId"));
        NewsScanBean scan = scans.get(user.id + "/" + item.id);
        if (scan == null) {
            scan = new NewsScanBean();
            scan.id = nextId++;
            scan.userId = user.id;
            scan.newsId = item.id;
            scans.put(user.id + "/" + item.id, scan);
        }
        return scan;
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) throw new Failure(1, "缺少参数 " + name);
        return value;
    }

    private static int number(Map<String, String> p, String name) {
        return number(need(p, name));
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure(1, "不是数字: " + value);
        }
    }

    private static int flag(Map<String, String> p, String name) {
        int mark = number(p, name);
        if (mark != 0 && mark != 1) throw new Failure(1, "参数 " + name + " 只能是 0 或 1");
        return mark;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Serves the data file args[0] on 127.0.0.1:args[1] (default: a free port) until stopped.
     */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 1 ? Integer.parseInt(args[1]) : 0, new FileInputStream(args[0]));
        System.out.println("api.base.url=" + server.apiUrl());
        System.out.println("youku.api.base.url=" + server.youkuUrl());
    }
}
