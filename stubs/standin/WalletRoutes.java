/*
 * Part of the stand-in server (see Backend): the backend's wallet, invoice and unread-count routes.
 * A user's money comes from the meeting orders (the expert, touser, earns an order's price once it
 * is met; what is paid and not yet met is locked) less the withdrawals paid out; bills are those
 * moves. Withdrawals go to the WeChat account the user bound, whose name the backend can't ask
 * WeChat for: the account takes the user's own name.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletRoutes {

    /** Order status: paid (7), the expert confirmed (10), met (11). */
    private static final String PAID = "7", CONFIRMED = "10", MET = "11";
    /** Withdrawal status: applied for, paid out. */
    private static final String APPLIED = "0", PAID_OUT = "1";

    private final Backend backend;

    WalletRoutes(Backend backend) {
        this.backend = backend;
        backend.route("/wallet/get_balance", this::getBalance);
        backend.route("/wallet/get_bind_wallet_account", this::getAccounts);
        backend.route("/wallet/bind_wallet_account", this::bindAccount);
        backend.route("/wallet/wallet_bill", this::bills);
        backend.route("/wallet/apply_wallet_transfer", this::applyTransfer);
        backend.route("/wallet/wallet_transfer", this::transfer);
        backend.route("/order/apply_bill", this::applyInvoice);
        backend.route("/common_count/get_common_count", this::counts);
    }

    private static Backend.Answer loggedOut() {
        return Backend.error(200, 1000, "登录已失效，请重新登录");
    }

    private Backend.Answer getBalance(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        long locked = locked(user.get("muid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", String.valueOf(balance(user.get("muid"))));
        data.put("lock_balance", locked);
        data.put("lock_balance_desc", locked > 0 ? "另有" + locked + "元待见面完成后到账" : "");
        return Backend.ok("ok", data);
    }

    private Backend.Answer getAccounts(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        List<Object> accounts = new ArrayList<>();
        for (Map<String, String> account : backend.table("wallet_account")) {
            if (user.get("muid").equals(account.get("muid"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", Backend.number(account.get("type")));
                item.put("name", account.get("name"));
                accounts.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", accounts);
        return Backend.ok("ok", data);
    }

    /** Binds (or changes) the user's WeChat account: the SMS code, the password and WeChat's sign-in code. */
    private Backend.Answer bindAccount(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        String type = call.form.getOrDefault("type", "");
        String sent = backend.sentCode(user.get("phone"), "1");
        if (sent == null || !sent.equals(call.form.get("verify_code"))) {
            return Backend.error(200, 1005, "验证码错误");
        }
        if (!user.get("password").equals(call.form.get("passwd"))) {
            return Backend.error(200, 1003, "密码错误");
        }
        if (Backend.empty(call.form.get("code"))) {
            return Backend.error(200, 3001, "请先完成微信授权");
        }
        Map<String, String> account = null;
        for (Map<String, String> row : backend.table("wallet_account")) {
            if (user.get("muid").equals(row.get("muid")) && type.equals(row.get("type"))) {
                account = row;
            }
        }
        if (account == null) {
            account = new LinkedHashMap<>();
            backend.table("wallet_account").add(account);
        }
        account.put("muid", user.get("muid"));
        account.put("type", type);
        account.put("code", call.form.get("code"));
        account.put("name", user.get("name"));
        account.put("create_time", String.valueOf(now()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", account.get("name"));
        return Backend.ok("绑定成功", data);
    }

    /** The user's bills, newest first; the user has now seen them all (the wallet's unread count). */
    private Backend.Answer bills(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        List<Map<String, Object>> bills = bills(user.get("muid"));
        for (Map<String, Object> bill : bills) {
            if (!read(user.get("muid"), (String) bill.get("bill_id"))) {
                Map<String, String> seen = new LinkedHashMap<>();
                seen.put("muid", user.get("muid"));
                seen.put("bill_id", (String) bill.get("bill_id"));
                backend.table("bill_read").add(seen);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bill", bills);
        return Backend.ok("ok", data);
    }

    /** Opens a withdrawal of whole yuan to the bound account, within the balance; answers its bill id. */
    private Backend.Answer applyTransfer(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        String money = call.form.getOrDefault("money", "");
        if (!money.matches("[1-9][0-9]{0,8}")) {
            return Backend.error(200, 1001, "参数错误");
        }
        if (account(user.get("muid"), call.form.get("type")) == null) {
            return Backend.error(200, 3002, "未绑定提现账号");
        }
        if (Long.parseLong(money) > balance(user.get("muid"))) {
            return Backend.error(200, 3003, "提现金额超过钱包余额");
        }
        long id = 900000;
        for (Map<String, String> row : backend.table("withdraw")) {
            id = Math.max(id, Backend.number(row.get("bill_id")));
        }
        Map<String, String> withdraw = new LinkedHashMap<>();
        withdraw.put("bill_id", String.valueOf(id + 1));
        withdraw.put("muid", user.get("muid"));
        withdraw.put("type", call.form.get("type"));
        withdraw.put("money", money);
        withdraw.put("status", APPLIED);
        withdraw.put("create_time", String.valueOf(now()));
        backend.table("withdraw").add(withdraw);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bill_id", withdraw.get("bill_id"));
        return Backend.ok("ok", data);
    }

    /** Pays an applied withdrawal out, if the balance still holds it; answers the balance left. */
    private Backend.Answer transfer(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        Map<String, String> withdraw = backend.find("withdraw", "bill_id", call.form.get("bill_id"));
        if (withdraw == null || !user.get("muid").equals(withdraw.get("muid")) || !APPLIED.equals(withdraw.get("status"))
                || !withdraw.get("money").equals(call.form.get("money"))) {
            return Backend.error(200, 3004, "提现订单不存在");
        }
        if (Backend.number(withdraw.get("money")) > balance(user.get("muid"))) {
            return Backend.error(200, 3003, "提现金额超过钱包余额");
        }
        withdraw.put("status", PAID_OUT);
        withdraw.put("create_time", String.valueOf(now()));
        Map<String, String> seen = new LinkedHashMap<>();
        seen.put("muid", user.get("muid"));
        seen.put("bill_id", withdraw.get("bill_id"));
        backend.table("bill_read").add(seen);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", String.valueOf(balance(user.get("muid"))));
        data.put("lock_money", locked(user.get("muid")));
        return Backend.ok("提现成功", data);
    }

    /** An invoice for each met order the user paid for and has no invoice of yet. */
    private Backend.Answer applyInvoice(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        for (String field : new String[] {"receiver", "company", "address", "phone"}) {
            if (Backend.empty(call.form.get(field))) {
                return Backend.error(200, 1001, "参数错误");
            }
        }
        int invoiced = 0;
        for (Map<String, String> order : backend.table("order")) {
            if (user.get("muid").equals(order.get("opuser")) && MET.equals(order.get("status"))
                    && backend.find("invoice", "order_id", order.get("order_id")) == null) {
                Map<String, String> invoice = new LinkedHashMap<>();
                invoice.put("order_id", order.get("order_id"));
                invoice.put("muid", user.get("muid"));
                invoice.put("money", order.get("price"));
                for (String field : new String[] {"receiver", "company", "address", "phone"}) {
                    invoice.put(field, call.form.get(field));
                }
                invoice.put("create_time", String.valueOf(now()));
                backend.table("invoice").add(invoice);
                invoiced++;
            }
        }
        if (invoiced == 0) {
            return Backend.error(200, 3005, "没有可开发票的订单");
        }
        return Backend.ok("提交成功", null);
    }

    /**
     * The unread counts the mask asks for, by bit: 1 the comments on the user not yet read, 2 the
     * bills the user has not seen, 4 whether the profile must be reloaded (nothing here changes a
     * profile behind its user).
     */
    private Backend.Answer counts(Backend.Call call) {
        Map<String, String> user = backend.sessionUser(call);
        if (user == null) {
            return loggedOut();
        }
        long mask = Backend.number(call.form.get("mask"));
        Map<String, Object> data = new LinkedHashMap<>();
        if ((mask & 1) != 0) {
            int comments = 0;
            for (Map<String, String> comment : backend.table("comment")) {
                if (user.get("muid").equals(comment.get("tomuid")) && !"1".equals(comment.get("read"))) {
                    comments++;
                }
            }
            data.put("1", comments);
        }
        if ((mask & 2) != 0) {
            int bills = 0;
            for (Map<String, Object> bill : bills(user.get("muid"))) {
                if (!read(user.get("muid"), (String) bill.get("bill_id"))) {
                    bills++;
                }
            }
            data.put("2", bills);
        }
        if ((mask & 4) != 0) {
            data.put("4", 0);
        }
        return Backend.ok("ok", data);
    }

    // ---------------------------------------------------------------- helpers

    /** The money of the user's met orders as the expert, less the withdrawals paid out, in yuan. */
    private long balance(String muid) {
        long balance = 0;
        for (Map<String, Object> bill : bills(muid)) {
            balance += Long.parseLong((String) bill.get("money"));
        }
        return balance;
    }

    /** The price of the user's orders as the expert that are paid and not yet met, in yuan. */
    private long locked(String muid) {
        long locked = 0;
        for (Map<String, String> order : backend.table("order")) {
            String status = order.get("status");
            if (muid.equals(order.get("touser")) && (PAID.equals(status) || CONFIRMED.equals(status))) {
                locked += Backend.number(order.get("price"));
            }
        }
        return locked;
    }

    /** The user's bills (BillEntity's fields), newest first: met orders' income and withdrawals paid out. */
    private List<Map<String, Object>> bills(String muid) {
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, String> order : backend.table("order")) {
            if (muid.equals(order.get("touser")) && MET.equals(order.get("status"))) {
                Map<String, String> booker = backend.find("user", "muid", order.get("opuser"));
                bills.add(bill(order.get("order_id"), "+" + Backend.number(order.get("price")), "见面收入",
                        (booker == null ? "" : booker.get("name")) + "的约见", order.get("modify_time")));
            }
        }
        for (Map<String, String> withdraw : backend.table("withdraw")) {
            if (muid.equals(withdraw.get("muid")) && PAID_OUT.equals(withdraw.get("status"))) {
                Map<String, String> account = account(muid, withdraw.get("type"));
                bills.add(bill(withdraw.get("bill_id"), "-" + Backend.number(withdraw.get("money")), "提现",
                        "提现到微信" + (account == null ? "" : "(" + account.get("name") + ")"), withdraw.get("create_time")));
            }
        }
        bills.sort((a, b) -> Long.compare(Backend.number((String) b.get("time")), Backend.number((String) a.get("time"))));
        return bills;
    }

    private static Map<String, Object> bill(String id, String money, String type, String remark, String time) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("bill_id", id);
        bill.put("money", money);
        bill.put("type", type);
        bill.put("remark", remark);
        bill.put("time", time);
        return bill;
    }

    private boolean read(String muid, String billId) {
        for (Map<String, String> seen : backend.table("bill_read")) {
            if (muid.equals(seen.get("muid")) && billId.equals(seen.get("bill_id"))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, String> account(String muid, String type) {
        for (Map<String, String> account : backend.table("wallet_account")) {
            if (muid.equals(account.get("muid")) && account.get("type").equals(type)) {
                return account;
            }
        }
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
