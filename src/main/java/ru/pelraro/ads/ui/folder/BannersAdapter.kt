package ru.pelraro.ads.ui.folder

/**
 * The folder list's banners.
 */
class BannersAdapter {

    /**
     * What a folder banner holder binds.
     */
    interface FolderBannerModel
}
