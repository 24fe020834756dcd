package ru.pelraro.logic.content;

/**
 * A feature of the mail app that a screen asks about, available for an account when its
 * requirements hold.
 */
public abstract class MailFeature extends BaseMailFeature {
}
