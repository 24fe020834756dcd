/*
 * Runs outbox sends against the mail server from MailServerTestBase. A message saved with
 * dataManager.saveSendMessageParams is sent in the background and its row is removed from the
 * outbox table. Without a network the message waits under a scheduled job with a WAITING notice
 * until the job service runs. A refused send stays stored with an ERROR notification. Sending
 * happens asynchronously, so every check polls with awaitUntil.
 */
package ru.pelraro.mailapp.service.sendmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.mailapp.service.SendMailServiceScheduler;
import ru.pelraro.mailbox.cmd.MailServerTestBase;

/**
 * The outbox: a saved message is sent in the background with its notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessagesCommandGroupTest extends MailServerTestBase {

    /**
     * Builds an outbox entry for the signed-in login with a fixed subject and plain body; only the
     * recipient varies, and the refusal test passes an empty one.
     */
    private SendMessagePersistParamsImpl message(String to) {
        SendMessagePersistParamsImpl params = new SendMessagePersistParamsImpl();
        params.setLogin("anna@example.org");
        params.setTo(to);
        params.setSubject("Lunch");
        params.setMessageBodyPlain("At noon?");
        return params;
    }

    /**
     * Counts every stored outbox row through the content provider's database helper; the count can
     * throw, so callers wrap it.
     */
    private long outboxSize() throws Exception {
        return MailContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY).getDao(SendMessagePersistParamsImpl.class).countOf();
    }

    /**
     * Looks up a notification by the message's generated id and the type's ordinal, so each
     * message has one slot per NotificationType.
     */
    private Notification shown(SendMessagePersistParamsImpl params, NotificationType type) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(params.getGeneratedParamId(), type.ordinal());
    }

    @Test
    public void aSavedMessageIsSentAndLeavesTheOutbox() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        server.addAccount("ben@example.org", "pw", "Ben", "Adams");
        signIn("anna@example.org", "secret");
        SendMessagePersistParamsImpl params = message("ben@example.org");

        // No explicit send call follows: saving is enough to trigger the send.
        dataManager.saveSendMessageParams(params, null);

        // Delivery and removal from the outbox are awaited separately, because both happen in
        // background work.
        awaitUntil(() -> !server.getMessages("ben@example.org").isEmpty());
        // The checked exception from outboxSize is rethrown unchecked inside the polled condition.
        awaitUntil(() -> { try { return outboxSize() == 0; } catch (Exception e) { throw new IllegalStateException(e); } });
        assertEquals("At noon?", server.getMessages("ben@example.org").get(0).body);
    }

    @Test
    public void offlineTheMessageWaitsAndTheJobSendsItOnceANetworkIsThere() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        server.addAccount("ben@example.org", "pw", "Ben", "Adams");
        signIn("anna@example.org", "secret");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connectivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SendMessagePersistParamsImpl params = message("ben@example.org");

        dataManager.saveSendMessageParams(params, null);

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The send path is expected to schedule job id 100, served by SendMailServiceScheduler.
        awaitUntil(() -> jobs.getPendingJob(100) != null);
        assertEquals(SendMailServiceScheduler.class.getName(), jobs.getPendingJob(100).getService().getClassName());
        // The notifier must report exactly WAITING for this message, and the message must still be
        // in the outbox.
        awaitUntil(() -> EnumSet.of(NotificationType.WAITING).equals(dataManager.getSendMessageNotifier().getShown(params.getGeneratedParamId())));
        assertEquals(1, outboxSize());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is back, the scheduled job is run directly with null parameters.
        Robolectric.buildService(SendMailServiceScheduler.class).create().get().onStartJob(null);

        awaitUntil(() -> !server.getMessages("ben@example.org").isEmpty());
    }

    @Test
    public void aRefusedSendShowsOneErrorWithTheServersReasonAndKeepsTheMessageButNotTheLaterOnes() throws Exception {
        server.addAccount("anna@example.org", "secret", "Anna", "Lind");
        server.addAccount("ben@example.org", "pw", "Ben", "Adams");
        signIn("anna@example.org", "secret");
        // The empty recipient makes the server refuse this message.
        SendMessagePersistParamsImpl params = message("");

        dataManager.saveSendMessageParams(params, null);

        awaitUntil(() -> shown(params, NotificationType.ERROR) != null);
        // The notification text carries the server's reason unchanged.
        assertEquals("No recipients", shown(params, NotificationType.ERROR).extras.getString(Notification.EXTRA_TEXT));
        assertNull(shown(params, NotificationType.SENDING));
        // The refused message stays in the outbox, and no SENDING notification remains for it.
        assertEquals(1, outboxSize());

        SendMessagePersistParamsImpl later = message("ben@example.org");
        // A later valid message is still sent; the outbox returns to one row, so the refused
        // message stays while the later one is removed.
        dataManager.saveSendMessageParams(later, null);

        awaitUntil(() -> !server.getMessages("ben@example.org").isEmpty());
        awaitUntil(() -> { try { return outboxSize() == 1; } catch (Exception e) { throw new IllegalStateException(e); } });
        // The later message leaves no SENDING notification, and the earlier error notification is
        // still shown.
        assertNull(shown(later, NotificationType.SENDING));
        awaitUntil(() -> shown(params, NotificationType.ERROR) != null);
    }
}
