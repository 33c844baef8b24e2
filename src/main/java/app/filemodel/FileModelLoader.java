package app.filemodel;

import e6.j_2;
import e6.l_2;

import h6.v_2;

import i.j0_2;

import java.io.File;

public class FileModelLoader implements l_2<File, File> {

    @Override
    public v_2<File> b(@j0_2 File model, int width, int height,
                                         @j0_2 j_2 options) {
        return new FileDataFetcher(model);
    }

    @Override
    public boolean a(@j0_2 File model, @j0_2 j_2 options) {
        return true;
    }

}
