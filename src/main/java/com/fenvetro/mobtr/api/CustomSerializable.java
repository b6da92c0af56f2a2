package com.fenvetro.mobtr.api;

import java.io.IOException;

/**
 * An object that writes its own state to a CustomOutputStream and reads it back from a
 * CustomInputStream. Implementations need a public no-argument constructor to be read.
 */
public interface CustomSerializable {
    void readSelf(CustomInputStream in) throws IOException;

    void writeSelf(CustomOutputStream out) throws IOException;
}
