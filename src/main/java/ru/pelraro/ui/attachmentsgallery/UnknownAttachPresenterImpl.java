package ru.pelraro.ui.attachmentsgallery;

import android.content.Context;

import java.io.File;
import java.net.HttpURLConnection;

import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.content.AttachmentHelper;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.AttachmentLoader;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.server.CommandStatusHelper;
import ru.pelraro.util.log.Log;

/**
 * Fetches the attachment from the mail server into the device's attachment folder. A file that
 * the server no longer has makes the page unavailable; any other failure is an error. A fetched
 * file gets the plate of the server's antivirus check, and the cloud app where the configuration
 * allows it: the open button and the menu open it there, "save to cloud" hands it to the cloud
 * app (or to the store to install it first).
 */
public class UnknownAttachPresenterImpl implements UnknownAttachPresenter {

    private static final Log LOG = Log.getLog("UnknownAttachPresenter");

    private final Context context;
    private final View view;
    private final AttachHolder attach;
    private ObservableFuture<Object> loading;
    private File file;

    public UnknownAttachPresenterImpl(Context context, View view, AttachHolder attach) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.attach = attach;
    }

    @Override
    public void loadAttach() {
        view.onLoadingStarted();
        CommonDataManager dataManager = CommonDataManager.from(context);
        AttachmentLoader loader = new AttachmentLoader(context, dataManager.getMailboxContext(),
                new AttachmentLoader.AttachmentInfo(attach.getMessageId(), attach.getFrom(), attach.getAttach()));
        loading = dataManager.submitRequest(loader, command -> {
            Object result = command.getResult();
            if (CommandStatusHelper.statusOK(result)) {
                file = (File) ((CommandStatus<?>) result).getData();
                view.onAttachLoaded(file);
                view.showPlateTag(null);
                view.openInCloudIfAvailable(file, ConfigurationRepository.from(context).getConfiguration().getCloudConfig());
            } else if (result instanceof CommandStatus.ERROR
                    && Integer.valueOf(HttpURLConnection.HTTP_NOT_FOUND).equals(((CommandStatus<?>) result).getData())) {
                view.onAttachUnavailable(false);
            } else {
                view.onLoadError();
            }
        });
    }

    @Override
    public void cancelLoading() {
        if (loading != null) {
            loading.cancel(true);
        }
    }

    @Override
    public void onOpenClicked() {
        if (file != null) {
            view.openFile(file);
        }
    }

    @Override
    public void onOpenInCloudClicked() {
        onOpenClicked();
    }

    @Override
    public void onSaveToCloudClicked() {
        if (file != null) {
            view.openCloudApp(String.valueOf(new AttachIntent(context, AttachmentHelper.getMimeType(context, attach)).forFile(file).getData()));
        }
    }

    @Override
    public void onInstallCloudAppClicked(String uri) {
        view.openCloudApp(uri);
    }

    @Override
    public void onPlateClicked() {
        view.hidePlate();
    }

    @Override
    public void onOpenInCloudAvailable() {
        LOG.i("attachment " + attach.getName() + " may open in the cloud app");
    }
}
