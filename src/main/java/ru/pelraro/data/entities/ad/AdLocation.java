package ru.pelraro.data.entities.ad;

/**
 * Where in the app an ad is shown.
 */
public class AdLocation {

    public enum Type {
        FOLDER_LIST
    }
}
