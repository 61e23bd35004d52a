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
        public volatile String roleCode = ROLE_TENANT;
        public volatile boolean msp;
        public volatile boolean hasTenant;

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
    /** WeChat refresh tokens, mapped to the account name that the WeChat user is bound to. */
    private final Map<String, String> wechatTokens = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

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
        String name = token == null ? null : wechatTokens.remove(token);
        if (name == null || account(name) == null) {
            return null;
        }
        String t = "RT-" + token();
        wechatTokens.put(t, name);
        return t;
    }

    public String wechatAccountName(String token) {
        return token == null ? null : wechatTokens.get(token);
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
