package ru.pelraro.flexsettings.field;

/**
 * One named entry of a settings document: its kind is its class, and it carries whether its value
 * is defined. The static factories build the schema; the as... methods read an entry as its kind.
 */
public abstract class Field {

    final String name;
    private boolean defined;

    Field(String name) {
        this.name = name;
    }

    public static BooleanField booleanField(String name) {
        return new BooleanField(name);
    }

    public static EmptyField emptyField(String name) {
        return new EmptyField(name);
    }

    public static FreeObjectField freeObjectField(String name, Field template) {
        return new FreeObjectField(name, template);
    }

    public static IntegerField integerField(String name) {
        return new IntegerField(name);
    }

    public static LongField longField(String name) {
        return new LongField(name);
    }

    public static StrictObjectField strictObjectField(String name, Field... fields) {
        return new StrictObjectField(name, fields);
    }

    public static StringField stringField(String name) {
        return new StringField(name);
    }

    // A new entry of the same kind under another name, as a free object adds one from its template.
    abstract Field copy(String name);

    public void setDefined(boolean defined) {
        this.defined = defined;
    }

    public boolean isDefined() {
        return defined;
    }

    public BooleanField asBoolean() {
        return (BooleanField) this;
    }

    public IntegerField asInteger() {
        return (IntegerField) this;
    }

    public LongField asLong() {
        return (LongField) this;
    }

    public StringField asString() {
        return (StringField) this;
    }

    public StrictObjectField asStrictObject() {
        return (StrictObjectField) this;
    }

    public FreeObjectField asFreeObject() {
        return (FreeObjectField) this;
    }
}
