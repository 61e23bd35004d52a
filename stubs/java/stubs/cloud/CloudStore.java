/*
 * Memory of the cloud platform stand-in: accounts with their region tree, the login tickets and
 * sessions handed out, and named tables where other areas keep what the app posts (shops,
 * devices...). Nothing is canned: an account exists once registered, a session once logged in.
 */
package stubs.cloud;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CloudStore {
    public static final String SESSION_COOKIE = "JSESSIONID";
    /** Role code of an account's own master user, the one UserManager.isMasterAccount looks for. */
    public static final String ROLE_TENANT = "TENANT";

    public static final class Account {
        public final long id;
        public final String name;
        public volatile String password;
        public volatile String phone;
        public volatile String email = "";
        public volatile String realName = "";
        public volatile String roleCode = ROLE_TENANT;
        public volatile boolean msp;
        public volatile boolean hasTenant;
        /** For a sub-account (a roleCode other than ROLE_TENANT), the name of its master account. */
        public volatile String master;

        Account(long id, String name, String password, String phone) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.phone = phone;
        }

        /** The password as sent in plain, or as its MD5 hex when the app asks for am=MD5. */
        public boolean passwordMatches(String sent, boolean md5) {
            if (sent == null) {
                return false;
            }
            return md5 ? md5Hex(password).equalsIgnoreCase(sent) : password.equals(sent);
        }
    }

    /** A node of an account's region tree; the root has parentId -1. */
    public static final class Branch {
        public long id;
        public long parentId;
        public String name;
        public long ownerId;

        Branch(long id, long parentId, String name, long ownerId) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.ownerId = ownerId;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<Long, List<Branch>> branches = new ConcurrentHashMap<>();
    /** Ticket-granting tickets and service tickets, both mapped to the account name. */
    private final Map<String, String> grantTickets = new ConcurrentHashMap<>();
    private final Map<String, String> serviceTickets = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Sessions of an MSP switched to a tenant that it manages, mapped to the MSP's own name. */
    private final Map<String, String> managing = new ConcurrentHashMap<>();
    /** WeChat refresh tokens, mapped to the account name that the WeChat user is bound to. */
    private final Map<String, String> wechatTokens = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    /** Codes sent by SMS or e-mail (keyed by the phone or address) and the captcha ("image"). */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** WeChat users by openid, and the one-time authorization codes WeChat hands the app. */
    private final Map<String, WechatUser> wechatUsers = new ConcurrentHashMap<>();
    private final Map<String, String> wechatCodes = new ConcurrentHashMap<>();

    /** A WeChat identity as the platform learns it from WeChat; boundTo is an account name. */
    public static final class WechatUser {
        public final long id;
        public final String openid;
        public final String nickname;
        public final String headimgurl;
        public volatile String boundTo;

        WechatUser(long id, String openid, String nickname, String headimgurl) {
            this.id = id;
            this.openid = openid;
            this.nickname = nickname;
            this.headimgurl = headimgurl;
        }
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Registers an account with its root region; null when the name is taken. */
    public synchronized Account register(String name, String password, String phone) {
        if (name == null || name.isEmpty() || accounts.containsKey(key(name))) {
            return null;
        }
        Account a = new Account(nextId(), name, password, phone == null ? "" : phone);
        accounts.put(key(name), a);
        List<Branch> tree = Collections.synchronizedList(new ArrayList<>());
        tree.add(new Branch(nextId(), -1, name, a.id));
        branches.put(a.id, tree);
        return a;
    }

    public Account account(String name) {
        return name == null ? null : accounts.get(key(name));
    }

    /** All accounts, in no particular order. */
    public List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The account with this phone number or e-mail address, or null. */
    public Account accountByContact(String phoneOrEmail) {
        if (phoneOrEmail == null || phoneOrEmail.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (phoneOrEmail.equals(a.phone) || phoneOrEmail.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    /** Deletes the account with its region tree, sessions and WeChat bindings. */
    public synchronized void remove(Account a) {
        accounts.remove(key(a.name));
        branches.remove(a.id);
        sessions.values().removeIf(a.name::equals);
        wechatTokens.values().removeIf(a.name::equals);
        for (WechatUser w : wechatUsers.values()) {
            if (a.name.equals(w.boundTo)) {
                w.boundTo = null;
            }
        }
    }

    /** Issues a new code of this many digits for the target (a phone, an address or "image"). */
    public String issueCode(String target, int digits) {
        StringBuilder sb = new StringBuilder();
        java.util.Random r = new java.security.SecureRandom();
        for (int i = 0; i < digits; i++) {
            sb.append(r.nextInt(10));
        }
        codes.put(target, sb.toString());
        return sb.toString();
    }

    /** The code last sent to the target, as its owner would read it; null when none is pending. */
    public String code(String target) {
        return target == null ? null : codes.get(target);
    }

    /** Uses up the target's code when the one given matches it. */
    public boolean takeCode(String target, String given) {
        return target != null && given != null && codes.remove(target, given);
    }

    /** What WeChat hands the app after its user agrees: a one-time code for this identity. */
    public String wechatAuthCode(String openid, String nickname) {
        wechatUsers.putIfAbsent(openid, new WechatUser(nextId(), openid, nickname, "https://127.0.0.1/head/" + openid));
        String code = "WX-" + token();
        wechatCodes.put(code, openid);
        return code;
    }

    /** Redeems a WeChat authorization code, once. */
    public WechatUser redeemWechatCode(String code) {
        String openid = code == null ? null : wechatCodes.remove(code);
        return openid == null ? null : wechatUsers.get(openid);
    }

    public WechatUser wechatUser(String openid) {
        return openid == null ? null : wechatUsers.get(openid);
    }

    /** The WeChat users bound to the account. */
    public List<WechatUser> wechatUsersOf(Account a) {
        List<WechatUser> out = new ArrayList<>();
        for (WechatUser w : wechatUsers.values()) {
            if (a.name.equals(w.boundTo)) {
                out.add(w);
            }
        }
        return out;
    }

    public List<Branch> branches(Account a) {
        return branches.get(a.id);
    }

    public Branch addBranch(Account a, long parentId, String name) {
        Branch b = new Branch(nextId(), parentId, name, a.id);
        branches(a).add(b);
        return b;
    }

    /** A new ticket-granting ticket for the account (the CASTGC value). */
    public String grantTicket(Account a) {
        String tgt = "TGT-" + token();
        grantTickets.put(tgt, a.name);
        return tgt;
    }

    public Account grantTicketAccount(String tgt) {
        return tgt == null ? null : account(grantTickets.get(tgt));
    }

    public void dropGrantTicket(String tgt) {
        grantTickets.remove(tgt);
    }

    /** A one-time service ticket issued under a ticket-granting ticket. */
    public String serviceTicket(Account a) {
        String st = "ST-" + token();
        serviceTickets.put(st, a.name);
        return st;
    }

    /** Redeems a service ticket, once. */
    public Account redeemServiceTicket(String st) {
        return st == null ? null : account(serviceTickets.remove(st));
    }

    public String openSession(Account a) {
        String id = token();
        sessions.put(id, a.name);
        return id;
    }

    public Account sessionAccount(String sessionId) {
        return sessionId == null ? null : account(sessions.get(sessionId));
    }

    public void closeSession(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
            managing.remove(sessionId);
        }
    }

    /** The account that logged in to the session: the MSP while its session acts for a tenant. */
    public Account sessionOwner(String sessionId) {
        String msp = sessionId == null ? null : managing.get(sessionId);
        return msp != null ? account(msp) : sessionAccount(sessionId);
    }

    /** Switches the owner's session to act for the tenant (the session's account from now on), or back to the owner. */
    public void actFor(String sessionId, Account owner, Account tenant) {
        sessions.put(sessionId, tenant.name);
        if (owner == tenant) {
            managing.remove(sessionId);
        } else {
            managing.put(sessionId, owner.name);
        }
    }

    /** Binds a WeChat user to the account and returns the refresh token the app keeps. */
    public String bindWechat(Account a) {
        String t = "RT-" + token();
        wechatTokens.put(t, a.name);
        return t;
    }

    /** Trades a refresh token for a new one (the old one stops working); null when unknown. */
    public synchronized String refreshWechat(String token) {
        String name = token == null ? null : boundName(wechatTokens.remove(token));
        if (name == null || account(name) == null) {
            return null;
        }
        String t = "RT-" + token();
        wechatTokens.put(t, name);
        return t;
    }

    public String wechatAccountName(String token) {
        return token == null ? null : boundName(wechatTokens.get(token));
    }

    /** A refresh token for a WeChat user, good for a login once the user is bound to an account. */
    public String wechatToken(WechatUser w) {
        String t = "RT-" + token();
        wechatTokens.put(t, "wx:" + w.openid);
        return t;
    }

    /** An account name, or "wx:openid" for the account that WeChat user is bound to (null if none). */
    private String boundName(String name) {
        if (name == null || !name.startsWith("wx:")) {
            return name;
        }
        WechatUser w = wechatUsers.get(name.substring(3));
        return w == null ? null : w.boundTo;
    }

    /** A named list of records for an area's routes ("shops", "devices"...), made on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static String key(String name) {
        return name.toLowerCase();
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
