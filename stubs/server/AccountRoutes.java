// Part of the backend's stand-in (see BackendServer): the paths that the "account" part's screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class AccountRoutes {

    /** retCode of an order whose config changed since the app loaded it (HttpManager: onPayError / onOrderConflict). */
    static final int ORDER_CONFLICT = 400013;

    private AccountRoutes() {
    }

    static void register(final Routes routes) {
        final Store store = routes.store;

        // The login screen takes a code of 4 digits: the code is issued as the base handler does
        // (kept in "authCodes", printed), 4 digits long.
        routes.handlers.put("usermanager/authCode", (req, c) -> {
            String phone = Routes.str(req, "phoneNum");
            if (phone.isEmpty()) {
                throw new BackendServer.ApiError(100001, "手机号不能为空");
            }
            String code = String.format("%04d", (int) (Math.random() * 10000));
            store.remove("authCodes", "phoneNum", phone);
            JsonObject issued = new JsonObject();
            issued.addProperty("phoneNum", phone);
            issued.addProperty("code", code);
            store.add("authCodes", null, issued);
            System.out.println("backend replacement: auth code for " + phone + " is " + code);
            return Routes.with("retryInterval", new com.google.gson.JsonPrimitive(60));
        });

        routes.handlers.put("usermanager/updateUserInfo", (req, c) -> {
            String name = Routes.str(req, "nickname").trim();
            if (name.isEmpty()) {
                throw new BackendServer.ApiError(100003, "昵称不能为空");
            }
            routes.user(c).addProperty("nickname", name);
            return new JsonObject();
        });
        // The head image was uploaded to the user-info bucket; its address is kept with the account.
        routes.handlers.put("usermanager/uploadUserHeadUrl", (req, c) -> {
            JsonObject user = routes.user(c);
            String bucket = "";
            JsonObject conf = store.find("sysConfigs", "key", "KEY_OBS_USER_INFO_BUCKET");
            if (conf != null) {
                bucket = Routes.str(conf, "value") + "/";
            }
            String url = "https://127.0.0.1:" + c.port + "/" + bucket + Routes.str(req, "headUri");
            user.addProperty("headUrl", url);
            return Routes.with("headUrl", new com.google.gson.JsonPrimitive(url));
        });
        routes.handlers.put("usermanager/submitFeedBack", (req, c) -> {
            if (Routes.str(req, "desc").isEmpty()) {
                throw new BackendServer.ApiError(100004, "请填写问题描述");
            }
            JsonObject feedback = req.deepCopy();
            feedback.addProperty("userId", Routes.str(routes.user(c), "userId"));
            store.add("feedbacks", "feedbackID", feedback);
            return new JsonObject();
        });
        // FAQ: each category with its questions; the questions marked hot as well.
        routes.handlers.put("usermanager/getFAQ", (req, c) -> {
            JsonArray categories = new JsonArray();
            JsonArray hot = new JsonArray();
            for (JsonObject category : store.all("faqCategories")) {
                JsonObject out = category.deepCopy();
                JsonArray questions = new JsonArray();
                for (JsonObject q : store.where("faqQuestions", "categoryID", Routes.str(category, "categoryID"))) {
                    questions.add(question(q));
                    if (q.has("hot") && q.get("hot").getAsBoolean()) {
                        hot.add(question(q));
                    }
                }
                out.add("questions", questions);
                categories.add(out);
            }
            JsonObject out = Routes.with("categories", categories);
            out.add("hotQuestion", hot);
            return out;
        });
        routes.handlers.put("usermanager/getFAQAnswer", (req, c) ->
                Routes.with("data", StudioRoutes.served(routes, c, Store.array(store.where("faqAnswers", "questionID", Routes.str(req, "questionID"))).deepCopy())));

        // Account detail (coins in and out), recharge records and VIP purchases: the caller's own,
        // keyed by the last record seen, grouped by month.
        routes.handlers.put("rechargemanager/accountDetail", (req, c) -> {
            String type = Routes.str(req, "type");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : own(store, routes, c, "accountDetails")) {
                // The tab: 0 all, 1 income, 2 payout, told by the entry's direction as the totals are.
                if ("0".equals(type) || "2".equals(type) == "-".equals(Routes.str(d, "symbol"))) {
                    mine.add(d);
                }
            }
            JsonArray page = Store.after(mine, "id", Routes.str(req, "id"), Routes.num(req, "pageSize", 20));
            JsonArray report = new JsonArray();
            for (JsonObject month : byMonth(page, "createTime")) {
                BigDecimal income = BigDecimal.ZERO;
                BigDecimal payout = BigDecimal.ZERO;
                // The whole month's entries, not only those on this page.
                for (JsonObject e : mine) {
                    if (!Routes.str(e, "createTime").startsWith(Routes.str(month, "mouthReport"))) {
                        continue;
                    }
                    BigDecimal price = new BigDecimal(Routes.str(e, "price"));
                    if ("-".equals(Routes.str(e, "symbol"))) {
                        payout = payout.add(price);
                    } else {
                        income = income.add(price);
                    }
                }
                month.addProperty("income", income.toPlainString());
                month.addProperty("payout", payout.toPlainString());
                report.add(month);
            }
            return Routes.with("report", report);
        });
        routes.handlers.put("rechargemanager/rechargeList", (req, c) -> {
            List<JsonObject> mine = own(store, routes, c, "rechargeRecords");
            JsonArray page = Store.after(mine, "recordID",
                    Routes.str(req, "recordID"), Routes.num(req, "pageSize", 20));
            JsonArray report = new JsonArray();
            for (JsonObject month : byMonth(page, "updateTime")) {
                BigDecimal total = BigDecimal.ZERO;
                for (JsonObject e : mine) {
                    if (Routes.str(e, "updateTime").startsWith(Routes.str(month, "mouthReport"))) {
                        total = total.add(new BigDecimal(Routes.str(e, "price")));
                    }
                }
                month.addProperty("totalRecharge", total.toPlainString());
                report.add(month);
            }
            return Routes.with("report", report);
        });
        routes.handlers.put("rechargemanager/payVipRecord", (req, c) ->
                Routes.with("records", Store.after(own(store, routes, c, "vipRecords"), "vipRecordID",
                        Routes.str(req, "vipRecordID"), Routes.num(req, "pageSize", 20))));

        // The printable-material order behind one account-detail entry.
        routes.handlers.put("rechargemanager/xxzlOrderInfo", (req, c) -> {
            for (JsonObject o : own(store, routes, c, "xxzlOrders")) {
                if (Routes.str(o, "transID").equals(Routes.str(req, "transID"))) {
                    return Routes.with("orders", o);
                }
            }
            throw new BackendServer.ApiError(400015, "订单不存在");
        });
        routes.handlers.put("rechargemanager/rechargeConfig", (req, c) -> {
            JsonObject out = Routes.with("rechargeConfigs", Store.array(store.all("rechargeConfigs")));
            out.addProperty("remainedSongZi", Routes.num(routes.user(c), "songZi", 0));
            return out;
        });
        routes.handlers.put("rechargemanager/getRechargeVipConfig", (req, c) -> {
            JsonObject out = Routes.with("info", vipInfo(store, routes.user(c)));
            out.add("config", Store.array(store.where("vipConfigs", "buyVipType", "1")));
            out.add("svipRechargeConfigs", Store.array(store.where("vipConfigs", "buyVipType", "2")));
            return out;
        });
        routes.handlers.put("rechargemanager/vipInfo", (req, c) -> {
            JsonObject user = routes.user(c);
            JsonObject out = Routes.with("info", vipInfo(store, user));
            out.addProperty("freeRecharge", freeAllowed(store, user, "1"));
            return out;
        });
        // The free VIP after a share: once per tier and account.
        routes.handlers.put("rechargemanager/getFreeVip", (req, c) -> {
            JsonObject user = routes.user(c);
            String tier = Routes.str(req, "vipType").isEmpty() ? "1" : Routes.str(req, "vipType");
            if (!freeAllowed(store, user, tier)) {
                throw new BackendServer.ApiError(400014, "您已领取过免费会员");
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("userId", Routes.str(user, "userId"));
            claim.addProperty("vipType", tier);
            store.add("freeVipClaims", null, claim);
            long base = Math.max(System.currentTimeMillis(), user.has("vipExpireTime") ? user.get("vipExpireTime").getAsLong() : 0);
            user.addProperty("vipStatus", "2".equals(tier) || "2".equals(Routes.str(user, "vipStatus")) ? "2" : "1");
            user.addProperty("vipExpireTime", base + 7L * 24 * 3600 * 1000);
            return Routes.with("info", vipInfo(store, user));
        });

        // Orders: created unpaid with a WeChat prepay for the app; the payment stand-in never pays them.
        routes.handlers.put("rechargemanager/vipOrder", (req, c) -> {
            JsonObject config = store.find("vipConfigs", "id", Routes.str(req, "id"));
            if (config == null || !Routes.str(config, "md5").equals(Routes.str(req, "md5"))) {
                throw new BackendServer.ApiError(ORDER_CONFLICT, "会员价格已更新，请重新选择");
            }
            return order(store, routes.user(c), 2, config, Routes.str(req, "orderSource"));
        });
        routes.handlers.put("rechargemanager/rechargeOrder", (req, c) -> {
            JsonObject config = store.find("rechargeConfigs", "configID", Routes.str(req, "configID"));
            if (config == null || !Routes.str(config, "contentMD5").equals(Routes.str(req, "contentMD5"))) {
                throw new BackendServer.ApiError(ORDER_CONFLICT, "充值档位已更新，请重新选择");
            }
            return order(store, routes.user(c), 1, config, "");
        });
        routes.handlers.put("rechargemanager/payResult", (req, c) -> {
            JsonObject user = routes.user(c);
            JsonObject order = store.find("orders", "orderNo", Routes.str(req, "orderNo"));
            if (order == null || !Routes.str(order, "userId").equals(Routes.str(user, "userId"))) {
                throw new BackendServer.ApiError(400015, "订单不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("payResult", order.get("paid").getAsBoolean() ? 1 : 2);
            out.addProperty("payType", Routes.num(order, "payType", 0));
            out.addProperty("remainedSongZi", Routes.num(user, "songZi", 0));
            out.add("info", vipInfo(store, user));
            return out;
        });
    }

    private static JsonObject question(JsonObject q) {
        JsonObject out = new JsonObject();
        out.addProperty("questionID", Routes.str(q, "questionID"));
        out.addProperty("question", Routes.str(q, "question"));
        return out;
    }

    private static List<JsonObject> own(Store store, Routes routes, Routes.Caller c, String list) {
        return store.where(list, "userId", Routes.str(routes.user(c), "userId"));
    }

    /** The records of a page grouped by the month (yyyy-MM) of their time field, in page order. */
    private static List<JsonObject> byMonth(JsonArray page, String timeField) {
        List<JsonObject> months = new ArrayList<>();
        for (JsonElement e : page) {
            String time = Routes.str(e.getAsJsonObject(), timeField);
            String month = time.length() >= 7 ? time.substring(0, 7) : time;
            JsonObject last = months.isEmpty() ? null : months.get(months.size() - 1);
            if (last == null || !Routes.str(last, "mouthReport").equals(month)) {
                last = new JsonObject();
                last.addProperty("mouthReport", month);
                last.add("details", new JsonArray());
                months.add(last);
            }
            last.getAsJsonArray("details").add(e);
        }
        return months;
    }

    private static boolean freeAllowed(Store store, JsonObject user, String tier) {
        for (JsonObject claim : store.where("freeVipClaims", "userId", Routes.str(user, "userId"))) {
            if (tier.equals(Routes.str(claim, "vipType"))) {
                return false;
            }
        }
        return true;
    }

    /** The account's membership: status "0" none, "1" VIP, "2" SVIP; expiry (date-time, "" if never); free claims still open. */
    private static JsonObject vipInfo(Store store, JsonObject user) {
        JsonObject info = new JsonObject();
        long expire = user.has("vipExpireTime") ? user.get("vipExpireTime").getAsLong() : 0;
        info.addProperty("status", expire > System.currentTimeMillis() ? Routes.str(user, "vipStatus") : "0");
        info.addProperty("expireTime", expire == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expire)));
        info.addProperty("freeRecharge", freeAllowed(store, user, "1"));
        info.addProperty("freeSvipRecharge", freeAllowed(store, user, "2"));
        return info;
    }

    private static JsonObject order(Store store, JsonObject user, int payType, JsonObject config, String source) {
        String orderNo = "NO" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", Routes.str(user, "userId"));
        order.addProperty("payType", payType);
        order.addProperty("price", Routes.str(config, "price"));
        order.addProperty("orderSource", source);
        order.addProperty("paid", false);
        order.add("config", config.deepCopy());
        store.add("orders", null, order);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderNo", orderNo);
        pay.addProperty("appId", "wx-stand-in");
        pay.addProperty("partnerId", "stand-in");
        pay.addProperty("prepayId", "prepay-" + orderNo);
        pay.addProperty("packageValue", "Sign=WXPay");
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("paySign", "");
        return Routes.with("data", Routes.with("wechatPayInfo", pay));
    }
}
