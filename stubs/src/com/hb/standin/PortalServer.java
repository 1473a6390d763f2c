package com.hb.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the portal server (accounts, homework, courses, exam results, app updates), which
 * can't be had here. A small HTTP server on 127.0.0.1 that answers the app's JSON POSTs
 * ({"data":...} in, {"head":{"code","message"},"data":...} out) from standin/portal-data.json,
 * loaded fresh on each start(). Login checks the account and password and sets a SESSION cookie;
 * every other call except GetApplicationContext and update/check needs that cookie (401 without).
 */
public class PortalServer implements HttpHandler {
    private static final int PAGE_SIZE = 10;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // 作答内容, 客户端读取时会做 URL 解码
    private static final String[] ENCODED_FIELDS = {"Content", "ReadContent", "AnswerContentString", "Comment"};

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String> sessions = new HashMap<String, String>(); // 会话ID -> userId

    private PortalServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    public static PortalServer start(int port) throws IOException {
        InputStream in = PortalServer.class.getResourceAsStream("/standin/portal-data.json");
        JSONObject data = JSON.parseObject(new String(readAll(in), "UTF-8"));
        in.close();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PortalServer portal = new PortalServer(server, data);
        server.createContext("/", portal);
        server.start();
        return portal;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            JSONObject body = JSON.parseObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            if (body == null) {
                body = new JSONObject();
            }
            JSONObject req = body.containsKey("data") ? body.getJSONObject("data") : body;
            if (req == null) {
                req = new JSONObject();
            }
            synchronized (this) {
                reply = answer(exchange, path, req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, "服务器错误: " + e);
        }
        byte[] bytes = JSON.toJSONString(reply).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(HttpExchange exchange, String path, JSONObject req) throws Exception {
        if (path.equals("Login")) {
            for (Object o : data.getJSONArray("accounts")) {
                JSONObject account = (JSONObject) o;
                if (account.getString("account").equals(req.getString("account"))
                        && account.getString("password").equals(req.getString("password"))) {
                    String sessionId = UUID.randomUUID().toString();
                    sessions.put(sessionId, account.getJSONObject("user").getString("userId"));
                    exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + sessionId + "; Path=/; HttpOnly");
                    if (Boolean.FALSE.equals(account.getJSONObject("user").getBoolean("completionInfo"))) {
                        // 300: 登录成功, 但资料未完善; 带回账号和密码
                        JSONObject reply = ok(loginData(account, req.getString("password")));
                        reply.getJSONObject("head").put("code", 300);
                        return reply;
                    }
                    return ok(loginData(account, null));
                }
            }
            return fail(402, "账号或密码错误");
        }
        if (path.equals("GetApplicationContext")) {
            return ok(data.getJSONObject("applicationContext"));
        }
        if (path.equals("update/check")) {
            JSONObject latest = (JSONObject) data.getJSONObject("latestVersion").clone();
            latest.put("hasNewVersion", latest.getIntValue("versionCode") > req.getIntValue("versionCode"));
            latest.put("downloadUrl", baseUrl() + latest.getString("downloadUrl"));
            return ok(latest);
        }
        String sessionId = sessionId(exchange);
        String userId = sessionId == null ? null : sessions.get(sessionId);
        if (userId == null) {
            return fail(401, "登录已过期, 请重新登录");
        }
        if (path.equals("Logout")) {
            sessions.remove(sessionId);
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=; Path=/; Max-Age=0");
            return ok(null);
        }
        if (path.equals("GetUserInfo")) {
            JSONObject account = find(data.getJSONArray("accounts"), "user.userId", userId);
            return ok(loginData(account, req.getString("password")));
        }
        if (path.equals("GetExamPaperResult")) {
            JSONObject result = find(data.getJSONArray("examResults"), "trainingClassId", req.getString("trainingClassId"));
            return result == null ? fail(404, "没有考试成绩") : ok(result);
        }
        if (path.equals("GetMyHmWork")) {
            return listWorks(userId, req);
        }
        if (path.equals("GetQuestions") || path.equals("GetAnswerList") || path.equals("GetHomeWorkPass")
                || path.equals("GetHomeWorkGeneral")) {
            JSONObject work = find(data.getJSONArray("works"), "id", req.getString("workId"));
            if (work == null || !userId.equals(work.getString("userId"))) {
                return fail(404, "作业不存在");
            }
            return answerWork(path, work, req);
        }
        if (path.equals("GetCourseDetail") || path.equals("GetSchoolItems") || path.equals("user/course/getChapterList")
                || path.equals("user/course/getPopConfig")) {
            JSONObject course = find(data.getJSONArray("courses"), "courseId", req.getString("courseId"));
            if (course == null) {
                return fail(404, "课程不存在或已下架");
            }
            return answerCourse(path, course);
        }
        return fail(404, "未知接口: " + path);
    }

    /** 登录和用户信息的应答: 账号、用户; 密码正确时带回密码 */
    private JSONObject loginData(JSONObject account, String password) {
        JSONObject result = new JSONObject();
        result.put("isActived", 1);
        result.put("account", account.getString("account"));
        if (account.getString("password").equals(password)) {
            result.put("password", password);
        }
        result.put("user", account.getJSONObject("user"));
        return result;
    }

    /** 作业列表: 截止时间已过的作业为 4, 其余按保存的状态(1 未做, 2 已保存未提交, 3 已提交) */
    private JSONObject listWorks(String userId, JSONObject req) throws Exception {
        int status = req.getIntValue("status");
        int page = Math.max(1, req.getIntValue("page"));
        String classId = req.getString("classId");
        JSONArray matched = new JSONArray();
        for (Object o : data.getJSONArray("works")) {
            JSONObject work = (JSONObject) o;
            if (userId.equals(work.getString("userId")) && listStatus(work) == status
                    && (classId == null || classId.equals("") || classId.equals(work.getString("classId")))) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"id", "workName", "relationCourseName", "closeTime", "submitTime",
                        "obtainTotalScore", "isAssessed", "isChecked"}) {
                    item.put(key, work.get(key));
                }
                item.put("status", status);
                matched.add(item);
            }
        }
        JSONObject result = new JSONObject();
        int from = Math.min((page - 1) * PAGE_SIZE, matched.size());
        result.put("workList", matched.subList(from, Math.min(from + PAGE_SIZE, matched.size())));
        result.put("pageNumber", page);
        return ok(result);
    }

    private int listStatus(JSONObject work) throws Exception {
        return expired(work) ? 4 : work.getIntValue("status");
    }

    private boolean expired(JSONObject work) throws Exception {
        return new SimpleDateFormat(TIME_FORMAT).parse(work.getString("closeTime")).before(new Date());
    }

    private JSONObject answerWork(String path, JSONObject work, JSONObject req) throws Exception {
        if (path.equals("GetHomeWorkPass")) {
            JSONObject result = new JSONObject();
            result.put("isExpire", expired(work));
            return ok(result);
        }
        if (path.equals("GetQuestions")) {
            JSONArray questions = new JSONArray();
            for (Object o : work.getJSONArray("questions")) {
                JSONObject question = (JSONObject) ((JSONObject) o).clone();
                // 批改前不给出标准答案
                if (!work.getBooleanValue("isChecked")) {
                    question.remove("Content");
                }
                JSONArray options = new JSONArray();
                for (Object option : question.getJSONArray("OptionsJson") == null ? new JSONArray() : question.getJSONArray("OptionsJson")) {
                    JSONObject copy = (JSONObject) ((JSONObject) option).clone();
                    if (!work.getBooleanValue("isChecked")) {
                        copy.remove("IsCorrect");
                    }
                    copy.put("OptionsName", URLEncoder.encode(copy.getString("OptionsName"), "UTF-8"));
                    options.add(copy);
                }
                question.put("OptionsJson", options);
                for (String key : ENCODED_FIELDS) {
                    if (question.getString(key) != null) {
                        question.put(key, URLEncoder.encode(question.getString(key), "UTF-8"));
                    }
                }
                questions.add(question);
            }
            JSONObject result = new JSONObject();
            result.put("workId", work.getString("id"));
            result.put("workContent", questions);
            return ok(result);
        }
        if (path.equals("GetAnswerList")) {
            if (work.getIntValue("status") == 3) {
                return fail(403, "作业已提交, 不能再修改");
            }
            if (expired(work)) {
                return fail(403, "作业已截止");
            }
            storeAnswers(work, req.getJSONArray("workContent"));
            // isSubmitDraft 为 true 是正式提交, false 为保存草稿
            if (req.getBooleanValue("isSubmitDraft")) {
                work.put("status", 3);
                work.put("submitTime", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
            } else {
                work.put("status", 2);
            }
            return ok(null);
        }
        // GetHomeWorkGeneral: 作业信息加上保存的批改记录
        JSONObject result = new JSONObject();
        for (String key : new String[]{"id", "workName", "relationCourseName", "closeTime", "submitTime",
                "obtainTotalScore", "isChecked"}) {
            result.put(key, work.get(key));
        }
        result.put("status", work.getString("status"));
        result.put("correctRecordList", new JSONArray());
        if (work.getJSONObject("general") != null) {
            result.putAll(work.getJSONObject("general"));
        }
        return ok(result);
    }

    /** 按题目ID保存提交的作答 */
    private void storeAnswers(JSONObject work, JSONArray answers) {
        if (answers == null) {
            return;
        }
        for (Object o : answers) {
            JSONObject answer = (JSONObject) o;
            JSONObject question = find(work.getJSONArray("questions"), "QtId", answer.getString("QtId"));
            if (question == null) {
                continue;
            }
            for (String key : new String[]{"AnswerContentBool", "AnswerContentString", "AnswerContentFill", "WordCount"}) {
                if (answer.containsKey(key)) {
                    question.put(key, answer.get(key));
                }
            }
            JSONArray options = question.getJSONArray("OptionsJson");
            if (options != null && answer.getJSONArray("OptionsJson") != null) {
                for (Object a : answer.getJSONArray("OptionsJson")) {
                    JSONObject chosen = (JSONObject) a;
                    JSONObject option = find(options, "OptionsId", chosen.getString("OptionsId"));
                    if (option != null) {
                        option.put("IsSelected", chosen.getBooleanValue("IsSelected"));
                    }
                }
            }
        }
    }

    private JSONObject answerCourse(String path, JSONObject course) {
        JSONArray chapters = course.getJSONArray("chapters");
        JSONArray courseWares = new JSONArray();
        for (Object chapter : chapters) {
            courseWares.addAll(((JSONObject) chapter).getJSONArray("coursewareList"));
        }
        JSONObject result = new JSONObject();
        if (path.equals("user/course/getChapterList")) {
            result.put("chapterList", chapters);
        } else if (path.equals("GetSchoolItems")) {
            result.put("courseId", course.getString("courseId"));
            result.put("lastPlayCoursewareId", course.getString("lastPlayCoursewareId"));
            result.put("coursewarePlayList", courseWares);
        } else if (path.equals("user/course/getPopConfig")) {
            // 弹题配置按课程给出(objectType/objectValue 只说明来源, 不影响题目)
            result.putAll(course.getJSONObject("popConfig"));
        } else {
            for (String key : new String[]{"courseId", "courseName", "photo", "intro", "teacherList", "courseCredit",
                    "students", "courseType", "marker"}) {
                result.put(key, course.get(key));
            }
            result.put("courseWareList", courseWares);
        }
        return ok(result);
    }

    /** 数组中 key(可用 "a.b" 取下级)等于 value 的第一项 */
    private static JSONObject find(JSONArray array, String key, String value) {
        for (Object o : array) {
            JSONObject item = (JSONObject) o;
            JSONObject holder = item;
            String field = key;
            if (key.contains(".")) {
                holder = item.getJSONObject(key.substring(0, key.indexOf('.')));
                field = key.substring(key.indexOf('.') + 1);
            }
            if (holder != null && value != null && value.equals(holder.getString(field))) {
                return item;
            }
        }
        return null;
    }

    private static String sessionId(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("SESSION")) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static JSONObject ok(Object data) {
        JSONObject reply = fail(200, "成功");
        reply.put("data", data);
        return reply;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject head = new JSONObject();
        head.put("code", code);
        head.put("message", message);
        JSONObject reply = new JSONObject();
        reply.put("head", head);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int count;
        while ((count = in.read(bytes)) != -1) {
            buffer.write(bytes, 0, count);
        }
        return buffer.toByteArray();
    }
}
