package ru.pelraro.releasefetcher;

import android.content.Context;

/**
 * The release fetcher: it learns which releases the user takes part in. It has fetched no release
 * list here, so the user is in no beta.
 */
public class ReleaseFetcherEntryPoint {

    private static final ReleaseFetcherEntryPoint INSTANCE = new ReleaseFetcherEntryPoint();

    public static ReleaseFetcherEntryPoint getInstance(Context context) {
        return INSTANCE;
    }

    public BetaChecker getBetaChecker() {
        return () -> false;
    }

    public interface BetaChecker {
        boolean isInBeta();
    }
}
