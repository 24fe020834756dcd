/*
 * Looks up the installer and co-installer package names for the given context, stores both into
 * Distributors, and returns an empty AppsFlyerResult.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import ru.pelraro.util.analytics.Distributors;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "GetAppsFlyerParamsCommand", logLevel = Level.D)
public class AppsFlyerParamsCommand extends CommandResult<Context, AppsFlyerResult> {

    public AppsFlyerParamsCommand(Context params) {
        super(params);
    }

    protected AppsFlyerResult buildResult() {
        String installerPackageName = Distributors.getInstallerPackageName(getParams());
        String coInstallerPackageName = Distributors.getCoInstallerPackageName(getParams());
        // Both names are written before returning, so code reading Distributors sees them once the
        // command has run.
        Distributors.setInstallerPackageName(installerPackageName);
        Distributors.setCoInstallerPackageName(coInstallerPackageName);
        return new AppsFlyerResult();
    }

    @Override
    protected AppsFlyerResult onExecute() {
        return buildResult();
    }

}
