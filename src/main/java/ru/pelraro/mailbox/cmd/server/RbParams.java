package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import park.outlook.sign.in.client.R;
import ru.pelraro.serverapi.ServerCommandBaseParams;

/**
 * The parameters of a configuration request: the slot of the app's configuration on the server.
 */
public class RbParams extends ServerCommandBaseParams {

    private final String slot;

    public RbParams(Context context) {
        slot = context.getString(R.string.mail_config_slot);
    }

    public String getSlot() {
        return slot;
    }
}
