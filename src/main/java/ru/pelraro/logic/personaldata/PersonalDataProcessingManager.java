/*
 * Declares PersonalDataProcessingManager as an interface with no members of its own.
 */
package ru.pelraro.logic.personaldata;

public interface PersonalDataProcessingManager {
}
