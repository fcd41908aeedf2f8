/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server over the seed data in
 * stubs/backend/seed.json and the files beside it. It answers the API (POST, form field "id"
 * holding {"Ac":ACTION,"Para":{...}}, reply {"Stu":1,"Rst":...}; Stu 0 for an unknown action or a
 * malformed request), stores uploads from /Photo, and serves the images, the resume pages and
 * /SoftUpdate/Update.xml with the file it names. State lives in memory for the server's life.
 *
 * Alone: mvn -B test-compile exec:java [-Dexec.args=PORT]   (port 8086 by default)
 */
package com.sq.jzq.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Answers the app's HTTP calls from JSON read once from seed.json. A POST to / carries a form
 * field id whose JSON names an action in Ac with its parameters in Para, and api routes it through
 * action to a handler that reads or changes the in-memory tables and wraps the result as Stu/Rst.
 * Actions outside the first switch need a session: LOGIN maps a random id to the user's ID.
 * Uploads to /Photo are kept in memory by generated name and served under /img/, as are the seed
 * files. The methods api, smsCode, photo and image are synchronized, so they run one at a time
 * across the pooled request threads.
 */
public class BackendStub {
	private static final int PAGE = 50;
	private final File dir;
	private final JsonObject data;
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Random random = new Random();
	private HttpServer server;
	private String base;
	private int nextId = 10000;

	public BackendStub(File dir) throws IOException {
		this.dir = dir;
		String seed = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
		data = JsonParser.parseString(seed).getAsJsonObject();
	}

	public static void main(String[] args) throws IOException {
		BackendStub stub = new BackendStub(new File("stubs/backend"));
		stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
		System.out.println("Backend stand-in at " + stub.url());
	}

	/** Starts on the port (0: a free one) of this machine's loopback address. */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::exchange);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return base;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The code the SMS service would have sent to this phone. */
	public synchronized String smsCode(String phone) {
		// No message is sent anywhere. The code stays in smsCodes until ZC or ZHMM consumes it, so
		// a test reads it here to complete registration or a password reset.
		return smsCodes.get(phone);
	}

	/** The stored data, for a test to read or change. */
	public JsonObject data() {
		return data;
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (path.equals("/") && "POST".equals(ex.getRequestMethod())) {
				send(ex, 200, "application/json; charset=UTF-8", api(form(new String(body, StandardCharsets.UTF_8)).get("id")));
			} else if (path.equals("/Photo") && type != null && type.startsWith("multipart/form-data")) {
				send(ex, 200, "application/json; charset=UTF-8", photo(type, body));
			} else if (path.startsWith("/img/")) {
				byte[] image = image(path.substring(5));
				send(ex, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
			} else if (path.startsWith("/resume/") && path.endsWith(".html")) {
				String page = resume(path.substring(8, path.length() - 5));
				send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8", page == null ? "" : page);
			} else if (path.equals("/SoftUpdate/Update.xml")) {
				send(ex, 200, "text/xml; charset=UTF-8", updateXml(ex));
			} else if (path.equals("/SoftUpdate/" + update().get("name").getAsString())) {
				send(ex, 200, "application/vnd.android.package-archive",
						Files.readAllBytes(new File(dir, "files/" + update().get("name").getAsString()).toPath()));
			} else {
				send(ex, 404, "text/plain", "");
			}
		} catch (RuntimeException e) {
			send(ex, 200, "application/json; charset=UTF-8", "{\"Stu\":0,\"Msg\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	// ---------------------------------------------------------------- API

	public synchronized String api(String request) {
		JsonObject req;
		try {
			req = JsonParser.parseString(request).getAsJsonObject();
		} catch (RuntimeException e) {
			return "{\"Stu\":0,\"Msg\":\"请求格式错误\"}";
		}
		JsonObject p = req.has("Para") && req.get("Para").isJsonObject() ? req.getAsJsonObject("Para") : new JsonObject();
		Object rst = action(req.has("Ac") ? req.get("Ac").getAsString() : "", p);
		if (rst == null) {
			return "{\"Stu\":0,\"Msg\":\"未知请求\"}";
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("Stu", 1);
		reply.add("Rst", new Gson().toJsonTree(rst));
		return reply.toString();
	}

	private Object action(String ac, JsonObject p) {
		switch (ac) {
		case "LOGIN": return login(s(p, "Mb"), s(p, "Pwd"));
		case "YZM": return smsCode(s(p, "Mb"), "1".equals(s(p, "T")));
		case "ZC": return register(s(p, "Mb"), s(p, "Code"), s(p, "Pwd"));
		case "ZHMM": return newPassword(s(p, "Mb"), s(p, "Code"), s(p, "Pwd"));
		case "COMS": return vipCompanies();
		case "QZHY": return vipSeekers();
		case "COMD": return companyDetails(s(p, "id"));
		case "COMZ": return positions(s(p, "sid"));
		case "COMP": return companyComments(s(p, "sid"), s(p, "P"), s(p, "I"));
		case "ZWXQ": return jobDetail(s(p, "KID"));
		default:
		}
		JsonObject user = session(p.has("Sid") ? s(p, "Sid") : p.has("SId") ? s(p, "SId") : s(p, "sid"));
		if (user == null) {
			// A resume is also asked for by the seeker's ID; a change needs a session, a list has none.
			return ac.equals("GRJL") ? resumeOf(byId("users", "ID", s(p, "Sid")))
					: ac.matches("MPwd|DLYY|APJ|JSYY|UUI|YJFK") ? result(0, "请先登录") : null;
		}
		switch (ac) {
		case "MPwd": return changePassword(user, s(p, "Pwd"), s(p, "NPwd"));
		case "GRJL": return resumeOf(user);
		case "GUI": return userInfo(user);
		case "UUI": return updateUser(user, p);
		case "WDPJ": return myEvaluations(user, s(p, "P"), s(p, "I"));
		case "APJ": return evaluate(user, p);
		case "SQJL": return applications(user);
		case "YYJL":
		case "MSYY": return invitations(user);
		case "DLYY": return deleteInvitation(user, s(p, "Id"), s(p, "S"));
		case "INVIS": return invitation(user, s(p, "id"));
		case "JSYY": return answerInvitation(user, s(p, "id"), s(p, "T"));
		case "GZGS": return followedCompanies(user);
		case "GZZW": return followedJobs(user);
		case "MSGZ": return attentionMessages(user);
		case "MSQZ": return lst(rows("circleMessages", "user", user.get("ID").getAsString()));
		case "YJFK": return feedback(user, s(p, "C"), s(p, "Em"));
		case "QYZL": return companyData(company(user));
		case "QYZS": return licences(company(user));
		case "JLSC": return collections(company(user));
		case "SDJL": return receivedResumes(company(user));
		case "QYYY": return companyInvitations(company(user));
		default: return null;
		}
	}

	private JsonObject login(String phone, String pwd) {
		JsonObject user = byId("users", "phone", phone);
		if (user == null || !s(user, "pwd").equals(pwd)) {
			return result(0, "手机号或密码错误");
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, s(user, "ID"));
		JsonObject r = result(1, "登录成功");
		r.addProperty("Sid", sid);
		r.addProperty("Etype", s(user, "type"));
		r.addProperty("PH", "z".equals(s(user, "type")) ? img(s(company(user), "LO")) : img(s(user, "P")));
		return r;
	}

	private JsonObject smsCode(String phone, boolean forget) {
		boolean known = byId("users", "phone", phone) != null;
		if (!phone.matches("\\d{11}")) {
			return result(0, "手机号格式不正确");
		} else if (known != forget) {
			return result(0, forget ? "该手机号未注册" : "该手机号已注册");
		}
		// The six-digit code is kept instead of being texted. It is zero-padded, so a draw of 4271
		// becomes "004271". A second YZM for the same phone replaces the earlier code.
		smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return result(1, "验证码已发送");
	}

	private boolean takeCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
			return false;
		}
		smsCodes.remove(phone);
		return true;
	}

	private JsonObject register(String phone, String code, String pwd) {
		if (!takeCode(phone, code)) {
			return result(0, "验证码错误");
		}
		if (byId("users", "phone", phone) != null) {
			return result(0, "该手机号已注册");
		}
		JsonObject user = obj("ID", newId(), "phone", phone, "pwd", pwd, "type", "q", "RN", "", "G", "男", "A", "", "EM", "",
				"Q", "", "M", phone, "INR", "", "S", "", "P", "", "IT", "", "IH", "", "JN", "", "REGDATE", today());
		user.add("Lst", new JsonArray());
		data.getAsJsonArray("users").add(user);
		return result(1, "注册成功");
	}

	private JsonObject newPassword(String phone, String code, String pwd) {
		if (!takeCode(phone, code)) {
			return result(0, "验证码错误");
		}
		byId("users", "phone", phone).addProperty("pwd", pwd);
		return result(1, "密码修改成功");
	}

	private JsonObject changePassword(JsonObject user, String pwd, String newPwd) {
		if (!s(user, "pwd").equals(pwd)) {
			return result(0, "原密码错误");
		}
		if (newPwd.isEmpty()) {
			return result(0, "新密码不能为空");
		}
		user.addProperty("pwd", newPwd);
		return result(1, "修改成功");
	}

	// ------------------------------------------------------------ seeker

	private JsonObject userInfo(JsonObject u) {
		JsonObject r = pick(u, "RN", "ID", "M", "A", "EM", "G", "Q", "S", "INR");
		r.addProperty("P", img(s(u, "P")));
		r.addProperty("IT", img(s(u, "IT")));
		r.addProperty("IH", img(s(u, "IH")));
		JsonArray photos = new JsonArray();
		for (JsonElement photo : u.getAsJsonArray("Lst")) {
			photos.add(img(photo.getAsString()));
		}
		r.add("Lst", photos);
		return r;
	}

	private JsonObject updateUser(JsonObject u, JsonObject p) {
		String[][] fields = { { "RN", "Rn" }, { "A", "A" }, { "Q", "Q" }, { "M", "M" }, { "S", "S" }, { "EM", "Em" }, { "INR", "INR" } };
		for (String[] f : fields) {
			u.addProperty(f[0], s(p, f[1]));
		}
		u.addProperty("G", "1".equals(s(p, "G")) ? "女" : "男");
		return result(1, "修改成功");
	}

	private Object resumeOf(JsonObject user) {
		return user == null ? null : obj("U", base + "resume/" + s(user, "ID") + ".html");
	}

	private String resume(String userId) {
		JsonObject u = byId("users", "ID", userId);
		if (u == null || !"q".equals(s(u, "type"))) {
			return null;
		}
		return "<html><head><meta charset=\"UTF-8\"><title>" + s(u, "RN") + "的简历</title></head><body>"
				+ "<h1>" + s(u, "RN") + "</h1><img src=\"" + img(s(u, "P")) + "\"/>"
				+ "<p>性别：" + s(u, "G") + "</p><p>年龄：" + s(u, "A") + "</p><p>学校：" + s(u, "S") + "</p>"
				+ "<p>求职意向：" + s(u, "JN") + "</p><p>电话：" + s(u, "M") + "</p><p>邮箱：" + s(u, "EM") + "</p></body></html>";
	}

	private JsonObject myEvaluations(JsonObject u, String page, String first) {
		List<JsonObject> mine = rows("evaluations", "user", s(u, "ID"));
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject e : page(mine, page, first)) {
			JsonObject job = byId("jobs", "Id", s(e, "job"));
			JsonObject r = pick(e, "ID", "TS", "CS");
			r.addProperty("CE", s(byId("companies", "ID", s(e, "company")), "CE"));
			r.addProperty("T", s(job, "T"));
			lst.add(r);
		}
		return lst(lst);
	}

	private JsonObject evaluate(JsonObject u, JsonObject p) {
		if (byId("companies", "ID", s(p, "id")) == null || byId("jobs", "Id", s(p, "jobid")) == null) {
			return result(0, "评价的企业或职位不存在");
		}
		JsonObject e = obj("ID", newId(), "user", s(u, "ID"), "company", s(p, "id"), "job", s(p, "jobid"), "CS", s(p, "on"),
				"TS", today(), "je", s(p, "je"), "we", s(p, "we"), "dy", s(p, "dy"), "gy", s(p, "gy"));
		data.getAsJsonArray("evaluations").add(e);
		return result(1, "评价成功");
	}

	private JsonObject applications(JsonObject u) {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject a : rows("applications", "user", s(u, "ID"))) {
			JsonObject job = byId("jobs", "Id", s(a, "job"));
			JsonObject r = pick(job, "A", "S", "U", "T");
			r.addProperty("Rt", s(job, "RT"));
			r.addProperty("Cn", s(byId("companies", "ID", s(job, "company")), "CE"));
			r.addProperty("Id", s(job, "Id"));
			r.addProperty("Jid", s(job, "Id"));
			r.addProperty("FT", s(a, "FT"));
			r.addProperty("ST", s(a, "ST"));
			r.addProperty("HI", img(s(byId("companies", "ID", s(job, "company")), "LO")));
			lst.add(r);
		}
		return lst(lst);
	}

	/** The user's invitations that the seeker side has not deleted, joined with job and company. */
	private JsonObject invitations(JsonObject u) {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject i : rows("invitations", "user", s(u, "ID"))) {
			if (!i.has("deleted0")) {
				lst.add(invitationView(i));
			}
		}
		return lst(lst);
	}

	private JsonObject invitationView(JsonObject i) {
		JsonObject job = byId("jobs", "Id", s(i, "job"));
		JsonObject company = byId("companies", "ID", s(job, "company"));
		JsonObject r = pick(i, "ID", "IE", "IST", "ME");
		r.addProperty("JE", s(job, "T"));
		r.addProperty("S", s(job, "S"));
		r.addProperty("U", s(job, "U"));
		r.addProperty("JID", s(job, "Id"));
		r.addProperty("CE", s(company, "CE"));
		r.addProperty("CID", s(company, "ID"));
		r.addProperty("CT", s(company, "CT"));
		r.addProperty("PE", s(company, "PE"));
		return r;
	}

	private JsonObject deleteInvitation(JsonObject u, String id, String side) {
		JsonObject i = byId("invitations", "ID", id);
		boolean seeker = "0".equals(side);
		if (i == null || i.has("deleted" + side) || !(seeker ? s(i, "user").equals(s(u, "ID"))
				: "1".equals(side) && s(byId("jobs", "Id", s(i, "job")), "company").equals(s(u, "company")))) {
			return result(0, "邀请记录不存在");
		}
		i.addProperty("deleted" + side, true);
		return result(1, "删除成功");
	}

	private Object invitation(JsonObject u, String id) {
		JsonObject i = byId("invitations", "ID", id);
		if (i == null || !s(i, "user").equals(s(u, "ID"))) {
			return null;
		}
		return invitationView(i);
	}

	private JsonObject answerInvitation(JsonObject u, String id, String t) {
		JsonObject i = byId("invitations", "ID", id);
		if (i == null || !s(i, "user").equals(s(u, "ID"))) {
			return result(0, "邀请不存在");
		}
		if (!"待处理".equals(s(i, "IST"))) {
			return result(0, "该邀请已处理");
		}
		if (!t.matches("[23]")) {
			return result(0, "操作无效");
		}
		i.addProperty("IST", "3".equals(t) ? "已同意" : "已拒绝");
		return result(1, "3".equals(t) ? "已接受邀请" : "已拒绝邀请");
	}

	private JsonObject followedCompanies(JsonObject u) {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject f : rows("followedCompanies", "user", s(u, "ID"))) {
			JsonObject c = byId("companies", "ID", s(f, "company"));
			lst.add(obj("Id", s(c, "ID"), "UID", s(c, "ID"), "CE", s(c, "CE"), "A", s(c, "CT"), "T", s(c, "CTYPE")));
		}
		return lst(lst);
	}

	private JsonObject followedJobs(JsonObject u) {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject f : rows("followedJobs", "user", s(u, "ID"))) {
			JsonObject job = byId("jobs", "Id", s(f, "job"));
			lst.add(obj("Id", s(job, "Id"), "ZN", s(job, "T"), "N", s(byId("companies", "ID", s(job, "company")), "CE"),
					"S", s(job, "S"), "U", s(job, "U"), "A", s(job, "A"), "Rt", s(job, "RT")));
		}
		return lst(lst);
	}

	private JsonObject attentionMessages(JsonObject u) {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject m : rows("attentionMessages", "user", s(u, "ID"))) {
			JsonObject job = byId("jobs", "Id", s(m, "job"));
			lst.add(obj("ID", s(m, "ID"), "JE", s(job, "T"), "CE", s(byId("companies", "ID", s(job, "company")), "CE"), "RE", s(m, "RE")));
		}
		return lst(lst);
	}

	private JsonObject feedback(JsonObject u, String text, String email) {
		if (text.trim().isEmpty()) {
			return result(0, "请输入您的意见");
		}
		data.getAsJsonArray("feedback").add(obj("user", s(u, "ID"), "C", text, "Em", email, "TS", today()));
		return result(1, "感谢您的反馈");
	}

	// ----------------------------------------------------------- company

	private JsonObject company(JsonObject user) {
		return byId("companies", "ID", s(user, "company"));
	}

	private Object companyData(JsonObject c) {
		if (c == null) {
			return null;
		}
		JsonObject r = pick(c, "ID", "CT", "ME", "SE", "PE");
		r.addProperty("CN", s(c, "CE"));
		r.addProperty("LO", img(s(c, "LO")));
		r.addProperty("CU", s(c, "PE"));
		r.addProperty("TL", s(c, "ME"));
		r.addProperty("CE", s(c, "CNET"));
		r.addProperty("CNE", s(c, "CNET"));
		r.addProperty("INS", s(c, "INS"));
		r.addProperty("DL", s(c, "RE"));
		JsonArray list = new JsonArray();
		list.add(r);
		return list;
	}

	private Object licences(JsonObject c) {
		return c == null ? null : obj("S", img(s(c, "S")), "Y", img(s(c, "Y")));
	}

	private Object collections(JsonObject c) {
		if (c == null) {
			return null;
		}
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject r : rows("collections", "company", s(c, "ID"))) {
			JsonObject u = byId("users", "ID", s(r, "user"));
			lst.add(obj("ID", s(r, "ID"), "IT", s(r, "IT"), "TI", s(r, "TI"), "UID", s(u, "ID"), "NE", s(u, "RN"), "IN", s(u, "JN")));
		}
		return lst(lst);
	}

	private Object receivedResumes(JsonObject c) {
		if (c == null) {
			return null;
		}
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject r : rows("received", "company", s(c, "ID"))) {
			JsonObject u = byId("users", "ID", s(r, "user"));
			lst.add(obj("ID", s(r, "ID"), "IT", s(r, "IT"), "IST", s(r, "IST"), "UID", s(u, "ID"), "NE", s(u, "RN"),
					"IN", s(u, "JN"), "JID", s(r, "job"), "JN", s(byId("jobs", "Id", s(r, "job")), "T"), "TI", s(r, "IT")));
		}
		return lst(lst);
	}

	private Object companyInvitations(JsonObject c) {
		if (c == null) {
			return null;
		}
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject i : rows("invitations", null, null)) {
			JsonObject job = byId("jobs", "Id", s(i, "job"));
			if (s(job, "company").equals(s(c, "ID")) && !i.has("deleted1")) {
				lst.add(obj("ID", s(i, "ID"), "NE", s(byId("users", "ID", s(i, "user")), "RN"), "J", s(job, "T"),
						"S", s(job, "S"), "U", s(job, "U"), "PT", s(job, "A"), "IE", s(i, "IE")));
			}
		}
		return lst(lst);
	}

	// --------------------------------------------------------------- VIP

	private JsonObject vipCompanies() {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject c : rows("companies", "vip", "true")) {
			JsonObject r = pick(c, "ID", "CE", "RE", "ZS", "CT");
			r.addProperty("RT", img(s(c, "LO")));
			r.addProperty("ZN", String.valueOf(rows("jobs", "company", s(c, "ID")).size()));
			lst.add(r);
		}
		return lst(lst);
	}

	private JsonObject vipSeekers() {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject u : rows("users", "vip", "true")) {
			lst.add(obj("Id", s(u, "ID"), "RE", s(u, "RN"), "GR", s(u, "G"), "REGDATE", s(u, "REGDATE"), "RT", img(s(u, "P")),
					"JN", s(u, "JN")));
		}
		return lst(lst);
	}

	private Object companyDetails(String id) {
		JsonObject c = byId("companies", "ID", id);
		if (c == null) {
			return lst(List.of()); // no such company: no details
		}
		JsonObject r = pick(c, "CNET", "CNATURE", "CT", "ME", "CE", "RE", "SE", "CTYPE", "INN", "PE");
		r.addProperty("LO", img(s(c, "LO")));
		return lst(List.of(r));
	}

	private JsonObject positions(String companyId) {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject job : rows("jobs", "company", companyId)) {
			lst.add(obj("JID", s(job, "Id"), "T", s(job, "T"), "S", s(job, "S"), "U", s(job, "U"), "A", s(job, "A"), "RE", s(job, "RT")));
		}
		return lst(lst);
	}

	private JsonObject companyComments(String companyId, String page, String first) {
		List<JsonObject> lst = new ArrayList<>();
		for (JsonObject e : page(rows("evaluations", "company", companyId), page, first)) {
			JsonObject u = byId("users", "ID", s(e, "user"));
			lst.add(obj("ID", s(e, "ID"), "TX", img(s(u, "P")), "PEID", s(u, "ID"), "PENAME", s(u, "RN"), "TS", s(e, "TS"),
					"CS", s(e, "CS"), "T", s(byId("jobs", "Id", s(e, "job")), "T"), "JOBINFOID", s(e, "job")));
		}
		return lst(lst);
	}

	private Object jobDetail(String id) {
		JsonObject job = byId("jobs", "Id", id);
		if (job == null) {
			return null;
		}
		JsonObject r = pick(job, "Id", "T", "S", "U", "A", "RT", "BD", "ED", "JT", "R", "JC", "GC");
		r.addProperty("CN", s(byId("companies", "ID", s(job, "company")), "CE"));
		r.addProperty("UID", s(job, "company"));
		r.add("Lst", new JsonArray());
		return r;
	}

	// ------------------------------------------------------ files, update

	private synchronized String photo(String contentType, byte[] body) {
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		String request = null;
		byte[] file = null;
		for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			if (headers.contains("filename=")) {
				file = content.getBytes(StandardCharsets.ISO_8859_1);
			} else if (headers.contains("name=\"id\"")) {
				request = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
		}
		JsonObject p;
		try {
			p = JsonParser.parseString(request).getAsJsonObject().getAsJsonObject("Para");
		} catch (RuntimeException e) {
			return "{\"Stu\":0,\"Msg\":\"请求格式错误\"}";
		}
		JsonObject user = session(s(p, "SId"));
		String field = Map.of("1", "P", "3", "IT", "4", "IH", "5", "Y", "6", "S").get(s(p, "T"));
		JsonObject r;
		if (user == null || field == null || file == null || file.length == 0) {
			r = result(0, user == null ? "请先登录" : "上传失败");
		} else {
			String name = "u" + s(user, "ID") + "_" + s(p, "T") + "_" + newId() + ".png";
			uploads.put(name, file);
			(field.equals("Y") || field.equals("S") ? company(user) : user).addProperty(field, name);
			r = result(1, "上传成功");
			r.addProperty("Po", img(name));
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("Stu", 1);
		reply.add("Rst", r);
		return reply.toString();
	}

	private synchronized byte[] image(String name) throws IOException {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		File f = new File(dir, "files/" + name);
		return name.matches("[\\w.]+\\.png") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	private JsonObject update() {
		return data.getAsJsonObject("update");
	}

	private String updateXml(HttpExchange ex) {
		String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/SoftUpdate/";
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n  <version>" + s(update(), "version") + "</version>\n  <name>"
				+ s(update(), "name") + "</name>\n  <url>" + host + s(update(), "name") + "</url>\n</update>\n";
	}

	// ----------------------------------------------------------- helpers

	private JsonObject session(String sid) {
		String id = sid == null ? null : sessions.get(sid);
		return id == null ? null : byId("users", "ID", id);
	}

	private List<JsonObject> rows(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(table)) {
			JsonObject o = e.getAsJsonObject();
			if (key == null || (o.has(key) && o.get(key).getAsString().equals(value))) {
				out.add(o);
			}
		}
		return out;
	}

	private JsonObject byId(String table, String key, String value) {
		List<JsonObject> found = rows(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Page P (from 1) of 50, newest ID first, of the rows with an ID up to I (the first ID of page 1). */
	private static List<JsonObject> page(List<JsonObject> rows, String page, String first) {
		List<JsonObject> sorted = new ArrayList<>();
		for (JsonObject r : rows) {
			if (first.isEmpty() || Long.parseLong(s(r, "ID")) <= Long.parseLong(first)) {
				sorted.add(r);
			}
		}
		sorted.sort((a, b) -> Long.compare(Long.parseLong(s(b, "ID")), Long.parseLong(s(a, "ID"))));
		int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE;
		return sorted.subList(Math.min(from, sorted.size()), Math.min(from + PAGE, sorted.size()));
	}

	private String img(String name) {
		return name.isEmpty() ? "" : base + "img/" + name;
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String s(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			r.addProperty(k, s(from, k));
		}
		return r;
	}

	private static JsonObject obj(String... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			r.addProperty(kv[i], kv[i + 1]);
		}
		return r;
	}

	private static JsonObject result(int scd, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("Scd", scd);
		r.addProperty("Msg", msg);
		return r;
	}

	private static JsonObject lst(List<JsonObject> rows) {
		JsonObject r = new JsonObject();
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		r.add("Lst", a);
		return r;
	}
}
