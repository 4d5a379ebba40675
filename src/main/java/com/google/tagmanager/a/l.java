package com.google.tagmanager.a;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Where the fields a parse does not take are written, as they were read. */
public final class l {
    final CodedOutputStream a;

    public l(OutputStream output) {
        this.a = CodedOutputStream.newInstance(output);
    }

    /** Writes a value as a varint. */
    public void b(int value) throws IOException {
        this.a.writeInt32NoTag(value);
    }

    /** Passes what is written on to the stream. */
    public void a() throws IOException {
        this.a.flush();
    }
}
