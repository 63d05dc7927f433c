package com.samsung.solution.xoah.targetplatformext.win32.security;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an encrypted database properties file. The cipher of the encrypted form is not part of
 * this program, so this stream refuses to read: encrypted database properties are not supported,
 * and the plain db.properties (the default, without -Dsolutionplatform.database.settings.encrypted=true) is read instead.
 */
public class DecryptingInputStream extends FilterInputStream
{
    public DecryptingInputStream(InputStream in)
    {
        super(in);
    }

    @Override
    public int read() throws IOException
    {
        throw new IOException("Encrypted database properties are not supported; use a plain db.properties");
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        throw new IOException("Encrypted database properties are not supported; use a plain db.properties");
    }
}
