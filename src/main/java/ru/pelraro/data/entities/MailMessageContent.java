package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A message as its screen shows it: the header, the body (HTML), the language that the server
 * found it written in, its attachments, the short answers that it suggests, and the category that the server gave it with the plate
 * that asks the user whether the category is right.
 */
@DatabaseTable(tableName = "mail_message_content")
public class MailMessageContent {

    /** The server's id of the message. */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String account;
    @DatabaseField
    private String from;
    @DatabaseField
    private String to;
    @DatabaseField
    private String cc;
    @DatabaseField
    private String subject;
    @DatabaseField
    private long date;
    @DatabaseField
    private String bodyHtml;
    /** The language of the text as an ISO 639 code ("de"); null when the server found none. */
    @DatabaseField
    private String language;
    @DatabaseField
    private String userFeedbackCategory;
    /** The plate to show: 1 asks whether the category is right; 0 for none. */
    @DatabaseField
    private int userFeedbackPlate;
    /** The server's categories of the message as JSON: {"categories": ["social", ...]}. */
    @DatabaseField
    private String rawCategoriesMeta;

    private List<Attach> attachments = new ArrayList<>();
    /** The short answers that the server suggests. */
    private List<String> smartReplies = new ArrayList<>();

    MailMessageContent() {
    }

    public MailMessageContent(String id, String account) {
        this.id = id;
        this.account = account;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserFeedbackCategory() {
        return userFeedbackCategory;
    }

    public void setUserFeedbackCategory(String userFeedbackCategory) {
        this.userFeedbackCategory = userFeedbackCategory;
    }

    public int getUserFeedbackPlate() {
        return userFeedbackPlate;
    }

    public void setUserFeedbackPlate(int userFeedbackPlate) {
        this.userFeedbackPlate = userFeedbackPlate;
    }

    public String getRawCategoriesMeta() {
        return rawCategoriesMeta;
    }

    public void setRawCategoriesMeta(String rawCategoriesMeta) {
        this.rawCategoriesMeta = rawCategoriesMeta;
    }

    public List<Attach> getAttachments() {
        return attachments;
    }

    public List<String> getSmartReplies() {
        return smartReplies;
    }
}
