/*
 * Wraps a File as a Glide SimpleResource, so get() returns that same File.
 */
package app.filemodel;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileDataFetcher extends SimpleResource<File> {

    public FileDataFetcher(File model) {
        super(model);
    }
}
