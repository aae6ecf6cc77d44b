// Stand-in for the platform's back end, which can't be had here: a small in-process HTTP server (the JDK's
// com.sun.net.httpserver) on a free loopback port. It keeps what the app sends in memory and answers every request
// with HTTP 200 and the envelope {code, msg, data}: code 1 ok, 0 failure, 9000 unknown token. Reference data that no
// job creates (regions, goods, banks, managers, advance parties, service phone, latest app version) comes from
// data.json beside this file. What other parties do in the real system (the platform reviews a certification,
// a manager takes an order with vehicles, a vehicle reports positions, a driver uploads a bill, the platform tops
// up a wallet) is done through the operator methods at the end of this class, for runs and tests. Online payment
// (Alipay, WeChat, the web payment page) is billing: it answers unpaid and changes nothing.
// AMap's search service (places by keyword in a city, places around a point) answers under /amap/ from data.json's
// table of named places.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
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
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {
    /** The system property the app reads its server address from. */
    public static final String HOST_PROPERTY = "consignor.server";

    private static StandInServer instance;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final JsonObject data;
    private final Map<String, Object> app;

    private final Map<String, Member> members = new LinkedHashMap<>();      // by mobile
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, Member> retrieveTokens = new HashMap<>();
    private final Map<String, Member> changeTokens = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();                // {mobile, type, code}
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Map<String, Object>> ships = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> custs = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> carriers = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> vehicles = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> positions = new HashMap<>();  // by demindVehicleId
    private final Map<String, Map<String, Object>> receipts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    private final List<Map<String, Object>> ledger = new ArrayList<>();
    private final List<Map<String, Object>> pushes = new ArrayList<>();
    private final List<Map<String, Object>> invoices = new ArrayList<>();
    private final Map<String, Reply> nextReplies = new HashMap<>();         // by endpoint, answered once
    private int nextId = 1000;

    static class Member {
        String memberId, mobile, password, payPassword, registerId, photo = "";
        String contactName = "", telephone = "", fixedTelephone = "";
        Map<String, Object> realName;            // null until submitted
    }

    interface Handler {
        Reply handle(Map<String, String> form, Member member) throws Exception;
    }

    static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Starts the one stand-in of this process, if it is not running yet, and points the app at it. */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer(new File("stubs/standin/data.json"));
            System.setProperty(HOST_PROPERTY, instance.url());
        }
        return instance;
    }

    private StandInServer(File dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        app = gson.fromJson(data.get("app"), new TypeToken<Map<String, Object>>() { }.getType());
        files.put("upload/start.png", png(720, 1280, new Color(0x2F7CF6)));
        files.put("data/attach/novice_guidance_img/novice_ship.jpg", png(720, 1200, new Color(0xFFF3E0)));
        for (Map<String, Object> bank : list("banks")) {
            files.put("bank/" + bank.get("bankId") + ".png", png(64, 64, Color.decode((String) bank.get("colour"))));
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ------------------------------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/dazong/api/v12/")) {
                String key = path.substring("/dazong/api/v12/".length()).replaceAll("\\.html$", "");
                Map<String, String> form = new HashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), form);
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), form);
                } else {
                    parseQuery(new String(body, StandardCharsets.UTF_8), form);
                }
                Reply reply;
                synchronized (this) {
                    reply = dispatch(key, form);
                }
                Map<String, Object> envelope = rec("code", reply.code, "msg", reply.msg, "data", reply.data);
                out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/amap/")) {
                Map<String, String> q = new HashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), q);
                List<Map<String, Object>> pois;
                synchronized (this) {
                    pois = nextReplies.remove(path.substring(1)) == null ? amap(path, q) : null;
                }
                out = gson.toJson(rec("code", pois == null ? 0 : 1, "msg", "", "data", pois)).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".html")) {
                type = "text/html;charset=utf-8";
                out = page(path, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.replaceFirst("^/(dazong|files|app|images)?/?", ""));
                }
                if (file == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                type = "image/png";
                out = file;
            }
        } catch (Exception e) {
            out = gson.toJson(rec("code", 0, "msg", "服务器错误: " + e, "data", null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(String key, Map<String, String> form) throws Exception {
        Handler handler = handlers.get(key);
        if (handler == null) {
            return fail("未实现: " + key);
        }
        Reply once = nextReplies.remove(key);
        if (once != null) {
            return once;
        }
        Member member = null;
        if (!OPEN.contains(key)) {
            member = tokens.get(form.get("token"));
            if (member == null) {
                return new Reply(9000, "登录已失效,请重新登录", null);
            }
        }
        return handler.handle(form, member);
    }

    private static final List<String> OPEN = Arrays.asList("member/account/sendSms", "member/account/register",
            "member/account/login", "member/account/retrieveCheck", "member/account/retrievePwd",
            "member/account/logout", "common/getSetting", "common/getAreaList", "app/StartPage/getStartPage",
            "app/getAndroid");

    private String page(String path, String query) {
        String text;
        if (path.contains("contract")) {
            text = query != null && query.contains("type=P") ? "用户隐私协议: 平台只为运输业务使用您提供的信息。"
                    : "用户协议及声明: 使用本平台发布运单即表示同意平台的运输与结算规则。";
        } else if (path.contains("aboutus")) {
            text = "关于我们: 大宗货运平台货主版。";
        } else if (path.contains("pay")) {
            text = "在线支付暂不可用:此环境没有支付网关,票据仍为待支付。";
        } else {
            text = "";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>";
    }

    // ------------------------------------------------------------------------------------------ AMap search

    /**
     * AMap's search service, asked by the app's com.amap.api.services stand-in: place/text gives the places whose name
     * holds the keywords (all of a city's places when the keywords are its name), within the city when one is given;
     * place/around gives the places within radius metres of a point, nearest first. Rows: {id, point {latitude,
     * longitude}, title (the name), snippet (the address)}.
     */
    private List<Map<String, Object>> amap(String path, Map<String, String> q) throws Exception {
        List<Map<String, Object>> places = list("places");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (path.endsWith("/place/text")) {
            String keywords = nz(q.get("keywords"));
            for (Map<String, Object> p : places) {
                if ((empty(q.get("city")) || p.get("city").equals(q.get("city")))
                        && (((String) p.get("name")).contains(keywords) || p.get("city").equals(keywords))) rows.add(p);
            }
            rows = page(rows, q);
        } else {
            // AMap's around search returns its results a page at a time, but here every place
            // within the radius comes back in one list, with page and pageSize ignored; only
            // place/text above is paged.
            double lat = Double.parseDouble(q.get("latitude"));
            double lng = Double.parseDouble(q.get("longitude"));
            for (Map<String, Object> p : places) {
                double dLat = Math.toRadians((Double) p.get("latitude") - lat);
                double dLng = Math.toRadians((Double) p.get("longitude") - lng) * Math.cos(Math.toRadians(lat));
                p.put("distance", 6371000 * Math.hypot(dLat, dLng));
                if ((Double) p.get("distance") <= Double.parseDouble(q.get("radius"))) rows.add(p);
            }
            rows.sort(Comparator.comparing(p -> (Double) p.get("distance")));
        }
        List<Map<String, Object>> pois = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            pois.add(rec("id", "P" + (places.indexOf(p) + 1), "point", rec("latitude", p.get("latitude"), "longitude", p.get("longitude")),
                    "title", p.get("name"), "snippet", p.get("address")));
        }
        return pois;
    }

    // ------------------------------------------------------------------------------------------ endpoints

    private void routes() {
        // account
        on("member/account/sendSms", (f, m) -> {
            String mobile = f.get("mobile");
            if (!isMobile(mobile)) return fail("请输入正确的手机号");
            if ("A".equals(f.get("type")) && members.containsKey(mobile)) return fail("该手机号已注册");
            if ("B".equals(f.get("type")) && !members.containsKey(mobile)) return fail("该手机号未注册");
            sms(mobile, f.get("type"));
            return ok("验证码已发送", null);
        });
        on("member/account/register", (f, m) -> {
            String mobile = f.get("mobile");
            if (members.containsKey(mobile)) return new Reply(1205, "该手机号已注册", null);
            if (!takeCode(mobile, "A", f.get("smsCode"))) return fail("验证码错误");
            Member member = new Member();
            member.memberId = id("M");
            member.mobile = mobile;
            member.telephone = mobile;
            member.password = f.get("password");
            member.registerId = f.get("registerId");
            members.put(mobile, member);
            return ok("注册成功", rec("token", newToken(member), "memberPhotoThumb", member.photo));
        });
        on("member/account/login", (f, m) -> {
            Member member = members.get(f.get("mobile"));
            if (member == null) return fail("账号不存在");
            if (!member.password.equals(f.get("password"))) return fail("密码错误");
            member.registerId = f.get("registerId");
            return ok("登录成功", loginBean(member, newToken(member)));
        });
        on("member/account/retrieveCheck", (f, m) -> {
            Member member = members.get(f.get("mobile"));
            if (member == null) return fail("该手机号未注册");
            if (!takeCode(f.get("mobile"), "B", f.get("smsCode"))) return fail("验证码错误");
            String token = "R" + hex(16);
            retrieveTokens.put(token, member);
            return ok("验证成功", rec("token", token));
        });
        on("member/account/retrievePwd", (f, m) -> {
            Member member = retrieveTokens.remove(f.get("token"));
            if (member == null) return fail("验证已失效,请重新获取验证码");
            member.password = f.get("password");
            tokens.values().removeIf(t -> t == member);
            return ok("密码重置成功", rec("token", ""));
        });
        on("member/account/logout", (f, m) -> {
            tokens.remove(f.get("token"));
            return ok("退出成功", "");
        });
        on("common/getSetting", (f, m) -> ok("", rec("serviceTel", data.get("serviceTel").getAsString())));
        on("common/getAreaList", (f, m) -> ok("", list("regions")));
        on("app/StartPage/getStartPage", (f, m) -> ok("", "upload/start.png"));
        on("app/getAndroid", (f, m) -> ok("", app));
        on("common/uploadImage", (f, m) -> {
            String path = f.get("@file");
            if (path == null) return fail("请选择有效图片");
            return ok("上传成功", rec("fileId", path));
        });

        // real name and profile
        on("member/baseinfo/submitRealname", (f, m) -> {
            if (empty(f.get("certName"), f.get("certNo"), f.get("contactName"), f.get("telephone"), f.get("certFile")))
                return fail("请填写完整的认证信息");
            m.realName = rec("certType", f.get("certType"), "certName", f.get("certName"), "certNo", f.get("certNo"),
                    "telephone", f.get("telephone"), "contactName", f.get("contactName"), "certFile", f.get("certFile"),
                    "certThumb", f.get("certFile"), "fixedTelephone", nz(f.get("fixedTelephone")), "auditState", "A",
                    "auditRemark", "");
            m.contactName = f.get("contactName");
            return ok("提交成功,请等待审核", null);
        });
        on("member/baseinfo/getRealname", (f, m) ->
                m.realName == null ? fail("您还未填写实名认证信息") : ok("", m.realName));
        on("member/baseinfo/getBaseinfo", (f, m) -> ok("", rec("memberId", m.memberId, "mobile", m.mobile,
                "username", m.mobile, "certName", realName(m, "certName"), "certNo", realName(m, "certNo"),
                "contactName", m.contactName, "telephone", m.telephone, "fixedTelephone", m.fixedTelephone,
                "certState", realName(m, "auditState"), "accountState", "A", "accountType", "1")));
        on("member/baseinfo/updateInforMation", (f, m) -> {
            if (empty(f.get("contactName"), f.get("telephone"))) return fail("联系人和手机号不能为空");
            m.contactName = f.get("contactName");
            m.telephone = f.get("telephone");
            m.fixedTelephone = nz(f.get("fixedTelephone"));
            return ok("修改成功", null);
        });
        on("member/baseinfo/updatePwd", (f, m) -> {
            if (!m.password.equals(f.get("oldPassword"))) return fail("原密码错误");
            m.password = f.get("password");
            return ok("密码修改成功", null);
        });
        on("member/baseinfo/sendChangeSms", (f, m) -> {
            String mobile = f.get("mobile");
            if (!isMobile(mobile)) return fail("请输入正确的手机号");
            if ("A".equals(f.get("type")) && !mobile.equals(m.mobile)) return fail("请输入当前绑定的手机号");
            if ("B".equals(f.get("type")) && members.containsKey(mobile)) return fail("该手机号已注册");
            sms(mobile, "C" + f.get("type"));
            return ok("验证码已发送", null);
        });
        on("member/baseinfo/changeMobileCheck", (f, m) -> {
            if (!takeCode(m.mobile, "CA", f.get("smsCode"))) return fail("验证码错误");
            String token = "C" + hex(16);
            changeTokens.put(token, m);
            return ok("验证成功", rec("token", token));
        });
        on("member/baseinfo/changeMobile", (f, m) -> {
            String mobile = f.get("mobile");
            if (changeTokens.get(f.get("changeToken")) != m) return fail("请先验证原手机号");
            if (members.containsKey(mobile)) return fail("该手机号已注册");
            if (!takeCode(mobile, "CB", f.get("smsCode"))) return fail("验证码错误");
            changeTokens.remove(f.get("changeToken"));
            members.remove(m.mobile);
            m.mobile = mobile;
            m.telephone = mobile;    // the profile's phone row is the bound phone
            members.put(mobile, m);
            return ok("手机号修改成功", null);
        });
        on("MemberInfoV12Controller/updateMemberPhoto", (f, m) -> {
            if (!files.containsKey(nz(f.get("memberPhotoFile")))) return fail("请先上传头像");
            m.photo = f.get("memberPhotoFile");
            return ok("头像修改成功", rec("memberPhotoThumb", url() + "/" + m.photo));  // the member's own thumb: a full address
        });

        // pay password
        on("MemberInfoV12Controller/searchPayPwd", (f, m) -> ok("", rec("hasPassword", m.payPassword != null)));
        on("MemberInfoV12Controller/updatePaypassword", (f, m) -> {
            if (empty(f.get("PayPassword"))) return fail("支付密码不能为空");
            if (f.get("OldPaypassword") != null) {
                if (m.payPassword == null || !m.payPassword.equals(f.get("OldPaypassword"))) return fail("原支付密码错误");
            } else if (m.payPassword != null) {
                return fail("已设置支付密码");
            }
            m.payPassword = f.get("PayPassword");
            return ok("支付密码设置成功", null);
        });
        on("MemberInfoV12Controller/forgetPaypassword", (f, m) -> {
            if (!m.mobile.equals(f.get("mobile"))) return fail("请输入当前绑定的手机号");
            if (!takeCode(m.mobile, "B", f.get("smsCode"))) return fail("验证码错误");
            m.payPassword = f.get("PayPassword");
            return ok("支付密码修改成功", null);
        });

        // address books, goods, parties
        on("member/owner/getGoodsList", (f, m) -> ok("", list("goods")));
        on("member/ship/getShipList", (f, m) -> ok("", page(owned(ships, m), f)));
        on("member/cust/getCustList", (f, m) -> ok("", page(owned(custs, m), f)));
        on("member/ship/addShip", (f, m) -> saveAddress(ships, "ship", null, f, m));
        on("member/cust/addCust", (f, m) -> saveAddress(custs, "cust", null, f, m));
        on("member/ship/updateShip", (f, m) -> saveAddress(ships, "ship", f.get("shipId"), f, m));
        on("member/cust/updateCust", (f, m) -> saveAddress(custs, "cust", f.get("custId"), f, m));
        on("member/ship/deleteShip", (f, m) -> delete(ships, f.get("shipId"), m));
        on("member/cust/deleteCust", (f, m) -> delete(custs, f.get("custId"), m));
        on("member/owner/getInvestorList", (f, m) -> ok("", page(list("investors"), f)));
        on("MemberInfoV12Controller/AllCarrierList", (f, m) -> ok("", pageBean(list("managers"), f)));
        on("member/baseinfo/getRealNamePlus", (f, m) -> {
            Map<String, Object> manager = manager(f.get("memberId"));
            return manager == null ? fail("未找到该经理人") : ok("", manager);
        });

        // orders
        on("member/owner/addDemind", (f, m) -> saveOrder(null, f, m));
        on("member/owner/updateOrder", (f, m) -> saveOrder(f.get("demindId"), f, m));
        on("member/owner/getOrdering", (f, m) -> ok("", pageBean(orderList(f, m), f)));
        on("member/owner/getOrderDetails", (f, m) -> {
            Map<String, Object> order = order(f.get("demindId"), m);
            return order == null ? fail("运单不存在") : ok("", order);
        });
        on("member/owner/isTransportComplete", (f, m) -> {
            Map<String, Object> order = order(f.get("demindId"), m);
            if (order == null || !"W".equals(order.get("state"))) return fail("该运单不在运输中");
            long open = receipts.values().stream().filter(r -> r.get("demindId").equals(order.get("demindId"))
                    && "A".equals(r.get("auditState"))).count();
            return ok(open > 0 ? "该运单还有" + open + "张票据待审核,确定运输完成吗?" : "确定该运单运输完成吗?", null);
        });
        on("member/owner/transportComplete", (f, m) -> {
            Map<String, Object> order = order(f.get("demindId"), m);
            if (order == null || !"W".equals(order.get("state"))) return fail("该运单不在运输中");
            boolean unpaid = receipts.values().stream().anyMatch(r -> r.get("demindId").equals(order.get("demindId"))
                    && "AP".contains((String) r.get("auditState")));
            order.put("state", unpaid ? "T" : "P");
            order.put("stateDesc", unpaid ? "待支付" : "已完成");
            push(m, "运输完成", "运单" + order.get("demindNum") + "已完成运输。");
            return ok("运输已完成", null);
        });

        // carriers, vehicles, positions, freight
        on("member/owner/getCarrier", (f, m) -> ok("", pageBean(where(carriers, "demindId", f.get("demindId")), f)));
        on("member/owner/getCarrierVehicle", (f, m) ->
                ok("", pageBean(where(vehicles, "demindCarrierId", f.get("demindCarrierId")), f)));
        on("MemberInfoV12Controller/selectOtherVehicleDetails", (f, m) -> {
            for (Map<String, Object> v : vehicles.values()) {
                if (v.get("memberId").equals(f.get("memberId"))) {
                    return ok("", rec("memberId", v.get("memberId"), "plateNumber", v.get("plateNumber"),
                            "contactName", v.get("contactName"), "mobile", v.get("mobile"), "telephone", v.get("mobile"),
                            "maxLoad", v.get("maxLoad"), "vehiclephotoThumb", v.get("vehiclephotoThumb"),
                            "vehiclelicenceThumb", v.get("vehiclelicenceThumb"), "memberPhotoThumb", v.get("memberPhotoThumb")));
                }
            }
            return fail("未找到该车辆");
        });
        on("member/owner/getCarrierFreight", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : where(carriers, "demindId", f.get("demindId"))) {
                List<Map<String, Object>> trips = where(receipts, "demindCarrierId", c.get("demindCarrierId"));
                rows.add(rec("demindCarrierId", c.get("demindCarrierId"), "contactName", c.get("contactName"),
                        "memberPhotoThumb", c.get("memberPhotoThumb"), "sumFreight", sum(trips, "sumFreight"),
                        "weight", sum(trips, "weight"), "vehicleNumber", String.valueOf(trips.size())));
            }
            return ok("", pageBean(rows, f));
        });
        on("member/owner/getCarrierVehicleFreight", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : where(vehicles, "demindCarrierId", f.get("demindCarrierId"))) {
                List<Map<String, Object>> trips = where(receipts, "demindVehicleId", v.get("demindVehicleId"));
                rows.add(rec("memberId", v.get("memberId"), "contactName", v.get("contactName"),
                        "plateNumber", v.get("plateNumber"), "vehiclephotoThumb", v.get("vehiclephotoThumb"),
                        "sumFreight", sum(trips, "sumFreight"), "weight", sum(trips, "weight"),
                        "vehicleNumber", String.valueOf(trips.size())));
            }
            return ok("", pageBean(rows, f));
        });
        on("member/owner/getCarrierVehicleFreightDetails", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : where(receipts, "demindCarrierId", f.get("demindCarrierId"))) {
                if (r.get("driverId").equals(f.get("memberId"))) {
                    rows.add(rec("demindNum", r.get("demindVehicleNum"), "arrivalTime", r.get("arrivalTime"),
                            "sumFreight", r.get("sumFreight"), "weight", r.get("weight"),
                            "auditStateDesc", r.get("auditStateDesc")));
                }
            }
            return ok("", rows);
        });
        on("member/vehicle/getVehicleLocate", (f, m) -> {
            for (Map<String, Object> v : vehicles.values()) {
                List<Map<String, Object>> line = positions.get(v.get("demindVehicleId"));
                if (v.get("memberId").equals(f.get("memberId")) && line != null && !line.isEmpty()) {
                    return ok("", locate(v, line.get(line.size() - 1)));
                }
            }
            return fail("暂无该车辆的位置");
        });
        on("member/vehicle/getVehicleLocateList", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : where(vehicles, "demindCarrierId", f.get("demindId"))) {
                List<Map<String, Object>> line = positions.get(v.get("demindVehicleId"));
                if (line != null && !line.isEmpty()) rows.add(locate(v, line.get(line.size() - 1)));
            }
            return ok("", rec("vehicleLocateList", rows));
        });
        on("member/VehicleLocateLine/selectCarLine", (f, m) ->
                ok("", positions.getOrDefault(f.get("demindVehicleId"), Collections.emptyList())));

        // bills (receipts)
        on("member/owner/getReceiptAuditnum", (f, m) -> {
            List<Map<String, Object>> bills = where(receipts, "demindId", f.get("demindId"));
            return ok("", rec("auditSize", count(bills, "A"), "arrearage", count(bills, "P"),
                    "invoiced", count(bills, "B"), "invoicing", count(bills, "D")));
        });
        on("member/owner/getReceiptAudit", (f, m) -> {
            List<String> states = Arrays.asList(nz(f.get("auditState")).split(","));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : where(receipts, "demindId", f.get("demindId"))) {
                if (states.contains(r.get("auditState"))) rows.add(r);
            }
            return ok("", pageBean(rows, f));
        });
        on("member/demindReceipt/receiptDetails", (f, m) -> {
            Map<String, Object> r = receipt(f.get("receiptId"), m);
            return r == null ? fail("票据不存在") : ok("", r);
        });
        on("member/demindReceipt/AuditReceipt", (f, m) -> {
            Map<String, Object> r = receipt(f.get("receiptId"), m);
            if (r == null) return fail("票据不存在");
            if (!"A".equals(r.get("auditState"))) return fail("该票据已审核");
            if ("P".equals(f.get("auditState"))) {
                bill(r, "P");
                r.put("lytAuditState", "B");
            } else if ("R".equals(f.get("auditState"))) {
                if (empty(f.get("auditRemark"))) return fail("请填写驳回原因");
                bill(r, "R");
                r.put("lytAuditState", "C");
            } else {
                return fail("请选择审核结果");
            }
            r.put("auditRemark", nz(f.get("auditRemark")));
            r.put("lytAuditRemark", nz(f.get("auditRemark")));
            return ok("审核成功", rec("sumFreight", r.get("sumFreight")));
        });
        on("member/owner/invoiceApply", (f, m) -> {
            List<Map<String, Object>> bills = byVehicleNum(f.get("orderIds"), m);
            if (bills.isEmpty()) return fail("请选择要开票的票据");
            for (Map<String, Object> r : bills) {
                if (!"B".equals(r.get("auditState"))) return fail("票据" + r.get("demindVehicleNum") + "不能开票");
            }
            invoices.add(rec("memberId", m.memberId, "orderIds", f.get("orderIds"), "toRealName", f.get("toRealName"),
                    "toMobileNumber", f.get("toMobileNumber"), "toAddress", f.get("toAddress"), "remark", f.get("remark"),
                    "additionalRequirement", f.get("additionalRequirement"), "otherRequirement", f.get("otherRequirement")));
            for (Map<String, Object> r : bills) bill(r, "D");
            return ok("开票申请已提交", null);
        });
        on("member/batch/queryUnPaidReceipt", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : receipts.values()) {
                String day = ((String) r.get("createTime")).substring(0, 10);
                if (r.get("ownerId").equals(m.memberId) && "P".equals(r.get("auditState"))
                        && nz((String) r.get("demindNum")).contains(nz(f.get("demindNum")))
                        && nz((String) r.get("plateNumber")).contains(nz(f.get("plateNumber")))
                        && (empty(f.get("firstCreateTime")) || day.compareTo(f.get("firstCreateTime").substring(0, 10)) >= 0)
                        && (empty(f.get("secendCreateTime")) || day.compareTo(f.get("secendCreateTime").substring(0, 10)) <= 0)) {
                    rows.add(r);
                }
            }
            return ok("", rows);
        });

        // payment
        on("member/order/payFreight", (f, m) -> payBills(m, f.get("payPwd"), f.get("receiptId"), f.get("amount")));
        on("member/batch/balancePayFreight", (f, m) -> payBills(m, f.get("payPwd"), f.get("receiptNumber"), f.get("amount")));
        on("member/owner/ownerPaySettlement", (f, m) -> ok("", url() + "/app/pay.html?bills=" + nz(f.get("demindVehicleNum"))));
        // Unlike a real Alipay order string, which carries sign and sign_type fields, this one has
        // no signature and a made-up app_id, so no Alipay payment can be started from it.
        Handler aliPay = (f, m) -> ok("", rec("response", "app_id=standin&biz_content=unpaid&out_trade_no=" + id("P")));
        // WeChat Pay needs sign to be a signature computed over the other fields; here it is
        // random hex and prepayid is a local id, so the WeChat SDK cannot complete a payment with
        // these parameters.
        Handler wxPay = (f, m) -> ok("", rec("appid", "standin", "partnerid", "standin", "prepayid", id("WX"),
                "package", "Sign=WXPay", "noncestr", hex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", hex(16)));
        on("member/order/getOrderForAlipay", aliPay);
        on("member/batch/aliPayFreight", aliPay);
        on("member/recharge/getOrderForAlipay", aliPay);
        on("member/order/getOrderForWxpay", wxPay);
        on("member/batch/wxBatchPayFreight", wxPay);
        on("member/recharge/getOrderForWxpay", wxPay);

        // wallet and bank cards
        on("member/wallet/getBalance", (f, m) -> {
            String balance = balance(m).toPlainString();
            return ok("", rec("balance", balance, "drawAmounts", balance, "lockAmounts", "0.00"));
        });
        on("member/wallet/getBillList", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : ledger) if (e.get("memberId").equals(m.memberId)) rows.add(0, e);
            return ok("", pageBean(rows, f));
        });
        on("member/wallet/drawCash", (f, m) -> {
            if (!f.get("payPwd").equals(m.payPassword)) return fail("支付密码错误");
            Map<String, Object> card = cards.get(f.get("cardId"));
            if (card == null || !card.get("memberId").equals(m.memberId)) return fail("请选择提现银行卡");
            BigDecimal amount = money(f.get("amount"));
            if (amount.signum() <= 0) return fail("提现金额不能小于0");
            if (amount.compareTo(balance(m)) > 0) return fail("金额已超过可提现金额");
            entry(m, "E", "提现", amount.negate(), rec("bankNo", card.get("bankNoHind")));
            return ok("提现申请已提交", null);
        });
        on("member/bankcard/getBankList", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : list("banks")) {
                rows.add(rec("bankId", b.get("bankId"), "bankName", b.get("bankName"), "bankIcon", "bank/" + b.get("bankId") + ".png"));
            }
            return ok("", rows);
        });
        on("member/bankcard/addBankcard", (f, m) -> {
            String no = nz(f.get("bankNo")).replace(" ", "");
            if (empty(f.get("custName"))) return fail("请输入持卡人姓名");
            if (!no.matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
            Map<String, Object> bank = null;
            for (Map<String, Object> b : list("banks")) if (b.get("bankId").equals(f.get("bankType"))) bank = b;
            if (bank == null) return fail("请选择所属银行");
            String cardId = id("C");
            cards.put(cardId, rec("cardId", cardId, "memberId", m.memberId, "custName", f.get("custName"), "bankNo", no,
                    "bankNoHind", "**** **** **** " + no.substring(no.length() - 4), "bankTypeName", bank.get("bankName"),
                    "bankTypeIcon", "bank/" + bank.get("bankId") + ".png", "bankTypeColour", bank.get("colour")));
            return ok("绑定成功", null);
        });
        on("member/bankcard/getBankcardList", (f, m) -> ok("", pageBean(where(cards, "memberId", m.memberId), f)));
        on("member/bankcard/deleteBankcard", (f, m) -> delete(cards, f.get("cardId"), m));

        // messages
        on("member/push/getPushList", (f, m) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            int unread = 0;
            for (Map<String, Object> p : pushes) {
                if (p.get("memberId").equals(m.memberId)) {
                    rows.add(0, p);
                    if (Boolean.TRUE.equals(p.get("unread"))) unread++;
                }
            }
            return ok("", rec("unReadPushCount", rec("unReadPush", unread), "pushData", pageBean(rows, f)));
        });
        on("member/push/updatePush", (f, m) -> {
            for (Map<String, Object> p : pushes) {
                if (p.get("memberPushId").equals(f.get("memberPushId")) && p.get("memberId").equals(m.memberId)) {
                    p.put("unread", false);
                    return ok("", rec("title", p.get("title"), "content", p.get("content"), "pushTime", p.get("createTime")));
                }
            }
            return fail("消息不存在");
        });
    }

    private void on(String key, Handler handler) {
        handlers.put(key, handler);
    }

    // ------------------------------------------------------------------------------------------ domain helpers

    private Map<String, Object> loginBean(Member m, String token) {
        String state = realName(m, "auditState");
        return rec("token", token, "memberId", m.memberId, "certState", m.realName == null ? "A" : "B",
                "certName", realName(m, "certName"), "contactName", m.contactName, "memberPhotoThumb", m.photo.isEmpty() ? "" : url() + "/" + m.photo,
                "rates", "9", "checkApproveState", "P".equals(state) ? "P" : "");
    }

    private String realName(Member m, String key) {
        return m.realName == null ? "" : (String) m.realName.get(key);
    }

    private Reply saveAddress(Map<String, Map<String, Object>> book, String kind, String id, Map<String, String> f, Member m) {
        if (id != null && (book.get(id) == null || !book.get(id).get("memberId").equals(m.memberId))) return fail("地址不存在");
        String[] names = regionNames(f.get("countyCode"));
        if (names == null) return fail("请选择区域");
        if (empty(f.get(kind + "Factory"), f.get(kind + "Name"), f.get("address"), f.get("latitude"), f.get("longitude")))
            return fail("请填写完整的地址信息");
        if (!isMobile(f.get("telephone"))) return fail("请填写正确的手机号");
        if (id == null) id = id(kind.substring(0, 1).toUpperCase());
        book.put(id, rec(kind + "Id", id, "memberId", m.memberId, kind + "Factory", f.get(kind + "Factory"),
                kind + "Name", f.get(kind + "Name"), "telephone", f.get("telephone"), "address", f.get("address"),
                "cityCode", f.get("countyCode"), "countyCode", f.get("countyCode"), "provName", names[0],
                "cityName", names[1], "countyName", names[2], "latitude", f.get("latitude"), "longitude", f.get("longitude")));
        return ok("保存成功", null);
    }

    private Reply delete(Map<String, Map<String, Object>> rows, String id, Member m) {
        Map<String, Object> row = rows.get(id);
        if (row == null || !row.get("memberId").equals(m.memberId)) return fail("记录不存在");
        rows.remove(id);
        return ok("删除成功", null);
    }

    /** Codes of a district: {province, city, district} names, or null when the code is no district. */
    private String[] regionNames(String code) {
        for (Map<String, Object> p : list("regions")) {
            for (Map<String, Object> c : children(p)) {
                for (Map<String, Object> d : children(c)) {
                    if (String.valueOf(((Number) d.get("code")).intValue()).equals(code)) {
                        return new String[]{(String) p.get("name"), (String) c.get("name"), (String) d.get("name"), code,
                                String.valueOf(((Number) c.get("code")).intValue()), String.valueOf(((Number) p.get("code")).intValue())};
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> children(Map<String, Object> region) {
        Object list = region.get("childList");
        return list == null ? Collections.emptyList() : (List<Map<String, Object>>) list;
    }

    /** A district code lies in a region when it is that region or one of its cities or districts. */
    private boolean inRegion(String district, String region) {
        if (empty(region)) return true;
        String[] names = regionNames(district);
        return names != null && (region.equals(names[3]) || region.equals(names[4]) || region.equals(names[5]));
    }

    private Reply saveOrder(String demindId, Map<String, String> f, Member m) {
        Map<String, Object> order = demindId == null ? new LinkedHashMap<>() : order(demindId, m);
        if (order == null) return fail("运单不存在");
        if (demindId != null && !where(carriers, "demindId", demindId).isEmpty()) return fail("该运单已有经理人承运,不能修改");
        if (m.realName == null || !"P".equals(m.realName.get("auditState"))) return fail("您的资料正在审核中,该功能暂时不能使用");
        Map<String, Object> ship = ships.get(f.get("shipId"));
        Map<String, Object> cust = custs.get(f.get("custId"));
        if (ship == null || !ship.get("memberId").equals(m.memberId)) return fail("请选择装货地");
        if (cust == null || !cust.get("memberId").equals(m.memberId)) return fail("请选择卸货地");
        String[] goods = goodsNames(f.get("parentGoodsCode"), f.get("goodsCode"));
        if (goods == null) return fail("请选择货物类型");
        if (money(f.get("weight")).signum() <= 0) return fail("请填写有效重量");
        if (money(f.get("freight")).signum() <= 0) return fail("请填写有效运费");
        if (empty(f.get("loadStarttime"), f.get("loadEndtime"))) return fail("请选择运输起止时间");
        if (demindId == null) {
            demindId = id("D");
            order.put("demindId", demindId);
            order.put("demindNum", "YD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + demindId.substring(1));
            order.put("createTime", now());
            order.put("state", "W");
            order.put("stateDesc", "运输中");
            order.put("ownerId", m.memberId);
            order.put("carryWeight", "0");
            order.put("alreadyWeight", "0");
            order.put("alreadyPaidFreight", "0");
            order.put("carguoOwnerType", "A");
        }
        for (String key : Arrays.asList("shipId", "custId", "parentGoodsCode", "goodsCode", "weight", "freight",
                "loadStarttime", "loadEndtime", "bringBill", "payer", "remark", "shortfall", "penalty", "arriveTimeState",
                "arriveTime", "amountState", "amount", "carrierMemberId", "carrierMode", "carrierVerificationCode", "investorId")) {
            if (f.containsKey(key)) order.put(key, f.get(key).trim());
        }
        String[] from = regionNames((String) ship.get("countyCode"));
        String[] to = regionNames((String) cust.get("countyCode"));
        order.putAll(rec("shipFactory", ship.get("shipFactory"), "shipName", ship.get("shipName"),
                "shipTelephone", ship.get("telephone"), "originAddr", ship.get("address"), "shipLatitude", ship.get("latitude"),
                "shipLongitude", ship.get("longitude"), "originProvince", from[5], "originProvinceName", from[0],
                "originCity", from[3], "originCityName", from[1], "originName", from[2],
                "custFactory", cust.get("custFactory"), "custName", cust.get("custName"), "custTel", cust.get("telephone"),
                "destAddr", cust.get("address"), "custLatitude", cust.get("latitude"), "custLongitude", cust.get("longitude"),
                "custProv", to[5], "custProvName", to[0], "custCity", to[3], "custCityName", to[1], "countyName", to[2],
                "parentGoodsName", goods[0], "goodsName", goods[1], "certName", realName(m, "certName"),
                "memberPhotoThumb", m.photo, "residualNum", order.get("weight"),
                "totalFreight", money((String) order.get("weight")).multiply(money((String) order.get("freight"))).toPlainString()));
        order.keySet().removeAll(Arrays.asList("investorContactName", "investorTelephone"));
        for (Map<String, Object> investor : list("investors")) {
            if (investor.get("investorId").equals(order.get("investorId"))) {
                order.put("investorContactName", investor.get("contactName"));
                order.put("investorTelephone", investor.get("telephone"));
            }
        }
        boolean added = !orders.containsKey(demindId);
        orders.put(demindId, order);
        push(m, added ? "运单发布成功" : "运单已修改", "运单" + order.get("demindNum") + (added ? "已发布,等待经理人承运。" : "已修改。"));
        return ok(added ? "发布成功" : "修改成功", null);
    }

    private String[] goodsNames(String parent, String child) {
        for (Map<String, Object> p : list("goods")) {
            if (p.get("goodsId").equals(parent)) {
                for (Map<String, Object> c : children(p)) {
                    if (c.get("goodsId").equals(child)) return new String[]{(String) p.get("goodsName"), (String) c.get("goodsName")};
                }
            }
        }
        return null;
    }

    private Map<String, Object> order(String demindId, Member m) {
        Map<String, Object> order = orders.get(demindId);
        return order != null && order.get("ownerId").equals(m.memberId) ? order : null;
    }

    /** getOrdering: state bucket I (in transit), T (awaiting payment), S (completed, paid or not), the search filter and the sort. */
    private List<Map<String, Object>> orderList(Map<String, String> f, Member m) {
        String bucket = nz(f.get("state"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            String state = (String) o.get("state");
            boolean inBucket = "I".equals(bucket) ? "W".equals(state) : "T".equals(bucket) ? "T".equals(state)
                    : "S".equals(bucket) && ("T".equals(state) || "P".equals(state));
            if (o.get("ownerId").equals(m.memberId) && inBucket
                    && inRegion((String) o.get("originCity"), f.get("originCity"))
                    && inRegion((String) o.get("custCity"), f.get("custCity"))
                    && (empty(f.get("goodsCode")) || f.get("goodsCode").equals(o.get("goodsCode")) || f.get("goodsCode").equals(o.get("parentGoodsCode")))
                    && (empty(f.get("loadStarttime")) || day(o.get("loadEndtime")).compareTo(day(f.get("loadStarttime"))) >= 0)
                    && (empty(f.get("loadEndtime")) || day(o.get("loadStarttime")).compareTo(day(f.get("loadEndtime"))) <= 0)) {
                rows.add(o);
            }
        }
        // sortMode (the sort bar's values): A 默认 (publishing order), B 最新发布 (newest first), C 装货时间 (earliest loading first)
        String sort = nz(f.get("sortMode"));
        if ("B".equals(sort)) {
            Collections.reverse(rows);
        } else if ("C".equals(sort)) {
            rows.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("loadStarttime")));
        }
        return rows;
    }

    private String day(Object time) {
        String s = nz((String) time);
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    private Map<String, Object> receipt(String receiptId, Member m) {
        Map<String, Object> r = receipts.get(receiptId);
        return r != null && r.get("ownerId").equals(m.memberId) ? r : null;
    }

    private List<Map<String, Object>> byVehicleNum(String nums, Member m) {
        List<Map<String, Object>> bills = new ArrayList<>();
        for (String num : nz(nums).split(",")) {
            for (Map<String, Object> r : receipts.values()) {
                if (r.get("demindVehicleNum").equals(num.trim()) && r.get("ownerId").equals(m.memberId)) bills.add(r);
            }
        }
        return bills;
    }

    private static final Map<String, String> BILL_STATES = new HashMap<>();

    static {
        String[] states = {"A", "待审核", "P", "待支付", "R", "已驳回", "B", "待开票", "D", "开票中", "K", "已开票", "Q", "已关闭"};
        for (int i = 0; i < states.length; i += 2) BILL_STATES.put(states[i], states[i + 1]);
    }

    private void bill(Map<String, Object> r, String state) {
        r.put("auditState", state);
        r.put("auditStateDesc", BILL_STATES.get(state));
    }

    private String count(List<Map<String, Object>> bills, String state) {
        return String.valueOf(bills.stream().filter(r -> state.equals(r.get("auditState"))).count());
    }

    /** Balance payment of one bill or several (receipt ids joined by commas). */
    private Reply payBills(Member m, String payPwd, String receiptIds, String amountText) {
        if (m.payPassword == null) return fail("请先设置支付密码");
        if (!m.payPassword.equals(payPwd)) return fail("支付密码错误");
        List<Map<String, Object>> bills = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String id : nz(receiptIds).split(",")) {
            Map<String, Object> r = receipt(id.trim(), m);
            if (r == null || !"P".equals(r.get("auditState"))) return fail("票据不是待支付状态");
            bills.add(r);
            total = total.add(money((String) r.get("sumFreight")));
        }
        if (money(amountText).compareTo(total) != 0) return fail("支付金额与票据运费不符");
        if (total.compareTo(balance(m)) > 0) return fail("余额不足");
        List<Map<String, Object>> subRows = new ArrayList<>();
        for (Map<String, Object> r : bills) {
            bill(r, "B");
            Map<String, Object> order = orders.get(r.get("demindId"));
            order.put("alreadyPaidFreight", money((String) order.get("alreadyPaidFreight")).add(money((String) r.get("sumFreight"))).toPlainString());
            if ("T".equals(order.get("state")) && receipts.values().stream().noneMatch(o -> o.get("demindId").equals(order.get("demindId"))
                    && "AP".contains((String) o.get("auditState")))) {
                order.put("state", "P");
                order.put("stateDesc", "已完成");
            }
            subRows.add(rec("serialNumber", id("S"), "createTime", now(), "amount", money((String) r.get("sumFreight")).toPlainString(),
                    "billName", "运费支付", "billType", "A", "demindNum", order.get("demindNum"), "demindId", r.get("demindId"),
                    "receiptId", r.get("receiptId"), "payMode", "B", "add", false));
        }
        Map<String, Object> first = bills.get(0);
        entry(m, "A", "运费支付", total.negate(), rec("demindNum", orders.get(first.get("demindId")).get("demindNum"),
                "demindId", first.get("demindId"), "receiptId", first.get("receiptId"), "payMode", "B",
                "billList", bills.size() > 1 ? subRows : new ArrayList<>()));
        push(m, "运费支付成功", "已用余额支付运费" + total.toPlainString() + "元。");
        return ok("支付成功", null);
    }

    private BigDecimal balance(Member m) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> e : ledger) {
            if (e.get("memberId").equals(m.memberId)) {
                BigDecimal amount = money((String) e.get("amount"));
                sum = Boolean.TRUE.equals(e.get("add")) ? sum.add(amount) : sum.subtract(amount);
            }
        }
        return sum;
    }

    /** A ledger row; its amount is unsigned (the list shows the sign), "add" tells income from spending. */
    private void entry(Member m, String type, String name, BigDecimal amount, Map<String, Object> more) {
        Map<String, Object> e = rec("memberId", m.memberId, "serialNumber", id("S"), "createTime", now(),
                "amount", amount.abs().setScale(2).toPlainString(), "billName", name, "billType", type, "add", amount.signum() > 0,
                "demindNum", "", "bankNo", "", "payMode", "", "demindId", "", "receiptId", "", "billList", new ArrayList<>());
        e.putAll(more);
        ledger.add(e);
    }

    private void push(Member m, String title, String content) {
        pushes.add(rec("memberPushId", id("N"), "memberId", m.memberId, "title", title, "content", content,
                "createTime", now(), "unread", true));
    }

    private Map<String, Object> manager(String memberId) {
        for (Map<String, Object> manager : list("managers")) {
            if (manager.get("memberId").equals(memberId)) return manager;
        }
        return null;
    }

    private Map<String, Object> locate(Map<String, Object> vehicle, Map<String, Object> point) {
        Map<String, Object> row = new LinkedHashMap<>(point);
        row.put("plateNumber", vehicle.get("plateNumber"));
        return row;
    }

    private void sms(String mobile, String type) {
        outbox.add(new String[]{mobile, type, String.format("%06d", random.nextInt(1000000))});
    }

    /** The newest code sent to this number for this purpose; it is used up when it matches. */
    private boolean takeCode(String mobile, String type, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String[] sent = outbox.get(i);
            if (sent[0].equals(mobile) && sent[1].equals(type)) {
                if (sent[2].equals(code)) {
                    outbox.remove(i);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    private String newToken(Member m) {
        String token = hex(16);
        tokens.put(token, m);
        return token;
    }

    // ------------------------------------------------------------------------------------------ operator calls

    /** The newest SMS code sent to a number (the stand-in's outbox), or null. */
    public synchronized String smsCode(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(mobile)) return outbox.get(i)[2];
        }
        return null;
    }

    /** The platform passes (reason null) or rejects a company certification. */
    public synchronized void reviewCertification(String mobile, boolean pass, String reason) {
        Member m = members.get(mobile);
        m.realName.put("auditState", pass ? "P" : "R");
        m.realName.put("auditRemark", pass ? "" : reason);
        push(m, pass ? "实名认证审核通过" : "实名认证审核未通过", pass ? "您的企业认证已通过审核。" : "驳回原因:" + reason);
    }

    /** The platform announces a newer app version, forced or not. */
    public synchronized void publishVersion(int versionCode, String versionName, String content, boolean forced) {
        app.put("versionCode", versionCode);
        app.put("versionName", versionName);
        app.put("content", content);
        app.put("forceUpdate", forced ? "Y" : "N");
    }

    /** The platform tops up a wallet (its own recharge, not an online payment). */
    public synchronized void credit(String mobile, String amount) {
        entry(members.get(mobile), "R", "充值", money(amount), rec("payMode", "B"));
    }

    /** A manager (from the reference data) takes an order; returns the demindCarrierId. carryWeight: tons taken, weight: tons delivered. */
    public synchronized String takeOrder(String demindId, String managerId, String weight) {
        Map<String, Object> order = orders.get(demindId);
        Map<String, Object> manager = manager(managerId);
        String carrierId = id("K");
        carriers.put(carrierId, rec("demindCarrierId", carrierId, "demindId", demindId, "memberId", managerId,
                "contactName", manager.get("contactName"), "certName", manager.get("certName"), "memberPhotoThumb", "",
                "createTime", now(), "weight", "0", "carryWeight", weight, "vehicleNumber", "0", "stateDesc", "承运中",
                "originProvinceName", order.get("originProvinceName"), "originCityName", order.get("originCityName"),
                "custProvName", order.get("custProvName"), "custCityName", order.get("custCityName")));
        order.put("carryWeight", money((String) order.get("carryWeight")).add(money(weight)).toPlainString());
        order.put("vehicleNumber", String.valueOf(where(carriers, "demindId", demindId).size()));
        push(ownerOf(order), "经理人已接单", manager.get("contactName") + "承运了运单" + order.get("demindNum") + "。");
        return carrierId;
    }

    /** A manager sends a vehicle (driver) on the order he took; state W waits to load, T in transport, P done. Returns demindVehicleId. */
    public synchronized String addVehicle(String demindCarrierId, String plateNumber, String driverName, String driverMobile, String state) {
        Map<String, Object> carrier = carriers.get(demindCarrierId);
        String vehicleId = id("V");
        String driverId = id("M");
        files.put("vehicle/" + vehicleId + ".png", png(160, 120, new Color(0x90A4AE)));
        vehicles.put(vehicleId, rec("demindVehicleId", vehicleId, "demindCarrierId", demindCarrierId, "memberId", driverId,
                "plateNumber", plateNumber, "contactName", driverName, "mobile", driverMobile, "maxLoad", "49",
                "vehiclephotoThumb", "vehicle/" + vehicleId + ".png", "vehiclelicenceThumb", "vehicle/" + vehicleId + ".png",
                "memberPhotoThumb", "", "state", state, "createTime", now(), "weight", "0"));
        carrier.put("vehicleNumber", String.valueOf(where(vehicles, "demindCarrierId", demindCarrierId).size()));
        return vehicleId;
    }

    /** A vehicle reports its position. */
    public synchronized void reportPosition(String demindVehicleId, double latitude, double longitude) {
        Map<String, Object> v = vehicles.get(demindVehicleId);
        positions.computeIfAbsent(demindVehicleId, k -> new ArrayList<>()).add(rec("locateId", id("L"),
                "memberId", v.get("memberId"), "latitude", String.valueOf(latitude), "longitude", String.valueOf(longitude),
                "bearing", "0", "speed", "0", "createTime", now(), "locationTime", String.valueOf(System.currentTimeMillis())));
    }

    /** A driver uploads the bill of one trip: loading and unloading weights and the trip's freight. Returns receiptId. */
    public synchronized String uploadReceipt(String demindVehicleId, String primaryWeight, String weight, String sumFreight) {
        Map<String, Object> v = vehicles.get(demindVehicleId);
        Map<String, Object> carrier = carriers.get(v.get("demindCarrierId"));
        Map<String, Object> order = orders.get(carrier.get("demindId"));
        String receiptId = id("B");
        files.put("receipt/" + receiptId + "a.png", png(320, 240, new Color(0xFFE0B2)));
        files.put("receipt/" + receiptId + "b.png", png(320, 240, new Color(0xC8E6C9)));
        Map<String, Object> r = rec("receiptId", receiptId, "ownerId", order.get("ownerId"), "demindId", order.get("demindId"),
                "demindNum", order.get("demindNum"), "demindCarrierId", carrier.get("demindCarrierId"),
                "demindVehicleId", demindVehicleId, "demindVehicleNum", order.get("demindNum") + "-" + receiptId.substring(1),
                "driverId", v.get("memberId"), "receiptCode", receiptId, "certName", carrier.get("certName"),
                "contactName", carrier.get("contactName"), "telephone", v.get("mobile"), "plateNumber", v.get("plateNumber"),
                "vehiclephotoThumb", v.get("vehiclephotoThumb"), "createTime", now(), "primaryTime", now(),
                "primaryWeight", primaryWeight, "primaryReceiptPhoto", "receipt/" + receiptId + "a.png",
                "primaryReceiptFile", "receipt/" + receiptId + "a.png", "arrivalTime", now(), "weight", weight,
                "receiptPhoto", "receipt/" + receiptId + "b.png", "receiptFile", "receipt/" + receiptId + "b.png",
                "sumFreight", money(sumFreight).setScale(2).toPlainString(), "auditRemark", "", "sts", "A",
                "lytAuditState", "A", "lytAuditRemark", "");
        bill(r, "A");
        receipts.put(receiptId, r);
        order.put("alreadyWeight", money((String) order.get("alreadyWeight")).add(money(weight)).toPlainString());
        carrier.put("weight", money((String) carrier.get("weight")).add(money(weight)).toPlainString());
        v.put("weight", money((String) v.get("weight")).add(money(weight)).toPlainString());
        push(ownerOf(order), "票据待审核", "车辆" + v.get("plateNumber") + "上传了运单" + order.get("demindNum") + "的票据。");
        return receiptId;
    }

    /** The stored bytes of an uploaded file, or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The next call of an endpoint (e.g. "member/owner/getCarrier", or amap/place/text or amap/place/around, refused
     *  whatever the code) is answered {code, msg, data: null}, once. */
    public synchronized void answerNext(String key, int code, String msg) {
        nextReplies.put(key, new Reply(code, msg, null));
    }

    /** The id of the newest order of an account (orders are made through the app). */
    public synchronized String newestOrder(String mobile) {
        String newest = null;
        for (Map<String, Object> o : orders.values()) {
            if (o.get("ownerId").equals(members.get(mobile).memberId)) newest = (String) o.get("demindId");
        }
        return newest;
    }

    private Member ownerOf(Map<String, Object> order) {
        for (Member m : members.values()) if (m.memberId.equals(order.get("ownerId"))) return m;
        return null;
    }

    // ------------------------------------------------------------------------------------------ plumbing

    private static Reply ok(String msg, Object data) {
        return new Reply(1, msg, data);
    }

    private static Reply fail(String msg) {
        return new Reply(0, msg, null);
    }

    private static Map<String, Object> rec(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private List<Map<String, Object>> list(String key) {
        return gson.fromJson(data.get(key), new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    private List<Map<String, Object>> owned(Map<String, Map<String, Object>> rows, Member m) {
        return where(rows, "memberId", m.memberId);
    }

    private List<Map<String, Object>> where(Map<String, Map<String, Object>> rows, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) if (row.get(key).equals(value)) out.add(row);
        return out;
    }

    private List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> f) {
        int size = Math.max(1, parseInt(f.get("pageSize"), 10));
        int from = Math.max(0, (parseInt(f.get("page"), 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private Map<String, Object> pageBean(List<Map<String, Object>> rows, Map<String, String> f) {
        int size = Math.max(1, parseInt(f.get("pageSize"), 10));
        return rec("page", parseInt(f.get("page"), 1), "pageSize", size, "total", rows.size(),
                "pageCount", (rows.size() + size - 1) / size, "rows", page(rows, f));
    }

    private String sum(List<Map<String, Object>> rows, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> row : rows) sum = sum.add(money((String) row.get(key)));
        return sum.toPlainString();
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static boolean empty(String... values) {
        for (String v : values) if (v == null || v.trim().isEmpty()) return true;
        return false;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private String id(String prefix) {
        return prefix + (nextId++);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become form fields (a Gson-encoded "token" loses its quotes); a file part is stored and named "@file". */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                String path = "upload/" + id("F") + ".png";
                files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                into.put("@file", path);
            } else {
                into.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                        .replaceAll("^\"|\"$", ""));
            }
        }
    }

    private static byte[] png(int w, int h, Color colour) {
        try {
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(colour);
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
