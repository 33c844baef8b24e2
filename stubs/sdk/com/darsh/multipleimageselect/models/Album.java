// Stand-in for MultipleImageSelect's Album model: an album's name and the path of its cover picture.
package com.darsh.multipleimageselect.models;

public class Album {
    public String name;
    public String cover;

    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
