package ru.pelraro.logic.content;

public interface FoldersManager {

    long getCurrentFolderId();
}
