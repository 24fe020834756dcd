/*
 * Keeps a nullable Integer set through setValue. copy yields an empty integer entry under the
 * given name.
 */
package ru.pelraro.flexsettings.field;

/** A whole-number entry. */
public class IntegerField extends Field {

    private Integer value;

    IntegerField(String name) {
        super(name);
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    Field copy(String name) {
        return new IntegerField(name);
    }
}
