/*
 * Runs the given Runnable through BackgroundTask; if the task reports an error, shows a long toast
 * with the webview_inflate_failed text and finishes the activity. The task and the toast use the
 * application context, while the activity supplies only the string and the finish call.
 */
package ru.pelraro.mailapp.webview;

import android.app.Activity;
import android.widget.Toast;

import java.util.concurrent.Callable;

import park.outlook.sign.in.client.R;

import ru.pelraro.fragments.utils.BackgroundTask;
import ru.pelraro.fragments.utils.ResultCallback;

public class WebViewInflater {

    private final Activity activity;

    public WebViewInflater(Activity activity) {
        this.activity = activity;
    }

    public void runWithErrorToast(final Runnable runnable) {
        BackgroundTask.create(activity.getApplicationContext())
                .withTask(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        runnable.run();
                        return null;
                    }
                })
                .onError(new ResultCallback() {
                    @Override
                    public Object call(Object exception) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.webview_inflate_failed), Toast.LENGTH_LONG).show();
                        // The activity is closed after any failure in the task.
                        activity.finish();
                        return null;
                    }
                })
                .execute();
    }
}
