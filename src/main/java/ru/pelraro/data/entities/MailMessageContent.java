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

/**
 * The stored content of a message: its headers, its plain and HTML bodies, and the files that it
 * carries as cloud links or as download links of one group (valid until the due date).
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
}
