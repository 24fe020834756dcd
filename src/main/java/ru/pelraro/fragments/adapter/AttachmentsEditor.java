package ru.pelraro.fragments.adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.entities.Attach;

/**
 * The attachments of a message that is written. A file that the user adds is named by its path;
 * the state is the list of those names, which is kept with the message until it is sent.
 */
public class AttachmentsEditor {

    private final List<Attach> attachments = new ArrayList<>();

    public AttachmentsEditor() {
    }

    public AttachmentsEditor(AttachmentsEditor other) {
        attachments.addAll(other.attachments);
    }

    public AttachmentsEditor(ArrayList<String> state) {
        for (String id : state) {
            attachments.add(new Attach(id));
        }
    }

    public void addAttachment(File file) {
        attachments.add(new Attach(file.getAbsolutePath()));
    }

    public List<Attach> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attach> attachments) {
        this.attachments.clear();
        this.attachments.addAll(attachments);
    }

    public boolean isEmpty() {
        return attachments.isEmpty();
    }

    public ArrayList<String> getState() {
        ArrayList<String> state = new ArrayList<>();
        for (Attach attach : attachments) {
            state.add(attach.getId());
        }
        return state;
    }
}
