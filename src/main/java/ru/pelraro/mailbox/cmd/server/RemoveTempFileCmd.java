/*
 * Deletes the file whose path is the command parameter and does nothing for a null path. It
 * returns null whether or not the deletion succeeded.
 */
package ru.pelraro.mailbox.cmd.server;

import java.io.File;

import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "RemoveTempFile", logLevel = Level.D)
public class RemoveTempFileCmd extends CommandResult<String, Object>{
	public RemoveTempFileCmd(String params){ super(params); }

	@Override
	protected Object onExecute(){
        if(getParams() != null && !new File(getParams()).delete()) {
        }
		return null;
	}
}
