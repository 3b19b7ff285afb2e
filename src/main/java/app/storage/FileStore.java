/*
 * Final BaseFileStore subclass that adds nothing and only passes its root directory to the base
 * constructor.
 */
package app.storage;

import java.io.File;

import app.filestore.BaseFileStore;

public final class FileStore extends BaseFileStore {


    public FileStore(File roots) {
        super(roots);
    }



}
