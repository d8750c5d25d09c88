package jvm;

/** A mutable int that a listener shares with the code that created it. */
public final class IntHolder {
    public int value;
}
