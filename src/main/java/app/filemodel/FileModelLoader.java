/*
 * Glide decoder that maps a File model to a File resource without reading it. handles accepts
 * every file, and decode wraps the given file while ignoring width, height and options.
 */
package app.filemodel;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(@NonNull File model, int width, int height,
                                         @NonNull Options options) {
        return new FileDataFetcher(model);
    }

    @Override
    public boolean handles(@NonNull File model, @NonNull Options options) {
        return true;
    }

}
