/*
 * Collects a file and the providers a PPTContext needs, then builds a DocumentSession after
 * checking them. build requires the file, message provider, temp file manager and color provider
 * to be set, and the file must exist and be both readable and writable. Setters return the
 * builder, so the calls can chain in any order before build.
 */
package com.lanrobex.office.powerpoint;

import com.google.common.base.Preconditions;
import com.lanrobex.office.TempFileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DocumentSessionBuilder
{
    private PPTContext context;
    private DocumentSessionStatusListener listener;

    public DocumentSessionBuilder(File file) {
        this.context = new PPTContext(file);
    }

    public DocumentSession build() throws IOException {
        File file = this.context.getFile();

        // Guava's checkNotNull throws NullPointerException, so a setter left uncalled fails here
        // before the file is examined.
        Preconditions.checkNotNull(file);
        Preconditions.checkNotNull(this.context.getMessageProvider());
        Preconditions.checkNotNull(this.context.getTempFileManager());
        Preconditions.checkNotNull(this.context.getSystemColorProvider());

        if(!file.exists()) {
            throw new FileNotFoundException(this.context.getMessageProvider().getMessage(101));
        } else if(!file.canRead() || !file.canWrite()) {
            throw new IOException(this.context.getMessageProvider().getMessage(102));
        } else {
            DocumentSession result = new DocumentSession(this.context);
            // The listener is attached after construction; the session calls it only from
            // startSession on.
            result.listener = this.listener;
            return result;
        }
    }

    public DocumentSessionBuilder setMessageProvider(IMessageProvider messageProvider) {
        this.context.setMessageProvider(messageProvider);
        return this;
    }

    public DocumentSessionBuilder setSessionStatusListener(DocumentSessionStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public DocumentSessionBuilder setSystemColorProvider(ISystemColorProvider systemColorProvider) {
        this.context.setSystemColorProvider(systemColorProvider);
        return this;
    }

    public DocumentSessionBuilder setTempFileManager(TempFileManager tempFileManager) {
        this.context.setTempFileManager(tempFileManager);
        return this;
    }
}
