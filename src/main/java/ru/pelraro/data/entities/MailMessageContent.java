package ru.pelraro.data.entities;

import android.provider.BaseColumns;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The stored content of a message: its headers, its plain and HTML bodies, and the files that it
 * carries as cloud links or as download links of one group (valid until the due date). As the
 * server gives it to be shown, it also has the language that the server found it written in, its
 * attachments, the short answers that the server suggests, and the category that the server gave
 * it with the plate that asks the user whether the category is right.
 */
@DatabaseTable(tableName = "mail_message_content")
public class MailMessageContent {

    @DatabaseField(columnName = BaseColumns._ID, id = true)
    private String id;
    @DatabaseField(columnName = "account")
    private String account;
    @DatabaseField(columnName = "subject")
    private String subject;
    @DatabaseField(columnName = "from_full")
    private String fromFull;
    @DatabaseField(columnName = "to_addresses")
    private String to;
    @DatabaseField(columnName = "cc")
    private String cc;
    @DatabaseField(columnName = "date", dataType = DataType.DATE_LONG)
    private Date fullDate;
    @DatabaseField(columnName = "body_plain")
    private String bodyPlain;
    @DatabaseField(columnName = "body_html")
    private String bodyHTML;
    @DatabaseField(columnName = "has_inline_attaches")
    private boolean inlineAttaches;
    @DatabaseField(columnName = "attach_link_due_date")
    private String attachLinkDueDate;
    @DatabaseField(columnName = "attach_link_group_id")
    private String attachLinkGroupId;
    @ForeignCollectionField(eager = true)
    private ForeignCollection<AttachCloud> attachmentsCloud;
    @ForeignCollectionField(eager = true)
    private ForeignCollection<AttachLink> attachLinks;
    /** The language of the text as an ISO 639 code ("de"); null when the server found none. */
    @DatabaseField(columnName = "language")
    private String language;
    @DatabaseField(columnName = "user_feedback_category")
    private String userFeedbackCategory;
    /** The plate to show: 1 asks whether the category is right; 0 for none. */
    @DatabaseField(columnName = "user_feedback_plate")
    private int userFeedbackPlate;
    /** The server's categories of the message as JSON: {"categories": ["social", ...]}. */
    @DatabaseField(columnName = "raw_categories_meta")
    private String rawCategoriesMeta;
    /** The server's id of the message's thread. */
    private String threadId;
    private final List<Attach> attachments = new ArrayList<>();
    private final List<String> smartReplies = new ArrayList<>();

    MailMessageContent() {
    }

    public MailMessageContent(String id, String account, String subject, String fromFull, String to, String cc,
                              Date fullDate, String bodyPlain, String bodyHTML) {
        this.id = id;
        this.account = account;
        this.subject = subject;
        this.fromFull = fromFull;
        this.to = to;
        this.cc = cc;
        this.fullDate = fullDate;
        this.bodyPlain = bodyPlain;
        this.bodyHTML = bodyHTML;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getFromFull() {
        return fromFull;
    }

    public String getTo() {
        return to;
    }

    public String getCC() {
        return cc;
    }

    public Date getFullDate() {
        return fullDate;
    }

    public String getBodyPlain() {
        return bodyPlain;
    }

    public String getBodyHTML() {
        return bodyHTML;
    }

    public boolean hasInlineAttaches() {
        return inlineAttaches;
    }

    public void setAttachLinks(String groupId, String dueDate) {
        this.attachLinkGroupId = groupId;
        this.attachLinkDueDate = dueDate;
    }

    public String getAttachLinkDueDate() {
        return attachLinkDueDate;
    }

    public String getAttachLinkGroupId() {
        return attachLinkGroupId;
    }

    public Collection<AttachCloud> getAttachmentsCloud() {
        return attachmentsCloud == null ? new ArrayList<>() : attachmentsCloud;
    }

    public Collection<AttachLink> getAttachLinksList() {
        return attachLinks == null ? new ArrayList<>() : attachLinks;
    }

    public String getAccount() {
        return account;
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

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /** The files of the message, by their names. */
    public List<Attach> getAttachments() {
        return attachments;
    }

    /** The short answers that the server suggests. */
    public List<String> getSmartReplies() {
        return smartReplies;
    }
}
