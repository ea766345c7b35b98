/*
 * Holds one clip's fields under the JSON keys named by the annotations and exposes them through
 * getters; only index can change after construction. DetailAdapter numbers a row from index and
 * shows the song, singer and album.
 */
package com.zenlalix.audiwo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sound clip. It is read from the online list and from the JSON stored for a download, and
 * built from the rows of both search pages.
 */
public class ItemDetail {
    /**
     * No constructor sets it, so it stays 0 until setIndex is called, and DetailAdapter treats 0
     * as unnumbered.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("code")
    private int code;
    @SerializedName("singer")
    private String singer;
    @SerializedName("song")
    private String song;
    @SerializedName("album")
    private String album;
    @SerializedName("album_url")
    private String albumUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("song_timestamp")
    private String songTimestamp;
    @SerializedName("source_file")
    private String sourceFile;

    /**
     * A row of the index-1 search page; its album id names the cover.
     */
    public ItemDetail(int code, String singer, String song, String album, String albumUrl, String sourceFile) {
        // albumUrl fills both the album and image fields, and songTimestamp becomes the empty
        // string, not null.
        this(code, singer, song, album, albumUrl, albumUrl, "", sourceFile);
    }

    /**
     * Stores every value exactly as given and leaves index at 0.
     */
    public ItemDetail(int code, String singer, String song, String album, String albumUrl, String imageUrl,
                      String songTimestamp, String sourceFile) {
        this.code = code;
        this.singer = singer;
        this.song = song;
        this.album = album;
        this.albumUrl = albumUrl;
        this.imageUrl = imageUrl;
        this.songTimestamp = songTimestamp;
        this.sourceFile = sourceFile;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSinger() {
        return singer;
    }

    public String getSong() {
        return song;
    }

    public String getAlbum() {
        return album;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSongTimestamp() {
        return songTimestamp;
    }

    public String getSourceFile() {
        return sourceFile;
    }
}
