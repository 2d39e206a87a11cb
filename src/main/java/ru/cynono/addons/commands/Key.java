package ru.cynono.addons.commands;

/**
 * A pair of values, such as a world name and the region found in it.
 */
public class Key<F, S> {

    private final F first;
    private final S second;

    public Key(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
