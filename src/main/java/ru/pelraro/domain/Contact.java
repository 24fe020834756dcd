package ru.pelraro.domain;

public class Contact {
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.park.outlook.sign.in.client.content.contacts";
}
