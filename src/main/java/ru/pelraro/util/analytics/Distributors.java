package ru.pelraro.util.analytics;

import android.content.Context;

import ru.pelraro.logic.content.DistributorStore;

/**
 * Where the app was distributed from.
 */
public class Distributors {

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
