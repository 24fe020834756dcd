package ru.pelraro.mailapp.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import ru.pelraro.MailApplication;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailapp.service.sendmessage.SendMessagesCommandGroup;

/**
 * The job that the outbox schedules when a message could not be sent for want of a network: once
 * a network is there, it sends the outbox again.
 */
public class SendMailServiceScheduler extends JobService {

    private SendMessagesCommandGroup group;

    @Override
    public boolean onStartJob(JobParameters params) {
        CommonDataManager dataManager = ((MailApplication) getApplication()).getDataManager();
        group = new SendMessagesCommandGroup(this, dataManager.getSendMessageNotifier());
        dataManager.submitRequest(group, cmd -> jobFinished(params, false));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (group != null) {
            group.cancel();
        }
        return true;
    }
}
