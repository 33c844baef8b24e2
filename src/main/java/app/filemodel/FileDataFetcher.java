package app.filemodel;

import app.image.b_2;

import java.io.File;

public class FileDataFetcher extends b_2<File> {

    public FileDataFetcher(File model) {
        super(model);
    }
}
