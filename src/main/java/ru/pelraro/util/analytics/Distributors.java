package ru.pelraro.util.analytics;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ru.pelraro.android_utils.InstallerDetector;
import ru.pelraro.logic.content.DistributorStore;

/**
 * Where the app was distributed from.
 */
public class Distributors {

    private static volatile String installerPackageName;
    private static volatile String coInstallerPackageName;

    /**
     * The package that installed the app, or null when the system does not know it.
     */
    public static String getInstallerPackageName(Context context) {
        return InstallerDetector.get(context);
    }

    /**
     * The package that asked for the installation, when it was not the installer itself.
     */
    public static String getCoInstallerPackageName(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        try {
            InstallSourceInfo info = context.getPackageManager().getInstallSourceInfo(context.getPackageName());
            return info.getInitiatingPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getInstallerPackageName() {
        return installerPackageName;
    }

    public static void setInstallerPackageName(String name) {
        installerPackageName = name;
    }

    public static String getCoInstallerPackageName() {
        return coInstallerPackageName;
    }

    public static void setCoInstallerPackageName(String name) {
        coInstallerPackageName = name;
    }

    private final Context context;

    private Distributors(Context context) {
        this.context = context;
    }

    public static Distributors from(Context context) {
        return new Distributors(context);
    }

    /**
     * The distributor that the app recorded when it first learnt one.
     */
    public String getFirstDistributorName() {
        return new DistributorStore(context).getDistributorName();
    }

    public enum Distributor {
        GOOGLE("google");

        private final String name;

        Distributor(String name) {
            this.name = name;
        }

        /**
         * The distributor of that name; Google for a name that the app does not know.
         */
        public static Distributor fromName(String name) {
            for (Distributor distributor : values()) {
                if (distributor.name.equals(name)) {
                    return distributor;
                }
            }
            return GOOGLE;
        }
    }
}
