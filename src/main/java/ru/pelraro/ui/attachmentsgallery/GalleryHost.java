package ru.pelraro.ui.attachmentsgallery;

/**
 * The screen that shows attachment pages: in its default mode with its toolbar, or with the page
 * alone on the screen.
 */
public interface GalleryHost {

    Mode getCurrentMode();

    void toggleMode();

    void resetMode();

    enum Mode {
        DEFAULT, FULLSCREEN;

        public boolean isDefault() {
            return this == DEFAULT;
        }
    }
}
