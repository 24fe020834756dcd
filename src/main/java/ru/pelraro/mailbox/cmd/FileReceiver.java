/*
 * Writes a downloaded attachment stream to its prefetch file and reports the bytes received so far
 * to registered observers. The target file is resolved lazily from the mailbox login and the
 * attachment's message id, sender and attachment. saveStream then copies the input in 16 KiB
 * chunks, and each write takes the lock on this object. cancel may run from another thread: it
 * sets the cancelled flag, closes the stream and deletes the file. The copy loop then stops and
 * ignores the resulting write error. A failed save also removes the partial file.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.pelraro.mailbox.cmd.AttachmentLoader.AttachmentInfo;
import ru.pelraro.mailbox.cmd.AttachmentLoader.ProgressInfo;
import ru.pelraro.logic.content.AttachmentHelper;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "FileReceiver")
public class FileReceiver implements ProgressObservable {

	private FileOutputStream outputStream;
	private final Context context;
	private File file;
	private final AttachmentInfo attachmentInfo;
	private final MailboxContext mailboxContext;
	/**
	 * Set after each successful chunk write and cleared when a write fails.
	 */
	private boolean hasData;
	/**
	 * A copy-on-write list lets observers be added or removed while notifyProgress is iterating
	 * over it.
	 */
	private final List<ProgressObserver<ProgressInfo>> observers = new CopyOnWriteArrayList<ProgressObserver<ProgressInfo>>();
	private boolean cancelled;

    @Override
    public void notifyObservers(Object observable) {
        notifyProgress((ProgressInfo) observable);
    }

    public FileReceiver(Context context, MailboxContext mailboxContext, AttachmentInfo attachmentInfo) {
		this.attachmentInfo= attachmentInfo;
		this.context = context;
		this.mailboxContext = mailboxContext;		
	}

	private void closeStream() {
		synchronized (this) {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
				outputStream = null;
			}
		}
	}

	private File resolveFile() {
		return AttachmentHelper.getAttachPrefetchedFile(context, mailboxContext.getProfile().getLogin(), attachmentInfo.getMsgId(), attachmentInfo.getFrom(), attachmentInfo.getAttach());
	}

	/**
	 * When no file can be resolved, nothing is read and the method returns. On any error the
	 * stream is closed and the partial file deleted before the error is rethrown, so a failed save
	 * leaves no half-written file.
	 */
	public void saveStream(InputStream inputStream) throws IOException {
    if (file == null) {
			file = resolveFile();
		}		
		if (file != null) {
			try {
				synchronized (this) {
					outputStream = new FileOutputStream(file);
				}
				copyStream(inputStream);
			} catch (Throwable error) {
				closeStream();
        if (!file.delete()) {

        }
				throw error;
      }
			closeStream();
		}		
	}


	/**
	 * True only when a non-empty file already exists at the resolved path.
	 */
	public boolean isPrefetched() {
    if (file == null) {
      file = resolveFile();
    }
    return (file.exists() && file.length() > 0);
	}

	public boolean hasData() {
		synchronized (this) {
			return hasData;
		}
	}
	
	private void copyStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[16384];
		int readed = 0;
		int totalReaded = 0;
		// The loop ends at end of stream (read returns -1), on a zero-length read, or once cancel
		// has set the flag. Example with full reads: a 40,000-byte stream is written as 16,384,
		// 16,384 and 7,232 bytes, reported as totals 16,384, 32,768 and 40,000.
		do {
			readed = inputStream.read(buffer, 0, buffer.length);
			
			if (readed >= 0) {
				totalReaded += readed;
				writeChunk(readed, totalReaded, buffer);
			}
		} while (!cancelled && readed > 0);
	}

	private void writeChunk(int readed, int totalReaded, byte[] buffer) throws IOException {
		try {
			synchronized (this) {
				outputStream.write(buffer, 0, readed);				
			}
			notifyProgress(new ProgressInfo(totalReaded));
			hasData = true;
		} catch (IOException ioError) {
			ioError.printStackTrace();
			hasData = false;
			if (!cancelled) {
				throw ioError;
			}
		} 
	}

	/**
	 * Holding the same lock as the writes means the stream cannot be closed in the middle of a
	 * chunk write.
	 */
	public void cancel() {
		synchronized (this) {
			cancelled = true;
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (file != null) {
        if (!file.delete()) {

        }
      }
		}
	}

	public File getFile() {
		return file;
	}

	@Override
	public void addObserver(ProgressObserver observer) {
		observers.add(observer);
	}

	@Override
	public void removeObserver(ProgressObserver observer) {
		observers.remove(observer);
	}

	@Override
	public List<ProgressObserver<ProgressInfo>> getObservers() {
		return observers;
	}	
	
	public void notifyProgress(ProgressInfo progress) {
		for (ProgressObserver<ProgressInfo> observer : observers) {
			if (observer != null) {
				observer.updateProgress(progress);
			}
		}		
	}

}
