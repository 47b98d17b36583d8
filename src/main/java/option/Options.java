/*
 * Holds the chosen option values in an indexed map, so update can walk every entry by position and
 * feed each option's updater its stored value. get returns a stored value whenever the option is
 * present, even a null one, and otherwise the option's default. set returns this for chaining.
 */
package option;

import java.security.MessageDigest;

import collection.IndexedArrayMap;
import util.HashCachingMap;

public final class Options implements Key {

    private final IndexedArrayMap<Option<?>, Object> values = new HashCachingMap<>();

    /**
     * Binds T so the stored Object is cast to the option's own type.
     */
    private static <T> void updateEntry(Option<T> option, Object value, MessageDigest messageDigest) {
        option.updateDigest((T) value, messageDigest);
    }

    @Override
    public void update(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateEntry(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getValue();
    }

    public void putAll(Options options) {
        this.values.putAll(options.values);
    }

    public <T> Options set(Option<T> option, T value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            Options other = (Options) obj;
            return this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
