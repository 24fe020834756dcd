/*
 * Checks the settings schema built by ConfigSettingsDefinition.buildConfig. Declared keys map to
 * typed fields, and a key that was not declared gives null. Free objects create each new entry
 * from their template type.
 */
package ru.pelraro.mailapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.pelraro.flexsettings.field.EmptyField;
import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.IntegerField;
import ru.pelraro.flexsettings.field.LongField;
import ru.pelraro.flexsettings.field.StrictObjectField;
import ru.pelraro.flexsettings.field.StringField;

public class ConfigSettingsDefinitionTest {

    @Test
    public void schemaHoldsTheDeclaredKeysAndTypes() {
        StrictObjectField base = ConfigSettingsDefinition.buildConfig().asStrictObject();
        assertTrue(base.getField("config_v") instanceof StringField);
        StrictObjectField config = base.getField("config").asStrictObject();
        assertTrue(config.getField("schedule").asStrictObject().getField("delay") instanceof IntegerField);
        assertTrue(config.getField("ok_http_ping_interval") instanceof LongField);
        // The lookup uses the whole key as declared, including the bar, the suffix and the
        // trailing space.
        assertTrue(config.getField("account_settings | ArrayType ") instanceof EmptyField);
        // An undeclared key gives null rather than throwing.
        assertNull(config.getField("segment"));

        // A free object makes each entry from its template: text under segments, an array under inner_domains.
        FreeObjectField segments = base.getField("segments").asFreeObject();
        // The container itself is marked defined before adding, while the entry it creates starts
        // out undefined.
        segments.setDefined(true);
        assertTrue(segments.addField("ru") instanceof StringField);
        assertFalse(segments.getField("ru").isDefined());
        FreeObjectField innerDomains = config.getField("webview_config").asStrictObject().getField("inner_domains").asFreeObject();
        assertTrue(innerDomains.addField("mail") instanceof EmptyField);
    }
}
