/*
 * Stand-in for the mail backend: a small HTTP server on this machine (the JDK's HttpServer on the
 * loopback address, a free port) that answers the endpoints that the app's commands call from
 * what it stores: accounts, folders, messages (with their attachments), filters, configuration
 * slots and ad tracking links. Nothing is canned: a fresh server stores nothing, and tests or the
 * start command fill it through the methods below. The app reaches it through its "mail_host"
 * preferences (key "host"), which pointAppAt(context) sets to getHost().
 *
 * Requests of an account are signed with HTTP Basic (login:password, or login:the auth code that a
 * sign-in below gave, its session): a missing or wrong password is 401; so is the password alone of
 * an account under requireSecondStep, with {"error":"need_second_step","token"} (the token of the
 * one-time code sent, api/v1/auth/otc); an account whose session was revoked (revokeSession) gets 403.
 *
 * Endpoints (paths from the server's root):
 *   GET  mobile/{slot}                 the configuration JSON stored for the slot, with an ETag;
 *                                      If-None-Match with the same ETag gives 304; 404 when none
 *   GET  api/v1/user/exists?email=     {"exists": bool}
 *   POST api/v1/user/signup            form first_name, last_name, email, phone_token[, jws][,
 *                                      signup_token]: makes the account (a phone token or a social
 *                                      sign-in's signup token), whose password is the session cookie
 *                                      that it answers:
 *                                      {"cookie"}; else {"errors": codes of the fields (empty_first_name,
 *                                      empty_last_name, invalid_email, email_exists, invalid_phone)}
 *   POST api/v1/phone/verify           form phone: sends the phone a new code (getPhoneCode): {}
 *   POST api/v1/phone/confirm          form phone, code: {"token"} of the verified phone for the code
 *                                      that it sent (the only phone tokens that signup takes), else
 *                                      {"error":"wrong_code"}
 *   GET  api/v1/user/alternatives?email=&first_name=&last_name=   free addresses on the address's
 *                                      domain made of the names and the login: {"emails":[...]}
 *   POST api/v1/user/avatar     (auth) form avatar (Base64): the account's new avatar (api/v1/avatar)
 *   GET  api/v1/user            (auth) {"email","first_name","last_name","nick","avatar" (the URL of
 *                                      api/v1/avatar once the account has one, else "")}
 *   GET  api/v1/folders         (auth) {"folders":[{"id","name","messages","unread"[,"type"][,"parent"]}]}:
 *                                      the counts of the folder's messages and of the unread ones;
 *                                      type and parent for folders added with them
 *   GET  api/v1/filters         (auth) {"filters":[{"id","from","folder","enabled"}]}
 *   POST api/v1/filters/edit     (auth) form ids, enabled (true/false): turns those filters on or
 *                                      off: {"count": the ones that it has}
 *   GET  api/v1/messages/attach?message=&attach=   (auth) the attachment's bytes; 404 when none
 *   GET  api/v1/messages?folder=   (auth) the headers of the folder's messages, the newest first:
 *                                      {"messages":[{"id","folder","from","to","subject","snippet",
 *                                      "date","unread","attach","thread"}]}
 *   GET  api/v1/messages/content?message=  (auth) the message: {"id","thread","from","to","cc",
 *                                      "subject","date","body","lang","category",
 *                                      "categories_meta","feedback_plate","attachments":[{"id",
 *                                      "size"}],"smart_replies":[...]}; 404 when none
 *   POST api/v1/messages/category_feedback (auth) form message, category, feedback (yes/no):
 *                                      keeps the user's answer on the message: {"ok": true}
 *   GET  api/v1/messages/search?q=&from=&to=&subject=&attach=   (auth) the account's messages whose
 *                                      text (q: any field), sender, recipients or subject hold the
 *                                      given words, ignoring case, and with attachments when attach
 *                                      is 1: {"messages":[{"id","folder","from","to","subject",
 *                                      "snippet","attach"}]}
 *   POST api/v1/m/threads/remove (auth) form ids=t1,t2: removes the account's messages of those
 *                                      threads: {"count": removed}
 *   POST cgi-bin/sentmsg        (auth) form to, cc, bcc, subject, body, html, attachments (JSON
 *                                      [{"name","content" (Base64)}]), reason, message_id: stores
 *                                      the message with its attachments in the sender's Sent folder
 *                                      (500000) and in the Inbox (0) of each recipient that has an
 *                                      account here; an attachment without content is the file of
 *                                      that name of message_id (a forward's), and the reason DRAFT
 *                                      removes the draft message_id:
 *                                      [200, "OK", {"MessageId", "Error", "ShowSecurityImage"}];
 *                                      Error says why nothing was sent (no recipients);
 *                                      ShowSecurityImage is 1 for an account that must solve a
 *                                      captcha first (requireSecurityCheck)
 *   POST api/v1/messages/remove (auth) form ids=m1,m2: removes those messages: {"count": removed}
 *   POST api/v1/messages/archive (auth) form ids=m1,m2, folder_name: moves those messages to the
 *                                      account's folder of that name (made when there is none):
 *                                      {"count": moved}
 *   POST api/v1/folders/archive  (auth) form folder, folder_name: the same for all messages of a
 *                                      folder
 *   POST api/v1/messages/move    (auth) form ids, folder: moves those messages to the folder
 *   POST api/v1/messages/mark    (auth) form ids, mark (unread/flagged), value (true/false):
 *                                      sets that mark of those messages: {"count": marked}
 *   POST api/v1/migrant                form email: {"has_migrant": bool}
 *   GET  api/v1/mainpage        (auth) {"cells": the account's main page cells (setMainPage)}
 *   GET  track/{id}                    counts a hit of the tracking link; 302 to its target when
 *                                      it has one, else 200
 *   GET  api/v1/banners?places=P1,P2   the ad server's answer for those ad places: the banners that
 *                                      addBanner stored for them, in order:
 *                                      {"type":"banners","banners":[...]}
 *   GET  mytarget/{slot}[?bid=]        the myTarget ad server: the banner stored for the slot
 *                                      (setMyTargetBanner); 404 when none
 *   GET  images/{name}                 an image stored with addImage; 404 when none
 * Sign-in (the auth SDK; a form's fields as in its requests, answers {"status",...} as below):
 *   POST api/v1/auth/token             login, password[, captcha]: "ok" (auth_code, prime_account),
 *                                      "error" (error, fields), "need_captcha" (captcha: the captcha
 *                                      page) for an account under requireSecurityCheck without a
 *                                      solved captcha, or "need_second_step" (login, token, type)
 *                                      for one under requireSecondStep (also auth/external)
 *   POST api/v1/auth/external          provider, login, first_step (an access token that the
 *                                      provider's token endpoint below gave for the login)[, captcha]
 *   POST api/v1/auth/custom_server     email, password, protocol, in_/out_host, _port, _ssl
 *                                      [, captcha: the code of the last captcha picture]: "error"
 *                                      with the fields that differ from the account's servers
 *                                      (setMailServers)
 *   POST api/v1/auth/qr?code=          the URL of a QR code that issueQrSignIn gave: "ok" (auth_code,
 *                                      prime_account) once, else "error"
 *   GET  api/v1/auth/url?provider=&login=&redirect_uri=   {"url"}: the provider's page below
 *   GET/POST api/v1/oauth/{provider}/authorize?login_hint=&redirect_uri=   the provider's sign-in page;
 *                                      the account's password posted: 302 to redirect_uri?code=
 *   POST api/v1/oauth/{provider}/token grant_type, code (from the page): {"access_token",
 *                                      "refresh_token"}; 400 for a code that it did not give
 *   GET  api/v1/captcha                a PNG of a new code (getCaptchaCode); api/v1/captcha/page
 *                                      the web captcha: the code posted, 302 to captcha/done?token=
 *                                      (a token that one sign-in takes) or captcha/error?error=
 *   GET  api/v1/avatar?email=          the account's avatar (setAvatar); 404 when none
 *   GET/POST api/v1/auth/otc?login=&token=, api/v1/auth/second_step?login=&token=&type=   the
 *                                      second factor's page: the code sent for the token
 *                                      (getSentCode) posted: 302 to <page>/done?code=<auth code>
 * pointAppAt also points the ad server's host setting ("rb_host" preferences), the auth SDK's
 * ("auth_sdk" preferences), the myTarget stand-in (system property mytarget.server) and the
 * phone verification stand-in (libverify.server) at this server.
 * VK ID (the VK sign-in stand-in's server, system property vkid.server, set by pointAppAt): the VK
 * user of this device (setVkUser), with the mailbox bound to it or none; its access token signs in
 * to that mailbox as the account's password does.
 *   GET  api/v1/vk/user                {"first_name","last_name","phone","photo_200","access_token"
 *                                      [,"email": the bound mailbox]}; 404 when none is stored
 *   POST api/v1/vk/bind         (auth) form access_token: binds the account to that VK user: {};
 *                                      400 for another token
 * To extend it, add a context in start() and a handler that reads and writes the store.
 */
package ru.pelraro.stubs.mailserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MailServer {

    public static final long INBOX = 0;
    public static final long SENT = 500000;

    public static class Account {
        final String email;
        final String password;
        final String firstName;
        final String lastName;
        boolean sessionRevoked;
        boolean securityCheck;
        boolean hasMigrant;
        boolean secondStep;
        byte[] avatar;
        Map<String, String> mailServers = new HashMap<>();
        final Map<Long, String> folders = new ConcurrentHashMap<>();
        final Map<Long, String> folderTypes = new ConcurrentHashMap<>();
        final Map<Long, Long> folderParents = new ConcurrentHashMap<>();
        final List<JSONObject> filters = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        JSONArray mainPage = new JSONArray();

        Account(String email, String password, String firstName, String lastName) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    public static class Message {
        public final String id;
        public final String threadId;
        public long folder;
        public final String from;
        public final String to;
        public final String subject;
        public final String body;
        /**
         * The HTML body that the sender gave, or null.
         */
        public String html;
        public boolean unread = true;
        public boolean flagged;
        /** What the sender's client gave or the server found: copies, time, language, category. */
        public String cc = "";
        public String bcc = "";
        public long date = System.currentTimeMillis();
        public String language;
        public String category;
        public String categoriesMeta;
        public int feedbackPlate;
        /** Short answers to the message that the server suggests. */
        public final List<String> smartReplies = new ArrayList<>();
        /** The user's answer to the category plate ("yes"/"no"), once given. */
        public String feedback;
        final Map<String, byte[]> attachments = new java.util.LinkedHashMap<>();

        Message(String id, String threadId, long folder, String from, String to, String subject, String body) {
            this.id = id;
            this.threadId = threadId;
            this.folder = folder;
            this.from = from;
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Map<String, String> trackingTargets = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> trackingHits = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> banners = new ConcurrentHashMap<>();
    private final Map<String, String> myTargetBanners = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    /** The tokens of the phones that phone/confirm verified, which a signup takes. */
    private final java.util.Set<String> phoneTokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger ids = new AtomicInteger();
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Sign-in: second factors under way (token -> email, code sent), provider codes and tokens (-> provider, email). */
    private final Map<String, String[]> secondSteps = new ConcurrentHashMap<>();
    private final Map<String, String[]> oauthCodes = new ConcurrentHashMap<>();
    private final Map<String, String[]> oauthTokens = new ConcurrentHashMap<>();
    /** The auth codes that a sign-in gave (-> email): each signs the account's requests as its session. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** QR sign-ins that a computer shows (code -> the email signed in there). */
    private final Map<String, String> qrSignIns = new ConcurrentHashMap<>();
    private final java.util.Set<String> captchaTokens = ConcurrentHashMap.newKeySet();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private volatile String captchaCode = "";
    private volatile java.util.concurrent.CountDownLatch sendsHeld = new java.util.concurrent.CountDownLatch(0);
    private HttpServer server;

    public static MailServer start() throws IOException {
        MailServer mailServer = new MailServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", mailServer::handle);
        server.start();
        mailServer.server = server;
        return mailServer;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("mytarget.server");
        System.clearProperty("vkid.server");
    }

    /**
     * host:port of the server, the value of the app's "mail_host" setting.
     */
    public String getHost() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /**
     * Points the app's host settings (mail and ad server) and the myTarget stand-in at this server.
     */
    public void pointAppAt(android.content.Context context) {
        for (String preferences : new String[]{"mail_host", "rb_host"}) {
            context.getSharedPreferences(preferences, android.content.Context.MODE_PRIVATE).edit().putString("host", getHost()).commit();
        }
        context.getSharedPreferences("auth_sdk", android.content.Context.MODE_PRIVATE).edit().putString("host", "http://" + getHost() + "/").commit();
        System.setProperty("mytarget.server", "http://" + getHost());
        System.setProperty("libverify.server", "http://" + getHost());
        System.setProperty("vkid.server", "http://" + getHost());
    }

    // ---- VK ID: the VK user of this device {first_name, last_name, phone, photo_200, access_token, email}

    private volatile JSONObject vkUser;

    /** Stores the VK user of this device, bound to the mailbox email (null: none), with a new access token. */
    public void setVkUser(String firstName, String lastName, String phone, String photo, String email) throws JSONException {
        vkUser = new JSONObject().put("first_name", firstName).put("last_name", lastName).put("phone", phone)
                .put("photo_200", photo).put("email", email).put("access_token", java.util.UUID.randomUUID().toString());
    }

    /** The mailbox bound to the VK user of this device, or null. */
    public String getVkBoundEmail() {
        return vkUser == null ? null : vkUser.optString("email", null);
    }

    private boolean isVkToken(Account account, String token) {
        JSONObject user = vkUser;
        return user != null && account.email.equals(user.optString("email")) && user.optString("access_token").equals(token);
    }

    private void vk(HttpExchange exchange, String path, Map<String, String> form) throws IOException, JSONException {
        JSONObject user = vkUser;
        if (path.equals("api/v1/vk/user")) {
            send(exchange, user == null ? 404 : 200, user == null ? "no VK user" : user.toString());
            return;
        }
        Account account = authenticate(exchange);
        if (account == null) {
            return;
        }
        boolean known = path.equals("api/v1/vk/bind") && user != null && user.optString("access_token").equals(form.get("access_token"));
        if (known) {
            user.put("email", account.email);
        }
        send(exchange, known ? 200 : 400, known ? "{}" : "unknown VK token");
    }

    // ---- the store

    public synchronized void addAccount(String email, String password, String firstName, String lastName) {
        Account account = new Account(email, password, firstName, lastName);
        account.folders.put(INBOX, "Inbox");
        account.folders.put(SENT, "Sent");
        accounts.put(email, account);
    }

    /** The last code that api/v1/phone/verify sent to the phone (the SMS), or null. */
    public String getPhoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    public synchronized void addFolder(String email, long id, String name) {
        accounts.get(email).folders.put(id, name);
    }

    /**
     * A folder of a kind that the server keeps (type such as "spam" or "trash"), or one under the
     * folder parent (null for none).
     */
    public synchronized void addFolder(String email, long id, String name, String type, Long parent) {
        Account account = accounts.get(email);
        account.folders.put(id, name);
        if (type != null) {
            account.folderTypes.put(id, type);
        }
        if (parent != null) {
            account.folderParents.put(id, parent);
        }
    }

    public synchronized void addFilter(String email, String from, long folder) {
        try {
            accounts.get(email).filters.add(new JSONObject().put("id", "f" + ids.incrementAndGet()).put("from", from).put("folder", folder)
                    .put("enabled", true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized Message addMessage(String email, long folder, String threadId, String from, String subject, String body) {
        Message message = new Message("m" + ids.incrementAndGet(), threadId, folder, from, email, subject, body);
        accounts.get(email).messages.add(message);
        return message;
    }

    public synchronized void addAttachment(Message message, String name, byte[] content) {
        message.attachments.put(name, content);
    }

    public synchronized List<JSONObject> getFilters(String email) {
        return new ArrayList<>(accounts.get(email).filters);
    }

    public synchronized Map<String, byte[]> getAttachments(Message message) {
        return new java.util.LinkedHashMap<>(message.attachments);
    }

    /** The password of the account (for one that signed up, its session cookie); null for none. */
    public synchronized String getPassword(String email) {
        Account account = accounts.get(email);
        return account == null ? null : account.password;
    }

    public synchronized List<Message> getMessages(String email) {
        return new ArrayList<>(accounts.get(email).messages);
    }

    public void setConfig(String slot, String json) {
        configs.put(slot, json);
    }

    /**
     * The cells of the account's main page, each {"id", "div": its DivKit card}.
     */
    public void setMainPage(String email, JSONArray cells) {
        accounts.get(email).mainPage = cells;
    }

    public void revokeSession(String email) {
        accounts.get(email).sessionRevoked = true;
    }

    public void requireSecurityCheck(String email) {
        accounts.get(email).securityCheck = true;
    }

    public void setMigrant(String email, boolean hasMigrant) {
        accounts.get(email).hasMigrant = hasMigrant;
    }

    /** The account signs in with a second factor: a code sent for each sign-in (getSentCode). */
    public void requireSecondStep(String email) {
        accounts.get(email).secondStep = true;
    }

    public void setAvatar(String email, byte[] picture) {
        accounts.get(email).avatar = picture;
    }

    /**
     * Answers no send (cgi-bin/sentmsg) until the latch opens, at most 20 s: a send that takes its
     * time. The other requests wait behind it.
     */
    public void holdSends(java.util.concurrent.CountDownLatch until) {
        sendsHeld = until;
    }

    /**
     * The account's mailbox lives on outside servers: protocol, in_host, in_port, in_ssl, out_host,
     * out_port, out_ssl, as the custom-server sign-in names them.
     */
    public void setMailServers(String email, Map<String, String> servers) {
        accounts.get(email).mailServers = new HashMap<>(servers);
    }

    /** Starts a second factor for the account: sends it a code; returns the step's token. */
    public String startSecondStep(String email) {
        String token = "s" + ids.incrementAndGet() + "-" + random.nextInt(1_000_000);
        secondSteps.put(token, new String[]{email, String.format("%06d", random.nextInt(1_000_000))});
        return token;
    }

    /**
     * A computer where the account is signed in shows a QR code to sign in another device: returns
     * the code's URL (POST api/v1/auth/qr?code=).
     */
    public String issueQrSignIn(String email) {
        String code = "q" + ids.incrementAndGet() + "-" + random.nextInt(1_000_000);
        qrSignIns.put(code, email);
        return "http://" + getHost() + "/api/v1/auth/qr?code=" + code;
    }

    /** The account whose session the auth code is (see sign-in below); null for none. */
    public String getSessionLogin(String authCode) {
        return authCode == null ? null : sessions.get(authCode);
    }

    /** The code that the second factor of the token sent to the account's phone. */
    public String getSentCode(String token) {
        return secondSteps.get(token)[1];
    }

    /** The code that the last captcha picture shows. */
    public String getCaptchaCode() {
        return captchaCode;
    }

    /**
     * A tracking link that redirects to the target (none: answers 200); returns its address.
     */
    public String addTrackingLink(String target) {
        String id = "t" + ids.incrementAndGet();
        if (target != null) {
            trackingTargets.put(id, target);
        }
        trackingHits.put(id, new AtomicInteger());
        return "http://" + getHost() + "/track/" + id;
    }

    /**
     * A banner of the ad place (such as "FOLDER_LIST"), in the shape that the ad code reads:
     * {"ttlSeconds","position","providers":[{"type":"RB","title","description"} or
     * {"type":"<myTarget type>","placementId"[,"handleData"]}]}.
     */
    public void addBanner(String place, String banner) {
        try {
            banners.computeIfAbsent(place, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(new JSONObject(banner));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * What the myTarget ad server answers for the slot: {"title","description","ctaText","icon",
     * "image","video","adChoicesLink","cards":[{"image"}]} (image addresses from addImage).
     */
    public void setMyTargetBanner(int slot, String banner) {
        myTargetBanners.put(String.valueOf(slot), banner);
    }

    /**
     * Keeps the image; returns its address.
     */
    public String addImage(String name, byte[] content) {
        images.put(name, content);
        return "http://" + getHost() + "/images/" + name;
    }

    public int getTrackingHits(String link) {
        AtomicInteger hits = trackingHits.get(link.substring(link.lastIndexOf('/') + 1));
        return hits == null ? 0 : hits.get();
    }

    // ---- the endpoints

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = "POST".equals(exchange.getRequestMethod()) ? parseForm(readBody(exchange.getRequestBody())) : new HashMap<>();
            if (path.startsWith("mobile/")) {
                config(exchange, path.substring("mobile/".length()));
            } else if (path.startsWith("track/")) {
                track(exchange, path.substring("track/".length()));
            } else if (path.equals("api/v1/banners")) {
                JSONArray answer = new JSONArray();
                for (String place : query.getOrDefault("places", "").split(",")) {
                    banners.getOrDefault(place, List.of()).forEach(answer::put);
                }
                send(exchange, 200, new JSONObject().put("type", "banners").put("banners", answer).toString());
            } else if (path.startsWith("mytarget/") || path.startsWith("images/")) {
                String name = path.substring(path.indexOf('/') + 1);
                String banner = myTargetBanners.get(name);
                byte[] content = path.startsWith("images/") ? images.get(name) : banner == null ? null : banner.getBytes(StandardCharsets.UTF_8);
                send(exchange, content == null ? 404 : 200, content == null ? ("nothing at " + path).getBytes(StandardCharsets.UTF_8) : content);
            } else if (path.equals("api/v1/user/exists")) {
                send(exchange, 200, new JSONObject().put("exists", accounts.containsKey(query.get("email"))).toString());
            } else if (path.equals("api/v1/user/signup")) {
                signUp(exchange, form);
            } else if (path.equals("api/v1/phone/verify")) {
                phoneCodes.put(form.getOrDefault("phone", ""), String.format("%06d", new java.util.Random().nextInt(1000000)));
                send(exchange, 200, "{}");
            } else if (path.equals("api/v1/phone/confirm")) {
                String code = phoneCodes.get(form.getOrDefault("phone", ""));
                boolean right = code != null && code.equals(form.get("code"));
                String token = java.util.UUID.randomUUID().toString();
                if (right) {
                    phoneTokens.add(token);
                }
                send(exchange, 200, (right ? new JSONObject().put("token", token) : new JSONObject().put("error", "wrong_code")).toString());
            } else if (path.equals("api/v1/user/alternatives")) {
                send(exchange, 200, new JSONObject().put("emails", new JSONArray(alternatives(query))).toString());
            } else if (path.startsWith("api/v1/auth/") || path.startsWith("api/v1/oauth/") || path.startsWith("api/v1/captcha")
                    || path.equals("api/v1/avatar")) {
                signIn(exchange, path, query, form);
            } else if (path.startsWith("api/v1/vk/")) {
                vk(exchange, path, form);
            } else if (path.equals("api/v1/migrant")) {
                Account account = accounts.get(form.get("email"));
                send(exchange, 200, new JSONObject().put("has_migrant", account != null && account.hasMigrant).toString());
            } else {
                Account account = authenticate(exchange);
                if (account != null && path.equals("cgi-bin/sentmsg")) {
                    sendsHeld.await(20, java.util.concurrent.TimeUnit.SECONDS);
                }
                if (account != null) {
                    synchronized (this) {
                        accountRequest(exchange, account, path, query, form);
                    }
                }
            }
        } catch (JSONException | InterruptedException e) {
            send(exchange, 500, e.toString());
        }
    }

    private void accountRequest(HttpExchange exchange, Account account, String path, Map<String, String> query, Map<String, String> form)
            throws IOException, JSONException {
        switch (path) {
            case "api/v1/user":
                send(exchange, 200, new JSONObject().put("email", account.email).put("first_name", account.firstName)
                        .put("last_name", account.lastName).put("nick", account.firstName)
                        .put("avatar", account.avatar == null ? "" : "http://" + getHost() + "/api/v1/avatar?email=" + encode(account.email)).toString());
                break;
            case "api/v1/messages/search": {
                JSONArray found = new JSONArray();
                for (Message message : account.messages) {
                    if (matches(query.get("q"), message.from, message.to, message.subject, message.body)
                            && matches(query.get("from"), message.from) && matches(query.get("to"), message.to)
                            && matches(query.get("subject"), message.subject)
                            && (!"1".equals(query.get("attach")) || !message.attachments.isEmpty())) {
                        found.put(new JSONObject().put("id", message.id).put("folder", message.folder).put("from", message.from)
                                .put("to", message.to).put("subject", message.subject).put("snippet", message.body)
                                .put("attach", !message.attachments.isEmpty()));
                    }
                }
                send(exchange, 200, new JSONObject().put("messages", found).toString());
                break;
            }
            case "api/v1/folders": {
                JSONArray folders = new JSONArray();
                for (Map.Entry<Long, String> folder : account.folders.entrySet()) {
                    long id = folder.getKey();
                    int count = 0;
                    int unread = 0;
                    for (Message message : account.messages) {
                        if (message.folder == id) {
                            count++;
                            unread += message.unread ? 1 : 0;
                        }
                    }
                    folders.put(new JSONObject().put("id", id).put("name", folder.getValue()).put("messages", count)
                            .put("unread", unread).putOpt("type", account.folderTypes.get(id)).putOpt("parent", account.folderParents.get(id)));
                }
                send(exchange, 200, new JSONObject().put("folders", folders).toString());
                break;
            }
            case "api/v1/filters":
                send(exchange, 200, new JSONObject().put("filters", new JSONArray(account.filters)).toString());
                break;
            case "api/v1/filters/edit": {
                List<String> filterIds = List.of(form.getOrDefault("ids", "").split(","));
                int count = 0;
                for (JSONObject filter : account.filters) {
                    if (filterIds.contains(filter.getString("id"))) {
                        filter.put("enabled", Boolean.parseBoolean(form.get("enabled")));
                        count++;
                    }
                }
                send(exchange, 200, new JSONObject().put("count", count).toString());
                break;
            }
            case "api/v1/messages/attach":
                for (Message message : account.messages) {
                    byte[] content = message.attachments.get(query.get("attach"));
                    if (message.id.equals(query.get("message")) && content != null) {
                        send(exchange, 200, content);
                        return;
                    }
                }
                send(exchange, 404, "no such attachment");
                break;
            case "api/v1/messages": {
                List<JSONObject> headers = new ArrayList<>();
                for (Message message : account.messages) {
                    if (String.valueOf(message.folder).equals(query.get("folder"))) {
                        headers.add(0, new JSONObject().put("id", message.id).put("folder", message.folder).put("from", message.from)
                                .put("to", message.to).put("subject", message.subject).put("snippet", message.body.replaceAll("<[^>]*>", ""))
                                .put("date", message.date).put("unread", message.unread).put("attach", !message.attachments.isEmpty())
                                .put("thread", message.threadId));
                    }
                }
                send(exchange, 200, new JSONObject().put("messages", new JSONArray(headers)).toString());
                break;
            }
            case "api/v1/messages/content":
                for (Message message : account.messages) {
                    if (message.id.equals(query.get("message"))) {
                        JSONArray attachments = new JSONArray();
                        for (Map.Entry<String, byte[]> attachment : message.attachments.entrySet()) {
                            attachments.put(new JSONObject().put("id", attachment.getKey()).put("size", attachment.getValue().length));
                        }
                        send(exchange, 200, new JSONObject().put("id", message.id).put("thread", message.threadId)
                                .put("from", message.from).put("to", message.to).put("cc", message.cc)
                                .put("subject", message.subject).put("date", message.date).put("body", message.html != null ? message.html : message.body)
                                .putOpt("lang", message.language).putOpt("category", message.category)
                                .putOpt("categories_meta", message.categoriesMeta).put("feedback_plate", message.feedbackPlate)
                                .put("attachments", attachments).put("smart_replies", new JSONArray(message.smartReplies)).toString());
                        return;
                    }
                }
                send(exchange, 404, "no such message");
                break;
            case "api/v1/messages/category_feedback":
                for (Message message : account.messages) {
                    if (message.id.equals(form.get("message")) && String.valueOf(message.category).equals(form.get("category"))) {
                        message.feedback = form.get("feedback");
                        send(exchange, 200, new JSONObject().put("ok", true).toString());
                        return;
                    }
                }
                send(exchange, 404, "no such message");
                break;
            case "api/v1/m/threads/remove":
            case "api/v1/messages/remove": {
                List<String> named = List.of(form.getOrDefault("ids", "").split(","));
                int before = account.messages.size();
                account.messages.removeIf(message -> named.contains(path.contains("threads") ? message.threadId : message.id));
                send(exchange, 200, new JSONObject().put("count", before - account.messages.size()).toString());
                break;
            }
            case "api/v1/messages/archive":
            case "api/v1/messages/move":
            case "api/v1/folders/archive": {
                long target = path.endsWith("move") ? Long.parseLong(form.get("folder")) : folderNamed(account, form.get("folder_name"));
                List<String> messageIds = List.of(form.getOrDefault("ids", "").split(","));
                int count = 0;
                for (Message message : account.messages) {
                    if (path.startsWith("api/v1/folders") ? String.valueOf(message.folder).equals(form.get("folder")) : messageIds.contains(message.id)) {
                        message.folder = target;
                        count++;
                    }
                }
                send(exchange, 200, new JSONObject().put("count", count).toString());
                break;
            }
            case "api/v1/messages/mark": {
                List<String> messageIds = List.of(form.getOrDefault("ids", "").split(","));
                boolean value = Boolean.parseBoolean(form.get("value"));
                int count = 0;
                for (Message message : account.messages) {
                    if (messageIds.contains(message.id) && "unread".equals(form.get("mark"))) {
                        message.unread = value;
                        count++;
                    } else if (messageIds.contains(message.id) && "flagged".equals(form.get("mark"))) {
                        message.flagged = value;
                        count++;
                    }
                }
                send(exchange, 200, new JSONObject().put("count", count).toString());
                break;
            }
            case "cgi-bin/sentmsg":
                sendMessage(exchange, account, form);
                break;
            case "api/v1/user/avatar":
                account.avatar = Base64.getDecoder().decode(form.getOrDefault("avatar", ""));
                send(exchange, 200, new JSONObject().put("ok", true).toString());
                break;
            case "api/v1/mainpage":
                send(exchange, 200, new JSONObject().put("cells", account.mainPage).toString());
                break;
            default:
                send(exchange, 404, "no endpoint " + path);
        }
    }

    private synchronized void signUp(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String email = form.getOrDefault("email", "");
        JSONArray errors = new JSONArray();
        if (form.getOrDefault("first_name", "").isBlank()) {
            errors.put("empty_first_name");
        }
        if (form.getOrDefault("last_name", "").isBlank()) {
            errors.put("empty_last_name");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("invalid_email");
        } else if (accounts.containsKey(email)) {
            errors.put("email_exists");
        }
        if (!phoneTokens.contains(form.getOrDefault("phone_token", "")) && form.getOrDefault("signup_token", "").isBlank()) {
            errors.put("invalid_phone");
        }
        if (errors.length() > 0) {
            send(exchange, 200, new JSONObject().put("errors", errors).toString());
            return;
        }
        String cookie = java.util.UUID.randomUUID().toString();
        addAccount(email, cookie, form.get("first_name"), form.get("last_name"));
        send(exchange, 200, new JSONObject().put("cookie", cookie).toString());
    }

    /**
     * Up to three addresses on the domain of the asked one that no account has: the names joined
     * in a few ways, then the login with a number.
     */
    private synchronized List<String> alternatives(Map<String, String> query) {
        String email = query.getOrDefault("email", "");
        int at = email.indexOf('@');
        String login = at < 0 ? email : email.substring(0, at);
        String domain = at < 0 ? "" : email.substring(at);
        String first = query.getOrDefault("first_name", "").toLowerCase().replaceAll("[^a-z0-9]", "");
        String last = query.getOrDefault("last_name", "").toLowerCase().replaceAll("[^a-z0-9]", "");
        List<String> candidates = new ArrayList<>();
        if (!first.isEmpty() && !last.isEmpty()) {
            candidates.addAll(List.of(first + "." + last, first + last, last + "." + first, first + "_" + last));
        }
        for (int i = 1; i < 100; i++) {
            candidates.add(login + i);
        }
        List<String> free = new ArrayList<>();
        for (String candidate : candidates) {
            if (free.size() < 3 && !candidate.isEmpty() && !accounts.containsKey(candidate + domain)) {
                free.add(candidate + domain);
            }
        }
        return free;
    }

    /**
     * Whether one of the fields holds the words, ignoring case; no words (or "*") match anything.
     */
    private static boolean matches(String words, String... fields) {
        if (words == null || words.isEmpty() || words.equals("*")) {
            return true;
        }
        for (String field : fields) {
            if (field != null && field.toLowerCase().contains(words.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private long folderNamed(Account account, String name) {
        for (Map.Entry<Long, String> folder : account.folders.entrySet()) {
            if (folder.getValue().equals(name)) {
                return folder.getKey();
            }
        }
        long id = ids.incrementAndGet();
        account.folders.put(id, name);
        return id;
    }

    public synchronized Map<Long, String> getFolders(String email) {
        return new HashMap<>(accounts.get(email).folders);
    }

    private void sendMessage(HttpExchange exchange, Account account, Map<String, String> form) throws IOException, JSONException {
        JSONObject status = new JSONObject().put("MessageId", "").put("Error", "").put("ShowSecurityImage", 0);
        List<String> recipients = new ArrayList<>();
        for (String field : new String[]{"to", "cc", "bcc"}) {
            for (String address : form.getOrDefault(field, "").split(",")) {
                // "Name <address>" is delivered to the address
                address = address.replaceAll(".*<([^>]*)>.*", "$1").trim();
                if (!address.isEmpty()) {
                    recipients.add(address);
                }
            }
        }
        if (account.securityCheck) {
            status.put("ShowSecurityImage", 1);
        } else if (recipients.isEmpty()) {
            status.put("Error", "No recipients");
        } else {
            String thread = "th" + ids.incrementAndGet();
            Message sent = new Message("m" + ids.incrementAndGet(), thread, SENT, account.email, form.getOrDefault("to", ""),
                    form.get("subject"), form.get("body"));
            sent.cc = form.getOrDefault("cc", "");
            sent.bcc = form.getOrDefault("bcc", "");
            sent.html = form.get("html");
            sent.unread = false;
            Message original = account.messages.stream().filter(message -> message.id.equals(form.get("message_id"))).findFirst().orElse(null);
            JSONArray files = new JSONArray(form.getOrDefault("attachments", "[]"));
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);
                byte[] content = file.has("content") ? Base64.getDecoder().decode(file.getString("content"))
                        : original != null ? original.attachments.get(file.getString("name")) : null;
                if (content != null) {
                    sent.attachments.put(file.getString("name"), content);
                }
            }
            if ("DRAFT".equals(form.get("reason"))) {
                account.messages.remove(original);
            }
            account.messages.add(sent);
            for (String recipient : recipients) {
                Account to = accounts.get(recipient);
                if (to != null) {
                    Message received = new Message("m" + ids.incrementAndGet(), thread, INBOX, account.email, recipient, sent.subject, sent.body);
                    received.attachments.putAll(sent.attachments);
                    to.messages.add(received);
                }
            }
            status.put("MessageId", sent.id);
        }
        send(exchange, 200, new JSONArray().put(200).put("OK").put(status).toString());
    }

    // ---- sign-in

    private void signIn(HttpExchange exchange, String path, Map<String, String> query, Map<String, String> form)
            throws IOException, JSONException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        String base = "http://" + getHost() + "/api/v1/";
        String[] oauth = path.split("/");
        if (path.equals("api/v1/auth/token") || path.equals("api/v1/auth/external") || path.equals("api/v1/auth/custom_server")) {
            send(exchange, 200, authAnswer(path, form, base).toString());
        } else if (path.equals("api/v1/auth/qr") && post) {
            String email = qrSignIns.remove(query.getOrDefault("code", ""));
            send(exchange, 200, (email == null ? new JSONObject().put("status", "error").put("error", "unknown_code")
                    : new JSONObject().put("status", "ok").put("auth_code", newSession(email)).put("prime_account", email)).toString());
        } else if (path.equals("api/v1/auth/url")) {
            String page = base + "oauth/" + encode(query.get("provider")) + "/authorize?login_hint=" + encode(query.get("login"))
                    + "&redirect_uri=" + encode(query.get("redirect_uri"));
            send(exchange, 200, new JSONObject().put("url", page).toString());
        } else if (oauth.length == 5 && path.startsWith("api/v1/oauth/") && oauth[4].equals("authorize")) {
            Account account = accounts.get(query.get("login_hint"));
            String redirect = query.getOrDefault("redirect_uri", "");
            if (post && account != null && account.password.equals(form.get("password"))) {
                String code = "c" + ids.incrementAndGet() + "-" + random.nextInt(1_000_000);
                oauthCodes.put(code, new String[]{oauth[3], account.email});
                redirect(exchange, redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
            } else {
                page(exchange, "Sign in to " + oauth[3], post ? "Wrong login or password" : "", "password",
                        redirect + (redirect.contains("?") ? "&" : "?") + "error=access_denied");
            }
        } else if (oauth.length == 5 && path.startsWith("api/v1/oauth/") && oauth[4].equals("token") && post) {
            String[] grant = oauthCodes.remove(form.getOrDefault("code", ""));
            if (grant == null || !grant[0].equals(oauth[3])) {
                send(exchange, 400, new JSONObject().put("error", "invalid_grant").toString());
                return;
            }
            String access = "at" + ids.incrementAndGet() + "-" + random.nextInt(1_000_000);
            oauthTokens.put(access, grant);
            send(exchange, 200, new JSONObject().put("access_token", access).put("refresh_token", "rt" + ids.incrementAndGet()).toString());
        } else if (path.equals("api/v1/captcha")) {
            captchaCode = String.format("%05d", random.nextInt(100_000));
            send(exchange, 200, picture(captchaCode));
        } else if (path.equals("api/v1/captcha/page")) {
            if (!post) {
                page(exchange, "Enter the code from the picture <img src=\"" + base + "captcha\">", "", "code", null);
            } else if (!captchaCode.isEmpty() && captchaCode.equals(form.get("code"))) {
                String token = "k" + ids.incrementAndGet() + "-" + random.nextInt(1_000_000);
                captchaTokens.add(token);
                captchaCode = "";
                redirect(exchange, base + "captcha/done?token=" + token);
            } else {
                redirect(exchange, base + "captcha/error?error=wrong_code");
            }
        } else if (path.equals("api/v1/avatar")) {
            Account account = accounts.get(query.get("email"));
            byte[] avatar = account == null ? null : account.avatar;
            send(exchange, avatar == null ? 404 : 200, avatar == null ? "no avatar".getBytes(StandardCharsets.UTF_8) : avatar);
        } else if (path.equals("api/v1/auth/otc") || path.equals("api/v1/auth/second_step")) {
            String[] step = secondSteps.get(query.getOrDefault("token", ""));
            if (post && step != null && step[0].equals(query.get("login")) && step[1].equals(form.get("code"))) {
                secondSteps.remove(query.get("token"));
                redirect(exchange, "http://" + getHost() + "/" + path + "/done?code=" + newSession(step[0]));
            } else {
                page(exchange, "Enter the code that was sent to your phone", post ? "Wrong code" : "", "code", null);
            }
        } else {
            send(exchange, 404, "no endpoint " + path);
        }
    }

    /** The answer of a sign-in request: signed in, refused (with the wrong fields), or a captcha or second factor first. */
    private synchronized JSONObject authAnswer(String path, Map<String, String> form, String base) throws JSONException {
        boolean customServer = path.endsWith("custom_server");
        Account account = accounts.get(form.getOrDefault(customServer ? "email" : "login", ""));
        JSONObject answer = new JSONObject().put("status", "error");
        if (path.endsWith("external")) {
            String[] token = oauthTokens.get(form.getOrDefault("first_step", ""));
            if (account == null || token == null || !token[0].equals(form.get("provider")) || !token[1].equals(account.email)) {
                return answer.put("error", "The provider did not sign this account in");
            }
        } else if (account == null || !account.password.equals(form.get("password"))) {
            return answer.put("error", "Wrong login or password").put("fields", new JSONArray().put(customServer ? "email" : "login").put("password"));
        }
        if (customServer) {
            JSONArray wrong = new JSONArray();
            for (String field : new String[]{"protocol", "in_host", "in_port", "in_ssl", "out_host", "out_port", "out_ssl"}) {
                if (!String.valueOf(account.mailServers.get(field)).equals(form.get(field))) {
                    wrong.put(field);
                }
            }
            if (wrong.length() > 0) {
                return answer.put("fields", wrong);
            }
        }
        String captcha = form.get("captcha");
        boolean solved = customServer ? captcha != null && !captchaCode.isEmpty() && captcha.equals(captchaCode) : captcha != null && captchaTokens.remove(captcha);
        if (account.securityCheck && !solved) {
            return answer.put("status", "need_captcha").put("captcha", base + "captcha/page");
        }
        if (account.secondStep && !customServer) {
            return answer.put("status", "need_second_step").put("login", account.email).put("token", startSecondStep(account.email)).put("type", "sms");
        }
        return answer.put("status", "ok").put("auth_code", newSession(account.email)).put("prime_account", account.email);
    }

    private String newSession(String email) {
        String code = "a" + ids.incrementAndGet() + "-" + random.nextInt(1_000_000);
        sessions.put(code, email);
        return code;
    }

    /** A form page: a title, a message, one field and a button; a link to leave it when given. */
    private void page(HttpExchange exchange, String title, String message, String field, String leave) throws IOException {
        String html = "<html><body><h1>" + title + "</h1><p>" + message + "</p><form method=\"post\"><input name=\"" + field
                + "\" type=\"" + (field.equals("password") ? "password" : "text") + "\"><button type=\"submit\">Continue</button></form>"
                + (leave == null ? "" : "<a href=\"" + leave.replace("&", "&amp;").replace("\"", "&quot;") + "\">Cancel</a>") + "</body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, html);
    }

    private void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "");
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /** The digits as a PNG, drawn in seven segments each (no font needed). */
    private static byte[] picture(String digits) throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{1, 0, 6, 1}, {7, 1, 1, 6}, {7, 8, 1, 6}, {1, 14, 6, 1}, {0, 8, 1, 6}, {0, 1, 1, 6}, {1, 7, 6, 1}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(digits.length() * 40 + 10, 70, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            for (int bar = 0; bar < 7; bar++) {
                if ((segments[digits.charAt(i) - '0'] >> bar & 1) != 0) {
                    int[] b = bars[bar];
                    graphics.fillRect(10 + i * 40 + b[0] * 3, 10 + b[1] * 3, Math.max(b[2] * 3, 3), Math.max(b[3] * 3, 3));
                }
            }
        }
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void config(HttpExchange exchange, String slot) throws IOException {
        String json = configs.get(slot);
        if (json == null) {
            send(exchange, 404, "no configuration for " + slot);
            return;
        }
        String eTag = "\"" + Integer.toHexString(json.hashCode()) + "\"";
        exchange.getResponseHeaders().set("ETag", eTag);
        if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            send(exchange, 304, new byte[0]);
            return;
        }
        send(exchange, 200, json);
    }

    private void track(HttpExchange exchange, String id) throws IOException {
        AtomicInteger hits = trackingHits.get(id);
        if (hits == null) {
            send(exchange, 404, "no tracking link " + id);
            return;
        }
        hits.incrementAndGet();
        String target = trackingTargets.get(id);
        if (target != null) {
            exchange.getResponseHeaders().set("Location", target);
            send(exchange, 302, "");
        } else {
            send(exchange, 200, "");
        }
    }

    private Account authenticate(HttpExchange exchange) throws IOException, JSONException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = null;
        if (header != null && header.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            account = accounts.get(credentials[0]);
            String secret = credentials.length > 1 ? credentials[1] : "";
            boolean session = account != null && (account.email.equals(sessions.get(secret)) || isVkToken(account, secret));
            if (!session && account != null && account.password.equals(secret) && account.secondStep) {
                send(exchange, 401, new JSONObject().put("error", "need_second_step").put("token", startSecondStep(account.email)).toString());
                return null;
            } else if (!session && account != null && !account.password.equals(secret)) {
                account = null;
            }
        }
        if (account == null) {
            send(exchange, 401, "wrong login or password");
        } else if (account.sessionRevoked) {
            send(exchange, 403, "session revoked");
            return null;
        }
        return account;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The requests answered so far, as "METHOD path -> code".
     */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + code);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
