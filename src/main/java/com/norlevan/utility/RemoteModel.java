/*
 * An immutable holder pairing one Version and one Rating, both fixed at construction; the
 * constructor accepts nulls and the getters return whatever was given.
 */
package com.norlevan.utility;

/**
 * The parsed Remote Config values: version and rating.
 */
public class RemoteModel {
    private final Version version;
    private final Rating rating;

    public RemoteModel(Version version, Rating rating) {
        this.version = version;
        this.rating = rating;
    }

    public Version getVersion() {
        return version;
    }

    public Rating getRating() {
        return rating;
    }
}
