/*
 * Defines a typed option made of a non-empty string key, a default value, and an Updater that
 * feeds the key's bytes plus a value into a MessageDigest. Options stores values per option and
 * falls back to getValue when none is set. It calls updateDigest for each entry when it is hashed.
 * Equality and hashCode use the key alone, so two options with the same key and different defaults
 * count as one map key.
 */
package option;

import java.security.MessageDigest;

import util.Preconditions;

public final class Option<T> {
    /**
     * Shared no-op updater for keyOnly and keyWithValue options, so such options add nothing to a
     * digest. The unchecked cast in emptyUpdater holds because the updater never reads the value.
     */
    private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    private volatile byte[] keyBytes;
    private final String key;
    private final T value;
    private final Updater<T> updater;

    public interface Updater<T> {

        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    private Option(String key, T value, Updater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static <T> Option<T> of(String key, T value, Updater<T> updater) {
        return new Option(key, value, updater);
    }

    private static <T> Updater<T> emptyUpdater() {
        return (Updater<T>) EMPTY_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    public static <T> Option<T> keyOnly(String key) {
        return new Option(key, null, emptyUpdater());
    }

    public static <T> Option<T> keyWithValue(String key, T value) {
        return new Option(key, value, emptyUpdater());
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            Option<?> other = (Option) obj;
            return this.key.equals(other.key);
        }
        return false;
    }

    public void updateDigest(T t, MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), t, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
